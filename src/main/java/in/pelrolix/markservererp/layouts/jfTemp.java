/*
 * Shows the "input_MobNo" extra in a message box when started, without setting any layout. A
 * private helper can open a file and send it to a given number through WhatsApp.
 */
package in.pelrolix.markservererp.layouts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.FileUtils;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;

import java.io.File;
import java.io.IOException;

public class jfTemp extends Activity {


    String acctid_id;
    String account_name;
    String input_Report_type;

    Context mContext;

    Integer rCount = 0;

    String SqlQuery = "";
    private boolean success = false;

    ConnectionDetector cd;
    // Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();

    private SqlCn connectionClass;


    /** Called when the activity is first created. */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        mContext = getApplicationContext();

        // The mobile-number extra is kept in input_Report_type and is only displayed.
        input_Report_type = i.getStringExtra("input_MobNo");
        gvVar.gv.MsgboxOk(input_Report_type,this);

    }

    private void Whatsapp_Final_Shotout(String MobNo,String dest){
        File fdest;
        try {

            fdest = new File(dest);
            FileUtils.openFile(mContext, fdest);
            Intent share = new Intent(Intent.ACTION_SEND);
            String txt_msg = "Done !!! Whatsapp";
            share.putExtra(Intent.EXTRA_TEXT, txt_msg);

            share.setType("application/pdf");
            // setType replaces the earlier type, so the intent ends up typed "pdf".
            share.setType("pdf");
            final Uri myUri = Uri.parse(dest);
            share.putExtra(Intent.EXTRA_STREAM, myUri);
            share.putExtra("jid", MobNo + "@s.whatsapp.net");
            share.putExtra(Intent.EXTRA_TEXT,txt_msg  );
            share.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(share, "Share Pdf"));

        } catch (IOException e) {
            Log.i("chutiya", "Read_Server_Step02 Finished");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No application found to open this file.",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
