/*
 * Binds each `Model_DayONe.Day_One_Value` from the list given by `Day_One` to a row inflated from
 * `single_dayone`, writing eight string fields into TextViews. `onCreateViewHolder` also reads the
 * "deal" entry from the default shared preferences into `deal` each time a row view is created.
 */
package com.weldazo.njwelly.Day_Summary_One;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;

import java.util.ArrayList;

public class DayOne_Adapter extends RecyclerView.Adapter<DayOne_Adapter.MyViewHolder> {

    SharedPreferences sp;
    /**
     * Holds the list reference passed in by `Day_One`, which is the parsed response's `item` list.
     */
    ArrayList<Model_DayONe.Day_One_Value> myList;
    String deal;
    Context context;

    public DayOne_Adapter (ArrayList<Model_DayONe.Day_One_Value> List,Context context) {
this.myList = List;
this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView refno,acno,grwt,gold,silver,narr,amount,voucher;
        public MyViewHolder(@NonNull View view) {
            super(view);
            refno = view.findViewById(R.id.refno);
            acno = view.findViewById(R.id.acno);
            grwt = view.findViewById(R.id.grwt);
            gold = view.findViewById(R.id.gold);
            silver = view.findViewById(R.id.silver);
            narr = view.findViewById(R.id.narr);
            amount = view.findViewById(R.id.amount);
            voucher = view.findViewById(R.id.voucher);
        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_dayone, parent, false);
        // Runs once per created row view, not per bind, so `deal` reflects the preference value at
        // the time the last row view was inflated.
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Model_DayONe.Day_One_Value model = myList.get(position);
        holder.refno.setText(model.getRefno());
      holder.acno.setText(model.getAcno());
      holder.grwt.setText(model.getGrwt());
      // The gold and silver views show `fine1` and `fine2` respectively.
      holder.gold.setText(model.getFine1());
      holder.silver.setText(model.getFine2());
      holder.amount.setText(model.getAmount());
      holder.narr.setText(model.getNarr());
      // The voucher view shows the `gwt` field, and `acno` above holds the value parsed from the
      // JSON key "cname".
      holder.voucher.setText(model.getGwt());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
