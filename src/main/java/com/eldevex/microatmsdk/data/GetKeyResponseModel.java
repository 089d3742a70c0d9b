/*
 * Mutable holder pairing an int merchant id with a device serial number and a key string. The
 * three-argument constructor is its only constructor, so every instance starts with all three
 * values supplied by the caller, and the setters can replace any of them later.
 */
package com.eldevex.microatmsdk.data;

public class GetKeyResponseModel {
    private int merchantId;
    private String mposSerialNumber;
    private String key;


    public GetKeyResponseModel(int merchantId, String mposSerialNumber, String key) {
        this.merchantId = merchantId;
        this.mposSerialNumber = mposSerialNumber;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    @Override
    public String toString() {
        // Wraps the two string fields in single quotes and prints merchantId, an int, bare; a null
        // string shows as 'null' inside the quotes.
        return "GetKeyResponseModel{" +
                "merchantId=" + merchantId +
                ", mposSerialNumber='" + mposSerialNumber + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
