/*
 * Binds a list of single-metal outstanding entries (gname, amount, one total and a gross weight)
 * into rows of the same single_out layout used for the two-fine list. The total goes into the
 * fine1 view under a "Metal" label. The fine2 view is never written here. The list comes in
 * through the constructor and setFilter can replace it. Creating a holder loads the default
 * SharedPreferences into sp for the click listener. A click opens OutStanding with the row's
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

public class Adapter_Outstand1 extends RecyclerView.Adapter<Adapter_Outstand1.MyViewHolder> {

    Context context;
    ArrayList<Model_Outstading1.Outstanding_Value> myList;
    String deal;
    SharedPreferences sp;

    /**
     * Keeps a reference to the caller's list, not a copy. context must be able to start
     * activities, because row clicks call startActivity on it.
     */
    public Adapter_Outstand1(ArrayList<Model_Outstading1.Outstanding_Value> myList, Context context) {
        this.myList = myList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listitem= layoutInflater.inflate(R.layout.single_out, parent, false);

        // Set on each holder creation. RecyclerView creates every holder before binding it, so sp
        // is never read by a listener before this runs.
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal", null);
        MyViewHolder myViewHolder = new MyViewHolder(listitem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        final Model_Outstading1.Outstanding_Value model = myList.get(i);

        holder.cname.setText(model.getGname());

        holder.amount.setText(model.getAmount());
        // The single total takes the fine1 slot of the shared layout.
        holder.fine1.setText(model.getTotal());
        holder.grwt.setText(model.getGrwt());
        // Written on every bind, because a recycled holder is reused for each row. This keeps the
        // label matching this list's meaning of the fine1 view.
        holder.txt_metal.setText("Metal");

        // Replaced on each bind so a recycled row opens the entry it now shows. The captured model
        // supplies the "gname" extra.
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
        TextView cname,fine1,fine2,amount,grwt,txt_metal;
        LinearLayout ll,linear_gold;
        public MyViewHolder(View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);
            fine1 = itemView.findViewById(R.id.fine1);
            fine2 = itemView.findViewById(R.id.fine2);
            amount = itemView.findViewById(R.id.amount);
            txt_metal = itemView.findViewById(R.id.txt_metal);
            grwt = itemView.findViewById(R.id.grwt);
            ll = itemView.findViewById(R.id.ll);
            // This list shows a single metal total, so the gold row is hidden
            linear_gold = itemView.findViewById(R.id.linear_gold);
            linear_gold.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds myList as a new copy of newList, detaching it from the constructor's list. Empty
     * input clears the rows and null input throws at addAll. notifyDataSetChanged then redraws all
     * rows.
     */
    public void setFilter(ArrayList<Model_Outstading1.Outstanding_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
