package com.weldazo.njwelly.Ledger_Details1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.weldazo.njwelly.MyDividerItemDecoration;
import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;
import com.weldazo.njwelly.Retrofit_Classes.Getter_Login;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity showing one account's ledger, with cname taken from the intent. It shows opening and
 * closing balances, offers a date-range filter, and exports to PDF, SMS, dial and WhatsApp. Sums
 * are kept in the open_* and clos_* fields and redrawn in the order set by the "order" preference.
 */
public class LedgerDetails1 extends AppCompatActivity {
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;
    private static final int CAMERA_PERMISSION_CODE = 100;
    ArrayList<Model_Ledger_details1.Ledger_Value> myList;
    RecyclerView recyclerView;
    LedgerDetail_Adapter1 reAdapter;
    TextView ledgerdetails;
    Button from, to;
    String sswid, custom_msg, cname, amount;

    int mYear, mMonth, mDay;
    ImageButton up, down;
    ArrayList<Model_Ledger_details1.Ledger_Value> opening_data, closing_data, range_data;
    ArrayList<String> list_date;
    TextView opn_amt, open_sil, open_gold, close_amt, close_sil, close_gold, open_title, close_title;
    LinearLayoutManager mLayoutManager;
    ImageView sms, call, whatsapp2;
    ImageView pdf_btn;
    String fine1, fine2, mobile, whatsapp, nameset;

