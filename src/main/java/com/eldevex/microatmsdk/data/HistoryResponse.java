/*
 * Gson-mapped envelope for a history reply: a success flag, a message, a status code and a list of
 * TransactionInfoHistory entries under the JSON key data. The no-argument constructor lets Gson
 * build an instance and fill its fields by reflection, while the four-argument constructor serves
 * code that builds one directly.
 */
package com.eldevex.microatmsdk.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HistoryResponse {


    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<TransactionInfoHistory> data;

    @SerializedName("statusCode")
    private long statusCode;

    public HistoryResponse() {
    }

    public HistoryResponse(boolean status, String message, List<TransactionInfoHistory> data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public List<TransactionInfoHistory> getData() {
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

    public void setData(List<TransactionInfoHistory> data) {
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
        return "HistoryResponse [status=" + status + ", message=" + message + ", data="
                + data + ", statusCode=" + statusCode + "]";
    }
}
