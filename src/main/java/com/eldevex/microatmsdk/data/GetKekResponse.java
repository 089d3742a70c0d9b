/*
 * Wraps a get-KEK reply: a success flag, a message, a numeric status code and a
 * GetKekResponseModel payload, each bound by @SerializedName to its JSON key.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class GetKekResponse {

    /**
     * Primitive boolean, so a reply without this key reads as false, the same as an explicit
     * false.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply carries no data key, so check it for null before reading the KEK fields.
     */
    @SerializedName("data")
    private GetKekResponseModel data;

    /**
     * A long, so codes beyond the int range still fit.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public GetKekResponse() {
    }

    public GetKekResponse(boolean status, String message, GetKekResponseModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public GetKekResponseModel getData() {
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

    public void setData(GetKekResponseModel data) {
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
        return "GetKekResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
