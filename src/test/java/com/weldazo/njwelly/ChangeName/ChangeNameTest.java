/*
 * Drives the ChangeName screen against the stub back end seeded with two users whose settings
 * differ. Each test signs in, waits for the screen to load the stored name and radio choices,
 * changes them and submits. reloadFlags then makes a fresh Home fetch the flags, so the asserted
 * values come from the server and not from earlier writes. The base resets the seed before every
 * test, so edits made in one test do not reach the other.
 */
package com.weldazo.njwelly.ChangeName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangeNameTest extends AppTestBase {

    /**
     * Reads whether the radio button with the given id is selected on the screen.
     */
    private static boolean checked(ChangeName screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    private static EditText name(ChangeName screen) {
        return screen.findViewById(R.id.txt_changename);
    }

    /** Flags as Home reads them from deal.php afresh. */
    private static void reloadFlags() {
        // Removing "deal" first lets the wait below tell a fresh reply from the old value; commit
        // is synchronous, so the key is gone before Home starts.
        prefs().edit().remove("deal").commit();
        // The cid is still set, so this Home skips Login and sends the deal request.
        Robolectric.buildActivity(Home.class).setup();
        waitUntil(() -> prefs().contains("deal"));
    }

    @Test
    public void submittedNameAndFlagsAreSeenOnTheNextRead() {
        Home home = signIn("owner", "gold@123");
        ChangeName screen = open(home, R.id.btn_settings, ChangeName.class);
        // The screen fills its fields from a background request, so the test polls until the
        // seeded name shows.
        waitUntil(() -> name(screen).getText().toString().equals("Shree Ganesh Jewellers"));
        assertTrue(checked(screen, R.id.both) && checked(screen, R.id.drcr) && checked(screen, R.id.btn_visible)
                && checked(screen, R.id.ndisplay) && checked(screen, R.id.btn_whatsapp));

        name(screen).setText("Ganesh Gold House");
        // Each click selects the other button of its radio group, switching three of the settings.
        screen.findViewById(R.id.single).performClick();
        screen.findViewById(R.id.balance).performClick();
        screen.findViewById(R.id.btn_bwhatsapp).performClick();
        screen.findViewById(R.id.submit).performClick();
        // dialogMessage waits past the progress dialog to the server's answer.
        assertEquals("Changes Need To Restart Application", dialogMessage());
        // The whatsapp choice is saved locally during submit, before any reload.
        assertEquals("1", prefs().getString("whatsapp", null));

        reloadFlags();
        // Choosing single and balance reads back as "0" for deal and drcr; the flags not touched
        // stay "1".
        assertEquals("0", prefs().getString("deal", null));
        assertEquals("0", prefs().getString("drcr", null));
        assertEquals("1", prefs().getString("city", null));
        assertEquals("1", prefs().getString("ldisplay", null));
        ChangeName again = open(home, R.id.btn_settings, ChangeName.class);
        waitUntil(() -> name(again).getText().toString().equals("Ganesh Gold House"));
        assertTrue(checked(again, R.id.single) && checked(again, R.id.balance) && checked(again, R.id.btn_bwhatsapp));
    }

    @Test
    public void emptyNameIsRefusedAndFlagsStay() {
        // This seeded user starts with the opposite choices, so clicking both would change deal.
        Home home = signIn("counter", "silver@123");
        ChangeName screen = open(home, R.id.btn_settings, ChangeName.class);
        waitUntil(() -> name(screen).getText().toString().equals("Ganesh Counter"));
        assertTrue(checked(screen, R.id.single) && checked(screen, R.id.balance) && checked(screen, R.id.nvisible)
                && checked(screen, R.id.btn_display));

        name(screen).setText("");
        screen.findViewById(R.id.both).performClick();
        screen.findViewById(R.id.submit).performClick();
        // An empty name is refused, and deal still reads "0" after reload, so the click on both
        // was not saved.
        assertEquals("Please enter a name", dialogMessage());
        reloadFlags();
        assertEquals("0", prefs().getString("deal", null));
    }
}
