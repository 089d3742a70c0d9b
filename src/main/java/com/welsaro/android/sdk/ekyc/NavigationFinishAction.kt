/*
 * Finishes the given activity when invoked, serving as the back button's click handler.
 */
package com.welsaro.android.sdk.ekyc

internal class NavigationFinishAction(
    private val activity: EKycActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
