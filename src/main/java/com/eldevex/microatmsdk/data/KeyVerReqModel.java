/*
 * Serializable request payload of five strings, each mapped by Gson to a JSON key equal to its
 * field name. Because every field is a String and Gson omits null fields by default, a request
 * built with the no-argument constructor and only some setters sends only the keys that were set.
 */
package com.eldevex.microatmsdk.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class KeyVerReqModel implements Serializable {


    @SerializedName("mposSerialNumber")
    private String mposSerialNumber;
    @SerializedName("ipek")
    private String ipek;
    /**
     * Stored and set independently of ipek, so replacing ipek through setIpek leaves this value as
     * it was.
     */
    @SerializedName("ipekKcv")
    private String ipekKcv;
    @SerializedName("deviceProvider")
    private String deviceProvider;
    @SerializedName("fwVersion")
    private String fwVersion;

    public KeyVerReqModel() {
    }

    /**
     * Arguments follow declaration order; since all five are Strings, swapping two of them still
     * compiles, so call sites have to be checked by position.
     */
    public KeyVerReqModel(String mposSerialNumber, String ipek, String ipekKcv, String deviceProvider, String fwVersion) {
        this.mposSerialNumber = mposSerialNumber;
        this.ipek = ipek;
        this.ipekKcv = ipekKcv;
        this.deviceProvider = deviceProvider;
        this.fwVersion = fwVersion;
    }


    public String getDeviceProvider() {
        return deviceProvider;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public String getIpek() {
        return ipek;
    }

    public String getIpekKcv() {
        return ipekKcv;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public void setDeviceProvider(String deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setIpek(String ipek) {
        this.ipek = ipek;
    }

    public void setIpekKcv(String ipekKcv) {
        this.ipekKcv = ipekKcv;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    @Override
    public String toString() {
        return "KeyVerReqModel{" +
                "mposSerialNumber='" + mposSerialNumber + '\'' +
                ", ipek='" + ipek + '\'' +
                ", ipekKcv='" + ipekKcv + '\'' +
                ", deviceProvider='" + deviceProvider + '\'' +
                ", fwVersion='" + fwVersion + '\'' +
                '}';
    }
}
