/*
 * Builds a three-view form in code, fills it from the intent's extras, and on Send passes the
 * edited number and text to the platform's SMS manager. The views are read when Send is clicked,
 * so any edits made on screen are what get sent. Failures end in a toast, not a crash.
 */
package in.pelrolix.markservererp.Others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The SMS screen of a debtor's contact: the number (extra "mobno") and the dues message
 * ("smsText01_Header" and "smsText02_BankDetails") can be edited, and Send sends it.
 */
public class zSmsMain extends Activity {
    EditText txtMobNo;
    EditText txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        setTitle("SMS");

        txtMobNo = new EditText(this);
        txtMobNo.setText(i.getStringExtra("mobno"));
        txtMessage = new EditText(this);
        // The header and bank details are joined by a newline, and a missing extra is concatenated
        // as the text null.
        txtMessage.setText(i.getStringExtra("smsText01_Header") + "\n" + i.getStringExtra("smsText02_BankDetails"));
        Button cmdSend = new Button(this);
        cmdSend.setText("Send");
        cmdSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms(txtMobNo.getText().toString(), txtMessage.getText().toString());
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(txtMobNo);
        layout.addView(txtMessage);
        layout.addView(cmdSend);
        setContentView(layout);
    }

    private void sendSms(String mobNo, String message) {
        try {
            // From Android N the default SMS subscription is used, so a dual-SIM device sends from
            // the SIM chosen for messages; older versions use the default manager.
            SmsManager smsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())
                    : SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(message);
            // divideMessage splits text that is too long for one SMS. No sent or delivery intents
            // are passed, so the toast below only means the message was handed to the system.
            smsManager.sendMultipartTextMessage(mobNo, null, parts, null, null);
            Toast.makeText(this, "SMS sent to " + mobNo, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "SMS failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
