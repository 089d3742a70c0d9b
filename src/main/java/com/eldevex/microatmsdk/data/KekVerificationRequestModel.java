/*
 * Request payload of two int ids and a status string whose JSON keys equal the field names;
 * implementing Serializable lets the same object also pass through standard Java object
 * serialization.
 */
package com.eldevex.microatmsdk.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class KekVerificationRequestModel implements Serializable {

    @SerializedName("userId")
    private int userId;

    /**
     * As an int this defaults to 0 when the no-argument constructor is used and no setter is
     * called, so an unset id is sent as 0 rather than being left out.
     */
    @SerializedName("kekHistoryId")
    private int kekHistoryId;
    @SerializedName("status")
    private String status;

    public KekVerificationRequestModel() {
    }

    public KekVerificationRequestModel(int userId, int kekHistoryId, String status) {
        this.userId = userId;
        this.kekHistoryId = kekHistoryId;
        this.status = status;
    }

    public int getKekHistoryId() {
        return kekHistoryId;
    }

    public String getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setKekHistoryId(int kekHistoryId) {
        this.kekHistoryId = kekHistoryId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "KekVerificationRequestModel{" +
                "userId=" + userId +
                ", kekHistoryId=" + kekHistoryId +
                ", status='" + status + '\'' +
                '}';
    }
}
