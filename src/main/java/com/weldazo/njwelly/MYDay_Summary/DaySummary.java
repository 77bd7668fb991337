/*
 * Shows a day's summary for a chosen date and reloads it whenever the date changes. onCreate sets
 * up the toolbar with an up arrow, reads swid and deal from the default shared preferences, builds
 * the Retrofit service, puts today's date in the date box and loads the summary once. Tapping the
 * box opens a DatePickerDialog; choosing a date writes it back to the box and calls getDaySum
 * again. The text of the date box is the shared state: it is both what the user sees and the date
 * sent to the server. Each successful response replaces the list and the adapter with a new
 * DaySummaryAdapter.
 */
package com.weldazo.njwelly.MYDay_Summary;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaySummary extends AppCompatActivity {
    String deal, swid;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    TextView calender;
    ArrayList<Geter_DaySumary.Day_Summary_Vale> myList;
    DaySummaryAdapter reAdapter;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_summary);
        Toolbar my_Toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(my_Toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        calender = findViewById(R.id.date_box);
        sp = PreferenceManager.getDefaultSharedPreferences(DaySummary.this);
        editor = sp.edit();
        // swid defaults to an empty string, while the connection settings read in getDaySum
        // default to null.
        swid = sp.getString("swid", "");
        deal = sp.getString("deal", "0");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        Calendar calendar = Calendar.getInstance();
        // Same "dd-MM-yyyy" pattern as onDateSet, so the server gets one date format whether the
        // date is the initial one or a picked one.
        calender.setText(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
        // Kept for the activity's lifetime, so the picker reopens on the last chosen date instead
        // of today.
        final Calendar myCalendar = Calendar.getInstance();

        // Picking a date shows it in the box and reloads the summary for that day
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged;
                // the "MM" pattern prints it one higher, for example 0 as "01".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                 String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                calender.setText(sdf.format(myCalendar.getTime()));
                // Must run after the box text is set, because getDaySum reads the date from that
                // text.
                getDaySum();
            }

        };

        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DaySummary.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // First load, for today's date.
        getDaySum();

    }

    private void getDaySum() {
        pdialog = new ProgressDialog(this);
        // Cancelable, so the back key can close the spinner while the request keeps running.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Connection settings are read fresh from preferences on each call; the date argument is
        // exactly the box text.
        aPiInterface.getDaySummary(swid,sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null), calender.getText().toString()).enqueue(new Callback<Geter_DaySumary>() {
            @Override
            public void onResponse(Call<Geter_DaySumary> call, Response<Geter_DaySumary> response) {
                // Retrofit gives a null body for unsuccessful responses; the dialog is closed
                // before the check so it never stays open, and a null body keeps the list already
                // shown.
                Geter_DaySumary resp = response.body();
                pdialog.dismiss();
                if (resp == null)
                    return;
                myList = resp.getDbk();
                // A new adapter is built for each response rather than refilling the old one.
                reAdapter = new DaySummaryAdapter(myList, DaySummary.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Geter_DaySumary> call, Throwable t) {
                // Network or parsing failures show the throwable's message as a short toast.
                Toast.makeText(DaySummary.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like the back key.
        onBackPressed();
        return true;
    }
}
