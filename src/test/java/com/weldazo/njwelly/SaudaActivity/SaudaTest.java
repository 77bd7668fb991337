package com.weldazo.njwelly.SaudaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.R;

import org.junit.Test;

public class SaudaTest extends AppTestBase {

    @Test
    public void listsTheDealsAndSearchNarrowsByName() {
        SaudaActivity screen = open(signIn("owner", "gold@123"), R.id.btn_sauda, SaudaActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitUntil(() -> count(list) == 3);
        assertEquals("Mumbai Bullion Co", text(row(list, 1), R.id.txtcname));
        assertEquals("Silver 5 kg @ 74,000 per kg, rate pending", text(row(list, 1), R.id.txtremarks));

        MenuItem search = shadowOf(screen).getOptionsMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("SHAH", false);
        assertEquals(1, count(list));
        assertEquals("Sunita Shah", text(row(list, 0), R.id.txtcname));
        assertEquals("Gold 20 g @ 63,100 per 10 g", text(row(list, 0), R.id.txtremarks));

        search.collapseActionView();
        assertEquals(3, count(list));
    }

    @Test
    public void openDealNameIsWhiteSettledOneBlack() {
        SaudaActivity screen = open(signIn("owner", "gold@123"), R.id.btn_sauda, SaudaActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitUntil(() -> count(list) == 3);
        assertEquals(Color.BLACK, ((TextView) row(list, 0).findViewById(R.id.txtcname)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row(list, 1).findViewById(R.id.txtcname)).getCurrentTextColor());
    }

    @Test
    public void errorStatusLeavesSearchUsable() {
        server.failRoutes("sauda");
        SaudaActivity screen = open(signIn("owner", "gold@123"), R.id.btn_sauda, SaudaActivity.class);
        waitUntil(() -> !screen.pdialog.isShowing());
        MenuItem search = shadowOf(screen).getOptionsMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("SHAH", false);
        search.collapseActionView();
        assertNull(((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter());
    }
}
