/*
 * Shows the stock movement ledger of one product up to the financial-year end date, with inward
 * and outward quantities and a running balance. onCreate checks for a connection, reads the
 * product id and name extras, titles the toolbar and starts LoadTracks. The task calls a stored
 * procedure with bound parameters and turns each row into a list map. It accumulates inward,
 * outward and balance values in activity fields. onPostExecute binds the list and writes those
 * values to the footer.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class jfStockDetails extends ListActivity {
    private ProgressDialog pDialog;
    String SqlQuery = "";
    String ProductId,Product_Name;
    private SqlCn connectionClass;
    private boolean success = false;

    /**
     * Used as keys of each row map; the adapter's from-array in onPostExecute maps the date,
     * account, debit, credit and cumulative keys to matching view ids.
     */
    private static final String TAG_led_Dated = "F1";
    private static final String TAG_led_Account = "F2";
    private static final String TAG_led_tamt = "F3";
    private static final String TAG_led_debit = "led_debit";
    private static final String TAG_led_credit = "led_credit";
    private static final String TAG_led_cumamount = "led_cumamount";


    ConnectionDetector cd;
    ArrayList<HashMap<String, String>> tracksList;
    /**
     * Inward sums the absolute value of negative quantities and outward sums positive ones; both
     * accumulate for the life of the activity and are shown in the footer.
     */
    double dblInwardtotal=0.00,dblOutwardtotal=0.00;
    /**
     * Running balance text of the last row read, shown in lbldisledcumbal; empty when no rows
     * load.
     */
    String strcumTotalbalfooter="";
    AlertDialogManager alert = new AlertDialogManager();

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_stock_details_b);

        cd = new ConnectionDetector(getApplicationContext());
        // Returning before the extras are read means nothing loads and the list stays unbound.
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(this, "Internet Connection Error", "Please connect to working Internet connection", false);
            return;
        }
        Intent intent = getIntent();
        ProductId = intent.getStringExtra("ProductId");
        Product_Name = intent.getStringExtra("Product_Name");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" " + Product_Name);

        tracksList = new ArrayList<HashMap<String, String>>();
        // The list must exist before the task runs, since doInBackground appends to it.
        new LoadTracks().execute();

        gvVar.gv.set_acctid("");
        gvVar.gv.set_acctname("");
        ListView lv = getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            }
        });
    }

    class LoadTracks extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(jfStockDetails.this);
            pDialog.setMessage("Loading plz wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();        // Connect to database
                if (con == null) {
                    // The activity is finished with success false, so onPostExecute still shows
                    // the server alert.
                    finish();
                    success = false;
                } else {
                    // Product id and name are passed as bound parameters
                    SqlQuery="Exec [dbo].[" + ServerSql.Qry11 + "] ?,?,?";
                    PreparedStatement stmt = con.prepareStatement(SqlQuery);
                    stmt.setString(1, ProductId);
                    stmt.setString(2, Product_Name);
                    stmt.setString(3, gvVar.gv.get_fyToDateStrMMM());
                    ResultSet rs = stmt.executeQuery();           // Select the data from the table.
                    Double led_cumdbl = 0.00;
                    if (rs == null) {
                        success = false;
                        return null;
                    } else {
                        while (rs.next()) {
                            try
                            {
                                String led_Dated = rs.getString("Voc_Date");
                                String led_Account = rs.getString("Module_Name");
                                // A null or non-numeric TotalQty throws here; the outer catch then
                                // skips the whole row, leaving the totals untouched.
                                Double led_tamt = Double.parseDouble(rs.getString("TotalQty"));
                                HashMap<String, String> map = new HashMap<String, String>();
                                String led_debit = "";
                                String led_credit = "";
                                try {
                                    // Negative quantities appear as positive values in the inward
                                    // column and positive ones in the outward column; zero fills
                                    // neither. The balance adds the negated quantity, so
                                    // quantities -5 then 3 show inward 5.00, then outward 3.00,
                                    // with balances 5.00 and 2.00.
                                    if (led_tamt < 0) {
                                        led_debit = String.format("%.2f", led_tamt * -1);
                                        dblInwardtotal = dblInwardtotal + led_tamt * -1;
                                    }
                                    if (led_tamt > 0) {
                                        led_credit = String.format("%.2f", led_tamt);
                                        dblOutwardtotal =dblOutwardtotal + led_tamt;
                                    }
                                    led_cumdbl = led_cumdbl + (led_tamt * -1);
                                    String led_cumamountstr = String.format("%.2f", led_cumdbl);
                                    // Overwritten on every row, so it ends as the final balance.
                                    strcumTotalbalfooter = led_cumamountstr;

                                    map.put(TAG_led_Dated, led_Dated);
                                    map.put(TAG_led_Account, led_Account);
                                    map.put(TAG_led_debit, led_debit);
                                    map.put(TAG_led_credit, led_credit);
                                    map.put(TAG_led_cumamount, led_cumamountstr);
                                    tracksList.add(map);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        rs.close();
                        con.close();                // Close connection
                        // Set only after every row has been read, even if some rows were skipped.
                        success = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            // A failed load still dismisses the dialog and binds whatever rows were added.
            if (!success) alert.showAlertDialog(jfStockDetails.this, "Unable to connect server ...", "Please connect after some time...", false);
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    ListAdapter adapter = new SimpleAdapter(
                            jfStockDetails.this, tracksList,
                            R.layout.lay_stock_details_a, new String[]{TAG_led_Dated, TAG_led_Account, TAG_led_debit, TAG_led_credit, TAG_led_cumamount},
                            new int[]{R.id.led_Dated, R.id.led_Account, R.id.led_debit, R.id.led_credit, R.id.led_cumamount});
                    setListAdapter(adapter);
                    // Product_Name must be non-null or toString throws; this sets the activity
                    // title, separate from the toolbar title set in onCreate.
                    setTitle(Product_Name.toString());

                    // Footer shows the final balance and the inward and outward totals to two
                    // decimals.
                    TextView text = (TextView) findViewById(R.id.lbldisledcumbal);
                    text.setText(strcumTotalbalfooter);
                    TextView sumdebitamt = (TextView) findViewById(R.id.lbldisleddeb);
                    sumdebitamt.setText(String.format("%.2f",dblInwardtotal));
                    TextView sumcreditamt = (TextView) findViewById(R.id.lbldisledcre);
                    sumcreditamt.setText(String.format("%.2f",dblOutwardtotal));
                }
            });
        }
    }
}
