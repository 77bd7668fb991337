/*
 * Shows a scrollable list of records fetched from the server for the voucher type and date passed
 * in the launching Intent. onCreate reads `swid` from the default shared preferences and
 * `vtype`/`tdate` from the Intent, hands an empty `categoryList` to `Dbk3_adapter`, then calls
 * `getDbk3`. `getDbk3` posts a Volley form request whose response listener parses the "dbk" JSON
 * array into `Dbk3_model` rows. It appends them to that same list, so `notifyDataSetChanged`
 * redraws them. The request queue is created in `getDbk3` and stopped in `onDestroy`.
 */
package com.weldazo.njwelly.DBK3;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dbk3Activity extends AppCompatActivity {
   private RecyclerView recyclerView;
   private RecyclerView.Adapter reAdapter;
    RecyclerView.LayoutManager layoutManager;
    JSONObject jsonObject;
    JSONArray jsonArray;
    ProgressDialog pdialog;
    /**
     * This initial list is replaced in onCreate before the adapter receives it, so only the
     * onCreate instance is the one the adapter reads.
     */
    private List<Dbk3_model> categoryList = new ArrayList<Dbk3_model>();
    String vtype,tdate, swid;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    TextView ledgerdetails;
    RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();
        // Falls back to an empty string when no `swid` has been saved.
        swid=sp.getString("swid","");
        vtype=getIntent().getStringExtra("vtype");
        tdate=getIntent().getStringExtra("tdate");
        ledgerdetails = findViewById(R.id.ledgerdetails);
        ledgerdetails.setText(vtype);
        // The adapter keeps this exact instance, so later code must clear and add to it rather
        // than assign a new list, or the adapter would keep showing the old one.
        categoryList = new ArrayList<Dbk3_model>();
        recyclerView = findViewById(R.id.recycle);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        reAdapter = new Dbk3_adapter(Dbk3Activity.this, categoryList);
        recyclerView.setAdapter(reAdapter);
        getDbk3();

    }

    private void getDbk3() {
        pdialog = new ProgressDialog(Dbk3Activity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // POSTs to `APIClient.SERVER_URL` plus "dbk3.php", with the form body built by `getParams`
        // below.
        StringRequest request = new StringRequest(Request.Method.POST, APIClient.SERVER_URL + "dbk3.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a top-level object holding a "dbk" array; a missing key or
                            // malformed body throws `JSONException`, handled by the catch below.
                            jsonArray = new JSONObject(response).getJSONArray("dbk");
                            // For an empty array the toast is shown and the loop below runs zero
                            // times, so rows from any earlier load stay in the list.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(Dbk3Activity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                // For a non-empty result, old rows are removed first, so a
                                // repeated call replaces the list instead of appending to it.
                                categoryList.clear();
                                reAdapter.notifyDataSetChanged();
                            }
                            // Each array element becomes one row; if any of the six keys is
                            // missing, `getString` throws and rows added before that element stay
                            // in the list.
                            for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                                Dbk3_model category = new Dbk3_model();
                                jsonObject = jsonArray.getJSONObject(jsonIndex);
                                category.setCname(jsonObject.getString("cname"));
                                category.setRefno(jsonObject.getString("refno"));
                                category.setTotal(jsonObject.getString("total"));
                                category.setAmount(jsonObject.getString("amount"));
                                category.setNarr(jsonObject.getString("narr"));
                                category.setGwt(jsonObject.getString("gwt"));
                                categoryList.add(category);
                            pdialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(Dbk3Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and a parse error, so any rows parsed before an
                        // exception are still displayed.
                        reAdapter.notifyDataSetChanged();
                        recyclerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached when the request fails, including a timeout after the retries set below.
                pdialog.dismiss();
                Toast.makeText(Dbk3Activity.this, "please check internet", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Form fields for the POST; preference values default to an empty string when absent,
            // while `vtype` and `tdate` come straight from the Intent.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("swid", swid);
                map.put("vtype", vtype);
                map.put("tdate", tdate);
                map.put("ip", sp.getString("ip", ""));
                map.put("username", sp.getString("username", ""));
                map.put("password", sp.getString("password", ""));
                map.put("database", sp.getString("database", ""));
                return map;
            }
        };

        // A new queue is created on each call; `onDestroy` stops the one held here.
        rQueue = Volley.newRequestQueue(Dbk3Activity.this);
        // Each attempt waits up to 10000 ms, then retries with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(request);
    }

    /**
     * Makes the toolbar's Up arrow behave like the back button.
     */
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue started in `getDbk3`.
        rQueue.stop();
    }
}
