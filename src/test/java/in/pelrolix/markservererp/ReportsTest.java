/*
 * Robolectric tests that drive the main menu's report screens through helpers inherited from
 * AppScreens. Each test taps a menu button and takes the screen it opens. It then reads rows and
 * footer labels as text and recomputes totals from the rows to check what the screen shows.
 * Amounts in "Dr."/"Cr." form become signed numbers, with Dr. negative and Cr. positive, so sums
 * can be compared with footers. One test points the shared connection string in gvVar.gv at a
 * closed port, so screens opened after that see a database they cannot reach.
 */
package in.pelrolix.markservererp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.datastructure.jfLedgerList_CustomAdapter;
import in.pelrolix.markservererp.helper.gvVar;
import in.pelrolix.markservererp.layouts.Ms_MainActivity;
import in.pelrolix.markservererp.layouts.Ms_MainMenu;
import in.pelrolix.markservererp.layouts.jfLedgerDetails;
import in.pelrolix.markservererp.layouts.jfLedgerSummaryRv;
import in.pelrolix.markservererp.layouts.jfOutSummaryRV;
import in.pelrolix.markservererp.layouts.jfRegisterDetails;
import in.pelrolix.markservererp.layouts.jfRegisterMonthly;
import in.pelrolix.markservererp.layouts.jfStockDetails;
import in.pelrolix.markservererp.layouts.jfStockListSummaryRV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

public class ReportsTest extends AppScreens {


    /**
     * Turns a ledger amount label into a signed number by cutting off its first three characters
     * before parsing. An empty label gives 0, a "Dr." prefix makes the value negative and anything
     * else leaves it positive. For example, "Dr. 150.00" gives -150.0 and "Cr. 75.50" gives 75.5.
     */
    private static double signed(String amount) {
        return amount.isEmpty() ? 0 : (amount.startsWith("Dr.") ? -1 : 1) * Double.parseDouble(amount.substring(3).trim());
    }

