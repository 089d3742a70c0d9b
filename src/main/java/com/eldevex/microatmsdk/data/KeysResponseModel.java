/*
 * Gson-mapped payload of ten strings describing a device and its key material: deviceProviderName,
 * mposSerialNumber, then tmk with tmkKcv, ipek with ipekKsn, and transportKey, pinKey, macKey and
 * desKey. Each field reads from the JSON key of the same name, and a key missing from the reply
 * leaves its field null. KeysResponse holds one of these under its data key, so values reach
 * callers through KeysResponse.getData followed by the getters here. The fields are independent:
 * setting one never alters another, including paired names such as tmk and tmkKcv.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class KeysResponseModel {
    @SerializedName("deviceProviderName")
    private String deviceProviderName;
    @SerializedName("mposSerialNumber")
    private String mposSerialNumber;
    @SerializedName("tmk")
    private String tmk;
    /**
     * Held as a plain string beside tmk; the class stores both as given and does not relate one to
     * the other.
     */
    @SerializedName("tmkKcv")
    private String tmkKcv;
    @SerializedName("ipek")
    private String ipek;
    /**
     * Stored beside ipek exactly as received, with no parsing or length check on either value.
     */
    @SerializedName("ipekKsn")
    private String ipekKsn;
    @SerializedName("transportKey")
    private String transportKey;
    @SerializedName("pinKey")
    private String pinKey;
    @SerializedName("macKey")
    private String macKey;
    @SerializedName("desKey")
    private String desKey;


    public KeysResponseModel() {
    }

    /**
     * Ten String parameters in declaration order; since all share one type, a misordered call
     * still compiles, so match arguments by position against the field list above.
     */
    public KeysResponseModel(String deviceProviderName, String mposSerialNumber, String tmk, String tmkKcv, String ipek, String ipekKsn, String transportKey, String pinKey, String macKey, String desKey) {
        this.deviceProviderName = deviceProviderName;
        this.mposSerialNumber = mposSerialNumber;
        this.tmk = tmk;
        this.tmkKcv = tmkKcv;
        this.ipek = ipek;
        this.ipekKsn = ipekKsn;
        this.transportKey = transportKey;
        this.pinKey = pinKey;
        this.macKey = macKey;
        this.desKey = desKey;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getDeviceProviderName() {
        return deviceProviderName;
    }

    public String getIpek() {
        return ipek;
    }

    public String getIpekKsn() {
        return ipekKsn;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public String getPinKey() {
        return pinKey;
    }

    public String getTmk() {
        return tmk;
    }

    public String getTmkKcv() {
        return tmkKcv;
    }

    public String getTransportKey() {
        return transportKey;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public void setDeviceProviderName(String deviceProviderName) {
        this.deviceProviderName = deviceProviderName;
    }

    public void setIpek(String ipek) {
        this.ipek = ipek;
    }

    public void setIpekKsn(String ipekKsn) {
        this.ipekKsn = ipekKsn;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    public void setPinKey(String pinKey) {
        this.pinKey = pinKey;
    }

    public void setTmk(String tmk) {
        this.tmk = tmk;
    }

    public void setTmkKcv(String tmkKcv) {
        this.tmkKcv = tmkKcv;
    }

    public void setTransportKey(String transportKey) {
        this.transportKey = transportKey;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, each in quotes, so the output can be matched
        // field by field against the JSON reply.
        return "KeysResponseModel{" +
                "deviceProviderName='" + deviceProviderName + '\'' +
                ", mposSerialNumber='" + mposSerialNumber + '\'' +
                ", tmk='" + tmk + '\'' +
                ", tmkKcv='" + tmkKcv + '\'' +
                ", ipek='" + ipek + '\'' +
                ", ipekKsn='" + ipekKsn + '\'' +
                ", transportKey='" + transportKey + '\'' +
                ", pinKey='" + pinKey + '\'' +
                ", macKey='" + macKey + '\'' +
                ", desKey='" + desKey + '\'' +
                '}';
    }
}
