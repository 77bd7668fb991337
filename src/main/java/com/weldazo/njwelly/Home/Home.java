/*
 * Decides between sign-in and the main menu. An empty stored cid sends the user to Login and
 * closes Home; otherwise the layout is built, each menu button is bound to start its screen, and
 * one background request fetches the account flags. The fetch callback writes the four flags
 * through the shared editor, or signs the user out with the server's message when success is not
 * "1". The test helper signIn waits for the "deal" key, so that key appearing marks the end of
 * this request.
 */
package com.weldazo.njwelly.Home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldazo.njwelly.ChangeName.ChangeName;
import com.weldazo.njwelly.ChangePassword.ChangePswd;
import com.weldazo.njwelly.Common.UserPreferences;
import com.weldazo.njwelly.DelModify.DelModify;
import com.weldazo.njwelly.Ledger.MyLedger;
import com.weldazo.njwelly.MYDay_Summary.DaySummary;
import com.weldazo.njwelly.MyOutStanding.Outstandingmain;
import com.weldazo.njwelly.MyStock.StockHome;
import com.weldazo.njwelly.Package_UserLogin.Login;
import com.weldazo.njwelly.PendingApproval.PenApprovalList;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Reminder.Reminder;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.SaudaActivity.SaudaActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Without a signed-in user it opens Login; otherwise it loads the account flags
 * (deal, drcr, city, ldisplay) into the default preferences and opens every screen.
 */
public class Home extends AppCompatActivity {

    UserPreferences userPreferences;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPreferences = new UserPreferences(this);
        // getKeyUserCid must return a non-null string, since isEmpty is called on it directly. The
        // return stops onCreate before setContentView, so none of the buttons below are looked up
        // on the Login path; finish removes Home from the back stack, so Back from Login does not
        // land here.
        if (userPreferences.getKeyUserCid().isEmpty()) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // sp and editor are fields because the getDeal callback runs later on the main thread and
        // writes through this same editor.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        open(R.id.btn_outstanding, Outstandingmain.class);
        open(R.id.btn_ledger, MyLedger.class);
        open(R.id.btn_stock, StockHome.class);
        open(R.id.btn_daybook, DaySummary.class);
        open(R.id.btn_sauda, SaudaActivity.class);
        open(R.id.btn_approval, PenApprovalList.class);
        open(R.id.btn_delmodify, DelModify.class);
        open(R.id.btn_reminder, Reminder.class);
        open(R.id.btn_settings, ChangeName.class);
        open(R.id.btn_password, ChangePswd.class);
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPreferences.logout(Home.this);
            }
        });

        getDeal();
    }

    /**
     * screen is final so the anonymous listener can capture it; each click starts a new instance
     * of that screen on top of Home, which stays open underneath.
     */
    private void open(int id, final Class<? extends Activity> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, screen));
            }
        });
    }

    private void getDeal() {
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // swid is the user name Login stored; it is null if that key was never written. The second
        // argument is the fcm id kept by UserPreferences.
        Call<GetDeal> call = aPiInterface.get_deal(sp.getString("swid", null), userPreferences.getKeyUserFcmid());
        call.enqueue(new Callback<GetDeal>() {
            @Override
            public void onResponse(Call<GetDeal> call, Response<GetDeal> response) {
                GetDeal deal = response.body();
                // A null body, as Retrofit gives for a non-2xx reply, leaves whatever flags are
                // already stored and does not sign out.
                if (deal == null) {
                    return;
                }
                // Comparing from the literal side avoids a NullPointerException when success is
                // missing; a missing, "0" or any other value takes the logout branch with the
                // server's message.
                if ("1".equals(deal.getSuccess())) {
                    editor.putString("deal", deal.getDeal());
                    editor.putString("drcr", deal.getDrcr());
                    editor.putString("city", deal.getCity());
                    editor.putString("ldisplay", deal.getLdisplay());
                    // All four flags go out in one apply, so readers see them together; apply
                    // writes to disk in the background but updates the in-memory values at once.
                    editor.apply();
                } else {
                    userPreferences.logout1(Home.this, deal.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetDeal> call, Throwable t) {
                // A network failure only shows a toast; flags from an earlier run stay as they
                // were and the user stays signed in.
                Toast.makeText(Home.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
