/*
 * Shows the same kind of record list as the Volley-based screen, but fetched through the Retrofit
 * interface `APiInterface`. onCreate reads `swid` from the default preferences and `vtype`/`tdate`
 * from the Intent, prepares the RecyclerView, then calls `getDayOne`. `getDayOne` enqueues the
 * call with a progress dialog showing. The response body arrives as a `Model_DayONe`, and only
 * then is a `DayOne_Adapter` created and attached. Until a successful response arrives, the
 * RecyclerView has no adapter.
 */
package com.weldazo.njwelly.Day_Summary_One;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Day_One extends AppCompatActivity {
    TextView ledgerdetails;
    RecyclerView recyclerView;
    ArrayList<Model_DayONe.Day_One_Value> myList;
    SharedPreferences.Editor editor;
   SharedPreferences sp;
   String vtype,tdate,swid;
   ProgressDialog pdialog;
   private APiInterface aPiInterface;
    DayOne_Adapter reAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day__one);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();
        // Defaults to null here when absent, unlike the empty-string default used on the Volley
        // screen.
        swid=sp.getString("swid", null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        vtype= getIntent().getStringExtra("vtype");
        tdate= getIntent().getStringExtra("tdate");
        ledgerdetails = findViewById(R.id.ledgerdetails);
        ledgerdetails.setText(vtype);
        myList=new ArrayList<Model_DayONe.Day_One_Value>();
        recyclerView = findViewById(R.id.recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getDayOne();
    }

    private void getDayOne()
    {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Arguments must follow the interface's parameter order: `swid`, `vtype`, `tdate`, then
        // the stored ip, username, password and database, each defaulting to null when not saved.
        aPiInterface.getDayOne(swid,vtype,tdate,
                sp.getString("ip", null),sp.getString("username", null),
                sp.getString("password", null),sp.getString("database", null)).enqueue(new Callback<Model_DayONe>() {
            @Override
            public void onResponse(Call<Model_DayONe> call, Response<Model_DayONe> response) {
                // Retrofit gives a null body for non-success responses; the dialog is dismissed
                // first, so it closes even when this returns early and leaves the list unset.
                Model_DayONe model = response.body();
                pdialog.dismiss();
                if (model == null)
                    return;
            // Each response replaces `myList` and builds a fresh adapter around it, instead of
            // updating an existing one.
            myList = model.item;
            reAdapter=new DayOne_Adapter(myList,Day_One.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Model_DayONe> call, Throwable t) {
                // Called on network or conversion failures; the dialog is dismissed here too, so
                // every completed call closes it.
                Toast.makeText(Day_One.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }
}
