/*
 * Renders ak_model1.Outstanding_Value2 rows in the same single_out layout that ak_adapter uses.
 * Each holder hides the linear_gold section and sets txt_metal to "Metal" once, when its row is
 * inflated. Binding writes the name, amount, grwt, fine1 and fine2 totals plus their "Dr. " and
 * "Cr. " prefixed parts. A tap opens OutStanding with those thirteen values as string extras. sp
 * is filled in onCreateViewHolder and read again inside the click listener, and setFilter replaces
 * the rows with a copy of the given list.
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

public class ak_adapter1 extends RecyclerView.Adapter<ak_adapter1.MyViewHolder> {
    Context context;
    ArrayList<ak_model1.Outstanding_Value2> myList;
    String deal;
    SharedPreferences sp;

    /**
     * Holds the list by reference; the context must be able to start activities, and
     * Outstandingmain passes itself.
     */
    public ak_adapter1(ArrayList<ak_model1.Outstanding_Value2> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_out, parent, false);
        // Set before any bind runs, because RecyclerView calls onCreateViewHolder for a holder
        // before onBindViewHolder; the row click listener depends on this.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ak_adapter1.MyViewHolder holder, int position) {

        // Final so the listener created below captures this position's row instead of reading the
        // list at tap time.
        final ak_model1.Outstanding_Value2 model = myList.get(position);

        holder.cname.setText(model.getGname());
        holder.amount.setText(model.getAmount());
        holder.grwt.setText(model.getGrwt());
        holder.fine2.setText(model.getFine2());
        holder.fine1.setText(model.getFine1());

        // Null parts render literally; for example, a missing cr_amount gives "Cr. null", while a
        // value such as "300" gives "Cr. 300".
        holder.grwt_dr.setText("Dr. " + model.getDr_grwt());
        holder.grwt_cr.setText("Cr. " + model.getCr_grwt());
        holder.fine_dr.setText("Dr. " + model.getDr_fine1());
        holder.fine_cr.setText("Cr. " + model.getCr_fine1());
        holder.fine2_dr.setText("Dr. " + model.getDr_fine2());
        holder.fine2_cr.setText("Cr. " + model.getCr_fine2());
        holder.amount_dr.setText("Dr. " + model.getDr_amount());
        holder.amount_cr.setText("Cr. " + model.getCr_amount());


        // Rebound rows get a fresh listener, so a recycled holder never opens an earlier row's
        // data.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored "deal" value (default "1") is checked on each tap; either branch
                // sends identical extras to OutStanding.
                if (sp.getString("deal", "1").equals("1")) {

                    Intent intent = new Intent(context, OutStanding.class);
                    intent.putExtra("gname", model.getGname());
                    intent.putExtra("dr_grwt", model.getDr_grwt());
                    intent.putExtra("cr_grwt", model.getCr_grwt());
                    intent.putExtra("dr_fine1", model.getDr_fine1());
                    intent.putExtra("cr_fine1", model.getCr_fine1());
                    intent.putExtra("dr_amount", model.getDr_amount());
                    intent.putExtra("cr_amount", model.getCr_amount());
                    intent.putExtra("dr_fine2", model.getDr_fine2());
                    intent.putExtra("cr_fine2", model.getCr_fine2());
                    intent.putExtra("grwt", model.getGrwt());
                    intent.putExtra("fine1", model.getFine1());
                    intent.putExtra("fine2", model.getFine2());
                    intent.putExtra("amount", model.getAmount());

                    context.startActivity(intent);

                } else {

                    Intent intent = new Intent(context, OutStanding.class);
                    intent.putExtra("gname", model.getGname());
                    intent.putExtra("dr_grwt", model.getDr_grwt());
                    intent.putExtra("cr_grwt", model.getCr_grwt());
                    intent.putExtra("dr_fine1", model.getDr_fine1());
                    intent.putExtra("cr_fine1", model.getCr_fine1());
                    intent.putExtra("dr_amount", model.getDr_amount());
                    intent.putExtra("cr_amount", model.getCr_amount());
                    intent.putExtra("dr_fine2", model.getDr_fine2());
                    intent.putExtra("cr_fine2", model.getCr_fine2());
                    intent.putExtra("grwt", model.getGrwt());
                    intent.putExtra("fine1", model.getFine1());
                    intent.putExtra("fine2", model.getFine2());
                    intent.putExtra("amount", model.getAmount());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Size of whichever list the constructor or setFilter last installed.
        return myList.size();
    }

    /**
     * Caches the row's views at inflation; txt_metal and linear_gold are touched only here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, fine2, fine1, amount, txt_metal, grwt,
                grwt_dr, grwt_cr,
                fine_dr, fine_cr,
                fine2_dr, fine2_cr,
                amount_dr, amount_cr;
        LinearLayout llo, ll,linear_gold;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);
            fine1 = itemView.findViewById(R.id.fine1);
            fine2 = itemView.findViewById(R.id.fine2);
            amount = itemView.findViewById(R.id.amount);
            txt_metal = itemView.findViewById(R.id.txt_metal);
            grwt = itemView.findViewById(R.id.grwt);
            grwt_dr = itemView.findViewById(R.id.grwt_dr);
            grwt_cr = itemView.findViewById(R.id.grwt_cr);
            fine_cr = itemView.findViewById(R.id.fine_cr);
            fine_dr = itemView.findViewById(R.id.fine_dr);
            fine2_cr = itemView.findViewById(R.id.fine2_cr);
            fine2_dr = itemView.findViewById(R.id.fine2_dr);
            amount_dr = itemView.findViewById(R.id.amount_dr);
            amount_cr = itemView.findViewById(R.id.amount_cr);
            ll = itemView.findViewById(R.id.ll);
            linear_gold = itemView.findViewById(R.id.linear_gold);
            // GONE removes linear_gold from the layout rather than only hiding it; since binding
            // never changes it back, recycled rows keep it hidden.
            linear_gold.setVisibility(View.GONE);
            txt_metal.setText("Metal");

        }
    }

    /**
     * Rows are copied into a new list so the caller can keep changing its own; passing null throws
     * from addAll.
     */
    public void setFilter(ArrayList<ak_model1.Outstanding_Value2> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

}
