/*
 * Shows the stock detail rows for one item, with totals of pieces, net weight and gross weight,
 * and lets the user narrow the rows to one site. onCreate reads the item name, head name and type
 * from the launching Intent, restores the saved list order and calls getStock, which loads all
 * rows through Retrofit using connection settings from shared preferences. The filter menu opens a
 * dialog whose site list is loaded by a separate Volley request. Picking a site filters the loaded
 * rows locally and recomputes the totals, while the all option reloads every row from the server.
 * Filtering hands the adapter a separate copy, so myList keeps every row from the last response.
 */
package com.weldazo.njwelly.MyStock;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Stock extends AppCompatActivity {
    ArrayList<GetStock.StockValue> myList;
    private ListView listView;
    JSONObject jsonObject;
    JSONArray jsonArray;
    private AdapterSiteid adapter;
    private List<Objectsiteid> categoryList = new ArrayList<>();
    StockAdapter reAdapter;
    RecyclerView recyclerView;
    String iname,headname;
    TextView ledgerdetails,total_pcs_txt,total_nwt_txt,total_gwt_txt,txtall;
    ProgressDialog pdialog;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    ImageButton up, down;
    SharedPreferences.Editor editor;
    LinearLayoutManager mLayoutManager;
    AlertDialog.Builder sortingBuilder;
    AlertDialog alert;
    RequestQueue requestQueue;
/**
 * siteid is set by a tap in the site dialog, or to "ALL" by the all option; type comes from the
 * launching Intent.
 */
String siteid,type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nstock);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        // These three extras come from the tapped summary row and are sent unchanged with the
        // stock request; a missing extra reads as null.
        iname=getIntent().getStringExtra("iname");
        headname=getIntent().getStringExtra("headname");
        type=getIntent().getStringExtra("type");



        setTitle(iname);



        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        ledgerdetails=findViewById(R.id.ledgerdetails);

        total_pcs_txt=findViewById(R.id.total_pcs_txt);
        total_nwt_txt=findViewById(R.id.total_nwt_txt);
        total_gwt_txt=findViewById(R.id.total_gwt_txt);

        ledgerdetails.setText(iname);


        aPiInterface= APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        // This manager is replaced below by mLayoutManager once the saved order has been applied.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager= new LinearLayoutManager(this);
        // A "stockorder" of "1", or no saved value, gives a reversed list that starts from the
        // bottom; any other saved value gives the normal top-down order.
        if(sp.getString("stockorder",null)!=null) {
            if (sp.getString("stockorder", null).equals("1")) {
                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
            } else {
                mLayoutManager.setReverseLayout(false);
                mLayoutManager.setStackFromEnd(false);

            }
        }
        else
        {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));


        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up button switches to the reversed order and saves "1", which onCreate turns
                // into the same order the next time the screen opens.
                LinearLayoutManager mLayoutManager1= new LinearLayoutManager(Stock.this);
                mLayoutManager1.setReverseLayout(true);
                mLayoutManager1.setStackFromEnd(true);

                recyclerView.setLayoutManager(mLayoutManager1);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                // apply writes the preference in the background, while the down button uses
                // commit, which writes before returning.
                editor.putString("stockorder","1");
                editor.apply();

            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default manager lists rows top-down; saving "0" makes onCreate pick the same
                // order next time.
                LinearLayoutManager mLayoutManager1= new LinearLayoutManager(Stock.this);

                recyclerView.setLayoutManager(mLayoutManager1);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                editor.putString("stockorder","0");
                editor.commit();

            }
        });
        // The first load starts only after the views and layout manager exist, since its callback
        // fills them.
        getStock();

    }


    /**
     * Sums net weight, gross weight and pieces over the given rows and shows them, with gross and
     * net at two decimals. Every row's nwt and grwt must parse as a double and pcs as an int, or
     * the parse throws. For rows with nwt "1.5" and "2.25" and pcs "2" and "3", the net total
     * shows 3.75 and the pieces 5. An empty list shows 0.00, 0.00 and 0.
     */
    private void calculateTotal(List<GetStock.StockValue> rows) {
        Double totalgWt = 0.0,totalwt=0.0;
        int totalPcs=0;
        for ( int k = 0; k<rows.size(); k++) {
            totalwt=totalwt+Double.parseDouble(rows.get(k).getNwt());
            totalgWt = totalgWt + Double.parseDouble(rows.get(k).getGrwt());
            totalPcs = totalPcs + Integer.parseInt(rows.get(k).getPcs());
        }
        total_gwt_txt.setText(String.format("%.2f", totalgWt));  //formate value in two decimal.
        total_nwt_txt.setText(String.format("%.2f", totalwt));  //formate value in two decimal.
        total_pcs_txt.setText(String.valueOf(totalPcs));
    }

    /**
     * Loads the site ids for the dialog's list with a Volley POST to siteid.php, sending the same
     * connection settings that getStock uses. The response must be an object whose "siteid" array
     * holds objects with a "site" key. Each one becomes an Objectsiteid in categoryList, which the
     * dialog's adapter shows. A JSON error shows its message. The item click handler is attached
     * only after a response arrives, so taps before then do nothing.
     */
    private void getSiteId() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, APIClient.SERVER_URL + "siteid.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    jsonArray = obj.getJSONArray("siteid");


                    // With an empty array the old entries stay in categoryList and the loop below
                    // adds nothing. Otherwise the old entries are cleared first, so reopening the
                    // dialog does not duplicate sites.
                    if (jsonArray.length() == 0) {

                        Toast.makeText(Stock.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();

                    } else {
                        categoryList.clear();
                        adapter.notifyDataSetChanged();

                    }
                    for (int i = 0; i < jsonArray.length(); i++) {

                        Objectsiteid site = new Objectsiteid();
                        jsonObject = jsonArray.getJSONObject(i);


                        site.setSiteid(jsonObject.getString("site"));
                        categoryList.add(site);

                        // The progress dialog is dismissed inside the loop, so it closes as soon
                        // as the first site is added.
                        pdialog.dismiss();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                    Toast.makeText(Stock.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                adapter.notifyDataSetChanged();

                // Choosing a site stores its id, filters the loaded rows to that site and closes
                // the dialog.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Objectsiteid site = categoryList.get(position);
                        siteid = site.getSiteid();


                        filterBySite();


                        alert.dismiss();
                    }
                });


            }
        },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        pdialog.dismiss();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("swid", sp.getString("swid",null));
                params.put("ip", sp.getString("ip",null));
                params.put("username",sp.getString("username",null));
                params.put("password", sp.getString("password",null));
                params.put("database", sp.getString("database",null));

                return params;

            }

        };

        // One queue is created on first use and reused for later site loads.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        // Each attempt waits up to 10000 ms; the retry count and backoff use Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);



    }


    /**
     * Requests the item's stock rows through Retrofit with the Intent values and the saved
     * connection settings. Retrofit runs the callback on the main thread, so it can update views
     * directly. A null body, such as from an error status, only closes the progress dialog and
     * leaves the current rows. Otherwise the response list replaces myList, the totals are
     * recomputed and a new StockAdapter is set over that list.
     */
    private void getStock() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.getStock(sp.getString("swid",null),iname,headname,type,sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null)).enqueue(new Callback<GetStock>() {
            @Override
            public void onResponse(Call<GetStock> call, Response<GetStock> response) {
                final GetStock getLedger = response.body();
                pdialog.dismiss();
                if (getLedger == null)
                    return;
                    myList = getLedger.getItem();

                    calculateTotal(myList);
                    reAdapter = new StockAdapter(myList, Stock.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetStock> call, Throwable t) {
                Toast.makeText(Stock.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ledger_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the filter item opens the dialog, but true is returned for every item, marking each
        // selection as handled.
        if (id == R.id.filter) {

            showDialog();

        }


        return true;


    }

    /**
     * Builds a new site dialog on every call: a fresh AdapterSiteid over the shared categoryList
     * and a getSiteId call that reloads the sites. The dialog can be closed only by its buttons,
     * the all option or a site tap, not by touching outside it or pressing back.
     */
    private void showDialog() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view1 = layoutInflater.inflate(R.layout.stockdialog, null);

        sortingBuilder= new AlertDialog.Builder(this);
        sortingBuilder.setView(view1);
        sortingBuilder.setCancelable(false);
        txtall=view1.findViewById(R.id.txt_all);
        listView=view1.findViewById(R.id.list);
        adapter = new AdapterSiteid(this,categoryList);
        listView.setAdapter(adapter);
        getSiteId();


        sortingBuilder.setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                        Toast.makeText(Stock.this, ""+siteid, Toast.LENGTH_SHORT).show();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                })
        ;



        // The all option clears the loaded rows and reloads the full list. getStock does not send
        // siteid, so setting it to "ALL" only records the choice.
        txtall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siteid="ALL";
                myList.clear();
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                getStock();
                alert.dismiss();

            }
        });


        // alert is a field because the site list's click handler and the all option close it from
        // outside this method.
        alert = sortingBuilder.create();
        alert.show();


    }


    /**
     * Filters myList by the chosen siteid and gives the adapter the result. myList itself is not
     * changed, so a later site choice still starts from every loaded row. Totals are recomputed
     * from the filtered rows, and the method returns true in every case.
     */
    public boolean filterBySite() {
        final ArrayList<GetStock.StockValue> filteredModelList = filter(myList, siteid);

        if (reAdapter != null)
            reAdapter.setFilter(filteredModelList);
        calculateTotal(filteredModelList);


        return true;

    }

    /**
     * Case-insensitive substring match on each row's site: query "a1" keeps sites "A1" and "XA12"
     * but drops "B1". The result is a new list in the original order.
     */
    private ArrayList<GetStock.StockValue> filter(List<GetStock.StockValue> models, String query) {
        query = query.toLowerCase();
        final ArrayList<GetStock.StockValue> filteredModelList = new ArrayList<>();

        // keep only the items whose site contains the query, ignoring case
        for (GetStock.StockValue model : models) {
            final String text = model.getSite().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
