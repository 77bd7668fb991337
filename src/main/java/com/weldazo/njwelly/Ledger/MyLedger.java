/*
 * Activity that loads the user's ledger from a Retrofit API call and lets the user search it from
 * the toolbar. getLedger sends the connection values stored in preferences and, on a non-null
 * body, keeps the full list in myList and binds a new Ledger_Adapter. Each search keystroke
 * filters myList and passes the result to the adapter through setFilter. Collapsing the search
 * restores the full list. The adapter stays null until a response with a body arrives, so every
 * search path checks it first.
 */
package com.weldazo.njwelly.Ledger;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLedger extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences sp;
    /**
     * Full, unfiltered list from the last response; filters always start from this list, not from
     * the rows currently shown.
     */
    ArrayList<Model_Ledger.Ledger_Value> myList;
    RecyclerView recyclerView;
    Ledger_Adapter reAdapter;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myledger);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // The request starts at once and runs asynchronously; onCreate returns before any rows
        // exist.
        getLedger();

    }
    private void getLedger() {
        // The dialog is cancelable, so the user can dismiss it with back while the request keeps
        // running; both callbacks dismiss it again.
        pdialog=new ProgressDialog(MyLedger.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The five stored preference values are passed in order; any missing key is sent as null.
        Call<Model_Ledger> call =aPiInterface.getLedger(sp.getString("swid",null),sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null));
        call.enqueue(new Callback<Model_Ledger>() {
            @Override
            public void onResponse(Call<Model_Ledger> call, Response<Model_Ledger> response) {
                // Retrofit gives a null body for non-2xx responses, and the method then returns
                // with no adapter set.
                Model_Ledger ledger =response.body();
                pdialog.dismiss();
                if (ledger == null)
                    return;
                myList = ledger.item;
                // A new adapter is built on each response and starts out sharing the myList
                // instance.
                reAdapter=new  Ledger_Adapter(myList,MyLedger.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Call<Model_Ledger> call, Throwable t) {
                // Runs when the request fails before a response arrives, for example on a
                // connection or conversion error.
                Toast.makeText(MyLedger.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        // Passing myList on collapse works because setFilter copies it, so the adapter never edits
        // the activity's full list.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search is closed
                if (reAdapter != null)
                    reAdapter.setFilter(myList);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; all filtering happens on each
        // text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query matches every entry, because contains("") is true for any string.
        ArrayList<Model_Ledger.Ledger_Value> filterModelList = filter(myList, newText);
        if (reAdapter != null)
            reAdapter.setFilter(filterModelList);
        return true;
    }

    private ArrayList<Model_Ledger.Ledger_Value> filter(List<Model_Ledger.Ledger_Value> models, String query) {
        // Matching is case-insensitive for name and city, while the mobile is only trimmed. For
        // example, "ab" matches a name "Abc". The continue statements add each entry at most once,
        // and the original order is kept.
        query = query.toLowerCase();

        final ArrayList<Model_Ledger.Ledger_Value> filteredModelList = new ArrayList<>();
        for (Model_Ledger.Ledger_Value model : models) {
            final String text1 = model.getCname().toLowerCase();
            final String text2 = model.getMobile().trim();
            final String text3 = model.getCity().toLowerCase();
            if (text1.contains(query)) {
                filteredModelList.add(model);
                continue;
            }
            if (text2.contains(query)) {
                filteredModelList.add(model);
                continue;
            }
            if (text3.contains(query)){
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    private void createPdf() throws FileNotFoundException {
        // Writes a fixed file, "myPDF.pdf", in the public Downloads directory, using the same name
        // on every call. A FileNotFoundException from opening it passes to the caller.
        String dirPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
        ).toString();
        File file = new File(dirPath, "myPDF.pdf");
        PdfWriter writer = new PdfWriter(String.valueOf(file));
        PdfDocument pdf = new PdfDocument(writer);
        Document document = new Document(pdf);

        Paragraph paragraph = new Paragraph("Text for my PDF");
        document.add(paragraph);
        // A three-column table fills its cells row by row, so the 3 header cells plus 5 × 3 cells
        // give one header row and five data rows.
        Table table = new Table(3);
        table.addCell("User");
        table.addCell("Name");
        table.addCell("Surname");
        for (int i = 0; i < 5; i++) {
            table.addCell(String.valueOf("Text " + i));
            table.addCell(String.valueOf("Text " + i));
            table.addCell(String.valueOf("Text " + i));
        }
        document.add(table);

        // Closing the document writes the PDF out and closes the writer; a file that is never
        // closed is left incomplete.
        document.close();
        Toast.makeText(
                this, "The PDF document has been created successfully", Toast.LENGTH_SHORT
        ).show();
    }
}
