/*
 * Shows a month-by-month register summary (sales, purchases, receipts, payments, debit notes,
 * credit notes or journal) for the current financial year. onCreate picks a stored-procedure call
 * and a caption from the report-type extra. It starts LoadTracks only when a connection is
 * detected. The task runs the query off the UI thread and fills the shared tracksList, the running
 * totals and the footer string, which onPostExecute then binds to the list and footer views.
 * Tapping a row opens jfRegisterDetails for that row's date range, except in the journal report.
 */
package in.pelrolix.markservererp.layouts;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
import java.util.concurrent.TimeUnit;

public class jfRegisterMonthly extends ListActivity {
    private ProgressDialog pDialog;
    /**
     * Built once in onCreate and read by LoadTracks; stays empty when the report type matches no
     * case.
     */
    String SqlQuery = "";
    String geti_account_name;
    String geti_ReportType;
    String runTimeReportCaption01="";
    double c_dbldebittotal=0.00;
    /**
     * Sum of every row's Amount, including zero and negative values, accumulated across rows by
     * doInBackground and shown in lblsubtotal01.
     */
    double c_dblcredittotal=0.00;
    private SqlCn connectionClass;
    /**
     * Set by doInBackground and read by onPostExecute to decide whether to show the server alert;
     * it starts false, so a run that never reaches the end of the result loop reports failure.
     */
    private boolean success = false;

    /**
     * Keys tying each row map to the list item views f1 to f6 through the SimpleAdapter in
     * onPostExecute.
     */
    private static final String TAG_f1 = "f1";
    private static final String TAG_f2= "f2";
    private static final String TAG_f3 = "f3";
    private static final String TAG_f4 = "f4";
    private static final String TAG_f5 = "f5";
    private static final String TAG_f6 = "f6";

