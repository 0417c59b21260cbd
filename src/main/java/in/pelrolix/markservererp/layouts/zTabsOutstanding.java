/*
 * Hosts an account's outstanding screens as three tabs: a details list, a PDF preview and a
 * WhatsApp page. onCreate reads the account id and name from its intent and titles the toolbar
 * with the name. It forwards both values to the details and WhatsApp tabs, each of which is a
 * separate activity started from its own intent.
 */
package in.pelrolix.markservererp.layouts;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.Out_Email_Pdf_Preview;

public class zTabsOutstanding extends TabActivity {

    /**
     * Each tag string also serves as the visible tab label.
     */
    private static final String DETAILS_SPEC  = "Details" ;
    private static final String PREVIEW_SPEC = "Pdf Preview" ;
    private static final String WHATSAPP_SPEC = "Whatsapp" ;



    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multitab);

        TabHost tabHost = getTabHost() ;


        // ===================Details  ==================//
        TabHost.TabSpec detailsSpec = tabHost.newTabSpec(DETAILS_SPEC) ;
        detailsSpec.setIndicator( DETAILS_SPEC , getResources().getDrawable(R.drawable.icon_inbox));
        Intent detailsIntent = new Intent(this,jfOutDetails_Debtors_A.class);

        // The extras are read after detailsIntent is created but put on it before setContent, so the
        // details tab receives them.
        Intent i = getIntent();
        // Recieving side
        String acctid_id = i.getStringExtra("acctid_id");
        String account_name= i.getStringExtra("account_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" " + account_name);
        toolbar.setSubtitle(" Outstanding Email/Whatsapp/Call/Sms");
        // The details tab is fixed to the "Debtors" report type.
        detailsIntent.putExtra("input_Report_type", "Debtors");

        detailsIntent.putExtra("acctid_id", acctid_id);
        detailsIntent.putExtra("account_name", account_name);

        detailsSpec.setContent(detailsIntent);

        // ===================Pdf Preview  ==================//

        TabHost.TabSpec previewSpec = tabHost.newTabSpec(PREVIEW_SPEC) ;
        previewSpec.setIndicator( PREVIEW_SPEC , getResources().getDrawable(R.drawable.icon_outbox));
        // The preview tab's intent carries no account extras.
        Intent previewIntent = new Intent(this,Out_Email_Pdf_Preview.class);
        previewSpec.setContent(previewIntent);


        // ===================Whatsapp  ==================//

        TabHost.TabSpec whatsappSpec = tabHost.newTabSpec(WHATSAPP_SPEC) ;
        whatsappSpec.setIndicator( WHATSAPP_SPEC , getResources().getDrawable(R.drawable.icon_profile));
        Intent whatsappIntent = new Intent(this,jfOutDetails_Debtors_B.class);
        whatsappIntent.putExtra("acctid_id", acctid_id);
        whatsappIntent.putExtra("account_name", account_name);

        whatsappSpec.setContent(whatsappIntent);

        // ===================tab pane  ==================//
        tabHost.addTab(detailsSpec);
        tabHost.addTab(previewSpec);
        tabHost.addTab(whatsappSpec);

    }
}
