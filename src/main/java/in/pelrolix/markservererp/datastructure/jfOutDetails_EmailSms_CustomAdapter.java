/*
 * A RecyclerView adapter that shows debtor contact rows and lets the user act on each one. From a
 * row, the user can share the outstanding-dues PDF to a messaging app, email that PDF, dial the
 * contact, or open an SMS screen with a reminder text. Each holder listens to its own four
 * buttons, and onClick reads values back from the row's TextViews rather than from the model. The
 * PDF flows first copy the source file into the app path with copyReplacing. They then wrap the
 * copy in a FileProvider URI on API 24 and above and start a chooser. Reminder texts, file names
 * and paths all come from the shared gvVar.gv object, which must be filled before any button is
 * tapped.
 */
package in.pelrolix.markservererp.datastructure;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.Others.zSmsMain;
import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.FileUtils;
import in.pelrolix.markservererp.helper.LogUtils;
import in.pelrolix.markservererp.helper.gvVar;
import in.pelrolix.markservererp.layouts.jfOutDetails_Debtors_B;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Stack;

/**
 * The adapter keeps no list of its own. Item count and bound values are read straight from the
 * static jfOutDetails_Debtors_B.modelArrayList, so changes to that list appear only after the
 * adapter is notified.
 */
public class jfOutDetails_EmailSms_CustomAdapter extends RecyclerView.Adapter<jfOutDetails_EmailSms_CustomAdapter.MyViewHolder>{
    /**
     * One dialog helper is shared by every holder for the connection error alert shown by the
     * share and email buttons.
     */
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Reassigned on each share or email tap, so it only ever holds the detector from the last such
     * click.
     */
    ConnectionDetector cd;
    private LayoutInflater inflater;
    private Context ctx;

    Context mContext;
    /**
     * The context passed in must be able to show AlertDialogs and start activities, because
     * holders use it for both.
     */
    public jfOutDetails_EmailSms_CustomAdapter(Context ctx){

        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        // ctx is kept for dialogs and startActivity, which need the context passed in. mContext
        // holds the application context and is used only for the toast in copyReplacing.
        this.mContext = ctx.getApplicationContext();

    }

