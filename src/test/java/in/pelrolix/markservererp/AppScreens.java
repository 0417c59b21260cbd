/*
 * Base class for the screen tests. Once per class it points the sign-in connection at a local
 * SqlServerStandIn server through the system property that SqlCn reads, and before each test it
 * fixes the Android id and makes AsyncTask work run inline. The static helpers then drive screens
 * the way a user does: open builds an activity, tap clicks and follows the started intent with
 * next, and login and mainMenu chain these to reach the main menu. Every helper idles the main
 * looper so that posted work has finished before the caller asserts.
 */
package in.pelrolix.markservererp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.app.TabActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.layouts.Ms_MainActivity;
import in.pelrolix.markservererp.layouts.Ms_MainMenu;

import markserver.stub.SqlServerStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Runs the app's screens as a user does, against the SQL Server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    static final String DEVICE = "a1b2c3d4e5f60718";
    static final String EMAIL = "owner@sagarhardware.example";
    static SqlServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static and is created only by the first class that runs, so later test
        // classes in the same JVM reuse it.
        if (server == null) {
            server = new SqlServerStandIn(0);
        }
        // Set for every class, because this property is what SqlCn.cnPride reads to find the
        // sign-in server.
        System.setProperty(SqlCn.LOGIN_URL_SETTING, server.loginUrl());
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        // Runs AsyncTask background work on the calling thread, so a click followed by an idle
        // leaves its results already applied.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a clear message when the previous action started nothing. The started intent
        // is consumed, so each call sees the next one.
        assertNotNull("no screen was started", intent);
        return open(screen, intent);
    }

    static Ms_MainActivity login(String email, String user, String password) {
        Ms_MainActivity login = open(Ms_MainActivity.class, null);
        ((EditText) login.findViewById(R.id.txt_amemailid)).setText(email);
        ((EditText) login.findViewById(R.id.txt_username)).setText(user);
        ((EditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    static Ms_MainMenu mainMenu() {
        return next(login(EMAIL, "admin", "admin123"), Ms_MainMenu.class);
    }

    /** Taps the view and opens the screen it starts. */
    static <T extends Activity> T tap(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(from, screen);
    }

    /** The row at position of the screen's list, as the list shows it. */
    static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // Calling getView with no convertView makes a fresh row, the same view the list itself
        // would show at that position.
        return list.getAdapter().getView(position, null, list);
    }

    /** Types into the search box and waits for the list's filter, which runs on a worker thread. */
    static void search(Activity screen, String text, int expectedRows) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.inputSearch)).setText(text);
        // Polls up to 100 times at 20 ms, about two seconds, and returns silently if the count
        // never matches, so callers must assert the result themselves. The count is always taken
        // from R.id.recycler_view.
        for (int i = 0; i < 100 && rows(screen, R.id.recycler_view) != expectedRows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int rows(Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Brings the tab to the front and starts its screen, as the host does. */
    static <T extends Activity> T tab(TabActivity tabs, String tag, Class<T> screen) {
        tabs.getTabHost().setCurrentTabByTag(tag);
        // Opens the tab's content intent as its own activity, which gives the test a handle on the
        // screen the tab would host.
        return open(screen, shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String alertText() {
        AlertDialog alert = latestAlert();
        // Joins the title and message with a colon and a space, as in "Internet Connection Error:
        // Please connect to working Internet connection".
        return shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
    }

    /** The April-March year that contains today, as the sign-in returns it. */
    static String fyFrom() {
        LocalDate today = LocalDate.now();
        // Dates from April to December start the year in the current calendar year, and January to
        // March in the previous one. In February of year Y this gives 01-Apr of Y-1, and fyTo
        // gives 31-Mar of Y.
        int year = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        // Locale.ENGLISH keeps month abbreviations such as Apr fixed even when a test changes the
        // default locale.
        return LocalDate.of(year, 4, 1).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }

    static String fyTo() {
        LocalDate today = LocalDate.now();
        int year = today.getMonthValue() >= 4 ? today.getYear() + 1 : today.getYear();
        return LocalDate.of(year, 3, 31).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }
}
