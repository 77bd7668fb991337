/*
 * Covers the password change flow end to end against the stub back end. Checking the current
 * password makes the server send a PIN and shows the PIN field; the same verify button then checks
 * the PIN and opens NewPswd, which saves the new password and restarts Login on a cleared task.
 * The tests confirm the old password is refused afterwards and that a wrong password or PIN stops
 * the flow. The base resets the seed before each test, so the changed password does not carry
 * over.
 */
package com.weldazo.njwelly.ChangePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.Package_UserLogin.Login;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChangePswdTest extends AppTestBase {

    /**
     * Sets text on any TextView found under the given view.
     */
    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The server's answer to a click (shown once the progress dialog gives way). */
    private static String answer(View button) {
        // Clicks, then waits for the next dialog that is not the progress dialog and returns its
        // text.
        button.performClick();
        return dialogMessage();
    }

    /**
     * Opens the screen, checks that the user name is filled in, passes the current password and
     * expects the PIN step; the same btn_vrfy serves both steps.
     */
    private static ChangePswd checked(Home home) {
        ChangePswd screen = open(home, R.id.btn_password, ChangePswd.class);
        View root = screen.getWindow().getDecorView();
        assertEquals("owner", text(root, R.id.txt_swid));
        type(root, R.id.txt_pswd, "gold@123");
        assertEquals("A PIN has been sent to your registered mobile number", answer(root.findViewById(R.id.btn_vrfy)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_pin).getVisibility());
        return screen;
    }

    @Test
    public void newPasswordSignsInAndTheOldOneIsRefused() {
        ChangePswd screen = checked(signIn("owner", "gold@123"));
        // server.pin returns the PIN the stub issued for this user in the step above.
        type(screen.getWindow().getDecorView(), R.id.txt_pin, server.pin("owner"));
        screen.findViewById(R.id.btn_vrfy).performClick();
        // Waits on this screen's own started-activity queue, since the app-wide queue read by next
        // is consumed when read.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        NewPswd newPswd = next(NewPswd.class);
        type(newPswd.getWindow().getDecorView(), R.id.txt_pswd, "gold@456");
        newPswd.findViewById(R.id.btn_vrfy).performClick();
        waitUntil(() -> shadowOf(newPswd).peekNextStartedActivity() != null);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());
        // The exact flags show the back stack is cleared, so Back from Login cannot return to the
        // signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
        type(login.getWindow().getDecorView(), R.id.txt_username, "owner");
        type(login.getWindow().getDecorView(), R.id.txt_password, "gold@123");
        // The old password must now be refused by the server.
        assertEquals("Invalid user name or password", answer(login.findViewById(R.id.btn_login)));
        type(login.getWindow().getDecorView(), R.id.txt_password, "gold@456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // A successful sign-in stores the typed user name as swid.
        assertEquals("owner", prefs().getString("swid", null));
    }

    @Test
    public void wrongPasswordOrPinIsRefused() {
        Home home = signIn("owner", "gold@123");
        ChangePswd wrong = open(home, R.id.btn_password, ChangePswd.class);
        // Differs from the seeded password in its last character only; the PIN field must stay
        // GONE.
        type(wrong.getWindow().getDecorView(), R.id.txt_pswd, "gold@124");
        assertEquals("Invalid user name or password", answer(wrong.findViewById(R.id.btn_vrfy)));
        assertEquals(View.GONE, wrong.findViewById(R.id.txt_pin).getVisibility());

        ChangePswd screen = checked(home);
        String pin = server.pin("owner");
        // Picks a PIN that surely differs from the issued one: if the issued PIN is "0000", "1111"
        // is used.
        type(screen.getWindow().getDecorView(), R.id.txt_pin, pin.equals("0000") ? "1111" : "0000");
        assertEquals("Wrong PIN", answer(screen.findViewById(R.id.btn_vrfy)));
        // A wrong PIN starts no screen; earlier next calls have already taken the Home and
        // ChangePswd starts off the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
