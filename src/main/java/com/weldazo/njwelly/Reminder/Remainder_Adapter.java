/*
 * Shows stored reminders as rows with alternating colours and lets the user edit one in a dialog,
 * then posts the edit to a server with Volley. Binding a row hooks a click that stores the row's
 * trnid in a shared field and opens showInputDialog. That method fills the dialog from the row and
 * wires the date, days and time fields so a change to one updates the others and the Ok button.
 * Pressing Ok passes validation and calls Updateremainder, which sends the fields plus connection
 * values from default shared preferences and, when the success flag is 1, restarts the Reminder
 * screen. The dialog widgets live in adapter fields, so each new dialog overwrites them.
 */
package com.weldazo.njwelly.Reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps its list, the widgets of the last opened dialog and the id of the row being edited as
 * instance state, shared by binding, the dialog and the upload.
 */
public class Remainder_Adapter extends RecyclerView.Adapter<Remainder_Adapter.MyViewHolder> {

    Context context;
    private LayoutInflater inflater;
    /**
     * Backing rows; setFilter replaces this reference with a fresh list rather than changing the
     * old one.
     */
    ArrayList<Model_Remainder.rem_Value> myList;
    private APiInterface aPiInterface;
    /**
     * Widgets of the most recently opened edit dialog; showInputDialog reassigns them, and its
     * listeners read them when they fire.
     */
    EditText particular,days,date1,time;
    Spinner repeat;

    /**
     * Set in onCreateViewHolder; getParams reads connection values from it, so a view holder must
     * exist before Updateremainder runs.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Text colour for both dialog buttons; it becomes white once a view holder has been created.
     */
    int color;
    /**
     * Id of the row last clicked; it is set before the dialog opens and sent with the update.
     */
    String trnid;
    /**
     * Volley queue, created on the first update and reused for later ones.
     */
    RequestQueue reque;

    public Remainder_Adapter(ArrayList<Model_Remainder.rem_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_rem_detail,parent,false);
        // Preferences and colour are reloaded on every inflate, though neither depends on the row.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        color = Color.parseColor("#ffffff");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Model_Remainder.rem_Value model = myList.get(position);

        holder.tdate.setText(model.getDtime());
        holder.ttime.setText(model.getRtime());
        holder.narr.setText(model.getNarr());
        holder.dtime.setText(model.getTdate());

        // Only a repeat mode of exactly "None" is shown as a single space so the field looks
        // blank; any other value, including "None-Temp", is shown as it is.
        if (model.getRmode().equals("None")){
            holder.rmode.setText(" ");
        }else {
            holder.rmode.setText(model.getRmode());
        }

