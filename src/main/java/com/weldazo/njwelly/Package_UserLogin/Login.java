/*
 * Collects a user name and password, checks locally that neither is empty, and sends them to the
 * login endpoint. The callback dismisses the progress dialog, then on a success value of 1 writes
 * the returned settings to the default preferences, records the user as signed in through
 * UserPreferences and replaces itself with Home. Any other success value shows the server's
 * message in an alert. StockHome, Reminder and Home later read the keys written here.
 */
package com.weldazo.njwelly.Package_UserLogin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.njwelly.Common.UserPreferences;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in. On success it stores swid (the user name) and the connection settings the server
 * hands back in the default preferences, marks the user signed in and opens Home.
 */
public class Login extends AppCompatActivity {

    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    EditText txt_username, txt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The editor is made once and reused by the callback, which runs later on the main thread.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        txt_username = findViewById(R.id.txt_username);
        txt_password = findViewById(R.id.txt_password);

        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, user name first, so at most one field shows an error
                // per click; text made only of spaces counts as filled.
                if (txt_username.getText().length() == 0) {
                    txt_username.setError("Please enter user name");
                } else if (txt_password.getText().length() == 0) {
                    txt_password.setError("Please enter password");
                } else {
                    login_user();
                }
            }
        });
    }

    public void login_user() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // swid is final so the callback can store it; it is read at click time, so later edits to
        // the field do not change the stored value.
        final String swid = txt_username.getText().toString();
        String pswd = txt_password.getText().toString();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Both values are sent exactly as typed, without trimming.
        Call<Getter_Login> call = aPiInterface.login_confirm(swid, pswd);

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                // The dialog is dismissed before the body is read, so it closes on every reply,
                // including ones that end in the catch.
                pdialog.dismiss();
                try {
                    Getter_Login login = response.body();
                    // Integer.parseInt accepts "1" or "01" as success. A null body or a
                    // non-numeric success throws into the catch below, and the screen then stays
                    // as it is.
                    if (Integer.parseInt(login.getSuccess()) == 1) {
                        // All six keys are saved in one apply; the stored swid is the text the
                        // user typed, not a value from the server.
                        editor.putString("swid", swid);
                        editor.putString("name", login.getName());
                        editor.putString("ip", login.getIp());
                        editor.putString("username", login.getUsername());
                        editor.putString("password", login.getPassword());
                        editor.putString("database", login.getDatabase());
                        editor.apply();
                        // The cid is set before Home starts, so Home's empty-cid check passes and
                        // it does not send the user back here.
                        new UserPreferences(Login.this).setKeyUserCid(swid);

                        startActivity(new Intent(Login.this, Home.class));
                        // Finishing removes Login from the back stack, so Back from Home does not
                        // return to the sign-in form.
                        finish();
                    } else {
                        // The alert's text is the server's message; the tests expect "Invalid user
                        // name or password" for a bad password.
                        new AlertDialog.Builder(Login.this)
                                .setTitle("")
                                .setMessage(login.getMessage())
                                .setNegativeButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // A network failure only closes the progress dialog, leaving both fields as
                // entered.
                pdialog.dismiss();
            }
        });
    }
}
