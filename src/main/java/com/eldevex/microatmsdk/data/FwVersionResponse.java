/*
 * Wraps a firmware version reply in the same shape as the other response classes: a success flag,
 * a message, a numeric status code and a GetFwVersionsResModel payload.
 */
package com.eldevex.microatmsdk.data;

public class FwVersionResponse {

    private boolean status;

    private String message;

    /**
     * The payload type is GetFwVersionsResModel, which adds merchantId, not FwVersionsResModel.
     */
    private GetFwVersionsResModel data;

    private long statusCode;

    public FwVersionResponse() {
    }

    public FwVersionResponse(boolean status, String message, GetFwVersionsResModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public GetFwVersionsResModel getData() {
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

    public void setData(GetFwVersionsResModel data) {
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
        return "FwVersionResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