    ConnectionDetector cd;
    ArrayList<HashMap<String, String>> tracksList;
    /**
     * Holds the cumulative text of the last row read, which onPostExecute copies into
     * lblfinaltotal; it is empty if no rows load or the final running sum is not positive.
     */
    String strcumbalfooter="";
    AlertDialogManager alert = new AlertDialogManager();

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_mon_summary_b);

        Intent intent = getIntent();
        geti_account_name = intent.getStringExtra("account_name");
        geti_ReportType = intent.getStringExtra("geti_ReportType");
        // The report-type extra must be present, because a switch on a null String throws
        // NullPointerException. Each case pairs a one-letter code and the financial-year start and
        // end dates from gvVar with one of two procedures, and sets the caption used in the header
        // and progress message; an unmatched type leaves the query empty.
        switch (geti_ReportType) {
            case "lstSalesSummary":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry07 + "] 'S','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Sales";
                break;
            case "lstPurchaseSummary":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry07 + "] 'P','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Purchase";
                break;
            case "lstReceiptSummary":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry07 + "] 'R','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Receipts";
                break;
            case "lstPaymentSummary":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry07 + "] 'W','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Payments";
                break;
            case "lstDebitNote":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry09 + "] 'D','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Debit Note";
                break;
            case "lstCreditNote":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry09 + "] 'C','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Credit Note";
                break;
            case "lstJournalSummary":
                SqlQuery = "Exec dbo.[" + ServerSql.Qry09 + "] 'J','" + gvVar.gv.get_fyFromDateStrMMM() + "','" + gvVar.gv.get_fyToDateStrMMM() + "',0";
                runTimeReportCaption01 = "Journal";
                break;
            default:
                SqlQuery = "";
                break;
        }

        // Header labels over the amount and cumulative columns; hf1 takes the report caption.
        TextView lblHeadTotal = (TextView) findViewById(R.id.hf6);
        lblHeadTotal.setText("Cum. Balance");
        TextView lblHeadTotal02 = (TextView) findViewById(R.id.hf5);
        lblHeadTotal02.setText("Amount");

        TextView lblHeadTotal01 = (TextView) findViewById(R.id.hf1);
        lblHeadTotal01.setText(runTimeReportCaption01);

        connectionClass = new SqlCn();//========================Connection Class Initialization========================================

        cd = new ConnectionDetector(getApplicationContext());
        // tracksList and the start time must be set before the task starts, since doInBackground
        // appends to the list. With no connection the method returns early, so no click listener
        // is attached and the shared account fields are not cleared.
        if (cd.isConnectingToInternet()) {
            tracksList = new ArrayList<HashMap<String, String>>();
            qstartTime = System.nanoTime();
            new LoadTracks().execute();
        } else {
            alert.showAlertDialog(this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            return;
        }

        // Clears the account selection held globally in gvVar.gv.
        gvVar.gv.set_acctid("");
        gvVar.gv.set_acctname("");
        ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Journal rows lead nowhere. Other reports pass the report type and the tapped
                // row's from and to dates, read back from its f2 and f3 text views.
                if (!geti_ReportType.equals("lstJournalSummary")) {
                    String dtFrom = ((TextView) view.findViewById(R.id.f2)).getText().toString();
                    String dtTo = ((TextView) view.findViewById(R.id.f3)).getText().toString();
                    Intent itt = new Intent(getApplicationContext(), jfRegisterDetails.class);
                    itt.putExtra("geti_ReportType", geti_ReportType);
                    itt.putExtra("geti_FromDate", dtFrom);
                    itt.putExtra("geti_ToDate", dtTo);
                    startActivity(itt);
                }

            }
        });
    }

    /**
     * Set in onCreate just before the task starts and again at the end of onPostExecute.
     */
    long qstartTime;
    long qendTime;

    /**
     * Loads the monthly rows in the background and writes the outer activity's fields; it is
     * started once per onCreate, so the totals are not reset between runs.
     */
    class LoadTracks extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Shrinks the debit-total label to zero width and one pixel high, so it takes no
            // visible space in its LinearLayout.
            TextView sumdebitamt = (TextView) findViewById(R.id.lbldisleddeb);
            LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(0, 1);
            sumdebitamt.setLayoutParams(Params1);
            pDialog = new ProgressDialog(jfRegisterMonthly.this);
            pDialog.setMessage("Loading " + runTimeReportCaption01 + "\nPlease wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();        // Connect to database
                // Without a connection the activity is finished and success stays false, so
                // onPostExecute still shows the server alert.
                if (con == null) {
                    finish();
                    success = false;
                } else {
                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(SqlQuery);           // Select the data from the table.
                    // Running sum over all rows in the order the procedure returns them.
                    Double led_cumdbl = 0.00;
                    if (rs == null) {
                        success = false;
                        return null;
                    } else {
                        while (rs.next()) {
                            try {
                                HashMap<String, String> map = new HashMap<String, String>();
                                String p_pkId = rs.getString("yyyyMM");
                                String rs_datefrom = rs.getString("datefrom");
                                String rs_dateto = rs.getString("dateto");
                                String p_displayname = rs.getString("displayname");
                                Double p_Amount = 0.00;
                                // A null Amount counts as zero. A non-numeric one throws, and the
                                // outer catch skips that row, leaving the totals unchanged for it.
                                if (rs.getString("Amount") == null) {
                                    p_Amount = 0.00;
                                } else {
                                    p_Amount = Double.parseDouble(rs.getString("Amount"));
                                }
                                String c_Amount = "";
                                String c_Amt_cumamountstr = "";
                                try {
                                    // Only positive amounts are displayed; zero or negative
                                    // amounts leave the cell blank but still count in both sums.
                                    // For amounts 100, null and 250 the amount column reads
                                    // 100.00, blank and 250.00, and the cumulative column reads
                                    // 100.00, 100.00 and 350.00.
                                    if (p_Amount > 0) {
                                        c_Amount = String.format("%.2f", p_Amount);
                                    } else {
                                        c_Amount = "";
                                    }

                                    c_dblcredittotal = c_dblcredittotal + p_Amount ;
                                    led_cumdbl = led_cumdbl + p_Amount;
                                    // The cumulative cell stays blank while the running sum is
                                    // zero or negative.
                                    if (led_cumdbl > 0) {
                                        c_Amt_cumamountstr = String.format("%.2f", led_cumdbl);
                                    }

                                    strcumbalfooter = c_Amt_cumamountstr;

                                    map.put(TAG_f1, p_displayname);
                                    map.put(TAG_f2, rs_datefrom);
                                    map.put(TAG_f3, rs_dateto);
                                    map.put(TAG_f4, p_pkId);
                                    map.put(TAG_f5, c_Amount);
                                    map.put(TAG_f6, c_Amt_cumamountstr);
                                    tracksList.add(map);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached only after the whole result set is read, even if some rows were
                        // skipped.
                        success = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                // Closes the connection on every path, including the early return for a null
                // result set.
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            // The alert is shown over whatever rows were collected; the list is bound anyway and
            // may be empty.
            if (!success) alert.showAlertDialog(jfRegisterMonthly.this, "Unable to connect server ...", "Please connect after some time...", false);
            // onPostExecute already runs on the UI thread, so this Runnable runs at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    ListAdapter adapter = new SimpleAdapter(
                            jfRegisterMonthly.this, tracksList,
                            R.layout.lay_mon_summary_a, new String[]{TAG_f1, TAG_f2, TAG_f3, TAG_f4, TAG_f5, TAG_f6
                    },
                            new int[]{R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6});
                    setListAdapter(adapter);
                    // The account-name extra must be non-null here, or toString throws.
                    setTitle(geti_account_name.toString());

                    TextView text = (TextView) findViewById(R.id.lblfinaltotal);
                    text.setText(strcumbalfooter);
                    TextView sumdebitamt = (TextView) findViewById(R.id.lbldisleddeb);
                    sumdebitamt.setText(String.format("%.2f", c_dbldebittotal));
                    TextView sumcreditamt = (TextView) findViewById(R.id.lblsubtotal01);
                    sumcreditamt.setText(String.format("%.2f", c_dblcredittotal));

                    // The dialog is dismissed only after the list and footer are filled.
                    pDialog.dismiss();
                    qendTime = System.nanoTime();
                    long durationInNano = qendTime - qstartTime;
                    long durationInMillis = TimeUnit.NANOSECONDS.toMillis(durationInNano);
                    long durationInSecond = TimeUnit.MILLISECONDS.toSeconds(durationInMillis);
                }
            });
        }
    }
}
