/*
 * Finishes the given activity when invoked, as a no-argument callback.
 */
package com.welsaro.android.sdk.ekyc

internal class FinishActivityAction(
    private val activity: EKycActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
