/*
 * Gson-mapped record of a device serial number and four key-related strings: ipek, pinKsn, magKsn
 * and newPinKsn. Every field is a String, so any value Gson does not find in the JSON stays null
 * rather than taking a default, and toString shows such a field as 'null'. The five-argument
 * constructor takes its values in the same order as the fields are declared.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class KeyInfo {

    @SerializedName("mposSerialNumber")
    private String mposSerialNumber;


    @SerializedName("ipek")
    private String ipek;
    @SerializedName("pinKsn")
    private String pinKsn;
    @SerializedName("magKsn")
    private String magKsn;
    /**
     * Kept apart from pinKsn, so setting one never changes the other; moving a value from this
     * field into pinKsn takes an explicit setPinKsn call.
     */
    @SerializedName("newPinKsn")
    private String newPinKsn;

    public KeyInfo() {
    }

    public KeyInfo(String mposSerialNumber, String ipek, String pinKsn, String magKsn, String newPinKsn) {
        this.mposSerialNumber = mposSerialNumber;
        this.ipek = ipek;
        this.pinKsn = pinKsn;
        this.magKsn = magKsn;
        this.newPinKsn = newPinKsn;
    }

    public String getIpek() {
        return ipek;
    }

    public String getMagKsn() {
        return magKsn;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public String getNewPinKsn() {
        return newPinKsn;
    }

    public String getPinKsn() {
        return pinKsn;
    }

    public void setIpek(String ipek) {
        this.ipek = ipek;
    }

    public void setMagKsn(String magKsn) {
        this.magKsn = magKsn;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    public void setNewPinKsn(String newPinKsn) {
        this.newPinKsn = newPinKsn;
    }

    /**
     * The parameter is named ksn, but only pinKsn is written; magKsn and newPinKsn are left as
     * they were.
     */
    public void setPinKsn(String ksn) {
        this.pinKsn = ksn;
    }

    @Override
    public String toString() {
        return "KeyInfo{" +
                "mposSerialNumber='" + mposSerialNumber + '\'' +
                ", ipek='" + ipek + '\'' +
                ", pinKsn='" + pinKsn + '\'' +
                ", magKsn='" + magKsn + '\'' +
                ", newPinKsn='" + newPinKsn + '\'' +
                '}';
    }
}
