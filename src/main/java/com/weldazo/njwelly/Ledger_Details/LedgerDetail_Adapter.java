/*
 * Shows one row per detail ledger entry, with the reference number, two fine values, amount,
 * narration and date in their own TextViews. The list given to the constructor is used as it is,
 * and each row's text comes straight from the matching getter. The "deal" and "whatsapp"
 * preferences are read into fields each time a view holder is created.
 */
package com.weldazo.njwelly.Ledger_Details;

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

public class LedgerDetail_Adapter extends RecyclerView.Adapter<LedgerDetail_Adapter.MyViewHolder> {

    ArrayList<Model_Ledger_details.Ledger_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal,whatsapp;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView refno, gold, silver, amount, date, narr;

        public MyViewHolder(View itemView) {
            super(itemView);
            refno = itemView.findViewById(R.id.refno);
            gold = itemView.findViewById(R.id.gold);
            silver = itemView.findViewById(R.id.silver);
            amount = itemView.findViewById(R.id.amount);
            narr= itemView.findViewById(R.id.narr);
            date = itemView.findViewById(R.id.date);
        }
    }

    public LedgerDetail_Adapter(ArrayList<Model_Ledger_details.Ledger_Value> arrayList, Context context) {
        this.myList = arrayList;
        this.context = context;
    }

    public LedgerDetail_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledger_details, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", null);
        // Falls back to "0" when no "whatsapp" preference is stored, unlike "deal", which falls
        // back to null.
        whatsapp= sp.getString("whatsapp","0");
        return new LedgerDetail_Adapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Model_Ledger_details.Ledger_Value model = myList.get(position);
        holder.refno.setText(model.getRefno());
        // The gold and silver views show the JSON "fine1" and "fine2" values, with no formatting.
        holder.gold.setText(model.getGold());
        holder.silver.setText(model.getSilver());
        holder.amount.setText(model.getAmount());
        holder.narr.setText(model.getNarr());
        holder.date.setText(model.getDate());

    }

    public int getItemCount() {
        // The count comes from the constructor's list, which is not copied; a caller that changes
        // that list must notify the adapter.
        return myList.size();
    }

}
