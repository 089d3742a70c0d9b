/*
 * Carries a transaction request's inputs for Gson to write as JSON: location, token, amount,
 * device and reader details, phone number and remarks. Most Java names match their keys, but
 * merchantTransactionId is written as "txnId", so anything reading the JSON must use that key.
 * Under Gson's default settings null fields are left out of the output. The two primitive
 * coordinates are always written, as 0.0 when never set. Values are stored exactly as given;
 * nothing here validates or formats them.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class PosTxnRequestDataModel {

    /**
     * Primitive, so it can never be null or omitted; an unset latitude or longitude is written as
     * 0.0.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("authToken")
    private String authToken;

    /**
     * A boxed Double, unlike the coordinates, so it can be null and is then left out under Gson's
     * defaults. getAmount then returns null, and unboxing that into a double throws
     * NullPointerException.
     */
    @SerializedName("amount")
    private Double amount;

    @SerializedName("mposSerialNumber")
    private String mposSerialNumber;

    @SerializedName("requestRemarks")
    private String requestRemarks;

    /**
     * The Java name differs from its JSON key "txnId"; to change what is sent, edit the
     * annotation, not the field name.
     */
    @SerializedName("txnId")
    private String merchantTransactionId;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("deviceImei")
    private String deviceImei;

    @SerializedName("source")
    private String source;

    @SerializedName("mposName")
    private String mposName;

    @SerializedName("ipek")
    private String ipek;

    public PosTxnRequestDataModel() {
    }

    /**
     * Stores all twelve values in parameter order without checks. A primitive double passed for
     * amount autoboxes, so amount is null only if null is passed explicitly.
     */
    public PosTxnRequestDataModel(double latitude, double longitude, String authToken, Double amount, String mposSerialNumber, String requestRemarks, String merchantTransactionId, String phoneNumber, String deviceImei, String source, String mposName, String ipek) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.authToken = authToken;
        this.amount = amount;
        this.mposSerialNumber = mposSerialNumber;
        this.requestRemarks = requestRemarks;
        this.merchantTransactionId = merchantTransactionId;
        this.phoneNumber = phoneNumber;
        this.deviceImei = deviceImei;
        this.source = source;
        this.mposName = mposName;
        this.ipek = ipek;
    }

    public Double getAmount() {
        return amount;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public String getIpek() {
        return ipek;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getMposName() {
        return mposName;
    }

    public String getMposSerialNumber() {
        return mposSerialNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public String getSource() {
        return source;
    }

    /**
     * Accepts null, which removes amount from JSON written with Gson's default settings.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public void setIpek(String ipek) {
        this.ipek = ipek;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public void setMposName(String mposName) {
        this.mposName = mposName;
    }

    public void setMposSerialNumber(String mposSerialNumber) {
        this.mposSerialNumber = mposSerialNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Lists all twelve fields in declaration order, labelling the txnId value as
     * merchantTransactionId rather than by its JSON key.
     */
    @Override
    public String toString() {
        return "PosTxnRequestDataModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", authToken='" + authToken + '\'' +
                ", amount=" + amount +
                ", mposSerialNumber='" + mposSerialNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", merchantTransactionId='" + merchantTransactionId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", source='" + source + '\'' +
                ", mposName='" + mposName + '\'' +
                ", ipek='" + ipek + '\'' +
                '}';
    }
}
