/*
 * Feeds a RecyclerView with rows of Model_DayTwo.DayTow_Value, inflating single_dayone for each
 * holder and copying five string fields of the item at each position into matching TextViews.
 * MyViewHolder looks the views up once when a holder is made, so binding only sets text. The list
 * is held by reference and only read: the adapter does no filtering or sorting.
 */
package com.weldazo.njwelly.Day_Summary_Two;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;

import java.util.ArrayList;

public class DayTwo_Adapter extends RecyclerView.Adapter<DayTwo_Adapter.MyViewHolder>
{

    /**
     * The caller's list, kept as passed and not copied; its size is the row count and adapter
     * positions index straight into it.
     */
    ArrayList<Model_DayTwo.DayTow_Value> myList;
    Context context;

    SharedPreferences sp;
    String deal;


    public DayTwo_Adapter(ArrayList<Model_DayTwo.DayTow_Value> myList, Context context)
    {

        this.myList = myList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_dayone, parent, false);

        // Read each time a holder is created rather than on each bind, from the default
        // preferences of the context given to the constructor.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", null);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {

        try
        {

            Model_DayTwo.DayTow_Value myListDetail = myList.get(position);

            holder.refno.setText(myListDetail.getRefno());
            holder.cname.setText(myListDetail.getCname());
            holder.total.setText(myListDetail.getTotal());
            holder.amount.setText(myListDetail.getAmount());
            holder.narr.setText(myListDetail.getNarr());


        } catch (Exception e)
        {
        }

    }


    @Override
    public int getItemCount() {
        return myList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {


        TextView refno,cname,total,narr,amount;

        public MyViewHolder(View itemView) {
            super(itemView);




            refno = itemView.findViewById(R.id.refno);
            cname= itemView.findViewById(R.id.cname);
            total= itemView.findViewById(R.id.total);
            narr = itemView.findViewById(R.id.narr);
            amount = itemView.findViewById(R.id.amount);



        }
    }
}
