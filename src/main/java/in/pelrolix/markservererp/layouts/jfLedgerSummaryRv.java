/*
 * Lists the ledger accounts of one group with their balances and opens a chosen account's details.
 * onCreate turns the input_ledger_type extra into one of four procedure calls and starts
 * Loadledger, which reads every row on a background thread into contactList and arr_finddummydata
 * and adds each amount to a running total. Its onPostExecute sets up the RecyclerView with
 * jfLedgerList_CustomAdapter and shows the total marked Dr. or Cr. A TextWatcher passes the search
 * text to the adapter's filter, and the adapter reports a chosen row through onContactSelected,
 * which starts jfLedgerDetails with the ledger id and name.
 */
package in.pelrolix.markservererp.layouts;

import android.annotation.TargetApi;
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
import in.pelrolix.markservererp.datastructure.jfLedgerList_CustomAdapter;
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

/**
 * Implements the adapter's listener interface; onCreate passes this activity to the adapter as
 * that listener, which is how a tapped row reaches onContactSelected.
 */
public class jfLedgerSummaryRv extends AppCompatActivity implements jfLedgerList_CustomAdapter.ContactsAdapterListener {
    private static final String TAG = jfLedgerSummaryRv.class.getSimpleName();

    private static final String TAG_pkAcctId="pkAcctId";
    private static final String TAG_ledger_name="ledger_name";
    private static final String TAG_ledgeramt="ledgeramt";

    private SqlCn connectionClass;
    private ProgressDialog pDialogMain,pDialogMainMain,pDialoop;

    ConnectionDetector cd;
    private boolean success = false;
    String SqlQuery = "";

    String input_ledger_group, input_ledger_type,runTimeReportCaption01 = "";

    private RecyclerView recyclerView;
    private jfLedgerList_CustomAdapter mAdapter;
    private EditText searchView;
    /**
     * Created empty in onCreate before the adapter is built, then filled by Loadledger with one
     * rs_F10 per parsed row.
     */
    private List<rs_F10> contactList;

    private EditText Et_Search;

    EditText inputSearch;

    ArrayAdapter<String> adaptersdummy;
    /**
     * Receives each loaded ledger name, in the order the procedure returns the rows.
     */
    List<String> arr_finddummydata = new ArrayList<String>();

    AlertDialogManager alert = new AlertDialogManager();


    long startTime,endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cd = new ConnectionDetector(getApplicationContext());

        // This check runs before setContentView; on failure it shows the alert and leaves through
        // super.onBackPressed, so no view below is looked up.
        if (!cd.isConnectingToInternet())
        {
            alert.showAlertDialog(jfLedgerSummaryRv.this,"Internet Connection Error", "Please connect to working Internet connection", false);
            // stop executing code by return
            super.onBackPressed();
            return;
        }
        setContentView(R.layout.lay_led_list_a);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Et_Search = (EditText) findViewById(R.id.inputSearch);

        // Has to exist before the adapter is built and before Loadledger starts appending to it.
        contactList = new ArrayList<>();

