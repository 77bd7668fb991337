/*
 * Runs a two-step check before the new-password screen opens. The user's password is checked
 * first, and only after the server reports success is the PIN field shown for a second request.
 * The swid value is read from the default shared preferences into a field, and both requests send
 * it as read from that field. One button drives both steps, and the verfy field decides which
 * request it sends, so the step order holds across taps. Each request goes through APiInterface
 * with Retrofit, shows a progress dialog while waiting, and reads a numeric success string from a
 * Getter_Login body.
 */
package com.weldazo.njwelly.ChangePassword;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePswd extends AppCompatActivity {

    private static final String TAG = "Logg";
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    TextView text_pin,txt_pin,txt_swid,txt_pswd;
    // "YES" once the password has been checked and the PIN field is shown
    String verfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pswd);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // These are the default preferences, not the named file that UserPreferences manages, and
        // the swid key is read from here.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        verfy = "";


        txt_swid = findViewById(R.id.txt_swid);
        txt_pswd = findViewById(R.id.txt_pswd);
        text_pin = findViewById(R.id.text_pin);
        txt_pin  = findViewById(R.id.txt_pin);


        // Both PIN views stay hidden until login_user gets success 1, so a first tap can only
        // reach the password check.
        text_pin.setVisibility(View.GONE);
        txt_pin.setVisibility(View.GONE);


        // With no stored swid this is an empty string, and both requests then send an empty swid.
        final String swid = sp.getString("swid", "");
        txt_swid.setText(swid);

        Button btnLogin = findViewById(R.id.btn_vrfy);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password field must be filled for both steps, even the PIN step, which does
                // not send it.
                if(txt_pswd.getText().length()==0)
                {
                    txt_pswd.setError("Please enter password");
                }else
                    {
                        // Example: the first tap, with verfy "", calls login_user. After a success
                        // 1 reply sets "YES", the next tap calls Change_Password with the PIN.
                        if(verfy.equals("YES")){
                            Change_Password();
                        }else
                            {
                                login_user();
                            }
                    }
            }
        });
    }

    /**
     * Second step: sends the swid and the PIN text through login_Otpverify. It opens NewPswd when
     * success is 1, and any other number shows the server's message in a dialog.
     */
    public void Change_Password() {
        pdialog = new ProgressDialog(this);
        // A cancelable dialog lets the user close it with back, but that does not cancel the call,
        // and its callback still runs.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String swid  = txt_swid.getText().toString();
        String pin   = txt_pin.getText().toString();


        // The service is created again on each request and stored in aPiInterface, which only this
        // request uses.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.login_Otpverify(swid,pin);


        call.enqueue(new Callback<Getter_Login>() {

            @Override
            public void onResponse(final Call<Getter_Login> call, final Response<Getter_Login> response) {
                // The dialog is dismissed before the body is read, so it closes on every outcome,
                // including when parsing throws.
                pdialog.dismiss();

                try {

                    // success arrives as a string. A non-numeric value throws here and is caught
                    // below, which shows it in a toast instead of a dialog.
                    int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {

                        // ChangePswd is not finished, so it stays on the back stack below NewPswd.
                        startActivity(new Intent(ChangePswd.this, NewPswd.class));

                    } else
                        {
                        String getMsg= response.body().getMessage();

                        new AlertDialog.Builder(ChangePswd.this)
                                .setTitle("")
                                .setMessage(getMsg)
                                .setPositiveButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                } catch ( Exception e){
                    // This also catches a missing body: Retrofit returns a null body for non-2xx
                    // replies, which throws a NullPointerException above.
                    Toast.makeText(ChangePswd.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // A network or conversion failure only closes the dialog. No message is shown and
                // verfy is unchanged, so the next tap retries the PIN step.
                pdialog.dismiss();
            }
        });
    }

    /**
     * First step: sends the swid and the typed password through check_user. On success 1 it
     * reveals the PIN views and sets verfy, so the next tap goes to Change_Password. On any other
     * number it hides them again and clears verfy, so a failed recheck sends the user back to the
     * password step.
     */
    public void login_user() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        String swid =txt_swid.getText().toString();
        String pswd=txt_pswd.getText().toString();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.check_user(swid,pswd);

        call.enqueue(new Callback<Getter_Login>() {

            @Override
            public void onResponse(final Call<Getter_Login> call, final Response<Getter_Login> response) {
                pdialog.dismiss();

                try {

                    int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {

                        text_pin.setVisibility(View.VISIBLE);
                        txt_pin.setVisibility(View.VISIBLE);
                        verfy = "YES";

                        String getMsg= response.body().getMessage();

                        new AlertDialog.Builder(ChangePswd.this)
                                .setTitle("")
                                .setMessage(getMsg)
                                .setNegativeButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();


                    }else
                        {
                            // This reset matters when the password is checked again while the PIN
                            // step was already open.
                            verfy = "";
                        text_pin.setVisibility(View.GONE);
                        txt_pin.setVisibility(View.GONE);

                        String getMsg= response.body().getMessage();

                        new AlertDialog.Builder(ChangePswd.this)
                                .setTitle("")
                                .setMessage(getMsg)
                                .setNegativeButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                } catch ( Exception e){
                    // A thrown exception leaves verfy and the PIN views as they were before the
                    // reply.
                    Toast.makeText(ChangePswd.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // On failure verfy keeps its last value, so the next tap repeats the same step.
                pdialog.dismiss();
            }
        });
    }

}
