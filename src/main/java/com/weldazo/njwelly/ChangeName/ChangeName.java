/*
 * Settings screen that loads the user's name from the server, shows saved display choices as radio
 * buttons, and sends edits back. onCreate reads the stored "swid" id and the choice flags from
 * default shared preferences, checks the matching buttons through getDeal, and asks the server for
 * the current name. Pressing submit runs two requests in sequence: the name change first and, only
 * when it returns a success code of 1, the choice update in change_Deal_drcr, whose own success
 * leads to restartApp. The progress dialog opened by ChangeNameAPI is a field that
 * change_Deal_drcr's failure callback also dismisses.
 */
package com.weldazo.njwelly.ChangeName;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeName extends AppCompatActivity {
    private static final String TAG = "Logg";
    EditText txt_changeName;
    TextView txt_swid;
    Button submit;
    String str_changename,sswid;
    /**
     * Outgoing flags, each set to "1" or "0" from the radio buttons in change_Deal_drcr before
     * they are sent.
     */
    String deal,drcr,city,ledger,whatsapp;
    /**
     * Flags read from preferences in onCreate; getDeal compares each one with "0" and "1" to pick
     * which button of its pair to check.
     */
    String dealValue,drcrValue,cityvalue,ledgervalue;
    /**
     * Buttons come in pairs, one per flag: single/both for deal, balance/drcr, nvisible/visible
     * for city, display/ndisplay for ledger, whatsapp/bwhatsapp.
     */
    RadioButton btn_single,btn_both,btn_balance,btn_drcr,btn_nvisible,btn_visible,btn_display,btn_ndisplay,btn_whatsapp,btn_bwhatsapp;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Settings");

        //Shared Preference String
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        txt_swid = findViewById(R.id.txt_swid);
        txt_changeName = findViewById(R.id.txt_changename);
        submit = findViewById(R.id.submit);
        btn_single = findViewById(R.id.single);
        btn_both = findViewById(R.id.both);
        btn_balance = findViewById(R.id.balance);
        btn_drcr = findViewById(R.id.drcr);
        btn_nvisible = findViewById(R.id.nvisible);
        btn_visible = findViewById(R.id.btn_visible);
        btn_display = findViewById(R.id.btn_display);
        btn_ndisplay = findViewById(R.id.ndisplay);
        btn_whatsapp=findViewById(R.id.btn_whatsapp);
        btn_bwhatsapp=findViewById(R.id.btn_bwhatsapp);

        //SharePreference Value Getting
        txt_swid.setText(sp.getString("swid",null));
        // The deal, drcr, city and ldisplay keys default to null, so getDeal expects them to have
        // been saved already; only whatsapp falls back to "0".
        dealValue = sp.getString("deal",null);
        drcrValue = sp.getString("drcr",null);
        cityvalue = sp.getString("city",null);
        ledgervalue = sp.getString("ldisplay",null);
        whatsapp=sp.getString("whatsapp","0");

        // The id is read back from the text view once here, and every later request uses this
        // string, so this line has to follow the setText above.
        sswid = txt_swid.getText().toString();

        // getDeal runs first so the buttons show the local state at once; the name box fills in
        // later, when getNameFromDB's callback returns.
        getDeal();
        //Get Name From DB
        getNameFromDB();



        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //All Changes Done in Change Name API
                ChangeNameAPI();
            }
        });
    }


    /**
     * Sends the edited name with the id; on success it saves the name under "NewName" and chains
     * to change_Deal_drcr, otherwise it shows the server message in an alert.
     */
    public void ChangeNameAPI() {
        //Showing Dialog in screen
        pdialog = new ProgressDialog(ChangeName.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        str_changename = txt_changeName.getText().toString();

       // The interface is built again from APIClient on each request and stored in the field,
       // which getNameFromDB and change_Deal_drcr also overwrite.
       aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        Call<Getter_Login> call = aPiInterface.name_change(sswid, str_changename);

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                try
                {
                    // A missing body or a non-numeric success code throws here, and the catch below
                    // shows it in a toast.
                    if (Integer.parseInt(response.body().getSuccess()) == 1) {
                        // The box is read again at response time instead of reusing
                        // str_changename, so any edit made while the request was pending is what
                        // gets saved.
                        String name = txt_changeName.getText().toString();
                        txt_changeName.setText(name);
                        editor.putString("NewName", name);
                        editor.apply();
                        // The choices are sent only after the name change succeeds; if it fails,
                        // the radio choices are not sent at all.
                        change_Deal_drcr();

                    } else {
                        String msg = response.body().getMessage();
                        new AlertDialog.Builder(ChangeName.this)
                                .setTitle("")
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(ChangeName.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // On a network failure the dialog just closes, with no message shown.
                pdialog.dismiss();
            }
        });
    }

    /**
     * Fetches the stored name for the id and puts it in the edit box when the success code is 1;
     * any exception in the handler is caught and ignored, and network failures do nothing, so the
     * box keeps whatever it held.
     */
    public void getNameFromDB() {
       aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        Call<Getter_Login> call = aPiInterface.name_setup(sswid);

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try
                {
                    int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {
                        String name = response.body().getName();
                        txt_changeName.setText(name);
                    } else {

                        String msg = response.body().getMessage();
                        Toast.makeText(ChangeName.this, "message :" + msg, Toast.LENGTH_SHORT).show();

                    }
                }
                catch (Exception e){

                }

            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
            }
        });
    }

    /**
     * Maps each stored flag to one button of its pair, for example dealValue "1" checks btn_both.
     * A value other than "0" or "1" leaves both buttons of that pair unchecked.
     */
    public void getDeal() {
        if(dealValue.equals("0")){
            btn_single.setChecked(true);
        }
        if(dealValue.equals("1")){
            btn_both.setChecked(true);
        }
        if(drcrValue.equals("0")){
            btn_balance.setChecked(true);
        }
        if(drcrValue.equals("1")){
            btn_drcr.setChecked(true);
        }
        if(cityvalue.equals("0")){
            btn_nvisible.setChecked(true);
        }
        if(cityvalue.equals("1")){
            btn_visible.setChecked(true);
        }
        if(ledgervalue.equals("0")){
            btn_display.setChecked(true);
        }
        if(ledgervalue.equals("1")){
            btn_ndisplay.setChecked(true);
        }
        if(whatsapp.equals("0")){
            btn_whatsapp.setChecked(true);
        }
        if(whatsapp.equals("1")){
            btn_bwhatsapp.setChecked(true);
        }
    }

    /**
     * Turns the checked buttons into "1"/"0" flags and posts four of them with the id. For
     * example, btn_both checked and btn_drcr unchecked give deal "1" and drcr "0". The whatsapp
     * choice is never sent and is only stored locally.
     */
    public void change_Deal_drcr()
    {

        if (btn_both.isChecked()) {
            deal = "1";
        } else {
            deal = "0";
        }
        if (btn_drcr.isChecked()) {
            drcr = "1";
        } else {
            drcr = "0";
        }
        if (btn_visible.isChecked()) {
            city = "1";
        }
        else
        {
            city = "0";
        }
        if (btn_ndisplay.isChecked()) {
            ledger = "1";
        } else {
            ledger = "0";
        }
        // apply writes to preferences asynchronously, so the value is in memory right away even
        // before it reaches disk.
        if(btn_whatsapp.isChecked()){
            editor.putString("whatsapp","0");
            editor.apply();
        }
        // This else belongs only to the bwhatsapp test, and by this point each of the four flags
        // already holds "1" or "0" from the branches above.
        if(btn_bwhatsapp.isChecked()){
            editor.putString("whatsapp","1");
            editor.apply();
        }
        else{

            if (deal == null) {
                deal = "0";
            }
            if (drcr == null) {
                drcr = "0";
            }
            if (city == null) {
                city = "0";
            }
            if (ledger == null) {
                ledger = "0";
            }
        }

        //Call API Interface
       aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        Call<Getter_Login> call = aPiInterface.change_deal(sswid, deal, drcr, city, ledger);

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {

                try
                {
                    int success = Integer.parseInt(response.body().getSuccess());
                    // Only a success code of 1 moves on to the restart prompt; any other code
                    // shows the server message, and a missing body or non-numeric code ends in the
                    // toast below.
                    if (success == 1) {
                       restartApp();
                    }
                    else {
                        String msg = response.body().getMessage();
                        new AlertDialog.Builder(ChangeName.this)
                                .setTitle("")
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(ChangeName.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
            }
        });
    }

    /**
     * Shows a prompt whose OK button finishes this activity and then calls System.exit(0), which
     * ends the whole process rather than just this screen, so the saved settings are picked up
     * from preferences on the next start.
     */
    public void restartApp()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Restart");
        builder.setMessage("Changes Need To Restart Application");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                ChangeName.this.finish();
                System.exit(0);
            }
        });
        builder.show();

    }


}
