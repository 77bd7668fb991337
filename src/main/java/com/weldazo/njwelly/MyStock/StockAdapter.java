/*
 * Binds each stock detail row's name, gross weight, piece count and net weight to the single_stock
 * layout for Stock's RecyclerView. Stock passes its full list when the adapter is created and
 * later filtered lists through setFilter. setFilter copies each list, so Stock's full list is left
 * untouched.
 */
package com.weldazo.njwelly.MyStock;

import android.content.Context;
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

class StockAdapter extends RecyclerView.Adapter<StockAdapter.MyViewHolder> {

    ArrayList<GetStock.StockValue> myList;
    Context context;
    SharedPreferences sp;
    public StockAdapter(ArrayList<GetStock.StockValue> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }


    @Override
    public StockAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_stock, parent, false);
        return new StockAdapter.MyViewHolder(view);
    }


    //it is called for each instance of the model class of the arraylist

    @Override
    public void onBindViewHolder(final StockAdapter.MyViewHolder holder, int position) {
        // The holder's netwt view shows the piece count; the net weight goes to the nwt view.
        final GetStock.StockValue model = myList.get(position);
        holder.group.setText(model.getItem());
        holder.grwt.setText(model.getGrwt());
        holder.netwt.setText(model.getPcs());
        holder.nwt.setText(model.getNwt());

    }




    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Looks up the row's views once per holder so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView group, netwt, grwt,site,nwt;
        LinearLayout ll;
        public MyViewHolder(View view) {
            super(view);
            group = view.findViewById(R.id.group);
            netwt = view.findViewById(R.id.netwt);
            grwt = view.findViewById(R.id.grwt);
            nwt=view.findViewById(R.id.nwt);
            ll=view.findViewById(R.id.ll);

        }
    }

    //here it will be passing the arraylist getting in the adapter class again.
    public void setFilter(ArrayList<GetStock.StockValue> newList){
        // Copying into a new list stops the adapter from sharing the list it was given. Clearing
        // or filtering the caller's list then does not change what is shown until the next
        // setFilter.
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();

    }

}
