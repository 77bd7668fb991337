/*
 * Binds each `Dbk3_model` in the list supplied by `Dbk3Activity` to a row inflated from
 * `dbk3_single`, copying six string fields into TextViews. The adapter stores the caller's list
 * reference, so its item count follows whatever the activity clears or adds once the activity
 * calls `notifyDataSetChanged`.
 */
package com.weldazo.njwelly.DBK3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;

import java.util.List;

public class Dbk3_adapter extends RecyclerView.Adapter<Dbk3_adapter.ViewHolder> {

    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * This is the caller's list, not a copy; its size drives `getItemCount`.
     */
    private List<Dbk3_model> DataList;
    String str_admin= null;
    private Activity activity;
    public Dbk3_adapter(Activity context, List<Dbk3_model> dataList) {
        this.activity = context;
        this.DataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dbk3_single, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Dbk3_model model = DataList.get(position);
        // On every bind this reads the "admin" entry, or null if absent, from the "MyPref"
        // preferences file, not the default preferences the activity uses, and stores it in
        // `str_admin`.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                editor = pref.edit();
                str_admin   =pref.getString("admin", null);
                holder.txt_cname.setText(model.getCname());
                holder.txt_refno.setText(model.getRefno());
                holder.txt_amount.setText(model.getAmount());
                holder.txt_narr.setText(model.getNarr());
                holder.txt_total.setText(model.getTotal());
                holder.txt_gwt.setText(model.getGwt());


    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }


    /**
     * Looks up the six TextViews once per inflated row, so `onBindViewHolder` only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_total,txt_gwt,txt_amount,txt_narr, txt_cname,txt_refno;
        public  ViewHolder(View view) {
            super(view);
            txt_total=view.findViewById(R.id.txt_total);
            txt_amount   =view.findViewById(R.id.txt_amount);
            txt_narr   =view.findViewById(R.id.txt_narr);
            txt_cname   =view.findViewById(R.id.txt_cname);
            txt_refno   =view.findViewById(R.id.txt_refno);
            txt_gwt   =view.findViewById(R.id.txt_gwt);
        }
    }
}