    /**
     * Each of the six unbuilt reports must raise the same notice, and that dialog is dismissed
     * before the next button is tapped. Then, with no active network, a ledger button must only
     * warn and must start no screen.
     */
    @Test
    public void comingSoonButtonsShowTheirNoticeAndNoNetworkOpensNothing() {
        Ms_MainMenu menu = mainMenu();
        for (int button : new int[]{R.id.butTrialBalance, R.id.butProfitAndLoss, R.id.butsalespendingorder,
                R.id.butpurchasependingorder, R.id.butstockreorder, R.id.cmdstocksubcategory}) {
            menu.findViewById(button).performClick();
            assertEquals("Coming soon..: Under construction \nContact Administrator", alertText());
            latestAlert().dismiss();
        }
        // With the active network set to null, the connectivity check finds no connection, so the
        // ledger button must stop at the warning.
        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        menu.findViewById(R.id.cmdLedgerDebtors).performClick();
        assertEquals("Internet Connection Error: Please connect to working Internet connection", alertText());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * For each ledger group this checks the caption and the sign prefix of one known ledger. It
     * then checks that the footer equals the sum of the signed row amounts, shown as Dr. when the
     * sum is negative and Cr. otherwise.
     */
    @Test
    public void ledgersOfEveryGroupShowDrCrOrNothingAndTotalTheSignedAmounts() {
        Ms_MainMenu menu = mainMenu();
        // Each entry holds the caption expected for a group, one ledger in that group, and the
        // prefix its amount must carry; an empty prefix means the amount label itself must be
        // empty.
        String[][] groups = {{"Debtors Group", "Deshmukh Enterprises", ""}, {"Creditor Group", "Jain Steel Traders", "Cr."},
                {"Bank/Cash Group", "Deccan Co-operative Bank", "Dr."}, {"Other Group", "Capital A/c", "Cr."}};
        int[] buttons = {R.id.cmdLedgerDebtors, R.id.cmdsupledger, R.id.cmdLedgerCashBank, R.id.cmdLedgerOther};
        for (int g = 0; g < buttons.length; g++) {
            jfLedgerSummaryRv ledgers = tap(menu, buttons[g], jfLedgerSummaryRv.class);
            assertEquals(groups[g][0], text(ledgers.getWindow().getDecorView(), R.id.lbldisledgergrpcaption));
            double total = 0;
            for (int i = 0; i < rows(ledgers, R.id.recycler_view); i++) {
                View ledger = row(ledgers, R.id.recycler_view, i);
                String amount = text(ledger, R.id.Fld_s_02_LL);
                total += signed(amount);
                if (text(ledger, R.id.Fld_s_01_LL).equals(groups[g][1])) {
                    assertTrue(amount, groups[g][2].isEmpty() ? amount.isEmpty() : amount.startsWith(groups[g][2] + " "));
                }
            }
            String footer = text(ledgers.getWindow().getDecorView(), R.id.lbl_LedB_TotalFinal);
            // The footer follows the same sign rule as signed, with a space before the number: a
            // total of -1200.5 must read "Dr. 1200.50", while a total of zero or more reads "Cr.
            // ...".
            assertEquals(String.format(total < 0 ? "Dr. %.2f" : "Cr. %.2f", Math.abs(total)), footer);
        }
    }

    /**
     * Running the adapter's filter step alone must leave the shown rows unchanged. A search for
     * "kulk" then narrows the list to one ledger and clearing the search restores four. The
     * remaining row opens its voucher list, and the running balance is rechecked row by row.
     */
    @Test
    public void ledgerSearchNarrowsAndARowOpensItsVouchersWithRunningBalance() throws Exception {
        jfLedgerSummaryRv debtors = tap(mainMenu(), R.id.cmdLedgerDebtors, jfLedgerSummaryRv.class);
        // The adapter field and the protected performFiltering are reached by reflection. This
        // computes a filter result without the publishing step that replaces the list.
        Filter filter = ((jfLedgerList_CustomAdapter) ReflectionHelpers.getField(debtors, "mAdapter")).getFilter();
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "kulk"));
        // Four rows must still be shown, so computing a filter result alone does not change what
        // the recycler view displays.
        assertEquals("the filter's worker thread changed the shown list", 4, rows(debtors, R.id.recycler_view));
        search(debtors, "kulk", 1);
        search(debtors, "", 4);
        search(debtors, "kulk", 1);
        // After the last search only one row is shown, so row 0 is the matching ledger.
        row(debtors, R.id.recycler_view, 0).performClick();
        jfLedgerDetails ledger = next(debtors, jfLedgerDetails.class);
        assertEquals("Kulkarni Builders", ledger.getTitle().toString());
        View opening = row(ledger, android.R.id.list, 0);
        // The opening row has a debit of 6500.00 and an empty credit, and its running balance
        // already carries the Dr. mark.
        assertEquals("Opening Balance 6500.00  Dr.6500.00", text(opening, R.id.led_Account) + " " + text(opening, R.id.led_debit)
                + " " + text(opening, R.id.led_credit) + " " + text(opening, R.id.led_cumamount));
        // Debits and credits build up across all rows, including the opening row, so each row's
        // balance must equal balance(credit - debit) so far. For example, a 6500 debit and a 2000
        // credit give "Dr.4500.00".
        double debit = 0, credit = 0;
        for (int i = 0; i < rows(ledger, android.R.id.list); i++) {
            View voucher = row(ledger, android.R.id.list, i);
            debit += text(voucher, R.id.led_debit).isEmpty() ? 0 : Double.parseDouble(text(voucher, R.id.led_debit));
            credit += text(voucher, R.id.led_credit).isEmpty() ? 0 : Double.parseDouble(text(voucher, R.id.led_credit));
            assertEquals(balance(credit - debit), text(voucher, R.id.led_cumamount));
        }
        // At least one row must carry a credit, so the check covers more than the opening debit.
        assertTrue(credit > 0);
        View footer = ledger.getWindow().getDecorView();
        // The footer shows total debit and total credit to two decimals, followed by the closing
        // balance in the Dr./Cr. form with no space.
        assertEquals(String.format("%.2f %.2f ", debit, credit) + balance(credit - debit), text(footer, R.id.lbldisleddeb)
                + " " + text(footer, R.id.lbldisledcre) + " " + text(footer, R.id.lbldisledcumbal));
    }

    /**
     * Formats a signed balance as "Dr.x" when it is negative and "Cr.x" otherwise, without the
     * space used by ledger summary footers; -4500 gives "Dr.4500.00".
     */
    private static String balance(double signed) {
        return String.format(signed < 0 ? "Dr.%.2f" : "Cr.%.2f", Math.abs(signed));
    }

    /**
     * Each register must list twelve months whose amounts add up to the footer, and the last month
     * with an amount is clicked. For every register except journals, this opens vouchers whose
     * amounts add up to that month's figure, while journals open nothing. Afterwards the server
     * must report no open sessions.
     */
    @Test
    public void registersListMonthsAndAMonthOpensItsVouchersButNotForJournals() throws Exception {
        Ms_MainMenu menu = mainMenu();
        int[] buttons = {R.id.cmdsalesregister, R.id.cmdpurchaseregister, R.id.cmdregisterreceipt, R.id.cmdregisterpayments,
                R.id.cmddebitnotelist, R.id.cmdcreditnotelist, R.id.cmdlistjournal};
        for (int button : buttons) {
            jfRegisterMonthly months = tap(menu, button, jfRegisterMonthly.class);
            assertEquals(12, rows(months, android.R.id.list));
            // This stays -1 unless some month has an amount, and otherwise ends as the index of
            // the last such month, which is the one clicked below.
            int withVouchers = -1;
            double total = 0;
            for (int i = 0; i < 12; i++) {
                String amount = text(row(months, android.R.id.list, i), R.id.f5);
                if (!amount.isEmpty()) {
                    total += Double.parseDouble(amount);
                    withVouchers = i;
                }
            }
            // At least one month must have an amount, because the click below needs a real row
            // index.
            assertTrue(withVouchers >= 0);
            assertEquals(String.format("%.2f", total), text(months.getWindow().getDecorView(), R.id.lblfinaltotal));

            ListView list = months.findViewById(android.R.id.list);
            View month = row(months, android.R.id.list, withVouchers);
            // The row is clicked through the ListView so that its item click listener gets the
            // position; the month index is passed as both position and id.
            list.performItemClick(month, withVouchers, withVouchers);
            Intent started = shadowOf(months).getNextStartedActivity();
            if (button == R.id.cmdlistjournal) {
                assertNull(started);
                continue;
            }
            jfRegisterDetails vouchers = open(jfRegisterDetails.class, started);
            double sum = 0;
            for (int i = 0; i < rows(vouchers, android.R.id.list); i++) {
                sum += Double.parseDouble(text(row(vouchers, android.R.id.list, i), R.id.txt_Amount));
            }
            // The month's amount label must equal the voucher sum to two decimals, which ties the
            // monthly screen to its detail screen.
            assertEquals(text(month, R.id.f5), String.format("%.2f", sum));
            assertTrue(text(vouchers.getWindow().getDecorView(), R.id.lbldisledcumbal).contains(String.format("%.2f", sum)));
        }
        // Open sessions get up to 100 polls of 20 ms each, about two seconds, to reach zero before
        // the final check.
        for (int i = 0; i < 100 && server.openSessions() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("connections left open", 0, server.openSessions());
    }

    /**
     * While the database can be reached, this opens one detail screen of each report kind and
     * keeps their intents. It then points the connection string at a closed port. After that, each
     * summary screen and each kept detail intent, once started, must show the cannot-connect
     * alert.
     */
    @Test
    public void everyReportSaysSoWhenTheCompanyDatabaseCannotBeReached() throws Exception {
        Ms_MainMenu menu = mainMenu();
        jfLedgerSummaryRv ledgers = tap(menu, R.id.cmdLedgerDebtors, jfLedgerSummaryRv.class);
        row(ledgers, R.id.recycler_view, 0).performClick();
        jfStockListSummaryRV stock = tap(menu, R.id.cmdstockclosing, jfStockListSummaryRV.class);
        row(stock, R.id.recycler_view, 0).performClick();
        jfRegisterMonthly months = tap(menu, R.id.cmdsalesregister, jfRegisterMonthly.class);
        ((ListView) months.findViewById(android.R.id.list)).performItemClick(row(months, android.R.id.list, 0), 0, 0);
        jfOutSummaryRV creditors = tap(menu, R.id.cmdoutstandingsuppliers, jfOutSummaryRV.class);
        row(creditors, R.id.recycler_view, 0).performClick();
        // The detail intents are captured now, while there are rows to click, and are started only
        // after the connection string changes.
        Intent[] details = {shadowOf(ledgers).getNextStartedActivity(), shadowOf(stock).getNextStartedActivity(),
                shadowOf(months).getNextStartedActivity(), shadowOf(creditors).getNextStartedActivity()};

        int port;
        // Binding port 0 takes a free port from the system. Closing the socket straight away
        // leaves nothing listening there, so a connection to that port is expected to be refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Report screens opened from here on read this shared connection string and so target the
        // closed port.
        gvVar.gv.set_SqlServerConStr("jdbc:jtds:sqlserver://127.0.0.1:" + port + ";databaseName=[MS_SagarHW];");
        for (int button : new int[]{R.id.cmdoutstandingdebtors, R.id.cmdLedgerDebtors, R.id.cmdsalesregister, R.id.cmdstockclosing}) {
            menu.findViewById(button).performClick();
            opensAndSaysItCannotConnect(shadowOf(menu).getNextStartedActivity());
        }
        for (Intent detail : details) {
            opensAndSaysItCannotConnect(detail);
        }
    }

    /**
     * Starts the activity named in the intent and requires a new alert, not the one shown before,
     * with the cannot-connect text. The class name is passed as the assertion message, so a
     * failing screen names itself.
     */
    private static void opensAndSaysItCannotConnect(Intent screen) throws Exception {
        AlertDialog before = latestAlert();
        open(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen);
        assertNotSame(screen.getComponent().getClassName(), before, latestAlert());
        assertEquals("Unable to connect server ...: Please connect after some time...", alertText());
    }

    /**
     * The closing stock list shows four items with a unit total in its footer, and searching "tmt"
     * leaves one item, which opens its movements. Each movement must be either inward or outward,
     * and the running stock is inward minus outward. The footer must read 4450 in, 1350 out and
     * 3100 left.
     */
    @Test
    public void closingStockListsItemsAndARowOpensItsMovements() throws Exception {
        jfStockListSummaryRV stock = tap(mainMenu(), R.id.cmdstockclosing, jfStockListSummaryRV.class);
        assertEquals(4, rows(stock, R.id.recycler_view));
        assertEquals("3100 (Kg)", text(row(stock, R.id.recycler_view, 2), R.id.Fld_s_02_LL));
        assertEquals("Total Units : 3287.00", text(stock.getWindow().getDecorView(), R.id.lblTotalStockUnits));
        search(stock, "tmt", 1);
        row(stock, R.id.recycler_view, 0).performClick();
        jfStockDetails moves = next(stock, jfStockDetails.class);
        assertEquals(" TMT Bar 12 mm", ((Toolbar) moves.findViewById(R.id.toolbar)).getTitle().toString());
        double inward = 0, outward = 0;
        for (int i = 0; i < rows(moves, android.R.id.list); i++) {
            View move = row(moves, android.R.id.list, i);
            String in = text(move, R.id.led_debit);
            String out = text(move, R.id.led_credit);
            // Exactly one of the two columns is filled, so no row counts as both an inward and an
            // outward move.
            assertTrue(in.isEmpty() != out.isEmpty());
            inward += in.isEmpty() ? 0 : Double.parseDouble(in);
            outward += out.isEmpty() ? 0 : Double.parseDouble(out);
            assertEquals(String.format("%.2f", inward - outward), text(move, R.id.led_cumamount));
        }
        View footer = moves.getWindow().getDecorView();
        assertEquals("4450.00 1350.00 3100.00", text(footer, R.id.lbldisleddeb) + " " + text(footer, R.id.lbldisledcre)
                + " " + text(footer, R.id.lbldisledcumbal));
    }

    /**
     * The call button first asks for the phone permission, and a denial is answered with a toast.
     * Once the permission is granted, the same button starts a call intent for the care number.
     */
    @Test
    public void customerCareCallsOncePermittedAndSaysSoWhenNot() {
        Ms_MainActivity login = open(Ms_MainActivity.class, null);
        login.findViewById(R.id.cmdcallCustomerCare).performClick();
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // Feeds back request code 112 with a single denied result for the permission that was
        // asked for.
        login.onRequestPermissionsResult(112, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("The app was not allowed to call.", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Clears the earlier started activities so that the next read returns the call intent.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.cmdcallCustomerCare).performClick();
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100199", call.getDataString());
    }
}
