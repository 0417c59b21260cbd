/*
 * Shows the debtors or creditors outstanding list for the current financial year, and opens a
 * detail screen for a tapped account. onCreate builds a stored-procedure call from the report type
 * in the launching Intent and the year's dates held in gvVar.gv, then starts Loadoutstanding. That
 * task reads the rows on a background thread into a fresh list and adapter and sums the pending
 * amounts. Its onPostExecute attaches them to the RecyclerView and fills the total label. A tap
 * stores the account in gvVar.gv; debtors pass a runtime permission check before their tabbed
 * detail, and creditors open their own screen directly.
 */
package in.pelrolix.markservererp.layouts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.datastructure.ServerSql;
import in.pelrolix.markservererp.datastructure.jfOutList_CustomAdapter;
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
 * Implements the adapter's listener, so row taps arrive in onContactSelected.
 */
public class jfOutSummaryRV extends AppCompatActivity implements jfOutList_CustomAdapter.ContactsAdapterListener {
    /**
     * Request code sent with the batch permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x01;
    private static final String TAG = jfOutSummaryRV.class.getSimpleName();
    ConnectionDetector cd;
    /**
     * Keys for each row's HashMap; TAG_ACCTID also names the result column read for the account
     * id, while name and amount come from the columns AcctName and PendingAmt.
     */
    private static final String TAG_ACCTID = "pkAcctId";
    private static final String TAG_ACNAME = "acctname";
    private static final String TAG_PENDAMT = "pendingamt";

