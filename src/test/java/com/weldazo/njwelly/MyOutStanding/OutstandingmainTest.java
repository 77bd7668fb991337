/*
 * Checks the outstanding groups screen. It covers which adapter is chosen for each sign-in and
 * combination of the "drcr" and "deal" preferences, the totals each group row shows, and the
 * extras passed to OutStanding when a row is tapped. groups opens the screen from Home and waits
 * for three rows: Customers, Karigar and Suppliers, in that order. Preferences are changed after
 * sign-in and before opening, so each opening reads the new flags. The error test fails four group
 * routes under every flag pairing.
 */
package com.weldazo.njwelly.MyOutStanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.Ledger_Details.LedgerDetails;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Seed balances by group (gold, silver, metal total, gross weight, amount):
 * Customers: Ramesh 5.5 / 250 / 255.5 / 267.8 / 4300, Sunita -1.8 / 0 / -1.8 / -1.9 / -2000,
 * Kiran 0 / 100 / 100 / 104 / 0; Karigar: Mahesh 1.25 / 0 / 1.25 / -1.1 / -1200,
 * Anil 0 / 10 / 10 / -40 / -2500; Suppliers: Mumbai -40 / 0 / -40 / -40 / 0, Jay all 0.
 */
public class OutstandingmainTest extends AppTestBase {

    private RecyclerView groups(Home home) {
        Outstandingmain main = open(home, R.id.btn_outstanding, Outstandingmain.class);
        RecyclerView list = main.findViewById(R.id.recycle);
        waitUntil(() -> count(list) == 3);
        return list;
    }

