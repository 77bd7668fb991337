/*
 * Exercises the outstanding customers screen reached from a group row. It covers group totals,
 * customer rows, search, the sort category filter, list direction, and the call, SMS and WhatsApp
 * actions. group signs in, opens the groups screen, taps one of its three rows and waits for an
 * expected customer count. reopen rebuilds the screen from the same intent, so the stored
 * "itemstock" and "stockorder" preferences can be shown to carry over. started() reads each
 * launched intent in turn. The owner sign-in shows gold and silver, while the counter sign-in
 * shows a single metal column.
 */
package com.weldazo.njwelly.MyOutStanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Ledger_Details.LedgerDetails;
import com.weldazo.njwelly.Ledger_Details1.LedgerDetails1;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Customers group of the seed (gold, silver, metal total, gross weight, amount, last voucher):
 * Kiran Desai, Surat, no mobile: 0 / 100 / 100 / 104 / 0, 10-11-2026;
 * Ramesh Patel, Surat: 5.5 / 250 / 255.5 / 267.8 / 4300, 08-12-2026 S-108;
 * Sunita Shah, Navsari: -1.8 / 0 / -1.8 / -1.9 / -2000, 17-11-2026.
 */
public class OutStandingTest extends AppTestBase {

    /**
     * Shared closing of both reminder texts checked here; each expected text then appends the name
     * for the signed-in user.
     */
    static final String TEMPLATE_TAIL = "\n\nPlease Check and Confirm\n";

    /** Signs in, opens the outstanding groups and taps Customers. */
    private OutStanding customers(String user, String password) {
        // Customers is row 0 of the groups list and holds three customers.
        return group(user, password, 0, 3);
    }

    /** Signs in, opens the outstanding groups and taps group row until its customers are shown. */
    private OutStanding group(String user, String password, int row, int customers) {
        Outstandingmain main = open(signIn(user, password), R.id.btn_outstanding, Outstandingmain.class);
        RecyclerView groups = main.findViewById(R.id.recycle);
        waitUntil(() -> count(groups) == 3);
        row(groups, row).findViewById(R.id.ll).performClick();
        OutStanding screen = next(OutStanding.class);
        // Returns only once the expected number of customers is listed. Pass 0 when the loads are
        // made to fail.
        waitUntil(() -> count(list(screen)) == customers);
        return screen;
    }

    /** The same screen opened again, as from its group row. */
    private static OutStanding reopen(OutStanding screen) {
        // Reusing the first screen's intent keeps the group extras the same, so only stored
        // preferences can change what the new screen shows.
        OutStanding again = Robolectric.buildActivity(OutStanding.class, screen.getIntent()).setup().get();
        waitUntil(() -> count(list(again)) == 3);
        return again;
    }

    private static RecyclerView list(OutStanding screen) {
        return screen.findViewById(R.id.recycle);
    }

    private static String names(OutStanding screen) {
        StringBuilder b = new StringBuilder();
        // Joins the cname text of every visible row with "; ", so ordering and filtering can be
        // compared as a single string.
        for (int i = 0; i < count(list(screen)); i++) b.append(i > 0 ? "; " : "").append(text(row(list(screen), i), R.id.cname));
        return b.toString();
    }

    private static Intent started() {
        // Takes the next intent the app started. A second call returns the one after it, and null
        // once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void customersOfTheGroupWithTheGroupTotals() {
        OutStanding screen = customers("owner", "gold@123");
        assertEquals("Customers", screen.getTitle().toString());
        View totals = screen.findViewById(R.id.llo);
        assertEquals(View.VISIBLE, totals.getVisibility());
        // Group totals add up the three customers: gross 104 + 267.8 - 1.9 = 369.900, gold 0 + 5.5
        // - 1.8 = 3.700, silver 100 + 250 + 0 = 350.000, amount 0 + 4300 - 2000 = 2300.
        assertEquals("369.900", text(totals, R.id.grwt));
        assertEquals("3.700", text(totals, R.id.fine1));
        assertEquals("350.000", text(totals, R.id.fine2));
        assertEquals("2300", text(totals, R.id.amount));
        // The credit box holds the negative gold part, Sunita's -1.8. The debit box holds the
        // positive amount part, Ramesh's 4300.
        assertEquals("-1.800", text(totals, R.id.fine_cr));
        assertEquals("4300", text(totals, R.id.amount_dr));

        // In the two-metal view each name carries its city in brackets.
        assertEquals("Kiran Desai (Surat); Ramesh Patel (Surat); Sunita Shah (Navsari)", names(screen));
        View ramesh = row(list(screen), 1);
        assertEquals("5.500", text(ramesh, R.id.fine1));
        assertEquals("250.000", text(ramesh, R.id.fine2));
        assertEquals("267.800", text(ramesh, R.id.grwt));
        assertEquals("4300", text(ramesh, R.id.amount));
        assertEquals("08-12-2026", text(ramesh, R.id.lasttrndate));
        assertEquals("S-108", text(ramesh, R.id.outs_refno));
        // Kiran has no mobile number, so the call button and the WhatsApp button's parent are both
        // hidden.
        assertEquals(View.GONE, row(list(screen), 0).findViewById(R.id.call).getVisibility());
        assertEquals(View.GONE, ((View) row(list(screen), 0).findViewById(R.id.whatsapp).getParent()).getVisibility());

        // Tapping the name opens the two-metal ledger for that customer.
        ramesh.findViewById(R.id.cname).performClick();
        Intent ledger = started();
        assertEquals(LedgerDetails.class.getName(), ledger.getComponent().getClassName());
        assertEquals("Ramesh Patel", ledger.getStringExtra("cname"));
    }