    /**
     * Id and name of the last tapped row, passed on as Intent extras to the detail screens.
     */
    String acctid_id = "";
    String account_name = "";
    /**
     * Written by the background load and read in onPostExecute to decide whether to show the
     * failure alert.
     */
    private boolean success = false;
    /**
     * Built once in onCreate and executed by Loadoutstanding.
     */
    String SqlQuery = "";
    String input_Report_type = "";
    List<String> arr_finddummydata = new ArrayList<String>();
    ArrayAdapter<String> adaptersdummy;
    private ProgressDialog pDialog;
    private SqlCn connectionClass;
    private ListView lvdummy;
    EditText inputSearch;
    private EditText searchView;
    AlertDialogManager alert = new AlertDialogManager();
    private RecyclerView recyclerView;
    private jfOutList_CustomAdapter mAdapter;
    private EditText Et_Search;
    ArrayList<HashMap<String, String>> debtorsHmListMain;
    private List<rs_F10> contactList;
    private ListView lvmain;

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String sqlText(String value) {
        // For example O'Brien becomes O''Brien; null stays null, and string concatenation then
        // puts the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cd=new ConnectionDetector(getApplicationContext());
        // The layout is only inflated in this branch, so without a connection nothing is shown or
        // loaded.
        if(cd.isConnectingToInternet()==true){

            setContentView(R.layout.lay_out_sum_a);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            Et_Search = (EditText)findViewById(R.id.inputSearch);
            contactList = new ArrayList<>();
            // An empty adapter is made here so the search box has something to filter before the
            // load ends; Loadoutstanding later replaces both this list and this adapter.
            mAdapter = new jfOutList_CustomAdapter(this, contactList, this);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(" Outstanding");
            Intent i = getIntent();
            input_Report_type = i.getStringExtra("input_Report_type");
            // The report type extra must be present, since a switch on a null String throws
            // NullPointerException. Every branch runs the same procedure with the type and the
            // financial-year bounds; they differ only in the toolbar subtitle, which the default
            // case leaves unset.
            switch (input_Report_type) {
                case "Debtors":
                    SqlQuery = "Exec dbo.[" + ServerSql.Qry04 + "] '" + sqlText(input_Report_type) + "','" + sqlText(gvVar.gv.get_fyFromDateStrMMM()) + "','" + sqlText(gvVar.gv.get_fyToDateStrMMM()) + "'";

                    toolbar.setSubtitle(" Debtors");
                    break;
                case "Creditors":
                    SqlQuery = "Exec dbo.[" + ServerSql.Qry04 + "] '" + sqlText(input_Report_type) + "','" + sqlText(gvVar.gv.get_fyFromDateStrMMM()) + "','" + sqlText(gvVar.gv.get_fyToDateStrMMM()) + "'";
                    toolbar.setSubtitle(" Creditors");
                    break;
                default:
                    SqlQuery = "Exec dbo.[" + ServerSql.Qry04 + "] '" + sqlText(input_Report_type) + "','" + sqlText(gvVar.gv.get_fyFromDateStrMMM()) + "','" + sqlText(gvVar.gv.get_fyToDateStrMMM()) + "'";
                    break;
            }
            // The results reach the screen only in onPostExecute, on the UI thread, after the
            // listener below is attached.
            new Loadoutstanding().execute();
            addListener_Search();
            recyclerView.requestFocus();



        }    //end if check internet connection
        else {
            alert.showAlertDialog(this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            // stop executing code by return
            super.onBackPressed();
            return;
        }
    }

    public void addListener_Search(){
        // The watcher reads the mAdapter field on each change, so after loading it filters the
        // adapter built by Loadoutstanding, not the empty one from onCreate.
        Et_Search.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                //Call the filter method when text changes
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }


    /**
     * Adding few dummy records for testing
     */
    private void fetchContacts() {

        rs_F10 contact = new rs_F10();
        contact.set_Fld_s_01("Alex Sample");
        contact.set_Fld_s_02("5550100001");
        contact.set_Fld_s_03("Fld_s_03.1");
        contact.set_Fld_s_04("Fld_s_04.1");
        contactList.add(contact);

        contact = new rs_F10();
        contact.set_Fld_s_01("Jordan Sample");
        contact.set_Fld_s_02("5550100002");
        contact.set_Fld_s_03("Fld_s_03.2");
        contact.set_Fld_s_04("Fld_s_04.2");
        contactList.add(contact);

        contact = new rs_F10();
        contact.set_Fld_s_01("Casey Sample");
        contact.set_Fld_s_02("5550100003");
        contact.set_Fld_s_03("Fld_s_03.3");
        contact.set_Fld_s_04("Fld_s_04.3");
        contactList.add(contact);


        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read and discarded; every item falls through to the default handling.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /*
	 * Background Async Task loading the outstanding list from the server
	 * */
    class Loadoutstanding extends AsyncTask<String, String, String>  {
        double dblRunningTotal=0;
        @SuppressWarnings("deprecation")

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Back and outside touches cannot cancel the dialog, so the screen stays blocked until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(jfOutSummaryRV.this);
            pDialog.setMessage("Please be patient while loading ......");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }
        protected void onPostExecute(String file_url) {
            if (!success) alert.showAlertDialog(jfOutSummaryRV.this, "Unable to connect server ...", "Please connect after some time...", false);
            // Runs after every load, including a failed one. The list then stays empty, the label
            // shows "Rs. 0.00" and the alert above says the load failed.
            pDialog.dismiss();
            // onPostExecute already runs on the UI thread, so this Runnable runs at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    whiteNotificationBar(recyclerView);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(jfOutSummaryRV.this));
                    // This is the adapter created in doInBackground, which holds the loaded rows.
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged(); // notify adapter about data changes


                    TextView lblTotalOutstanding = (TextView)findViewById(R.id.lblTotalOutstanding);
                    // Formatted in the device default locale; for example, rows of 100.25 and
                    // 49.75 give Rs. 150.00.
                    lblTotalOutstanding.setText(String.format("Rs. %.2f",dblRunningTotal));
                }});
        }
        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();     //Connection Object
                // A null connection counts as failure; onPostExecute still runs and shows the
                // alert.
                if (con == null) {
                    finish();
                    success = false;

                } else {

                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(SqlQuery);

                    if (rs != null)    // if resultset not null, add the rows to the contact list
                    {
                        // A new list and adapter replace the ones from onCreate; the view only
                        // picks them up in onPostExecute.
                        contactList = new ArrayList<>();
                        mAdapter = new jfOutList_CustomAdapter(jfOutSummaryRV.this, contactList, jfOutSummaryRV.this);
                        while (rs.next()) {
                            // Each row is parsed in its own try, so a bad row is skipped with a
                            // stack trace while the others still load. A null or non-numeric
                            // PendingAmt is such a row. The amount is parsed before anything is
                            // stored, so a skipped row leaves no partial entry or total.
                            try {

                                HashMap<String, String> singledebtors = new HashMap<String, String>();
                                String acctid = rs.getString(TAG_ACCTID);
                                String acctname = rs.getString("AcctName");
                                // Locale.ROOT keeps a dot as the decimal separator, so the string
                                // parses back into a double just below; for example, 1234.5
                                // becomes 1234.50.
                                String pendingamt = String.format(Locale.ROOT, "%.2f",Double.parseDouble(rs.getString("PendingAmt")));
                                singledebtors.put(TAG_ACCTID, acctid);
                                singledebtors.put(TAG_ACNAME, acctname);
                                arr_finddummydata.add(acctname);

                                singledebtors.put(TAG_PENDAMT, pendingamt);
                                // Adds the rounded two-decimal value, so the total matches the sum
                                // of the amounts shown in the rows.
                                dblRunningTotal = dblRunningTotal+Double.parseDouble(pendingamt);

                                rs_F10 contact = new rs_F10();
                                contact.set_Fld_s_01(acctname);
                                contact.set_Fld_s_02(pendingamt);
                                // Field 03 carries the account id that onContactSelected reads
                                // back; field 01 holds the name and field 02 the amount.
                                contact.set_Fld_s_03(acctid);
                                contact.set_Fld_s_04("Fld_s_04.1");
                                contactList.add(contact);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        rs.close();
                        con.close();
                        success = true;
                    } else {
                        success = false;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                success = false;
            } finally {
                // Runs on every path, including after an exception, so the connection is released.
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }



    }

    public void onBackPressed(){
        super.onBackPressed();
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void whiteNotificationBar(View view) {
        // Only works for API >= 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onContactSelected(rs_F10 contact) {
        acctid_id = contact.get_Fld_s_03();
        account_name = contact.get_Fld_s_01();

        switch (input_Report_type) {
            case "Debtors":



                Show_Outstanding_DetailWithPermission();
                break;
            case "Creditors":
                Intent ittCre = new Intent(getApplicationContext(),jfOutDetails_Creditors.class);
                ittCre.putExtra("input_Report_type",input_Report_type);
                // The account id is also stored in gvVar.gv, next to the Intent extras.
                gvVar.gv.set_acctid(acctid_id);
                ittCre.putExtra("acctid_id",acctid_id);
                ittCre.putExtra("account_name",account_name);
                startActivity(ittCre);
                break;
        }
    }

    /**
     * On API 23 and up the detail opens only if every listed permission is already granted;
     * otherwise the request is sent and onRequestPermissionsResult calls this method again.
     */
    private void Show_Outstanding_DetailWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions are needed from API 23 on

            if (checkAndRequestPermissions()) {
                // carry on the normal flow, as the case of  permissions  granted.
                Show_Outstanding_Details();
            }
        } else {
            //Permission is granted
            Show_Outstanding_Details();
        }
    }

    private void Show_Outstanding_Details() {
        // Opens the outstanding detail tabs for the selected account
        String destFileName = gvVar.gv.get_OutstandingFilePath() + gvVar.gv.get_OutstandingFileName();     // Set Destination

        // The tabbed screen opens only when this call on the joined path and file name returns
        // true; otherwise the tap has no visible effect.
        if (gvVar.gv.gB_Out_Pdf_Step_01_Delete(destFileName) == true) {
            Intent intenttwo = new Intent(this, zTabsOutstanding.class);
            intenttwo.putExtra("input_Report_type", input_Report_type);
            gvVar.gv.set_acctid(acctid_id);
            intenttwo.putExtra("acctid_id", acctid_id);
            intenttwo.putExtra("account_name", account_name);
            startActivity(intenttwo);
        }
    }

    private boolean checkAndRequestPermissions() {
        int permissionCALL_PHONE = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permissionProcessREAD_CONTACTS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int permissionProcessWRITE_CONTACTS = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Collects only the permissions not yet granted, so an empty list means all are held.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCALL_PHONE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionProcessREAD_CONTACTS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (permissionProcessWRITE_CONTACTS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (permissionProcessREAD_CONTACTS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (permissionWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Returns false after asking, so the caller waits for the result callback instead of
            // opening the detail.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is tested. When it is granted the full check runs again, so any
        // permission still missing is requested before the detail opens.
        if (grantResults.length != 0 && grantResults != null) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Show_Outstanding_DetailWithPermission();
            }
        }
    }
}
