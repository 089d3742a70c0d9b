/*
 * Holds bank account details for settlement, which Gson maps from the JSON keys named in each
 * @SerializedName. Each field is a nullable String that stays null when its key is absent.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

data class SettlementV1(
    @SerializedName("companyBankAccountNumber") var companyBankAccountNumber: String? = null,
    @SerializedName("bankIfscCode") var bankIfscCode: String? = null,
    @SerializedName("companyBankName") var companyBankName: String? = null,
    @SerializedName("bankAccountName") var bankAccountName: String? = null,
    @SerializedName("bankBranchName") var bankBranchName: String? = null,
)
