/*
 * Picks one screen for the current view state by checking flags in a fixed priority: loading,
 * success, RD service list, KYC form, OTP verification, error, then message dialog. On success it
 * saves three onboarding identifiers to shared preferences, then returns an OK result and finishes
 * the activity. The OTP screen adds a bottom button that rechecks RD status through the view
 * model.
 */
package com.welsaro.android.sdk.ekyc

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun EKycActivityOnCreateInner(
    activity: EKycActivity,
    viewState: State<HomeViewState>
) {
    // Reading value here shadows the parameter, and because the read happens during composition, a
    // change in view state triggers recomposition.
    val viewState = viewState.value // read inside composition
    // The refreshing flag outranks every other flag, so the loading view hides a success or error
    // state until refreshing clears.
    if (viewState.refreshing) {
        activity.Loading(Modifier.fillMaxSize())
    } else {
        if (viewState.isSuccess) {
            // Runs once for the success state, not again on each recomposition.
            LaunchedEffect(viewState) {
                Intent().apply {
                    this.putExtra("intent_status", "success")
                    this.putExtra("intent_result", activity.getString(R.string.eldevex_ekyc_message_kyc_done))
                    // The three identifiers come from checkOnboardingData as it stands at success,
                    // and if it holds null, each put receives null.
                    SharedPref.getInstance().put(SharedPref.Key.MERCHANT_USERID, activity.viewModel.checkOnboardingData.value?.MERCHANTUSERID)
                    SharedPref.getInstance().put(SharedPref.Key.SUPER_MERCHANTID, activity.viewModel.checkOnboardingData.value?.SUPERMERCHANTID)
                    SharedPref.getInstance().put(SharedPref.Key.MOBILE_NUMBER, activity.viewModel.checkOnboardingData.value?.MOBILENUMBER)
                }.also {
                    // The result is set before finish so that the caller receives RESULT_OK
                    // together with the status and result extras.
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            }
        } else {
            // Only the first true flag in this chain is shown, so if startRDService and
            // showEKycForm are both true, only the RD service list appears.
            if (viewState.startRDService) {
                activity.ShowRdServiceList(activity.viewModel)
            } else {
                if (viewState.showEKycForm) {
                    activity.showKycForm()
                } else {
                    if (viewState.isVerifyingOtp) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            activity.VerifyOtpForm(activity.viewModel, activity)
                            Button(
                                onClick = EKycActivityOnCreateRetry(activity),
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(16.dp)
                                    .height(50.dp)
                                    .fillMaxWidth()
                            ) {
                                Text(text = activity.getString(R.string.eldevex_ekyc_label_capture_finger_again))
                            }
                        }
                    } else {
                        if (viewState.isError) {
                            // On an error, the view model is given the error text as a message,
                            // and the KYC form is shown again.
                            activity.viewModel.showMessage("Error!", viewState.errorMessage.toString())
                            activity.showKycForm()
                        } else {
                            // If no flag is set, this branch draws nothing.
                            if (viewState.isMessage) {
                                activity.ShowDialogUi(viewState.messageTitle.toString(), viewState.messageMessage.toString())
                            }
                        }
                    }
                }
            }
        }
    }
}
