/*
 * Shows one outstanding list, chosen by two stored flags. onCreate reads "swid", "deal" and "drcr"
 * from the default SharedPreferences. Because the four flag checks are mutually exclusive, it
 * starts at most one of four Retrofit requests. Each request shows the shared progress dialog and
 * enqueues asynchronously. Its callback dismisses the dialog and, for a non-null body, installs a
 * new adapter of the matching type on the single RecyclerView. The values "ip", "username",
 * "password" and "database" are read from preferences when each request is built, while swid and
 * the flags are read only once in onCreate.
 */
package com.weldazo.njwelly.MyOutStanding;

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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Outstandingmain extends AppCompatActivity {

    /**
     * Single list view shared by all four request paths; whichever callback completes sets its
     * adapter here.
     */
    RecyclerView recyclerView;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String swid;
    /**
     * Reused by every request method; a callback dismisses whatever dialog this field holds at the
     * moment it runs.
     */
    ProgressDialog pdialog;
    /**
     * Row lists for the drcr "0" paths (deal "1" and deal "0"); on response they are replaced by
     * the response's own list, not filled.
     */
    ArrayList<Model_Outstading.Outstanding_Value> myList;
    ArrayList<Model_Outstading1.Outstanding_Value> myList1;
    Adapter_Outstand reAdapter;
    Adapter_Outstand1 reAdapter1;
    private APiInterface aPiInterface;
   /**
    * Kept as strings and compared with "0" and "1"; the defaults are deal "1" and drcr "0", so
    * with nothing stored the getOutstanding path runs.
    */
   String deal, drcr;

    /**
     * Row lists for the two drcr "1" paths; unset until their response arrives.
     */
    ArrayList<ak_model.Outstanding_Valueak> myListak;
    ArrayList<ak_model1.Outstanding_Value2> myListak1;
    ak_adapter akreAdapter;
    ak_adapter1 akreAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstandingmain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first so that getSupportActionBar returns the toolbar's
        // bar; taps on the up arrow are handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Outstanding");
        sp = PreferenceManager.getDefaultSharedPreferences(Outstandingmain.this);
        editor = sp.edit();
        // Null when never stored; it is passed unchanged as the first argument of every request.
        swid = sp.getString("swid", null);
        deal = sp.getString("deal", "1");
        drcr = sp.getString("drcr", "0");

        // One API proxy, built here and used by all four request methods.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        myList1 = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Declares that adapter changes do not resize the RecyclerView itself, so data changes
        // need not trigger a layout of the whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));


        // Example: deal "0" with drcr "1" fails every check except the third, so only
        // AKgetOutstanding1 runs. A value other than "0" or "1" in either key matches none of the
        // four, so no request is made and the list gets no adapter.
        if (drcr.equals("1") && deal.equals("1")) {
            AkgetOutstanding();

        }
        if (drcr.equals("0") && deal.equals("1")) {
            getOutstanding();

        }

        if (drcr.equals("1") && deal.equals("0")) {
            AKgetOutstanding1();

        }
        if (drcr.equals("0") && deal.equals("0")) {
            getOutstanding_1();

        }

    }

    /**
     * Requests Get_outstand and shows the result with Adapter_Outstand; used for drcr "0" with
     * deal "1".
     */
    private void getOutstanding() {

        pdialog = new ProgressDialog(Outstandingmain.this);
        // Cancelable means back can close the dialog while the call keeps running; a later
        // response still replaces the adapter.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {
            // The connection values are read here rather than in onCreate, so the currently stored
            // values are sent together with the swid cached in onCreate.
            Call<Model_Outstading> call = aPiInterface.Get_outstand(swid, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));

            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which is why the callbacks can touch views directly.
            call.enqueue(new Callback<Model_Outstading>() {
                @Override
                public void onResponse(Call<Model_Outstading> call, Response<Model_Outstading> response) {

                    // Retrofit gives a null body for a non-2xx response; dismissing before the
                    // null check closes the dialog in both outcomes.
                    Model_Outstading model = response.body();
                    pdialog.dismiss();
                    if (model == null)
                        return;

                    // The field now points at the model's list, so this field and the new adapter
                    // share one list.
                    myList = model.item;
                    reAdapter = new Adapter_Outstand(myList, Outstandingmain.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<Model_Outstading> call, Throwable t) {

                    // Network and conversion errors surface only as this toast with the
                    // throwable's message; the list is left as it was.
                    Toast.makeText(Outstandingmain.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });
        } catch (Exception e) {
        }

    }
    /**
     * Same flow as getOutstanding but against Get_outstand1 with Model_Outstading1 and
     * Adapter_Outstand1; chosen when both flags are "0".
     */
    private void getOutstanding_1() {

        pdialog = new ProgressDialog(Outstandingmain.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {
            Call<Model_Outstading1> call = aPiInterface.Get_outstand1(swid,sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));

            call.enqueue(new Callback<Model_Outstading1>() {
                @Override
                public void onResponse(Call<Model_Outstading1> call, Response<Model_Outstading1> response) {

                    Model_Outstading1 model = response.body();
                    pdialog.dismiss();
                    if (model == null)
                        return;

                    myList1 = model.item;
                    reAdapter1 = new Adapter_Outstand1(myList1, Outstandingmain.this);
                    recyclerView.setAdapter(reAdapter1);
                    reAdapter1.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<Model_Outstading1> call, Throwable t) {

                    Toast.makeText(Outstandingmain.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });
        } catch (Exception e) {
        }

    }
    /**
     * Requests drcr_outstand and binds the ak_model rows with ak_adapter, whose rows show each
     * total beside its "Dr. " and "Cr. " values; chosen when both flags are "1".
     */
    private void AkgetOutstanding() {

        pdialog = new ProgressDialog(Outstandingmain.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {
            Call<ak_model> call = aPiInterface.drcr_outstand(swid, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));

            call.enqueue(new Callback<ak_model>() {


                @Override
                public void onResponse(Call<ak_model> call, Response<ak_model> response) {

                    ak_model model = response.body();
                    pdialog.dismiss();
                    if (model == null)
                        return;


                    // getItem returns the same list as the public item field, and the adapter
                    // keeps a reference to it.
                    myListak = model.getItem();
                    akreAdapter = new ak_adapter(myListak, Outstandingmain.this);
                    recyclerView.setAdapter(akreAdapter);
                    akreAdapter.notifyDataSetChanged();


                }
                //this method is called when we got error
                @Override
                public void onFailure(Call<ak_model> call, Throwable t) {

                    Toast.makeText(Outstandingmain.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });
        } catch (Exception e) {
        }

    }
    /**
     * Path for drcr "1" with deal "0": the drcr_outstand1 results go to ak_adapter1, which hides
     * the linear_gold section of each row and labels it "Metal".
     */
    private void AKgetOutstanding1() {
        pdialog = new ProgressDialog(Outstandingmain.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {
            Call<ak_model1> call = aPiInterface.drcr_outstand1(swid, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));

            call.enqueue(new Callback<ak_model1>() {


                @Override
                public void onResponse(Call<ak_model1> call, Response<ak_model1> response) {

                    ak_model1 model = response.body();
                    pdialog.dismiss();
                    if (model == null)
                        return;


                    myListak1 = model.item;
                    akreAdapter1 = new ak_adapter1(myListak1, Outstandingmain.this);
                    recyclerView.setAdapter(akreAdapter1);
                    akreAdapter1.notifyDataSetChanged();


                }
                //this method is called when we got error
                @Override
                public void onFailure(Call<ak_model1> call, Throwable t) {

                    Toast.makeText(Outstandingmain.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Makes the toolbar's up arrow behave exactly like the back button; returning true reports the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