        // Rows alternate by position parity: even positions get a light blue background and odd
        // ones a pale yellow.
        if (position % 2 == 0) {
            holder.ll.setBackgroundColor(Color.rgb(173, 216, 230));
        }else {
            holder.ll.setBackgroundColor(Color.rgb(255,255,204));
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // trnid must be stored before the dialog opens, because the Ok handler reads the
                // field, not the model. The row's dtime goes to the dialog's date field and rtime
                // to its time field.
                trnid = model.getTrnid();
                showInputDialog(model.getRtime(), model.getNarr(), model.getDtime(), model.getRmode(), model.getRdays());
            }
        });

    }


    @Override
    public int getItemCount() {
        return myList.size();
    }


    /**
     * Replaces the list with a new list holding the given rows, so later adds or removes on the
     * caller's list don't show, then redraws every row.
     */
    public  void setFilter(ArrayList<Model_Remainder.rem_Value> model) {

        myList = new ArrayList<>();
        myList.addAll(model);
        notifyDataSetChanged();
    }


    /**
     * Caches each row's views; rmode is bound to the view with id wise.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tdate,ttime,narr,dtime,rmode;
        LinearLayout ll;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            narr = itemView.findViewById(R.id.narr);
            dtime = itemView.findViewById(R.id.dtime);
            ttime = itemView.findViewById(R.id.ttime);
            tdate = itemView.findViewById(R.id.tdate);
            rmode = itemView.findViewById(R.id.wise);



        }
    }


    /**
     * Builds and shows the edit dialog for one reminder. The arguments arrive as time, narration,
     * date, repeat mode and days, and prefill the matching fields. The button labelled Ok is the
     * negative button and starts disabled; the one labelled Cancel is the positive button and only
     * cancels.
     */
    protected void showInputDialog(final String time1, String narr, String tdate1, String rmode, String rdays) {

        // inflate the edit dialog layout
        View promptView = LayoutInflater.from(context).inflate(R.layout.todo, null);

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);


        particular = promptView.findViewById(R.id.particulars);
        days = promptView.findViewById(R.id.day);
        date1 = promptView.findViewById(R.id.date);
        time = promptView.findViewById(R.id.time);
        repeat = promptView.findViewById(R.id.repeat);

        particular.setText(narr);
        days.setText(rdays);
        date1.setText(tdate1);
        time.setText(time1);



        // Starts at the current moment and keeps the last picked date, so the picker opens on
        // today or on the previous pick, not on the prefilled date.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                // Writes the pick as dd/MM/yyyy, the pattern the other listeners parse. This
                // setText also fires the date TextWatcher, which recomputes days.
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                date1.setText(sdf.format(myCalendar.getTime()));

            }

        };



        date1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(context, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        final TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                // Zero-pads to 24-hour HH:mm, e.g. hour 9 and minute 5 become 09:05.
                time.setText(String.format("%02d:%02d", hourOfDay, minute));

            }
        };


        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens at 00:00 in 24-hour mode, whatever time the field holds.
                TimePickerDialog d = new TimePickerDialog(context, timeListener, 0, 0, true);
                d.show();

            }
        });


        // Not cancelable, so only the buttons close the dialog.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Ok", null);

        // create an alert dialog
        final AlertDialog alert = alertDialogBuilder.create();

        alert.show();

        // Buttons exist only after show(), so styling and listeners must come after it.
        // setTransformationMethod(null) stops the labels from being shown in capitals.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(context.getResources().getDrawable(R.drawable.alert_dilog_custom));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTransformationMethod(null);

        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackground(context.getResources().getDrawable(R.drawable.alert_dilog_custom));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTransformationMethod(null);

        // Ok stays off until a listener finds particular filled, date filled and days made only of
        // digits, or until the spinner reports a selection.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

        // Ok's own listener, set after show(), keeps the dialog open while a field is refused
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, flagging only that field.
                // Days must be one or more digits, so blank or negative counts are refused. On
                // success the dialog closes before the request is sent.
                if(particular.getText().toString().isEmpty()){
                    particular.setError("Please Enter Particular");
                }
                else if(!days.getText().toString().matches("\\d+")){
                    days.setError("Please Enter valid days");
                }else if(date1.getText().toString().isEmpty()){
                    date1.setError("Please Select Date");
                }else{
                    alert.dismiss();
                    Updateremainder(particular.getText().toString(), days.getText().toString(),date1.getText().toString(), time.getText().toString(), repeat.getSelectedItem().toString(),trnid);
                }

            }
        });

        // Runs the same steps on gaining and on losing focus: it turns the days count into a date
        // that many days after today, writes it to the date field, then decides whether Ok is
        // enabled.
        days.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b ==true) {
                    try {

                        // Non-numeric days throws here, and the catch leaves the date field
                        // unchanged.
                        int tot = Integer.parseInt(days.getText().toString());

                        LocalDateTime today1 = LocalDateTime.now();
                        DateTimeFormatter formatters = DateTimeFormatter.ofPattern("dd/MM/yyyy");

                        // Formatting today as dd/MM/yyyy and parsing it back drops the time of
                        // day, so the base is local midnight.
                        String start = today1.format(formatters);

                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                        Date date = sdf1.parse(start);

                        long d = date.getTime();
                        // Adds whole days in milliseconds, e.g. days 2 adds 172800000 ms. This
                        // local Date hides the date1 field, hence the qualified reference below.
                        Date date1 = new Date(d + tot * 24 * 3600 * 1000L);


                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        // Setting the field fires the date TextWatcher, which recomputes days from
                        // the new date and gets back the same count.
                        Remainder_Adapter.this.date1.setText(sdf.format(date1));

                    } catch (Exception e) {
                        Log.d("Unable", "to find difference------------->" + e);
                    }

                    // Outside the try, the name date1 means the EditText field again.
                    if(particular.getText().toString().isEmpty() || date1.getText().toString().isEmpty() || !days.getText().toString().matches("\\d+")){
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                    }else {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);

                    }

                }else {
                    try {

                        int tot = Integer.parseInt(days.getText().toString());

                        LocalDateTime today1 = LocalDateTime.now();
                        DateTimeFormatter formatters = DateTimeFormatter.ofPattern("dd/MM/yyyy");

                        String start = today1.format(formatters);

                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                        Date date = sdf1.parse(start);

                        long d = date.getTime();
                        Date date1 = new Date(d + tot * 24 * 3600 * 1000L);


                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        Remainder_Adapter.this.date1.setText(sdf.format(date1));

                    } catch (Exception e) {
                        Log.d("Unable", "to find difference------------->" + e);
                    }

                    if(particular.getText().toString().isEmpty() || date1.getText().toString().isEmpty() || !days.getText().toString().matches("\\d+")){
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                    }else {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);

                    }

                }

            }
        });



        // Keeps days in step with the date field. Each change recomputes days as whole days from
        // today's midnight to the entered date, then updates Ok.
        date1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence str, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {

                String inputString1 = str.toString();

                try {

                    LocalDateTime today1 = LocalDateTime.now();
                    DateTimeFormatter formatters = DateTimeFormatter.ofPattern("dd/MM/yyyy");

                    String  start1 = today1.format(formatters);
                    // Reads the EditText field, because the local Date named date1 is declared
                    // only further down.
                    String end1 = date1.getText().toString();

                    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = myFormat.parse(start1);
                    Date date2 = myFormat.parse(end1);
                    // Integer division truncates, e.g. a date three days ahead gives 259200000 ms
                    // and days 3. A past date gives a negative count, which the digits check then
                    // rejects. Text that fails to parse is caught and leaves days unchanged.
                    long diff = date2.getTime() - date1.getTime();
                    String diff2 =Long.toString((diff / (24 * 60 * 60 * 1000)));

                    days.setText(diff2);

                } catch (Exception e) {
                    Log.d("Unable", "to find difference------------->"+e);
                }

                if(particular.getText().toString().isEmpty() || date1.getText().toString().isEmpty() || !days.getText().toString().matches("\\d+")){
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                }else {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // This order fixes the indexes used by the selection chain below.
        String[] repeatModes = { "None", "None-Temp", "Monthly","Quarterly","Half-Year","Yearly"};

        ArrayAdapter<String> adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, repeatModes);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        repeat.setAdapter(adapter);

        // Maps the stored mode to its spinner index; an unknown mode falls back to None at 0.
        if (rmode.equals("None")){
            repeat.setSelection(0);
        }else if(rmode.equals("None-Temp")){
            repeat.setSelection(1);
        }else if(rmode.equals("Monthly")){
            repeat.setSelection(2);
        }else if(rmode.equals("Quarterly")){
            repeat.setSelection(3);
        }else if(rmode.equals("Half-Year")){
            repeat.setSelection(4);
        }else if(rmode.equals("Yearly")){
            repeat.setSelection(5);
        }else {
            repeat.setSelection(0);
        }

        // Any selection enables Ok without checking the fields; the Ok handler's own checks still
        // decide whether an update is sent.
        repeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Posts the edited reminder as form fields to the update endpoint; Volley delivers the
     * response and error callbacks on the main thread. Server and login values come from
     * preferences and are null when absent.
     */
    public void Updateremainder(final String particular,final String days,final String date1,final String time,final String repeat,final String trnid) {


        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        StringRequest request = new StringRequest(Request.Method.POST, APIClient.MY_TODO_UPDATE  , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject setresponse = new JSONObject(response);
                    // The success flag arrives as a string and is parsed to int. A missing key or
                    // a non-number throws, and the catch shows it in a toast.
                    int sucess = Integer.parseInt(setresponse.getString("success"));
                    if(sucess==1){
                        Toast.makeText(context, "Remainder Update Successfully ", Toast.LENGTH_SHORT).show();
                        pdialog = new ProgressDialog(context);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                        // After 1500 ms the loading dialog closes and the current screen is
                        // replaced by a fresh Reminder activity, which shows the updated list; the
                        // cast needs context to be an Activity.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        pdialog.dismiss();
                                        ((Activity) context).finish();
                                        context.startActivity(new Intent(context, Reminder.class));

                                    }
                                }, 1500);

                    }else {
                        // Any other flag shows the server's message text.
                        Toast.makeText(context, ""+setresponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.d("exceptions","---------->>>"+e);
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show the error's text.
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sends four connection values from preferences, then the dialog fields and the
                // row id.
                Map<String, String> params = new HashMap<>();

                params.put("ip",pref.getString("ip",null));
                params.put("database",pref.getString("database",null));
                params.put("username",pref.getString("username",null));
                params.put("password",pref.getString("password",null));
                params.put("particular",particular);
                params.put("days",days);
                params.put("date",date1);
                params.put("time",time);
                params.put("repeat",repeat);
                params.put("trnid",trnid);

                return params;
            }
        };

        // The queue is created lazily on first use and reused after that.
        if (reque == null) reque = Volley.newRequestQueue(context);
        reque.add(request);
    }


}
