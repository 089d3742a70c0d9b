package com.eldevex.microatmsdk.data;

import java.io.Serializable;

import vf.JsonName;

/**
 * Serializable without a declared serialVersionUID, so field changes alter the computed one and
 * break reading earlier serialized forms.
 */
public class KeyVerReqModel implements Serializable {


    @JsonName("mposSerialNumber")
    private String mposSerialNumber;
    @JsonName("ipek")
    private String ipek;
    @JsonName("ipekKcv")
    private String ipekKcv;
    @JsonName("deviceProvider")
    private String deviceProvider;
    @JsonName("fwVersion")
    private String fwVersion;

    public KeyVerReqModel() {
    }

    /**
     * The parameters are all Strings, in the order serial, ipek, ipekKcv, deviceProvider,
     * fwVersion. A swap would compile unnoticed.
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
        // ipek and its KCV appear verbatim in the output.
        return "KeyVerReqModel{" +
                "mposSerialNumber='" + mposSerialNumber + '\'' +
                ", ipek='" + ipek + '\'' +
                ", ipekKcv='" + ipekKcv + '\'' +
                ", deviceProvider='" + deviceProvider + '\'' +
                ", fwVersion='" + fwVersion + '\'' +
                '}';
    }
}
