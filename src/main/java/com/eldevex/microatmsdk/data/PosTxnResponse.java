/*
 * Envelope for a transaction-request reply. Gson maps it from the status, message, data and
 * statusCode keys and parses "data" into a PosTxnResponseDataModel. Absent keys leave status
 * false, statusCode 0 and message or data null. Nothing here ties status to statusCode, so callers
 * must read each on its own.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class PosTxnResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PosTxnResponseDataModel data;

    /**
     * Declared long, so the whole JSON integer is kept without narrowing.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public PosTxnResponse() {
    }

    public PosTxnResponse(boolean status, String message, PosTxnResponseDataModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public PosTxnResponseDataModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Replaces the nested model by reference; null is accepted and makes getData return null.
     */
    public void setData(PosTxnResponseDataModel data) {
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
        return "PosTxnResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
