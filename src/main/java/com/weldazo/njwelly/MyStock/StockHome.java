/*
 * Lists stock groups for the signed-in account. onCreate sets up the toolbar and a vertical list
 * with 16 dp divider insets, then getStockHome sends the swid, the name and the connection
 * settings that Login saved in the default preferences. The reply's items go to AdapterStockhome;
 * a missing or empty reply only shows a toast. The progress dialog opened before the call is
 * dismissed in both callbacks.
 */
package com.weldazo.njwelly.MyStock;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stock groups with their weights; a row opens Stock for that item.
 */
public class StockHome extends AppCompatActivity {

    ProgressDialog pdialog;
    RecyclerView recyclerView;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed; the up
        // arrow it shows is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The last argument is a margin in dp, so rows are separated by a divider inset 16 dp from
        // each side.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getStockHome();
    }

    private void getStockHome() {
        // A new dialog is made for each call. It is cancelable, so the user can dismiss it while
        // the request keeps running; the callbacks then dismiss it again.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Every key here is written by Login on a successful sign-in. name defaults to an empty
        // string, while the others default to null when absent.
        Call<ModelStockHome> call = aPiInterface.Get_Stockhome(sp.getString("swid", null), sp.getString("name", ""),
                sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));
        call.enqueue(new Callback<ModelStockHome>() {
            @Override
            public void onResponse(Call<ModelStockHome> call, Response<ModelStockHome> response) {
                pdialog.dismiss();
                ModelStockHome stock = response.body();
                // When the body is non-null, getItem must return a list, since isEmpty is called
                // on it. In the empty case no adapter is set, so the list stays blank.
                if (stock == null || stock.getItem().isEmpty()) {
                    Toast.makeText(StockHome.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The activity is passed as the adapter's context, which it can use to open Stock
                // for a row.
                recyclerView.setAdapter(new AdapterStockhome(stock.getItem(), StockHome.this));
            }

            @Override
            public void onFailure(Call<ModelStockHome> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(StockHome.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like Back and closes this screen.
        onBackPressed();
        return true;
    }
}
