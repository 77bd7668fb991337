/*
 * Shows ledger entries in a RecyclerView, one row per Model_Ledger_details1.Ledger_Value in the
 * list passed to the constructor. onCreateViewHolder inflates the row layout and MyViewHolder
 * looks up its text views once; onBindViewHolder then copies the entry's reference number, total,
 * amount, narration and date into them.
 */
package com.weldazo.njwelly.Ledger_Details1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;

import java.util.ArrayList;

public class LedgerDetail_Adapter1 extends RecyclerView.Adapter<LedgerDetail_Adapter1.MyViewHolder> {
    /**
     * Held by reference, not copied, so later changes to the caller's list show only after a
     * notify call.
     */
    ArrayList<Model_Ledger_details1.Ledger_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal;

    public LedgerDetail_Adapter1(ArrayList<Model_Ledger_details1.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledger_details1, parent, false);

        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal",null);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes straight into myList, so it must stay below getItemCount().
        Model_Ledger_details1.Ledger_Value resp = myList.get(position);
        // Any exception while filling the views is swallowed, and the views not yet set keep their
        // text from the row's earlier binding.
        try {

            holder.refno.setText(resp.getRefno());

            // The view named gold shows the entry's "total" value, not its "fine1" gold value.
            holder.gold.setText(resp.getTotal());

            holder.amount.setText(resp.getAmount());

            holder.narr.setText(resp.getNarr());
            holder.date.setText(resp.getDate());
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView refno,gold, amount,narr,date ,silver;

        public MyViewHolder(View view) {
            super(view);
            refno = view.findViewById(R.id.refno);
            gold = view.findViewById(R.id.gold);
            amount = view.findViewById(R.id.amount);
            narr = view.findViewById(R.id.narr);
            date = view.findViewById(R.id.date);
        }
    }
}
