/*
 * Drives the app headlessly under Robolectric and prints what a user would see after each step.
 * start prepares the device and the SqlServerStandIn server, opens the launcher screen, then hands
 * each step to step, which acts on the screen at the head of the screens deque. open builds a
 * screen and pushes it. Every action ends in settle, which idles the main looper, grants any
 * pending permission request, and follows the last in-app activity started by opening and settling
 * it in turn; if there is none, it prints the current screen. print walks the visible view tree,
 * while answered, shownDialog and shownToast keep each permission request, dialog and toast from
 * being handled or printed twice.
 */
package markserver.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.layouts.Ms_MainActivity;

import markserver.stub.SqlServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Starts the SQL Server stand-in and points the app's sign-in setting at it, launches the launcher
 * activity as a phone would (the device gets the ANDROID_ID of the setting "android.id") and prints
 * the screen. Then it carries out the steps of the setting "steps", separated by ';', as a user
 * does, printing each screen that opens and each message that shows:
 * set:ID=TEXT types TEXT into the field with the resource id ID; tap:LABEL taps the button or text
 * with that label; row:N taps the N-th row of the screen's list, row:N:LABEL the button LABEL in
 * it; tab:LABEL brings that tab to the
 * front; dialog:LABEL taps that button of the dialog; open:SCREEN:KEY=VALUE starts that screen
 * of the layouts package with that extra, as another app's explicit intent would; back goes back; launch starts the app again. Permissions the app asks for are
 * granted, as a user who accepts them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    /**
     * Screens opened so far, newest at the head: push and peek both work at the head, so peek
     * gives the screen the next step acts on and back pops it.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * The permission request last granted; settle compares by identity, so a request that
     * getLastRequestedPermission still reports after it was answered is not granted and replayed
     * on every later settle.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * The dialog and toast last printed, so one that is still the latest is printed only once and
     * not after every later step.
     */
    private AlertDialog shownDialog;
    private Toast shownToast;

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free loopback port; loginUrl and the company rows both
        // carry that port.
        SqlServerStandIn server = new SqlServerStandIn(0);
        // Set before any screen opens, so the setting already names this server when the first
        // screen starts.
        System.setProperty(SqlCn.LOGIN_URL_SETTING, server.loginUrl());
        // Without an android.id property the device gets the fixed id given here.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, System.getProperty("android.id", "a1b2c3d4e5f60718"));
        // Runs AsyncTask work on the calling thread, so background work finishes inside the step
        // that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Reports SMS messaging support and a default SMS subscription, so checks for SMS support
        // made through these APIs succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1);
        open(new Intent(RuntimeEnvironment.getApplication(), Ms_MainActivity.class));
        // A missing or empty steps setting splits into one blank step, which is skipped; each step
        // is trimmed before it is echoed and run.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                System.out.println("\n>> " + step.trim());
                step(step.trim());
            }
        }
        server.close();
    }

    private void step(String step) throws Exception {
        // arg is everything after the first colon; for back and launch indexOf gives -1, so arg is
        // the whole step, and they ignore it.
        Activity screen = screens.peek();
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("set:")) {
            // Only the first '=' splits, so the text may contain '=': set:search=a=b puts "a=b"
            // into the field with id search.
            String id = arg.substring(0, arg.indexOf('='));
            TextView field = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
            field.setText(arg.substring(id.length() + 1));
            Thread.sleep(200); // a search filters its list on a worker thread
            shadowOf(Looper.getMainLooper()).idle();
            // Returns without settle, so nothing is printed and started screens are not followed
            // until the next step settles.
            return;
        } else if (step.startsWith("tap:")) {
            // Matches the first visible TextView, Buttons included, whose whole text equals the
            // label, searched depth first; rows inside lists are not searched, which is what row:
            // is for.
            View view = find(screen.getWindow().getDecorView(), arg);
            if (view == null) {
                throw new IllegalArgumentException("Nothing labelled '" + arg + "' on this screen");
            }
            view.performClick();
        } else if (step.startsWith("row:")) {
            // Takes the first ListView found depth first, so on a screen with several lists only
            // the first is reachable.
            ListView list = find(screen.getWindow().getDecorView());
            String[] where = arg.split(":", 2);
            // Steps count rows from 1: row:1 is adapter position 0.
            int position = Integer.parseInt(where[0]) - 1;
            // A fresh row view is built from the adapter, not taken from the screen, so clicks
            // reach the listeners the adapter attaches when building it.
            View row = list.getAdapter().getView(position, null, list);
            // A labelled button inside the row is clicked directly. Otherwise, a row with its own
            // click listener is clicked, and a plain row goes through the list's item click
            // listener with the adapter's id for that position.
            if (where.length > 1) {
                find(row, where[1]).performClick();
            } else if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
            }
        } else if (step.startsWith("tab:")) {
            // Works only on a TabActivity; the tab's content intent is then opened as a new
            // screen, like any other.
            TabHost tabs = ((TabActivity) screen).getTabHost();
            tabs.setCurrentTabByTag(arg);
            open(shadowOf(shadowOf(tabs).getSpecByTag(arg)).getContentAsIntent());
            return;
        } else if (step.startsWith("dialog:")) {
            // Only the positive and negative buttons of the latest dialog are compared, so a label
            // matching neither does nothing.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                if (dialog.getButton(which) != null && dialog.getButton(which).getText().toString().equals(arg)) {
                    dialog.getButton(which).performClick();
                }
            }
        } else if (step.equals("back")) {
            // Finishes and drops the top screen; the screen below is what gets settled and
            // printed.
            screens.pop().finish();
            screen = screens.peek();
        } else if (step.startsWith("open:")) {
            String[] parts = arg.split(":", 2);
            // SCREEN is a simple class name in the app's layouts package; in KEY=VALUE only the
            // first '=' splits, and the value is always put as a String extra.
            Intent intent = new Intent().setClassName(screen, "in.pelrolix.markservererp.layouts." + parts[0]);
            if (parts.length > 1) {
                intent.putExtra(parts[1].substring(0, parts[1].indexOf('=')), parts[1].substring(parts[1].indexOf('=') + 1));
            }
            open(intent);
            return;
        } else if (step.equals("launch")) {
            open(new Intent(RuntimeEnvironment.getApplication(), Ms_MainActivity.class));
            return;
        } else {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        // tap, row, dialog and back reach here, so what they start or show is followed and
        // printed.
        settle(screen);
    }

    private void open(Intent intent) throws Exception {
        // The intent must name a component whose class can be loaded here and is an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the screen is fully shown
        // before settling.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        screens.push(screen);
        settle(screen);
    }

    /** Lets the screen finish its work, grants what it asks for, and opens what it starts. */
    private void settle(Activity screen) throws Exception {
        // Runs all queued main-thread work first, so permission requests and intents it produces
        // are seen below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // Every requested permission is reported as granted, as when a user accepts them all.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            System.out.println("(granted " + String.join(", ", request.requestedPermissions) + ")");
            // Delivers the result straight to the screen, as the system would after the user
            // answers, then idles again for the work this queues.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the last in-app intent is followed; intents for other apps are printed instead.
        Intent opened = null;
        // Drains every intent this screen has started, so a later settle does not see it again.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(screen.getPackageName())) {
                opened = started;
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                // A chooser carries the real intent in EXTRA_INTENT, and that inner intent is what
                // gets printed.
                Intent shown = started.hasExtra(Intent.EXTRA_INTENT) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
                System.out.println("(started " + (shown == started ? "" : "a chooser for ") + shown.getAction()
                        + (shown.getDataString() != null ? " " + shown.getDataString() : "")
                        + (shown.getPackage() != null ? " to " + shown.getPackage() : "")
                        + (shown.getExtras() != null ? " with " + String.join(", ", shown.getExtras().keySet()) : "") + ")");
                if (shown.hasExtra(Intent.EXTRA_STREAM)) {
                    System.out.println("(attached " + shown.getParcelableExtra(Intent.EXTRA_STREAM) + ")");
                }
            }
        }
        // Opening the new screen settles and prints that screen, so the current one is not
        // printed.
        if (opened != null) {
            open(opened);
            return;
        }
        print(screen);
    }

    private void print(Activity activity) {
        // A screen that finished itself during the step is still printed, marked "(closed)".
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        print(activity.getWindow().getDecorView(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            System.out.println("== dialog: " + shadowOf(dialog).getTitle() + "\n   " + shadowOf(dialog).getMessage());
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Toolbar is itself a ViewGroup, so it must be tested before the ViewGroup branch;
        // otherwise its title and subtitle would print as two loose TextViews.
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            System.out.println(indent + "[toolbar] " + toolbar.getTitle() + " |" + toolbar.getSubtitle());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String kind = view.getClass().getSimpleName();
            // Empty plain TextViews are skipped, but empty subclasses such as EditText or Button
            // still print, so empty input fields stay visible in the output.
            if (text.length() > 0 || !kind.equals("TextView")) {
                // Continuation lines of multi-line text are indented under their entry.
                System.out.println(indent + "[" + kind + "] " + text.toString().replace("\n", "\n" + indent + "   "));
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            System.out.println(indent + "[image " + image.getIntrinsicWidth() + " x " + image.getIntrinsicHeight() + "]");
        } else if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "[row " + (i + 1) + "]");
                print(adapter.getView(i, null, (ListView) view), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children of other groups print at the same indent; only list rows indent further.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * Depth first, this returns the first visible TextView whose whole text equals the label. It
     * does not descend into ListViews, and a hidden parent hides every child.
     */
    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth first, this returns the first ListView found, visible or not, or null if there is
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
