/*
 * Request payload holding only a device serial number, sent by Gson under the key
 * mposSerialNumber; it is built empty and filled through setMposSerialNumber, or set directly
 * through the one-argument constructor.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class KeysReqModel {

    @SerializedName("mposSerialNumber")
    private String mposSerialNumber;

    public KeysReqModel() {
    }

    public KeysReqModel(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    @Override
    public String toString() {
        return "KeysReqModel{" +
                "mposSerialNumber='" + mposSerialNumber + '\'' +
                '}';
    }
}
