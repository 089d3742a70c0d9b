/*
 * Gson fills the three fields by their serialized names. Only message and status have getters;
 * statusCode shows up only in toString.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * The plain envelope of a call that returns no data: status, message and statusCode.
 */
public class GeneralResponse {

    /**
     * A status that is missing from the JSON stays at false, the boolean default.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("statusCode")
    private long statusCode;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "GeneralResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
