/*
 * Drives the day book from Home through the date picker and into the voucher screens, checking
 * totals per voucher type for a picked day. dayBook is the shared entry point. It waits for the
 * first list load, picks the date and idles the main looper before returning. The owner sign-in
 * drills from a type row into Day_One, and the counter sign-in drills into Dbk3Activity, each with
 * its own row ids. The last test fails the dbk, dbk2 and dbk3 routes and checks that each of the
 * three screens leaves its list without an adapter.
 */
package com.weldazo.njwelly.MYDay_Summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.DBK3.Dbk3Activity;
import com.weldazo.njwelly.Day_Summary_One.Day_One;
import com.weldazo.njwelly.Day_Summary_Two.Day_Two;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DaySummaryTest extends AppTestBase {

    /** Opens the day book from Home and picks a date in the picker (month 1-12). */
    private DaySummary dayBook(String user, String password, int day, int month) {
        DaySummary screen = open(signIn(user, password), R.id.btn_daybook, DaySummary.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Lets the opening load finish first, so later row counts reflect the picked day's reload
        // rather than the opening one.
        waitUntil(() -> list.getAdapter() != null);
        screen.findViewById(R.id.date_box).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 11 is passed as 10 (November). The year
        // is fixed to match the test data's dates.
        picker.updateDate(2026, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button, including the date
        // text update, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.recycle);
    }

    @Test
    public void goldTotalsPerTypeOpenTheVouchersOfDayOne() {
        DaySummary screen = dayBook("owner", "gold@123", 3, 11);
        assertEquals("03-11-2026", text(screen.getWindow().getDecorView(), R.id.date_box));
        waitUntil(() -> count(list(screen)) == 3);
        // 03-11-2026: ISSUE 25 g; PURCHASE -100 g, -1500; SALE 10.5 + 4.2 g, 4500 + 1500
        View sale = row(list(screen), 2);
        assertEquals("SALE", text(sale, R.id.vtype));
        // The SALE fine is the sum of its two vouchers, 10.5 + 4.2 = 14.700, shown to three
        // decimals. The amount is 4500 + 1500 = 6000, shown with no decimals.
        assertEquals("14.700", text(sale, R.id.fine1));
        assertEquals("6000", text(sale, R.id.amount));
        // Purchase totals keep their negative sign in both the weight and the amount columns.
        assertEquals("-100.000", text(row(list(screen), 1), R.id.fine1));
        assertEquals("-1500", text(row(list(screen), 1), R.id.amount));

        // Tapping the row container opens Day_One for SALE on that date. Its title shows the type,
        // and its list holds the two SALE vouchers.
        sale.findViewById(R.id.ll).performClick();
        Day_One one = next(Day_One.class);
        assertEquals("SALE", text(one.getWindow().getDecorView(), R.id.ledgerdetails));
        waitUntil(() -> count(list(one)) == 2);
        View first = row(list(one), 0);
        assertEquals("S-101", text(first, R.id.refno));
        assertEquals("Ramesh Patel", text(first, R.id.acno));
        assertEquals("11.200", text(first, R.id.grwt));
        assertEquals("10.500", text(first, R.id.gold));
        // A gold-only voucher shows silver as 0.000 rather than blank.
        assertEquals("0.000", text(first, R.id.silver));
        assertEquals("4500", text(first, R.id.amount));
        assertEquals("22K necklace", text(first, R.id.narr));
    }

    @Test
    public void oneMetalUserOpensDbk3WithTheTotals() {
        DaySummary screen = dayBook("counter", "silver@123", 10, 11);
        waitUntil(() -> count(list(screen)) == 3);
        // 10-11-2026, metal totals: PURCHASE -8; RECEIPT -5 - 20.5, -2000 - 950; SALE 120.5
        View receipt = row(list(screen), 1);
        assertEquals("RECEIPT", text(receipt, R.id.vtype));
        // RECEIPT sums two vouchers: -5 - 20.5 = -25.500 and -2000 - 950 = -2950.
        assertEquals("-25.500", text(receipt, R.id.fine1));
        assertEquals("-2950", text(receipt, R.id.amount));

        // For the counter sign-in, the type row opens Dbk3Activity instead of Day_One.
        receipt.findViewById(R.id.ll).performClick();
        Dbk3Activity dbk3 = next(Dbk3Activity.class);
        waitUntil(() -> count(list(dbk3)) == 2);
        View second = row(list(dbk3), 1);
        assertEquals("R-203", text(second, R.id.txt_refno));
        assertEquals("Kiran Desai", text(second, R.id.txt_cname));
        assertEquals("-20.500", text(second, R.id.txt_total));
        // Row 1 is the second receipt, R-203; its total and amount are the -20.5 and -950 parts of
        // the totals above.
        assertEquals("-21.000", text(second, R.id.txt_gwt));
        assertEquals("-950", text(second, R.id.txt_amount));
    }

    @Test
    public void pickerReopensOnThePickedDayAndEachPickReloads() {
        DaySummary screen = dayBook("owner", "gold@123", 3, 11);
        waitUntil(() -> count(list(screen)) == 3);
        screen.findViewById(R.id.date_box).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Reopening the picker starts it on the last picked day, 3, not on today.
        assertEquals(3, picker.getDatePicker().getDayOfMonth());
        // Zero-based month 10 is November. 4 November has no vouchers, so the reload empties the
        // list.
        picker.updateDate(2026, 10, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("04-11-2026", text(screen.getWindow().getDecorView(), R.id.date_box));
        waitUntil(() -> count(list(screen)) == 0);
    }

    @Test
    public void opensOnToday() {
        DaySummary screen = open(signIn("owner", "gold@123"), R.id.btn_daybook, DaySummary.class);
        waitUntil(() -> list(screen).getAdapter() != null);
        Calendar today = Calendar.getInstance();
        // The expected text is built from the device clock in the same dd-MM-yyyy pattern the date
        // box uses, so the test needs no fixed date.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(today.getTime()), text(screen.getWindow().getDecorView(), R.id.date_box));
        screen.findViewById(R.id.date_box).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        assertEquals(today.get(Calendar.MONTH), picker.getDatePicker().getMonth());
    }

    /**
     * Builds the intent the voucher screens read: the voucher type under "vtype" and the day as
     * dd-MM-yyyy under "tdate".
     */
    private static Intent day(Class<?> screen, String vtype, String tdate) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("vtype", vtype).putExtra("tdate", tdate);
    }

    @Test
    public void errorStatusLeavesEachDayBookScreenEmpty() {
        com.weldazo.njwelly.Home.Home home = signIn("owner", "gold@123");
        // The routes are failed after sign-in, so only the day book loads receive the error
        // status.
        server.failRoutes("dbk", "dbk2", "dbk3");
        DaySummary screen = open(home, R.id.btn_daybook, DaySummary.class);
        // The progress dialog closing marks the failed load as handled; after that the list must
        // still have no adapter.
        waitUntil(() -> !screen.pdialog.isShowing());
        assertNull(list(screen).getAdapter());
        // Day_One and Day_Two are built directly from an intent, because no summary row exists to
        // tap.
        Day_One one = Robolectric.buildActivity(Day_One.class, day(Day_One.class, "SALE", "03-11-2026")).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(list(one).getAdapter());
        Day_Two two = Robolectric.buildActivity(Day_Two.class, day(Day_Two.class, "SALE", "03-11-2026")).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(list(two).getAdapter());
    }
}
