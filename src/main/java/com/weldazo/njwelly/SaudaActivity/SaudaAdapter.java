/*
 * Binds the Outstanding_Value rows that SaudaActivity supplies to single_sauda list items, showing
 * remarks and cname. The cname colour depends on each row's flag. SaudaActivity calls setFilter to
 * swap in a filtered or full list, and notifyDataSetChanged then redraws every visible row.
 */
package com.weldazo.njwelly.SaudaActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;
import com.weldazo.njwelly.SaudaActivity.ModelSauda.Outstanding_Value;

import java.util.ArrayList;

public class SaudaAdapter extends RecyclerView.Adapter<SaudaAdapter.MyViewHolder> {
    Context context;
    ArrayList<Outstanding_Value> myList1;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String deal;

    public SaudaAdapter(ArrayList<Outstanding_Value> myList1, Context context) {
        // Keeps the caller's list itself, not a copy, so until setFilter runs it is the same
        // object as SaudaActivity's myList.
        this.myList1 = myList1;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_sauda, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sp.edit();
        deal = sp.getString("deal", null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        final Outstanding_Value model = myList1.get(position);

        holder.txtremarks.setText(model.getRemarks());
        // Only the exact string "1" gives black text; any other flag value gives white, and the
        // name is set the same way in both branches.
        if (model.getFlag().equals("1")) {

            holder.txtcname.setText(model.getCname());
            holder.txtcname.setTextColor(Color.BLACK);
        } else {
            holder.txtcname.setText(model.getCname());
            holder.txtcname.setTextColor(Color.WHITE);
        }

    }


    @Override
    public int getItemCount() {
        return myList1.size();
    }


    /**
     * Builds a fresh list instead of reusing the current one. Later changes to the argument
     * therefore do not reach the adapter, and the activity's full myList is never modified by the
     * adapter.
     */
    public void setFilter(ArrayList<Outstanding_Value> filteredModelList) {
        myList1 = new ArrayList<>();
        myList1.addAll(filteredModelList);
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtcname, txtremarks;
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtcname = itemView.findViewById(R.id.txtcname);
            txtremarks = itemView.findViewById(R.id.txtremarks);
            ll = itemView.findViewById(R.id.ll);

        }
    }


}
