/*
 * Checks the merchant transaction history screen against a PaymentServer that Flow starts before
 * each test. Rows are recorded on the server's bank, the screen is launched with host extras, and
 * assertions read its list, total, detail panel, dialogs and toasts. Each launch calls
 * Flow.settle, so the screen's server answers are in place before anything is read. One test
 * reaches the private static comparator newestFirst by reflection, so renaming that field or
 * making it non-static breaks the test.
 */
package com.eldevex.microatmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eldevex.microatmsdk.data.TransactionInfoHistory;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class MATMHistoryScreenTest {

    /**
     * Reassigned before every test. Tests record rows through server.bank() and count requests
     * through server.requestCount.
     */
    private PaymentServer server;

    @Before
    public void startServer() throws Exception {
        server = Flow.start();
    }

    private MATMHistoryScreen launch(String imei) {
        // The IMEI is the only extra that varies. The other extras log in as merchant1, the
        // merchant the tests record rows for.
        Intent host = new Intent().putExtra("SUPER_MERCHANTID", "21").putExtra("MERCHANT_USERID", "merchant1")
                .putExtra("MERCHANT_PASSWORD", Flow.PASSWORD).putExtra("IMEI", imei);
        // setup() runs create, start and resume, so the screen has asked for its history before
        // settle.
        MATMHistoryScreen screen = Robolectric.buildActivity(MATMHistoryScreen.class, host).setup().get();
        Flow.settle();
        return screen;
    }

    private static String text(MATMHistoryScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysRowsAreListedNewestFirstWithTheTotalOfSuccessfulOnes() {
        // A fixed 9:00 today keeps plusHours(2) on the same date. Of the five rows (500 at 10:00
        // ok, 200 at 11:00 ok, 300 at 9:00 failed, 900 yesterday, 800 for merchant2), only the
        // first three are today's rows for merchant1.
        LocalDateTime today = LocalDate.now().atTime(9, 0);
        server.bank().record("merchant1", Flow.PAN, 2, 500, true, today.plusHours(1));
        server.bank().record("merchant1", Flow.PAN, 3, 200, true, today.plusHours(2));
        server.bank().record("merchant1", Flow.PAN, 2, 300, false, today);
        server.bank().record("merchant1", Flow.PAN, 2, 900, true, today.minusDays(1));
        server.bank().record("merchant2", Flow.PAN, 2, 800, true, today);

        MATMHistoryScreen screen = launch("356938035643809");
        ListView list = screen.findViewById(R.id.listView);
        // Newest first puts the 11:00 row of 200 at item 0 and the 9:00 row of 300 at item 2. The
        // total counts only successful rows: 500 + 200 = 700, leaving out the failed 300.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(200.0, ((TransactionInfoHistory) list.getAdapter().getItem(0)).getAmount(), 0.001);
        assertEquals(300.0, ((TransactionInfoHistory) list.getAdapter().getItem(2)).getAmount(), 0.001);
        assertEquals("Total: 700.00", text(screen, R.id.totalView));

        // performItemClick with a null view needs only the position. Row 0 is the type 3 row,
        // which the detail panel shows as "Credit".
        list.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detailLayout).getVisibility());
        assertEquals("200.00", text(screen, R.id.amountView));
        assertEquals("Credit", text(screen, R.id.typeView));
        // Back while the details are open hides the panel and must not finish the screen.
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, screen.findViewById(R.id.detailLayout).getVisibility());
        assertTrue(!screen.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsWithEqualOrMissingTimestampsSortAndShowNoLeftoverDetails() throws Exception {
        // A single row gives a known first item whose detail shows a bank name, which the later
        // click must clear.
        server.bank().record("merchant1", Flow.PAN, 2, 500, true, LocalDate.now().atTime(9, 0));
        MATMHistoryScreen screen = launch("356938035643809");
        ListView list = screen.findViewById(R.id.listView);
        TransactionInfoHistory row = (TransactionInfoHistory) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        assertEquals("Stand-in Bank", text(screen, R.id.bankView));

        // Gson fills only the named fields, so same carries just the timestamp and undated has an
        // amount but no timestamp.
        TransactionInfoHistory same = new Gson().fromJson("{\"transactionTimestamp\":\"" + row.getTransactionTimestamp() + "\"}", TransactionInfoHistory.class);
        TransactionInfoHistory undated = new Gson().fromJson("{\"amount\":200}", TransactionInfoHistory.class);
        Field field = MATMHistoryScreen.class.getDeclaredField("newestFirst");
        field.setAccessible(true);
        Comparator<TransactionInfoHistory> newestFirst = (Comparator<TransactionInfoHistory>) field.get(null);
        // Equal timestamps compare as 0, and a dated row sorts before an undated one (-1), so rows
        // with missing timestamps go to the end instead of failing the sort.
        assertEquals(0, newestFirst.compare(row, same));
        assertEquals(-1, newestFirst.compare(row, undated));

        ((ArrayAdapter<TransactionInfoHistory>) list.getAdapter()).add(undated);
        list.performItemClick(null, 1, 0);
        assertEquals("200.00", text(screen, R.id.amountView));
        // The empty bank text shows that the detail panel resets fields the new row lacks, rather
        // than keeping the previous row's bank.
        assertEquals("", text(screen, R.id.bankView));
    }

    @Test
    public void aCustomRangeEndingBeforeItStartsIsRefusedWithoutARequest() {
        MATMHistoryScreen screen = launch("356938035643809");
        ((RadioButton) screen.findViewById(R.id.customRangeOption)).performClick();
        // The true listener sets the range start (the 10th) and the false one sets the end (the
        // 2nd), so the end falls before the start.
        new DateSetListener(screen, true).onDateSet(null, 2026, 11, 10);
        new DateSetListener(screen, false).onDateSet(null, 2026, 11, 2);
        // Counted before the click, so only requests caused by the refresh are compared.
        int before = server.requestCount("/101");
        screen.findViewById(R.id.refreshButton).performClick();
        Flow.settle();
        assertEquals(screen.getString(R.string.invalidDateRange), Flow.dialogText());
        assertEquals(before, server.requestCount("/101"));
    }

    @Test
    public void noTransactionsShowTheNoHistoryMessage() {
        // No rows are recorded here, so the history comes back empty.
        launch("356938035643809");
        assertEquals(Flow.app().getString(R.string.noHistoryMessage), Flow.dialogText());
    }

    @Test
    public void aMissingImeiClosesTheScreen() {
        // An empty IMEI closes the screen at launch, with the toast as the only message.
        assertTrue(launch("").isFinishing());
        assertEquals("Invalid IMEI", ShadowToast.getTextOfLatestToast());
    }
}
