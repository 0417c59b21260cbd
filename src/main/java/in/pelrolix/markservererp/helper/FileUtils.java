package in.pelrolix.markservererp.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * The share folder (served by the app's FileProvider) and opening a file in a viewer app.
 */
public class FileUtils {

    /** The folder that files are copied to before they are shared, ending in a separator. */
    public static String getAppPath(Context context) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static void openFile(Context context, File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("File not found: " + file);
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
