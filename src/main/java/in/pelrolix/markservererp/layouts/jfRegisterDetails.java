/*
 * Lists the vouchers of one register, such as sales, purchases, receipts or journals, for a date
 * range passed in the Intent, with a running total in the footer. onCreate maps the report type to
 * a voucher code and builds the stored-procedure call. It then starts LoadTracks and clears the
 * shared account id and name in gvVar.gv. LoadTracks fills tracksList and the formatted total on a
 * background thread. Its onPostExecute binds them to the list and footer and sets the title. Row
 * taps are received but do nothing.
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

public class jfRegisterDetails extends ListActivity {

    ConnectionDetector cd;
    // List row keys
    private static final String TAG_PkId = "F0";
    private static final String TAG_led_Dated = "F1";
    private static final String TAG_led_VocNo = "F2";
    private static final String TAG_AccountName = "F3";
    private static final String TAG_VocAmount = "F4";

    ArrayList<HashMap<String, String>> tracksList;
    private SqlCn connectionClass;
    /**
     * The date extras go into the query as text, unchanged apart from quote doubling.
     */
    String geti_ReportType,geti_FromDate,geti_ToDate,SqlQuery="";
    String geti_HeaderCaption;
    private ProgressDialog pDialog;
    private boolean success = false;
    /**
     * Formatted cumulative amount after the last parsed row; it stays empty when no rows load.
     */
    String strcumTotalbalfooter="";
    AlertDialogManager alert = new AlertDialogManager();
    JSONArray arrOutstr = null;

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish() instead of the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_register_details_b);

        cd = new ConnectionDetector(getApplicationContext());

        // Without a connection the layout stays empty beneath the alert and nothing is queried,
        // but the screen stays open.
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            // stop executing code by return
            return;
        }

        Intent i = getIntent();
        geti_ReportType = i.getStringExtra("geti_ReportType");
        geti_FromDate = i.getStringExtra("geti_FromDate");
        geti_ToDate = i.getStringExtra("geti_ToDate");
        // The report type extra must be present, since a switch on a null String throws
        // NullPointerException. Each case passes its own voucher code. An unknown type falls back
        // to the journal code without setting a header caption. Only the sales caption shows the
        // date range.
        switch (geti_ReportType) {
            case "lstSalesSummary":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'CSd','"+sqlText(geti_FromDate)+"', '"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Sales ("+geti_FromDate+" to "+geti_ToDate+")";
                break;
            case "lstPurchaseSummary":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'Prd','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Purchase";
                break;
            case "lstReceiptSummary":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'Rd','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Receipts";
                break;
            case "lstPaymentSummary":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'Wd','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Payments";
                break;
            case "lstDebitNote":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'Dn','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Debit Note";
                break;
            case "lstCreditNote":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'Cn','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Credit Note";
                break;
            case "lstJournalSummary":
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'J','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                geti_HeaderCaption = "Journal";
                break;
            default:
                SqlQuery = "Exec [dbo].["+ ServerSql.Qry08 +"] 'J','"+sqlText(geti_FromDate)+"','"+sqlText(geti_ToDate)+"',0";
                break;
        }
        tracksList = new ArrayList<HashMap<String, String>>();
        new LoadTracks().execute();
        // Clears the shared account id and name held in gvVar.gv.
        gvVar.gv.set_acctid("");
        gvVar.gv.set_acctname("");
        // Get listview
        ListView lv = getListView();
        // Taps on rows are accepted and ignored.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    /*
     * Background Async Task loading the register rows from the server
     * */
    class LoadTracks extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the list stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(jfRegisterDetails.this);
            pDialog.setMessage("Loading plz wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();     //Connection Object
                if (con == null) {
                    finish();
                    success = false;

                } else {

                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(SqlQuery);
                    // Running sum over the parsed rows only.
                    Double cumamount = 0.0;
                    if (rs != null)    // if resultset not null, add the rows to the list
                    {
                        while (rs.next()) {
                            // Each row has its own try. A null or non-numeric Voc_Amount fails
                            // before the sum or the list is touched, so that row is skipped while
                            // the rest still load.
                            try {
                                String led_PkId = rs.getString("EditId");
                                String led_Dated = rs.getString("Voc_Date");
                                String led_VocNo = rs.getString("Voc_No");
                                // Voucher number and branch share one field, split by a newline so
                                // they show on two lines.
                                led_VocNo = led_VocNo+ "\n"+rs.getString("Branch");
                                String led_AccountName = rs.getString("Account");
                                Double led_Voc_Amount_D = Double.parseDouble(rs.getString("Voc_Amount"));
                                // Amounts are formatted in the device default locale.
                                String led_Voc_Amount = String.format("%.2f",led_Voc_Amount_D);
                                HashMap<String, String> map = new HashMap<String, String>();
                                cumamount = cumamount+led_Voc_Amount_D;
                                String cumamountstr = String.format("%.2f",cumamount);
                                // Overwritten on every row, so after the loop it holds the grand
                                // total; for example, 100 then 250.5 gives 100.00, then 350.50.
                                strcumTotalbalfooter = cumamountstr;

                                map.put(TAG_PkId, led_PkId);
                                map.put(TAG_led_Dated, led_Dated);
                                map.put(TAG_led_VocNo, led_VocNo);
                                map.put(TAG_AccountName, led_AccountName);
                                map.put(TAG_VocAmount, led_Voc_Amount);
                                tracksList.add(map);
                            }catch(Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        rs.close();
                        con.close();
                        success = true;
                    } else {
                        success = false;
                    }
                }

            }catch(Exception ex){
                ex.printStackTrace();
                success = false;
            } finally {
                // Runs on every path, so the connection is released even after an exception.
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }

            return null;
        }

        protected void onPostExecute(String file_url) {
            if (!success) alert.showAlertDialog(jfRegisterDetails.this, "Unable to connect server ...", "Please connect after some time...", false);
            // dismiss the dialog after loading
            pDialog.dismiss();
            // updating UI on the main thread
            jfRegisterDetails.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Binds four keys to four row views by position; the EditId value stays in
                    // each map without being shown.
                    ListAdapter adapter = new SimpleAdapter(jfRegisterDetails.this,
                            tracksList, R.layout.lay_register_details_a, new String[]{
                            TAG_led_Dated, TAG_led_VocNo, TAG_AccountName, TAG_VocAmount}, new int[]{
                            R.id.txt_Dated, R.id.txt_VocNo, R.id.txt_Account, R.id.txt_Amount});
                    // updating listview


                    setListAdapter(adapter);
                    setTitle(geti_HeaderCaption);
                    TextView lblcummaltot = (TextView)findViewById(R.id.lbldisledcumbal);
                    // Shows the last value written by the load, which is empty when no row was
                    // parsed.
                    lblcummaltot.setText(strcumTotalbalfooter);
                }
            });
        }

    }

}
