package in.pelrolix.markservererp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.Others.xNextActivity;
import in.pelrolix.markservererp.Others.zSmsMain;
import in.pelrolix.markservererp.helper.Out_Email_Pdf_Preview;
import in.pelrolix.markservererp.helper.gvVar;
import in.pelrolix.markservererp.layouts.jfOutDetails_Creditors;
import in.pelrolix.markservererp.layouts.jfOutDetails_Debtors_A;
import in.pelrolix.markservererp.layouts.jfOutDetails_Debtors_B;
import in.pelrolix.markservererp.layouts.jfOutSummaryRV;
import in.pelrolix.markservererp.layouts.jfTemp;
import in.pelrolix.markservererp.layouts.jfloadunload;
import in.pelrolix.markservererp.layouts.zTabsOutstanding;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Walks the outstanding-dues screens from the main menu: the debtor and creditor summaries, one
 * creditor's bills, and for the third debtor the three tabs and the contact actions on the
 * Whatsapp tab. Each test signs in afresh through AppScreens. Order matters because state is
 * shared through statics: the Details tab writes the reminder PDF and stores its path in gvVar,
 * and Pdf Preview, the Whatsapp tab and jfloadunload all read that path, so the helpers open
 * Details first. Contact lookups succeed only when the PhoneBook provider is registered.
 */
public class OutstandingTest extends AppScreens {
    /**
     * The permissions a debtor row asks for before it opens the tabs; granting all of them up
     * front lets the row open the tabs directly.
     */
    static final String[] DEBTOR_PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Signs in again and opens the summary behind the given main menu button, so every call starts
     * from a new session.
     */
    private static jfOutSummaryRV summary(int button) {
        return tap(mainMenu(), button, jfOutSummaryRV.class);
    }


    /** The Patil Constructions tabs, with the permissions granted. */
    private static zTabsOutstanding patilTabs() {
        // Granted before the click. Without them the row opens the system permission request
        // instead, as the permissions test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DEBTOR_PERMISSIONS);
        jfOutSummaryRV debtors = summary(R.id.cmdoutstandingdebtors);
        // Position 2 is the debtor whose bills and contacts the later tests check.
        row(debtors, R.id.recycler_view, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(debtors, zTabsOutstanding.class);
    }

    @Test
    public void debtorsSummaryTotalsTheRowsAndSearchNarrowsThem() throws Exception {
        jfOutSummaryRV debtors = summary(R.id.cmdoutstandingdebtors);
        assertEquals(3, rows(debtors, R.id.recycler_view));
        // Adds up the amounts each row shows and expects the footer total to match, formatted with
        // two decimals.
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            sum += Double.parseDouble(text(row(debtors, R.id.recycler_view, i), R.id.Fld_s_02_LL));
        }
        assertEquals(String.format("Rs. %.2f", sum), text(debtors.getWindow().getDecorView(), R.id.lblTotalOutstanding));
        assertEquals("Rs. 112250.00", String.format("Rs. %.2f", sum));

        // The lowercase query must match the one capitalized debtor name checked below; clearing
        // the query then brings back all three rows.
        search(debtors, "patil", 1);
        assertEquals("Patil Constructions", text(row(debtors, R.id.recycler_view, 0), R.id.Fld_s_01_LL));
        search(debtors, "", 3);
        assertEquals(3, rows(debtors, R.id.recycler_view));
    }

    @Test
    public void creditorRowOpensItsBills() {
        jfOutSummaryRV creditors = summary(R.id.cmdoutstandingsuppliers);
        row(creditors, R.id.recycler_view, 1).performClick();
        jfOutDetails_Creditors bills = next(creditors, jfOutDetails_Creditors.class);
        assertEquals(1, rows(bills, android.R.id.list));
        View bill = row(bills, android.R.id.list, 0);
        // Joins five columns of the single bill. The balance is the amount less the part paid,
        // 64000.00 - 30000.00 = 34000.00, which is also the footer total.
        assertEquals("PB/2207 64000.00 30000.00 34000.00 40", text(bill, R.id.C_out_Inv_No) + " " + text(bill, R.id.C_out_Amt)
                + " " + text(bill, R.id.C_out_paid_amt) + " " + text(bill, R.id.C_out_bal_Amt) + " " + text(bill, R.id.C_out_days_Pen));
        assertEquals("Rs. 34000.00", text(bills.getWindow().getDecorView(), R.id.lbl_CreSum_AmountTotal));
    }

