/*
 * Wraps a key reply in the common response shape: a success flag, a message, a numeric status code
 * and a GetKeyResponseModel payload.
 */
package com.eldevex.microatmsdk.data;

public class GetKeyGenResponse {

    private boolean status;

    private String message;

    /**
     * Null until set; a reply without a data key leaves it null.
     */
    private GetKeyResponseModel data;

    private long statusCode;

    public GetKeyGenResponse() {
    }

    public GetKeyGenResponse(boolean status, String message, GetKeyResponseModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public GetKeyResponseModel getData() {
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

    public void setData(GetKeyResponseModel data) {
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
        return "GetKeyGenResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
