/*
 * List adapter for day summary rows: each row shows a summary line's vtype, amount and fine1.
 * Tapping a row opens another screen with that line's vtype and tdate as extras, choosing Day_One
 * when the "deal" preference is "1" and Dbk3Activity otherwise. The flag is read on each tap, so a
 * changed preference also affects rows already on screen.
 */
package com.weldazo.njwelly.MYDay_Summary;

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

import com.weldazo.njwelly.DBK3.Dbk3Activity;
import com.weldazo.njwelly.Day_Summary_One.Day_One;
import com.weldazo.njwelly.R;

import java.util.ArrayList;

public class DaySummaryAdapter  extends RecyclerView.Adapter<DaySummaryAdapter.MyViewHolder> {
    /**
     * Held by reference; DaySummary passes the list it got from the response.
     */
    ArrayList<Geter_DaySumary.Day_Summary_Vale> myList;
    Context context;
    SharedPreferences sp;

    public DaySummaryAdapter(ArrayList<Geter_DaySumary.Day_Summary_Vale> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Looked up each time a holder is created; every call returns the same default preferences
        // the activity uses.
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_daysummary, parent, false);

        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is fixed at bind time; the click handler looks up the item at that index in
        // myList again when the row is tapped.
        final Geter_DaySumary.Day_Summary_Vale resp = myList.get(position);

        holder.vtype.setText(resp.getVtype());
        holder.amount.setText(resp.getAmount());
        holder.fine1.setText(resp.getFine1());

        // The listener is replaced on every bind, so a recycled holder never keeps the previous
        // row's position.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Geter_DaySumary.Day_Summary_Vale resp = myList.get(position);
                // Dealers ("deal" == "1") open the day detail screen, others the DBK3 screen
                if(sp.getString("deal","0").equals("1")){
                    Intent intentstatus = new Intent(context, Day_One.class);
                    intentstatus.putExtra("vtype", resp.getVtype());
                    intentstatus.putExtra("tdate", resp.getTdate());
                    // context is DaySummary.this in the shown caller, an activity, so
                    // startActivity works without a new-task flag.
                    context.startActivity(intentstatus);
                }else {
                    Intent intentstatus = new Intent(context, Dbk3Activity.class);
                    intentstatus.putExtra("vtype", resp.getVtype());
                    intentstatus.putExtra("tdate", resp.getTdate());
                    context.startActivity(intentstatus);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * fine1 shows the summary line's "fine1" value.
         */
        TextView vtype, amount, fine1;
        LinearLayout  ll;
        public MyViewHolder(View view) {
            super(view);

            vtype = view.findViewById(R.id.vtype);
            fine1 = view.findViewById(R.id.fine1);
            amount = view.findViewById(R.id.amount);
            // ll is the row's clickable container that receives the tap listener.
            ll = view.findViewById(R.id.ll);

        }
    }
}
