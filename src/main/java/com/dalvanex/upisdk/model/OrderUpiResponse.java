/*
 * Receives an order response that Gson parses, mapping lowercase JSON keys such as statuscode and
 * intentparams to camel-case fields. The nested intentparams object is read into a
 * UpiIntentParameter, whose own keys are mapped in that class. This class and UpiIntentParameter
 * both implement Serializable, so an instance can go through Java serialization as long as the
 * list it holds is serializable too.
 */
package com.dalvanex.upisdk.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderUpiResponse implements Serializable {

    @SerializedName("statuscode")
    private String statusCode;

    @SerializedName("status")
    private String status;

    @SerializedName("orderid")
    private String orderId;

    /**
     * This stays null when the JSON has no intentparams key.
     */
    @SerializedName("intentparams")
    private UpiIntentParameter intentParams;

    @SerializedName("hash")
    private String hash;

    @SerializedName("callback")
    private String callback;

    /**
     * allowedApiAppList and apiToken use the same JSON keys as in OrderUpiRequest, so both classes
     * read and write those values under identical names.
     */
    @SerializedName("allowedApiAppList")
    private List<String> allowedApiAppList;

    @SerializedName("apiToken")
    private String apiToken;

    public List<String> getAllowedApiAppList() {
        return allowedApiAppList;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getCallback() {
        return callback;
    }

    public String getHash() {
        return hash;
    }

    public UpiIntentParameter getIntentParams() {
        return intentParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setAllowedApiAppList(List<String> allowedApiAppList) {
        this.allowedApiAppList = allowedApiAppList;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setIntentParams(UpiIntentParameter intentParams) {
        this.intentParams = intentParams;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // Prints every field except allowedApiAppList and apiToken, and intentParams appears
        // through its own toString.
        return "OrderUpiResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", status='" + status + '\'' +
                ", orderId='" + orderId + '\'' +
                ", intentParams=" + intentParams +
                ", hash='" + hash + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
