/*
 * Wraps a server reply in Gson-mapped form: a boolean status, a message, a long statusCode and a
 * data payload of type MerchantLoginData, each read from the key in its annotation.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MerchantRegistrationResponse {

    /**
     * This is a primitive boolean, so a reply without a status key reads as false, the same as an
     * explicit false.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private MerchantLoginData data;

    /**
     * Held as a long, so codes beyond the int range still fit, and a missing key gives 0. By
     * contrast, data stays null when its key is absent or JSON null.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public MerchantRegistrationResponse() {
    }

    public MerchantRegistrationResponse(boolean status, String message, MerchantLoginData data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public MerchantLoginData getData() {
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

    public void setData(MerchantLoginData data) {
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
        return "MerchantRegistrationResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
