/*
 * Shows the "Load Main Key Failed" alert; loadMainKey hands it to runOnUiThread because it runs on
 * a background thread.
 */
package com.eldevex.microatmsdk;

import util.AppUtils;

public final class LoadMainKeyFailedRunnable implements Runnable {
    private final VendorVerifyActivity activity;

    public LoadMainKeyFailedRunnable(VendorVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.showAlert(activity, "Load Main Key Failed", true);
    }
}