        mAdapter = new jfLedgerList_CustomAdapter(this, contactList, this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle (" Ledger");


        // getting intent data
        Intent i = getIntent();

        input_ledger_group = i.getStringExtra("input_ledger_group");
        input_ledger_type = i.getStringExtra("input_ledger_type");

        // Each known code maps to a one-letter procedure argument: dl to 'D', cl to 'C', bl to
        // 'B', ol to 'O', followed by the financial-year dates; any other code leaves SqlQuery
        // empty and sets no subtitle or caption. Switching on a null String throws
        // NullPointerException, so a missing extra fails here.
        switch (input_ledger_type) {
            case "dl":
                // For "dl" the text reads Exec dbo.<Qry06> 'D','<from>','<to>', with both dates
                // quoted as strings.
                SqlQuery = "Exec dbo." + ServerSql.Qry06 + " 'D'," + "'" +gvVar.gv.get_fyFromDateStrMMM()+"'" + "," + "'" +gvVar.gv.get_fyToDateStrMMM()+"'";
                runTimeReportCaption01 = "Debtors Ledger";
                toolbar.setSubtitle (" Debtors Ledger");
                break;
            case "cl":
                SqlQuery = "Exec dbo." + ServerSql.Qry06 + " 'C'," + "'" +gvVar.gv.get_fyFromDateStrMMM()+"'" + "," + "'" +gvVar.gv.get_fyToDateStrMMM()+"'";
                runTimeReportCaption01 = "Creditors Ledger";
                toolbar.setSubtitle (" Creditors Ledger");
                break;
            case "bl":
                SqlQuery = "Exec dbo." + ServerSql.Qry06 + " 'B'," + "'" +gvVar.gv.get_fyFromDateStrMMM()+"'" + "," + "'" +gvVar.gv.get_fyToDateStrMMM()+"'";
                runTimeReportCaption01 = "Bank / Cash";
                toolbar.setSubtitle (" Bank / Cash");
                break;
            case "ol":
                SqlQuery = "Exec dbo." + ServerSql.Qry06 + " 'O'," + "'" +gvVar.gv.get_fyFromDateStrMMM()+"'" + "," + "'" +gvVar.gv.get_fyToDateStrMMM()+"'";
                runTimeReportCaption01 = "Other Accounts";
                toolbar.setSubtitle (" Other Accounts");
                break;
            default:
                SqlQuery = "";
                break;
        }

        cd = new ConnectionDetector(getApplicationContext());

        if (!cd.isConnectingToInternet())
        {
            alert.showAlertDialog(jfLedgerSummaryRv.this,"Internet Connection Error", "Please connect to working Internet connection", false);
            // stop executing code by return
            return;
        }

        adaptersdummy = new ArrayAdapter<String>(jfLedgerSummaryRv.this, R.layout.lay_find_single, R.id.find_name, arr_finddummydata);
        inputSearch = (EditText) findViewById(R.id.inputSearch);

        TextView textdisledgrp = (TextView) findViewById(R.id.lbldisledgergrpcaption);
        // Shows the input_ledger_group extra as the caption above the list.
        textdisledgrp.setText(input_ledger_group);

        startTime = System.nanoTime();
        // Started only after contactList, mAdapter and the views exist, since doInBackground
        // appends to contactList and onPostExecute attaches mAdapter to recyclerView.
        new Loadledger().execute();//load

        addListener_Search();//EditText Search Logic

        recyclerView.requestFocus();//To Scroll Focus from Top

    }

