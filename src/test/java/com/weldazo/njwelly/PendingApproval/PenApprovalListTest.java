package com.weldazo.njwelly.PendingApproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.AppTestBase;
import com.weldazo.njwelly.Home.Home;
import com.weldazo.njwelly.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PenApprovalListTest extends AppTestBase {

    private static RecyclerView list(PenApprovalList screen) {
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static void yes() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The server's answer, shown after the empty-message confirmation. */
    private static String answer() {
        waitUntil(() -> !dialogMessage().isEmpty());
        return dialogMessage();
    }

    @Test
    public void pendingRequestIsApprovedAndTheListShowsIt() {
        Home home = signIn("owner", "gold@123");
        PenApprovalList screen = open(home, R.id.btn_approval, PenApprovalList.class);
        RecyclerView list = list(screen);
        // ALL, newest first: 5 (08-12 18:10), 2, 1, 3, 4
        assertEquals(5, count(list));
        assertEquals("Anil Zaveri", text(row(list, 0), R.id.txt_name));
        assertEquals("DELETE", text(row(list, 0), R.id.txt_dmtype));
        assertEquals("Kiran Desai (Kiran D)", text(row(list, 1), R.id.txt_name));
        assertEquals("CREDIT SALE", text(row(list, 1), R.id.txt_dmtype));
        assertEquals("Pending", text(row(list, 2), R.id.txt_status));
        assertEquals("1800", text(row(list, 2), R.id.txt_preamount));
        assertEquals("1500", text(row(list, 2), R.id.txt_newamount));
        assertEquals("DISCOUNT", text(row(list, 3), R.id.txt_dmtype));
        assertEquals("Discount", text(row(list, 3), R.id.txt_namount));
        assertEquals("EXPENSE", text(row(list, 4), R.id.txt_dmtype));
        assertEquals("Exp.Amt", text(row(list, 4), R.id.txt_pamount));
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.linear_newamt).getVisibility());
        // a row view last bound to the expense shows the new amount again for the modify request
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(4));
        adapter.bindViewHolder(holder, 4);
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.linear_newamt).getVisibility());

        row(list, 2).findViewById(R.id.ll).performClick();
        PendingApproval detail = next(PendingApproval.class);
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.txt_cname).equals("Ramesh Patel"));
        assertEquals("Modify", text(detail.getWindow().getDecorView(), R.id.txt_type));
        assertEquals("108", text(detail.getWindow().getDecorView(), R.id.txt_date));
        assertEquals("-300", text(detail.getWindow().getDecorView(), R.id.txt_diff));
        detail.findViewById(R.id.btn_approve).performClick();
        yes();
        assertEquals("Request approved", answer());
        yes();
        waitUntil(detail::isFinishing);

        RecyclerView again = list(open(home, R.id.btn_approval, PenApprovalList.class));
        assertEquals("Approve", text(row(again, 2), R.id.txt_status));

        // amounts 2500.50 and none still load the request, so it can be approved
        row(again, 0).findViewById(R.id.ll).performClick();
        PendingApproval delete = next(PendingApproval.class);
        waitUntil(() -> text(delete.getWindow().getDecorView(), R.id.txt_cname).equals("Anil Zaveri"));
        assertEquals("Delete", text(delete.getWindow().getDecorView(), R.id.txt_type));
        assertEquals("-2500.50", text(delete.getWindow().getDecorView(), R.id.txt_diff));
        delete.findViewById(R.id.btn_approve).performClick();
        yes();
        assertEquals("Request approved", answer());
    }

    @Test
    public void rejectedRequestNoLongerOpens() {
        Home home = signIn("owner", "gold@123");
        RecyclerView list = list(open(home, R.id.btn_approval, PenApprovalList.class));
        row(list, 1).findViewById(R.id.ll).performClick();
        PendingApproval detail = next(PendingApproval.class);
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.txt_cname).equals("Kiran Desai"));
        detail.findViewById(R.id.btn_reject).performClick();
        yes();
        assertEquals("Request rejected", answer());

        RecyclerView again = list(open(home, R.id.btn_approval, PenApprovalList.class));
        assertEquals("Reject", text(row(again, 1), R.id.txt_status));
        row(again, 1).findViewById(R.id.ll).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void datePickerAndArrowsNarrowTheList() {
        Home home = signIn("owner", "gold@123");
        PenApprovalList screen = open(home, R.id.btn_approval, PenApprovalList.class);
        RecyclerView list = list(screen);
        screen.findViewById(R.id.txtdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(2026, 11, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count(list(screen)) == 3);
        assertEquals("08-12-2026", text(screen.getWindow().getDecorView(), R.id.txtdate));
        assertEquals("Anil Zaveri", text(row(list(screen), 0), R.id.txt_name));

        screen.findViewById(R.id.left).performClick();
        waitUntil(() -> count(list(screen)) == 0);
        assertEquals("07-12-2026", text(screen.getWindow().getDecorView(), R.id.txtdate));
        screen.findViewById(R.id.right).performClick();
        waitUntil(() -> count(list(screen)) == 3);
        assertEquals("08-12-2026", text(screen.getWindow().getDecorView(), R.id.txtdate));
    }

    @Test
    public void failingListLeavesTheScreenEmpty() {
        Home home = signIn("owner", "gold@123");
        server.failRoutes("get_dmreqlist");
        PenApprovalList screen = open(home, R.id.btn_approval, PenApprovalList.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count(screen.findViewById(R.id.recycle)));
    }

    @Test
    public void removeAllEmptiesTheList() {
        Home home = signIn("owner", "gold@123");
        PenApprovalList screen = open(home, R.id.btn_approval, PenApprovalList.class);
        RecyclerView list = list(screen);
        assertEquals(5, count(list));
        screen.findViewById(R.id.refresh).performClick();
        yes();
        waitUntil(() -> count(list(screen)) == 0);
        assertEquals(0, count(list(open(home, R.id.btn_approval, PenApprovalList.class))));
    }
}
