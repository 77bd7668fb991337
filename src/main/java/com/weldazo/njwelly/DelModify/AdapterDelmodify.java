/*
 * Binds GetDelModify.Outstanding_Value rows into single_delmodify views for a RecyclerView. Each
 * row shows the time, login, vtype and refno, then the prv and curr name, narr and amount side by
 * side. MyViewHolder resolves all ten TextViews once per holder, so onBindViewHolder only formats
 * and sets text. setFilter swaps in a new list and redraws every row.
 */
package com.weldazo.njwelly.DelModify;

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

public class AdapterDelmodify extends RecyclerView.Adapter<AdapterDelmodify.MyViewHolder>
{

    /**
     * Starts as the caller's list by reference; setFilter later replaces it with a fresh copy.
     */
    ArrayList<GetDelModify.Outstanding_Value> myList;
    Context context;

    SharedPreferences sp;
    String deal;


    public AdapterDelmodify(ArrayList<GetDelModify.Outstanding_Value> myList, Context context)
    {

        this.myList = myList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_delmodify, parent, false);

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", null);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {

        GetDelModify.Outstanding_Value myListDetail = myList.get(position);

        holder.txt_date.setText(myListDetail.getDtime());
        // A login of ab shows as "Login : ab"; a null login shows as "Login : null", because
        // string concatenation turns null into that text.
        holder.txt_login.setText("Login : "+myListDetail.getLogin());
        holder.txt_vtype.setText(myListDetail.getVtype());
        holder.txt_refno.setText(myListDetail.getRefno());
        holder.txt_prvname.setText(myListDetail.getPrvcname());
        holder.txt_prvnarr.setText(myListDetail.getPrvnarr());
        holder.txt_currname.setText(myListDetail.getCurrname());
        holder.txt_currnarr.setText(myListDetail.getCurrnarr());
        // Both amounts get a "/-" suffix, so a prvamt of 1500 shows as 1500/-. The value is shown
        // as received, with no number formatting.
        holder.txt_prvamount.setText(myListDetail.getPrvamt()+"/-");
        holder.txt_curramount.setText(myListDetail.getCurramt()+"/-");

    }


    @Override
    public int getItemCount()
    {
        return myList.size();
    }


    public void setFilter(ArrayList<GetDelModify.Outstanding_Value> modelList)
    {
        // Copies into a new list rather than keeping modelList, so later changes to the caller's
        // list do not reach the adapter until setFilter runs again. notifyDataSetChanged then
        // rebinds all visible rows, because no finer change is reported.
        myList = new ArrayList<>();

        myList.addAll(modelList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {


        TextView txt_login,txt_date,txt_vtype,txt_refno,txt_prvname,txt_prvnarr,txt_currname,txt_currnarr,txt_prvamount,txt_curramount;

        public MyViewHolder(View itemView) {
            super(itemView);




            txt_date = itemView.findViewById(R.id.txt_date);
            txt_login= itemView.findViewById(R.id.txt_login);
            txt_vtype= itemView.findViewById(R.id.txt_vtype);
            txt_refno = itemView.findViewById(R.id.txt_refno);
            txt_prvname = itemView.findViewById(R.id.txt_prvname);
            txt_prvnarr = itemView.findViewById(R.id.txt_prvnarr);
            txt_currname = itemView.findViewById(R.id.txt_currname);
            txt_currnarr= itemView.findViewById(R.id.txt_currnarr);
            txt_prvamount= itemView.findViewById(R.id.txt_prvamount);
            txt_curramount= itemView.findViewById(R.id.txt_curramount);



        }
    }
}
