/*
 * Carries the four values of a merchant registration as a Gson-mapped object: the merchantId and
 * merchantPin strings, an int superMerchantId and the superMerchantSkey string, each under the
 * JSON key in its annotation. It stores and returns them without any checks.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MerchantRegistrationData {

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("merchantPin")
    private String merchantPin;

    /**
     * This is a primitive int, so an absent key reads as 0 and there is no null state. The three
     * String fields stay null instead.
     */
    @SerializedName("superMerchantId")
    private int superMerchantId;

    @SerializedName("superMerchantSkey")
    private String superMerchantSkey;

    public MerchantRegistrationData() {
    }

    /**
     * Assigns the four fields in parameter order. The String parameters sit in positions 1, 2 and
     * 4, so swapping merchantId and merchantPin still compiles.
     */
    public MerchantRegistrationData(String merchantId, String merchantPin, int superMerchantId, String superMerchantSkey) {
        this.merchantId = merchantId;
        this.merchantPin = merchantPin;
        this.superMerchantId = superMerchantId;
        this.superMerchantSkey = superMerchantSkey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantPin() {
        return merchantPin;
    }

    public int getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantSkey() {
        return superMerchantSkey;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantPin(String merchantPin) {
        this.merchantPin = merchantPin;
    }

    public void setSuperMerchantId(int superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantSkey(String superMerchantSkey) {
        this.superMerchantSkey = superMerchantSkey;
    }

    @Override
    public String toString() {
        return "MerchantRegistrationData{" +
                "merchantId='" + merchantId + '\'' +
                ", merchantPin='" + merchantPin + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", superMerchantSkey='" + superMerchantSkey + '\'' +
                '}';
    }
}
