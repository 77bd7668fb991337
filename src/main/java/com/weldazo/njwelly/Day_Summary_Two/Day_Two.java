/*
 * Activity that fetches one day's list for the date in the intent's tdate extra and shows it in a
 * vertical RecyclerView decorated by MyDividerItemDecoration. onCreate reads the swid preference,
 * builds the Retrofit interface and sets up the list, then calls getDayTwo. getDayTwo shows a
 * cancelable progress dialog and queues a request built from stored connection preferences.
 * Retrofit delivers the reply to the callback, which dismisses the dialog and, when a body
 * arrived, puts a new DayTwo_Adapter over its dbk list.
 */
package com.weldazo.njwelly.Day_Summary_Two;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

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

public class Day_Two extends AppCompatActivity
{

    ProgressDialog pdialog;
    DayTwo_Adapter reAdapter;
    RecyclerView recyclerView;
    SharedPreferences.Editor editor;
    SharedPreferences sp;

    private APiInterface aPiInterface;

    ArrayList<Model_DayTwo.DayTow_Value> myList;
    String vtype,  tdate,swid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day__two);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar just above having installed the layout's toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        swid= sp.getString("swid", null);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);


        vtype = getIntent().getStringExtra("vtype");
        tdate = getIntent().getStringExtra("tdate");
        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        MyDividerItemDecoration itemDecorator = new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16);
        recyclerView.addItemDecoration(itemDecorator);
        getDayTwo();

    }

    private void getDayTwo()
    {
        pdialog = new ProgressDialog(Day_Two.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The first two arguments are fixed strings. The ip, username, password and database
        // values come from default preferences and are null if never saved, and tdate comes from
        // the intent.
        Call<Model_DayTwo> call = aPiInterface.getDayTwo("DEMO", "SALE", sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null),tdate);

        call.enqueue(new Callback<Model_DayTwo>()
        {
            @Override
            public void onResponse(Call<Model_DayTwo> call, Response<Model_DayTwo> response)
            {
                Model_DayTwo modelOutstanding = response.body();
                // The dialog is dismissed before the null check, so it closes on every reply,
                // including those with no body, where the method returns and the list is left as
                // it was.
                pdialog.dismiss();
                if (modelOutstanding == null)
                    return;
                myList = modelOutstanding.getDbk();

                reAdapter = new DayTwo_Adapter(myList, Day_Two.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Model_DayTwo> call, Throwable t)
            {
                // A network or parsing failure only closes the dialog, so the RecyclerView keeps
                // no adapter and shows no rows.
                pdialog.dismiss();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back and finishes this screen; returning true marks the
        // event handled.
        onBackPressed();
        return true;
    }
}
