/*
 * Screen that lists approval requests and lets the user pick which day to load. Each onResume
 * rebuilds the screen state, loads all requests with the date key "ALL" and shows today's date.
 * Choosing a date in the picker, or stepping with the left and right buttons, reloads the list for
 * that dd-MM-yyyy day. The refresh button asks for confirmation, calls the removal service and, on
 * success, reloads everything. Server connection values and credentials come from the default
 * SharedPreferences and are sent with every request.
 */
package com.weldazo.njwelly.PendingApproval;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PenApprovalList extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * strtdate is the date key sent to the list service, either "ALL" or a dd-MM-yyyy day.
     * str_datepopup becomes "YES" once the date text has been tapped during this resume, which
     * lets updateDisplay trigger a reload.
     */
    String strtdate,str_datepopup;
    ImageButton left, right,refresh;
    ArrayList<ModelAproval.Deal_Value> myList;
    RecyclerView recyclerView;
    private APiInterface aPiInterface;
    AdapterAproval reAdapter;
    TextView txtall, txtdate;
    ProgressDialog pdialog;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    /**
     * The date shown in the picker. mMonth is zero-based as in Calendar, so one is added when it
     * is displayed.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pen_approval_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
    }

    @Override
    protected void onResume() {
        // Views, listeners and state are set up here rather than in onCreate. As a result every
        // return to the screen resets the date to today and reloads the full list.
        super.onResume();
        txtdate = findViewById(R.id.txtdate);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Cleared before updateDisplay below, so showing today's date on resume does not start a
        // second load.
        str_datepopup="NO";

        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_datepopup="YES";
                showDialog(DATE_DIALOG_ID);
            }
        });
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        refresh=findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PenApprovalList.this);
                alertDialogBuilder.setTitle("Do you want remove all approval");
                alertDialogBuilder.setMessage("");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                DeleteApi();
                            }
                        });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // onResume runs many times, and this check keeps the divider from being added again on
        // each return.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        strtdate = "ALL";
        // The call is asynchronous, so updateDisplay below writes today's date into txtdate before
        // the response arrives. DateText in the callback then steps from that date.
        getApprovalList();
        updateDisplay();

    }
    private void updateDisplay() {
        // Writes the date without zero padding and with a trailing space; for example day 5 and
        // month index 2 become "5-3-" followed by the year. DateText_popup parses this text back.
        txtdate.setText(new StringBuilder()
                .append(mDay).append("-")
                .append(mMonth + 1).append("-")
                .append(mYear).append(" "));

        DateText_popup();
    }
    /**
     * Called when the picker closes with a date, and the new values flow through updateDisplay to
     * a reload.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // The picker opens on the date held in mYear, mMonth and mDay, which is today's
                // date or the last one chosen.
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }
    /**
     * Parses the text just written by updateDisplay back into a date. Only when the user has
     * tapped the date does it reformat it with zero padding, so "5-3-…" becomes "05-03-…", and
     * load that day's list.
     */
    private void DateText_popup() {

        String dateInString = txtdate.getText().toString();
        Date date = null;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            date = dateFormat.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (str_datepopup.equals("YES")){
            strtdate = dateFormat.format(calendar.getTime());
            txtdate.setText(strtdate);
            getApprovalList();
        }

    }
    /**
     * Runs after each successful load. It rebuilds calendar from the displayed date and rebinds
     * the left and right buttons, so these buttons do nothing until the first list has arrived.
     */
    private void DateText() {
        String dateInString = txtdate.getText().toString();
        Date date = null;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            date = dateFormat.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls across month and year ends, so stepping back from "01-03-…"
                // gives the last day of February for that year.
                calendar.add(Calendar.DATE, -1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getApprovalList();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.DATE, 1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getApprovalList();
            }
        });
    }
    /**
     * Loads the list for strtdate, sending swid, ip, username, password and database from
     * preferences. Each new response replaces the adapter rather than updating the old one.
     */
    private void getApprovalList() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.Get_AprovalList(sp.getString("swid", null),sp.getString("ip", null),sp.getString("username", null), sp.getString("password", null), sp.getString("database", null),strtdate).enqueue(new Callback<ModelAproval>() {
            @Override
            public void onResponse(Call<ModelAproval> call, Response<ModelAproval> response) {
                ModelAproval responseValue = response.body();
                pdialog.dismiss();
                // A null body leaves the previous list on screen and skips DateText, so the arrow
                // buttons keep their earlier binding.
                if (responseValue == null)
                    return;
                    myList = responseValue.item;
                    reAdapter = new AdapterAproval(myList, PenApprovalList.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                DateText();
            }
            @Override
            public void onFailure(Call<ModelAproval> call, Throwable t) {
                Toast.makeText(PenApprovalList.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
    /**
     * Asks the removal service to clear approvals, passing ip, username, password and database but
     * no swid. On a success value of 1 the local list is emptied and the full list reloaded with
     * "ALL".
     */
    public void DeleteApi() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        aPiInterface.Remove_Approval(sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null)).enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                try {
                    // A missing body or a non-numeric success value throws here, and the catch
                    // below shows it as a toast.
                    if (Integer.parseInt(response.body().getSuccess()) == 1) {
                        myList.clear();
                        if (reAdapter != null)
                            reAdapter.notifyDataSetChanged();
                        // Only the key is reset; txtdate still shows the previously displayed
                        // date.
                        strtdate = "ALL";
                        getApprovalList();
                    } else {
                        String message = response.body().getMessage();
                        new AlertDialog.Builder(PenApprovalList.this)
                                .setTitle("")
                                .setMessage(message)
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(PenApprovalList.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(PenApprovalList.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
