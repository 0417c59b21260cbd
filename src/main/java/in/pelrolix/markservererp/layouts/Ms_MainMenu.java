/*
 * Builds the ERP main menu screen: onCreate inflates the layout, records the outstanding-report
 * PDF name and its folder and full paths through the gvVar.gv setters, shows the database name
 * with the financial-year range, and wires each menu button through its own setup method. Most
 * report buttons first call IsNetAval, which shows an error dialog and returns false when no
 * connection is found. On success they start jfOutSummaryRV, jfLedgerSummaryRv, jfRegisterMonthly
 * or jfStockListSummaryRV with string extras that pick the report, while several buttons only show
 * a "Coming soon.." dialog. The permission helpers request runtime permissions under
 * REQUEST_ID_MULTIPLE_PERMISSIONS, and onRequestPermissionsResult replays a click on the
 * stock-reorder button when the first result is granted.
 */
package in.pelrolix.markservererp.layouts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.FileUtils;
import in.pelrolix.markservererp.helper.gvVar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Button fields below are filled by the listener setup methods, not where they are declared,
 * so they stay null until onCreate has run those methods.
 */
@SuppressWarnings("deprecation")
public class Ms_MainMenu extends Activity {

    Button cmdcmdclosingstockOuts;
    Button cmdpurchasependingorder;
    Button cmdstockreorder;
    Button cmdcmdpurchasereturnOuts;
    Button cmdOutstandingCreditors;
    Button cmdLedgerCreditors;
    Button cmdLedgerCashBank;
    Button cmdRegisterSales;
    Button cmdStockClosing;
    Button cmdsalespendingorder;
    Button cmdRegistersReciepts;
    Button cmdRegistersPayments;
    Button cmdRegistersPurchase;
    Button cmdRegistersDebitNote;
    Button cmdRegistersCreditNote;
    Button cmdjournallist;
    Button cmdTrialBalance;
    Button cmdcmdstocksubcategoryOuts;
    Button cmdLedgerOther;
    Button cmdLedgerDebtors;
    Button cmdOutstandingDebtors;
    Button cmdCategoryWiseStock;
    Button cmdFyFromDate;

    /**
     * This shared instance shows the connection-error dialog in IsNetAval, while each "Coming
     * soon.." handler creates its own AlertDialogManager on every tap.
     */
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Replaced by a new ConnectionDetector on every IsNetAval call, so it only ever holds the
     * detector from the most recent check.
     */
    ConnectionDetector cd;

    private static final int STORAGE_PERMISSION_CODE = 101;
    private Button cmdrepfromdate;
    private String pv_Green_Outstanding = "Permission";

    LinearLayout  layIdOutstanding;
    LinearLayout  layIdRegistersSalesPur;
    LinearLayout  layIdLedgerBankOthers;
    LinearLayout  layIdLedgerDebCre;
    LinearLayout  layIdRegistersRecPay;
    LinearLayout  layIdRegistersCreDebNote;

    /**
     * Passed to ActivityCompat.requestPermissions by both checkAndRequestPermissions and
     * isStoragePermissionGranted.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;

    /**
     * Both flags start false. pvPermissionWrite copies pvPermissionRead's value once at
     * construction, and a later reassignment of pvPermissionRead does not change it.
     */
    private Boolean pvPermissionRead = false;
    private Boolean pvPermissionWrite = pvPermissionRead;

    static final int DATE_DIALOG_ID = 999;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, including those inside the
        // listener setup methods, or the lookups return null.
        setContentView(R.layout.lay_mainmenu);

        // The file name is set first because both the WhatsApp file name and the full file path
        // below are built from get_OutstandingFileName.
        gvVar.gv.set_OutstandingFileName("outstanding.pdf");

        // A File with an empty child name resolves to the parent itself, so this is the app's
        // internal files directory.
        File filePath = new File(getFilesDir(), "");

        Log.i("nowdebug", "Mainmenu=" + filePath.getAbsolutePath()+ File.separator);
        Log.i("nowdebug", "Environment.getExternalStorageDirectory()=" + Environment.getExternalStorageDirectory()+ File.separator);
        // The trailing separator is what lets the later plain string concatenation with the file
        // name form a path. For example, a files directory of /data/files is stored as
        // /data/files/.
        gvVar.gv.set_OutstandingFilePath(filePath.getAbsolutePath()+ File.separator);

        /****************************** WHATSAPP ***********************************/
        gvVar.gv.set_OutstandingWhatsappFileName(FileUtils.getAppPath(this) + gvVar.gv.get_OutstandingFileName());

