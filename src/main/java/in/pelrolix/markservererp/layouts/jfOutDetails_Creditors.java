/*
 * Shows the open invoices of one account in a list when the screen is opened for the "Creditors"
 * report. onCreate checks the network, builds a stored-procedure call from the intent extras and
 * from values held in gvVar.gv, then starts LoadTracks. LoadTracks shows a blocking progress
 * dialog and runs the call on a background thread. It turns each row into a map of display strings
 * in tracksList and adds each balance to dblRunningTotal. When it ends, it binds tracksList to the
 * list through a SimpleAdapter, shows the total, and raises an alert if success was left false.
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
import java.util.Locale;

import org.json.JSONArray;

public class jfOutDetails_Creditors extends ListActivity {
	Integer rCount=0;
	String SqlQuery="";
	String[] sqlParams = new String[0];
	/**
	 * Written by the background task and read in onPostExecute; starts false and becomes true only
	 * after the whole result set has been read.
	 */
	private boolean success = false;

	/**
	 * Sum of each loaded row's balance as rounded to two decimals; shown as the total under the
	 * list.
	 */
	double dblRunningTotal=0;

	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;

    private SqlCn connectionClass;

	JSONArray arrOutstr = null;


	/**
	 * Keys of each row map; SimpleAdapter puts the value under each key into the view id at the
	 * same position of its id array.
	 */
	private static final String TAG_invNo = "invno";
	private static final String TAG_invdate = "invdate";
	private static final String TAG_invamt = "invamt";
	private static final String TAG_paidamt = "paidamt";
	private static final String TAG_balAmt = "balAmt";
	private static final String TAG_daysPen = "daysPen";

	ArrayList<HashMap<String, String>> tracksList;
	private ProgressDialog pDialog;
	String acctid_id, account_name, input_Report_type;



	// on back button to move back to another activity

	@Override
	public void onBackPressed(){
	    finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_out_details_creditors_b);

		cd = new ConnectionDetector(getApplicationContext());
		// Returning here starts no load, so the list stays empty behind the alert.
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(jfOutDetails_Creditors.this, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			// stop executing code by return
			return;
		}
		
		Intent i = getIntent();
		acctid_id = i.getStringExtra("acctid_id");
        account_name=i.getStringExtra("account_name");
		input_Report_type =i.getStringExtra("input_Report_type");

		Toolbar toolbar = findViewById(R.id.toolbar);

		// Only "Creditors" builds a query. Its six values bind in order to the six ? marks: report
		// type, account id, account name, the two get_fy date strings and get_CurrentVersion. Any
		// other type leaves the query empty with no parameters.
		switch (input_Report_type)
		{
			case "Creditors" :
				SqlQuery = "Exec dbo." + "[" + ServerSql.Qry02 + "]" + " ?,?,?,?,?,?";
				sqlParams = new String[] {
						input_Report_type,
						acctid_id,
						account_name,
						String.valueOf(gvVar.gv.get_fyFromDateStrMMM()),
						String.valueOf(gvVar.gv.get_fyToDateStrMMM()),
						String.valueOf(gvVar.gv.get_CurrentVersion())
				};

				toolbar.setTitle(" " + account_name);
				break;

			default:
				SqlQuery = "";
				sqlParams = new String[0];
				break;
		}


		tracksList = new ArrayList<>();
		
		// Runs asynchronously, so the lines below run before any row is loaded. The query already
		// holds the intent values, so clearing the global account fields does not change what is
		// loaded.
		new LoadTracks().execute();

		//Removing Global Variable
		gvVar.gv.set_acctid("");
		gvVar.gv.set_acctname("");

		// getting listview
		ListView lv = getListView();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
			}
		});
		
	}
		
	/**
	 * Background Async Task to Load all Tracks for this account
	 * */
	class LoadTracks extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(jfOutDetails_Creditors.this);
			pDialog.setMessage("Loading plz wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			Connection con = null;
			try {
				String rsinvNo;
				String rsinvdate;
				String strrsinvamt;
				String strrspaidamt;
				String strrsbalAmt;
				String strrsdaysPen ;

				double dblrsBalAmt;

				connectionClass = new SqlCn();
				con = connectionClass.cnJdbc();
				if (con == null) {
					finish();
					success = false;
				} else {
					PreparedStatement stmt = con.prepareStatement(SqlQuery);
					// JDBC parameter indexes start at 1, hence p + 1.
					for (int p = 0; p < sqlParams.length; p++) {
						stmt.setString(p + 1, sqlParams[p]);
					}

					ResultSet rs = stmt.executeQuery();

					Double dblColSum = 0.00;

					if (rs != null) // if reader has some value
					{
						while (rs.next()) {

							// A row whose values fail to parse is skipped and the loop goes on. A
							// null Pending or InvAmt makes parseDouble throw, and a PendingDays of
							// "7.0" makes parseInt throw, while "007" is kept as "7".
							try {
								rsinvNo = rs.getString("InvNo");
								rsinvdate = rs.getString("Voc_Date");


								// balance amount as double

								dblrsBalAmt = Double.parseDouble(rs.getString("Pending"));

								// converting again to String with __.__ format

								strrsinvamt = String.format(Locale.ROOT, "%.2f",Double.parseDouble(rs.getString("InvAmt")));
								strrspaidamt = String.format(Locale.ROOT, "%.2f",Double.parseDouble(rs.getString("Paid")));
								strrsbalAmt = String.format(Locale.ROOT, "%.2f",dblrsBalAmt);
								strrsdaysPen = String.valueOf(Integer.parseInt(rs.getString("PendingDays")));

								HashMap<String, String> map = new HashMap<>();
								try {
									map.put(TAG_invNo, rsinvNo);
									map.put(TAG_invdate, rsinvdate);
									map.put(TAG_invamt, strrsinvamt);
									map.put(TAG_paidamt, strrspaidamt);
									map.put(TAG_balAmt, strrsbalAmt);
									map.put(TAG_daysPen, strrsdaysPen);

									try {
										// The total adds the formatted text parsed back, so it
										// sums the two-decimal values shown: a Pending of 1250.5
										// becomes "1250.50" and adds 1250.50.
										dblRunningTotal = dblRunningTotal + Double.parseDouble(strrsbalAmt);

										// adding HashList to ArrayList
										tracksList.add(map);
										// rCount counts only rows that reached tracksList.
										++rCount;
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						rs.close();
						con.close();
						// An empty result still counts as success, leaving an empty list and a
						// total of 0.00.
						success = true;

					} else {
						success = false;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();


				success = false;
			} finally {
				// Runs on every path, including after the close above and after an exception;
				// closing an already closed JDBC connection has no effect.
				try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
			}
			return null;
		}
		
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// On failure the alert is shown, but the adapter and total below are still bound, from
			// whatever rows were loaded.
			if (!success) alert.showAlertDialog(jfOutDetails_Creditors.this, "Unable to connect server ...", "Please connect after some time...", false);
            // dismiss the dialog
            pDialog.dismiss();
            // updating UI
			runOnUiThread(new Runnable() {
                public void run(){
                    /**
                     * Updating parsed TracksList into ListView
                     * */
                	ListAdapter adapter = new SimpleAdapter(
							jfOutDetails_Creditors.this, tracksList,
							R.layout.lay_out_details_creditors_a, new String[] {
							TAG_invNo,TAG_invdate,TAG_invamt,TAG_paidamt,TAG_balAmt,TAG_daysPen},
							new int[] {
							R.id.C_out_Inv_No,R.id.C_out_Date,R.id.C_out_Amt,R.id.C_out_paid_amt,R.id.C_out_bal_Amt,R.id.C_out_days_Pen });
					// updating listview
					setListAdapter(adapter);
	              	TextView lbl_CreSum_AmountTotal = findViewById(R.id.lbl_CreSum_AmountTotal);
	              	// Formats with the device's default locale, unlike the Locale.ROOT row values,
	              	// so the total's decimal separator can differ from the rows'.
	              	lbl_CreSum_AmountTotal.setText(String.format("Rs. %.2f",dblRunningTotal));
	              	
	              	TextView lbl_Cre_TotalDisplay = findViewById(R.id.lbl_Cre_TotalDisplay);

                }
			});
		}
	}
}
