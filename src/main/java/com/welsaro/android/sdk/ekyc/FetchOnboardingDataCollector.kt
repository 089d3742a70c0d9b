/*
 * Fills the EKycViewModel form fields from fetched OnboardingData and opens the eKYC form, or
 * shows an error when the fetch fails. The fields are written inside the _state.update lambda, and
 * the HomeViewState that each branch returns becomes the new state. State and company-type names
 * are looked up in the states and companyTypes lists stored by FetchStatesCollector and
 * FetchCompanyTypesCollector. Those lists have to be filled before this runs for the lookups to
 * find anything.
 */
package com.welsaro.android.sdk.ekyc

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FetchOnboardingDataCollector(private val viewModel: EKycViewModel) : FlowCollector<ViewModelResponse> {
    override suspend fun emit(value: ViewModelResponse) {
        viewModel._state.update {
            when(value){
                is ViewModelResponse.Success -> {
                    // Success must carry OnboardingData; any other type makes the cast throw
                    // before any field or the state changes.
                    val onboardingData = value.data as OnboardingData
                    // A missing merchant, address, kyc, company, shop or settlement value becomes an
                    // empty string here.
                    viewModel.firstName.value = onboardingData.merchant?.firstName ?: ""
                    viewModel.middleName.value = onboardingData.merchant?.middleName ?: ""
                    viewModel.lastName.value = onboardingData.merchant?.lastName ?: ""
                    viewModel.phone.value = onboardingData.merchant?.merchantPhoneNumber ?: ""
                    viewModel.email.value = onboardingData.merchant?.emailId ?: ""
                    viewModel.address.value = onboardingData.merchant?.merchantAddress?.merchantAddress1 ?: ""
                    viewModel.address2.value = onboardingData.merchant?.merchantAddress?.merchantAddress2 ?: ""
                    viewModel.city.value = onboardingData.merchant?.merchantAddress?.merchantCityName ?: ""
                    viewModel.district.value = onboardingData.merchant?.merchantAddress?.merchantDistrictName ?: ""
                    viewModel.pincode.value = onboardingData.merchant?.merchantAddress?.merchantPinCode ?: ""
                    viewModel.aadhar.value = onboardingData.merchant?.kyc?.aadhaarNumber ?: ""
                    viewModel.pan.value = onboardingData.merchant?.kyc?.userPan ?: ""
                    viewModel.pin.value = onboardingData.merchant?.merchantLoginPin ?: ""
                    viewModel.aadharFront.value = onboardingData.merchant?.kyc?.maskedAadharImage ?: ""
                    // The enabled flags are copied as they are, with no fallback value, unlike the
                    // text fields above.
                    viewModel.aadharFrontEnabled.value = onboardingData.eldevexEnableFileAadhaarFront
                    viewModel.panImageEnabled.value = onboardingData.eldevexEnableFilePancard
                    viewModel.checkImageEnabled.value = onboardingData.eldevexEnableFileCancelledCheque
                    viewModel.tradeProofImageEnabled.value = onboardingData.eldevexEnableFileCancelledCheque
                    viewModel.companyLegalName.value = onboardingData.merchant?.companyLegalName ?: ""
                    // Shop fields come from merchantKycAddressData, which is separate from the
                    // merchant's own address read above, so the two addresses can differ.
                    viewModel.shopAddress.value = onboardingData.merchant?.merchantKycAddressData?.shopAddress ?: ""
                    viewModel.shopCity.value = onboardingData.merchant?.merchantKycAddressData?.shopCity ?: ""
                    viewModel.shopDistrict.value = onboardingData.merchant?.merchantKycAddressData?.shopDistrict ?: ""
                    viewModel.shopPincode.value = onboardingData.merchant?.merchantKycAddressData?.shopPincode ?: ""
                    viewModel.bankAccountName.value = onboardingData.merchant?.settlementV1?.bankAccountName ?: ""
                    viewModel.bankIfsc.value = onboardingData.merchant?.settlementV1?.bankIfscCode ?: ""
                    viewModel.companyBankAccountNumber.value = onboardingData.merchant?.settlementV1?.companyBankAccountNumber ?: ""
                    viewModel.companyBankName.value = onboardingData.merchant?.settlementV1?.companyBankName ?: ""
                    viewModel.bankBranchName.value = onboardingData.merchant?.settlementV1?.bankBranchName ?: ""
                    // A state whose stateId equals the merchant's state id sets merchantState and
                    // merchantStateId, and one equal to the shop's state id sets the shop pair;
                    // one state can match both. If nothing matches, or states is null, those
                    // values keep what they held before. With duplicate ids, the last match in the
                    // list wins.
                    viewModel.states.value?.forEach {
                        if(it.stateId == onboardingData.merchant?.merchantAddress?.merchantState){
                            viewModel.merchantState.value = it.state
                            viewModel.merchantStateId.value = it.stateId
                        }
                        if(it.stateId == onboardingData.merchant?.merchantKycAddressData?.shopState){
                            viewModel.shopState.value = it.state
                            viewModel.shopStateId.value = it.stateId
                        }
                    }
                    // The matching company type is stored as the string form of its mccCode, so a
                    // code of 42 becomes "42", and a null description becomes an empty string.
                    // With no match, or a null companyTypes, both values stay as they were.
                    viewModel.companyTypes.value?.forEach {
                        if(it.mccCode == onboardingData.merchant?.companyType){
                            viewModel.companyType.value = it.mccCode.toString()
                            viewModel.companyTypeString.value = it.mccDescription ?: ""
                        }
                    }
                    // Replaces the whole state, so only showEKycForm is set and earlier error or
                    // success flags are dropped.
                    HomeViewState(
                        showEKycForm = true
                    )
                }
                is ViewModelResponse.Failed -> {
                    // Failed and Error also replace the whole state, so a showEKycForm set by an
                    // earlier success is cleared. Form fields filled earlier keep their values.
                    HomeViewState(
                        isError = true,
                        errorMessage = value.status
                    )
                }
                is ViewModelResponse.Error -> {
                    HomeViewState(
                        isError = true,
                        errorMessage = value.throwable?.message
                    )
                }
            }
        }
    }
}