        // Activity.checkSelfPermission exists only from API level 23 (M), hence the version guard
        // around the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Log.i("nowdebug", "get_OutstandingWhatsappFileName=" + gvVar.gv.get_OutstandingWhatsappFileName());

        // The full path is the stored folder plus the file name. For example, /data/files/ plus
        // outstanding.pdf gives /data/files/outstanding.pdf, so the folder must already be set
        // when this runs.
        gvVar.gv.set_OutstandingFileNameAll(gvVar.gv.get_OutstandingFilePath() + gvVar.gv.get_OutstandingFileName());

        Log.i("whatsappfinalfile", "Mainmenu=" + gvVar.gv.get_OutstandingFileNameAll());

        // All six section layouts are looked up and forced visible, which overrides whatever
        // visibility the layout XML gives them.
        layIdOutstanding = (LinearLayout) findViewById (R.id.layIdOutstanding);
        layIdLedgerDebCre = (LinearLayout) findViewById (R.id.layIdLedgerDebCre);
        layIdLedgerBankOthers = (LinearLayout) findViewById (R.id.layIdLedgerBankOthers);
        layIdRegistersSalesPur = (LinearLayout) findViewById (R.id.layIdRegistersSalesPur);
        layIdRegistersRecPay = (LinearLayout) findViewById (R.id.layIdRegistersRecPay);
        layIdRegistersCreDebNote = (LinearLayout) findViewById (R.id.layIdRegistersCreDebNote);

        layIdOutstanding.setVisibility(View.VISIBLE);
        layIdLedgerDebCre.setVisibility(View.VISIBLE);
        layIdLedgerBankOthers.setVisibility(View.VISIBLE);
        layIdRegistersSalesPur.setVisibility(View.VISIBLE);
        layIdRegistersRecPay.setVisibility(View.VISIBLE);
        layIdRegistersCreDebNote.setVisibility(View.VISIBLE);

        // The header is the database display name, a newline, then the year range in the MMM-form
        // strings. With name N, start S and end E it reads "N", then "  (S -- E)".
        TextView LabelHead = (TextView) findViewById(R.id.lbldatabasename);
        LabelHead.setText(gvVar.gv.get_DatabaseDisplayName() + "\n  (" + gvVar.gv.get_fyFromDateStrMMM() + " -- " + gvVar.gv.get_fyToDateStrMMM() + ")" );

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The subtitle is the app name string with a leading space.
        toolbar.setSubtitle(" " + getResources().getString(R.string.app_name));

        // Each setup method looks up its own button and attaches a click listener, so all of them
        // need the content view set above. addListenerbutProfitAndLoss and
        // addListenerbutpurchasependingorder both assign cmdpurchasependingorder; because of the
        // order here, the field ends up holding the purchase-pending-order button.
        addListenerbutTrialBalance();

        addListenerbutProfitAndLoss();

        addListenerbutpurchasependingorder();

        addListenerbutsalespendingorder();

        addListenercmdreciptlistButton();

        cmdListenerOutstandingDebtors();

        cmdListenerOutstandingCreditors();

        cmdListenerLedgerDebtors();

        cmdListenerLedgerCreditors();

        cmdListenerLedgerBankCash();

        cmdListenerLedgerOther();

        cmdListenerRegisterSales();

        addListenercmdpurchaseregisterButton();

        addListenerbutstockreorder();

        addListenercmdpaymentlistButton();

        addListenercmdjournallistButton();

        addListenercmdcreditnotelistButton();

        addListenercmddebitnotelistButton();

        addStockcmdClosingStock();

        addListenerStockSubCategory();

