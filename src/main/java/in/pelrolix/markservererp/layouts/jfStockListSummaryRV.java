/*
 * Shows a searchable closing-stock list loaded from the SQL server, and opens a product's details
 * when a row is tapped. onCreate checks connectivity, builds the stored-procedure call from the
 * intent extras and the financial-year dates held in gvVar.gv, then starts Loadstock. Loadstock
 * runs the query off the UI thread, fills contactList, which is the list already handed to the
 * adapter, and sums the stock. Its onPostExecute attaches the adapter and shows the total. Typing
 * in the search box filters the adapter, and onContactSelected passes the chosen row's name and id
 * on to jfStockDetails.
 */
package in.pelrolix.markservererp.layouts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.datastructure.ServerSql;
import in.pelrolix.markservererp.datastructure.jfStockListSummaryRV_Adapter;
import in.pelrolix.markservererp.datastructure.rs_F10;
import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.SimpleDividerItemDecoration;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the adapter's ContactsAdapterListener, so row taps arrive in onContactSelected.
 */
public class jfStockListSummaryRV extends AppCompatActivity implements jfStockListSummaryRV_Adapter.ContactsAdapterListener {

    ArrayAdapter<String> adaptersdummy;


    ArrayList<HashMap<String, String>> ledgerHmListMain = new ArrayList<HashMap<String, String>>();

    EditText inputSearch;
    private RecyclerView recyclerView;
    private jfStockListSummaryRV_Adapter mAdapter;

    private EditText searchView;
    private EditText Et_Search;

    private ProgressDialog pDialogMain;
    private ProgressDialog pDialoop;
    long startTime ;
    long endTime ;

    /**
     * These are the keys of each row map in ledgerHmListMain: the row id, the display name, and
     * the formatted stock with its units.
     */
    private static final String TAG_pkAcctId = "pkAcctId";

    private static final String TAG_ledger_name = "ledger_name";

    private static final String TAG_ledgeramt = "ledgeramt";

    String SqlQuery = "";
    private SqlCn connectionClass;

    List<String> arr_finddummydata = new ArrayList<String>();

    /**
     * The backing list is shared with mAdapter; Loadstock appends rows to it and onPostExecute
     * notifies the adapter.
     */
    private List<rs_F10> contactList;

    private static final String TAG = jfStockListSummaryRV.class.getSimpleName();

    /**
     * Loadstock.doInBackground writes this flag and onPostExecute reads it to decide whether to
     * show the server alert. It starts false, so any path that never reaches success = true
     * reports failure.
     */
    private boolean success = false;

    ConnectionDetector cd;

    // Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();

    String input_ledger_group,input_ledger_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When offline, an alert is shown and the activity backs out before setContentView, so no
        // view, query or listener is set up.
        cd = new ConnectionDetector(getApplicationContext());
        // Check if Internet present
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(jfStockListSummaryRV.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            // stop executing code by return
            super.onBackPressed();
            return;
        }
        setContentView(R.layout.lay_stock_list_a);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        Et_Search = (EditText) findViewById(R.id.inputSearch);


        // The list must exist before the adapter is built, because the adapter is given this same
        // list and Loadstock later fills it in place.
        contactList = new ArrayList<>();
        mAdapter = new jfStockListSummaryRV_Adapter(this, contactList, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" Closing Stock");

        Intent i = getIntent();
        // Recieving side
        input_ledger_group = i.getStringExtra("input_ledger_group");
        input_ledger_type = i.getStringExtra("input_ledger_type");

        // Only "Closing Stock" builds a query; any other type leaves SqlQuery as "" when Loadstock
        // runs. A switch on a null String throws NullPointerException, so the extra must be
        // present.
        switch (input_ledger_type) {
            case "Closing Stock":
                // The call passes the procedure name from ServerSql.Qry10, the code 'CS', and the
                // financial-year start and end dates from gvVar.gv, each wrapped in single quotes.
                SqlQuery = "Exec dbo.[" +  ServerSql.Qry10 + "] 'CS'" + ",'" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "'";
                break;

        }
        // The task is started only after SqlQuery is set, because doInBackground reads that field.
        new Loadstock().execute();

        addListener_Search();

