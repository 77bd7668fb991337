/*
 * Shows the result of the getSauda call as a searchable list. onCreate sets up the toolbar, reads
 * swid from default shared preferences, builds the Retrofit service and list view, then calls
 * getSauda. The asynchronous reply replaces myList and installs a new SaudaAdapter over it. Search
 * text filters myList by name and hands the result to the adapter, while myList itself stays the
 * full, unfiltered source.
 */
package com.weldazo.njwelly.SaudaActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.SaudaActivity.ModelSauda.Outstanding_Value;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaudaActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    SaudaAdapter reAdapter;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    String swid;
    private APiInterface aPiInterface;
    /**
     * Holds the complete server list; filtering never changes it, so collapsing search can restore
     * every row from here.
     */
    ArrayList<Outstanding_Value> myList;
    ProgressDialog pdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sauda);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // Defaults to an empty string when no swid has been stored, and that empty value is still
        // sent to the server.
        swid = sp.getString("swid", "");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(SaudaActivity.this, DividerItemDecoration.VERTICAL, 16));

        // Runs once per creation of the activity, so recreation, for example on rotation, fetches
        // the list again.
        getSauda();

    }


    /**
     * Shows a cancelable progress dialog, then posts swid and the stored connection details.
     * Retrofit delivers the callbacks on the main thread, so they may touch views directly.
     */
    private void getSauda() {
        pdialog = new ProgressDialog(SaudaActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {
            aPiInterface.getSauda(
                    swid,
                    sp.getString("ip", ""),
                    sp.getString("username", ""),
                    sp.getString("password", ""),
                    sp.getString("database", "")
            ).enqueue(new Callback<ModelSauda>() {
                @Override
                public void onResponse(Call<ModelSauda> call, Response<ModelSauda> response) {
                    ModelSauda sauda = response.body();
                    // The dialog is closed before the null check, so it disappears even when no
                    // list is shown. The body is null for a non-2xx reply or an empty body, and
                    // the screen then stays blank.
                    pdialog.dismiss();
                    if (sauda == null)
                        return;
                    // Replaces the list reference rather than copying it; the new adapter receives
                    // this same list until its first setFilter.
                    myList = sauda.item;
                    reAdapter = new SaudaAdapter(myList, SaudaActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<ModelSauda> call, Throwable t) {
                    // A network or conversion error only shows its message; myList and the adapter
                    // keep whatever they held before.
                    Toast.makeText(SaudaActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Until the reply arrives reAdapter is null, so collapsing search and typing both do
        // nothing.
        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        if (reAdapter != null)
                            reAdapter.setFilter(myList);

                        return true;  // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;  // Return true to expand action view
                    }
                });
        // Typing is handled by onQueryTextChange below, not by submit.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters from the full myList, so deleting characters widens the results again. An
        // empty query keeps every row, because every string contains "".
        ArrayList<Outstanding_Value> filteredModelList = filter(myList, newText);
        if (reAdapter != null)
            reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Lowercases both sides for a case-insensitive substring match on cname. For example, the
     * query "Ram" becomes "ram" and matches "Shriram" but not "Rajesh". Rows keep their original
     * order.
     */
    private ArrayList<Outstanding_Value> filter(List<Outstanding_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Outstanding_Value> filteredModelList = new ArrayList<>();
        for (Outstanding_Value model : models) {

            if (model.getCname().toLowerCase().contains(query)) {
                filteredModelList.add(model);
            }

        }
        return filteredModelList;
    }

    private ArrayList<Outstanding_Value> filter1(List<Outstanding_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Outstanding_Value> filteredModelList = new ArrayList<>();
        for (Outstanding_Value model : models) {

            if (model.getCname().toLowerCase().contains(query)) {
                filteredModelList.add(model);
            }

        }
        return filteredModelList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering has
        // already happened on each keystroke.
        return false;
    }
}
