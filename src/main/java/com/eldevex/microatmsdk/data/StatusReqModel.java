/*
 * Builds the four-key body of a status request for Gson: merchantId, merchantTranId,
 * merchantLoginId and superMerchantId. merchantId is an int while superMerchantId is a String, so
 * the two merchant ids go out as different JSON types. Under Gson's default settings unset strings
 * are left out, but an unset merchantId is still written, as 0.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class StatusReqModel {

    /**
     * Primitive int, so it is never omitted and reads 0 until set; values must fit the int range.
     */
    @SerializedName("merchantId")
    private int merchantId;

    /**
     * The key is merchantTranId, spelled differently from merchantTransactionId in the other
     * models, so the JSON uses this exact key.
     */
    @SerializedName("merchantTranId")
    private String merchantTranId;

    @SerializedName("merchantLoginId")
    private String merchantLoginId;

    @SerializedName("superMerchantId")
    private String superMerchantId;

    public StatusReqModel() {
    }

    /**
     * Stores the four values in parameter order without checks; the three trailing Strings can be
     * swapped without a compile error.
     */
    public StatusReqModel(int merchantId, String merchantTranId, String merchantLoginId, String superMerchantId) {
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        this.merchantLoginId = merchantLoginId;
        this.superMerchantId = superMerchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantLoginId() {
        return merchantLoginId;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public String getSuperMerchantId() {
        return superMerchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public void setSuperMerchantId(String superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    @Override
    public String toString() {
        return "StatusReqModel{" +
                "merchantId=" + merchantId +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", merchantLoginId='" + merchantLoginId + '\'' +
                ", superMerchantId='" + superMerchantId + '\'' +
                '}';
    }
}
