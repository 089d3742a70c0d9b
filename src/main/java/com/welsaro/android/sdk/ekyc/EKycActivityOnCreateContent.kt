/*
 * Sets up the eKYC screen: it stores the view model on the activity, copies two approval flags
 * from the app config, renders the state-driven inner content and starts loading company types
 * once.
 */
package com.welsaro.android.sdk.ekyc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
internal fun EKycActivityOnCreateContent(activity: EKycActivity) {
    activity.viewModel = viewModel(EKycViewModel::class.java)
    val state = activity.viewModel.state.collectAsState()
    // A missing config or a null flag gives false, because only an exact true counts as approved.
    activity.viewModel.isEldevexKycApproved.value = (EKycApp.instance.eKycConfig?.isfingpaykycapproved == true)
    activity.viewModel.isEldevex2KycApproved.value = (EKycApp.instance.eKycConfig?.isfingpayv2kycapproved == true)
    activity.Content {
        EKycActivityOnCreateInner(activity, state)
    }
    // Runs once when the screen is first composed, not on every recomposition.
    LaunchedEffect(Unit) {
        activity.viewModel.fetchCompanyTypes()
    }
}
