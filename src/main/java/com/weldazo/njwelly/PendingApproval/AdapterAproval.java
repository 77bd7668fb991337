/*
 * Shows approval requests in a RecyclerView, one single_aproval row for each
 * ModelAproval.Deal_Value. Each bind turns the row's one-letter type code into amount captions, a
 * background colour and a type label. It also turns the status code into a word. Tapping a row
 * whose status is "0" opens PendingApproval for that request's reqid. The constructor supplies the
 * list, and setFilter can replace it later.
 */
package com.weldazo.njwelly.PendingApproval;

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

public class AdapterAproval  extends RecyclerView.Adapter<AdapterAproval.MyViewHolder> {
    /**
     * myList holds the rows in display order. context is used to start PendingApproval, so it must
     * be able to launch activities.
     */
    SharedPreferences sp;ArrayList<ModelAproval.Deal_Value> myList;Context context;
    String deal;
    public AdapterAproval(ArrayList<ModelAproval.Deal_Value> List,Context context)
    {
        this.myList = List;this.context=context;
    }

    @Override
    public AdapterAproval.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_aproval, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal",null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterAproval.MyViewHolder holder, int position) {
        final ModelAproval.Deal_Value model = myList.get(position);
        holder.txt_date.setText(model.getDtime());
         // When rname is empty only cname shows; otherwise rname follows in brackets, so cname
         // "Shop" and rname "Branch" show "Shop (Branch)".
         if (model.getRname().isEmpty())
        {
            holder.txt_name.setText(model.getCname());
        }
        else
            {
                holder.txt_name.setText(model.getCname()+" ("+model.getRname()+")");
        }
        holder.txt_refno.setText(model.getRefno());
        holder.txt_preamount.setText(model.getPrvamt());
        holder.txt_newamount.setText(model.getNewamt());
        holder.txt_login.setText(model.getLogin());
        // Holders are reused, so the new-amount row is made visible again here. A row last bound
        // as type "E" or an unknown type would otherwise keep it hidden.
        holder.linear_newamt.setVisibility(View.VISIBLE);
        // This switch matches only upper-case codes. A lower-case "c" falls to default and shows
        // only "Bill Amt" on the color2 background, while the label switch below still names it
        // CREDIT SALE.
        switch (model.getDmtype()){
            case "C":
                holder.txt_pamount.setText("Bill Amt");holder.txt_namount.setText("Credit Amt");
                holder.linear_vtype.setBackgroundResource(R.color.color1);
                break;   case "S":
                holder.txt_pamount.setText("Bill Amt");holder.txt_namount.setText("Discount");
                holder.linear_vtype.setBackgroundResource(R.color.edit);
                break;    case "E":
                holder.txt_pamount.setText("Exp.Amt");holder.txt_namount.setText("");
                holder.linear_newamt.setVisibility(View.GONE);
                holder.linear_vtype.setBackgroundResource(R.color.color4);
                break;
            case "M":
                holder.txt_pamount.setText("Pre Amt");holder.txt_namount.setText("New Amount");
                holder.linear_vtype.setBackgroundResource(R.color.dgreen);
                break;
            default:
                holder.txt_pamount.setText("Bill Amt");holder.txt_namount.setText("");
                holder.linear_newamt.setVisibility(View.GONE);
                holder.linear_vtype.setBackgroundResource(R.color.color2);
                break;
        }
        // Only the codes "0", "1" and "2" set a word here.
        switch (model.getStatus()){
            case "0":
                holder.txt_status.setText("Pending");
                break;
            case "1":
                holder.txt_status.setText("Approve");
                break;
            case "2":
                holder.txt_status.setText("Reject");
                break;
        }


        // Matches both cases of each letter; any other code, including an empty one, is labelled
        // DELETE.
        switch (model.getDmtype()){
            case "C":
            case "c":
                holder.txt_dmtype.setText("CREDIT SALE");
                break;
            case "M":
            case "m":
                holder.txt_dmtype.setText("MODIFY");
                break;
            case "S":case "s":
                holder.txt_dmtype.setText("DISCOUNT");
                break;    case "E":case "e":
                holder.txt_dmtype.setText("EXPENSE");
                break;
            default:
                holder.txt_dmtype.setText("DELETE");
                break;
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pending rows ("0") react to taps, and the request id is passed under the
                // "reqid" extra.
                if (model.getStatus().equals("0")){
                    Intent intent=new Intent(context,PendingApproval.class);
                    intent.putExtra("reqid",model.getReqid());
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
        TextView txt_date,txt_name,txt_refno,txt_preamount,txt_login,txt_newamount,txt_status,txt_dmtype,txt_pamount,txt_namount;
        LinearLayout ll,linear_newamt,linear_vtype;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.txt_date = itemView.findViewById(R.id.txt_date);
            this.txt_name = itemView.findViewById(R.id.txt_name);
            this.txt_refno = itemView.findViewById(R.id.txt_refno);
            this.txt_preamount = itemView.findViewById(R.id.txt_preamount);
            this.txt_newamount = itemView.findViewById(R.id.txt_newamount);
            this.txt_login = itemView.findViewById(R.id.txt_login);
            this.txt_status = itemView.findViewById(R.id.txt_status);
            this.txt_dmtype = itemView.findViewById(R.id.txt_dmtype);
            this.txt_pamount = itemView.findViewById(R.id.txt_pamount);
            this.txt_namount = itemView.findViewById(R.id.txt_namount);
            this.ll=itemView.findViewById(R.id.ll);
            this.linear_newamt=itemView.findViewById(R.id.linear_newamt);
            this.linear_vtype=itemView.findViewById(R.id.linear_vtype);
        }
    }
    /**
     * Copies the given rows into a new list, so later changes to the caller's list do not reach
     * the adapter, then redraws every row.
     */
    public void setFilter(ArrayList<ModelAproval.Deal_Value> arrayList){
        myList = new ArrayList<>();
        myList.addAll(arrayList);
        notifyDataSetChanged();
    }

}