    @Test
    public void drCrGroupsShowSeedTotalsAndOpenTheGroup() {
        RecyclerView list = groups(signIn("owner", "gold@123"));
        // With the owner's flags as stored at sign-in, ak_adapter is used.
        assertTrue(list.getAdapter() instanceof ak_adapter);
        View customers = row(list, 0);
        assertEquals("Customers", text(customers, R.id.cname));
        // Customers sums its three members: gross 267.8 + 104 - 1.9 = 369.900, gold 5.5 - 1.8 =
        // 3.700, silver 350.000, amount 4300 - 2000 = 2300.
        assertEquals("369.900", text(customers, R.id.grwt));
        assertEquals("3.700", text(customers, R.id.fine1));
        assertEquals("350.000", text(customers, R.id.fine2));
        assertEquals("2300", text(customers, R.id.amount));
        // Debit adds only the positive balances and credit only the negative ones: gross 267.8 +
        // 104 = 371.8 against -1.9, and amount 4300 against -2000.
        assertEquals("Dr. 371.800", text(customers, R.id.grwt_dr));
        assertEquals("Cr. -1.900", text(customers, R.id.grwt_cr));
        assertEquals("Dr. 5.500", text(customers, R.id.fine_dr));
        assertEquals("Cr. -1.800", text(customers, R.id.fine_cr));
        assertEquals("Dr. 4300", text(customers, R.id.amount_dr));
        assertEquals("Cr. -2000", text(customers, R.id.amount_cr));
        assertEquals("Karigar", text(row(list, 1), R.id.cname));
        // Karigar's silver debit is Anil's 10; Mahesh's silver is 0.
        assertEquals("Dr. 10.000", text(row(list, 1), R.id.fine2_dr));

        customers.findViewById(R.id.ll).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OutStanding.class.getName(), open.getComponent().getClassName());
        assertEquals("Customers", open.getStringExtra("gname"));
        // The tap passes the group name and its debit and credit parts as string extras.
        assertEquals("5.500", open.getStringExtra("dr_fine1"));
        assertEquals("-2000", open.getStringExtra("cr_amount"));
    }

    @Test
    public void anErrorStatusLeavesTheListEmpty() {
        Home home = signIn("owner", "gold@123");
        server.failRoutes("get_drcr", "get_outstad", "get_drcr2", "get_outstad1");
        // The first character sets drcr and the second sets deal; the four strings cover every
        // pairing of 1 and 0.
        for (String flags : new String[]{"11", "01", "10", "00"}) {   // drcr, deal
            prefs().edit().putString("drcr", flags.substring(0, 1)).putString("deal", flags.substring(1)).apply();
            Outstandingmain main = open(home, R.id.btn_outstanding, Outstandingmain.class);
            waitUntil(() -> !main.pdialog.isShowing());
            // After the failed load, the list still has no adapter.
            assertNull(main.recyclerView.getAdapter());
        }
    }

    /** Until deal.php has answered, "deal", "drcr" and "city" are not stored. */
    @Test
    public void groupsAndCustomersOpenWithoutTheStoredFlags() {
        Home home = signIn("owner", "gold@123");
        // Setting deal to "0" on its own switches the owner to ak_adapter1.
        prefs().edit().putString("deal", "0").apply();
        RecyclerView list = groups(home);
        assertTrue(list.getAdapter() instanceof ak_adapter1);
        // Removing deal after the list is built must not stop the tap from opening the group.
        prefs().edit().remove("deal").apply();
        row(list, 0).findViewById(R.id.ll).performClick();
        assertEquals("Customers", started().getStringExtra("gname"));

        list = groups(home);
        // With deal absent and drcr still stored, ak_adapter is used again.
        assertTrue(list.getAdapter() instanceof ak_adapter);
        row(list, 1).findViewById(R.id.ll).performClick();
        assertEquals("Karigar", started().getStringExtra("gname"));

        // Without drcr and city, Adapter_Outstand is chosen, and its customers open the two-metal
        // LedgerDetails.
        prefs().edit().remove("drcr").remove("city").apply();
        list = groups(home);
        assertTrue(list.getAdapter() instanceof Adapter_Outstand);
        row(list, 0).findViewById(R.id.ll).performClick();
        RecyclerView customers = next(OutStanding.class).findViewById(R.id.recycle);
        waitUntil(() -> count(customers) == 3);
        View ramesh = row(customers, 1);
        assertEquals("Ramesh Patel", text(ramesh, R.id.cname));
        ramesh.findViewById(R.id.cname).performClick();
        assertEquals(LedgerDetails.class.getName(), started().getComponent().getClassName());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void plainGroupsForGoldAndSilver() {
        Home home = signIn("owner", "gold@123");
        prefs().edit().putString("drcr", "0").apply();
        RecyclerView list = groups(home);
        assertTrue(list.getAdapter() instanceof Adapter_Outstand);
        View suppliers = row(list, 2);
        assertEquals("Suppliers", text(suppliers, R.id.cname));
        // Suppliers gold is Mumbai's -40 plus Jay's 0; silver and amount stay at zero.
        assertEquals("-40.000", text(suppliers, R.id.fine1));
        assertEquals("0.000", text(suppliers, R.id.fine2));
        assertEquals("-40.000", text(suppliers, R.id.grwt));
        assertEquals("0", text(suppliers, R.id.amount));
        suppliers.findViewById(R.id.ll).performClick();
        assertEquals("Suppliers", next(OutStanding.class).getIntent().getStringExtra("gname"));
    }

    @Test
    public void oneMetalGroupsShowTheMetalTotal() {
        RecyclerView list = groups(signIn("counter", "silver@123"));
        // The counter sign-in gets Adapter_Outstand1, which labels its single column Metal and
        // hides the gold block.
        assertTrue(list.getAdapter() instanceof Adapter_Outstand1);
        View karigar = row(list, 1);
        assertEquals("Karigar", text(karigar, R.id.cname));
        assertEquals("Metal", text(karigar, R.id.txt_metal));
        // Karigar metal is 1.25 + 10 = 11.250, gross -1.1 - 40 = -41.100, and amount -1200 - 2500
        // = -3700.
        assertEquals("11.250", text(karigar, R.id.fine1));
        assertEquals("-41.100", text(karigar, R.id.grwt));
        assertEquals("-3700", text(karigar, R.id.amount));
        assertEquals(View.GONE, karigar.findViewById(R.id.linear_gold).getVisibility());
    }

    @Test
    public void oneMetalDrCrGroups() {
        Home home = signIn("counter", "silver@123");
        prefs().edit().putString("drcr", "1").apply();
        RecyclerView list = groups(home);
        assertTrue(list.getAdapter() instanceof ak_adapter1);
        View customers = row(list, 0);
        // The metal total is 255.5 + 100 - 1.8 = 353.700. Debit is 255.5 + 100 = 355.500, against
        // Sunita's -1.8 on the credit side.
        assertEquals("353.700", text(customers, R.id.fine1));
        assertEquals("Dr. 355.500", text(customers, R.id.fine_dr));
        assertEquals("Cr. -1.800", text(customers, R.id.fine_cr));
        assertEquals("Dr. 4300", text(customers, R.id.amount_dr));
        assertEquals(View.GONE, customers.findViewById(R.id.linear_gold).getVisibility());
        customers.findViewById(R.id.ll).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Customers", open.getStringExtra("gname"));
        // The group's metal total is passed as the "fine1" extra.
        assertEquals("353.700", open.getStringExtra("fine1"));
    }
}