        if(gvVar.gv.get_Android_Id().equalsIgnoreCase("f217f278e322143e"))
        {
        }
    }

    @Override
    protected void onResume() {

        // Only defers to the superclass, so the header text and the stored paths are not refreshed
        // when the user returns to this screen.
        super.onResume();

    }



    /**
     * Opens jfOutSummaryRV for the supplier side. input_Report_type is "Creditors" here and
     * "Debtors" in cmdListenerOutstandingDebtors, and the target activity is the same for both.
     */
    public void cmdListenerOutstandingCreditors() {
        // Captured as a final local so the anonymous listener can pass the activity as the Intent
        // context, since inside the listener this refers to the listener object.
        final Context context = this;
        cmdOutstandingCreditors = (Button) findViewById(R.id.cmdoutstandingsuppliers);
        cmdOutstandingCreditors.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // When IsNetAval returns false, the tap ends after the error dialog and no screen
                // is opened.
                if (IsNetAval()) {
                    Intent intenttwo = new Intent(context, jfOutSummaryRV.class);
                    intenttwo.putExtra("input_Report_type", "Creditors");
                    startActivity(intenttwo);
                }
            }
        });

    }

    /**
     * Builds a fresh ConnectionDetector from the application context on each call and returns its
     * verdict. On false it also shows an "Internet Connection Error" dialog, and the dialog uses
     * this activity as its context rather than the application context.
     */
    public  Boolean IsNetAval()
    {
        // ---- Internet Checking---- //
        cd = new ConnectionDetector(getApplicationContext());

        // Check if Internet present
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(Ms_MainMenu.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            // stop executing code by return
            return false;
        }
        else {

            return true;
        }

    }



    /**
     * Same flow as the creditors handler, but it uses the cmdoutstandingdebtors button and sends
     * "Debtors" as the report type.
     */
    public void cmdListenerOutstandingDebtors() {
        final Context context = this;
        cmdOutstandingDebtors = (Button) findViewById(R.id.cmdoutstandingdebtors);
        cmdOutstandingDebtors.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {

                    Intent intenttwo = new Intent(context, jfOutSummaryRV.class);
                    intenttwo.putExtra("input_Report_type", "Debtors");
                    startActivity(intenttwo);
                }
            }

        });
    }

    /**
     * The four ledger buttons all open jfLedgerSummaryRv and differ only in their pair of extras,
     * a group label plus a short type code: dl with "Debtors Group", cl with "Creditor Group", bl
     * with "Bank/Cash Group" and ol with "Other Group".
     */
    public void cmdListenerLedgerDebtors() {
        final Context context = this;
        cmdLedgerDebtors = (Button) findViewById(R.id.cmdLedgerDebtors);
        cmdLedgerDebtors.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {
                    Intent intenttwo = new Intent(context, jfLedgerSummaryRv.class);
                    intenttwo.putExtra("input_ledger_group", "Debtors Group");
                    intenttwo.putExtra("input_ledger_type", "dl");
                    startActivity(intenttwo);
                }

            }

        });

    }

    /**
     * The creditors ledger is bound to the view id cmdsupledger, while its field name says
     * creditors.
     */
    public void cmdListenerLedgerCreditors() {
        final Context context = this;
        cmdLedgerCreditors = (Button) findViewById(R.id.cmdsupledger);
        cmdLedgerCreditors.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {
                    Intent intenttwo = new Intent(context, jfLedgerSummaryRv.class);
                    intenttwo.putExtra("input_ledger_group", "Creditor Group");
                    intenttwo.putExtra("input_ledger_type", "cl");
                    startActivity(intenttwo);
                }
            }
        });

    }

    /**
     * Sends group "Bank/Cash Group" with type code bl to jfLedgerSummaryRv after a passing network
     * check.
     */
    public void cmdListenerLedgerBankCash() {
        final Context context = this;
        cmdLedgerCashBank = (Button) findViewById(R.id.cmdLedgerCashBank);
        cmdLedgerCashBank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    Intent intenttwo = new Intent(context, jfLedgerSummaryRv.class);
                    intenttwo.putExtra("input_ledger_group", "Bank/Cash Group");
                    intenttwo.putExtra("input_ledger_type", "bl");
                    startActivity(intenttwo);
                }
            }

        });

    }

    /**
     * Sends group "Other Group" with type code ol to jfLedgerSummaryRv after a passing network
     * check.
     */
    public void cmdListenerLedgerOther() {
        final Context context = this;
        cmdLedgerOther = (Button) findViewById(R.id.cmdLedgerOther);
        cmdLedgerOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {

                    Intent intenttwo = new Intent(context, jfLedgerSummaryRv.class);
                    intenttwo.putExtra("input_ledger_group", "Other Group");
                    intenttwo.putExtra("input_ledger_type", "ol");
                    startActivity(intenttwo);
                }
            }
        });

    }


    /**
     * Every register report goes to jfRegisterMonthly. geti_ReportType picks the list, and
     * account_name is a title built from the financial-year strings; with start F and end T this
     * one reads "Sales (F To T)".
     */
    public void cmdListenerRegisterSales() {
        cmdRegisterSales = (Button) findViewById(R.id.cmdsalesregister);
        cmdRegisterSales.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    // The application context only names the target component here; the launch
                    // itself goes through this activity's startActivity.
                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstSalesSummary");
                    // The title is built at click time, so it reflects whatever financial-year
                    // strings are current when the button is tapped.
                    String account_name = "Sales (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr() + ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }
            }

        });

    }

    /**
     * Sends report type lstDebitNote with a title such as "Debit Note (F To T)" after a passing
     * network check.
     */
    public void addListenercmddebitnotelistButton() {
        cmdRegistersDebitNote = (Button) findViewById(R.id.cmddebitnotelist);
        cmdRegistersDebitNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstDebitNote");
                    String account_name = "Debit Note (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr() + ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }
            }

        });
    }

    /**
     * Opens jfStockListSummaryRV with "Closing Stock" in both extras. It reuses the extra names
     * that the ledger buttons send to jfLedgerSummaryRv.
     */
    public void addStockcmdClosingStock() {
        cmdStockClosing = (Button) findViewById(R.id.cmdstockclosing);
        cmdStockClosing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {


                if (IsNetAval()) {

                    Intent intenttwo = new Intent(getApplicationContext(), jfStockListSummaryRV.class);
                    intenttwo.putExtra("input_ledger_group", "Closing Stock");
                    intenttwo.putExtra("input_ledger_type", "Closing Stock");
                    startActivity(intenttwo);
                }
            }

        });
    }

    /**
     * Has no network check and opens nothing: every tap just shows the "Coming soon.." dialog
     * through a newly created AlertDialogManager.
     */
    public void addListenerStockSubCategory() {
        cmdcmdstocksubcategoryOuts = (Button) findViewById(R.id.cmdstocksubcategory);
        cmdcmdstocksubcategoryOuts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialogManager alert = new AlertDialogManager();
                alert.showAlertDialog(Ms_MainMenu.this, "Coming soon..", "Under construction \nContact Administrator", false);
            }
        });
    }

    /**
     * Sends report type lstCreditNote with a title such as "Credit Note (F To T)" to
     * jfRegisterMonthly.
     */
    public void addListenercmdcreditnotelistButton() {
        cmdRegistersCreditNote = (Button) findViewById(R.id.cmdcreditnotelist);
        cmdRegistersCreditNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstCreditNote");
                    String account_name = "Credit Note (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr() + ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }
            }

        });

    }

    /**
     * Sends report type lstJournalSummary with the title "Journal Entry (F To T)" to
     * jfRegisterMonthly.
     */
    public void addListenercmdjournallistButton() {
        cmdjournallist = (Button) findViewById(R.id.cmdlistjournal);
        cmdjournallist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstJournalSummary");
                    String account_name = "Journal Entry (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr() + ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }

            }

        });

    }

    /**
     * Sends report type lstPaymentSummary with the title "Payments (F To T)" to jfRegisterMonthly.
     */
    public void addListenercmdpaymentlistButton() {
        cmdRegistersPayments = (Button) findViewById(R.id.cmdregisterpayments);
        cmdRegistersPayments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {

                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstPaymentSummary");
                    String account_name = "Payments (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr() + ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }
            }

        });

    }


    /**
     * Sends report type lstPurchaseSummary with the title "Purchase (F To T)" to
     * jfRegisterMonthly.
     */
    public void addListenercmdpurchaseregisterButton() {
        cmdRegistersPurchase = (Button) findViewById(R.id.cmdpurchaseregister);
        cmdRegistersPurchase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {
                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstPurchaseSummary");
                    String account_name = "Purchase (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr() + ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }

            }
        });

    }

    /**
     * Like the stock subcategory button, this one skips the network check and only shows the
     * "Coming soon.." dialog.
     */
    public void addListenerbutTrialBalance() {

        cmdTrialBalance = (Button) findViewById(R.id.butTrialBalance);

        cmdTrialBalance.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AlertDialogManager alert = new AlertDialogManager();
                alert.showAlertDialog(Ms_MainMenu.this, "Coming soon..","Under construction \nContact Administrator", false);


            }

        });


    }



    /**
     * Looks up butProfitAndLoss but stores it in cmdpurchasependingorder. The listener is attached
     * to the view that was found, so a later reassignment of that field does not detach it from
     * this button.
     */
    public void addListenerbutProfitAndLoss() {

        cmdpurchasependingorder = (Button) findViewById(R.id.butProfitAndLoss);

        cmdpurchasependingorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Unlike the trial-balance handler, this placeholder first needs IsNetAval to
                // pass, so an offline tap gets the connection error instead of the coming-soon
                // dialog.
                if (IsNetAval()) {

                    AlertDialogManager alert = new AlertDialogManager();
                    alert.showAlertDialog(Ms_MainMenu.this, "Coming soon..", "Under construction \nContact Administrator", false);
                }
            }
        });


    }

    /**
     * Like the profit-and-loss button, this shows the coming-soon dialog only after a passing
     * network check.
     */
    public void addListenerbutsalespendingorder() {

        cmdsalespendingorder = (Button) findViewById(R.id.butsalespendingorder);

        cmdsalespendingorder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {


                    AlertDialogManager alert = new AlertDialogManager();
                    alert.showAlertDialog(Ms_MainMenu.this, "Coming soon..", "Under construction \nContact Administrator", false);

                }


            }

        });

    }

    /**
     * Shows the coming-soon dialog after a passing network check. It assigns
     * cmdpurchasependingorder after addListenerbutProfitAndLoss has, so the field ends up holding
     * this button.
     */
    public void addListenerbutpurchasependingorder() {
        cmdpurchasependingorder = (Button) findViewById(R.id.butpurchasependingorder);
        cmdpurchasependingorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    AlertDialogManager alert = new AlertDialogManager();
                    alert.showAlertDialog(Ms_MainMenu.this, "Coming soon..", "Under construction \nContact Administrator", false);

                }
            }
        });
    }

    /**
     * Sends report type lstReceiptSummary with the title "Receipts (F To T)" to jfRegisterMonthly.
     */
    public void addListenercmdreciptlistButton() {
        cmdRegistersReciepts = (Button) findViewById(R.id.cmdregisterreceipt);
        cmdRegistersReciepts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (IsNetAval()) {
                    Intent itt = new Intent(getApplicationContext(), jfRegisterMonthly.class);
                    itt.putExtra("geti_ReportType", "lstReceiptSummary");
                    String account_name = "Receipts (" + gvVar.gv.get_fyFromDateStr() + " To " + gvVar.gv.get_fyToDateStr()+ ")";
                    itt.putExtra("account_name", account_name);
                    startActivity(itt);
                }
            }


        });
    }

    
    
    /**
     * Shows msg as a short-duration toast, with this activity as the toast context.
     */
    public void showToast(String msg){
    	Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    };
    
    
    /**
     * This is the button that onRequestPermissionsResult clicks programmatically after a granted
     * result. That replayed tap just runs this network check and the placeholder dialog again.
     */
    public void addListenerbutstockreorder() {

        cmdstockreorder = (Button) findViewById(R.id.butstockreorder);

        cmdstockreorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (IsNetAval()) {
                    AlertDialogManager alert = new AlertDialogManager();
                    alert.showAlertDialog(Ms_MainMenu.this, "Coming soon..", "Under construction \nContact Administrator", false);

                }
            }
        });

    }

    /**
     * Checks each listed permission and collects each one that is not yet granted. If any remain,
     * it asks for all of them in one system request and returns false, so true means everything
     * was already granted and no prompt appeared. The user's answer arrives later in
     * onRequestPermissionsResult, not in this return value.
     */
    private boolean checkAndRequestPermissions() {
        int permissionSEND_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int permissionCALL_PHONE = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permissionProcessReadContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int permissionProcessWRITE_CONTACTS = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionSEND_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (permissionCALL_PHONE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionProcessReadContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (permissionProcessWRITE_CONTACTS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (permissionProcessReadContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // The request only goes out when at least one permission is missing. toArray copies the
        // list into the String[] that requestPermissions takes.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * The result is handled the same way whatever requestCode comes back. Only the first entry of
     * grantResults is inspected, so when several permissions were requested together, the
     * first-listed one decides the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results from every permission request in this screen arrive here; the storage request
        // uses REQUEST_ID_MULTIPLE_PERMISSIONS too.
        if (grantResults.length != 0 && grantResults != null) {
            // A granted first result replays a tap on the stock-reorder button, which onCreate has
            // already assigned by this point. A denial does nothing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cmdstockreorder.performClick();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            }
        }
    }

    /**
     * Returns true straight away below API 23. On newer versions it returns true only if
     * WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts a request and returns false,
     * leaving the outcome to onRequestPermissionsResult.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i("chutiya", "Permission is granted");
                return true;
            } else {
                Log.i("chutiya", "Permission is revoked");

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("chutiya","Permission is granted");
            return true;
        }
    }


    /**
     * Shows InputMsg as the dialog title, with Ok and Cancel buttons whose handlers do nothing, so
     * either button simply dismisses the dialog. Because setCancelable(false) is set, a back press
     * or a tap outside cannot close it.
     */
    public void Msgbox(String InputMsg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("");
        alert.setTitle(InputMsg);


        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(
                    DialogInterface dialog, int whichButton) {

            }
        });

        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int whichButton) {
                        // Canceled.

                    }
                });

        alert.show();
    }

    /**
     * Like Msgbox, but the text goes in the message body and there is a single OK button. The
     * dialog is built with create() and then shown, and it is not cancelable either.
     */
    private void Msgbox_Ok(String InputMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(InputMsg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }




}
