/*
 * Holds the payload of a get-KEK reply: a user id, an mpos serial number, the kek string and a
 * kekHistoryId, each bound to its JSON key by @SerializedName.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class GetKekResponseModel {

    /**
     * userId and mposSerialNo reuse the key names of GetKekRequestModel, so the same JSON field
     * names appear in request and reply.
     */
    @SerializedName("userId")
    private int userId;

    @SerializedName("mposSerialNo")
    private String mposSerialNo;

    @SerializedName("kek")
    private String kek;

    /**
     * Primitive int, so a reply without this key yields 0 rather than null.
     */
    @SerializedName("kekHistoryId")
    private int kekHistoryId;

    public GetKekResponseModel() {
    }

    public GetKekResponseModel(int userId, String mposSerialNo, String kek, int kekHistoryId) {
        this.userId = userId;
        this.mposSerialNo = mposSerialNo;
        this.kek = kek;
        this.kekHistoryId = kekHistoryId;
    }

    /**
     * Returns the kek string exactly as it was set, with no decoding.
     */
    public String getKek() {
        return kek;
    }

    public int getKekHistoryId() {
        return kekHistoryId;
    }

    public String getMposSerialNo() {
        return mposSerialNo;
    }

    public int getUserId() {
        return userId;
    }

    public void setKek(String kek) {
        this.kek = kek;
    }

    public void setKekHistoryId(int kekHistoryId) {
        this.kekHistoryId = kekHistoryId;
    }

    public void setMposSerialNo(String mposSerialNo) {
        this.mposSerialNo = mposSerialNo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GetKekResponseModel{" +
                "userId=" + userId +
                ", mposSerialNo='" + mposSerialNo + '\'' +
                ", kek='" + kek + '\'' +
                ", kekHistoryId=" + kekHistoryId +
                '}';
    }
}
