/*
 * Holds the two inputs of a key request, a merchant id and an mpos serial number, settable through
 * the constructor or setters.
 */
package com.eldevex.microatmsdk.data;

public class GetKeyRequestModel {

    /**
     * Primitive int, so an instance made with the empty constructor reports 0 until setMerchantId
     * is called.
     */
    private int merchantId;

    private String mposSerialNumber;

    public GetKeyRequestModel() {
    }

    public GetKeyRequestModel(int merchantId, String mposSerialNumber) {
        this.merchantId = merchantId;
        this.mposSerialNumber = mposSerialNumber;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    @Override
    public String toString() {
        return "GetKeyRequestModel{" +
                "merchantId=" + merchantId +
                ", mposSerialNumber='" + mposSerialNumber + '\'' +
                '}';
    }
}
