/*
 * Shows the contacts of one account in a RecyclerView, with three header texts taken from gvVar.gv
 * and a button that opens xNextActivity. onCreate replaces the shared static modelArrayList,
 * starts LoadTracks and attaches the adapter. LoadTracks shows a blocking progress dialog, then
 * runs Read_Server_Step01 on a background thread. That method fills modelArrayList from a stored
 * procedure keyed by the account id and name from the intent. Back on the UI thread, the adapter
 * is told the data changed, the dialog is dismissed and an alert appears if DataSuccess is false.
 */
package in.pelrolix.markservererp.layouts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.Others.xNextActivity;
import in.pelrolix.markservererp.datastructure.ServerSql;
import in.pelrolix.markservererp.datastructure.jfOutDetails_EmailSms_CustomAdapter;
import in.pelrolix.markservererp.datastructure.jfOutDetails_EmailSms_DataStructure;
import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class jfOutDetails_Debtors_B extends AppCompatActivity {

    String acctid_id="",account_name="";

    private Button btnnext;
    private RecyclerView recyclerView;

    private SqlCn connectionClass;

    private jfOutDetails_EmailSms_CustomAdapter customAdapter;
    /**
     * Public and static so other classes can reach the loaded contacts; onCreate replaces it with
     * a new list on each creation, and the background read clears and refills it.
     */
    public static ArrayList<jfOutDetails_EmailSms_DataStructure> modelArrayList;

    private static final String TAG_f1 = "f1";
    private static final String TAG_f2 = "f2";
    private static final String TAG_f3 = "f3";
    private static final String TAG_f4 = "f4";
    private static final String TAG_f5 = "f5";
    private static final String TAG_f6 = "f6";

    private ProgressDialog pDialog;

    long qstartTime, qendTime;

    /**
     * Set by the background read and checked in onPostExecute to decide whether to show the
     * failure alert.
     */
    private boolean DataSuccess = false;

    String SqlQuery = "";


    // on back button to move back to another activity

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_out_details_debtors_d);

        Intent i = getIntent();
        acctid_id = i.getStringExtra("acctid_id");
        account_name=i.getStringExtra("account_name");

        recyclerView = findViewById(R.id.recycler);
        btnnext = findViewById(R.id.next);

        qstartTime = System.nanoTime();

        modelArrayList = new ArrayList<jfOutDetails_EmailSms_DataStructure>();

        // The task starts before customAdapter is assigned. This works because onPostExecute is
        // posted to the main thread and cannot run until onCreate has returned.
        new LoadTracks().execute();

        customAdapter = new jfOutDetails_EmailSms_CustomAdapter(this);
        recyclerView.setAdapter(customAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        TextView textRt = (TextView) findViewById(R.id.Oem_txt_Debtors_CoName);
        // Header texts are read from the global slots TempVar06 to TempVar08 as they stand when
        // the screen opens.
        textRt.setText(gvVar.gv.get_TempVar06());

        textRt = (TextView) findViewById(R.id.Oem_txt_Debtors_CoAddress);
        textRt.setText(gvVar.gv.get_TempVar07());

        textRt = (TextView) findViewById(R.id.Oem_txt_Debtors_CoGSTNO);
        textRt.setText(gvVar.gv.get_TempVar08());

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens xNextActivity without passing any extras.
                Intent intent = new Intent(jfOutDetails_Debtors_B.this, xNextActivity.class);
                startActivity(intent);
            }
        });

    }

    class LoadTracks extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         * */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(jfOutDetails_Debtors_B.this);
            pDialog.setMessage("Reading Server Details\n" + "Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }
        /**
         * Returns whether the read worked, as recorded in DataSuccess.
         */
        protected Boolean Read_Server_Step01() {
            // Clearing Arraylist

            modelArrayList.clear();
            // List and flag are reset first, so a failed read never reports success. Rows added
            // before an exception from rs.next() stay in the list.
            DataSuccess = false;

            Connection con = null;
            try {

                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();
                if (con == null) {
                    // finish() only asks for the activity to close; the method still returns false
                    // and onPostExecute still runs.
                    finish();
                    DataSuccess = false;
                } else {
                    // Sql Query based on Qry01
                    SqlQuery = "exec [dbo].[" + ServerSql.Qry01 + "]" + " ?,?";

                    // The two ? marks bind the intent's account id and then the account name, in
                    // that order.
                    PreparedStatement stmt = con.prepareStatement(SqlQuery);
                    stmt.setString(1, acctid_id);
                    stmt.setString(2, account_name);
                    ResultSet rs = stmt.executeQuery();

                    Double dblColSum = 0.00;
                    if (rs != null)
                    {
                        while (rs.next()) {
                            // A row that throws while being read is skipped and the remaining rows
                            // still load.
                            try {
                                jfOutDetails_EmailSms_DataStructure model = new jfOutDetails_EmailSms_DataStructure();

                                // getting values from query read output
                                String dataFld01 = rs.getString("dataFld01");
                                String dataFld02 = rs.getString("dataFld02");
                                String dataFld03 = rs.getString("dataFld03");
                                String dataFld04 = rs.getString("dataFld04");
                                String dataFld05 = rs.getString("dataFld05");
                                String dataFld06 = rs.getString("dataFld06");
                                String dataFld07 = rs.getString("dataFld07");
                                String dataFld08 = rs.getString("dataFld08");

                                // dataFld01 to dataFld05 map in order to prefix, name,
                                // designation, mobile number and email id; the account id and
                                // company name come from the intent, not the row.
                                model.setoWeContactPrefix(dataFld01);
                                model.setoWeContactNameOrg(dataFld02);
                                model.setoWeDesignation(dataFld03);
                                model.setoWeMobNo(dataFld04);
                                model.setoWeEmailId(dataFld05);

                                model.setoWePkAcctId(acctid_id);
                                model.setoWeCompanyName(account_name);
                                // Prefix and name are joined with no separator, so "Mr." and "A"
                                // give "Mr.A". A null prefix is left out.
                                model.setoWeContactNameMerged((dataFld01 == null ? "" : dataFld01) + dataFld02);

                                modelArrayList.add(model);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        rs.close();
                        con.close();
                        DataSuccess = true;
                        // Returning here still runs the finally block, which closes the connection
                        // a second time; closing a closed JDBC connection has no effect.
                        return true;
                    } else {
                        DataSuccess = false;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                DataSuccess = false;
            } finally {
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            // Reached on every failure path: a null connection, a null result set or an exception,
            // each leaving DataSuccess false.
            return DataSuccess;

        }
        @Override
        protected String doInBackground(String... args) {

            // modelArrayList contains all values
            if (Read_Server_Step01()) {
                DataSuccess = true;
                return null;
            } else {
                return null;
            }
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // updating UI
            runOnUiThread(new Runnable() {
                public void run(){

                    // Redraws the list from the rows now in modelArrayList; the dialog is
                    // dismissed whether or not the read worked.
                    customAdapter.notifyDataSetChanged();
                    pDialog.dismiss();
                    if (!DataSuccess) {
                        new AlertDialogManager().showAlertDialog(jfOutDetails_Debtors_B.this, "Unable to connect server ...", "Please connect after some time...", false);
                    }
                }
            });
        }
    }
}
