/*
 * Runs the ledger scenarios again on the one-metal screen opened by the counter user, reusing
 * LedgerDetailsTest's static helpers. One metal column shows each voucher's metal total, so the
 * top box sums gold and silver together. The reminder message uses a different shop name and still
 * lists gold and silver separately. A PDF export of a narrowed range must hold only that range's
 * rows and leave the full ledger loaded for the next range.
 */
package com.weldazo.njwelly.Ledger_Details1;

import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.label;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.openLedger;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.pdfFolder;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.pick;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.press;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.sharedPdf;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.shown;
import static com.weldazo.njwelly.Ledger_Details.LedgerDetailsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class LedgerDetails1Test extends AppTestBase {

    private static LedgerDetails1 ramesh() {
        return openLedger("counter", "silver@123", "Ramesh Patel", LedgerDetails1.class);
    }

    /** Narrows the ledger to 05-11-2026 .. 30-11-2026 through the filter menu. */
    private static Dialog narrowToNovember(LedgerDetails1 screen) {
        shadowOf(screen).clickMenuItem(R.id.filter);
        Dialog range = dialog();
        pick(range, R.id.from, 5, 11, 2026);
        pick(range, R.id.to, 30, 11, 2026);
        return range;
    }

    @Test
    public void showsOneMetalEntriesAndBalancesAndFlipsTheOrder() {
        LedgerDetails1 screen = ramesh();
        RecyclerView entries = screen.findViewById(R.id.recycle);
        assertEquals(3, count(entries));
        View first = row(entries, 0);
        assertEquals("S-108", text(first, R.id.refno));
        assertEquals("250.000", text(first, R.id.gold));          // the metal total
        assertEquals("1800", text(first, R.id.amount));
        // R-201's gold going out shows as a negative metal value.
        assertEquals("-5.000", text(row(entries, 1), R.id.gold));

        assertTrue(((LinearLayoutManager) entries.getLayoutManager()).getReverseLayout());
        assertEquals("Cl. Bal.", shown(screen, R.id.open_title));
        assertEquals(255.5, value(screen, R.id.open_gold), 1e-9);   // 10.5 - 5 + 250
        assertEquals(4300, value(screen, R.id.open_amt), 0);
        // With no range, the bottom box's opening metal balance is zero.
        assertEquals(0, value(screen, R.id.clos_gold), 0);

        screen.findViewById(R.id.down).performClick();
        assertEquals("0", prefs().getString("order", null));
        assertFalse(((LinearLayoutManager) entries.getLayoutManager()).getReverseLayout());
        assertEquals("Open Bal.", shown(screen, R.id.open_title));
        assertEquals("Cl. Bal.", shown(screen, R.id.close_title));
        assertEquals(255.5, value(screen, R.id.clos_gold), 1e-9);
        assertEquals(4300, value(screen, R.id.clos_amt), 0);
    }

    @Test
    public void dateRangeRefusesOutsideDatesAndSplitsOpeningFromClosing() {
        LedgerDetails1 screen = ramesh();
        shadowOf(screen).clickMenuItem(R.id.filter);
        Dialog range = dialog();
        // A to-date after the last entry is refused, and the label keeps the last entry's date.
        pick(range, R.id.to, 1, 1, 2027);
        assertEquals("Please select Date Before 08-12-2026 and after03-11-2026", ShadowToast.getTextOfLatestToast());
        assertEquals("08-12-2026", label(range, R.id.to));
        // Cancelling closes this dialog, so narrowToNovember works on a freshly opened one.
        press(range, DialogInterface.BUTTON_NEGATIVE);

        press(narrowToNovember(screen), DialogInterface.BUTTON_POSITIVE);
        RecyclerView entries = screen.findViewById(R.id.recycle);
        assertEquals(1, count(entries));
        assertEquals("R-201", text(row(entries, 0), R.id.refno));
        assertEquals(5.5, value(screen, R.id.open_gold), 1e-9);     // closing: 10.5 - 5
        assertEquals(2500, value(screen, R.id.open_amt), 0);
        assertEquals(10.5, value(screen, R.id.clos_gold), 1e-9);    // opening: S-101 alone
        assertEquals(4500, value(screen, R.id.clos_amt), 0);
    }

    @Test
    public void rangeAfterAnEmptyRangeKeepsItsOwnBalances() {
        LedgerDetails1 screen = ramesh();
        Dialog range = narrowToNovember(screen);
        // Moving the start past R-201 leaves the range with no entries.
        pick(range, R.id.from, 12, 11, 2026);     // no entry from 12-11 to 30-11
        press(range, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(screen.findViewById(R.id.recycle)));

        // A fresh narrowing gives the same balances as the direct range test, so the empty range
        // left no stale totals.
        press(narrowToNovember(screen), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(screen.findViewById(R.id.recycle)));
        assertEquals(5.5, value(screen, R.id.open_gold), 1e-9);
        assertEquals(2500, value(screen, R.id.open_amt), 0);
        assertEquals(10.5, value(screen, R.id.clos_gold), 1e-9);
        assertEquals(4500, value(screen, R.id.clos_amt), 0);
    }

    @Test
    public void dialSmsAndWhatsAppUseTheAccountsNumberAndTemplate() {
        LedgerDetails1 screen = ramesh();
        waitUntil(() -> screen.mobile != null && screen.amount != null && screen.nameset != null);
        screen.findViewById(R.id.call).performClick();
        assertEquals("tel:9876543210", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The top box combines the metals, but the message still lists gold 5.500 and silver
        // 250.000 separately, with the amount 4300.
        String message = "Dear Ramesh Patel ,\nReminder for balance\nPlease pay balance of , Gold 5.500 , Silver 250.000, Amount Rs. 4300"
                + "\n\nPlease Check and Confirm\nGanesh Counter";
        screen.findViewById(R.id.sms).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:9876543210", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));

        // With no "whatsapp" preference, the plain WhatsApp package is used; installing it lets
        // the click start the view intent.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.whatsapp).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", view.getPackage());
        assertEquals("http://api.whatsapp.com/send?phone=919876543210&text=" + Uri.encode(message), view.getDataString());
    }

    @Test
    public void pdfOfTheNarrowedLedgerHoldsItsRowsAndTotals() throws IOException {
        // The stored "1" switches the share target to WhatsApp Business.
        prefs().edit().putString("whatsapp", "1").commit();
        File folder = pdfFolder();
        LedgerDetails1 screen = ramesh();
        press(narrowToNovember(screen), DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.pdf_btn).performClick();
        String pdf = sharedPdf(folder, "Ramesh Patel", "com.whatsapp.w4b");
        assertTrue(pdf, pdf.startsWith("Ramesh Patel\nRef No Gold Silver Amount Date Narr\nR-201 -5.000 0.000 -2000 10-11-2026 Old gold and"));
        assertFalse(pdf, pdf.contains("S-101") || pdf.contains("S-108"));
        // The totals equal R-201 alone, so the export reads the narrowed rows rather than the full
        // ledger.
        assertTrue(pdf, pdf.contains("Total -5.000 0.000 -2000.000"));

        // the whole ledger is still there for the next range
        press(narrowToNovember(screen), DialogInterface.BUTTON_POSITIVE);
        // Narrowing again still gives S-101's 10.5 g as the opening balance, so the export did not
        // replace the loaded ledger.
        assertEquals(10.5, value(screen, R.id.clos_gold), 1e-9);
    }

    @Test
    public void aFailedLedgerLoadClosesItsDialogAndLeavesTheButtonsSafe() {
        // The one-metal screen loads from its own route, so this test fails that route rather than
        // the two-metal one.
        server.failRoutes("ledger_details2");
        signIn("counter", "silver@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LedgerDetails1.class).putExtra("cname", "Ramesh Patel");
        LedgerDetails1 screen = Robolectric.buildActivity(LedgerDetails1.class, intent).setup().get();
        settle();
        assertFalse(screen.pdialog.isShowing());
        screen.findViewById(R.id.up).performClick();
        screen.findViewById(R.id.down).performClick();
        screen.findViewById(R.id.pdf_btn).performClick();
        shadowOf(screen).clickMenuItem(R.id.filter);
        assertEquals(0, count(screen.findViewById(R.id.recycle)));
    }

    @Test
    public void failedNumberDetailsAndNameRequestsLeaveSmsAndWhatsAppIdle() {
        server.failRoutes("getmobile", "getDetails", "get_name");
        LedgerDetails1 screen = ramesh();
        settle();
        // A null number confirms the failed request left the field unset.
        assertNull(screen.mobile);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // WhatsApp is installed, so the lack of a started activity comes from the missing data,
        // not the missing app.
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.sms).performClick();
        screen.findViewById(R.id.whatsapp).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pdfIntoAnUnwritableFolderShowsWhyInsteadOfCrashing() throws IOException {
        File folder = pdfFolder();
        LedgerDetails1 screen = ramesh();
        // pdfFolder has just emptied the folder, so it can be deleted and replaced by a plain file
        // of the same name.
        folder.delete();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());       // a file where the folder should be
        try {
            screen.findViewById(R.id.pdf_btn).performClick();
            // The error toast includes the file being written, which starts with the account name
            // and an underscore.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Ramesh Patel_"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Removing the file in finally lets later exports create the folder again.
            folder.delete();
        }
    }
}
