/*
 * Checks the log screen opened from the home screen's delete/modify button. One test waits for the
 * three seeded log rows and reads the newest row's reference, user and before/after name,
 * narration and amount fields, plus the last row's date and amount. The other points the stored
 * database preference at another name before opening the screen, then expects a "No Record Found"
 * toast and a list with no adapter.
 */
package com.weldazo.njwelly.DelModify;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DelModifyTest extends AppTestBase {

    @Test
    public void logIsNewestFirstWithBeforeAndAfter() {
        DelModify screen = open(signIn("owner", "gold@123"), R.id.btn_delmodify, DelModify.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The rows load asynchronously, so the reads below would find missing rows if they ran
        // before the count reached three.
        waitUntil(() -> count(list) == 3);
        View newest = row(list, 0);
        assertEquals("08-12-2026 10:45", text(newest, R.id.txt_date));
        assertEquals("Login : owner", text(newest, R.id.txt_login));
        assertEquals("SALE", text(newest, R.id.txt_vtype));
        assertEquals("S-108", text(newest, R.id.txt_refno));
        assertEquals("Ramesh P", text(newest, R.id.txt_prvname));
        assertEquals("Silver set", text(newest, R.id.txt_prvnarr));
        assertEquals("2000/-", text(newest, R.id.txt_prvamount));
        assertEquals("Ramesh Patel", text(newest, R.id.txt_currname));
        assertEquals("Silver pooja set", text(newest, R.id.txt_currnarr));
        assertEquals("1800/-", text(newest, R.id.txt_curramount));
        // Row 0 is the newest, so index 2 is the oldest of the three rows; its current amount
        // still renders with the "/-" suffix when it is zero.
        assertEquals("10-11-2026 18:02", text(row(list, 2), R.id.txt_date));
        assertEquals("0/-", text(row(list, 2), R.id.txt_curramount));
    }

    @Test
    public void refusedConnectionShowsNoRecordFound() {
        com.weldazo.njwelly.Home.Home home = signIn("owner", "gold@123");
        // commit() writes synchronously, so the screen opened on the next line already sees the
        // changed database name.
        prefs().edit().putString("database", "other_db").commit();
        DelModify screen = open(home, R.id.btn_delmodify, DelModify.class);
        waitUntil(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        // The list never gets an adapter when the load is refused, which is why the assertion is
        // on null rather than on a zero count.
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter());
    }
}
