/*
 * Shows stock summary rows (item name, gross weight, net weight, stock type) in a RecyclerView and
 * opens the Stock screen for a tapped row. The row's itemname goes out as "iname", itemname2 as
 * "headname" and stktype as "type", which Stock reads to request that item's detail list.
 * setFilter swaps in a copied list and redraws every row.
 */
package com.weldazo.njwelly.MyStock;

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

public class AdapterStockhome extends RecyclerView.Adapter<AdapterStockhome.MyViewHolder> {

    ArrayList<ModelStockHome.Outstanding_Value> myList;
    Context context;
    String deal;
    SharedPreferences sp;
    public AdapterStockhome(ArrayList<ModelStockHome.Outstanding_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }


    @Override
    public AdapterStockhome.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_stoock, parent, false);
        // Reads the "deal" preference each time a holder is created; the click handler below reads
        // the preference again instead of using this field.
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal",null);
        return new AdapterStockhome.MyViewHolder(view);
    }


    //it is called for each instance of the model class of the arraylist

    @Override
    public void onBindViewHolder(final AdapterStockhome.MyViewHolder holder, int position) {
        // Visibility is reset on every bind because holders are recycled between rows.
        holder.stktype.setVisibility(View.VISIBLE);

            final ModelStockHome.Outstanding_Value model = myList.get(position);
            holder.group.setText(model.getItemname());
            holder.grwt.setText(model.getGrwt());
            holder.netwt.setText(model.getNwt());
            holder.stktype.setText(model.getStktype());

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches start Stock with the same three extras, so the "deal" value
                    // does not change where a tap leads.
                    if(sp.getString("deal",null).equals("1"))

                    {
                        Intent i = new Intent(context, Stock.class);
                        i.putExtra("iname", model.getItemname());
                        i.putExtra("headname",model.getItemname2());
                        i.putExtra("type",model.getStktype());
                        context.startActivity(i);

                    }

                    else {
                        Intent i = new Intent(context, Stock.class);
                        i.putExtra("iname", model.getItemname());
                        i.putExtra("headname",model.getItemname2());
                        i.putExtra("type",model.getStktype());
                        context.startActivity(i);

                    }



                }
            });



    }




    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Caches the row's views once per holder so binding does not repeat the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView group, netwt, grwt,stktype;
        LinearLayout ll;
        public MyViewHolder(View view) {
            super(view);
            group = view.findViewById(R.id.group);
            netwt = view.findViewById(R.id.netwt);
            grwt = view.findViewById(R.id.grwt);
            stktype=view.findViewById(R.id.stktype);
            ll=view.findViewById(R.id.ll);

        }
    }

    //here it will be passing the arraylist getting in the adapter class again.
    public void setFilter(ArrayList<ModelStockHome.Outstanding_Value> newList){
        // A fresh list is built, so the adapter no longer shares the caller's list; later edits to
        // newList do not reach the display.
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();

    }

}
