/*
 * Wraps a transaction reply in a status/message/data/statusCode envelope that Gson maps key by
 * key, with the transaction details parsed into a MicroAtmTransactionPrintModel under "data". A
 * missing key leaves status false, statusCode 0 and message or data null, so check data for null
 * before reading it.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MicroAtmTransactionResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private MicroAtmTransactionPrintModel data;

    /**
     * Declared long, so any integer code the JSON sends fits without narrowing.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public MicroAtmTransactionResponse() {
    }

    public MicroAtmTransactionResponse(boolean status, String message, MicroAtmTransactionPrintModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public MicroAtmTransactionPrintModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    /**
     * Reflects only the JSON status flag; nothing here reconciles it with statusCode, so each must
     * be read on its own.
     */
    public boolean isStatus() {
        return status;
    }

    public void setData(MicroAtmTransactionPrintModel data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "MicroAtmTransactionResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
