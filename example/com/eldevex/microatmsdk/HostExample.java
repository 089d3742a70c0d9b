/*
 * Drives the SDK screens in order, as a host app would, under Robolectric, and prints every step
 * with a [host] prefix. run starts Flow and turns the chosen job into a transaction type. It
 * builds the login screen from the host intent, then follows each activity the app starts: device
 * connect, verify, then post. It stops with outcome as soon as a step starts no further screen.
 * history takes a separate path: it records three transactions in the server's bank and reads the
 * rows back from the history screen's list.
 */
package com.eldevex.microatmsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevex.microatmsdk.data.TransactionInfoHistory;

import java.time.LocalDate;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: what a host app does with the SDK, run under Robolectric against the stand-ins in
 * stubs/ (the payment server and the card reader). Choose the job with -Dhost.job:
 * withdrawal (default), balance, ministatement or history; -Dhost.amount, -Dhost.user,
 * -Dhost.password and -Dhost.pin change the host's extras and the PIN typed on the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Reads the system property host.<name>; for example option("amount", "500") gives "500"
     * unless -Dhost.amount is set.
     */
    private static String option(String name, String fallback) {
        return System.getProperty("host." + name, fallback);
    }

    /**
     * Every line is printed to standard output with the same prefix, so host lines can be told
     * apart from SDK logging.
     */
    private static void say(String line) {
        System.out.println("[host] " + line);
    }

    /**
     * Copies the extras into a TreeMap so they print in key order and the output is the same on
     * every run; a null intent, or one with no extras, prints as {}.
     */
    private static String extras(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        TreeMap<String, Object> values = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                values.put(key, bundle.get(key));
            }
        }
        return values.toString();
    }

    /** Whatever the screen ended with: its dialog, a toast, and the result the host gets. */
    private static void outcome(Activity screen) {
        // Only a dialog that is still showing is reported, and its text comes from the view with
        // id messageText inside it.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            say("dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText());
        }
        // The latest toast of the run is printed even if it has already timed out.
        if (ShadowToast.getTextOfLatestToast() != null) {
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A result is reported only once the screen has called finish; the code and extras come
        // from Robolectric's record of setResult.
        if (screen.isFinishing()) {
            say("result to host: " + (shadowOf(screen).getResultCode() == Activity.RESULT_OK ? "RESULT_OK " : "RESULT_CANCELED ")
                    + extras(shadowOf(screen).getResultIntent()));
        }
    }

    /**
     * Pops the next activity the app started; null means the step started nothing, and callers
     * then print the current screen's outcome instead.
     */
    private static Intent next(String step) {
        Intent next = shadowOf(Flow.app()).getNextStartedActivity();
        say(step + (next == null ? ": no next screen" : " → " + next.getComponent().getShortClassName() + " started"));
        return next;
    }

    @Test
    public void run() throws Exception {
        // Runs before any screen is built and before the job is read.
        Flow.start();
        String job = option("job", "withdrawal");
        if (job.equals("history")) {
            history();
            return;
        }
        // Maps the job to the type in the host intent: balance gives 4, ministatement gives 7, and
        // withdrawal or any other name gives 2. Only type 2 carries an amount, so
        // -Dhost.job=balance sends type 4 with an empty amount.
        int type = job.equals("balance") ? 4 : job.equals("ministatement") ? 7 : 2;
        Intent host = Flow.hostIntent(option("user", "merchant1"), option("password", Flow.PASSWORD), type, type == 2 ? option("amount", "500") : "");
        say("MicroAtmLoginScreen with " + extras(host));
        // The login screen only goes through create(), while the later screens go through setup();
        // after each build, Flow.settle runs before next() looks for a started screen.
        MicroAtmLoginScreen login = Robolectric.buildActivity(MicroAtmLoginScreen.class, host).create().get();
        Flow.settle();
        Intent connect = next("login");
        // No connect screen means the flow ended at login, so that screen's dialog, toast or
        // result is what the host sees.
        if (connect == null) {
            outcome(login);
            return;
        }
        DeviceConnectActivity reader = Robolectric.buildActivity(DeviceConnectActivity.class, connect).setup().get();
        Flow.settle();
        say("card reader " + Flow.READER + " found by Bluetooth discovery");
        // Discovery is driven only after the connect screen has been set up and settled, and the
        // verify intent is looked for only afterwards.
        Flow.discover(Flow.READER);
        Intent verify = next("card reader connected");
        if (verify == null) {
            outcome(reader);
            return;
        }
        say("card " + Flow.PAN + " inserted, PIN typed on the reader");
        // The verify step takes the started intent, the card number and the PIN (default 1234,
        // changed with -Dhost.pin), and returns the screen that outcome inspects.
        VendorVerifyActivity keys = Flow.verify(verify, Flow.PAN, option("pin", "1234"));
        Intent post = next("vendor verified, keys loaded, card read");
        if (post == null) {
            outcome(keys);
            return;
        }
        PostDataActivity transaction = Robolectric.buildActivity(PostDataActivity.class, post).setup().get();
        Flow.settle();
        outcome(transaction);
        // Printed after the post screen has settled, so the balance reflects whatever that
        // transaction did at the bank.
        say("account balance at the bank: " + Flow.server().bank().balance(Flow.PAN));
    }

    /**
     * Records three of today's transactions for merchant1, opens the history screen with merchant
     * extras instead of a type and amount, then prints each list row and the total view.
     */
    private void history() {
        LocalDate today = LocalDate.now();
        Flow.server().bank().record("merchant1", Flow.PAN, 2, 500, true, today.atTime(10, 15));
        Flow.server().bank().record("merchant1", Flow.PAN, 3, 1200, true, today.atTime(11, 40));
        Flow.server().bank().record("merchant1", Flow.PAN, 2, 9000, false, today.atTime(12, 5));
        say("the stand-in bank holds three of today's transactions of merchant1");
        Intent host = new Intent().putExtra("SUPER_MERCHANTID", "21").putExtra("MERCHANT_USERID", option("user", "merchant1"))
                .putExtra("MERCHANT_PASSWORD", option("password", Flow.PASSWORD)).putExtra("IMEI", "356938035643809");
        say("MATMHistoryScreen with " + extras(host));
        MATMHistoryScreen screen = Robolectric.buildActivity(MATMHistoryScreen.class, host).setup().get();
        Flow.settle();
        ListView list = screen.findViewById(R.id.listView);
        // The adapter check covers a list that was never filled. Each item is cast to
        // TransactionInfoHistory, type 1 prints as debit and every other type as credit; an amount
        // of 500 prints as 500.0 because it is a double.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TransactionInfoHistory row = (TransactionInfoHistory) list.getAdapter().getItem(i);
            say("row: " + row.getTransactionTimestamp() + "  " + (row.getTransactionType() == 1 ? "debit " : "credit")
                    + "  " + row.getAmount() + "  " + row.getTransactionStatus());
        }
        say(((TextView) screen.findViewById(R.id.totalView)).getText().toString());
        outcome(screen);
    }
}
