/*
 * Activity that loads the dmtranlist entries from the server and shows them in a vertical
 * RecyclerView through AdapterDelmodify. onCreate reads swid from default preferences, builds the
 * Retrofit interface, sets up the list and calls getDelModify. That method shows a cancelable
 * progress dialog and queues Get_DelModify with swid and the stored connection settings. The
 * callback closes the dialog and either installs an adapter or shows a No Record Found toast. On a
 * network or parsing failure, the throwable's message is shown instead.
 */
package com.weldazo.njwelly.DelModify;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.njwelly.R;
import com.weldazo.njwelly.Retrofit_Classes.APIClient;
import com.weldazo.njwelly.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DelModify extends AppCompatActivity
{
    ProgressDialog pdialog;
    AdapterDelmodify reAdapter;
    RecyclerView recyclerView;
    TextView closebal;

    SharedPreferences.Editor editor;
    SharedPreferences sp;

    private  APiInterface aPiInterface;

    String swid;

    ArrayList<GetDelModify.Outstanding_Value> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_modify);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // Read once here, so the request sends whatever was stored when the activity was created,
        // or null if the key was never saved.
        swid = sp.getString("swid", null);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);




        getDelModify();


    }

    private void getDelModify()
    {
        pdialog = new ProgressDialog(DelModify.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {
            final Call<GetDelModify> call = aPiInterface.Get_DelModify(swid,sp.getString("ip", null), sp.getString("username", null),  sp.getString("password", null),sp.getString("database", null));
            call.enqueue(new Callback<GetDelModify>() {
                @Override
                public void onResponse(Call<GetDelModify> call, Response<GetDelModify> response) {
                    GetDelModify model = response.body();
                    // Dismissed before any branching, so the dialog closes for null, empty and
                    // filled replies alike.
                    pdialog.dismiss();
                    // A null body, such as from an error status, leaves the screen empty with the
                    // no-record message.
                    if (model == null) {
                        Toast.makeText(DelModify.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        myList= model.getItem();



                        // Only a non-empty list gets an adapter; an empty one leaves the
                        // RecyclerView without an adapter and shows the toast.
                        if(myList.size()!=0) {
                            reAdapter = new AdapterDelmodify(myList, DelModify.this);
                            recyclerView.setAdapter(reAdapter);
                            reAdapter.notifyDataSetChanged();
                        }
                        else {
                            Toast.makeText(DelModify.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignored)
                    {

                    }


                }

                @Override
                public void onFailure(Call<GetDelModify> call, Throwable t) {

                    // Shows the failure's own message text, then closes the dialog; the list stays
                    // without an adapter.
                    Toast.makeText(DelModify.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        } catch (Exception ignored) {
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back and finishes this screen; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }
}
