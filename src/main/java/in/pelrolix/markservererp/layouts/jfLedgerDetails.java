/*
 * Shows one account's ledger for the financial-year date range. onCreate reads the account id and
 * name from the launching Intent, builds a stored-procedure call and starts LoadTracks. LoadTracks
 * reads the rows on a background thread, turning each into a map of date, account, debit, credit
 * and running balance, while adding to the debit and credit totals held in the activity's fields.
 * Its onPostExecute, which runs after doInBackground returns, binds those maps to the list through
 * a SimpleAdapter and writes the totals and the closing balance into the footer views.
 */
package in.pelrolix.markservererp.layouts;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.datastructure.ServerSql;
import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class jfLedgerDetails extends ListActivity {

    private SqlCn connectionClass;
    private ProgressDialog pDialog;
    String SqlQuery = "";
    private boolean success = false;
    ArrayList<HashMap<String, String>> tracksList;
    /**
     * Sums of the debit amounts (stored as positive values) and of the credit amounts over every
     * parsed row; they start at zero and are only ever added to in doInBackground.
     */
    double dbldebittotal = 0,dblcredittotal = 0;
    /**
     * Holds the running-balance text of the last parsed row, so after the loop it is the closing
     * balance shown in the footer; it stays empty when no row parses or when the final balance is
     * exactly zero.
     */
    String strcumbalfooter = "";

    // Row map keys
    private static final String TAG_led_Dated="F1";
    /**
     * Keys into each row map; the SimpleAdapter in onPostExecute pairs each key by position with a
     * view id in lay_led_details_a, so a key and its place in both arrays must change together.
     */
    private static final String TAG_led_Account="F2";
    private static final String TAG_led_tamt="F3";

    private static final String TAG_led_debit="led_debit";
    private static final String TAG_led_credit="led_credit";
    private static final String TAG_led_cumamount="led_cumamount";


    String acctid_id,account_name;

    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    JSONArray arrOutstr = null;

    @Override
    public void onBackPressed() {
        finish();
    }

    // doubles single quotes so a value can sit inside a T-SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_led_details_b);


        // getting intent data
        Intent i = getIntent();

        // jfLedgerSummaryRv.onContactSelected puts both extras (ledger id and display name);
        // account_name is also the toolbar title and the second procedure argument.
        acctid_id = i.getStringExtra("acctid_id");
        account_name = i.getStringExtra("account_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" "+account_name);
        toolbar.setSubtitle(" Ledger Details");


        // Builds an Exec call to the Qry05 procedure with four quoted arguments: account id,
        // account name, and the from and to dates from the gvVar getters. For id 17 and name
        // O'Neil the text reads Exec [dbo].[<Qry05>] '17','O''Neil','<from>','<to>'.
        SqlQuery = "Exec [dbo].["+ServerSql.Qry05+"] " + "'" + escapeSql(acctid_id) + "'" + ","+"'"+escapeSql(account_name)+"'"+","+ "'" +gvVar.gv.get_fyFromDateStrMMM()+"'" + "," + "'" +gvVar.gv.get_fyToDateStrMMM()+"'" ;

        cd = new ConnectionDetector(getApplicationContext());

        // With no connection the alert is shown and onCreate returns before tracksList is created
        // and before the load starts, so the setters below are not called either.
        if (!cd.isConnectingToInternet())
        {
            alert.showAlertDialog(jfLedgerDetails.this,"Internet Connection Error", "Please connect to working Internet connection", false);
            // stop executing code by return
            return;
        }

        // Must exist before LoadTracks runs, because doInBackground appends to it and
        // onPostExecute hands it to the adapter.
        tracksList = new ArrayList<HashMap<String, String>>();

        new LoadTracks().execute();

        // Passes empty strings to set_acctid and set_acctname after this screen has its own copies
        // from the Intent; onContactSelected in the summary screen sets the id through the same
        // setter just before launching this one.
        gvVar.gv.set_acctid("");
        gvVar.gv.set_acctname("");
        // item click listener (no action)

        ListView lv = getListView();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });

    }

    /**
     * Runs the ledger query off the main thread; rows go into tracksList and the outer total
     * fields, and success tells onPostExecute whether to show the failure alert.
     */
    class LoadTracks extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(jfLedgerDetails.this);
            pDialog.setMessage("Loading plz wait ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it while the query runs; onPostExecute
            // dismisses it on both success and failure.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();
                // A null connection finishes the activity and marks failure; onPostExecute still
                // runs afterwards and shows the alert.
                if (con == null) {
                    finish();
                    success = false;
                } else {

                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(SqlQuery);
                    if (rs == null) {
                        success = false;
                    } else {

                        // led_cumdbl carries the running balance across rows in the order the
                        // procedure returns them; negative amounts are debits, positive ones
                        // credits.
                        Double led_tamt,led_cumdbl = 0.00;

                        while (rs.next()) {
                            // Per-row guard: a row whose led_tamt is null or not numeric makes
                            // parseDouble throw, so the row is skipped before touching totals,
                            // balance or the list, and later rows still load.
                            try {
                                String led_Dated = rs.getString("Voc_Date");
                                String led_Account = rs.getString("led_Account");
                                led_tamt = Double.parseDouble(rs.getString("led_tamt"));

                                HashMap<String, String> map = new HashMap<String, String>();

                                String led_debit = "",led_credit = "",led_cumamount = "";

                                // The sign picks the column: -250.5 becomes debit "250.50" and
                                // adds 250.5 to dbldebittotal; 100 becomes credit "100.00"; 0
                                // leaves both cells empty.
                                if (led_tamt < 0) {
                                    //Dr.
                                    led_debit = String.format("%.2f", led_tamt * -1);
                                    dbldebittotal += led_tamt*-1;
                                }
                                if (led_tamt > 0) { led_credit = String.format("%.2f", led_tamt); dblcredittotal += led_tamt; }


                                // Rows -250 then 100 give balances -250 ("Dr.250.00") then -150
                                // ("Dr.150.00"); a balance of exactly 0 matches neither branch and
                                // leaves the cell empty.
                                led_cumdbl = (led_cumdbl + led_tamt);
                                if (led_cumdbl < 0) {led_cumamount = String. format("Dr.%.2f",led_cumdbl * -1); }
                                if (led_cumdbl > 0) {led_cumamount = String. format("Cr.%.2f", led_cumdbl); }

                                strcumbalfooter = led_cumamount;

                                map.put(TAG_led_Dated, led_Dated);
                                map.put(TAG_led_Account, led_Account);
                                map.put(TAG_led_debit, led_debit);
                                map.put(TAG_led_credit, led_credit);
                                map.put(TAG_led_cumamount, led_cumamount);

                                tracksList.add(map);


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        rs.close();
                        con.close();
                        // Set only after the whole result set has been read, so rows skipped by
                        // the inner catch still count as a successful load.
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
        /**
         * Runs whether or not the load succeeded and shows whatever rows were collected, possibly
         * none; a failed load is also reported in an alert.
         */
        protected void onPostExecute(String file_url) {
            if (!success) alert.showAlertDialog(jfLedgerDetails.this, "Unable to connect server ...", "Please connect after some time...", false);

            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {

                    ListAdapter adapter = new SimpleAdapter(
                            jfLedgerDetails.this,
                            tracksList,
                            R.layout.lay_led_details_a,
                            new String[] {
                                    TAG_led_Dated,
                                    TAG_led_Account,
                                    TAG_led_debit,
                                    TAG_led_credit,
                                    TAG_led_cumamount
                            },
                            new int[] {
                                    R.id.led_Dated,
                                    R.id.led_Account,
                                    R.id.led_debit,
                                    R.id.led_credit,
                                    R.id.led_cumamount
                            });

                    setListAdapter(adapter);

                    setTitle(account_name.toString());

                    TextView text = (TextView) findViewById(R.id.lbldisledcumbal);
                    text.setText(strcumbalfooter);

                    TextView sumdebitamt = (TextView) findViewById(R.id.lbldisleddeb);
                    // Totals carry no Dr./Cr. prefix because both are stored as positive sums;
                    // debits of 250.5 and 49.5 show as "300.00".
                    sumdebitamt.setText(String.format("%.2f",dbldebittotal));

                    TextView sumcreditamt = (TextView) findViewById(R.id.lbldisledcre);
                    sumcreditamt.setText(String.format("%.2f",dblcredittotal));

                }
            });
        }

    }
}
