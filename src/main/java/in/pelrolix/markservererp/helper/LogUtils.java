/*
 * Sends error messages to the Android log under one fixed tag.
 */
package in.pelrolix.markservererp.helper;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MarkServerErp";

    public static void LOGE(String message) {
        Log.e(TAG, message);
    }
}
