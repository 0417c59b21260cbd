/*
 * Runs the login screen: it reads device identifiers, checks internet and server reachability,
 * validates the typed email, user name and password, and then calls a login stored procedure over
 * JDBC in a background task. onCreate must call pfCollectPara before the reachability check,
 * because that check reads the base site address set there, and before autoLoginMohd and
 * pfShowHide, which compare the Android id it reads. On a success row, RequestLogin copies the
 * server's reply into gvVar.gv setters, builds a jTDS connection string from it and opens
 * Ms_MainMenu. The string field loginStr, read and written through gvVar.gv, works as a busy flag
 * between the button handler, funLoginValidations and onPostExecute. The last email used is kept
 * in a private file and reloaded on the next launch.
 */
package in.pelrolix.markservererp.layouts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;
import in.pelrolix.markservererp.helper.modfunctions;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Ms_MainActivity extends Activity {
    private static LinearLayout loginLayout;
    private static Animation shakeAnimation;
    private static FragmentManager fragmentManager;
    private static View view;
    private static EditText Cemailid;
    private static EditText Cpassword;
    private static TextView signUp;
    private static TextView forgotPassword;
    private static CheckBox show_hide_password;
    /**
     * Kept so subCallCustCare can pass this activity to the permission helpers and cast it back to
     * Activity for the runtime request.
     */
    private Context mContext = this;
    String[] bits;
    BufferedReader bufferReader;
    Button butCall;
    URL url;
    Button cmdLoginButton;
    private SqlCn connectionClass;
    /**
     * onCreate deletes this database before opening it, so it starts empty on every creation of
     * the activity.
     */
    public static final String DATABASE_NAME = "SqlLiteMarkServerTmp";
    SQLiteDatabase mDatabase;
    private ProgressDialog pDialog;
    /**
     * Written by doInBackground and read by onPostExecute to choose the dialog; the empty string
     * stands for "no usable row", which covers a failed connection and any exception while parsing
     * a row.
     */
    String Server_OutPut_LoginStatus = "";
    String Server_OutPut_Login_Description = "";
    /**
     * funLoginValidations fills these three on the UI thread before the task starts;
     * doInBackground then reads them as stored-procedure parameters 1 to 3.
     */
    String Uinput_UserName = "";
    String Uinput_Password = "";
    String Uinput_Email = "";
    /**
     * Set in pfCollectPara from Settings.Secure.ANDROID_ID and compared against fixed ids to
     * choose autofill, extra labels and an automatic login click.
     */
    String pv_AdroidId = "";
    String SqlQuery = "";
    private boolean LoginSuccess = false;

    /**
     * Scratch values shared by condOne_DatabaseIp and condTwo_DatabasePort; each call overwrites
     * them.
     */
    String one = "";
    String SplitOne = "";
    String SplitTwo = "";
    String TextLoop = "";


    modfunctions gf;



    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;


    String pv_And_Roid_Id = "";
    /**
     * These device values become stored-procedure parameters 5 to 8; subscriber id and SIM serial
     * are always set to empty in pfCollectPara.
     */
    String pv_IMEI_Number = "";
    String pv_SimSubscriberID = "";
    String pv_SIMSerialNumber = "";
    String pv_SIMnetwork = "";
    String pv_NetworkCountryISOName = "";
    String pv_Input_LatitudeS = "";
    String pv_Input_LongitudeS = "";
    String pv_Input_AreaAddress = "";

    /**
     * Built as one line per device account, joined with newlines, and shown in a label that stays
     * hidden except for one device id.
     */
    String pv_Input_EmailDataMob = "";
    private AccountManager _accountMgr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Gingerbread is API 9, so from API 10 on the thread policy allows every operation, and
        // blocking I/O on the UI thread, such as the reachability check below, is not stopped by
        // StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        setContentView(R.layout.activity_main);
        // Dropping the file first means the temp table created next is always empty.
        deleteDatabase(DATABASE_NAME);

        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        sqlL_Create_TempTbl();

        Cursor c = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table' And name NOT LIKE 'android_%'AND name NOT LIKE 'sqlite_%'", null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                c.moveToNext();
            }
        }
        c.close();
        //Initializing Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" " + getResources().getString(R.string.app_name));
        toolbar.setSubtitle(" Login");
        // Restores the saved email into its field before the device and server setup below.
        EmailData_Load();

        // Must come before the reachability check, which reads the base site address this sets,
        // and before any code that compares pv_AdroidId.
        pfCollectPara();
        pfShowHide();
        TextView txtserverstatus = (TextView) findViewById(R.id.internetstatus);
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // The label first shows the internet state; the server check then replaces it with the
        // server state.
        if (cd.isConnectingToInternet()) {
            txtserverstatus.setText("Internet Status : Connected");
            // gf is assigned only when an internet connection is detected here;
            // funLoginValidations later calls gf.isSiteAvailable().
            gf = new modfunctions();
            if (modfunctions.MyWebSiteExists(gvVar.gv.get_websiteMain() + "/ip.aspx" )) {
                txtserverstatus.setText("MS Server Status : Available");
            } else {
                txtserverstatus.setText("MS Server Status : Down");
                AlertDialogManager alert = new AlertDialogManager();
                alert.showAlertDialog(Ms_MainActivity.this, "Unable to connect server ...", "Please connect after some time...", false);

            }

        } else {
            txtserverstatus.setText("Internet Status : Not Connected");

        }


        // addListenerLoginButton must run before the performClick below, because it assigns
        // cmdLoginButton.
        autoLoginMohd();
        addListenerLoginButton();
        addcmdListenerCustomerCare();
        // For one fixed id the normal click path runs at once, submitting whatever the fields hold
        // at that moment.
        if (pv_AdroidId.equalsIgnoreCase("f217f278e322143e")) {
            cmdLoginButton.performClick();
        } else {
            Log.d("debug", pv_AdroidId.toString() + " Read pv_AdroidId Done");
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this activity on back instead of running the default back handling.
        finish();
    }

    /**
     * Twenty text columns that all default to an empty string, so an insert may fill any subset of
     * them; IF NOT EXISTS always creates the table because the database was just deleted.
     */
    private void sqlL_Create_TempTbl() {


        this.mDatabase.execSQL("CREATE TABLE IF NOT EXISTS Tbl_TMP_Varchar (\n" +
                "    pkid INTEGER NOT NULL CONSTRAINT employees_pk PRIMARY KEY AUTOINCREMENT,\n" +
                "    Vc_01 varchar(255) NOT NULL default '',\n" +
                "    Vc_02 varchar(255) NOT NULL default '',\n" +
                "    Vc_03 varchar(255) NOT NULL default '',\n" +
                "    Vc_04 varchar(255) NOT NULL default '',\n" +
                "    Vc_05 varchar(255) NOT NULL default '',\n" +
                "    Vc_06 varchar(255) NOT NULL default '',\n" +
                "    Vc_07 varchar(255) NOT NULL default '',\n" +
                "    Vc_08 varchar(255) NOT NULL default '',\n" +
                "    Vc_09 varchar(255) NOT NULL default '',\n" +
                "    Vc_10 varchar(255) NOT NULL default '',\n" +
                "    Vc_11 varchar(255) NOT NULL default '',\n" +
                "    Vc_12 varchar(255) NOT NULL default '',\n" +
                "    Vc_13 varchar(255) NOT NULL default '',\n" +
                "    Vc_14 varchar(255) NOT NULL default '',\n" +
                "    Vc_15 varchar(255) NOT NULL default '',\n" +
                "    Vc_16 varchar(255) NOT NULL default '',\n" +
                "    Vc_17 varchar(255) NOT NULL default '',\n" +
                "    Vc_18 varchar(255) NOT NULL default '',\n" +
                "    Vc_19 varchar(255) NOT NULL default '',\n" +
                "    Vc_20 varchar(255) NOT NULL default ''\n" +
                ");");

    }

    /**
     * Reads the file line by line, joins the lines with newlines and trims the result, so a single
     * saved email comes back without a trailing newline. On first run the file does not exist,
     * FileNotFoundException is caught and the field keeps its layout text.
     */
    private void EmailData_Load() {
        FileInputStream fis = null;
        String FILE_NAME = "email.txt";
        EditText mEditText = (EditText) findViewById(R.id.txt_amemailid);

        try {
            fis = openFileInput(FILE_NAME);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String text;
            while ((text = br.readLine()) != null) {
                sb.append(text).append("\n");
            }
            mEditText.setText(sb.toString().trim());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // The developer devices below get the sign-in filled from these settings; none is set by default.
    static final String AUTOLOGIN_USER_SETTING = "markserver.autologin.user";
    static final String AUTOLOGIN_PASSWORD_SETTING = "markserver.autologin.password";

    /**
     * For two fixed device ids, fills user name and password from the system properties named
     * above, or empty strings when they are unset; the email field keeps what EmailData_Load put
     * there.
     */
    private void autoLoginMohd() {

        if (pv_AdroidId.equalsIgnoreCase("5c9b4fcb2aa2bc2d")) {

            EditText uname = (EditText) findViewById(R.id.txt_username);
            EditText pword = (EditText) findViewById(R.id.txt_password);
            EditText Cemail = (EditText) findViewById(R.id.txt_amemailid);
            uname.setText(System.getProperty(AUTOLOGIN_USER_SETTING, ""));
            pword.setText(System.getProperty(AUTOLOGIN_PASSWORD_SETTING, ""));
        } else if (pv_AdroidId.equalsIgnoreCase("e83934c48a073d92")) {


            EditText uname = (EditText) findViewById(R.id.txt_username);
            EditText pword = (EditText) findViewById(R.id.txt_password);
            EditText Cemail = (EditText) findViewById(R.id.txt_amemailid);

            uname.setText(System.getProperty(AUTOLOGIN_USER_SETTING, ""));
            pword.setText(System.getProperty(AUTOLOGIN_PASSWORD_SETTING, ""));
        }
    }



    /**
     * Resets the stored login user id and password to empty and sets the base site address and
     * version "3" before any server call reads them.
     */
    private void pfCollectPara() {
        gvVar.gv.set_websiteMain("http://server.markerp.example:8081");
        gvVar.gv.set_CurrentVersion("3");
        gvVar.gv.set_loginUserId("");
        gvVar.gv.set_loginUserPassword("");

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        pv_AdroidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        gvVar.gv.set_Android_Id(pv_AdroidId);
        Log.d("ANDROID_ID", pv_AdroidId.toString() + " Read pv_AdroidId Done");
        System.out.println("ANDROID_ID :" + pv_AdroidId.toString() + " Read pv_AdroidId Done");
        // TextUtils.isEmpty treats null and "" alike, so after this check the id is never null.
        if (TextUtils.isEmpty(pv_AdroidId)) {
            pv_AdroidId = "";
        }

        pv_SimSubscriberID = "";
        if (TextUtils.isEmpty(pv_SimSubscriberID)) {
            pv_SimSubscriberID = "";
        }

        // Returns "" when READ_PHONE_STATE is not granted, so the login call still gets a non-null
        // value.
        pv_IMEI_Number = getIMEINumber();
        pv_SIMSerialNumber = "";
        if (TextUtils.isEmpty(pv_SIMSerialNumber)) {
            pv_SIMSerialNumber = "";
        }

        // The country code comes from the current network; with no network it may be empty, and
        // the check below turns null into "".
        pv_NetworkCountryISOName = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(pv_NetworkCountryISOName)) {
            pv_NetworkCountryISOName = "";
        }

        // Any failure while listing accounts is swallowed and leaves the account text empty.
        try {
            _accountMgr = AccountManager.get(this);
            Account[] accounts = _accountMgr.getAccounts();
            for (Account account : accounts) {
                pv_Input_EmailDataMob = pv_Input_EmailDataMob + account.toString() + "\n";
            }
        } catch (Exception ex) {
        }
        if (TextUtils.isEmpty(pv_Input_EmailDataMob)) {
            pv_Input_EmailDataMob = "";
        }
        TextView txtmobEmailsMobAcc = (TextView) findViewById(R.id.lblmobemailsmobacc);
        txtmobEmailsMobAcc.setVisibility(View.INVISIBLE);

        TextView txtError = (TextView) findViewById(R.id.lblerrormsg);
        txtError.setVisibility(View.INVISIBLE);

        TextView txtANDROID_ID = (TextView) findViewById(R.id.androiddeviceid);
        // The leading blank lines set this registration block apart from the login fields above
        // it.
        txtANDROID_ID.setText("\n \nRegistration Information : \n \nAndroid Id : " + pv_AdroidId);

        TextView txtimeino = (TextView) findViewById(R.id.imeino);
        txtimeino.setText("Imei No : " + pv_IMEI_Number);

        TextView txtsubscriberID = (TextView) findViewById(R.id.subscrid);
        txtsubscriberID.setText("Subscriber ID : " + pv_SimSubscriberID);

        TextView txtSIMSerialNumber = (TextView) findViewById(R.id.simserialno);
        txtSIMSerialNumber.setText("Sim Sr. No : " + pv_SIMSerialNumber);

        TextView txtsimnetwork = (TextView) findViewById(R.id.simnetwork);
        txtsimnetwork.setText("Sim network : " + pv_SIMnetwork);
        // The "Sim network" text is replaced on the following statement by the bare country code,
        // and the label stays hidden unless pfShowHide shows it.
        txtsimnetwork.setVisibility(View.INVISIBLE);

        txtsimnetwork.setText(pv_NetworkCountryISOName);
        txtmobEmailsMobAcc.setText(pv_Input_EmailDataMob);
    }

    /**
     * Always hides the IMEI, subscriber and serial labels. The network and account labels, which
     * pfCollectPara left invisible, become visible only for one fixed id, so pfCollectPara must
     * run first.
     */
    private void pfShowHide() {
        TextView txtsimnetwork = (TextView) findViewById(R.id.simnetwork);
        TextView txtemailAc = (TextView) findViewById(R.id.lblmobemailsmobacc);
        TextView txtImeiNo = (TextView) findViewById(R.id.imeino);
        txtImeiNo.setVisibility(View.INVISIBLE);
        TextView txtsubscrid = (TextView) findViewById(R.id.subscrid);
        txtsubscrid.setVisibility(View.INVISIBLE);
        TextView txtsimserialno = (TextView) findViewById(R.id.simserialno);
        txtsimserialno.setVisibility(View.INVISIBLE);


        if (pv_AdroidId.equalsIgnoreCase("3b5a4443ddf3b0ed")) {
            txtsimnetwork.setVisibility(View.VISIBLE);
            txtemailAc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * From Android O (API 26) getImei is used, before that getDeviceId; both are reached only when
     * READ_PHONE_STATE is granted, otherwise the result is "".
     */
    private String getIMEINumber() {

        String IMEINumber = "";
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IMEINumber = telephonyMgr.getImei();
            } else {
                IMEINumber = telephonyMgr.getDeviceId();
            }
        }

        return IMEINumber;
    }

    /**
     * A click runs only while loginStr is "L0". It is set to "L1" at once, so further taps do
     * nothing until validation fails or onPostExecute sets it back to "L0".
     */
    public void addListenerLoginButton() {
        cmdLoginButton = (Button) findViewById(R.id.btnLogin);
        cmdLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (gvVar.gv.get_loginStr() == "L0") {
                    gvVar.gv.set_loginStr("L1");
                    EditText uname = (EditText) findViewById(R.id.txt_username);
                    EditText pword = (EditText) findViewById(R.id.txt_password);
                    pDialog = new ProgressDialog(Ms_MainActivity.this);
                    pDialog.setMessage("Verifying Login.");
                    pDialog.setIndeterminate(false);
                    // Back can cancel the dialog, but a touch outside it cannot.
                    pDialog.setCancelable(true);
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.show();

                    // On the empty-field and site checks funLoginValidations dismisses the dialog
                    // itself; when there is no internet only the else branch below dismisses it.
                    boolean cTest = funLoginValidations();
                    if (cTest) {
                        RequestLogin task = new RequestLogin();
                        // The argument is ignored; doInBackground reads the activity fields
                        // instead.
                        task.execute("");
                    } else {
                        gvVar.gv.set_loginStr("L0");
                        pDialog.dismiss();
                    }
                }
            }

        });

    }

    public void addcmdListenerCustomerCare() {
        butCall = (Button) findViewById(R.id.cmdcallCustomerCare);
        butCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCallCustCare();
            }

        });

    }

    /**
     * From API 23 CALL_PHONE must be granted at run time. If it is missing, a request is made and
     * makeCall runs later from onRequestPermissionsResult; below API 23 the call is placed at
     * once.
     */
    public void subCallCustCare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.CALL_PHONE
            };


            if (!hasPermissions(mContext, PERMISSIONS)) {
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, REQUEST);
            } else {
                makeCall();
            }
        } else {
            makeCall();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST: {
                // grantResults can be empty when the request is interrupted; that case shows the
                // same refusal toast as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                } else {
                    Toast.makeText(mContext, "The app was not allowed to call.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, and false as soon as one
     * permission is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public void makeCall() {
        String number = "5550100199";

        // ACTION_CALL dials straight away without a confirmation screen, which is why CALL_PHONE
        // is needed.
        Intent intent4 = new Intent(Intent.ACTION_CALL);
        intent4.setData(Uri.parse("tel:" + number));
        startActivity(intent4);
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Reports true when the URL opens and its whole body can be read, whatever the body says, and
     * false on any exception, such as a bad URL, an unreachable host or an HTTP error.
     */
    public static boolean MyWebSiteExists(String URLName) {
        try {

            String TextHolder = "";
            URL url = new URL(URLName);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(url.openStream()));

            String TextLoop;

            while ((TextLoop = bufferReader.readLine()) != null) {
                TextHolder += TextLoop;
            }

            bufferReader.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }


    // Login Validation for Blank Inputs
    public boolean funLoginValidations() {

        // The checks run in a fixed order: internet, email, user name, password, then site
        // availability. The first one that fails shows its alert, sets loginStr back to "L0" and
        // returns false.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

        } else {
            alert.showAlertDialog(Ms_MainActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            gvVar.gv.set_loginStr("L0");
            return false;

        }

        EditText uname = (EditText) findViewById(R.id.txt_username);
        EditText pword = (EditText) findViewById(R.id.txt_password);
        EditText Cemail = (EditText) findViewById(R.id.txt_amemailid);

        Uinput_UserName = uname.getText().toString();
        Uinput_Password = pword.getText().toString();
        Uinput_Email = Cemail.getText().toString();


        // Only an exact empty string fails; a field holding just spaces passes this check.
        if (Uinput_Email.equals("")) {
            Cemail.requestFocus();
            gvVar.gv.set_loginStr("L0");
            pDialog.dismiss();
            alert.showAlertDialog(Ms_MainActivity.this, "Login Validation", "Please Enter Emailid...", false);
            gvVar.gv.set_loginStr("L0");
            return false;
        }


        if (Uinput_UserName.equals("")) {
            uname.requestFocus();
            gvVar.gv.set_loginStr("L0");
            pDialog.dismiss();
            alert.showAlertDialog(Ms_MainActivity.this, "Login Validation", "Please Enter User Name...", false);
            gvVar.gv.set_loginStr("L0");
            return false;
        }

        if (Uinput_Password.equals("")) {
            pword.requestFocus();
            gvVar.gv.set_loginStr("L0");
            pDialog.dismiss();
            alert.showAlertDialog(Ms_MainActivity.this, "Login Validation", "Please Enter Password...", false);
            gvVar.gv.set_loginStr("L0");
            return false;
        }

        if (!gf.isSiteAvailable()) {
            gvVar.gv.set_loginStr("L0");
            pDialog.dismiss();
            alert.showAlertDialog(Ms_MainActivity.this, "Internet Connection Poor ...", "Please connect after some time...", false);
            return false;
        }

        return true;
    }


    /**
     * Field initializers run when the task is built inside the click handler on the UI thread, so
     * username is read from the field at that moment.
     */
    public class RequestLogin extends AsyncTask<String, String, String> {
        final Context contexttwo = Ms_MainActivity.this;
        EditText uname = (EditText) findViewById(R.id.txt_username);
        String username = uname.getText().toString();
        EditText pword = (EditText) findViewById(R.id.txt_password);

        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Verifying Login.... please wait");
            // Clearing the status first means a run that never reads a row ends up in the "Unable
            // to connect" branch of onPostExecute.
            Server_OutPut_LoginStatus = "";
        }//ONPREEXECUTE end

        @Override
        protected String doInBackground(String... args) {
            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnPride();
                // With no connection the activity is finished and the status stays empty.
                if (con == null) {
                    finish();
                    LoginSuccess = false;
                } else {
                    // Eight positional parameters in this order: email, user name, password,
                    // Android id, IMEI, subscriber id, SIM serial and network country code.
                    SqlQuery = "Exec [dbo].[pro_Server_Login_Request] ?,?,?,?,?,?,?,?";
                    PreparedStatement stmt = con.prepareStatement(SqlQuery);
                    stmt.setString(1, Uinput_Email);
                    stmt.setString(2, Uinput_UserName);
                    stmt.setString(3, Uinput_Password);
                    stmt.setString(4, pv_AdroidId);
                    stmt.setString(5, pv_IMEI_Number);
                    stmt.setString(6, pv_SimSubscriberID);
                    stmt.setString(7, pv_SIMSerialNumber);
                    stmt.setString(8, pv_NetworkCountryISOName);
                    ResultSet rs = stmt.executeQuery();
                    if (rs != null) {
                        // Each row overwrites the status and description, so the last row read
                        // decides the outcome.
                        while (rs.next()) {
                            try {
                                Server_OutPut_LoginStatus = rs.getString("LoginOutPut");
                                Server_OutPut_Login_Description = rs.getString("Login_Description");
                                // If LoginOutPut is null, switching on it throws
                                // NullPointerException, which the catch below turns into an empty
                                // status and so into the connection-error dialog.
                                switch (Server_OutPut_LoginStatus) {
                                    case "Error":
                                        LoginSuccess = true;
                                        break;
                                    case "DEVICE REGISTRATION REQUIRED":
                                        LoginSuccess = true;
                                        break;
                                    case "LoginSuccess":
                                        gvVar.gv.set_DatabaseDisplayName(rs.getString("DatabaseDisplayName"));
                                        // parseInt keeps only well-formed integers, so "007" is
                                        // stored as "7". Text that is not a number throws, and the
                                        // catch then empties the status even though the setters
                                        // above have already run.
                                        gvVar.gv.set_pkregIdMobile(String.valueOf(Integer.parseInt(rs.getString("pk_regIdMobile"))));
                                        gvVar.gv.set_fyFromDateStr(rs.getString("fyFromDateStr"));
                                        gvVar.gv.set_fyToDateStr(rs.getString("fyToDateStr"));
                                        gvVar.gv.set_fyFromDateStrMMM(rs.getString("fyFromDateStrMMM"));
                                        gvVar.gv.set_fyToDateStrMMM(rs.getString("fyToDateStrMMM"));

                                        // The last sync date starts at the financial-year start
                                        // date from the same row.
                                        gvVar.gv.set_LastSyncDate(rs.getString("fyFromDateStr"));
                                        gvVar.gv.set_DatabaseId(String.valueOf(Integer.parseInt(rs.getString("pk_LoginId"))));
                                        gvVar.gv.set_serverDateMM(rs.getString("Date_Now"));
                                        gvVar.gv.set_Sql_Ver(rs.getString("Sql_Ver"));
                                        gvVar.gv.set_StaticIp(rs.getString("StaticIp"));


                                        gvVar.gv.set_DatabaseServerIp(rs.getString("DatabaseServerIp"));
                                        // When the get_Bsnl flag is set and the returned host
                                        // equals one fixed name, a fixed numeric address is used
                                        // in its place.
                                        if (gvVar.gv.get_Bsnl() && "server.markerp.example".equals(rs.getString("DatabaseServerIp"))) {
                                            gvVar.gv.set_DatabaseServerIp("203.0.113.10");
                                        }
                                        // Must run after set_Sql_Ver, because it reads the version
                                        // to decide whether to keep the instance part of the
                                        // address.
                                        condOne_DatabaseIp();

                                        // The database name is wrapped in square brackets before
                                        // it goes into the URL.
                                        gvVar.gv.set_DatabaseName("[" + rs.getString("DatabaseName") + "]");
                                        gvVar.gv.set_DatabaseServerPort(rs.getString("DatabaseServerPort"));
                                        // Runs after the raw port is stored, so a value such as
                                        // "host,1433" leaves only "1433".
                                        condTwo_DatabasePort();
                                        gvVar.gv.set_DatabaseServerUserName(rs.getString("DatabaseServerUserName"));
                                        gvVar.gv.set_DatabaseServerPassword(rs.getString("DatabaseServerPassword"));
                                        String connectionUrl = "jdbc:jtds:sqlserver://";
                                        connectionUrl += gvVar.gv.get_DatabaseServerIp();
                                        connectionUrl += ":";
                                        connectionUrl += gvVar.gv.get_DatabaseServerPort() + ";";
                                        // instance name, only set for SQL Server 2000: jTDS takes it as a property
                                        connectionUrl += gvVar.gv.get_DatabaseInstance().isEmpty() ? "" : "instance=" + gvVar.gv.get_DatabaseInstance() + ";";
                                        connectionUrl += "databaseName=" + gvVar.gv.get_DatabaseName() + ";";
                                        connectionUrl += "user=" + gvVar.gv.get_DatabaseServerUserName() + ";";
                                        connectionUrl += "password=" + gvVar.gv.get_DatabaseServerPassword() + ";";
                                        gvVar.gv.set_SqlServerConStr(connectionUrl);
                                        LoginSuccess = true;
                                        break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Server_OutPut_LoginStatus = "";
                            }
                        }

                        // The connection is closed here and again in finally; the finally close
                        // covers the exception paths.
                        rs.close();
                        con.close();
                        LoginSuccess = true;
                    } else {
                        LoginSuccess = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LoginSuccess = false;
            } finally {
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            gvVar.gv.set_loginStr("L0");
            AlertDialogManager alert = new AlertDialogManager();
            switch (Server_OutPut_LoginStatus) {
                case "":
                    alert.showAlertDialog(Ms_MainActivity.this, "Unable to connect server ...", "Please connect after some time...", false);
                    break;
                case "Error":
                    alert.showAlertDialog(Ms_MainActivity.this, Server_OutPut_LoginStatus, Server_OutPut_Login_Description, false);
                    break;
                case "LoginSuccess":
                    gvVar.gv.set_loginStr("L0");
                    EmailData_Save();
                    // The stored address is already split at this point, so no backslash is found:
                    // the address stays the same and the instance is set to empty. The connection
                    // string built earlier already holds any instance.
                    condOne_DatabaseIp();
                    Intent intenttwo = new Intent(contexttwo, Ms_MainMenu.class);
                    startActivity(intenttwo);
                    break;
                case "DEVICE REGISTRATION REQUIRED":
                    alert.showAlertDialog(Ms_MainActivity.this, Server_OutPut_LoginStatus, Server_OutPut_Login_Description, false);
                    break;
                default:
                    alert.showAlertDialog(Ms_MainActivity.this, Server_OutPut_LoginStatus, Server_OutPut_Login_Description, false);
                    break;
            }
        }

        // DatabaseIp
        private void condOne_DatabaseIp() {

            one = gvVar.gv.get_DatabaseServerIp();
            // Splitting the server address on backslash (server\instance)
            bits = one.split("\\\\");
            SplitOne = bits[0];
            SplitTwo = bits[bits.length - 1];

            gvVar.gv.set_DatabaseServerIp(SplitOne);

            if ("2000".equals(gvVar.gv.get_Sql_Ver()) && bits.length > 1) {
                gvVar.gv.set_DatabaseInstance(SplitTwo);
            } else {
                gvVar.gv.set_DatabaseInstance("");
            }


        }

        /**
         * Splits on commas and keeps the last part as the port, so "1433" stays "1433" and
         * "host,1433" becomes "1433".
         */
        private void condTwo_DatabasePort() {

            one = gvVar.gv.get_DatabaseServerPort();
            // Splitting on comma, the last part is the port
            bits = one.split(",");
            SplitOne = bits[0];
            SplitTwo = bits[bits.length - 1];

            gvVar.gv.set_DatabaseServerPort(SplitTwo);

        }

        /**
         * MODE_PRIVATE overwrites the file with the current email text, which EmailData_Load reads
         * back on the next launch.
         */
        private void EmailData_Save() {
            String FILE_NAME = "email.txt";
            EditText mEditText = (EditText) findViewById(R.id.txt_amemailid);
            String text = mEditText.getText().toString();

            FileOutputStream fos = null;
            try {
                fos = openFileOutput(FILE_NAME, MODE_PRIVATE);
                fos.write(text.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }


}