    @Test
    public void amountsLoadWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // A German default locale writes decimals with a comma, so each loader must still read the
        // server's amounts. The checks below count the rows each screen loads under that locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(3, rows(summary(R.id.cmdoutstandingdebtors), R.id.recycler_view));
            jfOutSummaryRV creditors = summary(R.id.cmdoutstandingsuppliers);
            row(creditors, R.id.recycler_view, 1).performClick();
            assertEquals(1, rows(next(creditors, jfOutDetails_Creditors.class), android.R.id.list));
            assertEquals(2, rows(tab(patilTabs(), "Details", jfOutDetails_Debtors_A.class), android.R.id.list));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails,
            // which keeps later tests unaffected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void debtorRowOpensTabsOnlyOncePermissionsAreGranted() {
        jfOutSummaryRV debtors = summary(R.id.cmdoutstandingdebtors);
        row(debtors, R.id.recycler_view, 2).performClick();
        // Without the permissions, the first click starts the system permission request rather
        // than the tabs.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(debtors).getNextStartedActivity().getAction());
        String[] asked = shadowOf(debtors).getLastRequestedPermission().requestedPermissions;

        // A denial for request code 1 starts nothing.
        debtors.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(debtors).getNextStartedActivity());

        // The application grant and a granted result are both supplied before the tabs are
        // expected to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        debtors.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        zTabsOutstanding tabs = next(debtors, zTabsOutstanding.class);
        // The title carries a leading space before the debtor name.
        assertEquals(" Patil Constructions", ((Toolbar) tabs.findViewById(R.id.toolbar)).getTitle().toString());
        // Each tab tag must start the activity class named beside it.
        String[][] expected = {{"Details", jfOutDetails_Debtors_A.class.getName()},
                {"Pdf Preview", Out_Email_Pdf_Preview.class.getName()}, {"Whatsapp", jfOutDetails_Debtors_B.class.getName()}};
        for (String[] tab : expected) {
            Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tab[0])).getContentAsIntent();
            assertEquals(tab[1], content.getComponent().getClassName());
        }
    }

    @Test
    public void detailsTabListsBillsAndWritesTheReminderPdf() throws Exception {
        jfOutDetails_Debtors_A details = tab(patilTabs(), "Details", jfOutDetails_Debtors_A.class);
        assertEquals(2, rows(details, android.R.id.list));
        // Row 0 is overdue, so its overdue and paid sections show and its credit-days section is
        // hidden; row 1, still within credit, shows the reverse.
        View overdue = row(details, android.R.id.list, 0);
        assertEquals("INV/1041", text(overdue, R.id.Out_Inv_No));
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.LyOverDue).getVisibility());
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.LyPaid).getVisibility());
        assertEquals(View.GONE, overdue.findViewById(R.id.LyCrDays).getVisibility());
        View withinCredit = row(details, android.R.id.list, 1);
        assertEquals(View.VISIBLE, withinCredit.findViewById(R.id.LyCrDays).getVisibility());
        assertEquals(View.GONE, withinCredit.findViewById(R.id.LyOverDue).getVisibility());
        assertEquals(View.GONE, withinCredit.findViewById(R.id.LyPaid).getVisibility());
        // The overdue balance is red. Feeding that same view back as convertView for row 1 must
        // reset the colour, so a recycled row does not keep the red.
        assertEquals(Color.RED, ((TextView) overdue.findViewById(R.id.Out_Bal_Amt)).getCurrentTextColor());
        ListView list = details.findViewById(android.R.id.list);
        View reused = list.getAdapter().getView(1, overdue, list);
        assertNotEquals(Color.RED, ((TextView) reused.findViewById(R.id.Out_Bal_Amt)).getCurrentTextColor());
        // The footer totals: all balances, and the overdue part of them.
        assertEquals("44250.00", text(details.getWindow().getDecorView(), R.id.lblDebFinal));
        assertEquals("28500.00", text(details.getWindow().getDecorView(), R.id.lblDebOverDue));

        // The PDF lands in the app's files directory, and its absolute path is the one stored in
        // gvVar for the other tabs.
        File pdf = new File(details.getFilesDir(), "outstanding.pdf");
        assertEquals(pdf.getAbsolutePath(), gvVar.gv.get_OutstandingWhatsappFileName());
        // PDFBox extracts the text, so the check needs no knowledge of the layout. It expects the
        // seller and debtor names, the address, the heading, both bill numbers, both totals and
        // the bank account line.
        String text = new PDFTextStripper().getText(Loader.loadPDF(pdf));
        for (String expected : new String[]{"Sagar Hardware & Paints", "Patil Constructions", "Plot 12, Kothrud",
                "Payment Reminder", "INV/1041", "INV/1077", "44250.00", "28500.00", "A/c No: 004512300987"}) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }
    }

    @Test
    public void detailsOfAnAccountWithoutCompanyRowsSayTheyCannotLoad() {
        // Signing in first sets up the company connection. Account 999 then has no rows, and the
        // screen reports this as a server it cannot reach.
        mainMenu();
        open(jfOutDetails_Debtors_A.class, new Intent().putExtra("acctid_id", "999")
                .putExtra("account_name", "Nobody").putExtra("input_Report_type", "Debtors"));
        assertEquals("Unable to connect server ...: Please connect after some time...", alertText());
    }

    @Test
    public void pdfPreviewShowsThePagesOnceTheDetailsTabMadeThem() {
        // Clears the stored path so the preview tab finds no PDF until Details runs.
        gvVar.gv.set_OutstandingWhatsappFileName("");
        zTabsOutstanding tabs = patilTabs();
        Out_Email_Pdf_Preview early = tab(tabs, "Pdf Preview", Out_Email_Pdf_Preview.class);
        // No page images and one message.
        assertArrayEquals(new int[]{0, 1}, pageViews(early));

        // Opening Details writes the PDF. Reopening the preview tab resumes it, and the two-bill
        // reminder renders as one page.
        tab(tabs, "Details", jfOutDetails_Debtors_A.class);
        Out_Email_Pdf_Preview preview = tab(tabs, "Pdf Preview", Out_Email_Pdf_Preview.class);
        assertEquals(1, pageViews(preview)[0]);
    }

    /** {pages shown, messages shown} */
    private static int[] pageViews(Out_Email_Pdf_Preview preview) {
        // Follows the view tree that Out_Email_Pdf_Preview builds: the content frame holds a
        // ScrollView, whose only child is the page list.
        LinearLayout pages = (LinearLayout) ((ScrollView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        int images = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            images += pages.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        // Children that are not images are the text messages.
        return new int[]{images, pages.getChildCount() - images};
    }

    /** The Whatsapp tab of Patil Constructions, after the Details tab made the PDF. */
    private static jfOutDetails_Debtors_B contactsTab() {
        // Details must run first so that the PDF the contact actions share exists.
        zTabsOutstanding tabs = patilTabs();
        tab(tabs, "Details", jfOutDetails_Debtors_A.class);
        return tab(tabs, "Whatsapp", jfOutDetails_Debtors_B.class);
    }

    /**
     * Taps a button inside a contact row and returns the activity it started, or null when it
     * started nothing.
     */
    private static Intent tapInRow(jfOutDetails_Debtors_B contacts, int position, int button) {
        row(contacts, R.id.recycler, position).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(contacts).getNextStartedActivity();
    }

    /** The device's contacts app, knowing one number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts requires android.permission.READ_CONTACTS");
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // A phone lookup URI ends with the number being looked up.
            if (uri.getLastPathSegment().equals("919822000101")) {
                cursor.addRow(new Object[]{"Rahul Patil"});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void whatsappTabSharesThePdfToAKnownContact() throws Exception {
        // Registering the provider lets the first contact's number be found, so the Whatsapp
        // button shares instead of offering to add a contact.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        jfOutDetails_Debtors_B contacts = contactsTab();
        assertEquals("Patil Constructions", text(contacts.getWindow().getDecorView(), R.id.Oem_txt_Debtors_CoName));
        assertEquals("27AAHFP3310K1Z2", text(contacts.getWindow().getDecorView(), R.id.Oem_txt_Debtors_CoGSTNO));
        assertEquals(2, rows(contacts, R.id.recycler));
        assertEquals("Mr.Rahul Patil", text(row(contacts, R.id.recycler, 0), R.id.Oem_txt_ContactNameMerged));

        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent chooser = tapInRow(contacts, 0, R.id.btn_whatsapps);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        // The jid is the full international number followed by @s.whatsapp.net.
        assertEquals("919822000101@s.whatsapp.net", share.getStringExtra("jid"));
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider URI under share/, the cache folder that
        // FileUtils.getAppPath returns, not the file in the files directory.
        assertEquals("content://com.telmetor.erpmarkserver.provider/share/outstanding.pdf", pdf.toString());
        // Reading through the provider must give the same bytes as the PDF that Details wrote, so
        // the shared file is a full copy.
        try (InputStream in = contacts.getContentResolver().openInputStream(pdf)) {
            assertArrayEquals(Files.readAllBytes(new File(contacts.getFilesDir(), "outstanding.pdf").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void withoutContactsAndCallPermissionsWhatsappAndEmailShareAndCallSaysSo() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        jfOutDetails_Debtors_B contacts = contactsTab();
        // Permissions are revoked after the tabs are open, so each button meets them at the moment
        // it is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        Intent share = tapInRow(contacts, 0, R.id.btn_whatsapps).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("application/pdf", share.getType());
        Intent mail = tapInRow(contacts, 0, R.id.btn_singleemail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"rahul@patilconstructions.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Calling needs CALL_PHONE, so the tap starts nothing and explains why in a toast.
        assertNull(tapInRow(contacts, 0, R.id.btn_call));
        assertEquals("The app was not allowed to call.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsappToANumberNotInContactsOffersToAddIt() {
        jfOutDetails_Debtors_B contacts = contactsTab();
        // With no provider registered the lookup finds nothing, so the tap starts nothing and asks
        // whether to add the contact.
        assertNull(tapInRow(contacts, 0, R.id.btn_whatsapps));
        assertEquals("Add Contact Co Name : ", shadowOf(latestAlert()).getTitle().toString());
        // Accepting opens the contacts insert screen, filled in with the contact's name, phone and
        // email.
        latestAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent insert = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Rahul Patil", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("919822000101", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("rahul@patilconstructions.example", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void emailCallSmsAndNextReachTheContact() {
        jfOutDetails_Debtors_B contacts = contactsTab();
        Intent mail = tapInRow(contacts, 0, R.id.btn_singleemail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"rahul@patilconstructions.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail carries a fixed subject, a body quoting the overdue sum, and the shared PDF as
        // an attachment.
        assertEquals("Re : Outstanding Dues", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("a sum of Rs.28500.00 remains overdue"));
        assertEquals("content://com.telmetor.erpmarkserver.provider/share/outstanding.pdf",
                mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        Intent call = tapInRow(contacts, 0, R.id.btn_call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call dials the ten-digit number, without the country prefix that the Whatsapp jid
        // uses.
        assertEquals("tel:9822000101", call.getDataString());

        // Declares SMS support and makes subscription 1 the default. zSmsMain's
        // getSmsManagerForSubscriptionId(getDefaultSmsSubscriptionId()) then resolves to the
        // manager read back below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1);
        // The second contact's SMS button; the third child of the form is the Send button.
        zSmsMain sms = open(zSmsMain.class, tapInRow(contacts, 1, R.id.btn_sms));
        ((ViewGroup) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).getLastSentMultipartTextMessageParams();
        assertEquals("9822000102", sent.getDestinationAddress());
        // The parts are joined because divideMessage may split the text. The message must hold the
        // totals header and the bank details.
        String message = String.join("", sent.getParts());
        assertTrue(message, message.contains("Total Outstanding : Rs.44250.00\nOver Due Amount: Rs.28500.00"));
        assertTrue(message, message.contains("A/c No: 004512300987"));

        // Next lists the contacts the tab loaded, which xNextActivity reads from the static list.
        contacts.findViewById(R.id.next).performClick();
        xNextActivity next = next(contacts, xNextActivity.class);
        assertEquals(2, next.getListAdapter().getCount());
        // Each row is the name, designation and mobile number on separate lines, followed by the
        // email.
        assertTrue(next.getListAdapter().getItem(1).toString().startsWith("Ms.Sneha Joshi\nAccountant\n9822000102"));
    }

    @Test
    public void withoutNetworkWhatsappAndEmailStartNothing() {
        jfOutDetails_Debtors_B contacts = contactsTab();
        // With no active network, ConnectionDetector reports false.
        shadowOf(contacts.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(tapInRow(contacts, 0, R.id.btn_whatsapps));
        assertEquals("Internet Connection Error: Please connect to working Internet connection", alertText());
        // Dismissed so the next check sees a fresh alert from the email button.
        latestAlert().dismiss();
        assertNull(tapInRow(contacts, 0, R.id.btn_singleemail));
        assertTrue(latestAlert().isShowing());
    }

    @Test
    public void loadUnloadCopiesThePdfToTheShareFolderAndTempShowsTheNumber() {
        // Details runs first, so there is a PDF to copy.
        tab(patilTabs(), "Details", jfOutDetails_Debtors_A.class);
        Intent intent = new Intent().putExtra("input_MobNo", "9822000101");
        // Opening jfloadunload copies the stored PDF into the cache share folder and reports
        // Success= with the copy's path.
        open(jfloadunload.class, intent);
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share/outstanding.pdf");
        assertEquals("Success=" + copy.getAbsolutePath(), shadowOf(latestAlert()).getMessage().toString());
        jfloadunload loadunload = open(jfloadunload.class, intent);
        // Sharing the copy directly starts a chooser for an application/pdf stream served through
        // the FileProvider.
        loadunload.Whatsapp_Final_Shotout("919822000101", copy.getAbsolutePath());
        Intent share = shadowOf(loadunload).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals("content://com.telmetor.erpmarkserver.provider/share/outstanding.pdf", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Pointing the stored path at a file that does not exist makes the copy report Error= with
        // that path.
        gvVar.gv.set_OutstandingWhatsappFileName(new File(copy.getParentFile(), "missing.pdf").getAbsolutePath());
        open(jfloadunload.class, intent);
        assertEquals("Error=" + gvVar.gv.get_OutstandingWhatsappFileName(), shadowOf(latestAlert()).getMessage().toString());

        // jfTemp shows its input_MobNo extra in an alert.
        open(jfTemp.class, intent);
        assertEquals("9822000101", shadowOf(latestAlert()).getMessage().toString());
    }
}
