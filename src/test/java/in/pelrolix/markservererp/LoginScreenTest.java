/*
 * Starts the login screen directly with a fixed Android id and checks what it shows before any
 * sign-in: the toolbar subtitle, the device id line and the server status text. It also checks two
 * things: tapping Login with every field empty asks for the email first, and a second device id
 * leaves the password box empty.
 */
package in.pelrolix.markservererp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.layouts.Ms_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void device() {
        // Set before the activity is built, because the screen shows this id once it has been
        // created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Test
    public void launcherShowsLoginAndAsksForEmail() {
        Ms_MainActivity activity = Robolectric.buildActivity(Ms_MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(" Login", toolbar.getSubtitle().toString());
        assertTrue(((TextView) activity.findViewById(R.id.androiddeviceid)).getText().toString()
                .contains("Android Id : a1b2c3d4e5f60718"));
        assertEquals("MS Server Status : Available",
                ((TextView) activity.findViewById(R.id.internetstatus)).getText().toString());

        activity.findViewById(R.id.btnLogin).performClick();
        // Idles the main looper so that any work the click posted has run before the alert is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login Validation", shadowOf(alert).getTitle().toString());
        assertEquals("Please Enter Emailid...", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void developerDeviceGetsNoPasswordFromTheCode() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5c9b4fcb2aa2bc2d");
        // Built after the id is changed, so onCreate sees the new value.
        Ms_MainActivity activity = Robolectric.buildActivity(Ms_MainActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_password)).getText().toString());
    }
}
