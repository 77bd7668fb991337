/*
 * Sends a new password for the stored swid and, when the server reports success, restarts the
 * app's task at the Login screen. The swid is read from the default shared preferences into a
 * field. The button sends that field and the typed password through CheckPswd with Retrofit. A
 * progress dialog covers the wait, and a success value other than 1 shows the server's message in
 * a dialog.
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

import com.weldazo.njwelly.Package_UserLogin.Login;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPswd extends AppCompatActivity {

    private static final String TAG = "Logg";
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    TextView txt_swid,txt_pswd;
    String verfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pswd);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        verfy = "";


        txt_swid = findViewById(R.id.txt_swid);
        txt_pswd = findViewById(R.id.txt_pswd);


        // TextView shows a null default as empty text, so with no stored swid an empty swid is
        // sent.
        txt_swid.setText(sp.getString("swid", null));

        Button btnLogin = findViewById(R.id.btn_vrfy);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; any other text is sent exactly as typed.
                if(txt_pswd.getText().length()==0)
                {
                    txt_pswd.setError("Please enter password");
                }else
                {
                    Change_Password();
                }
            }
        });
    }

    /**
     * Sends the swid and the new password via CheckPswd. The dialog is dismissed before the body
     * is read, so it closes on every outcome.
     */
    public void Change_Password() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String swid  = txt_swid.getText().toString();
        String pswd  = txt_pswd.getText().toString();


        // The service is rebuilt for each request, so repeated taps each make a separate call.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.CheckPswd(swid,pswd);


        call.enqueue(new Callback<Getter_Login>() {

            @Override
            public void onResponse(final Call<Getter_Login> call, final Response<Getter_Login> response) {
                pdialog.dismiss();

                try {

                    // A missing body or a non-numeric success value throws and is caught below,
                    // which shows it in a toast and leaves the screen unchanged.
                    int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {
                        Intent mainIntent = new Intent(NewPswd.this,Login.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the current task,
                        // this one and ChangePswd included, so back from Login does not return to
                        // the password screens.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);


                    }else
                    {
                        String getMsg= response.body().getMessage();

                        new AlertDialog.Builder(NewPswd.this)
                                .setTitle("")
                                .setMessage(getMsg)
                                .setNegativeButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                } catch ( Exception e){
                    // A parsing or null-body error is shown as the raw exception text, and the
                    // typed password stays in the field.
                    Toast.makeText(NewPswd.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // A network failure only closes the dialog and leaves the typed password in place
                // for another tap.
                pdialog.dismiss();
            }
        });
    }

}
