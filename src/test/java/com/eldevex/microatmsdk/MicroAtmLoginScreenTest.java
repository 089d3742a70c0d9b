package com.eldevex.microatmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MicroAtmLoginScreenTest {

    @Test
    public void validatesTheHostsExtras() {
        Intent intent = new Intent().putExtra("TXN_ID", "T1").putExtra("LATITUDE", 12.9).putExtra("LONGITUDE", 77.6);
        ActivityController<MicroAtmLoginScreen> noImei = Robolectric.buildActivity(MicroAtmLoginScreen.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid IMEI", ShadowToast.getTextOfLatestToast());
        assertTrue(noImei.get().isFinishing());

        intent.putExtra("IMEI", "356938035643809").putExtra("AMOUNT", "105");
        MicroAtmLoginScreen screen = Robolectric.buildActivity(MicroAtmLoginScreen.class, intent).create().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please enter amount in multiples of Rs.10", ((TextView) alert.findViewById(R.id.messageText)).getText().toString());
        ((Button) alert.findViewById(R.id.okButton)).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertEquals("Please enter amount in multiples of Rs.10", result.getStringExtra("MESSAGE"));
    }
}
