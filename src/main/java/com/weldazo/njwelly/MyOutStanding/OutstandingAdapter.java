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
 * Binds Get_Outstanding rows with gold and silver fine, gross weight and amount columns. Each row
 * offers call, SMS, WhatsApp and ledger actions.
 */
public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.MyViewHolder>{

    ArrayList<Get_Outstanding.Outstanding_Value> myList;
    Context context;
    String cityValue,deal,name,nameset,custom_msg,whatsapp;
    SharedPreferences sp;
    int cv;

    public OutstandingAdapter(ArrayList<Get_Outstanding.Outstanding_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public OutstandingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding,parent,false);

        // Preferences are re-read whenever a holder is created and are stored on the adapter, so
        // every row binds with the values from the latest creation.
        sp= PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal","1");
        name =sp.getString("name","");
        cityValue =sp.getString("city","0");
        whatsapp =sp.getString("whatsapp","0");
        custom_msg =sp.getString("customMsg","Dear NAME ,\nReminder for balance\nPlease pay balance of GOLD SILVER Amount Rs. AMOUNT\n\nPlease Check and Confirm\nFIRM");

        // The "city" preference must hold an integer, because Integer.parseInt throws
        // NumberFormatException on a non-numeric value; a missing one counts as zero. Zero shows the
        // bare customer name; any other value appends the city.
        cv = Integer.parseInt(cityValue);

        // FIRM takes the "name" preference, falls back to "NewName", and is empty when both are
        // empty.
        if (name.equals("")){
            nameset =sp.getString("NewName","");
            if (nameset.equals("")){
                nameset="";
            }

        }else {
            nameset = name;
        }

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutstandingAdapter.MyViewHolder holder, int position) {
        final Get_Outstanding.Outstanding_Value model = myList.get(position);

        // Every branch sets the text because holders are recycled and would otherwise keep the
        // previous row's name.
        if(cv==0){
            holder.cname.setText(model.getCname());
        }else{
            if(model.getCity().length()>0){
                holder.cname.setText(model.getCname()+" ("+model.getCity()+")");
            }else{
                holder.cname.setText(model.getCname());
            }
        }


        holder.lasttrndate.setText(model.getTdate());
        holder.amount.setText(model.getAmount());
        holder.fine1.setText(model.getFine1());
        holder.fine2.setText(model.getFine2());
        holder.grwt.setText(model.getGrwt());

        holder.grwt_dr.setText(model.getDr_grwt());
        holder.grwt_cr.setText(model.getCr_grwt());
        holder.fine_dr.setText(model.getDr_fine1());
        holder.fine_cr.setText(model.getCr_fine1());
        holder.fine2_dr.setText(model.getDr_fine2());
        holder.fine2_cr.setText(model.getCr_fine2());
        holder.amount_dr.setText(model.getDr_amount());
        holder.amount_cr.setText(model.getCr_amount());
        holder.outs_refno.setText(model.getRefno());

        // getMobile must not return null. The buttons are made visible again because a recycled
        // holder may come from a row that had no number.
        if (model.getMobile().length()==0){
            holder.call.setVisibility(View.GONE);
            holder.sms.setVisibility(View.GONE);
            ((View) holder.whatsapp.getParent()).setVisibility(View.GONE);   // the icon with its word
        }else{
            holder.call.setVisibility(View.VISIBLE);
            holder.sms.setVisibility(View.VISIBLE);
            ((View) holder.whatsapp.getParent()).setVisibility(View.VISIBLE);   // the icon with its word
        }



        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newMobile = myList.get(position).getMobile();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                intent.setData(Uri.parse("tel:"+newMobile));
                context.startActivity(intent);
            }
        });

        holder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobilenumber= myList.get(position).getMobile();
                // Spaces are stripped before the number is percent-encoded into the smsto: URI.
                // The message goes in the sms_body extra.
                String smsNumber= mobilenumber.replace(" ","");
                String cname= myList.get(position).getCname();
                String gold= myList.get(position).getFine1();
                String silver= myList.get(position).getFine2();
                String amount= myList.get(position).getAmount();

                // Only the exact string "0.000" counts as zero, so "0" or "0.00" would still be
                // printed. Example: gold "12.500" and silver "0.000" turn the default template's
                // "of GOLD SILVER Amount" into "of , Gold 12.500 , Amount".
                if (gold.equals("0.000")) {
                    gold="";
                }else{
                    gold=", Gold "+gold;
                }
                if (silver.equals("0.000")) {
                    silver=",";
                }else{
                    silver=", Silver "+silver+",";
                }

                // The replacements run in sequence and each replaces every occurrence. NAME is
                // held by a stand-in character and the customer name goes in last, so that a
                // placeholder word inside it, such as "GOLD", stays as it is.
                String sms= custom_msg.replace("NAME","\u0001").replace("GOLD",gold).replace("SILVER",silver).replace("AMOUNT",amount).replace("FIRM", nameset).replace("\u0001",cname);


                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // the exception is logged and the click has no other effect.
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
                String mobilenumber= myList.get(position).getMobile();
                String cname= myList.get(position).getCname();
                String gold= myList.get(position).getFine1();
                String silver= myList.get(position).getFine2();
                String amount= myList.get(position).getAmount();

                if (gold.equals("0.000")) {
                    gold="";
                }else{
                    gold=", Gold "+gold;
                }
                if (silver.equals("0.000")) {
                    silver=",";
                }else{
                    silver=", Silver "+silver+",";
                }

                String sms= custom_msg.replace("NAME","\u0001").replace("GOLD",gold).replace("SILVER",silver).replace("AMOUNT",amount).replace("FIRM", nameset).replace("\u0001",cname);
                String packagename="com.whatsapp";

                // "1" selects WhatsApp Business, anything else the regular app
                if (whatsapp.equals("1")){
                    packagename="com.whatsapp.w4b";
                    if (appInstalledOrNot("com.whatsapp.w4b")){

                        try {
                            // "91" is prepended to the stored number as it is, so 9876543210 gives
                            // phone=919876543210. The text is URI-encoded so that newlines and "&"
                            // survive the query string.
                            String url = "http://api.whatsapp.com/send?phone=" + "91"+mobilenumber + "&text=" + Uri.encode(sms);
                            Intent SentWhatsapp = new Intent(Intent.ACTION_VIEW);
                            // setPackage restricts the intent to the chosen app, which is why its
                            // installation is checked first.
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
                // LedgerDetails1; both receive the customer name as "cname".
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
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView city,cname,fine1,fine2,amount,grwt,grwt_dr,grwt_cr,fine_dr,fine_cr,fine2_dr,fine2_cr,amount_dr,amount_cr,outs_refno,lasttrndate;
        Button call,sms;
        ImageView whatsapp;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cname=itemView.findViewById(R.id.cname);
            fine1=itemView.findViewById(R.id.fine1);
            fine2=itemView.findViewById(R.id.fine2);
            amount=itemView.findViewById(R.id.amount);
            call=itemView.findViewById(R.id.call);
            sms=itemView.findViewById(R.id.sms);
            grwt=itemView.findViewById(R.id.grwt);
            whatsapp=itemView.findViewById(R.id.whatsapp);
            outs_refno=itemView.findViewById(R.id.outs_refno);
            lasttrndate=itemView.findViewById(R.id.lasttrndate);

            grwt_dr=itemView.findViewById(R.id.grwt_dr);
            grwt_cr=itemView.findViewById(R.id.grwt_cr);
            fine_dr=itemView.findViewById(R.id.fine_dr);
            fine_cr=itemView.findViewById(R.id.fine_cr);
            fine2_dr=itemView.findViewById(R.id.fine2_dr);
            fine2_cr=itemView.findViewById(R.id.fine2_cr);
            amount_dr=itemView.findViewById(R.id.amount_dr);
            amount_cr=itemView.findViewById(R.id.amount_cr);
        }
    }

    public void setFilter(ArrayList<Get_Outstanding.Outstanding_Value> newList ){
        // Copies newList into a fresh list, so later changes to the caller's list do not reach the
        // adapter. The constructor, by contrast, keeps the given list by reference.
        myList =new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException for the package.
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
