/*
 * Shows one pending request, named by the "reqid" intent extra, and lets the user approve or
 * reject it. onCreate reads "swid" from the default shared preferences, binds the fields and
 * starts Get_RecordAPI. That call runs asynchronously, fills the read-only fields, computes the
 * amount difference and stores the server's request id in reqid. Approve and Reject each ask for
 * confirmation and, only when reqid is non-empty, call UpdateStatus with status "1" or "2". A
 * successful update closes the screen through onBackPressed.
 */
package com.weldazo.njwelly.PendingApproval;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingApproval extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText txt_cname, txt_amount, txt_newamount, txt_difamt;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Button btn_approve, btn_reject;
    String swid;
    TextView txt_type, closebal;
    /**
     * Starts empty and is set only at the end of a successful fetch. Both buttons check it, so a
     * tap before the fetch finishes, or after it fails, shows "No Record Found" and sends no
     * update.
     */
    String reqid = "";
    EditText txt_date, txt_refno, txt_login;
    /**
     * Shared by both requests: each request replaces it with a new dialog, and its callbacks
     * dismiss whatever dialog the field holds when they run.
     */
    ProgressDialog pdialog;
    private APiInterface aPiInterface;
    /**
     * The id passed in by the launching screen, used only to fetch the record. Updates send reqid,
     * the id the server returned.
     */
    String strreqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_approval);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // Passed as the first argument of both API calls; it is null if the preference was never
        // stored.
        swid = sp.getString("swid", null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        strreqid = getIntent().getStringExtra("reqid");
        txt_type = findViewById(R.id.txt_type);
        editor = sp.edit();
        swid = sp.getString("swid", null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        txt_cname = findViewById(R.id.txt_cname);
        txt_refno = findViewById(R.id.txt_refno);
        txt_date = findViewById(R.id.txt_date);
        txt_amount = findViewById(R.id.txt_amount);
        txt_newamount = findViewById(R.id.txt_newamount);
        txt_difamt = findViewById(R.id.txt_diff);
        txt_login = findViewById(R.id.txt_login);
        btn_approve = findViewById(R.id.btn_approve);
        btn_reject = findViewById(R.id.btn_reject);
        // The fetch is asynchronous, so the listeners below are attached before any record
        // arrives, which is why they check reqid.
        Get_RecordAPI();

        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);

                builder.setTitle("Do you want update");
                builder.setMessage("");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (reqid.isEmpty()) {

                            AlertDialog.Builder build = new AlertDialog.Builder(PendingApproval.this);

                            build.setTitle(null);
                            build.setMessage("No Record Found");
                            build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            build.show();
                        } else {

                            // Approve sends status "1"; reject sends "2" with the same request id.
                            UpdateStatus("1", reqid);
                        }
                    }
                });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                builder.show();


            }
        });

        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);

                builder.setTitle("Do you want update");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (reqid.isEmpty()) {

                            AlertDialog.Builder build = new AlertDialog.Builder(PendingApproval.this);

                            build.setTitle(null);
                            build.setMessage("No Record Found");
                            build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            build.show();
                        } else {

                            UpdateStatus("2", reqid);
                        }
                    }
                });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                builder.show();


            }
        });
    }

    /**
     * Shows a progress dialog, then posts status and reqid with swid and the ip, username,
     * password and database preferences, using empty strings for missing ones. The server's
     * message is shown in a dialog. Pressing OK also leaves the screen only when success parses to
     * 1.
     */
    private void UpdateStatus(String status, String reqid) {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.Insert_Status(swid,
                status,
                reqid,
                sp.getString("ip", ""),
                sp.getString("username", ""),
                sp.getString("password", ""),
                sp.getString("database", ""));
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {

                pdialog.dismiss();
                try {

                    // A null body or a non-numeric success value throws here. The exception
                    // message then appears as a toast instead of a dialog.
                    final int success = Integer.parseInt(response.body().getSuccess());
                    final String message = response.body().getMessage();
                    AlertDialog.Builder build = new AlertDialog.Builder(PendingApproval.this);

                    build.setTitle(null);
                    build.setMessage(message);
                    build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            // Any other success value keeps the user on this screen, so the
                            // message can be read and the action tried again.
                            if (success == 1) {

                                onBackPressed();

                            }


                        }
                    });
                    build.show();

                } catch (Exception e) {
                    Toast.makeText(PendingApproval.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // Reached on network or conversion errors. The progress dialog is dismissed so the
                // screen responds again.
                Toast.makeText(PendingApproval.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }

    /**
     * Loads the request named by strreqid. Unlike UpdateStatus, it passes missing preferences as
     * null rather than empty strings. When success is 1 it fills the fields and sets reqid.
     * Otherwise it shows the server's message and reqid keeps its previous value.
     */
    public void Get_RecordAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.Get_RecordApi(swid,
                sp.getString("ip", null),
                sp.getString("username", null),
                sp.getString("password", null),
                sp.getString("database", null),
                strreqid

                );
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                try {
                    final int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {

                        txt_cname.setText(response.body().getCname());
                        txt_refno.setText(response.body().getRefno());
                        txt_date.setText(response.body().getVono());
                        txt_amount.setText(response.body().getPrvamt());
                        txt_newamount.setText(response.body().getNewamt());
                        txt_login.setText(response.body().getLogin());

                        // The difference is computed from the text just placed in the fields, with
                        // an empty field counted as 0. For example, a previous amount of 1500.50
                        // and a new amount of 1200 give -300.50. Non-numeric text throws
                        // NumberFormatException, which the catch below turns into a toast; the
                        // fields already filled stay and reqid stays unset.
                        BigDecimal reqamt = new BigDecimal(txt_newamount.getText().length() == 0 ? "0" : txt_newamount.getText().toString());
                        BigDecimal amt = new BigDecimal(txt_amount.getText().length() == 0 ? "0" : txt_amount.getText().toString());

                        BigDecimal diff_amt = reqamt.subtract(amt);

                        // toPlainString keeps the result free of exponent notation such as 1E+3,
                        // which BigDecimal.toString can produce for some scales.
                        txt_difamt.setText(diff_amt.toPlainString());

                        // Maps the one-letter type code, in either case, to a label, so "c" and
                        // "C" both show "Credit Sale". Any other code is shown as "Delete". A null
                        // code makes the string switch throw, and the catch below reports it.
                        switch (response.body().getDmtype()) {
                            case "M":
                            case "m":
                                txt_type.setText("Modify");
                                break;
                            case "C":
                            case "c":
                                txt_type.setText("Credit Sale");
                                break;
                            case "S":
                            case "s":
                                txt_type.setText("Discount");
                                break;
                            case "E":
                            case "e":
                                txt_type.setText("Expense");
                                break;
                            default:
                                txt_type.setText("Delete");
                                break;
                        }

                        // Set last, so reqid becomes non-empty only when every step above has
                        // succeeded without throwing.
                        reqid = response.body().getReqid();

                    } else {

                        final String message = response.body().getMessage();

                        AlertDialog.Builder build = new AlertDialog.Builder(PendingApproval.this);

                        build.setTitle(null);
                        build.setMessage(message);
                        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();

                            }
                        });
                        build.show();
                    }

                } catch (Exception e) {
                    Toast.makeText(PendingApproval.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(PendingApproval.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }

    /**
     * The toolbar's up arrow acts like the back button, returning to the previous screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
