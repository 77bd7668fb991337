/*
 * Tests the two-metal ledger screen and holds static helpers that the one-metal tests import.
 * openLedger walks from sign-in through the account list. pick and press drive the date-range
 * dialog, and value parses the numbers in the balance boxes. pdfFolder and sharedPdf redirect
 * external storage, then read back the exported PDF and its share intent. The tests run against
 * seeded vouchers and cover balance boxes, order flipping, range checks with the opening/closing
 * split, category sorting, contact intents, PDF content and failed server routes.
 */
package com.weldazo.njwelly.Ledger_Details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Ledger.MyLedger;
import com.weldazo.njwelly.R;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LedgerDetailsTest extends AppTestBase {

    /** Signs in, taps the account in the ledger list and returns its ledger screen once loaded. */
    public static <T extends Activity> T openLedger(String user, String password, String account, Class<T> screen) {
        MyLedger ledger = open(signIn(user, password), R.id.btn_ledger, MyLedger.class);
        RecyclerView list = ledger.findViewById(R.id.recycle);
        waitUntil(() -> count(list) > 0);
        // Any row whose name starts with the account is clicked, which lets the owner's "Name
        // (City)" rows match; the prefix must therefore be unique among the seeded accounts.
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            if (text(row, R.id.cname).startsWith(account)) row.performClick();
        }
        T details = next(screen);
        // The details screen is returned only after its entries have loaded, so an account with no
        // entries would not get past this wait.
        waitUntil(() -> count(details.findViewById(R.id.recycle)) > 0);
        return details;
    }

    public static String shown(Activity screen, int id) {
        // Reading from the content root lets the text helper reach any view in the activity by id.
        return text(screen.findViewById(android.R.id.content), id);
    }

    /** The number a balance box shows ("G 5.500" gives 5.5). */
    public static double value(Activity screen, int id) {
        // substring(2) drops the one-letter tag and the space after it, and trim removes any
        // further padding: "S  250.000" gives " 250.000", then 250.0.
        return Double.parseDouble(shown(screen, id).substring(2).trim());
    }

    /** Picks a date in the from/to picker of the date-range dialog (month 1-12). */
    public static void pick(Dialog range, int button, int day, int month, int year) {
        range.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month passed in as 1-12 is shifted down by one.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback and any toast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void press(Dialog dialog, int which) {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Downloads/owner of a fixed storage root that the FileProvider's external-path also sees. */
    public static File pdfFolder() {
        Path root = Paths.get("target/ledger-storage").toAbsolutePath();
        // Both the legacy external storage root and the public directory point at one folder, so
        // the export lands there whichever API the screen calls.
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        File folder = root.resolve("Download/owner").toFile();
        File[] old = folder.listFiles();
        // Clearing earlier exports lets sharedPdf insist on exactly one file; only top-level files
        // are removed.
        if (old != null) for (File f : old) f.delete();
        // Granting the write permission up front keeps the export from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return folder;
    }

    /** The one PDF written, after checking that the chooser shares it through the FileProvider. */
    public static String sharedPdf(File folder, String account, String whatsappPackage) throws IOException {
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name must be the account, an underscore, eight digits, an underscore, six digits and
        // ".pdf"; the file name is also the assertion's failure message.
        assertTrue(files[0].getName(), files[0].getName().matches(account + "_\\d{8}_\\d{6}\\.pdf"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(whatsappPackage, share.getPackage());
        // Uri.encode turns the spaces in the file name into %20, which the provider's content URI
        // must match; the "owner" path segment matches the folder name.
        assertEquals(Uri.parse("content://com.weldazo.njwelly.provider/owner/" + Uri.encode(files[0].getName())),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // try-with-resources closes the PDFBox document. The stripped text puts each table row on
        // its own line, which the tests then match by substring.
        try (PDDocument doc = Loader.loadPDF(files[0])) {
            return new PDFTextStripper().getText(doc);
        }
    }

    @Test
    public void showsEntriesAndBalancesAndFlipsTheOrder() {
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        RecyclerView entries = screen.findViewById(R.id.recycle);
        // Ramesh Patel's vouchers, newest first
        assertEquals(3, count(entries));
        View first = row(entries, 0);
        assertEquals("S-108", text(first, R.id.refno));
        assertEquals("250.000", text(first, R.id.silver));
        assertEquals("1800", text(first, R.id.amount));

        // no order saved: list drawn from the bottom, closing balance in the top box
        assertTrue(((LinearLayoutManager) entries.getLayoutManager()).getReverseLayout());
        assertEquals("Cl. Bal.", shown(screen, R.id.open_title));
        assertEquals("G 5.500", shown(screen, R.id.open_gold));       // 10.5 - 5
        assertEquals("S  250.000", shown(screen, R.id.open_sil));
        assertEquals("A 4300", shown(screen, R.id.open_amt));        // 4500 - 2000 + 1800
        assertEquals("Open Bal.", shown(screen, R.id.close_title));
        // With no range chosen, the bottom box holds an opening balance of zero.
        assertEquals(0, value(screen, R.id.clos_amt), 0);

        // Tapping down saves order "0" and draws the list top-down, so the boxes swap labels: the
        // top box becomes the opening balance (0) and the bottom box the closing balance (4300).
        screen.findViewById(R.id.down).performClick();
        assertEquals("0", prefs().getString("order", null));
        assertFalse(((LinearLayoutManager) entries.getLayoutManager()).getReverseLayout());
        assertEquals("Open Bal.", shown(screen, R.id.open_title));
        assertEquals("Cl. Bal.", shown(screen, R.id.close_title));
        assertEquals(4300, value(screen, R.id.clos_amt), 0);
        assertEquals(0, value(screen, R.id.open_amt), 0);

        // Tapping up saves "1", which brings back the reversed layout and puts the closing balance
        // on top again.
        screen.findViewById(R.id.up).performClick();
        assertEquals("1", prefs().getString("order", null));
        assertEquals("Cl. Bal.", shown(screen, R.id.open_title));
        assertEquals(4300, value(screen, R.id.open_amt), 0);
    }

    @Test
    public void dateRangeRefusesOutsideDatesAndSplitsOpeningFromClosing() {
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        shadowOf(screen).clickMenuItem(R.id.filter);
        Dialog range = dialog();
        // Before any choice, the range dialog spans the first entry's date to the last entry's
        // date.
        assertEquals("03-11-2026", label(range, R.id.from));
        assertEquals("08-12-2026", label(range, R.id.to));

        pick(range, R.id.from, 9, 12, 2026);      // the day after the last entry
        assertEquals("Please select Date Before 08-12-2026 and after03-11-2026", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the label at its previous value.
        assertEquals("03-11-2026", label(range, R.id.from));

        pick(range, R.id.from, 5, 11, 2026);
        pick(range, R.id.to, 30, 11, 2026);
        press(range, DialogInterface.BUTTON_POSITIVE);
        RecyclerView entries = screen.findViewById(R.id.recycle);
        // Only R-201 falls inside the chosen range; S-101 comes before it and S-108 after it.
        assertEquals(1, count(entries));
        assertEquals("R-201", text(row(entries, 0), R.id.refno));
        // opening = S-101 (10.5 g, 4500); closing = S-101 + R-201 (5.5 g, 2500)
        assertEquals("G 5.500", shown(screen, R.id.open_gold));
        assertEquals("A 2500", shown(screen, R.id.open_amt));
        assertEquals("G 10.500", shown(screen, R.id.clos_gold));
        assertEquals(4500, value(screen, R.id.clos_amt), 0);
    }

    @Test
    public void rangeAfterAnEmptyRangeKeepsItsOwnBalances() {
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        shadowOf(screen).clickMenuItem(R.id.filter);
        Dialog range = dialog();
        // The chosen range holds no entries.
        pick(range, R.id.from, 12, 11, 2026);     // no entry from 12-11 to 30-11
        pick(range, R.id.to, 30, 11, 2026);
        press(range, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(screen.findViewById(R.id.recycle)));

        shadowOf(screen).clickMenuItem(R.id.filter);
        range = dialog();
        // Only the start is picked this time, yet the single resulting row shows the end still
        // excludes S-108. Balances equal to the previous test show the empty range left nothing
        // stale.
        pick(range, R.id.from, 5, 11, 2026);
        press(range, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(screen.findViewById(R.id.recycle)));
        assertEquals("G 5.500", shown(screen, R.id.open_gold));
        assertEquals("A 2500", shown(screen, R.id.open_amt));
        assertEquals("G 10.500", shown(screen, R.id.clos_gold));
        assertEquals(4500, value(screen, R.id.clos_amt), 0);
    }

    @Test
    public void categoryFilterAsksForAChoiceThenSortsByIt() {
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        screen.findViewById(R.id.txt_filter).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Applying while the spinner still shows its first choice opens an alert and saves no
        // category.
        popup.findViewById(R.id.btn_apply).performClick();       // still "Select Any"
        assertEquals("Please select category ", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(null, prefs().getString("itemstock", null));

        screen.findViewById(R.id.txt_filter).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.spinner_item)).setSelection(3);
        popup.findViewById(R.id.btn_apply).performClick();
        assertEquals("Amount", prefs().getString("itemstock", null));
        assertEquals("Amount", shown(screen, R.id.txt_filter));
        RecyclerView entries = screen.findViewById(R.id.recycle);
        // Sorted by amount: R-201 (-2000) comes first, then S-108 (1800), then S-101 (4500).
        waitUntil(() -> text(row(entries, 0), R.id.refno).equals("R-201"));     // -2000, 1800, 4500
        assertEquals("S-108", text(row(entries, 1), R.id.refno));
        assertEquals("S-101", text(row(entries, 2), R.id.refno));
        // Re-sorting redraws the list but keeps the closing balance at 4500 - 2000 + 1800 = 4300.
        assertEquals("A 4300", shown(screen, R.id.open_amt));   // balance not added twice
    }

    @Test
    public void categoryAfterARangeDropsTheRangesOpeningBalance() {
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        shadowOf(screen).clickMenuItem(R.id.filter);
        Dialog range = dialog();
        pick(range, R.id.from, 5, 11, 2026);     // opening S-101: 10.5 g, 4500
        press(range, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.txt_filter).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.spinner_item)).setSelection(3);
        popup.findViewById(R.id.btn_apply).performClick();
        // The category reload brings back all three entries, not just the range's one.
        waitUntil(() -> count(screen.findViewById(R.id.recycle)) == 3);
        screen.findViewById(R.id.down).performClick();
        // Flipped top-down, the opening box shows zero rather than the range's 4500, while the
        // closing box covers all three entries (4300).
        assertEquals(0, value(screen, R.id.open_amt), 0);
        assertEquals(0, value(screen, R.id.open_gold), 0);
        assertEquals(4300, value(screen, R.id.clos_amt), 0);
    }

    @Test
    public void dialSmsAndWhatsAppUseTheAccountsNumberAndTemplate() {
        // A stored "whatsapp" value of "1" makes the screen target the WhatsApp Business package,
        // as the later package assertion shows.
        prefs().edit().putString("whatsapp", "1").commit();
        LedgerDetails screen = openLedger("owner", "gold@123", "Sunita Shah", LedgerDetails.class);
        // The number, the balance and the shop name arrive from separate requests, so the test
        // waits for all three fields.
        waitUntil(() -> screen.mobile != null && screen.amount != null && screen.nameset != null);
        screen.findViewById(R.id.call).performClick();
        assertEquals("tel:9824012345", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Sunita Shah: gold 4.2 - 6, no silver, 1500 - 3500
        String message = "Dear Sunita Shah ,\nReminder for balance\nPlease pay balance of , Gold -1.800 , Amount Rs. -2000"
                + "\n\nPlease Check and Confirm\nShree Ganesh Jewellers";
        screen.findViewById(R.id.sms).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:9824012345", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));

        screen.findViewById(R.id.whatsapp).performClick();     // WhatsApp Business is not installed
        assertEquals("App is not installed on your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(screen.getPackageManager()).installPackage(business);
        screen.findViewById(R.id.whatsapp).performClick();
        Intent whatsapp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("com.whatsapp.w4b", whatsapp.getPackage());
        // The number gets a 91 prefix, and the whole message is URI-encoded into the text
        // parameter.
        assertEquals("http://api.whatsapp.com/send?phone=919824012345&text=" + Uri.encode(message), whatsapp.getDataString());
    }

    @Test
    public void accountWithoutMobileHidesTheContactButtons() {
        LedgerDetails screen = openLedger("owner", "gold@123", "Kiran Desai", LedgerDetails.class);
        // mobile becomes non-null only once the number request has answered, even though this
        // account has no number.
        waitUntil(() -> screen.mobile != null);
        // The contact buttons are hidden and the alternative view is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.sharell).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hidell).getVisibility());
    }

    @Test
    public void pdfHoldsTheEntriesAndTotalsAndIsSharedThroughTheProvider() throws IOException {
        // Storage is redirected before the screen opens, so the export writes into the test
        // folder.
        File folder = pdfFolder();
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        screen.findViewById(R.id.pdf_btn).performClick();
        // With no "whatsapp" preference stored, the share targets the plain WhatsApp package.
        String pdf = sharedPdf(folder, "Ramesh Patel", "com.whatsapp");
        assertTrue(pdf, pdf.startsWith("Ramesh Patel\nRef No Gold Silver Amount Date Narr\n"));
        // drawn bottom-up on screen, so the PDF runs oldest first
        int s101 = pdf.indexOf("S-101 10.500 0.000 4500 03-11-2026 22K necklace");
        int r201 = pdf.indexOf("R-201 -5.000 0.000 -2000 10-11-2026 Old gold and");
        int s108 = pdf.indexOf("S-108 0.000 250.000 1800 08-12-2026 Silver pooja set");
        assertTrue(pdf, 0 < s101 && s101 < r201 && r201 < s108);
        // The total row shows gold 5.5, silver 250 and the amount 4300, the amount written with
        // three decimals.
        assertTrue(pdf, pdf.contains("Total 5.500 250.000 4300.000"));

        // the export leaves the ledger as it was: the range dialog still spans first to last entry
        shadowOf(screen).clickMenuItem(R.id.filter);
        Dialog range = dialog();
        assertEquals("03-11-2026", label(range, R.id.from));
        assertEquals("08-12-2026", label(range, R.id.to));
    }

    @Test
    public void failedLedgerLoadLeavesOrderPdfAndRangeHarmless() {
        server.failRoutes("ledger_details");
        signIn("owner", "gold@123");
        // The screen is started directly with the same "cname" extra the account list sends, so
        // the failed route is hit on the first load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LedgerDetails.class).putExtra("cname", "Ramesh Patel");
        LedgerDetails screen = Robolectric.buildActivity(LedgerDetails.class, intent).setup().get();
        settle();
        assertFalse(screen.pdialog.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();     // the storage permission request
        screen.findViewById(R.id.up).performClick();
        screen.findViewById(R.id.down).performClick();
        screen.findViewById(R.id.pdf_btn).performClick();
        shadowOf(screen).clickMenuItem(R.id.filter);
        // With no ledger loaded, none of up, down, the PDF button or the range menu starts an
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, count(screen.findViewById(R.id.recycle)));
    }

    @Test
    public void failedAccountRequestsLeaveSmsAndWhatsAppHarmless() {
        // Failing all three account requests leaves the number, balance and name unset.
        server.failRoutes("getmobile", "getDetails", "get_name");
        LedgerDetails screen = openLedger("owner", "gold@123", "Sunita Shah", LedgerDetails.class);
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.sms).performClick();
        screen.findViewById(R.id.whatsapp).performClick();
        // SMS and WhatsApp clicks then start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pdfIntoDownloadsThatCannotBeWrittenShowsTheError() throws IOException {
        // A separate root keeps this blocked folder away from the one pdfFolder clears for the
        // other tests.
        Path root = Paths.get("target/ledger-storage-blocked").toAbsolutePath();
        Files.createDirectories(root.resolve("Download"));
        Files.write(root.resolve("Download/owner"), new byte[0]);     // a file where the PDF folder belongs
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        LedgerDetails screen = openLedger("owner", "gold@123", "Ramesh Patel", LedgerDetails.class);
        screen.findViewById(R.id.pdf_btn).performClick();
        // The toast carries the write error's own message, which ends with the "(Not a directory)"
        // reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("(Not a directory)"));
    }
}
