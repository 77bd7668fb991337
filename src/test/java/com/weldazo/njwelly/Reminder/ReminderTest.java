package com.weldazo.njwelly.Reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReminderTest extends AppTestBase {

    /** Picks a date once the load before has finished, and waits for the load it starts. */
    private static void pick(Reminder screen, int button, int year, int month, int day) {
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks 01/12/2026 to 31/12/2026 and returns the list, checking its row count. */
    private static RecyclerView december(Reminder screen, int rows) {
        pick(screen, R.id.from, 2026, 11, 1);
        pick(screen, R.id.to, 2026, 11, 31);
        RecyclerView list = screen.findViewById(R.id.recycle);
        assertEquals(rows, count(list));
        return list;
    }

    private static AlertDialog edit(RecyclerView list, int pos) {
        row(list, pos).findViewById(R.id.ll).performClick();
        AlertDialog dialog = (AlertDialog) dialog();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void editedReminderIsShownWhenTheListReopens() {
        Home home = signIn("owner", "gold@123");
        Reminder screen = open(home, R.id.btn_reminder, Reminder.class);
        RecyclerView list = december(screen, 2);
        assertEquals("20/12/2026", text(row(list, 0), R.id.tdate));
        assertEquals("Collect balance from Ramesh Patel", text(row(list, 0), R.id.narr));
        assertEquals("08/12/2026", text(row(list, 0), R.id.dtime));
        assertEquals("17:00", text(row(list, 1), R.id.ttime));
        assertEquals(" ", text(row(list, 0), R.id.wise));
        assertEquals("Monthly", text(row(list, 1), R.id.wise));

        AlertDialog dialog = edit(list, 1);
        assertEquals("28/12/2026", ((EditText) dialog.findViewById(R.id.date)).getText().toString());
        ((EditText) dialog.findViewById(R.id.particulars)).setText("Hallmark batch pickup, 40 pcs");
        ((Spinner) dialog.findViewById(R.id.repeat)).setSelection(3);
        waitUntil(() -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(screen::isFinishing);

        RecyclerView again = december(next(Reminder.class), 2);
        assertEquals("Hallmark batch pickup, 40 pcs", text(row(again, 1), R.id.narr));
        assertEquals("Quarterly", text(row(again, 1), R.id.wise));
        assertEquals("28/12/2026", text(row(again, 1), R.id.tdate));
    }

    @Test
    public void rangeNarrowsAndEmptyParticularIsRefused() {
        Home home = signIn("owner", "gold@123");
        Reminder screen = open(home, R.id.btn_reminder, Reminder.class);
        pick(screen, R.id.from, 2027, 0, 1);
        pick(screen, R.id.to, 2027, 11, 31);
        RecyclerView list = screen.findViewById(R.id.recycle);
        assertEquals(2, count(list));
        assertEquals("Locker rent due", text(row(list, 0), R.id.narr));
        assertEquals("Renew shop insurance", text(row(list, 1), R.id.narr));

        AlertDialog dialog = edit(list, 0);
        EditText particular = dialog.findViewById(R.id.particulars);
        particular.setText("");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enter Particular", particular.getError().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(screen, R.id.to, 2027, 0, 31);
        assertEquals(1, count(list));
        assertEquals("Locker rent due", text(row(list, 0), R.id.narr));
    }

    @Test
    public void clearedDaysAreRefusedAndTheDialogStaysOpen() {
        Home home = signIn("owner", "gold@123");
        Reminder screen = open(home, R.id.btn_reminder, Reminder.class);
        AlertDialog dialog = edit(december(screen, 2), 0);
        EditText days = dialog.findViewById(R.id.day);
        Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        days.requestFocus();
        days.setText("");
        dialog.findViewById(R.id.particulars).requestFocus();
        assertFalse(ok.isEnabled());

        ((Spinner) dialog.findViewById(R.id.repeat)).setSelection(2);
        waitUntil(ok::isEnabled);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enter valid days", days.getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
