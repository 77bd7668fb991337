/*
 * Shows one row per ledger entry in a RecyclerView, with the customer name and mobile number, and
 * opens a detail screen when a row is tapped. When a view holder is created, the adapter reads the
 * "deal" and "city" values from default SharedPreferences into fields that binding later relies
 * on. The parsed city flag decides whether a non-empty city is appended to the name, and "deal"
 * decides which detail activity opens. setFilter swaps in a copy of a new list and redraws every
 * row.
 */
package com.weldazo.njwelly.Ledger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.Ledger_Details.LedgerDetails;
import com.weldazo.njwelly.Ledger_Details1.LedgerDetails1;
import com.weldazo.njwelly.R;

import java.util.ArrayList;

public class Ledger_Adapter extends RecyclerView.Adapter<Ledger_Adapter.MyViewHolder> {

    ArrayList<Model_Ledger.Ledger_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal,city;
    /**
     * Stays 0 when the "city" preference is absent, which hides the city; any other parsed value
     * shows it.
     */
    int cv;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cname,mobileno;
        LinearLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);
            cname=itemView.findViewById(R.id.cname);
            mobileno=itemView.findViewById(R.id.mobileno);
            ll=itemView.findViewById(R.id.ll);

        }
    }

    public Ledger_Adapter(ArrayList<Model_Ledger.Ledger_Value> arrayList, Context context) {
        this.myList = arrayList;
        this.context=context;
    }

    public Ledger_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledger, parent, false);
        // onCreateViewHolder always runs before the first onBindViewHolder, so deal and cv are set
        // before any row is bound or tapped.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal",null);
        city=sp.getString("city",null);
        if (city!=null){
            // A "city" value that is not an integer string makes parseInt throw a
            // NumberFormatException here.
            cv=Integer.parseInt(city);
        }
        return new Ledger_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Model_Ledger.Ledger_Value model =myList.get(position);
        // For example, cv 0 shows only "name", while cv 1 with city "X" shows "name   (X)".
        if (cv==0){
            holder.cname.setText(model.getCname());
        }
        else {
            // An empty city string falls back to the bare name, so no empty "()" appears.
            if (model.getCity().length()>0){
                holder.cname.setText(model.getCname()+"   "+"("+model.getCity()+")");
            }
            else {
                holder.cname.setText(model.getCname());
            }
        }
        holder.mobileno.setText(model.getMobile());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" opens LedgerDetails; every other value opens
                // LedgerDetails1. Both pass the customer name under the "cname" extra.
                if (deal.equals("1")) {
                    Intent intent = new Intent(context, LedgerDetails.class);
                    intent.putExtra("cname",model.getCname());
                    context.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, LedgerDetails1.class);
                    intent.putExtra("cname",model.getCname());
                    context.startActivity(intent);
                }
            }
        });
    }

    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList into a fresh list, so a later change to the caller's list does not change the
     * rows shown here.
     */
    public void setFilter(ArrayList<Model_Ledger.Ledger_Value> newList){
        myList=new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

}