    @Override
    public jfOutDetails_EmailSms_CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself; passing true
        // would add it to the parent twice.
        View view = inflater.inflate(R.layout.lay_out_details_debtors_c, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(jfOutDetails_EmailSms_CustomAdapter.MyViewHolder holder, int position) {


        // Every field of the row at this position is copied into its TextView, including the
        // contact org name, company, prefix and account id. onClick later reads these back from
        // the views, so they must be bound even where the layout may not show them.
        holder.tvWeContactNameMerged.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeContactNameMerged());
        holder.tvoWeDesignation.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeDesignation());
        holder.tvMobNumberS.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeMobNo());
        holder.tvEmailId.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeEmailId());
        holder.tvPkAcctId.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWePkAcctId());
        holder.tvContactNameOrg.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeContactNameOrg());
        holder.tvCompanyNameS.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeCompanyName());
        holder.tvConPrefixS.setText(jfOutDetails_Debtors_B.modelArrayList.get(position).getoWeContactPrefix());
    }

    @Override
    public int getItemCount() {

        // Sets the valid position range for onBindViewHolder. For example, a list of 5 gives
        // positions 0 to 4.
        return jfOutDetails_Debtors_B.modelArrayList.size();
    }


    /**
     * One holder per row view. It finds the row's views once, stores the row as a tag on each
     * button, and handles all four button clicks in a single onClick.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvWeContactNameMerged;      //Oem_txt_ContactNameMerged
        private TextView tvoWeDesignation;              //Oem_txt_Designation
        private TextView tvMobNumberS;                 //Oem_txt_mobno
        private TextView tvEmailId;                    //Oem_txt_SingleEmailId
        private TextView tvPkAcctId;                   //Oem_txt_pkacctId
        private TextView tvContactNameOrg;             //Oem_txt_ContactNameOrg
        private TextView tvCompanyNameS;               //Oem_txt_AccountName
        private TextView tvConPrefixS;                 //Oem_txt_ContactPrefix


        protected Button btn_whatsappS;

        protected Button btn_EmailSingleS;

        protected Button btn_Call;
        protected Button btn_Sms;


        /**
         * Looks up a phone number in the device contacts and returns the first matching display
         * name, or "" when there is no match or the cursor is null. Without READ_CONTACTS the
         * contacts cannot be read and it returns null, which the callers treat as a known number.
         * Encoding keeps '+' and spaces intact inside the URI path.
         */
        public String getContactName( String phoneNumber, Context context) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // The filter URI carries the number itself, so the query below needs no selection or
            // arguments.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

            String contactName = "";
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first matching contact is used; any further rows with the same
                    // number are ignored.
                    contactName = cursor.getString(0);
                }
                // The cursor is closed on both the match and no-match paths before returning.
                cursor.close();
            }

            return contactName;
        }
        /**
         * Runs once per created row view, so the lookups here are not repeated when the holder is
         * rebound to another position.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            //Find the Views by id
            tvWeContactNameMerged = (TextView)itemView.findViewById(R.id.Oem_txt_ContactNameMerged);
            tvoWeDesignation = (TextView)itemView.findViewById(R.id.Oem_txt_Designation);
            tvMobNumberS = (TextView)itemView.findViewById(R.id.Oem_txt_mobno);
            tvEmailId = (TextView)itemView.findViewById(R.id.Oem_txt_SingleEmailId);
            tvPkAcctId = (TextView)itemView.findViewById(R.id.Oem_txt_pkacctId);
            tvContactNameOrg = (TextView)itemView.findViewById(R.id.Oem_txt_ContactNameOrg);
            tvCompanyNameS = (TextView)itemView.findViewById(R.id.Oem_txt_AccountName);
            tvConPrefixS = (TextView)itemView.findViewById(R.id.Oem_txt_ContactPrefix);


            //Find the Button by id
            btn_whatsappS = (Button)itemView.findViewById(R.id.btn_whatsapps);

            btn_EmailSingleS = (Button)itemView.findViewById(R.id.btn_singleemail);

            btn_Call = (Button)itemView.findViewById(R.id.btn_call);
            btn_Sms = (Button)itemView.findViewById(R.id.btn_sms);



            //Set the button Tag to itemView
            btn_whatsappS.setTag(R.integer.Int_btn_whatsapp, itemView);

            btn_EmailSingleS.setTag(R.integer.Int_btn_SingleEmail, itemView);


            btn_Call.setTag(R.integer.Int_btn_Call, itemView);
            btn_Sms.setTag(R.integer.Int_btn_Sms, itemView);

            //Set the button Click listener
            btn_whatsappS.setOnClickListener(this);

            btn_EmailSingleS.setOnClickListener(this);

            btn_Call.setOnClickListener(this);
            btn_Sms.setOnClickListener(this);



        }

        /**
         * Builds the add-contact dialog but does not show it; the caller must call show(). The
         * positive button opens the system contact editor prefilled with the five values. The
         * phone value passed in is the prefixed number built by the share branch.
         */
        private AlertDialog AskOption(final String Input_Name, final String Input_MobNo
                , final String Input_Email, final String Input_COMPANY, final String Input_JOB_TITLE){
            AlertDialog addContactDialog =new AlertDialog.Builder(ctx)
                    //set message and title
                    .setTitle("Add Contact Co Name : ")
                    .setMessage("Do you want to Add Contact " + Input_Name)

                    .setPositiveButton("Add Contact", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            // ACTION_INSERT with the Contacts content type opens the contact
                            // creation screen. The extras only prefill fields, so the user can
                            // still edit or cancel there.
                            Intent intent = new Intent(Intent.ACTION_INSERT);
                            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, Input_Name);
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, Input_COMPANY);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, Input_MobNo);
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, Input_Email);
                            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, Input_JOB_TITLE);

                            ctx.startActivity(intent);


                            return;

                        }

                    })

                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }

                    })

                    .create();

            return addContactDialog;

        }


        @Override
        public void onClick(View v) {

            //If clicked on whatsapp button
            if (v.getId() == btn_whatsappS.getId()) {
                //Get the parent view
                View parentRow = (View) btn_whatsappS.getTag(R.integer.Int_btn_whatsapp);

                // Checked before any data is read, so an offline tap shows only the alert and
                // returns.
                cd = new ConnectionDetector(ctx.getApplicationContext());
                if (!cd.isConnectingToInternet()) {
                    alert.showAlertDialog(ctx, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    return;
                } else {

                    //Get the data


                    TextView tvContactName = (TextView) parentRow.findViewById(R.id.Oem_txt_ContactNameOrg);
                    TextView tvMobNo = (TextView) parentRow.findViewById(R.id.Oem_txt_mobno);
                    TextView tvEmail = (TextView) parentRow.findViewById(R.id.Oem_txt_SingleEmailId);
                    TextView tvCompanyName = (TextView) parentRow.findViewById(R.id.Oem_txt_AccountName);
                    TextView tvContactPrefix = (TextView) parentRow.findViewById(R.id.Oem_txt_ContactPrefix);




                    String etName = tvContactName.getText().toString();
                    // The number is prefixed with 91 without any further formatting. For example,
                    // a row showing 9800000000 gives 919800000000, which is used both for the
                    // contact lookup and as the share target id.
                    String etSmsNumber = "91" + tvMobNo.getText().toString();
                    String etWorkEmail = tvEmail.getText().toString();
                    String etCOMPANY = tvCompanyName.getText().toString();
                    String etJOB_TITLE = tvContactPrefix.getText().toString();

                    //Offer to add the number as a contact when it is not saved yet
                    if (getContactName(etSmsNumber, ctx) == "") {
                        AlertDialog diaBox = AskOption(etName, etSmsNumber, etWorkEmail, etCOMPANY, etJOB_TITLE);
                        diaBox.show();
                    } else {
                        // The name from gvVar.gv is passed on as the full source path.
                        // subGreen_WhatsAppS_End opens it directly as a File.
                        String destFileName = gvVar.gv.get_OutstandingWhatsappFileName();
                        subGreen_WhatsAppS_Start_01(etSmsNumber,destFileName);
                    }




                }
            }
            //if you have clicked on email single button
            else if (v.getId() == btn_EmailSingleS.getId()) {

                //Get the parent view
                View parentRow = (View) btn_EmailSingleS.getTag(R.integer.Int_btn_SingleEmail);

                //Get the children, TextView with id Oem_txt_SingleEmailId
                TextView tvE = (TextView) parentRow.findViewById(R.id.Oem_txt_SingleEmailId);


                // The email branch also requires a connection before building the intent, and
                // returns after the alert.
                cd = new ConnectionDetector(ctx.getApplicationContext());
                if (!cd.isConnectingToInternet()) {


                    alert.showAlertDialog(ctx, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    return;
                } else {
                    String destFileName = "";
                    // The path and name are joined by plain concatenation, so the path must end
                    // with a separator. For example, "/data/out/" plus "dues.pdf" gives
                    // "/data/out/dues.pdf".
                    destFileName = gvVar.gv.get_OutstandingFilePath() + gvVar.gv.get_OutstandingFileName();
                    String EmailTo = tvE.getText().toString();



                    //Get the data


                    TextView tvMobNo = (TextView) parentRow.findViewById(R.id.Oem_txt_mobno);
                    // The prefixed number is passed to OutPdf_Email_Start_01, which adds it to the
                    // email intent as a jid extra.
                    String etSmsNumber = "91" + tvMobNo.getText().toString();
                    if (getContactName(etSmsNumber, ctx) == "") {
                        OutPdf_Email_Start_01(EmailTo, destFileName, etSmsNumber);
                    } else {
                        OutPdf_Email_Start_01(EmailTo, destFileName, etSmsNumber);
                    }
                }
            }

            //if you clicked on call mob button
            else if (v.getId() == btn_Call.getId()) {

                //Get the parent view
                View parentRow = (View) btn_Call.getTag(R.integer.Int_btn_Call);

                //Get the children, TextView with id mob_no
                TextView tv = (TextView) parentRow.findViewById(R.id.Oem_txt_mobno);

                //Get the data
                String number = tv.getText().toString();


                // ACTION_CALL dials at once and needs CALL_PHONE granted at runtime; CallMob dials
                // only when it is.
                if (!CallMob(number)) {
                    // Shown only when CallMob returned false, which happens when CALL_PHONE is not
                    // granted.
                    Toast.makeText(ctx, "The app was not allowed to call.", Toast.LENGTH_LONG).show();
                }
            }

            //if you clicked on sms button
            else if (v.getId() == btn_Sms.getId()) {

                //Get the parent view
                View parentRow = (View) btn_Sms.getTag(R.integer.Int_btn_Sms);

                //Get the children, TextView with id mob_no
                TextView tv = (TextView) parentRow.findViewById(R.id.Oem_txt_mobno);


                // The reminder reads two amounts from gvVar.gv. For example, with TempVar21 "1500"
                // and TempVar22 "700" the text gets the lines "Total Outstanding : Rs.1500" and
                // "Over Due Amount: Rs.700". Those lines sit between the request line and the
                // closing "Please ignore if payment done." and "Thank you" lines.
                String smsText01_Header = "FYI Please release outstanding dues";
                smsText01_Header = smsText01_Header + "\n";
                smsText01_Header = smsText01_Header + "Total Outstanding : Rs.";
                smsText01_Header = smsText01_Header + gvVar.gv.get_TempVar21() + "\n";
                smsText01_Header = smsText01_Header + "Over Due Amount: Rs.";
                smsText01_Header = smsText01_Header + gvVar.gv.get_TempVar22() + "\n";
                smsText01_Header = smsText01_Header + "Please ignore if payment done. \n" +
                        "Thank you";

                String smsText02_BankDetails = "";
                // The bank details part is TempVar09 followed by a newline. It is sent as a
                // separate extra, so the SMS screen decides how to join it with the header.
                smsText02_BankDetails = smsText02_BankDetails + gvVar.gv.get_TempVar09() + "\n";


                // The SMS screen gets the number as shown in the row, without the 91 prefix that
                // the share and email branches add.
                Intent itt = new Intent(ctx.getApplicationContext(), zSmsMain.class);
                //Use the extras for this
                itt.putExtra("mobno", tv.getText().toString());
                itt.putExtra("smsText01_Header", smsText01_Header);
                itt.putExtra("smsText02_BankDetails", smsText02_BankDetails);

                //fire the intent
                ctx.startActivity(itt);
            }

        }


    }


    /**
     * Returns false without dialing when CALL_PHONE is not granted, and true after starting the
     * call otherwise. The caller uses false to show its toast.
     */
    public boolean CallMob(String InputMobNo)
    {
        boolean RetValue;
        RetValue=true;

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is appended to "tel:" as it appears in the row, with no prefix added.
        callIntent.setData(Uri.parse("tel:" + InputMobNo));
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        else
        {
            ctx.startActivity(callIntent);
        }

        return RetValue;

    }


    /**
     * Dials the number written into its own URI rather than a row value, and returns silently when
     * CALL_PHONE is not granted.
     */
    public void callMob(View arg0)
    {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:1234567890"));//change the number
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {


            return;
        }
        ctx.startActivity(callIntent);

    }


    private void Out_Pdf_Final_EmailerrNoApp(String EmailToStrCommaSep, String destFileName) {

        String filelocation = destFileName;

        Uri path = Uri.parse("file://" + filelocation);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");


        i.setData(Uri.parse("mailto:dev.mailbox@mail.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "Subject--Ok");
        i.putExtra(Intent.EXTRA_TEXT   , "Body--Ok");
        i.putExtra(Intent.EXTRA_STREAM,  path);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(Intent.createChooser(i, "Send Email"));
    }


    /**
     * Collects every app that handles a mailto SENDTO and makes one copy of source bound to each
     * package. The first copy becomes the chooser's main target and the rest are added as
     * EXTRA_INITIAL_INTENTS. For example, with three matching apps A, B and C, the chooser wraps
     * A's copy and lists B and C alongside it. When no app matches, it falls back to a plain
     * chooser over source.
     */
    public Intent createEmailOnlyChooserIntent(Intent source,
                                               CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        Intent i = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "info@domain.com", null));
        List<ResolveInfo> activities = ctx.getPackageManager()
                .queryIntentActivities(i, 0);

        for(ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if(!intents.isEmpty()) {
            // Stack extends Vector, so remove(0) takes the first intent added rather than the top
            // of the stack.
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }
    /**
     * Opens a chooser for a mailto intent with a fixed subject and body. Any exception, including
     * a missing handler, is printed to standard output instead of being thrown.
     */
    private void Out_Pdf_Final_Email_DDDD(String EmailToStrCommaSep, String destFileName) {

        try {
            String Email = "dev.mailbox@post.example";
            String Subject = "a";
            String Body = "b";
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + Email));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, Body);
            ctx.startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
        } catch (Exception e) {
            System.out.println("is exception raises during sending mail" + e);
        }
    }
    private void OutPdf_Email_Start_01HonorOk(String EmailToStrCommaSep, String destFileName){
        String filelocation = destFileName;

        Intent i = new Intent(Intent.ACTION_SENDTO);

        i.setData(Uri.parse("mailto:dev.mailbox@mail.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "Re : Outstanding Dues");
        i.putExtra(Intent.EXTRA_TEXT    , pvGet_PdfEmail_Body());


        Uri imageUri = Uri.parse("file://"+filelocation);
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ctx.startActivity(i);

    }


    /**
     * On API 21 and above, a read-grant flag on the intent covers the URIs it carries. Below that
     * level, each attachment URI is granted to packageName one by one through the context.
     */
    private void grantPermissionIntent(Context context, Intent intent, String packageName, List<Uri> attachments)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else
        {
            for (Uri uri : attachments) {
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        }
    }
    private void OutPdf_Email_Start_01OnlyPdf(String EmailToStrCommaSep, String destFileName){
        String filelocation = destFileName;
        Intent i = new Intent(Intent.ACTION_SENDTO);
        // Each setType replaces the previous type, and the later setData clears the type again, so
        // only the mailto data remains.
        i.setType("application/pdf");
        i.putExtra(Intent.EXTRA_STREAM,  Uri.parse("file://"+filelocation));


        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "subject: payment rep");

        String email = "mailto:" + EmailToStrCommaSep;
        i.setData(Uri.parse(email));

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ctx.startActivity(Intent.createChooser(i, "Email Outstanding"));

    }

    /**
     * The second EXTRA_TEXT replaces the first, so the body is the message naming the file path.
     * The toast shows that path right after the chooser is started.
     */
    private void OutPdf_Email_Start_01W01(String EmailToStrCommaSep, String destFileName){
        String filelocation = destFileName;
        Intent i = new Intent(Intent.ACTION_SENDTO);
        String message = "File to be shared is ok " + filelocation + "." ;
        i.putExtra(Intent.EXTRA_SUBJECT, "robin");
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("god is great"));
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        i.putExtra(Intent.EXTRA_STREAM,  Uri.parse("file://"+filelocation));

        i.setType("application/pdf");
        i.setType("text/plain");

        i.setData(Uri.parse("mailto:" + EmailToStrCommaSep));

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(Intent.createChooser(i, "Share File"));
        Toast.makeText(ctx, "Created... :)" + filelocation, Toast.LENGTH_LONG).show();
    }
    /**
     * Same as the variant above but without setting a type, so the intent is matched by its mailto
     * data alone.
     */
    private void OutPdf_Email_Start_01WorkingOk(String EmailToStrCommaSep, String destFileName){
        String filelocation = destFileName;
        Intent i = new Intent(Intent.ACTION_SENDTO);
        String message = "File to be shared is ok " + filelocation + "." ;
        i.putExtra(Intent.EXTRA_SUBJECT, "robin");
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("god is great"));
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        i.putExtra(Intent.EXTRA_STREAM,  Uri.parse("file://"+filelocation));

        i.setData(Uri.parse("mailto:" + EmailToStrCommaSep));

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(Intent.createChooser(i, "Share File"));
        Toast.makeText(ctx, "Created... :)" + filelocation, Toast.LENGTH_LONG).show();
    }


    /**
     * Builds the plain-text email body from gvVar.gv. For example, TempVar22 "700" gives the line
     * "a sum of Rs.700 remains overdue". The signature closes with TempVar01, TempVar02, TempVar03
     * and TempVar04 joined by a space on one line, and TempVar09, each ending with a newline.
     */
    public String pvGet_PdfEmail_Body() {
        String RetStr = "Dear Sir/Madam,";
        RetStr = RetStr + "\n";
        RetStr = RetStr + "\n";

        RetStr = RetStr + "We would like to remind you that a sum of Rs." +   gvVar.gv.get_TempVar22() + " remains overdue.\n";
        RetStr = RetStr + "(Please find the details in pdf attached.)\n";
        RetStr = RetStr + "\n";
        RetStr = RetStr + "If your cheque is already dispatched or paid then please ignore this reminder.\n";
        RetStr = RetStr + "\n";
        RetStr = RetStr + "We thank you for your cooperation\n";
        RetStr = RetStr + "\n";
        RetStr = RetStr + "Yours faithfully,\n";
        RetStr = RetStr + "Account Department\n";
        RetStr = RetStr + gvVar.gv.get_TempVar01() + "\n";
        RetStr = RetStr + gvVar.gv.get_TempVar02() + "\n";
        RetStr = RetStr + gvVar.gv.get_TempVar03() + " " + gvVar.gv.get_TempVar04() + "\n";
        RetStr = RetStr + gvVar.gv.get_TempVar09()+ "\n";

        return RetStr;
    }

    /**
     * Logs the source path and hands off to subGreen_WhatsAppS_End with the same arguments.
     */
    public void subGreen_WhatsAppS_Start_01(String etSmsNumber,String destFileName) {


        Log.i("whatsappfinalfile","WhatsApp call file ="+ destFileName);


        subGreen_WhatsAppS_End(etSmsNumber,destFileName);

    }


    /**
     * Returns true only when copyjava completes. Any existing target is deleted first, then the
     * source is copied in full. An IOException, such as a missing source, is logged and gives
     * false.
     */
    private Boolean copyReplacing (File inputLocation, File outputLocation){

        Boolean RetBool = false;

        try {

            Log.i("whatsappdebug","Deleted="+ outputLocation.getAbsolutePath());
            if (outputLocation.exists()){
                outputLocation.delete();
            }

            copyjava(inputLocation, outputLocation);

            RetBool = true;


        }
        catch(IOException ie){

            LogUtils.LOGE("createPdf: Error " +ie.getLocalizedMessage());
            Log.i("createPdf: Error ","createPdf: Error " +ie.getLocalizedMessage());
        }
        catch(ActivityNotFoundException e){
            Toast.makeText(mContext, "No application found to open this file.",Toast.LENGTH_SHORT).show();
        }

        return RetBool;
    }
    /**
     * Copies through a 1024-byte buffer until read returns -1. For example, a 2500-byte file is
     * written as 1024, 1024 and 452 bytes. Try-with-resources closes the output and then the
     * input, even when a read or write throws.
     */
    public static void copyjava(File input, File output) throws IOException {
        try (InputStream in = new FileInputStream(input)) {
            try (OutputStream out = new FileOutputStream(output)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Both names are resolved inside the outstanding folder from gvVar.gv. Any exception is logged
     * and returns false; a full copy returns true.
     */
    private Boolean copy_FileS(String SourceFileName,String targetFileName)
    {

        try {
            Log.i("whatsappfinalfile","copy_File="+ SourceFileName);
            Log.i("whatsappfinalfile","copy_File targetFileName="+ targetFileName);


            File inputLocation = new File(gvVar.gv.get_OutstandingFilePath(), SourceFileName);
            File outputLocation = new File(gvVar.gv.get_OutstandingFilePath(), targetFileName);


            InputStream input = new FileInputStream(inputLocation);
            try {
                OutputStream output = new FileOutputStream(outputLocation);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = input.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
        }catch (Exception e){
            Log.e("tag",e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Shares the PDF at dest to the messaging app package set below, with the prefixed number as
     * its jid extra.
     */
    public void subGreen_WhatsAppS_End(String vSmsNumber,String dest){

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        File fileSource = new File(dest);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"outstanding.pdf");
        // The copy goes to the app path under the outstanding file name, so each share overwrites
        // the previous copy.
        String destFileName = FileUtils.getAppPath(ctx) + gvVar.gv.get_OutstandingFileName();
        File fileTarget = new File(destFileName);

        if(copyReplacing(fileSource,fileTarget))
        {


            Uri pdfUri;
            // The authority must match a FileProvider declared for this package, and the file must
            // sit under one of its configured paths. Otherwise getUriForFile throws, and nothing
            // in this method catches it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pdfUri = FileProvider.getUriForFile(ctx,
                        ctx.getPackageName() + ".provider", fileTarget);
                Log.i("whatsappdebug", "pdfUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + \".provider\", fileTarget);");
            } else {
                pdfUri = Uri.fromFile(fileTarget);
            }


            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags replaces all flags set so far, so after this line only the read grant
            // remains. That is the same result the addFlags calls give.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            share.putExtra(Intent.EXTRA_TEXT, "Done !!! Whatsapp");

            share.setType("application/pdf");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, pdfUri);

            // The jid is the prefixed number plus a fixed suffix. EXTRA_TEXT is written twice with
            // the same value.
            share.putExtra("jid", vSmsNumber + "@s.whatsapp.net");
            share.putExtra(Intent.EXTRA_TEXT, "Done !!! Whatsapp");


            // Restricting the intent to one package limits the chooser to that app's share
            // targets.
            share.setPackage("com.whatsapp");
            ctx.startActivity(Intent.createChooser(share, "Share Pdf"));
        }else
        {
            //Unable to create file
            gvVar.gv.MsgboxOk("Enable to create file " + fileTarget,ctx);
        }


    }

    private void OutPdf_Email_Start_01_workingOnlyAttachment(String EmailToStrCommaSep, String dest){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent i = new Intent(Intent.ACTION_SENDTO);


        i.setData(Uri.parse("mailto:" + EmailToStrCommaSep));
        i.putExtra(Intent.EXTRA_SUBJECT, "Re : Outstanding Dues");
        i.putExtra(Intent.EXTRA_TEXT    , pvGet_PdfEmail_Body());


        File inputLocation = new File(dest);

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "outstanding.pdf");


        String destFileName = FileUtils.getAppPath(ctx) + gvVar.gv.get_OutstandingFileName();
        File outputLocation = new File(destFileName);
        Boolean IsCreated = copyReplacing(inputLocation,outputLocation);
        if (IsCreated)
        {

            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+outputLocation));



            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags here replaces NEW_TASK set just above, leaving only the read grant on the
            // intent.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(i);

        }
    }


    private void OutPdf_Email_Start_01org(String EmailToStrCommaSep, String dest){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent i = new Intent(Intent.ACTION_SENDTO);


        i.setData(Uri.parse("mailto:" + EmailToStrCommaSep));
        i.putExtra(Intent.EXTRA_SUBJECT, "Re : Outstanding Dues");
        i.putExtra(Intent.EXTRA_TEXT    , pvGet_PdfEmail_Body());


        File inputLocation = new File(dest);

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "outstanding.pdf");


        String destFileName = FileUtils.getAppPath(ctx) + gvVar.gv.get_OutstandingFileName();
        File outputLocation = new File(destFileName);
        Boolean IsCreated = copyReplacing(inputLocation,outputLocation);
        if (IsCreated)
        {

            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+outputLocation));



            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(i);

        }
    }

    /**
     * Same steps again. Here too, setFlags leaves only the read grant, so NEW_TASK does not reach
     * startActivity.
     */
    private void OutPdf_Email_Start_01ok(String EmailToStrCommaSep, String dest){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent i = new Intent(Intent.ACTION_SENDTO);


        i.setData(Uri.parse("mailto:" + EmailToStrCommaSep));
        i.putExtra(Intent.EXTRA_SUBJECT, "Re : Outstanding Dues");
        i.putExtra(Intent.EXTRA_TEXT    , pvGet_PdfEmail_Body());


        File inputLocation = new File(dest);

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "outstanding.pdf");


        String destFileName = FileUtils.getAppPath(ctx) + gvVar.gv.get_OutstandingFileName();
        File outputLocation = new File(destFileName);
        Boolean IsCreated = copyReplacing(inputLocation,outputLocation);
        if (IsCreated)
        {

            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+outputLocation));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(i);


        }
    }



    /**
     * This is the path the email button uses. It copies dest into the app path, attaches the copy
     * by FileProvider URI on API 24 and above, and opens a chooser over an ACTION_SEND email. Any
     * Throwable, such as a failed URI lookup or no matching activity, becomes a toast with its
     * text.
     */
    public void OutPdf_Email_Start_01(String EmailToStrCommaSep, String dest, String vSmsNumber) {
        try {
            File outputLocation;


            outputLocation = new File(dest);

            String destFileName = FileUtils.getAppPath(ctx) + gvVar.gv.get_OutstandingFileName();
            File outputCopyLocation = new File(destFileName);


            // When the copy fails, the method returns without any message.
            if (copyReplacing(outputLocation,outputCopyLocation))
            {
                Uri pdfUri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pdfUri = FileProvider.getUriForFile(ctx,
                            ctx.getPackageName() + ".provider", outputCopyLocation);
                    Log.i("whatsappdebug", "pdfUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + \".provider\", fileTarget);");
                } else {
                    pdfUri = Uri.fromFile(outputCopyLocation);
                }

                final String email = EmailToStrCommaSep;
                final String subject = "Re : Outstanding Dues";
                final String message = pvGet_PdfEmail_Body();

                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                // The whole recipient string becomes a single array element. For example, "a@x,
                // b@y" is passed as one entry, not split into two addresses.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra("jid", vSmsNumber + "@s.whatsapp.net");
                // pdfUri comes from getUriForFile or Uri.fromFile. A failure in getUriForFile
                // throws before this point instead of leaving pdfUri null.
                if (pdfUri != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                }

                emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                ctx.startActivity(Intent.createChooser(emailIntent, "Sending email..."));
            }

        } catch (Throwable t) {
            Toast.makeText(ctx, "Request failed try again: " +
                    t.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
