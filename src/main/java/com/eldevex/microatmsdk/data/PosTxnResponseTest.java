/*
 * Uses the same status/message/data/statusCode envelope as PosTxnResponse, except that data is
 * typed Object, so Gson builds it with no target class. A JSON object becomes a map, an array
 * becomes a list, numbers become Double, and strings and booleans become their Java types. Code
 * calling getData must check the runtime type before casting.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class PosTxnResponseTest {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Integers inside data also arrive as Double, so a JSON 5 reads back as 5.0, and nested
     * objects stay maps rather than typed models.
     */
    @SerializedName("data")
    private Object data;

    @SerializedName("statusCode")
    private long statusCode;

    public PosTxnResponseTest() {
    }

    public PosTxnResponseTest(boolean status, String message, Object data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public Object getData() {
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

    public void setData(Object data) {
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

    /**
     * data prints through the runtime object's own toString, so a map shows as key=value pairs in
     * braces.
     */
    @Override
    public String toString() {
        return "PosTxnResponseTest{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
