/*
 * Covers the stock screens. StockHome lists three group rows with weight totals, and tapping a row
 * opens Stock with the items for that group, head and type. openItem keeps the StockHome in a
 * field, so repeated calls within one test reuse the same list and only tap again. The tests check
 * item totals, the list direction stored under "stockorder", and the site filter dialog. They also
 * check that sorting and the site filter still respond after the stock route fails.
 */
package com.weldazo.njwelly.MyStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.R;

import org.junit.Test;

public class StockTest extends AppTestBase {

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycle);
    }

    /**
     * Reads a screen-level label by id, such as a title or footer total outside the list.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Set on the first openItem call. JUnit creates a new instance for each test, so each test
     * signs in only once.
     */
    private StockHome home;

    /** Opens the stock list (signing in the first time) and taps row pos; returns the Stock screen once loaded. */
    private Stock openItem(int pos) {
        if (home == null) {
            home = open(signIn("owner", "gold@123"), R.id.btn_stock, StockHome.class);
            waitUntil(() -> count(list(home)) == 3);
        }
        row(list(home), pos).findViewById(R.id.ll).performClick();
        Stock stock = next(Stock.class);
        // Waits for an adapter rather than a row count, so each caller can then wait for the count
        // it expects.
        waitUntil(() -> list(stock).getAdapter() != null);
        return stock;
    }

    @Test
    public void groupsOpenTheirItemsWithTotals() {
        StockHome home = open(signIn("owner", "gold@123"), R.id.btn_stock, StockHome.class);
        waitUntil(() -> count(list(home)) == 3);
        // Gold Ornaments / Gold 22K / TAGGED: 32.45 + 24.8 + 12.3 g gross, 30.1 + 24.1 + 11.9 g net
        View row = row(list(home), 1);
        assertEquals("Gold Ornaments", text(row, R.id.group));
        assertEquals("TAGGED", text(row, R.id.stktype));
        // Row 1 gross is 32.45 + 24.8 + 12.3 = 69.550, and net is 30.1 + 24.1 + 11.9 = 66.100.
        assertEquals("69.550", text(row, R.id.grwt));
        assertEquals("66.100", text(row, R.id.netwt));
        assertEquals("730.500", text(row(list(home), 2), R.id.grwt));

        row.findViewById(R.id.ll).performClick();
        Stock stock = next(Stock.class);
        assertEquals("Gold Ornaments", text(stock, R.id.ledgerdetails));
        waitUntil(() -> count(list(stock)) == 3);
        View bangle = row(list(stock), 1);
        assertEquals("Bangle BG-07", text(bangle, R.id.group));
        // In an item row, the netwt id holds the piece count.
        assertEquals("2", text(bangle, R.id.netwt));
        assertEquals("24.800", text(bangle, R.id.grwt));
        assertEquals("24.100", text(bangle, R.id.nwt));
        assertEquals("6", text(stock, R.id.total_pcs_txt));
        // The footer totals use two decimals, unlike the three-decimal rows.
        assertEquals("69.55", text(stock, R.id.total_gwt_txt));
        assertEquals("66.10", text(stock, R.id.total_nwt_txt));
    }

    @Test
    public void headAndTypeNarrowTheGroup() {
        // Gold Ornaments / Gold 18K / LOOSE holds only the earrings
        Stock stock = openItem(0);
        // Row 0 opens a narrower head and type holding one item of four pieces.
        assertEquals(1, count(list(stock)));
        assertEquals("Earrings ER-03", text(row(list(stock), 0), R.id.group));
        assertEquals("4", text(stock, R.id.total_pcs_txt));
    }

    @Test
    public void upAndDownFlipTheOrderAndAreRemembered() {
        Stock stock = openItem(1);
        // The item list opens reversed before any button is pressed.
        assertTrue(((LinearLayoutManager) list(stock).getLayoutManager()).getReverseLayout());
        stock.findViewById(R.id.down).performClick();
        assertFalse(((LinearLayoutManager) list(stock).getLayoutManager()).getReverseLayout());
        assertEquals("0", prefs().getString("stockorder", null));
        stock.findViewById(R.id.up).performClick();
        assertTrue(((LinearLayoutManager) list(stock).getLayoutManager()).getReverseLayout());
        assertEquals("1", prefs().getString("stockorder", null));

        // commit writes the preference synchronously, so the next Stock screen reads "0".
        prefs().edit().putString("stockorder", "0").commit();
        // The second openItem call reuses the kept home screen and taps the same row again.
        Stock again = openItem(1);
        assertFalse(((LinearLayoutManager) list(again).getLayoutManager()).getReverseLayout());
    }

    @Test
    public void siteFilterNarrowsAndAllRestores() {
        Stock stock = openItem(1);
        waitUntil(() -> count(list(stock)) == 3);
        shadowOf(stock).clickMenuItem(R.id.filter);
        ListView sites = dialog().findViewById(R.id.list);
        waitUntil(() -> sites.getAdapter().getCount() == 2);
        // The first site listed is LOCKER; picking it leaves only the ring.
        assertEquals("LOCKER", ((Objectsiteid) sites.getAdapter().getItem(0)).getSiteid());
        sites.performItemClick(sites, 0, 0);
        assertEquals(1, count(list(stock)));
        assertEquals("Ring RG-12", text(row(list(stock), 0), R.id.group));

        shadowOf(stock).clickMenuItem(R.id.filter);
        // txt_all clears the site choice and brings back all three items.
        dialog().findViewById(R.id.txt_all).performClick();
        waitUntil(() -> count(list(stock)) == 3);
    }

    @Test
    public void errorStatusLeavesSortAndSiteFilterUsable() {
        StockHome home = open(signIn("owner", "gold@123"), R.id.btn_stock, StockHome.class);
        waitUntil(() -> count(list(home)) == 3);
        // Failing the route after the groups have loaded means only the item load returns the
        // error.
        server.failRoutes("stock");
        row(list(home), 1).findViewById(R.id.ll).performClick();
        Stock stock = next(Stock.class);
        waitUntil(() -> !stock.pdialog.isShowing());
        stock.findViewById(R.id.down).performClick();
        stock.findViewById(R.id.up).performClick();
        // The order buttons still store the choice even though no list is shown.
        assertEquals("1", prefs().getString("stockorder", null));

        shadowOf(stock).clickMenuItem(R.id.filter);
        ListView sites = dialog().findViewById(R.id.list);
        // Both site entries still load while the stock route fails.
        waitUntil(() -> sites.getAdapter().getCount() == 2);
        sites.performItemClick(sites, 0, 0);
        shadowOf(stock).clickMenuItem(R.id.filter);
        dialog().findViewById(R.id.txt_all).performClick();
        // After picking a site and then all, the list still has no adapter.
        assertNull(list(stock).getAdapter());
    }
}
