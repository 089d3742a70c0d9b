package com.welsaro.android.sdk.ekyc

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every parameter has a default, so a no-argument constructor exists. The nested address, kyc,
 * settlement and KYC-address objects start as fresh empty instances rather than null. copy() is
 * shallow, so a copy shares those nested mutable objects with the source.
 */
data class Merchant(
    @c_2("merchantLoginId")
    var merchantLoginId: String? = null,
    @c_2("merchantLoginPin")
    var merchantLoginPin: String? = null,
    @c_2("firstName")
    var firstName: String? = null,
    @c_2("lastName")
    var lastName: String? = null,
    @c_2("middleName")
    var middleName: String? = null,
    @c_2("merchantPhoneNumber")
    var merchantPhoneNumber: String? = null,
    @c_2("merchantAddress")
    var merchantAddress: MerchantAddress? = MerchantAddress(),
    @c_2("companyLegalName")
    var companyLegalName: String? = null,
    @c_2("dateOfIncorporation")
    var dateOfIncorporation: String? = null,
    @c_2("userType")
    var userType: String? = null,
    @c_2("companyType")
    var companyType: Int? = null,
    @c_2("emailId")
    var emailId: String? = null,
    @c_2("certificateOfIncorporationImage")
    var certificateOfIncorporationImage: String? = null,
    @c_2("kyc")
    var kyc: Kyc? = Kyc(),
    @c_2("settlementV1")
    var settlementV1: SettlementV1? = SettlementV1(),
    @c_2("tradeBusinessProof")
    var tradeBusinessProof: String? = null,
    @c_2("termsConditionCheck")
    var termsConditionCheck: String? = null,
    @c_2("cancelledChequeImages")
    var cancelledChequeImages: String? = null,
    @c_2("physicalVerification")
    var physicalVerification: String? = null,
    @c_2("videoKycWithLatLongData")
    var videoKycWithLatLongData: String? = null,
    @c_2("merchantKycAddressData")
    var merchantKycAddressData: MerchantKycAddressData? = MerchantKycAddressData()
)
