package com.weldazo.njwelly.Package_UserLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTestBase {

    @Test
    public void signInStoresTheConnectionAndFlags() {
        signIn("owner", "gold@123");
        assertEquals("owner", prefs().getString("swid", null));
        assertEquals("ganesh_jewellers", prefs().getString("database", null));
        assertEquals("1", prefs().getString("deal", null));
        assertEquals("1", prefs().getString("drcr", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Robolectric.buildActivity(Home.class).setup();
        Login login = next(Login.class);
        ((TextView) login.findViewById(R.id.txt_username)).setText("owner");
        ((TextView) login.findViewById(R.id.txt_password)).setText("nope");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid user name or password", dialogMessage());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedOnTheSpot() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.txt_username)).setText("owner");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter password", ((TextView) login.findViewById(R.id.txt_password)).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