    @Test
    public void searchByNameAndByCity() {
        OutStanding screen = customers("owner", "gold@123");
        // Idling builds the options menu, with its search item, before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = shadowOf(screen).getOptionsMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("sun", false);
        assertEquals("Sunita Shah (Navsari)", names(screen));
        // City matching ignores case: SURAT matches both Surat customers, while "sun" matched
        // Sunita by name.
        search.setQuery("SURAT", false);
        assertEquals("Kiran Desai (Surat); Ramesh Patel (Surat)", names(screen));
        item.collapseActionView();
        // Collapsing the search brings back the full list of three.
        assertEquals(3, count(list(screen)));
    }

    @Test
    public void searchWhileNoRowsHaveLoaded() {
        // Both customer routes fail, so the search runs over an empty list under both deal
        // settings.
        server.failRoutes("outstand1", "outstand2");
        OutStanding screen = group("owner", "gold@123", 0, 0);
        // Each deal value gets a fresh screen, built after that preference is stored.
        for (String deal : new String[]{"1", "0"}) {
            prefs().edit().putString("deal", deal).apply();
            OutStanding empty = Robolectric.buildActivity(OutStanding.class, screen.getIntent()).setup().get();
            waitUntil(() -> !empty.pdialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            MenuItem item = shadowOf(empty).getOptionsMenu().findItem(R.id.action_search);
            item.expandActionView();
            ((SearchView) item.getActionView()).setQuery("sun", false);
            item.collapseActionView();
            // Searching and then clearing with nothing loaded must leave the list at zero rows.
            assertEquals(0, count(list(empty)));
        }
    }

    @Test
    public void categoryFilterIsStoredAndReorders() {
        OutStanding screen = customers("owner", "gold@123");
        screen.findViewById(R.id.txt_filter).performClick();
        Dialog popup = dialog();
        // Applying with no category chosen shows an alert with this title and stores nothing under
        // itemstock.
        popup.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please select category ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(prefs().contains("itemstock"));

        screen.findViewById(R.id.txt_filter).performClick();
        // On this second opening the spinner is set to position 3, the Amount category.
        popup = dialog();
        ((Spinner) popup.findViewById(R.id.spinner_item)).setSelection(3);
        popup.findViewById(R.id.btn_apply).performClick();
        assertEquals("Amount", prefs().getString("itemstock", null));
        assertEquals("Amount", text(screen.getWindow().getDecorView(), R.id.txt_filter));
        waitUntil(() -> names(screen).startsWith("Sunita"));
        // Amount sorts by ascending balance: Sunita -2000, then Kiran 0, then Ramesh 4300.
        assertEquals("Sunita Shah (Navsari); Kiran Desai (Surat); Ramesh Patel (Surat)", names(screen));

        // Storing "date" directly shows that the stored value alone drives the order on reopen.
        // The latest voucher comes first: 08-12, then 17-11, then 10-11.
        prefs().edit().putString("itemstock", "date").apply();
        OutStanding again = reopen(screen);
        assertEquals("Ramesh Patel (Surat); Sunita Shah (Navsari); Kiran Desai (Surat)", names(again));
    }

    @Test
    public void oneMetalFine1OrdersByTheMetalTotal() {
        // Karigar: Anil Zaveri gold 0, metal 10; Mahesh Soni gold 1.25, metal 1.25
        OutStanding screen = group("counter", "silver@123", 1, 2);
        // Before any filter is applied, Anil is listed first.
        assertEquals("Anil Zaveri; Mahesh Soni", names(screen));
        screen.findViewById(R.id.txt_filter).performClick();
        // Spinner position 4 is Fine1. For the counter sign-in it ranks by metal total, so Mahesh
        // at 1.25 moves ahead of Anil at 10. Ranking by gold alone (1.25 against 0) would keep
        // Anil first.
        Dialog popup = dialog();
        ((Spinner) popup.findViewById(R.id.spinner_item)).setSelection(4);
        popup.findViewById(R.id.btn_apply).performClick();
        assertEquals("Fine1", prefs().getString("itemstock", null));
        waitUntil(() -> names(screen).equals("Mahesh Soni; Anil Zaveri"));
    }

    @Test
    public void orderUpAndDownIsKept() {
        OutStanding screen = customers("owner", "gold@123");
        // The list opens reversed before any button is pressed.
        assertTrue(((LinearLayoutManager) list(screen).getLayoutManager()).getReverseLayout());
        screen.findViewById(R.id.down).performClick();
        assertFalse(((LinearLayoutManager) list(screen).getLayoutManager()).getReverseLayout());
        // Down stores "0" and up stores "1" under stockorder, the same key the stock screen reads.
        assertEquals("0", prefs().getString("stockorder", null));
        // The reopened screen reads the stored "0" and starts unreversed.
        OutStanding again = reopen(screen);
        assertFalse(((LinearLayoutManager) list(again).getLayoutManager()).getReverseLayout());
        again.findViewById(R.id.up).performClick();
        assertTrue(((LinearLayoutManager) list(again).getLayoutManager()).getReverseLayout());
        assertEquals("1", prefs().getString("stockorder", null));
    }

    @Test
    public void dialSmsAndWhatsAppReminder() {
        OutStanding screen = customers("owner", "gold@123");
        // Gold and silver use three decimals and the amount is whole, matching Ramesh's row.
        String sms = "Dear Ramesh Patel ,\nReminder for balance\nPlease pay balance of , Gold 5.500 , Silver 250.000, Amount Rs. 4300"
                + TEMPLATE_TAIL + "Shree Ganesh Jewellers";
        View ramesh = row(list(screen), 1);
        ramesh.findViewById(R.id.call).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the stored ten-digit mobile number as a tel: URI.
        assertEquals("tel:9876543210", dial.getDataString());

        ramesh.findViewById(R.id.sms).performClick();
        Intent text = started();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:9876543210", text.getDataString());
        assertEquals(sms, text.getStringExtra("sms_body"));

        ramesh.findViewById(R.id.whatsapp).performClick();
        // With no WhatsApp package installed, nothing is started and a toast is shown instead.
        assertNull(started());
        assertEquals("App is not installed on your phone", ShadowToast.getTextOfLatestToast());

        // Installing the business package and setting the whatsapp preference to "1" makes the
        // chat intent target that package.
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(screen.getPackageManager()).installPackage(business);
        prefs().edit().putString("whatsapp", "1").apply();
        ramesh = row(list(screen), 1);
        ramesh.findViewById(R.id.whatsapp).performClick();
        Intent chat = started();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp.w4b", chat.getPackage());
        // The number gains the 91 prefix, and the reminder text is URI-encoded into the query.
        assertEquals("http://api.whatsapp.com/send?phone=919876543210&text=" + Uri.encode(sms), chat.getDataString());
    }

    @Test
    public void oneMetalCustomersOpenTheOneMetalLedger() {
        OutStanding screen = customers("counter", "silver@123");
        // The counter sign-in shows no group totals strip.
        assertEquals(View.GONE, screen.findViewById(R.id.llo).getVisibility());
        // Names here carry no city.
        assertEquals("Kiran Desai; Ramesh Patel; Sunita Shah", names(screen));
        View sunita = row(list(screen), 2);
        assertEquals("-1.800", text(sunita, R.id.fine1));
        assertEquals("-2000", text(sunita, R.id.amount));
        // A negative metal balance shows 0.000 on the debit side and the full -1.800 on the credit
        // side.
        assertEquals("0.000", text(sunita, R.id.metal_dr));
        assertEquals("-1.800", text(sunita, R.id.metal_cr));

        View ramesh = row(list(screen), 1);
        ramesh.findViewById(R.id.sms).performClick();
        // The one-metal reminder quotes the metal total, 255.500, in place of separate gold and
        // silver figures.
        assertEquals("Dear Ramesh Patel ,\nReminder for balance\nPlease pay balance of , Metal 255.500  Amount Rs. 4300"
                + TEMPLATE_TAIL + "Ganesh Counter", started().getStringExtra("sms_body"));
        ramesh.findViewById(R.id.cname).performClick();
        Intent ledger = started();
        // The counter sign-in opens LedgerDetails1 for the customer.
        assertEquals(LedgerDetails1.class.getName(), ledger.getComponent().getClassName());
        assertEquals("Ramesh Patel", ledger.getStringExtra("cname"));
    }
}
