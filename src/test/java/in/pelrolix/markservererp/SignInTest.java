/*
 * Robolectric tests of the login screen, using helpers and a server held by AppScreens. A good
 * sign-in opens the main menu, whose header shows the company and financial-year range, and the
 * e-mail is remembered for the next visit. A bad password, an unregistered Android ID and an
 * unreachable login server each show an alert and start no screen. One test checks that an
 * account's instance name ends up in the connection string.
 */
package in.pelrolix.markservererp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;
import in.pelrolix.markservererp.layouts.Ms_MainActivity;
import in.pelrolix.markservererp.layouts.Ms_MainMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class SignInTest extends AppScreens {

    @Test
    public void signInOpensMainMenuAndRemembersEmail() {
        Ms_MainActivity login = login(EMAIL, "admin", "admin123");
        Ms_MainMenu menu = next(login, Ms_MainMenu.class);
        // The menu header joins the company name with the financial-year bounds supplied by the
        // base class.
        assertEquals("Sagar Hardware & Paints\n  (" + fyFrom() + " -- " + fyTo() + ")",
                ((TextView) menu.findViewById(R.id.lbldatabasename)).getText().toString());

        Ms_MainActivity again = open(Ms_MainActivity.class, null);
        assertEquals(EMAIL, ((EditText) again.findViewById(R.id.txt_amemailid)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        Ms_MainActivity login = login(EMAIL, "admin", "wrong");
        assertEquals("Error: The e-mail, user name or password is not valid.", alertText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sqlServer2000InstanceIsAPropertyOfTheCompanyUrl() {
        next(login("nashik@sagarhardware.example", "nashik", "nsk123"), Ms_MainMenu.class);
        // The expected prefix places the instance as a URL property before databaseName, on the
        // test server's port.
        assertTrue(gvVar.gv.get_SqlServerConStr(), gvVar.gv.get_SqlServerConStr()
                .startsWith("jdbc:jtds:sqlserver://127.0.0.1:" + server.port() + ";instance=NASHIK;databaseName=[MS_SagarNsk];"));
    }

    @Test
    public void unregisteredDeviceNeedsRegistration() {
        // Writing a different ANDROID_ID makes the device unknown to the server, and the alert
        // must quote that id back.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a0908");
        Ms_MainActivity login = login(EMAIL, "admin", "admin123");
        assertTrue(alertText(), alertText().startsWith("DEVICE REGISTRATION REQUIRED: This device (Android Id 0f0e0d0c0b0a0908)"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unreachableServerSaysSoAfterAnEarlierAnswer() throws Exception {
        int port;
        // Binding port 0 and closing the socket straight away leaves a port with no listener.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The first attempt gets a real answer from the server, so the second attempt shows that a
        // lost connection is still reported after an earlier exchange.
        Ms_MainActivity login = login(EMAIL, "admin", "wrong");
        // The login URL is read from this system property. It is restored in the finally block so
        // that later tests reach the test server again.
        System.setProperty(SqlCn.LOGIN_URL_SETTING, "jdbc:jtds:sqlserver://127.0.0.1:" + port + ";databaseName=MarkServerLogin;user=mslogin;password=Login@2024;");
        try {
            login.findViewById(R.id.btnLogin).performClick();
            // Idling the main looper runs the queued work, so the alert exists before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Unable to connect server ...: Please connect after some time...", alertText());
        } finally {
            System.setProperty(SqlCn.LOGIN_URL_SETTING, server.loginUrl());
        }
    }
}