    /**
     * Filters in afterTextChanged, so each edit hands the adapter's Filter the whole current text;
     * clearing the box passes an empty string.
     */
    public void addListener_Search(){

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

    class Loadledger extends AsyncTask<String, String, String> {
        /**
         * Kept on the task instance, so each load starts its sum at zero and onPostExecute reads
         * the value left by doInBackground.
         */
        double dblRunningTotal=0.00;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialogMain = new ProgressDialog(jfLedgerSummaryRv.this);
            pDialogMain.setMessage("Please be patient while loading ......");
            pDialogMain.setIndeterminate(false);
            pDialogMain.setCancelable(false);
            pDialogMain.setCanceledOnTouchOutside(false);
            pDialogMain.show();
        }

        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();
                // A null connection finishes the activity and marks failure; onPostExecute still
                // runs and shows the alert.
                if (con == null) {
                    finish();
                    success = false;
                } else {

                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(SqlQuery);
                    if (rs == null) {
                        success = false;
                    } else {

                        Double led_tamt = Double.valueOf(0);
                        // Each row becomes an rs_F10 with the name in Fld_s_01, the formatted
                        // amount in Fld_s_02 and the ledger id in Fld_s_03; onContactSelected
                        // reads 01 and 03 back.
                        while (rs.next()) {
                            // A row whose Amount is null or not numeric makes parseDouble throw,
                            // so the whole row is skipped: no entry in either list and nothing
                            // added to the total.
                            try {

                                String ledger_id = rs.getString("EditId");//pkId
                                String ledger_name = rs.getString("displayname");
                                led_tamt = Double.parseDouble(rs.getString("Amount"));
                                String led_Str_Amount = "";

                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put(TAG_pkAcctId, ledger_id);//pkId
                                map.put(TAG_ledger_name, ledger_name);

                                arr_finddummydata.add(ledger_name);//Array For Search

                                // -1200 gives "Dr. 1200.00" and 350.5 gives "Cr. 350.50"; an
                                // amount of exactly 0 matches neither branch, so the row is still
                                // added with an empty amount text.
                                if (led_tamt < 0) { led_Str_Amount = String. format("Dr. %.2f",led_tamt * -1); map.put(TAG_ledgeramt, led_Str_Amount);}

                                if (led_tamt > 0) { led_Str_Amount = String. format("Cr. %.2f",led_tamt ); map.put(TAG_ledgeramt, led_Str_Amount); }

                                rs_F10 contact = new rs_F10();
                                contact.set_Fld_s_01(ledger_name);
                                contact.set_Fld_s_02(led_Str_Amount);
                                contact.set_Fld_s_03(ledger_id);//LedgerId
                                contact.set_Fld_s_04("Fld_s_04.1");

                                contactList.add(contact);

                                // Signed sum: rows -1200 and 350.5 total -849.5, which
                                // onPostExecute shows as "Dr. 849.50".
                                dblRunningTotal = dblRunningTotal + led_tamt;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        rs.close();
                        con.close();
                        // Set only after the loop ends, so rows skipped by the inner catch still
                        // count as a successful load.
                        success = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                success = false;
            } finally {
                // Covers the paths where an exception was thrown before the close inside the try
                // was reached.
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // On failure the alert is shown, yet the list and total below are still set up with
            // whatever rows were collected, possibly none.
            if (!success) alert.showAlertDialog(jfLedgerSummaryRv.this, "Unable to connect server ...", "Please connect after some time...", false);
            pDialogMain.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {

                    whiteNotificationBar(recyclerView);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(jfLedgerSummaryRv.this));
                    recyclerView.setAdapter(mAdapter);
                    // Called after the adapter is attached so the rows appended during
                    // doInBackground are drawn.
                    mAdapter.notifyDataSetChanged();

                    TextView text = (TextView) findViewById(R.id.lbl_LedB_TotalFinal);
                    // Exactly one branch applies: a negative total shows "Dr.", a positive one
                    // "Cr.", and zero shows " 0.00" with no side marker.
                    if (dblRunningTotal < 0) {text.setText(String. format("Dr. %.2f",dblRunningTotal * -1));}
                    if (dblRunningTotal > 0) {text.setText(String. format("Cr. %.2f",dblRunningTotal)); }
                    if (dblRunningTotal == 0) {text.setText(String. format(" %.2f",dblRunningTotal)); }
                }
            });
        }
    }

    private void fetchContacts() {
        rs_F10 contact = new rs_F10();
        contact.set_Fld_s_01("Sample Person A");
        contact.set_Fld_s_02("5550100001");
        contact.set_Fld_s_03("Fld_s_03.1");
        contact.set_Fld_s_04("Fld_s_04.1");

        contactList.add(contact);

        contact = new rs_F10();
        contact.set_Fld_s_01("Sample Person B");
        contact.set_Fld_s_02("5550100002");
        contact.set_Fld_s_03("Fld_s_03.2");
        contact.set_Fld_s_04("Fld_s_04.2");
        contactList.add(contact);

        contact = new rs_F10();
        contact.set_Fld_s_01("Sample Person C");
        contact.set_Fld_s_02("5550100003");
        contact.set_Fld_s_03("Fld_s_03.3");
        contact.set_Fld_s_04("Fld_s_04.3");
        contactList.add(contact);

        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.M)//Light status bar with white background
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
        // Sends the ledger id (Fld_s_03) and display name (Fld_s_01) as the two extras
        // jfLedgerDetails reads in onCreate, and also passes the id to set_acctid, which
        // jfLedgerDetails later resets with an empty string.
        Intent itt = new Intent(getApplicationContext(), jfLedgerDetails.class);
        String acctid_id = contact.get_Fld_s_03();
        String account_name = contact.get_Fld_s_01();
        gvVar.gv.set_acctid(acctid_id);
        itt.putExtra("acctid_id", acctid_id);
        itt.putExtra("account_name", account_name);
        startActivity(itt);

    }
}
