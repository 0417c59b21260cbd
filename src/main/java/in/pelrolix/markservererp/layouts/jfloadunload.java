/*
 * Copies the outstanding-report file named in gvVar.gv into the app folder when the screen opens,
 * reporting each step in message boxes. It also holds two helpers that send a PDF to a number
 * through WhatsApp. onCreate reads the number extra, checks that the source file exists, and calls
 * CopyFiles only when the target is absent. Both send helpers build an ACTION_SEND intent carrying
 * a FileProvider content URI whose authority is the package name plus ".provider".
 */
package in.pelrolix.markservererp.layouts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.FileUtils;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class jfloadunload extends AppCompatActivity {


    private boolean success = false;
    ConnectionDetector cd;
    // Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();
    private SqlCn connectionClass;
    String SqlQuery = "";
    Integer rCount = 0;

    String acctid_id;
    String account_name;

    String input_MobNo;

    Context mContext;



    /** Called when the activity is first created. */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jfloadunload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent i = getIntent();
        mContext = getApplicationContext();

        // input_MobNo is only logged here; the send helpers take the number as a parameter.
        input_MobNo = i.getStringExtra("input_MobNo");
        Log.i("chutiya---",input_MobNo );
        Log.i("chutiya---",FileUtils.getAppPath(mContext) + "outstanding.pdf");

        File fsource = new File(gvVar.gv.get_OutstandingWhatsappFileName());
        // A missing source file shows its path as an error and nothing is copied. An existing
        // target is left as it is, so an older copy is not replaced.
        if (fsource.exists()){
            // The target path is FileUtils.getAppPath joined directly to the file name, so that
            // path must end with a separator for the file to land inside the folder.
            String strdestFileName = FileUtils.getAppPath(this) + gvVar.gv.get_OutstandingFileName();
            File ftrgt = new File(strdestFileName);
            if (ftrgt.exists()){
            }else {

                gvVar.gv.MsgboxOk("Not Found=" + ftrgt.getAbsolutePath(), this);
                try {
                    // A failed copy is reported and its partial target removed, so the exists()
                    // check below is the sign of success.
                    CopyFiles(fsource,ftrgt);
                } catch (IOException e) {
                    ftrgt.delete();
                    gvVar.gv.MsgboxOk("Error=" + e.getMessage(), this);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application found to open this file.",
                            Toast.LENGTH_SHORT).show();
                }
                if (ftrgt.exists()){
                    gvVar.gv.MsgboxOk("Success=" + ftrgt.getAbsolutePath(), this);
                }
              }


        }else{
            gvVar.gv.MsgboxOk("Error=" + fsource.getAbsolutePath(), this);
        }
    }

    /**
     * Works like Whatsapp_Final_Shotout but first opens the file with FileUtils.openFile and logs
     * that call's IOException. FileProvider.getUriForFile throws IllegalArgumentException for a
     * file outside the provider's configured paths.
     */
    private void Whatsapp_Final_Shotout_a(String MobNo,String dest){
        File fdest;
        try {

            fdest = new File(dest);
            FileUtils.openFile(mContext, fdest);
            Intent share = new Intent(Intent.ACTION_SEND);
            String txt_msg = "Done !!! Whatsapp";
            share.putExtra(Intent.EXTRA_TEXT, txt_msg);

            share.setType("application/pdf");
            // The authority must match the provider declared for this package.
            final Uri myUri = FileProvider.getUriForFile(mContext, getPackageName() + ".provider", fdest);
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

    /**
     * Sends destFileName to WhatsApp, addressed to vSmsNumber. The file must lie in the share
     * folder, which the app's FileProvider serves.
     */
    public void Whatsapp_Final_Shotout(String vSmsNumber, String destFileName) {
        Log.i("chutiyo","WhatsApp final file =" + destFileName );
        Intent intent = new Intent(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_TEXT, "Done !!! Whatsapp");
            intent.setType("application/pdf");
            // The file goes out as a content URI from the app's provider, so the receiving app
            // reads it through that provider rather than by path.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(destFileName)));
            intent.putExtra("jid", vSmsNumber + "@s.whatsapp.net"); //send message to the number
            intent.putExtra(Intent.EXTRA_TEXT, "Done !!! Whatsapp");
            intent.setPackage("com.whatsapp");

            // Without this flag the receiving app cannot open the content URI; setFlags replaces
            // any flags set earlier on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Share Pdf"));
    }

    // This is required while u want to copy file between the folder
    // Errors while copying are thrown to the caller; the result is true once the copy is done.

    public Boolean CopyFiles(File src, File dst) throws IOException {
        // Shows the destination path before the copy starts.
        gvVar.gv.MsgboxOk("dst copy file="+dst,this);
        InputStream in = new FileInputStream(src);
        // The nested try blocks close out and then in even when reading or writing throws; if
        // opening dst throws, in is still closed.
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop; a 2500-byte file is copied
                // as chunks of 1024, 1024 and 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }

        } finally {
            in.close();
        }
        return true;
    }


}
