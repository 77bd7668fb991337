/*
 * Exercises the home screen's navigation and session handling. It checks that each menu button
 * starts its matching activity. A stored user id that the server refuses must show the server's
 * message, clear that id and lead to login. Logout must ask for confirmation through a yes/no
 * dialog before home finishes and login is reached. Each test drives the activity through the
 * shared test base and reads the intents Robolectric records on the application.
 */
package com.weldazo.njwelly.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.weldazo.njwelly.AppTestBase;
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
import com.weldazo.njwelly.SaudaActivity.SaudaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTestBase {

    @Test
    public void everyButtonOpensItsScreen() {
        Home home = signIn("owner", "gold@123");
        // The button and screen arrays are paired by index, so an entry added to one must go into
        // the other at the same position, or the loop compares a button with the wrong screen.
        int[] buttons = {R.id.btn_outstanding, R.id.btn_ledger, R.id.btn_stock, R.id.btn_daybook, R.id.btn_sauda,
                R.id.btn_approval, R.id.btn_delmodify, R.id.btn_reminder, R.id.btn_settings, R.id.btn_password};
        Class<?>[] screens = {Outstandingmain.class, MyLedger.class, StockHome.class, DaySummary.class, SaudaActivity.class,
                PenApprovalList.class, DelModify.class, Reminder.class, ChangeName.class, ChangePswd.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // consumed before the next button is pressed.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void refusedFlagsShowTheServersMessageThenLogin() {
        // The unknown id is planted both in the raw preferences and in UserPreferences before Home
        // is built, so the screen's startup check sees it on its first pass.
        prefs().edit().putString("swid", "ghost").apply();
        UserPreferences user = new UserPreferences(RuntimeEnvironment.getApplication());
        user.setKeyUserCid("ghost");
        // Home is built directly rather than through signIn, so no successful login can overwrite
        // the planted id.
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        Dialog alert = dialog();
        assertEquals("Unknown user, please sign in again", text(alert.getWindow().getDecorView(), R.id.message));
        // The refused response must not leave a "deal" preference behind.
        assertFalse(prefs().contains("deal"));
        alert.findViewById(R.id.yes).performClick();
        next(Login.class);
        assertTrue(home.isFinishing());
        // Confirming the alert empties the stored user id, so the refused id is not reused on the
        // next launch.
        assertEquals("", user.getKeyUserCid());
    }

    @Test
    public void logoutAsksThenLeadsToLogin() {
        Home home = signIn("owner", "gold@123");
        home.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = dialog();
        assertEquals("Are you sure you want to Logout ?", text(confirm.getWindow().getDecorView(), R.id.message));

        // Pressing No only closes the dialog: home keeps running and the signed-in id is
        // untouched.
        confirm.findViewById(R.id.No).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(home.isFinishing());
        assertEquals("owner", new UserPreferences(home).getKeyUserCid());

        home.findViewById(R.id.btn_logout).performClick();
        dialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
        // Confirming finishes this Home and starts a fresh Home, which in turn starts Login and
        // finishes itself; the intents are expected in that order.
        Home again = next(Home.class);
        next(Login.class);
        assertTrue(again.isFinishing());
    }
}
