/*
 * Collects the inputs of a firmware version request: merchant id, mpos serial number, mpos
 * firmware version and mpos type. It has no explicit constructor and is filled through setters;
 * merchantId is a primitive int, so if it is never set it stays 0, while the three strings stay
 * null.
 */
package com.eldevex.microatmsdk.data;

public class GetFwVersionsReqModel {

    private int merchantId;

    private String mposSerialNumber;

    private String mposFwVersion;

    private String mposType;

    public int getMerchantId() {
        return merchantId;
    }

    public String getMposFwVersion() {
        return mposFwVersion;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public String getMposType() {
        return mposType;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMposFwVersion(String mposFwVersion) {
        this.mposFwVersion = mposFwVersion;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    public void setMposType(String mposType) {
        this.mposType = mposType;
    }

    @Override
    public String toString() {
        return "GetFwVersionsReqModel{" +
                "merchantId=" + merchantId +
                ", mposSerialNumber='" + mposSerialNumber + '\'' +
                ", mposFwVersion='" + mposFwVersion + '\'' +
                ", mposType='" + mposType + '\'' +
                '}';
    }
}
