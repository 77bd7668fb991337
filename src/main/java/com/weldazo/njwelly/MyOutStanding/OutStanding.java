/*
 * Shows a scrollable list of outstanding entries for the group named by the intent's "gname"
 * extra, with credit, debit and total figures for gross weight, two fine values and amount copied
 * from intent extras into header views. The stored "deal" preference picks one of two parallel
 * paths, each with its own API call, response type, adapter and full list: getOutstanding,
 * OutstandingAdapter and myList for "1", and getOutstanding_1, OutstandingAdapter1 and myList1
 * otherwise. Each load sends the stored "itemstock" filter, or "CName" when none is stored, plus
 * connection settings from preferences. Search text filters the full list in memory by name and
 * city, and the up/down buttons switch list order and save it as "stockorder".
 */
package com.weldazo.njwelly.MyOutStanding;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the search view's text listener so each keystroke in the toolbar search reaches
 * onQueryTextChange.
 */
public class OutStanding extends AppCompatActivity implements SearchView.OnQueryTextListener {

    TextView txt_filter,fine2_cr,fine1_cr,grwt_cr,amount_cr,fine2_dr,fine1_dr,grwt_dr,amount_dr;
    Spinner spinner_item;
    OutstandingAdapter reAdapter;
    OutstandingAdapter1 reAdapter1;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    SharedPreferences sp;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    /**
     * Hold the complete, unfiltered result of the latest load; search filters and search collapse
     * read these, and each successful response replaces them.
     */
    ArrayList<Get_Outstanding.Outstanding_Value> myList;
    ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
    ImageButton up,down;
    TextView grwt,fine1,fine2,amount;
    String grwt1,grwt_cr1,grwt_dr1,fine11,fine11_cr,fine11_dr,fine22,fine22_cr,fine22_dr,amount1,amount1_cr,amount1_dr,gname,swid,drcr,deal,itemstock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_standing);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // swid may be null when never stored and is passed to the API as it is; deal defaults to
        // "1", which selects the first endpoint, and drcr defaults to "0".
        swid=sp.getString("swid",null);
        deal=sp.getString("deal","1");
        drcr=sp.getString("drcr","0");

        LinearLayout llo=findViewById(R.id.llo);
        LinearLayout ll1=findViewById(R.id.ll1);
        LinearLayout ll2=findViewById(R.id.ll2);

        // With drcr "0" and deal "1" or "0", llo is hidden and ll2 shown; any other combination
        // keeps the visibility set in the layout.
        if (drcr.equals("0") && deal.equals("1")){
            llo.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);

        }
        if (drcr.equals("0") && deal.equals("0")){
            llo.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);

        }

        grwt=findViewById(R.id.grwt);
        grwt_cr=findViewById(R.id.grwt_cr);
        grwt_dr=findViewById(R.id.grwt_dr);
        // Each header figure comes from an intent extra: the plain key for the total, and
        // "cr_"/"dr_" prefixed keys for the credit and debit parts.
        grwt1 = getIntent().getStringExtra("grwt");
        grwt.setText(grwt1);
        grwt_cr1 = getIntent().getStringExtra("cr_grwt");
        grwt_cr.setText(grwt_cr1);
        grwt_dr1 = getIntent().getStringExtra("dr_grwt");
        grwt_dr.setText(grwt_dr1);


        fine1=findViewById(R.id.fine1);
        fine1_cr=findViewById(R.id.fine_cr);
        fine1_dr=findViewById(R.id.fine_dr);
        fine11 = getIntent().getStringExtra("fine1");
        fine1.setText(fine11);
        fine11_cr = getIntent().getStringExtra("cr_fine1");
        fine1_cr.setText(fine11_cr);
        fine11_dr = getIntent().getStringExtra("dr_fine1");
        fine1_dr.setText(fine11_dr);

        fine2=findViewById(R.id.fine2);
        fine2_cr=findViewById(R.id.fine2_cr);
        fine2_dr=findViewById(R.id.fine2_dr);

        fine22 = getIntent().getStringExtra("fine2");
        fine2.setText(fine22);
        fine22_cr = getIntent().getStringExtra("cr_fine2");
        fine2_cr.setText(fine22_cr);
        fine22_dr = getIntent().getStringExtra("dr_fine2");
        fine2_dr.setText(fine22_dr);

        amount=findViewById(R.id.amount);
        amount_cr=findViewById(R.id.amount_cr);
        amount_dr=findViewById(R.id.amount_dr);
        amount1 = getIntent().getStringExtra("amount");
        amount.setText(amount1);
        amount1_cr = getIntent().getStringExtra("cr_amount");
        amount_cr.setText(amount1_cr);
        amount1_dr = getIntent().getStringExtra("dr_amount");
        amount_dr.setText(amount1_dr);

        // gname is both the screen title and a request argument for either endpoint.
        gname= getIntent().getStringExtra("gname");
        setTitle(gname);
        aPiInterface= APIClient.getApiClient().create(APiInterface.class);
        up=findViewById(R.id.up);
        down=findViewById(R.id.down);
        txt_filter=findViewById(R.id.txt_filter);
        myList= new ArrayList<>();
        myList1= new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager = new LinearLayoutManager(this);
        // A stored "stockorder" of "1", or none at all, reverses the list and stacks it from the
        // end, so for items A, B, C the list shows C, B, A with C at the top; any other stored
        // value keeps normal order.
        if (sp.getString("stockorder", null) != null) {

            if (sp.getString("stockorder", null).equals("1")) {

                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
            } else {
                mLayoutManager.setReverseLayout(false);
                mLayoutManager.setStackFromEnd(false);
            }

        } else {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);

        }
        recyclerView.setLayoutManager(mLayoutManager);
        // Declares that adapter content changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16);
        recyclerView.addItemDecoration(itemDecoration);

        txt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertView_filter();


            }
        });

        // The same deal test is repeated in the filter dialog, search and search collapse, so the
        // adapter and list that are filtered always match the path that loaded them.
        if (deal.equals("1"))
            getOutstanding();
     else
            getOutstanding_1();

        // Installs a new reversed layout manager and saves "1" so the next launch of this screen
        // starts in the same order.
        up.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(OutStanding.this);
                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                editor.putString("stockorder", "1");
                editor.apply();
            }
        });

        // A default layout manager gives normal top-to-bottom order; "0" is saved with commit,
        // which writes synchronously, unlike apply above.
        down.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(OutStanding.this);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                editor.putString("stockorder", "0");
                editor.commit();

            }
        });

    }



    /**
     * Shows the category popup; choosing a category saves it as "itemstock", shows it on the
     * filter label and reloads from the server with it.
     */
    private void AlertView_filter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OutStanding.this);
        View layout = getLayoutInflater().inflate(R.layout.popup_stock, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.show();
        Button btn_filter = layout.findViewById(R.id.btn_apply);
        Button exit = layout.findViewById(R.id.btncancel);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        spinner_item = layout.findViewById(R.id.spinner_item);

        dialog.show();

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type=spinner_item.getSelectedItem().toString();
                // "Select Any" counts as no choice: a prompt is shown, the stored filter is left
                // unchanged and the popup is still dismissed below.
                if (type.equals("Select Any")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(OutStanding.this);
                    builder.setTitle("Please select category ");
                    builder.setMessage("");
                    builder.setIcon(R.drawable.ic_launcher);

                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();
                } else {
                    // The choice goes through preferences because both loaders read the filter
                    // from there rather than taking it as a parameter.
                    editor.putString("itemstock", spinner_item.getSelectedItem().toString());
                    editor.apply();
                    txt_filter.setText(spinner_item.getSelectedItem().toString());

                    if (deal.equals("1"))
                        getOutstanding();
                 else
                    getOutstanding_1();

                }
                dialog.dismiss();
            }
        });
    }



    /**
     * Reads the stored filter, falling back to "CName" when it is null, empty or the text "null",
     * in which case the filter label keeps its current text. It shows a cancelable progress
     * dialog, then queues an asynchronous call with swid, gname, the filter and the stored ip,
     * username, password and database.
     */
    private void getOutstanding_1() {
        String filter = sp.getString("itemstock", null);
        if (filter == null || filter.isEmpty() || filter.equals("null")) {
            filter = "CName";
        } else {
            txt_filter.setText(filter);
        }

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {

            Call<Get_Outstanding1> call=aPiInterface.get_outstaning1(swid,gname,filter,sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null));
            call.enqueue(new Callback<Get_Outstanding1>() {
                @Override
                public void onResponse(Call<Get_Outstanding1> call, Response<Get_Outstanding1> response) {

                    // Retrofit gives a null body for unsuccessful or empty responses; then the
                    // dialog is closed and the previous list and adapter stay on screen.
                    Get_Outstanding1 outstandings = response.body();
                    pdialog.dismiss();
                    if (outstandings == null)
                        return;
                    // A fresh adapter is created for each load, and myList1 is replaced so later
                    // searches filter the newest data.
                    myList1=outstandings.item;
                    reAdapter1= new OutstandingAdapter1(myList1,OutStanding.this);
                    recyclerView.setAdapter(reAdapter1);
                    reAdapter1.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<Get_Outstanding1> call, Throwable t) {
                    // Network or conversion failures arrive here; the exception message is shown
                    // as a toast and the dialog closed.
                    Toast.makeText(OutStanding.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        }
        catch (Exception e){}
    }
    /**
     * Same flow as getOutstanding_1, but calls get_outstaning and fills myList and
     * OutstandingAdapter with Get_Outstanding values.
     */
    private void getOutstanding() {
        String filter = sp.getString("itemstock", null);
        if (filter == null || filter.isEmpty() || filter.equals("null")) {
            filter = "CName";
        } else {
            txt_filter.setText(filter);
        }
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {
       Call<Get_Outstanding> call=aPiInterface.get_outstaning(swid,gname,filter,sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null));

       call.enqueue(new Callback<Get_Outstanding>() {
           @Override
           public void onResponse(Call<Get_Outstanding> call, Response<Get_Outstanding> response) {
               Get_Outstanding outstandings = response.body();
               pdialog.dismiss();
               if (outstandings == null)
                   return;
               myList=outstandings.item;
               reAdapter= new OutstandingAdapter(myList,OutStanding.this);
               recyclerView.setAdapter(reAdapter);
               reAdapter.notifyDataSetChanged();

           }

           @Override
           public void onFailure(Call<Get_Outstanding> call, Throwable t) {
               Toast.makeText(OutStanding.this, t.getMessage(), Toast.LENGTH_SHORT).show();
               pdialog.dismiss();
           }
       });
        }
        catch (Exception e){}
    }

    /**
     * Wires the toolbar search item: text changes go to this activity, and collapsing the search
     * view restores the full list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItemSearch);
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(menuItemSearch, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // On collapse the adapter for the current deal path is given back its complete
                // list, undoing any search filter.
                if (deal.equals("1")) {
                    if (reAdapter != null)
                        reAdapter.setFilter(myList);
                }
            else if (reAdapter1 != null)
                reAdapter1.setFilter(myList1);
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Each change filters the full stored list, not the previous result, so deleting characters
     * widens the matches again.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (deal.equals("1")) {
            final ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = filter(myList, query);
            if (reAdapter != null)
                reAdapter.setFilter(filteredModelList);
        }
        else {
            final ArrayList<Get_Outstanding1.Outstanding_Value> filteredModelList1 = filter1(myList1, query);
            if (reAdapter1 != null)
                reAdapter1.setFilter(filteredModelList1);
        }
        return true;
    }
    /**
     * Lowercases the query and each entry's name and city, keeping an entry when either contains
     * the query; the else-if adds each entry at most once and list order is kept. For query "Pun",
     * an entry named "Ravi" in city "Pune" matches through its city. An empty query matches every
     * entry, because every string contains the empty string.
     */
    private ArrayList<Get_Outstanding.Outstanding_Value> filter(List<Get_Outstanding.Outstanding_Value> models, String txt) {
        txt = txt.toLowerCase();
        final ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = new ArrayList<>();
        String mNames,ccity;
        for (Get_Outstanding.Outstanding_Value model : models) {
            mNames = model.getCname().toLowerCase();
            ccity=model.getCity().toLowerCase();
            if (mNames.contains(txt)) {
                filteredModelList.add(model);
            }
            else if(ccity.contains(txt)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    /**
     * Same matching rules as filter, applied to the entries of the second response type.
     */
    private ArrayList<Get_Outstanding1.Outstanding_Value> filter1(List<Get_Outstanding1.Outstanding_Value> models, String txt) {
        txt = txt.toLowerCase();
        final ArrayList<Get_Outstanding1.Outstanding_Value> filteredModelList = new ArrayList<>();
        String mNames,ccity;
        for (Get_Outstanding1.Outstanding_Value model : models) {
            mNames = model.getCname().toLowerCase();
            ccity=model.getCity().toLowerCase();
            if (mNames.contains(txt)) {
                filteredModelList.add(model);
            }
            else if(ccity.contains(txt)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

}