    String from_date = "", to_date = "";
    int f_y = 0, f_m = 0, f_d = 0, t_y = 0, t_m = 0, t_d = 0;
    double open_amt1 = 0.0, open_sil1 = 0.0, open_gold1 = 0.0, clos_amt1 = 0.0, clos_sil1 = 0.0, clos_gold1 = 0.0;
    int temp_var = 0;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_deatils1);
        // Storage permission is requested up front because createPdf writes into the public
        // Downloads folder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        cname = getIntent().getStringExtra("cname");
        whatsapp = sp.getString("whatsapp", "0");
        // In the default template, the upper-case words NAME, GOLD, SILVER, AMOUNT and FIRM are
        // placeholders that get replaced when a message is sent.
        custom_msg = sp.getString("customMsg", "Dear NAME ,\n" +
                "Reminder for balance\n" +
                "Please pay balance of GOLD SILVER Amount Rs. AMOUNT\n" +
                "\n" +
                "Please Check and Confirm\n" +
                "FIRM");
        ledgerdetails = findViewById(R.id.ledgerdetails);
        ledgerdetails.setText(cname);
        range_data = new ArrayList<Model_Ledger_details1.Ledger_Value>();
        opening_data = new ArrayList<Model_Ledger_details1.Ledger_Value>();
        closing_data = new ArrayList<Model_Ledger_details1.Ledger_Value>();
        list_date = new ArrayList<String>();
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
        pdf_btn = findViewById(R.id.pdf_btn);

        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        mLayoutManager = new LinearLayoutManager(this);
        // An order of "1", or no saved order, draws the list reversed and stacked from the end, so
        // item 0 sits at the bottom. Any other value draws it top down. The balance boxes and the
        // PDF follow the same choice.
        if (sp.getString("order", null) != null) {
            if (!sp.getString("order", null).equals("1")) {
                mLayoutManager.setReverseLayout(false);
                mLayoutManager.setStackFromEnd(false);
            } else {
                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
            }
        } else {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        pdf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    createPdf();
                } catch (FileNotFoundException e) {
                    Toast.makeText(LedgerDetails1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        getLedgerDetails();
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(LedgerDetails1.this);
                mLayoutManager1.setReverseLayout(true);
                mLayoutManager1.setStackFromEnd(true);
                recyclerView.setLayoutManager(mLayoutManager1);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                editor.putString("order", "1");
                editor.commit();
                // The order was just committed as "1", so only the else branch below runs from
                // this button.
                if (sp.getString("order", null) != null) {
                    if (!sp.getString("order", null).equals("1")) {

                        // Amounts are printed through Double's own toString, e.g. 84.5 as "A
                        // 84.5", while silver and gold are fixed to three decimals.
                        close_amt.setText("A " + clos_amt1);
                        close_sil.setText("S  " + String.format("%.3f", clos_sil1));
                        close_gold.setText("G " + String.format("%.3f", clos_gold1));

                        opn_amt.setText("A " + open_amt1);
                        open_sil.setText("S  " + String.format("%.3f", open_sil1));
                        open_gold.setText("G " + String.format("%.3f", open_gold1));
                        open_title.setText("Open Bal.");
                        close_title.setText("Cl. Bal.");
                    } else {

                        opn_amt.setText("A " + clos_amt1);
                        open_sil.setText("S  " + String.format("%.3f", clos_sil1));
                        open_gold.setText("G " + String.format("%.3f", clos_gold1));

                        close_amt.setText("A " + open_amt1);
                        close_sil.setText("S  " + String.format("%.3f", open_sil1));
                        close_gold.setText("G " + String.format("%.3f", open_gold1));
                        close_title.setText("Open Bal.");
                        open_title.setText("Cl. Bal.");
                    }
                } else {
                    opn_amt.setText("A " + clos_amt1);
                    open_sil.setText("S  " + String.format("%.3f", clos_sil1));
                    open_gold.setText("G " + String.format("%.3f", clos_gold1));

                    close_amt.setText("A " + open_amt1);
                    close_sil.setText("S  " + String.format("%.3f", open_sil1));
                    close_gold.setText("G " + String.format("%.3f", open_gold1));
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LedgerDetails1.this);
                recyclerView.setLayoutManager(mLayoutManager);
                if (reAdapter != null)
                    reAdapter.notifyDataSetChanged();
                editor.putString("order", "0");
                editor.commit();
                // The order was just committed as "0", so only the first branch below runs from
                // this button.
                if (sp.getString("order", null) != null) {
                    if (!sp.getString("order", null).equals("1")) {

                        close_amt.setText("A " + clos_amt1);
                        close_sil.setText("S  " + String.format("%.3f", clos_sil1));
                        close_gold.setText("G " + String.format("%.3f", clos_gold1));

                        opn_amt.setText("A " + open_amt1);
                        open_sil.setText("S  " + String.format("%.3f", open_sil1));
                        open_gold.setText("G " + String.format("%.3f", open_gold1));
                        open_title.setText("Open Bal.");
                        close_title.setText("Cl. Bal.");
                    } else {
                        opn_amt.setText("A " + clos_amt1);
                        open_sil.setText("S  " + String.format("%.3f", clos_sil1));
                        open_gold.setText("G " + clos_gold1);

                        close_amt.setText("A " + open_amt1);
                        close_sil.setText("S  " + String.format("%.3f", open_sil1));
                        close_gold.setText("G " + String.format("%.3f", open_gold1));
                        close_title.setText("Open Bal.");
                        open_title.setText("Cl. Bal.");
                    }
                } else {
                    opn_amt.setText("A " + clos_amt1);
                    open_sil.setText("S  " + String.format("%.3f", clos_sil1));
                    open_gold.setText("G " + clos_gold1);

                    close_amt.setText("A " + open_amt1);
                    close_sil.setText("S  " + String.format("%.3f", open_sil1));
                    close_gold.setText("G " + String.format("%.3f", open_gold1));
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }
        });

        getNumber();
        getName();
        getDetails();
        call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        });
        sms = findViewById(R.id.sms);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gold or silver balance of exactly "0.000" is dropped from the message by
                // replacing its placeholder with an empty string. fine1, fine2, amount and nameset
                // are filled only by the getDetails and getName responses, so they are null, and
                // the button does nothing, until those arrive.
                if (fine1 == null || fine2 == null || amount == null || nameset == null) return;
                String GOLDINFO = "";
                if (!fine1.equals("0.000"))
                    GOLDINFO = ", Gold " + fine1;
                String SILVERINFO = "";
                if (!fine2.equals("0.000"))
                    SILVERINFO = ", Silver " + fine2 + ",";

                // The name goes in last, through a stand-in character, so that a placeholder word
                // inside it, such as "GOLD", stays as it is.
                String msg = custom_msg.replace("NAME", "\u0001")
                        .replace("GOLD", GOLDINFO).replace("SILVER", SILVERINFO)
                        .replace("AMOUNT", amount).replace("FIRM", nameset).replace("\u0001", cname);

                try {
                    //create Intent object for sending sms
                    Intent intent = new Intent(Intent.ACTION_SENDTO);

                    //set phone number and SMS body as extras to the intent
                    intent.setData(Uri.parse("smsto:" + Uri.encode(mobile)));
                    intent.putExtra("sms_body", msg);

                    //start activity
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        whatsapp2 = findViewById(R.id.whatsapp);
        whatsapp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same message building as the SMS button: zero gold or silver balances drop out
                // of the template.
                if (fine1 == null || fine2 == null || amount == null || nameset == null) return;
                String GOLDINFO = "";
                if (!fine1.equals("0.000"))
                    GOLDINFO = ", Gold " + fine1;
                String SILVERINFO = "";
                if (!fine2.equals("0.000"))
                    SILVERINFO = ", Silver " + fine2 + ",";

                String msg = custom_msg.replace("NAME", "\u0001")
                        .replace("GOLD", GOLDINFO).replace("SILVER", SILVERINFO)
                        .replace("AMOUNT", amount).replace("FIRM", nameset).replace("\u0001", cname);
                boolean isAppInstalled;
                String packag = "com.whatsapp";
                // The install check and the intent's package use the same name, so a "1"
                // preference requires the business package to be installed.
                if (whatsapp.equals("1")) {
                    // Check if WhatsApp Business is installed.
                    packag = "com.whatsapp.w4b";
                    isAppInstalled = appInstalledOrNot("com.whatsapp.w4b");
                } else {
                    // Check if WhatsApp is installed.
                    packag = "com.whatsapp";
                    isAppInstalled = appInstalledOrNot("com.whatsapp");
                }

                if (isAppInstalled) {
                    try {
                        // The "91" prefix is added only on this path. Dialing and SMS use mobile
                        // exactly as stored.
                        String toNumber = "91" + mobile;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage(packag);
                        intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber + "&text=" + Uri.encode(msg)));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "App is not installed on your phone", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void checkPermission(String permission, int requestCode)
    {

        if (ContextCompat.checkSelfPermission(LedgerDetails1.this, permission) == PackageManager.PERMISSION_DENIED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(LedgerDetails1.this, new String[] { permission }, requestCode);
        }
        else {
            Toast.makeText(LedgerDetails1.this, "Permission already granted", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)

    {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for CAMERA_PERMISSION_CODE produce a toast. The storage request made in
        // onCreate uses STORAGE_PERMISSION_REQUEST_CODE and passes through without any message.
        if (requestCode == CAMERA_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(LedgerDetails1.this, "Storage Permission Granted", Toast.LENGTH_SHORT) .show();
            }
            else {
                Toast.makeText(LedgerDetails1.this, "Storage Permission Denied", Toast.LENGTH_SHORT) .show();

            }
        }
    }

    private void createPdf() throws FileNotFoundException {
        if (reAdapter == null) return;
        String order = sp.getString("order", "");
        ArrayList<Model_Ledger_details1.Ledger_Value> myList = getCheckedItems();
        // Reversing on "1" or on an unset order makes the PDF rows run in the same top-to-bottom
        // order as the reversed list on screen. The reverse acts on the fresh copy returned by
        // getCheckedItems, not on the adapter's own list.
        if (order.equals("1")) {
            Collections.reverse(myList);
        } else if (order.equals("")) {
            Collections.reverse(myList);
        }

        // Saving it external directory. Permissions required. Create PDF in Downloads folder with certain file name
        File pdfDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/owner/");
        if (!pdfDir.exists()) {
            // mkdir creates only the last directory level, so this relies on the public Downloads
            // directory already existing. Its result is not checked.
            pdfDir.mkdir();
            Log.i("LOG_TAG", "Pdf Directory created");
        }
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = simpleDateFormat.format(currentDate);
        // The timestamp has one-second resolution, so two exports for the same cname within one
        // second get the same file name.
        File myFile = new File(pdfDir + "/" + cname + "_" + timestamp + ".pdf");

        //Initialize table
        Table table = new Table(6);
        //Add cell
        table.addCell("Ref No");
        table.addCell("Gold");
        table.addCell("Silver");
        table.addCell("Amount");
        table.addCell("Date");
        table.addCell("Narr");
        Double t_sil = 0.00;
        Double t_gold = 0.00;
        Double t_amt = 0.00;

        for (int i = 0; i < myList.size(); i++) {

            // Null fields are skipped in the totals but still printed, as the text "null", in
            // their cells. A value that is not a number throws NumberFormatException, which is not
            // caught by the click listener.
            if (myList.get(i).getSilver() != null) {
                t_sil = t_sil + Double.parseDouble(myList.get(i).getSilver());
            }
            if (myList.get(i).getGold() != null) {
                t_gold = t_gold + Double.parseDouble(myList.get(i).getGold());
            }
            if (myList.get(i).getAmount() != null) {
                t_amt = t_amt + Double.parseDouble(myList.get(i).getAmount());
            }
            table.addCell(String.valueOf(myList.get(i).getRefno()));
            table.addCell(String.valueOf(myList.get(i).getGold()));
            table.addCell(String.valueOf(myList.get(i).getSilver()));
            table.addCell(String.valueOf(myList.get(i).getAmount()));
            table.addCell(String.valueOf(myList.get(i).getDate()));
            table.addCell(String.valueOf(myList.get(i).getNarr()));
        }
        table.addCell("Total");
        // Totals use "%.3f" in the default locale, e.g. 84.5 becomes "84.500", or "84,500" where
        // the locale uses a decimal comma.
        table.addCell(String.format("%.3f", t_gold));
        table.addCell(String.format("%.3f", t_sil));
        table.addCell(String.format("%.3f", t_amt));
        table.addCell("");
        table.addCell("");
        // The file is opened only once the table is built, so that a value that fails to parse
        // leaves no file behind.
        //Initialize PDF writer
        PdfWriter writer = new PdfWriter(String.valueOf(myFile));
        //Initialize pdf document
        PdfDocument pdfDocument = new PdfDocument(writer);
        //Initialize document
        Document document = new Document(pdfDocument);
        //Add paragraph
        document.add(new Paragraph(cname));
        //Add table
        document.add(table);
        //Close document
        document.close();


        Toast.makeText(this, "The PDF document has been created successfully", Toast.LENGTH_SHORT).show();

        share_pdf(myFile);
    }

    public void share_pdf(File toShare) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider". It must match a FileProvider whose
        // paths cover this folder, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(
                getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".provider", toShare);
        // Without this flag the receiving app cannot open the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        sharingIntent.setType("application/pdf");
        // A "whatsapp" preference of "1" targets the business package. Anything else, including
        // the default "0", targets the standard package, so the chooser is limited to that one
        // app.
        if (whatsapp.equals("1")) {
            sharingIntent.setPackage("com.whatsapp.w4b");
        } else {
            sharingIntent.setPackage("com.whatsapp");
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // stripSeparators removes spaces and dashes from the prefixed number before it is turned
        // into the jid extra.
        sharingIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("91" + mobile) + "@s.whatsapp.net");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void getLedgerDetails() {
        pdialog = new ProgressDialog(this);
        // The dialog is cancelable, so the user can dismiss the spinner while the request is still
        // running. The response still updates the list when it arrives.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<Model_Ledger_details1> call = aPiInterface.getLedger_details1(sp.getString("swid", null), cname, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));
        call.enqueue(new Callback<Model_Ledger_details1>() {
            @Override
            public void onResponse(Call<Model_Ledger_details1> call, Response<Model_Ledger_details1> response) {
                Model_Ledger_details1 dm = response.body();
                pdialog.dismiss();
                if (dm == null) return;
                // This replaces the list that the filter and date pickers read from. Elsewhere,
                // item 0 is treated as the latest date and the last item as the earliest.
                myList = dm.item_details1;
                reAdapter = new LedgerDetail_Adapter1(myList, LedgerDetails1.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

                // clos_amt1 and clos_gold1 are only added to here, so this relies on them still
                // holding their initial 0.0. With no range applied, opening is shown as zero and
                // closing is the sum of every entry.
                for (int i = 0; i < myList.size(); i++) {


                    // A "-" anywhere in the amount marks a debit: the dash is stripped and the
                    // value is subtracted. For amounts "100", "-40.5" and "25" the balance ends at
                    // 84.5. Gold is summed from getTotal() the same way.
                    if (myList.get(i).getAmount().contains("-")) {
                        clos_amt1 -= Double.valueOf(myList.get(i).getAmount().replace("-", ""));
                    } else {
                        clos_amt1 += Double.valueOf(myList.get(i).getAmount());
                    }

                    if (myList.get(i).getTotal().contains("-")) {
                        clos_gold1 -= Double.valueOf(myList.get(i).getTotal().replace("-", ""));
                    } else {
                        clos_gold1 += Double.valueOf(myList.get(i).getTotal());
                    }

                }

                if (sp.getString("order", null) != null) {
                    if (!sp.getString("order", null).equals("1")) {
                        close_amt.setText("A " + clos_amt1);
                        close_sil.setText("S  " + String.format("%.3f", clos_sil1));
                        close_gold.setText("G " + String.format("%.3f", clos_gold1));

                        opn_amt.setText("A 0.0");
                        open_sil.setText("S  0.0");
                        open_gold.setText("G 0.0");
                        open_title.setText("Open Bal.");
                        close_title.setText("Cl. Bal.");
                    } else {

                        opn_amt.setText("A " + clos_amt1);
                        open_sil.setText("S  " + String.format("%.3f", clos_sil1));
                        open_gold.setText("G " + clos_gold1);


                        close_amt.setText("A 0.0");
                        close_sil.setText("S  0.0");
                        close_gold.setText("G 0.0");

                        close_title.setText("Open Bal.");
                        open_title.setText("Cl. Bal.");
                    }
                } else {
                    opn_amt.setText("A " + clos_amt1);
                    open_sil.setText("S  " + String.format("%.3f", clos_sil1));
                    open_gold.setText("G " + clos_gold1);


                    close_amt.setText("A 0.0");
                    close_sil.setText("S  0.0");
                    close_gold.setText("G 0.0");

                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }

            }

            @Override
            public void onFailure(Call<Model_Ledger_details1> call, Throwable t) {
                Toast.makeText(LedgerDetails1.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ledger_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            showDialog();
        }
        return true;
    }

    private void showDialog() {
        if (myList.isEmpty()) return;
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.ledger_detail_dialog, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(dialogView);

        from = dialogView.findViewById(R.id.from);
        to = dialogView.findViewById(R.id.to);
        // Until a range has been picked, the dialog defaults to the full ledger span: the last
        // list item supplies the "from" date and item 0 supplies the "to" date. This needs a
        // non-empty myList whose dates are "dd-MM-yyyy". The split pieces are day, 1-based month
        // and year.
        if (from_date.equals("")) {
            from.setText("" + myList.get(myList.size() - 1).getDate());
            to.setText("" + myList.get(0).getDate());
            String d1 = myList.get(myList.size() - 1).getDate();
            String d2 = myList.get(0).getDate();
            String[] fr = d1.split("-");
            String[] tt = d2.split("-");
            f_d = Integer.parseInt(fr[0]);
            f_m = Integer.parseInt(fr[1]);
            f_y = Integer.parseInt(fr[2]);

            t_d = Integer.parseInt(tt[0]);
            t_m = Integer.parseInt(tt[1]);
            t_y = Integer.parseInt(tt[2]);

        } else {
            from.setText(from_date);
            to.setText(to_date);
        }
        // Reading back the button text means that pressing OK without touching either picker
        // filters over the whole span shown.
        from_date = from.getText().toString();
        to_date = to.getText().toString();
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                if (f_d == 0) {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    f_y = mYear;
                    f_m = mMonth;
                    f_d = mDay;
                } else {
                    // f_m holds a 1-based month taken from the ledger text, while DatePickerDialog
                    // takes a 0-based month, hence the minus one.
                    mYear = f_y;
                    mMonth = f_m - 1;
                    mDay = f_d;
                }
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker's month is 0-based, so one is added to build "dd-MM-yyyy". A
                        // date is accepted from the earliest entry's date to the latest one's,
                        // both included. The from date is not compared with the to date.
                        if (!dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).before(dconverter(myList.get(myList.size() - 1).getDate()))) {
                            if (!dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).after(dconverter(myList.get(0).getDate()))) {

                                from.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                f_d = dayOfMonth;
                                f_m = monthOfYear + 1;
                                f_y = year;
                                from_date = from.getText().toString();

                            } else {
                                Toast.makeText(LedgerDetails1.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LedgerDetails1.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();
                        }

                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        LedgerDetails1.this, dateSetListener,
                        mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                if (t_d == 0) {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    t_y = mYear;
                    t_m = mMonth;
                    t_d = mDay;
                } else {
                    mYear = t_y;
                    mMonth = t_m - 1;
                    mDay = t_d;
                }
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // This uses the same bounds as the "from" picker: from the earliest to
                        // the latest entry date, both included.
                        if (!dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).before(dconverter(myList.get(myList.size() - 1).getDate()))) {
                            if (!dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).after(dconverter(myList.get(0).getDate()))) {
                                to.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                t_d = dayOfMonth;
                                t_m = monthOfYear + 1;
                                t_y = year;
                                to_date = to.getText().toString();

                            } else {
                                Toast.makeText(LedgerDetails1.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LedgerDetails1.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();
                        }

                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        LedgerDetails1.this, dateSetListener,
                        mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        alert.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        add_list();

                    }

                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Returns every row the current adapter holds, in adapter order, whether that is the full
     * ledger or the filtered range; no checked state is consulted. reAdapter is set only when the
     * first ledger response arrives, so this needs that response first.
     */
    public ArrayList<Model_Ledger_details1.Ledger_Value> getCheckedItems() {
        ArrayList<Model_Ledger_details1.Ledger_Value> selectedItems = new ArrayList<>();
        for (int i = 0; i < reAdapter.getItemCount(); i++) {
            selectedItems.add(reAdapter.myList.get(i));
        }
        return selectedItems;
    }

    private void add_list() {
        // All six totals are zeroed first because the loops below accumulate into these fields.
        // Without this, a second OK would add on top of the previous filter's sums.
        open_amt1 = 0.0;
        open_sil1 = 0.0;
        open_gold1 = 0.0;
        clos_amt1 = 0.0;
        clos_sil1 = 0.0;
        clos_gold1 = 0.0;
        range_data.clear();
        closing_data.clear();
        opening_data.clear();
        for (int i = 0; i < myList.size(); i++) {
            sting_to_date(from_date, to_date, myList.get(i).getDate(), i);
        }
        // Any exception in the sums, such as a null amount or a non-numeric total, is shown as a
        // toast here. The rest of the work is then skipped, including swapping in the range
        // adapter, so the previous list stays on screen.
        try {
            for (int i = 0; i < opening_data.size(); i++) {

                if (opening_data.get(i).getAmount().contains("-")) {
                    open_amt1 -= Double.valueOf(opening_data.get(i).getAmount().replace("-", ""));
                } else {
                    open_amt1 += Double.valueOf(opening_data.get(i).getAmount());
                }

                if (opening_data.get(i).getTotal().contains("-")) {
                    open_gold1 -= Double.valueOf(opening_data.get(i).getTotal().replace("-", ""));
                } else {
                    open_gold1 += Double.valueOf(opening_data.get(i).getTotal());
                }
            }
            for (int i = 0; i < closing_data.size(); i++) {

                if (closing_data.get(i).getAmount().contains("-")) {
                    clos_amt1 -= Double.valueOf(closing_data.get(i).getAmount().replace("-", ""));
                } else {
                    clos_amt1 += Double.valueOf(closing_data.get(i).getAmount());
                }

                if (closing_data.get(i).getTotal().contains("-")) {
                    clos_gold1 -= Double.valueOf(closing_data.get(i).getTotal().replace("-", ""));
                } else {
                    clos_gold1 += Double.valueOf(closing_data.get(i).getTotal());
                }
            }
            // The adapter is rebuilt on range_data, so later PDF exports and getCheckedItems see
            // only the filtered rows.
            reAdapter = new LedgerDetail_Adapter1(range_data, this);
            recyclerView.setAdapter(reAdapter);
            reAdapter.notifyDataSetChanged();

            // The order preference decides which box shows which balance. With "1" or no value the
            // list is drawn reversed, so the closing balance goes in the top box titled "Cl. Bal."
            // and the opening balance goes in the lower box titled "Open Bal.".
            if (sp.getString("order", null) != null) {
                if (!sp.getString("order", null).equals("1")) {

                    close_amt.setText("A " + clos_amt1);
                    close_sil.setText("S  " + String.format("%.3f", clos_sil1));
                    close_gold.setText("G " + String.format("%.3f", clos_gold1));

                    opn_amt.setText("A " + open_amt1);
                    open_sil.setText("S  " + open_sil1);
                    open_gold.setText("G " + String.format("%.3f", open_gold1));
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");
                } else {
                    opn_amt.setText("A " + clos_amt1);
                    open_sil.setText("S  " + clos_sil1);
                    open_gold.setText("G " + String.format("%.3f", clos_gold1));

                    close_amt.setText("A " + open_amt1);
                    close_sil.setText("S  " + String.format("%.3f", open_sil1));
                    close_gold.setText("G " + String.format("%.3f", open_gold1));
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            } else {
                opn_amt.setText("A " + clos_amt1);
                open_sil.setText("S  " + clos_sil1);
                open_gold.setText("G " + String.format("%.3f", clos_gold1));

                close_amt.setText("A " + open_amt1);
                close_sil.setText("S  " + String.format("%.3f", open_sil1));
                close_gold.setText("G " + String.format("%.3f", open_gold1));
                close_title.setText("Open Bal.");
                open_title.setText("Cl. Bal.");
            }
        } catch (Exception e) {
            Toast.makeText(LedgerDetails1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Sorts entry i into the range, opening and closing lists by its date
    private void sting_to_date(String from, String to, String source, int i) {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date fromDate;


        // If any of the three strings fails to parse as "dd-MM-yyyy", the entry is left out of all
        // three lists and only a stack trace is printed.
        try {
            fromDate = df.parse(from);
            Date toDate = df.parse(to);
            Date entryDate = df.parse(source);
            // An entry lands in range_data when from_date <= its date <= to_date, with both ends
            // inclusive. The opening and closing checks below are separate ifs, not else branches,
            // so one entry can sit in several lists at once.
            if ((entryDate.after(fromDate) || entryDate.equals(fromDate)) && (entryDate.before(toDate) || entryDate.equals(toDate))) {

                range_data.add(myList.get(i));
            }

            // Opening takes every entry strictly before from_date, and closing takes every entry
            // up to and including to_date. For a range of the 10th to the 20th, an entry on the
            // 5th goes to opening and closing, one on the 15th goes to range and closing, and one
            // on the 25th goes to none.
            if (entryDate.before(fromDate)) {
                opening_data.add(myList.get(i));
            }
            if (entryDate.before(toDate) || entryDate.equals(toDate)) {

                closing_data.add(myList.get(i));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the text is not "dd-MM-yyyy", and the pickers call after() and before() on
     * the result directly, so ledger dates must parse. SimpleDateFormat is lenient by default, so
     * a day of 32 rolls into the next month instead of failing.
     */
    private Date dconverter(String date) {
        Date dateobj;
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        try {
            dateobj = sdf.parse(date);
        } catch (ParseException e) {
            dateobj = null;
            e.printStackTrace();
        }
        return dateobj;
    }

    public void getNumber() {
        Call<Getter_Login> call = aPiInterface.get_mobile(cname, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                if (response.body() == null) return;
                mobile = response.body().getMobile();
                // A missing mobile, the literal text "null" or an empty string counts as no number;
                // each hides the sharell row and shows hidell instead.
                if (mobile == null || mobile.equals("null") || mobile.equals("")) {
                    findViewById(R.id.sharell).setVisibility(View.GONE);
                    findViewById(R.id.hidell).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(LedgerDetails1.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getDetails() {
        Call<Getter_Login> call = aPiInterface.get_Details(cname, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                if (response.body() == null) return;
                fine1 = response.body().getFine1();
                fine2 = response.body().getFine2();
                amount = response.body().getAmount();
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(LedgerDetails1.this, t.getMessage(), Toast.LENGTH_SHORT).show();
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
                    String success = response.body().getSuccess();
                    // success must parse as an integer: 1 sets nameset, and anything else shows
                    // the server message. Any exception, including a missing body, is shown as a
                    // toast and leaves nameset unchanged.
                    if (Integer.parseInt(success) == 1) {
                        nameset = response.body().getName();
                    } else {
                        String msg = response.body().getMessage();
                        Toast.makeText(LedgerDetails1.this, "message :" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(LedgerDetails1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(LedgerDetails1.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * A NameNotFoundException is taken to mean the package is not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
