/*
 * Collects the inputs of a get-KEK request: user id, mpos serial number, location, reason, auth
 * key, process type and firmware version, each bound to its JSON key by @SerializedName. It is
 * built either through the eight-argument constructor or empty with setters, and nothing is
 * checked on the way in.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class GetKekRequestModel {

    /**
     * Primitive, so it is 0 until set and, unlike the boxed fields, is always written when Gson
     * serializes the object.
     */
    @SerializedName("userId")
    private int userId;

    @SerializedName("mposSerialNo")
    private String mposSerialNo;

    /**
     * Boxed Doubles, so missing coordinates stay null; with Gson's default settings null fields
     * are left out of the JSON rather than sent as zero.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("reason")
    private String reason;

    @SerializedName("authKey")
    private String authKey;

    /**
     * Boxed Integer, so an unset process type is null rather than 0.
     */
    @SerializedName("processType")
    private Integer processType;

    /**
     * The key keeps the capital W of firmWareVersion, so it differs in spelling from mposFwVersion
     * in GetFwVersionsReqModel.
     */
    @SerializedName("firmWareVersion")
    private String firmWareVersion;

    public GetKekRequestModel() {
    }

    /**
     * Latitude comes before longitude; both are Double, so swapping them compiles and stores the
     * coordinates reversed.
     */
    public GetKekRequestModel(int userId, String mposSerialNo, Double latitude, Double longitude, String reason, String authKey, Integer processType, String firmWareVersion) {
        this.userId = userId;
        this.mposSerialNo = mposSerialNo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.reason = reason;
        this.authKey = authKey;
        this.processType = processType;
        this.firmWareVersion = firmWareVersion;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getFirmWareVersion() {
        return firmWareVersion;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMposSerialNo() {
        return mposSerialNo;
    }

    public Integer getProcessType() {
        return processType;
    }

    public String getReason() {
        return reason;
    }

    public int getUserId() {
        return userId;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setFirmWareVersion(String firmWareVersion) {
        this.firmWareVersion = firmWareVersion;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMposSerialNo(String mposSerialNo) {
        this.mposSerialNo = mposSerialNo;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GetKekRequestModel{" +
                "userId=" + userId +
                ", mposSerialNo='" + mposSerialNo + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", reason='" + reason + '\'' +
                ", authKey='" + authKey + '\'' +
                ", processType=" + processType +
                ", firmWareVersion='" + firmWareVersion + '\'' +
                '}';
    }
}
