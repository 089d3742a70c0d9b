/*
 * Collects one payment request into a Gson-mapped object: location as two doubles, an auth token,
 * cardDetails and keyInfo objects, device and phone strings, and several identifier strings, each
 * written under the JSON key in its annotation. It holds and returns values only. No field is
 * derived from another, and nothing checks that fields are filled in before use.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MicroAtmPaymentReqModel {

    /**
     * Latitude and longitude are primitive doubles, so an unset location is 0.0, 0.0 rather than
     * absent. Gson writes both numbers even when no setter was called, while unset String and
     * object fields stay null and are left out under Gson's default settings.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("cardDetails")
    private CardDetails cardDetails;

    @SerializedName("mposSerialNumber")
    private String mposSerialNumber;

    @SerializedName("requestRemarks")
    private String requestRemarks;

    /**
     * merchantTransactionId and txnId are separate String fields under separate keys. This class
     * never fills one from the other, so each has to be set on its own.
     */
    @SerializedName("merchantTransactionId")
    private String merchantTransactionId;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("deviceImei")
    private String deviceImei;

    @SerializedName("keyInfo")
    private KeyInfo keyInfo;

    @SerializedName("txnId")
    private String txnId;

    @SerializedName("source")
    private String source;

    @SerializedName("mposName")
    private String mposName;

    public MicroAtmPaymentReqModel() {
    }

    /**
     * Assigns all 13 fields in parameter order. Nine of the parameters are Strings, so arguments
     * such as phoneNumber and deviceImei can be swapped without a compile error.
     */
    public MicroAtmPaymentReqModel(double latitude, double longitude, String authToken, CardDetails cardDetails, String mposSerialNumber, String requestRemarks, String merchantTransactionId, String phoneNumber, String deviceImei, KeyInfo keyInfo, String txnId, String source, String mposName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.authToken = authToken;
        this.cardDetails = cardDetails;
        this.mposSerialNumber = mposSerialNumber;
        this.requestRemarks = requestRemarks;
        this.merchantTransactionId = merchantTransactionId;
        this.phoneNumber = phoneNumber;
        this.deviceImei = deviceImei;
        this.keyInfo = keyInfo;
        this.txnId = txnId;
        this.source = source;
        this.mposName = mposName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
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

    public String getTxnId() {
        return txnId;
    }

    /**
     * Each setter replaces only its one field. Because latitude and longitude are set separately,
     * a request built with only one of them set keeps 0.0 in the other.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCardDetails(CardDetails cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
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

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    /**
     * Lists all 13 fields in declaration order. cardDetails and keyInfo appear through their own
     * toString, and quoted String fields print as 'null' when unset.
     */
    @Override
    public String toString() {
        return "MicroAtmPaymentReqModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", authToken='" + authToken + '\'' +
                ", cardDetails=" + cardDetails +
                ", mposSerialNumber='" + mposSerialNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", merchantTransactionId='" + merchantTransactionId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", keyInfo=" + keyInfo +
                ", txnId='" + txnId + '\'' +
                ", source='" + source + '\'' +
                ", mposName='" + mposName + '\'' +
                '}';
    }
}
