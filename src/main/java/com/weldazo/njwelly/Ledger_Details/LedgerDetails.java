package com.weldazo.njwelly.Ledger_Details;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.TextAlignment;
import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LedgerDetails extends AppCompatActivity {
    private APiInterface aPiInterface;
    SharedPreferences sp;
    TextView open_title, close_title, opn_amt, open_gold, open_sil, close_amt, close_gold, close_sil, ledgerdetails, txt_filter;
    ProgressDialog pdialog;
    String cname;
    SharedPreferences.Editor editor;
    ImageView call, sms, whatsapp2,pdf_btn;
    String mobile;
    String nameset, sswid;
    LinearLayoutManager mLayoutManager;
    LedgerDetail_Adapter reAdapter;
    ArrayList<Model_Ledger_details.Ledger_Value> myList;
    String custom_msg, whatsapp;
    String fine1, fine2, amount;
    ImageButton up, down;
    RecyclerView recyclerView;
    Spinner spinner_item;
    Button from, to;
    String from_date = "", to_date = "";
    ArrayList<Model_Ledger_details.Ledger_Value> opening_data, closing_data, range_data;
    ArrayList<String> list_date;
    int from_year = 0, from_month = 0, from_day = 0;
    int to_year = 0, to_month = 0, to_day = 0;
    double open_bal_amount = 0, open_bal_gold = 0, open_bal_silver = 0;
    double close_bal_amount = 0, close_bal_gold = 0, close_bal_silver = 0;
    int temp_var = 0;
    private int mYear, mMonth, mDay;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_details);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST_CODE
            );
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        cname = getIntent().getStringExtra("cname");
        whatsapp = sp.getString("whatsapp", "0");
        custom_msg = sp.getString("customMsg", "Dear NAME ,\nReminder for balance\nPlease pay balance of GOLD SILVER Amount Rs. AMOUNT\n\nPlease Check and Confirm\nFIRM");


        pdf_btn = findViewById(R.id.pdf_btn);
        pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    createPdf();
                } catch (FileNotFoundException e) {
                    Toast.makeText(LedgerDetails.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        ledgerdetails = findViewById(R.id.ledgerdetails);
        txt_filter = findViewById(R.id.txt_filter);
        ledgerdetails.setText(cname);
        txt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView_filter();

            }
        });

        range_data = new ArrayList<>();
        opening_data = new ArrayList<>();
        closing_data = new ArrayList<>();
        list_date = new ArrayList<>();
        opn_amt = findViewById(R.id.open_amt);
        open_sil = findViewById(R.id.open_sil);
        open_gold = findViewById(R.id.open_gold);
        close_amt = findViewById(R.id.clos_amt);
        close_sil = findViewById(R.id.clos_sil);
        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        close_gold = findViewById(R.id.clos_gold);
        open_title = findViewById(R.id.open_title);
        close_title = findViewById(R.id.close_title);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        // set a LinearLayoutManager with default orientation
        mLayoutManager = new LinearLayoutManager(LedgerDetails.this); // Pass this activity as the context, return vertical orientation by default
        if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
            mLayoutManager.setReverseLayout(false);
            mLayoutManager.setStackFromEnd(false);
        } else {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getLedgerDetails();

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LedgerDetails.this);
                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                editor.putString("order", "1");
                editor.commit();

                if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                    close_amt.setText("A " + close_bal_amount);
                    close_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                    close_gold.setText("G " + String.format("%.3f", close_bal_gold));
                    opn_amt.setText("A " + open_bal_amount);
                    open_sil.setText("S  " + String.format("%.3f", open_bal_silver));
                    open_gold.setText("G " + String.format("%.3f", open_bal_gold));
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");
                } else {
                    opn_amt.setText("A " + close_bal_amount);
                    open_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                    open_gold.setText("G " + String.format("%.3f", close_bal_gold));

                    close_amt.setText("A " + open_bal_amount);
                    close_sil.setText("S  " + String.format("%.3f", open_bal_silver));
                    close_gold.setText("G " + String.format("%.3f", open_bal_gold));
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LedgerDetails.this);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();

                editor.putString("order", "0");
                editor.commit();

                if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                    close_amt.setText("A " + close_bal_amount);
                    close_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                    close_gold.setText("G " + String.format("%.3f", close_bal_gold));
                    opn_amt.setText("A " + open_bal_amount);
                    open_sil.setText("S  " + String.format("%.3f", open_bal_silver));
                    open_gold.setText("G " + String.format("%.3f", open_bal_gold));
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");
                } else {
                    opn_amt.setText("A " + close_bal_amount);
                    open_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                    open_gold.setText("G " + String.format("%.3f", close_bal_gold));

                    close_amt.setText("A " + open_bal_amount);
                    close_sil.setText("S  " + String.format("%.3f", open_bal_silver));
                    close_gold.setText("G " + String.format("%.3f", open_bal_gold));
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }
        });
        getNumber();
        getName();
        getDetails();


        // call_btn
        call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        });
        // sms_btn
        sms = findViewById(R.id.sms);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fine1 = LedgerDetails.this.fine1;
                String fine2 = LedgerDetails.this.fine2;
                if (fine1 == null || fine2 == null || amount == null || nameset == null)
                    return;
                if (fine1.equals("0.000")) {
                    fine1 = "";
                } else {
                    fine1 = ", Gold " + fine1;
                }
                if (fine2.equals("0.000")) {
                    fine2 = ",";
                } else {
                    fine2 = ", Silver " + fine2 + ",";
                }
                // The name goes in last, through a stand-in character, so that a placeholder word
                // inside it, such as "GOLD", stays as it is.
                String custom = custom_msg.replace("NAME", "\u0001").replace("GOLD", fine1).replace("SILVER", fine2).replace("AMOUNT", amount).replace("FIRM", nameset).replace("\u0001", cname);
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.setData(Uri.parse("smsto:" + Uri.encode(mobile)));
                    smsIntent.putExtra("sms_body", custom);
                    startActivity(smsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        whatsapp2 = findViewById(R.id.whatsapp);
        whatsapp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fine1 = LedgerDetails.this.fine1;
                String fine2 = LedgerDetails.this.fine2;
                if (fine1 == null || fine2 == null || amount == null || nameset == null)
                    return;
                if (fine1.equals("0.000")) {
                    fine1 = "";
                } else {
                    fine1 = ", Gold " + fine1;
                }
                if (fine2.equals("0.000")) {
                    fine2 = ",";
                } else {
                    fine2 = ", Silver " + fine2 + ",";
                }
                String custom = custom_msg.replace("NAME", "\u0001").replace("GOLD", fine1).replace("SILVER", fine2).replace("AMOUNT", amount).replace("FIRM", nameset).replace("\u0001", cname);
                boolean isWhatsappInstalled;
                String whatsappm;
                if (whatsapp.equals("1")) {
                    whatsappm = "com.whatsapp.w4b";
                    isWhatsappInstalled = appInstalledOrNot("com.whatsapp.w4b");
                } else {
                    whatsappm = "com.whatsapp";
                    isWhatsappInstalled = appInstalledOrNot("com.whatsapp");
                }
                if (isWhatsappInstalled) {
                    try {
                        String toNumber = "91" + mobile;
                        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                        sendIntent.setPackage(whatsappm);
                        sendIntent.setAction(Intent.ACTION_VIEW);
                        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber + "&text=" + Uri.encode(custom)));
                        startActivity(sendIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "App is not installed on your phone", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Check if the permission was granted.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void createPdf() throws FileNotFoundException {
        if (reAdapter == null)
            return;
        String order = sp.getString("order","");
        ArrayList<Model_Ledger_details.Ledger_Value> myList = getCheckedItems();
        if(order.equals("1")){
            Collections.reverse(myList);
        }else if(order.equals("")){
            Collections.reverse(myList);
        }

        File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/owner/");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
            Log.i("LOG_TAG", "Pdf Directory created");
        }

        // Create time stamp
        Date date = new Date() ;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        File myFile = new File(pdfFolder + "/"+cname +"_"+ dateFormat.format(date)+".pdf");

        // Creating a table with 6 columns
        Table table = new Table(6);
        // Align the table to center
        table.setTextAlignment(TextAlignment.CENTER);
        // Adding cells to the table
        table.addCell("Ref No").setBold();
        table.addCell("Gold").setBold();
        table.addCell("Silver").setBold();
        table.addCell("Amount").setBold();
        table.addCell("Date").setBold();
        table.addCell("Narr").setBold();
        Double totalSil = 0.0;
        Double totalgold = 0.0;
        Double totalamount = 0.0;

        for (int i = 0; i < myList.size(); i++) {

            totalSil = totalSil + Double.parseDouble(myList.get(i).getSilver());
            totalgold = totalgold + Double.parseDouble(myList.get(i).getGold());
            totalamount = totalamount + Double.parseDouble(myList.get(i).getAmount());
            table.addCell(String.valueOf(myList.get(i).getRefno()));
            table.addCell(String.valueOf(myList.get(i).getGold()));
            table.addCell(String.valueOf(myList.get(i).getSilver()));
            table.addCell(String.valueOf(myList.get(i).getAmount()));
            table.addCell(String.valueOf(myList.get(i).getDate()));
            table.addCell(String.valueOf(myList.get(i).getNarr()));
        }


        table.addCell("Total").setBold();
        table.addCell(String.format("%.3f", totalgold));
        table.addCell(String.format("%.3f", totalSil));
        table.addCell(String.format("%.3f", totalamount));
        table.addCell("");
        table.addCell("");

        // The file is opened only once the table is built, so that a value that fails to parse
        // leaves no file behind.
        PdfWriter writer = new PdfWriter(String.valueOf(myFile));

        // Creating a PdfDocument
        PdfDocument pdfDoc = new PdfDocument(writer);

        // Creating a Document
        Document document = new Document(pdfDoc);

        // Creating a Paragraph
        Paragraph paragraph = new Paragraph(cname);
        // Adding paragraph to document
        document.add(paragraph);

        // Adding table to document
        document.add(table);

        // Closing the document
        document.close();
        Toast.makeText(this, "The PDF document has been created successfully", Toast.LENGTH_SHORT).show();
        share_pdf1(myFile);
    }

    public ArrayList<Model_Ledger_details.Ledger_Value> getCheckedItems() {
        ArrayList<Model_Ledger_details.Ledger_Value> mTempArrayList = new ArrayList<>();
        int size = reAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            mTempArrayList.add(reAdapter.myList.get(i));
        }
        return mTempArrayList;
    }


    public void share_pdf(File myFile) {

        String mobileNo = "+91" + mobile;
        mobileNo = mobileNo.replace("+", "").replace(" ", "");
        Uri uri = FileProvider.getUriForFile(LedgerDetails.this, getApplicationContext().getPackageName() + ".provider", myFile);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_MAIN);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.putExtra("jid", mobileNo + "@s.whatsapp.net");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setType("image/png");
        startActivity(sendIntent);
    }

    public void share_pdf1(File myFile) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Context context = getApplicationContext();
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", myFile);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.setType("application/pdf");
        if (whatsapp.equals("1")) {
            share.setPackage("com.whatsapp.w4b");
        } else {
            share.setPackage("com.whatsapp");
        }
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.putExtra("jid", PhoneNumberUtils.stripSeparators("91" + mobile) + "@s.whatsapp.net");
        startActivity(Intent.createChooser(share, "Share via"));


    }


    private void getLedgerDetails() {
        String filter_item = sp.getString("itemstock", null);
        if (filter_item != null && (!filter_item.isEmpty())) {
            if (!filter_item.equals("null")) {
                // if category
                txt_filter.setText(filter_item);
            } else {
                filter_item = "date";
            }
        } else {
            filter_item = "date";
        }

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // call_api_start
        aPiInterface.getLedger_details(sp.getString("swid", null), cname, filter_item, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null)).enqueue(new Callback<Model_Ledger_details>() {
            @Override
            public void onResponse(Call<Model_Ledger_details> call, Response<Model_Ledger_details> response) {

                Model_Ledger_details dt = response.body();
                pdialog.dismiss();
                if (dt == null)
                    return;

                myList = dt.item_details;

                reAdapter = new LedgerDetail_Adapter(myList, LedgerDetails.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

                //get balance values..;
                close_bal_amount = 0;
                close_bal_gold = 0;
                close_bal_silver = 0;
                open_bal_amount = 0;
                open_bal_gold = 0;
                open_bal_silver = 0;

                for (int i = 0; i < myList.size(); i++) {
                    if (myList.get(i).getAmount().contains("-")) {
                        close_bal_amount = close_bal_amount - Double.parseDouble(myList.get(i).getAmount().replace("-", ""));
                    } else {
                        close_bal_amount = close_bal_amount + Double.parseDouble(myList.get(i).getAmount());
                    }
                    if (myList.get(i).getGold().contains("-")) {
                        close_bal_gold = close_bal_gold - Double.parseDouble(myList.get(i).getGold().replace("-", ""));

                    } else {
                        close_bal_gold = close_bal_gold + Double.parseDouble(myList.get(i).getGold());

                    }
                    if (myList.get(i).getSilver().contains("-")) {
                        close_bal_silver = close_bal_silver - Double.parseDouble(myList.get(i).getSilver().replace("-", ""));

                    } else {
                        close_bal_silver = close_bal_silver + Double.parseDouble(myList.get(i).getSilver());

                    }

                }
                //  check whether up button clicked or not
                if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                    DecimalFormat df = new DecimalFormat("0.###");
                    close_amt.setText("A " + df.format(close_bal_amount));
                    close_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                    close_gold.setText("G " + String.format("%.3f", close_bal_gold));
                    opn_amt.setText("A 0.0");
                    open_sil.setText("S  0.0");
                    open_gold.setText("G 0.0");
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");

                } else {
                    DecimalFormat df = new DecimalFormat("0.###");
                    opn_amt.setText("A " + df.format(close_bal_amount));
                    open_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                    open_gold.setText("G " + String.format("%.3f", close_bal_gold));
                    close_amt.setText("A 0.0");
                    close_sil.setText("S  0.0");
                    close_gold.setText("G 0.0");
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }

            }

            @Override
            public void onFailure(Call<Model_Ledger_details> call, Throwable t) {

                Toast.makeText(LedgerDetails.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }


        });
        // call_api_end
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ledger_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.filter:
                showDialog();

                break;

        }
        return true;
    }

    private void showDialog() {
        if (myList.isEmpty())
            return;
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.ledger_detail_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        from = view.findViewById(R.id.from);
        to = view.findViewById(R.id.to);
        if (from_date.equals("")) {

            to.setText("" + myList.get(0).getDate());
            from.setText("" + myList.get(myList.size() - 1).getDate());
            String from_date_temp = myList.get(myList.size() - 1).getDate();
            String to_date_temp = myList.get(0).getDate();
            String[] separated = from_date_temp.split("-");
            String[] separated2 = to_date_temp.split("-");
            from_day = Integer.parseInt(separated[0]);
            from_month = Integer.parseInt(separated[1]);
            from_year = Integer.parseInt(separated[2]);

            to_day = Integer.parseInt(separated2[0]);
            to_month = Integer.parseInt(separated2[1]);
            to_year = Integer.parseInt(separated2[2]);
        } else {
            from.setText(from_date);
            to.setText(to_date);
        }
        from_date = from.getText().toString();
        to_date = to.getText().toString();


        from.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar ca = Calendar.getInstance();
                if (from_day == 0) {
                    mYear = ca.get(Calendar.YEAR);
                    mMonth = ca.get(Calendar.MONTH);
                    mDay = ca.get(Calendar.DAY_OF_MONTH);
                    from_year = mYear;
                    from_month = mMonth;
                    from_day = mDay;
                } else {
                    mYear = from_year;
                    mMonth = from_month - 1;
                    mDay = from_day;
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(LedgerDetails.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        if (!dconverter(day + "-" + (month + 1) + "-" + year).before(dconverter(myList.get(myList.size() - 1).getDate())) && !dconverter(day + "-" + (month + 1) + "-" + year).after(dconverter(myList.get(0).getDate()))) {
                            from.setText(day + "-" + (month + 1) + "-" + year);
                            from_day = day;
                            from_month = month + 1;
                            from_year = year;
                            from_date = from.getText().toString();
                        } else {
                            Toast.makeText(LedgerDetails.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar ca = Calendar.getInstance();
                if (to_day == 0) {
                    mYear = ca.get(Calendar.YEAR);
                    mMonth = ca.get(Calendar.MONTH);
                    mDay = ca.get(Calendar.DAY_OF_MONTH);
                    to_year = mYear;
                    to_month = mMonth;
                    to_day = mDay;
                } else {
                    mYear = to_year;
                    mMonth = to_month - 1;
                    mDay = to_day;
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(LedgerDetails.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        if (!dconverter(day + "-" + (month + 1) + "-" + year).before(dconverter(myList.get(myList.size() - 1).getDate())) && !dconverter(day + "-" + (month + 1) + "-" + year).after(dconverter(myList.get(0).getDate()))) {
                            to.setText(day + "-" + (month + 1) + "-" + year);
                            to_day = day;
                            to_month = month + 1;
                            to_year = year;
                            to_date = to.getText().toString();
                        } else {
                            Toast.makeText(LedgerDetails.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                add_list();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void add_list() {
        open_bal_amount = 0;
        open_bal_silver = 0;
        open_bal_gold = 0;
        close_bal_amount = 0;
        close_bal_silver = 0;
        close_bal_gold = 0;
        range_data.clear();
        closing_data.clear();
        opening_data.clear();
        for (int i = 0; i < myList.size(); i++) {

            sting_to_date(from_date, to_date, myList.get(i).getDate(), i);

        }
        try {
            for (int i = 0; i < opening_data.size(); i++) {
                if (opening_data.get(i).getAmount().contains("-")) {
                    open_bal_amount = open_bal_amount - Double.parseDouble(opening_data.get(i).getAmount().replace("-", ""));

                } else {
                    open_bal_amount = open_bal_amount + Double.parseDouble(opening_data.get(i).getAmount());

                }
                if (opening_data.get(i).getGold().contains("-")) {
                    open_bal_gold = open_bal_gold - Double.parseDouble(opening_data.get(i).getGold().replace("-", ""));

                } else {
                    open_bal_gold = open_bal_gold + Double.parseDouble(opening_data.get(i).getGold());

                }
                if (opening_data.get(i).getSilver().contains("-")) {
                    open_bal_silver = open_bal_silver - Double.parseDouble(opening_data.get(i).getSilver().replace("-", ""));

                } else {
                    open_bal_silver = open_bal_silver + Double.parseDouble(opening_data.get(i).getSilver());

                }
            }
            for (int i = 0; i < closing_data.size(); i++) {
                if (closing_data.get(i).getAmount().contains("-")) {
                    close_bal_amount = close_bal_amount - Double.parseDouble(closing_data.get(i).getAmount().replace("-", ""));

                } else {
                    close_bal_amount = close_bal_amount + Double.parseDouble(closing_data.get(i).getAmount());

                }
                if (closing_data.get(i).getGold().contains("-")) {
                    close_bal_gold = close_bal_gold - Double.parseDouble(closing_data.get(i).getGold().replace("-", ""));

                } else {
                    close_bal_gold = close_bal_gold + Double.parseDouble(closing_data.get(i).getGold());

                }
                if (closing_data.get(i).getSilver().contains("-")) {
                    close_bal_silver = close_bal_silver - Double.parseDouble(closing_data.get(i).getSilver().replace("-", ""));

                } else {
                    close_bal_silver = close_bal_silver + Double.parseDouble(closing_data.get(i).getSilver());

                }
            }
            reAdapter = new LedgerDetail_Adapter(range_data, this);
            recyclerView.setAdapter(reAdapter);
            reAdapter.notifyDataSetChanged();
            if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                DecimalFormat df = new DecimalFormat("0.###");
                close_amt.setText("A " + df.format(close_bal_amount));
                close_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                close_gold.setText("G " + String.format("%.3f", close_bal_gold));
                opn_amt.setText("A " + open_bal_amount);
                open_sil.setText("S  " + String.format("%.3f", open_bal_silver));
                open_gold.setText("G " + String.format("%.3f", open_bal_gold));
                open_title.setText("Open Bal.");
                close_title.setText("Cl. Bal.");

            } else {
                DecimalFormat df = new DecimalFormat("0.###");
                opn_amt.setText("A " + df.format(close_bal_amount));
                open_sil.setText("S  " + String.format("%.3f", close_bal_silver));
                open_gold.setText("G " + String.format("%.3f", close_bal_gold));
                close_gold.setText("G " + String.format("%.3f", open_bal_gold));
                close_amt.setText("A " + open_bal_amount);
                close_sil.setText("S  " + String.format("%.3f", open_bal_silver));
                close_title.setText("Open Bal.");
                open_title.setText("Cl. Bal.");
            }
        } catch (Exception e) {
            Toast.makeText(LedgerDetails.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void sting_to_date(String from, String to, String source, int i) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");


        try {
            Date date1 = sdf.parse(from);
            Date date2 = sdf.parse(to);
            Date date3 = sdf.parse(source);
            if ((date3.after(date1) || date3.equals(date1)) && (date3.before(date2) || date3.equals(date2))) {
                range_data.add(myList.get(i));
            }
            if (date3.before(date1)) {
                opening_data.add(myList.get(i));
            }
            if (date3.before(date2) || date3.equals(date2)) {
                closing_data.add(myList.get(i));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private Date dconverter(String source) {
        Date converted = null;
        SimpleDateFormat returnFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            converted = returnFormat.parse(source);
        } catch (ParseException e) {

            e.printStackTrace();

        }

        return converted;
    }


    private void AlertView_filter() {
        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.popup_stock, null);
        mBuilder.setView(mView);

        final android.app.AlertDialog stock = mBuilder.show();
        Button btn_apply = mView.findViewById(R.id.btn_apply);
        Button button = mView.findViewById(R.id.btncancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stock.dismiss();
            }
        });
        spinner_item = mView.findViewById(R.id.spinner_item);


        stock.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (spinner_item.getSelectedItem().toString().equals("Select Any")) {

                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(LedgerDetails.this);

                    // set title
                    alertDialogBuilder.setTitle("Please select category ");

                    // set dialog message
                    alertDialogBuilder.setMessage("");
                    alertDialogBuilder.setIcon(R.drawable.ic_launcher);

                    alertDialogBuilder
                            .setNegativeButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });


                    alertDialogBuilder.show();

                } else {

                    editor.putString("itemstock", spinner_item.getSelectedItem().toString());
                    editor.apply();
                    txt_filter.setText(spinner_item.getSelectedItem().toString());
                    getLedgerDetails();
                }
                stock.dismiss();
            }
        });
    }

    public void getNumber() {
        Call<Getter_Login> call = aPiInterface.get_mobile(cname, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                if (response.body() == null)
                    return;
                mobile = response.body().getMobile();
                if (mobile == null || mobile.equals("null") || mobile.equals("")) {

                    // hide mobile view and show message
                    LinearLayout hideLL = findViewById(R.id.sharell);
                    hideLL.setVisibility(View.GONE);
                    LinearLayout shareLL = findViewById(R.id.hidell);
                    shareLL.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(LedgerDetails.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getDetails() {
        Call<Getter_Login> call = aPiInterface.get_Details(cname, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                if (response.body() == null)
                    return;
                fine1 = response.body().getFine1();
                fine2 = response.body().getFine2();
                amount = response.body().getAmount();
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(LedgerDetails.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getName() {
        sswid = sp.getString("swid", null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.name_setup(sswid);
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {


                try {
                    int status = Integer.parseInt(response.body().getSuccess());
                    if (status == 1) {
                        nameset = response.body().getName();
                    } else {

                        String ak_msg = response.body().getMessage();
                        Toast.makeText(LedgerDetails.this, "message :" + ak_msg, Toast.LENGTH_SHORT).show();


                    }
                } catch (Exception e) {
                    Toast.makeText(LedgerDetails.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(LedgerDetails.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