        recyclerView.requestFocus(); // To hide the keyboard at first
    }
    /**
     * Registers a watcher that refilters the adapter with the whole search text after every edit;
     * an emptied box passes an empty filter string.
     */
    public void addListener_Search() {
        Et_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the stock rows on a background thread. dblRunningTotal is written in doInBackground
     * and read in onPostExecute, which AsyncTask runs afterwards on the UI thread.
     */
    class Loadstock extends AsyncTask<String, String, String> {
        double dblRunningTotal = 0;

        /**
         * Back presses and outside touches cannot dismiss this dialog, so it stays up until
         * onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialogMain = new ProgressDialog(jfStockListSummaryRV.this);
            pDialogMain.setMessage("Please be patient while loading ......");
            pDialogMain.setIndeterminate(false);
            pDialogMain.setCancelable(false);
            pDialogMain.setCanceledOnTouchOutside(false);
            pDialogMain.show();
        }

        protected void onPostExecute(String file_url) {
            // The alert appears on failure, but the list setup below still runs and shows whatever
            // rows were loaded, along with their total.
            if (!success) alert.showAlertDialog(jfStockListSummaryRV.this, "Unable to connect server ...", "Please connect after some time...", false);
            pDialogMain.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    whiteNotificationBar(recyclerView);

                    // The layout manager, animator, divider and adapter are attached only here,
                    // after loading, so the list stays empty until the task finishes.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(jfStockListSummaryRV.this));
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    TextView text = (TextView)findViewById(R.id.lblTotalStockUnits);

                    // The total is shown to two decimals in the default locale; for example, rows
                    // of 12 and 3.5 give "Total Units : 15.50".
                    text.setText(String.format("Total Units : %.2f",dblRunningTotal));

                }
            });
        }
        @Override
        protected String  doInBackground(String... args) {

            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();
                // A null connection closes the activity with finish() and leaves success false, so
                // onPostExecute still shows the server alert.
                if (con == null) {
                    finish();
                    success = false;
                } else {
                    Statement stmt = con.createStatement();

                    ResultSet rs = stmt.executeQuery(SqlQuery);
                    if (rs != null) {
                        Double led_tamt = Double.valueOf(0);
                        // Each row is handled in its own try block, so a row with a missing column
                        // or a bad value is skipped and the loop moves on.
                        while (rs.next()) {
                            try {
                                String id = rs.getString("EditId");
                                String name = rs.getString("displayname");
                                String Units = rs.getString("Units");


                                // Double.parseDouble throws on a null or non-numeric Current_Stock
                                // before anything for the row is added, so a bad row leaves no
                                // partial entries.
                                led_tamt = Double.parseDouble(rs.getString("Current_Stock"));

                                // Locale.ROOT keeps a dot as the decimal separator so the ".000"
                                // strip below matches. For example, 12.0 gives "12.000" and then
                                // "12", while 12.5 stays "12.500".
                                String tmp_ledgeramt = String.format(Locale.ROOT, "%.3f",led_tamt);
                                tmp_ledgeramt = tmp_ledgeramt.replace(".000","");

                                final HashMap<String, String> map = new HashMap<String, String>();

                                map.put(TAG_pkAcctId, id);
                                map.put(TAG_ledger_name, name);
                                // The shown value appends the units in brackets, so a stock of 12
                                // with Units "Box" reads "12 (Box)".
                                map.put(TAG_ledgeramt,tmp_ledgeramt + " (" + Units + ")");
                                arr_finddummydata.add(name);

                                // Fld_s_01 holds the name, Fld_s_02 the stock text and Fld_s_03
                                // the EditId; onContactSelected reads 01 and 03 back.
                                rs_F10 contact = new rs_F10();
                                contact.set_Fld_s_01(name);

                                contact.set_Fld_s_02 (tmp_ledgeramt + " (" + Units + ")");
                                contact.set_Fld_s_03(id);
                                contact.set_Fld_s_04("Fld_s_04.1");

                                contactList.add(contact);

                                try {
                                    // The raw parsed value is summed, not the rounded text, so the
                                    // total keeps full precision until it is formatted.
                                    dblRunningTotal += led_tamt;

                                    ledgerHmListMain.add(map);

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }catch (Exception error){
                                error.printStackTrace();
                            }

                        }

                        // These closes run only after every row has been read, and success is set
                        // only after them, so an exception while closing still reports failure.
                        rs.close();
                        con.close();

                        success = true;
                    } else {

                        success = false;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                // Closes the connection on every path; closing a JDBC Connection that is already
                // closed has no effect, so the earlier close on the success path changes nothing
                // here.
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }           return null;
        }
    }




    /**
     * From API 23 on, sets a white status bar with the light-status-bar flag so its icons are
     * drawn dark; on older versions nothing changes.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onContactSelected(rs_F10 contact) {
        String account_name = contact.get_Fld_s_01();
        gvVar.gv.set_acctname(account_name);
        gvVar.gv.set_acctid(contact.get_Fld_s_03());
        Intent itt = new Intent(getApplicationContext(), jfStockDetails.class);
        itt.putExtra("Product_Name", account_name);
        itt.putExtra("ProductId", contact.get_Fld_s_03());
        startActivity(itt);
    }

}
