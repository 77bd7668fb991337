package com.weldazo.njwelly.MyOutStanding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.Ledger_Details.LedgerDetails;
import com.weldazo.njwelly.Ledger_Details1.LedgerDetails1;
import com.weldazo.njwelly.R;

import java.util.ArrayList;

/**
 * Same actions as OutstandingAdapter, but for Get_Outstanding1 rows that carry one metal total
 * with metal debit and credit columns instead of separate gold and silver.
 */
public class OutstandingAdapter1 extends RecyclerView.Adapter<OutstandingAdapter1.MyViewHolder>{

    ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
    Context context;
    String cityValue,deal,name,nameset,custom_msg,whatsapp;
    SharedPreferences sp;
    int cv;

    public OutstandingAdapter1(ArrayList<Get_Outstanding1.Outstanding_Value> myList1, Context context) {
        this.myList1 = myList1;
        this.context = context;
    }

    @NonNull
    @Override
    public OutstandingAdapter1.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding1,parent,false);

        // Preferences are re-read whenever a holder is created, and every row uses the latest
        // values.
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal",null);
        name =sp.getString("name","");
        cityValue =sp.getString("city",null);
        whatsapp =sp.getString("whatsapp","0");
        custom_msg =sp.getString("customMsg","Dear NAME ,\nReminder for balance\nPlease pay balance of GOLD SILVER Amount Rs. AMOUNT\n\nPlease Check and Confirm\nFIRM");

        // The "city" preference must hold an integer, because Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric value. Zero shows the bare customer
        // name; any other value appends the city.
        cv = Integer.parseInt(cityValue);

        // FIRM takes "name", then "NewName", and is empty when both are empty.
        if (name.equals("")){
            nameset =sp.getString("NewName","");
            if (nameset.equals("")){
                nameset="";
            }

        }else{
            nameset = name;
        }

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutstandingAdapter1.MyViewHolder holder, int position) {
        final Get_Outstanding1.Outstanding_Value model = myList1.get(position);

        holder.lasttrndate.setText(model.getTdate());
        holder.amount.setText(model.getAmount());
        holder.fine1.setText(model.getTotal());

        holder.grwt_dr.setText(model.getDr_grwt());
        holder.grwt_cr.setText(model.getCr_grwt());
        holder.metal_dr.setText(model.getDr_metal());
        holder.metal_cr.setText(model.getCr_metal());
        holder.amount_dr.setText(model.getDr_amount());
        holder.amount_cr.setText(model.getCr_amount());

        // getMobile must not return null. Visibility is reset both ways because holders are
        // recycled.
        if (model.getMobile().length()==0){
            holder.call.setVisibility(View.GONE);
            holder.sms.setVisibility(View.GONE);
            ((View) holder.whatsapp.getParent()).setVisibility(View.GONE);   // the icon with its word
        }else{
            holder.call.setVisibility(View.VISIBLE);
            holder.sms.setVisibility(View.VISIBLE);
            ((View) holder.whatsapp.getParent()).setVisibility(View.VISIBLE);   // the icon with its word
        }

        if(cv==0){
            holder.cname.setText(model.getCname());
        }else{
            if(model.getCity().length()>0){
                holder.cname.setText(model.getCname()+" ("+model.getCity()+")");
            }else{
                holder.cname.setText(model.getCname());
            }
        }


        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newMobile = myList1.get(position).getMobile();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+newMobile));
                context.startActivity(intent);
            }
        });

        holder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilenumber= myList1.get(position).getMobile();
                String smsNumber= mobilenumber.replace(" ","");
                String cname= myList1.get(position).getCname();
                // The metal total fills the GOLD placeholder under the label "Metal", and SILVER
                // always becomes empty. Example: total "3.250" and amount "500" turn "of GOLD
                // SILVER Amount Rs. AMOUNT" into "of , Metal 3.250  Amount Rs. 500", with a double
                // space.
                String gold= myList1.get(position).getTotal();
                String silver= "";
                String amount= myList1.get(position).getAmount();

                // Only the exact string "0.000" is treated as zero.
                if (gold.equals("0.000")) {
                    gold="";
                }else{
                    gold=", Metal "+gold;
                }

                // The replacements are chained and each replaces every occurrence. The customer
                // name goes in last, through a stand-in character, so that a placeholder word
                // inside it, such as "AMOUNT", stays as it is.
                String sms= custom_msg.replace("NAME","\u0001").replace("GOLD",gold).replace("SILVER",silver).replace("AMOUNT",amount).replace("FIRM", nameset).replace("\u0001",cname);


                // A missing SMS handler raises ActivityNotFoundException, which is only logged.
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);

                    smsIntent.setData(Uri.parse("smsto:" + Uri.encode(smsNumber)));
                    smsIntent.putExtra("sms_body", sms);
                    context.startActivity(smsIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilenumber= myList1.get(position).getMobile();
                String cname= myList1.get(position).getCname();
                String gold= myList1.get(position).getTotal();
                String silver= "";
                String amount= myList1.get(position).getAmount();

                if (gold.equals("0.000")) {
                    gold="";
                }else{
                    gold=", Metal "+gold;
                }

                String sms= custom_msg.replace("NAME","\u0001").replace("GOLD",gold).replace("SILVER",silver).replace("AMOUNT",amount).replace("FIRM", nameset).replace("\u0001",cname);
                String packagename="com.whatsapp";

                // "1" selects WhatsApp Business, anything else the regular app
                if (whatsapp.equals("1")){
                    packagename="com.whatsapp.w4b";
                    if (appInstalledOrNot("com.whatsapp.w4b")){

                        try {
                            // "91" is prepended to the stored number unchanged, so 9876543210
                            // gives phone=919876543210. The message is URI-encoded for the query
                            // string.
                            String url = "http://api.whatsapp.com/send?phone=" + "91"+mobilenumber + "&text=" + Uri.encode(sms);
                            Intent SentWhatsapp = new Intent(Intent.ACTION_VIEW);
                            // setPackage restricts the intent to the app whose installation was
                            // just checked.
                            SentWhatsapp.setPackage(packagename);
                            SentWhatsapp.setData(Uri.parse(url));
                            context.startActivity(SentWhatsapp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else{
                        Toast.makeText(context, "App is not installed on your phone", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    packagename="com.whatsapp";
                    if (appInstalledOrNot("com.whatsapp")){

                        try {
                            String url = "http://api.whatsapp.com/send?phone=" + "91"+mobilenumber + "&text=" + Uri.encode(sms);
                            Intent SentWhatsapp = new Intent(Intent.ACTION_VIEW);
                            SentWhatsapp.setPackage(packagename);
                            SentWhatsapp.setData(Uri.parse(url));
                            context.startActivity(SentWhatsapp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else{
                        Toast.makeText(context, "App is not installed on your phone", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        holder.cname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deal must be non-null here. "1" opens LedgerDetails and any other value opens
                // LedgerDetails1.
                if (deal.equals("1")){

                    Intent intent= new Intent(context, LedgerDetails.class);
                    intent.putExtra("cname",model.getCname());
                    context.startActivity(intent);

                }else{

                    Intent intent= new Intent(context, LedgerDetails1.class);
                    intent.putExtra("cname",model.getCname());
                    context.startActivity(intent);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return myList1.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView city,cname,fine1,fine2,amount,grwt_dr,grwt_cr,metal_dr,metal_cr,amount_dr,amount_cr,lasttrndate;
        Button call,sms;
        ImageView whatsapp;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cname=itemView.findViewById(R.id.cname);
            lasttrndate=itemView.findViewById(R.id.lasttrndate);
            fine1=itemView.findViewById(R.id.fine1);
            amount=itemView.findViewById(R.id.amount);
            call=itemView.findViewById(R.id.call);
            sms=itemView.findViewById(R.id.sms);
            whatsapp=itemView.findViewById(R.id.whatsapp);

            grwt_dr=itemView.findViewById(R.id.grwt_dr);
            grwt_cr=itemView.findViewById(R.id.grwt_cr);
            metal_dr=itemView.findViewById(R.id.metal_dr);
            metal_cr=itemView.findViewById(R.id.metal_cr);
            amount_dr=itemView.findViewById(R.id.amount_dr);
            amount_cr=itemView.findViewById(R.id.amount_cr);
        }
    }

    public void setFilter(ArrayList<Get_Outstanding1.Outstanding_Value> newList ){
        // Copies newList into a fresh list, unlike the constructor, which keeps the caller's list
        // by reference.
        myList1 =new ArrayList<>();
        myList1.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;

    }

}
