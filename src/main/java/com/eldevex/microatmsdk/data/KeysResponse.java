/*
 * Gson-mapped reply envelope with a status flag, a message, a numeric statusCode and a nested
 * KeysResponseModel under data. Gson builds it through the no-argument constructor and fills the
 * nested object from its own JSON sub-object, so getData returns null when the reply has no data
 * object.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class KeysResponse {
    /**
     * A primitive boolean, so a reply without a status key reads as false through isStatus, the
     * same as an explicit false.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private KeysResponseModel data;

    @SerializedName("statusCode")
    private long statusCode;

    public KeysResponse() {
    }

    public KeysResponse(boolean status, String message, KeysResponseModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public KeysResponseModel getData() {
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

    public void setData(KeysResponseModel data) {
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
        // Embeds data through its own toString, and a null data prints as null.
        return "KeysResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
