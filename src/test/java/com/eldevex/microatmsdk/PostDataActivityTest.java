/*
 * Runs transactions through PostDataActivity, with DeviceSdk as the card reader and a
 * PaymentServer bank behind it. Flow.transaction builds the intent from a transaction type,
 * amount, card PAN and the PINs the holder will type. Flow.post runs the screen and returns its
 * result intent. Balances are read from server.bank() to confirm that the server saw the same
 * outcome the host got. The timeout test instead advances the main looper to reach the delayed
 * status check.
 */
package com.eldevex.microatmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldevex.microatmsdk.data.MiniStatementModel;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import device.DeviceSdk;
import standin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class PostDataActivityTest {

    /**
     * The card for the timeout test; its withdrawal is still open after the first settle, so the
     * screen waits for the status check.
     */
    private static final String TIMEOUT_PAN = "6521600000000038";
    private PaymentServer server;

    @Before
    public void startServer() throws Exception {
        server = Flow.start();
    }

    @Test
    public void aWithdrawalMovesTheBalanceAndReturnsTheSlip() {
        Intent result = Flow.post(Flow.transaction(2, "500.00", Flow.PAN, "1234"));
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        // The starting balance is 5000 (the refused test shows it unchanged), so a 500 withdrawal
        // leaves 4500 both on the server and in the result.
        assertEquals(4500.0, server.bank().balance(Flow.PAN), 0.001);
        assertEquals(4500.0, result.getDoubleExtra("BALANCE_AMOUNT", 0), 0.001);
        assertEquals(500.0, result.getDoubleExtra("TRANS_AMOUNT", 0), 0.001);
        assertEquals(12, result.getStringExtra("RRN").length());
        // DeviceSdk.connectDevice builds the serial as "MP" plus the Bluetooth address without
        // colons, so 04:23:00:00:00:01 gives MP042300000001.
        assertEquals("MP042300000001", result.getStringExtra("MPOS_SERIAL_NUMBER"));
        // The reader is disconnected once the transaction has finished.
        assertFalse(DeviceSdk.isConnected());
        // No log line may contain the full card number.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(Flow.PAN));
        }
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedWithTheServersMessage() {
        // 9000 exceeds the 5000 balance, so the withdrawal is refused with code 51 and the balance
        // stays unchanged.
        Intent result = Flow.post(Flow.transaction(2, "9000", Flow.PAN, "1234"));
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertEquals("Insufficient funds", result.getStringExtra("MESSAGE"));
        assertEquals("51", result.getStringExtra("RESPONSE_CODE"));
        assertEquals(5000.0, server.bank().balance(Flow.PAN), 0.001);
    }

    @Test
    public void aWrongPinIsRefused() {
        // The other tests use 1234 for this card, so 9999 is the wrong PIN.
        Intent result = Flow.post(Flow.transaction(4, "", Flow.PAN, "9999"));
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertEquals("Incorrect PIN", result.getStringExtra("MESSAGE"));
    }

    @Test
    public void aPostThatFailsOnTheWayIsReturnedAsAFailure() {
        // Built with hostIntent rather than Flow.transaction, with type 11. Any non-empty failure
        // message passes.
        Intent result = Flow.post(Flow.hostIntent("merchant1", Flow.PASSWORD, 11, "500"));
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertTrue(result.getStringExtra("MESSAGE").length() > 0);
    }

    @Test
    public void aMiniStatementReturnsItsRows() {
        server.bank().record("merchant1", Flow.PAN, 2, 300, true, java.time.LocalDateTime.now().minusDays(1));
        Intent result = Flow.post(Flow.transaction(7, "", Flow.PAN, "1234"));
        // Rows come back as a parcelable list under LIST, with amounts as strings to two decimals.
        ArrayList<MiniStatementModel> rows = result.getParcelableArrayListExtra("LIST");
        assertEquals(1, rows.size());
        assertEquals("300.00", rows.get(0).getAmount());
    }

    @Test
    public void aTimedOutWithdrawalIsSettledByTheStatusCheck() {
        // Built directly with setup() so the screen can be watched before it finishes.
        PostDataActivity screen = Robolectric.buildActivity(PostDataActivity.class, Flow.transaction(2, "1000", TIMEOUT_PAN, "1111")).setup().get();
        Flow.settle();
        // After the first settle, the screen is still open and no status check has been made.
        assertFalse(screen.isFinishing());
        assertEquals(0, server.requestCount("statuscheck/internal/cw"));

        // idleFor runs main-looper tasks due within 70 seconds, which includes the status check.
        // The check is made once and settles the 1000 withdrawal as successful, leaving 9000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        Flow.settle();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals(9000.0, result.getDoubleExtra("BALANCE_AMOUNT", 0), 0.001);
        assertEquals(1, server.requestCount("statuscheck/internal/cw"));
    }

    @Test
    public void aPinChangeTakesTheNewPinTypedOnTheReader() {
        // DeviceSdk.insertCard hands the first PIN (1234) to the card read and the next (4321) to
        // a PIN entry, so 4321 becomes the new PIN.
        Intent result = Flow.post(Flow.transaction(8, "", Flow.PAN, "1234", "4321"));
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals("PIN changed", result.getStringExtra("MESSAGE"));

        // A later transaction with 4321 succeeding shows that the server kept the new PIN.
        assertTrue(Flow.post(Flow.transaction(4, "", Flow.PAN, "4321")).getBooleanExtra("TRANS_STATUS", false));
    }
}
