/*
 * Holds a merchant's registration record as a Gson-mapped data class. Each property is bound
 * through @SerializedName to a JSON key spelled the same way, so renaming a Kotlin property leaves
 * the wire format unchanged. The address, KYC, settlement and KYC-address parts default to new
 * instances, not null.
 */
package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName

/**
 * Every property is mutable and nullable with a default, so Merchant() can be built empty and
 * filled in field by field. Because every parameter has a default, Kotlin also emits a no-argument
 * constructor, which lets keys missing from the JSON keep these defaults. Generated equals,
 * hashCode and copy cover all listed properties.
 */
data class Merchant(
    @SerializedName("merchantLoginId")
    var merchantLoginId: String? = null,
    @SerializedName("merchantLoginPin")
    var merchantLoginPin: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("middleName")
    var middleName: String? = null,
    @SerializedName("merchantPhoneNumber")
    var merchantPhoneNumber: String? = null,
    @SerializedName("merchantAddress")
    var merchantAddress: MerchantAddress? = MerchantAddress(),
    @SerializedName("companyLegalName")
    var companyLegalName: String? = null,
    @SerializedName("dateOfIncorporation")
    var dateOfIncorporation: String? = null,
    @SerializedName("userType")
    var userType: String? = null,
    @SerializedName("companyType")
    var companyType: Int? = null,
    @SerializedName("emailId")
    var emailId: String? = null,
    @SerializedName("certificateOfIncorporationImage")
    var certificateOfIncorporationImage: String? = null,
    @SerializedName("kyc")
    var kyc: Kyc? = Kyc(),
    @SerializedName("settlementV1")
    var settlementV1: SettlementV1? = SettlementV1(),
    @SerializedName("tradeBusinessProof")
    var tradeBusinessProof: String? = null,
    @SerializedName("termsConditionCheck")
    var termsConditionCheck: String? = null,
    @SerializedName("cancelledChequeImages")
    var cancelledChequeImages: String? = null,
    @SerializedName("physicalVerification")
    var physicalVerification: String? = null,
    @SerializedName("videoKycWithLatLongData")
    var videoKycWithLatLongData: String? = null,
    @SerializedName("merchantKycAddressData")
    var merchantKycAddressData: MerchantKycAddressData? = MerchantKycAddressData()
)
