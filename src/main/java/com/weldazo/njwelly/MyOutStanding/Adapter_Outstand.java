/*
 * Binds a list of outstanding entries (gname, amount, two fine values and a gross weight) into
 * RecyclerView rows inflated from single_out. The list comes in through the constructor and
 * setFilter can replace it whole. getItemCount and onBindViewHolder both read the current myList,
 * so they stay in step after a swap. Creating a holder also loads the default SharedPreferences
 * into sp, which the row click listener reads. A click opens the OutStanding screen for that row's
 * gname.
 */
package com.weldazo.njwelly.MyOutStanding;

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

import com.weldazo.njwelly.R;

import java.util.ArrayList;

public class Adapter_Outstand extends RecyclerView.Adapter<Adapter_Outstand.MyViewHolder> {

    Context context;
    ArrayList<Model_Outstading.Outstanding_Value> myList;
    String deal;
    SharedPreferences sp;

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list are seen by the
     * next bind. Clicks call startActivity on context, so it must be a context that can start
     * activities.
     */
    public Adapter_Outstand(ArrayList<Model_Outstading.Outstanding_Value> myList, Context context) {
        this.myList = myList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listitem= layoutInflater.inflate(R.layout.single_out, parent, false);

        // Assigned each time a holder is created. RecyclerView always creates a holder before
        // binding it, so sp is set before any click listener can read it.
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal", null);
        return new MyViewHolder(listitem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Position i comes from RecyclerView and stays below getItemCount, which is the size of
        // this same myList.
        final Model_Outstading.Outstanding_Value model = myList.get(i);

        holder.cname.setText(model.getGname());

        holder.amount.setText(model.getAmount());
        holder.fine1.setText(model.getFine1());
        holder.fine2.setText(model.getFine2());
        holder.grwt.setText(model.getGrwt());

        // Each bind sets a new listener, replacing the one left from the row's previous item. The
        // listener captures this row's model, so a click sends its gname in the "gname" extra.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sp.getString("deal", "1").equals("1")){
                    Intent intent = new Intent(context, OutStanding.class);
                    intent.putExtra("gname", model.getGname());
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, OutStanding.class);
                    intent.putExtra("gname", model.getGname());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname,fine1,fine2,amount,grwt;
        LinearLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);
            fine1 = itemView.findViewById(R.id.fine1);
            fine2 = itemView.findViewById(R.id.fine2);
            amount = itemView.findViewById(R.id.amount);
            grwt = itemView.findViewById(R.id.grwt);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Copies newList into a fresh list, so the adapter stops sharing the constructor's list. An
     * empty newList clears all rows, and a null one throws at addAll. notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void setFilter(ArrayList<Model_Outstading.Outstanding_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
