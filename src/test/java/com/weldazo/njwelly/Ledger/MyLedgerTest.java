/*
 * Covers the account list behind the ledger button. The owner sees all seven seeded accounts with
 * a city suffix, filters by city and opens the two-metal ledger screen. The counter user filters
 * by mobile digits and by name, then opens the one-metal screen. A failed load must leave an empty
 * list that can still be searched and collapsed. The helpers wait for the first rows, then type
 * into the toolbar SearchView.
 */
package com.weldazo.njwelly.Ledger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Ledger_Details.LedgerDetails;
import com.weldazo.njwelly.Ledger_Details1.LedgerDetails1;
import com.weldazo.njwelly.R;

import org.junit.Test;

public class MyLedgerTest extends AppTestBase {

    private static RecyclerView accounts(MyLedger ledger) {
        RecyclerView list = ledger.findViewById(R.id.recycle);
        // The helper returns only after at least one row has arrived, so the failed-load test
        // reads the list directly instead of using it.
        waitUntil(() -> count(list) > 0);
        return list;
    }

    private static void search(MyLedger ledger, String query) {
        MenuItem item = shadowOf(ledger).getOptionsMenu().findItem(R.id.action_search);
        // The SearchView exists as the action view only after the item is expanded. Passing false
        // to setQuery feeds the text-change listener without submitting the query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
    }

    @Test
    public void ownerSeesAccountsWithCitySearchesAndOpensTwoMetalLedger() {
        MyLedger ledger = open(signIn("owner", "gold@123"), R.id.btn_ledger, MyLedger.class);
        RecyclerView list = accounts(ledger);
        // all seven seed accounts, by name; city flag 1 adds the city where there is one
        assertEquals(7, count(list));
        assertEquals("Anil Zaveri", text(row(list, 0), R.id.cname));
        // Row 5 shows the name followed by three spaces and the city in brackets; the number sits
        // in its own field.
        assertEquals("Ramesh Patel   (Surat)", text(row(list, 5), R.id.cname));
        assertEquals("9876543210", text(row(list, 5), R.id.mobileno));

        // The upper-case query still matches the city, so the filter must ignore case.
        search(ledger, "SURAT");
        assertEquals(2, count(list));
        assertEquals("Kiran Desai   (Surat)", text(row(list, 0), R.id.cname));
        row(list, 1).performClick();
        LedgerDetails details = next(LedgerDetails.class);
        // The extra carries the bare name, without the city suffix that the row displays.
        assertEquals("Ramesh Patel", details.getIntent().getStringExtra("cname"));
    }

    @Test
    public void counterSearchesByNameAndMobileAndOpensOneMetalLedger() {
        MyLedger ledger = open(signIn("counter", "silver@123"), R.id.btn_ledger, MyLedger.class);
        RecyclerView list = accounts(ledger);
        // For the counter user the same row shows no city suffix.
        assertEquals("Ramesh Patel", text(row(list, 5), R.id.cname));

        search(ledger, "9898");
        assertEquals(1, count(list));
        assertEquals("Mahesh Soni", text(row(list, 0), R.id.cname));
        // A lower-case part of a name matches a single account, so name matching also ignores
        // case.
        search(ledger, "sha");
        assertEquals(1, count(list));
        assertEquals("Sunita Shah", text(row(list, 0), R.id.cname));
        search(ledger, "nobody");
        assertEquals(0, count(list));
        // Collapsing the search view clears the filter and brings all seven rows back.
        shadowOf(ledger).getOptionsMenu().findItem(R.id.action_search).collapseActionView();
        assertEquals(7, count(list));

        row(list, 6).performClick();
        LedgerDetails1 details = next(LedgerDetails1.class);
        assertEquals("Sunita Shah", details.getIntent().getStringExtra("cname"));
    }

    @Test
    public void failedLoadLeavesAnEmptyListThatCanStillBeSearchedAndClosed() {
        server.failRoutes("ledger_accounts");
        MyLedger ledger = open(signIn("owner", "gold@123"), R.id.btn_ledger, MyLedger.class);
        // pdialog is read directly, so that field must stay visible to this package; its closing
        // marks the failed request as finished.
        waitUntil(() -> !ledger.pdialog.isShowing());
        search(ledger, "sha");
        shadowOf(ledger).getOptionsMenu().findItem(R.id.action_search).collapseActionView();
        assertEquals(0, count(ledger.findViewById(R.id.recycle)));
    }
}
