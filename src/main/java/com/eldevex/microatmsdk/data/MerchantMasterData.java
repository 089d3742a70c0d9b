/*
 * Gson-mapped merchant profile: a numeric id, an activeFlag, three address lines, a logo string, a
 * name, a numeric merchantPin and a timestamp. The three address fields are separate strings that
 * the class never joins or validates. The numeric fields are primitives, so a key absent from the
 * JSON leaves an int or long at 0 and a String at null. MerchantLoginData holds one of these, and
 * its values are read through the getters here.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MerchantMasterData {

    @SerializedName("id")
    private int id;

    /**
     * Held as an int rather than a boolean, and the class gives no meaning to particular values; a
     * missing key reads as 0.
     */
    @SerializedName("activeFlag")
    private int activeFlag;

    @SerializedName("merchantAddress1")
    private String merchantAddress1;

    @SerializedName("merchantAddress2")
    private String merchantAddress2;

    @SerializedName("merchantAddress3")
    private String merchantAddress3;

    @SerializedName("merchantLogo")
    private String merchantLogo;

    @SerializedName("merchantName")
    private String merchantName;

    /**
     * Stored as an int, so leading zeros cannot be kept: a value written as 012345 comes back from
     * getMerchantPin as 12345.
     */
    @SerializedName("merchantPin")
    private int merchantPin;


    /**
     * Held as a long, wide enough for a value such as 3000000000 that exceeds the int limit of
     * 2147483647; the class fixes no unit for it.
     */
    @SerializedName("timestamp")
    private long timestamp;


    public MerchantMasterData() {
    }

    /**
     * Nine arguments in field declaration order; id, activeFlag and merchantPin are all int and
     * the five Strings share one type, so swapped arguments compile without error and have to be
     * checked by position.
     */
    public MerchantMasterData(int id, int activeFlag, String merchantAddress1, String merchantAddress2, String merchantAddress3, String merchantLogo, String merchantName, int merchantPin, long timestamp) {
        this.id = id;
        this.activeFlag = activeFlag;
        this.merchantAddress1 = merchantAddress1;
        this.merchantAddress2 = merchantAddress2;
        this.merchantAddress3 = merchantAddress3;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.merchantPin = merchantPin;
        this.timestamp = timestamp;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public int getId() {
        return id;
    }

    public String getMerchantAddress1() {
        return merchantAddress1;
    }

    public String getMerchantAddress2() {
        return merchantAddress2;
    }

    public String getMerchantAddress3() {
        return merchantAddress3;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMerchantPin() {
        return merchantPin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantAddress1(String merchantAddress1) {
        this.merchantAddress1 = merchantAddress1;
    }

    public void setMerchantAddress2(String merchantAddress2) {
        this.merchantAddress2 = merchantAddress2;
    }

    public void setMerchantAddress3(String merchantAddress3) {
        this.merchantAddress3 = merchantAddress3;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPin(int merchantPin) {
        this.merchantPin = merchantPin;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MerchantMasterData{" +
                "id=" + id +
                ", activeFlag=" + activeFlag +
                ", merchantAddress1='" + merchantAddress1 + '\'' +
                ", merchantAddress2='" + merchantAddress2 + '\'' +
                ", merchantAddress3='" + merchantAddress3 + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantPin=" + merchantPin +
                ", timestamp=" + timestamp  +
                '}';
    }
}
