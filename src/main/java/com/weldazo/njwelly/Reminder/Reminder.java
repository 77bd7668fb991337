/*
 * Shows reminders for a date range chosen on two buttons whose text is both the display and the
 * request value. onCreate fills the buttons with today and one month later, binds a date picker to
 * each and loads once; every picked date reloads the list. getReminders sends the stored
 * connection settings with both button texts and hands the returned items to Remainder_Adapter.
 */
package com.weldazo.njwelly.Reminder;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reminders due between two dates (dd/MM/yyyy; from today to a month ahead until picked). A row
 * opens Remainder_Adapter's edit dialog, which reopens this screen after a save.
 */
public class Reminder extends AppCompatActivity {

    RecyclerView recyclerView;
    Button from, to;
    SharedPreferences sp;
    /**
     * One pattern formats the default dates, the picked dates and so the text sent to the server;
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        from = findViewById(R.id.from);
        to = findViewById(R.id.to);
        // Calendar.add clamps to the last valid day, so starting on the 31st, with a 30-day month
        // next, gives the 30th as the end date.
        Calendar calendar = Calendar.getInstance();
        from.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.MONTH, 1);
        to.setText(format.format(calendar.getTime()));
        pickDate(from);
        pickDate(to);

        getReminders();
    }

    /**
     * The picker always opens on today, not on the date the button shows; choosing a date rewrites
     * the text of that one button and reloads at once.
     */
    private void pickDate(final Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(Reminder.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker gives a zero-based month, the same as Calendar, so it is
                        // passed through unchanged.
                        calendar.set(year, month, dayOfMonth);
                        button.setText(format.format(calendar.getTime()));
                        getReminders();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void getReminders() {
        // The dialog is local and final, so each request dismisses its own dialog even if the user
        // picks again before the last one returns.
        final ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Only the connection settings and the two date texts are sent; no user id is included.
        Call<Model_Remainder> call = aPiInterface.getRemainder(sp.getString("ip", null), sp.getString("username", null),
                sp.getString("password", null), sp.getString("database", null), from.getText().toString(), to.getText().toString());
        call.enqueue(new Callback<Model_Remainder>() {
            @Override
            public void onResponse(Call<Model_Remainder> call, Response<Model_Remainder> response) {
                pdialog.dismiss();
                Model_Remainder reminders = response.body();
                // A null body leaves the previous rows on screen without any message.
                if (reminders == null) {
                    return;
                }
                // An empty list shows the toast but still sets an adapter below, so rows from an
                // earlier range are cleared.
                if (reminders.item.isEmpty()) {
                    Toast.makeText(Reminder.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                // item is read as a field; for a non-null body it must be a list, since isEmpty is
                // called on it above.
                recyclerView.setAdapter(new Remainder_Adapter(reminders.item, Reminder.this));
            }

            @Override
            public void onFailure(Call<Model_Remainder> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(Reminder.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }
}
