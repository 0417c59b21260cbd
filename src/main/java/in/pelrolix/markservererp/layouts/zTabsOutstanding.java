package in.pelrolix.markservererp.layouts;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.Out_Email_Pdf_Preview;

/**
 * Shows three tabs for one account: debtor details, a PDF preview and WhatsApp. The account id and
 * name come from the launching intent.
 */
public class zTabsOutstanding extends TabActivity {

    /**
     * These spec names also serve as the visible tab labels.
     */
    private static final String INBOX_SPEC  = "Details" ;
    private static final String OUTBOX_SPEC = "Pdf Preview" ;
    private static final String PROFILE_SPEC = "Whatsapp" ;



    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multitab);

        TabHost tabHost = getTabHost() ;


        /// ===================inbox  ==================//
        TabHost.TabSpec inboxSpec = tabHost.newTabSpec(INBOX_SPEC) ;
        inboxSpec.setIndicator( INBOX_SPEC , getResources().getDrawable(R.drawable.icon_inbox));
        Intent inboxIntent = new Intent(this,jfOutDetails_Debtors_A.class);

        // The extras are read after inboxIntent is created but put on it before setContent, so the
        // details tab receives them.
        Intent i = getIntent();
        // Recieving side
        String acctid_id = i.getStringExtra("acctid_id");
        String account_name= i.getStringExtra("account_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" " + account_name);
        toolbar.setSubtitle(" Outstanding Email/Whatsapp/Call/Sms");
        // Only the details tab gets the "Debtors" report type. The preview tab gets no extras at
        // all.
        inboxIntent.putExtra("input_Report_type", "Debtors");

        inboxIntent.putExtra("acctid_id", acctid_id);
        inboxIntent.putExtra("account_name", account_name);

        inboxSpec.setContent(inboxIntent);

        // ===================Out Box  ==================//

        TabHost.TabSpec outboxSpec = tabHost.newTabSpec(OUTBOX_SPEC) ;
        outboxSpec.setIndicator( OUTBOX_SPEC , getResources().getDrawable(R.drawable.icon_outbox));
        Intent outboxIntent = new Intent(this,Out_Email_Pdf_Preview.class);
        outboxSpec.setContent(outboxIntent);


        // ===================profile  ==================//

        TabHost.TabSpec profileSpec = tabHost.newTabSpec(PROFILE_SPEC) ;
        profileSpec.setIndicator( PROFILE_SPEC , getResources().getDrawable(R.drawable.icon_profile));
        Intent profileIntent = new Intent(this,jfOutDetails_Debtors_B.class);
        profileIntent.putExtra("acctid_id", acctid_id);
        profileIntent.putExtra("account_name", account_name);

        profileSpec.setContent(profileIntent);

        // ===================tab pane  ==================//
        tabHost.addTab(inboxSpec);
        tabHost.addTab(outboxSpec);
        tabHost.addTab(profileSpec);

    }
}
