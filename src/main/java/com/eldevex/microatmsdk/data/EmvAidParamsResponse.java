/*
 * Wraps an EMV AID parameter reply: a success flag, a message, a numeric status code and an
 * EmvAidParamsRespModel payload, each bound by @SerializedName to its JSON key.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class EmvAidParamsResponse {

    /**
     * Primitive boolean, so a missing key reads as false; isStatus follows the bean naming for
     * boolean getters.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the reply has no data key, so callers must check it before reading the
     * payload.
     */
    @SerializedName("data")
    private EmvAidParamsRespModel data;

    /**
     * Held as a long, so codes beyond the int range fit.
     */
    @SerializedName("statusCode")
    private long statusCode;

    public EmvAidParamsResponse() {
    }

    public EmvAidParamsResponse(boolean status, String message, EmvAidParamsRespModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public EmvAidParamsRespModel getData() {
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

    public void setData(EmvAidParamsRespModel data) {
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
        return "EmvAidParamsResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
