/*
 * Carries the outcome of a transaction as a status code, a status and an order id. It is built
 * either by Gson or by one of the two filled constructors.
 */
package com.dalvanex.upisdk.model;

import com.google.gson.annotations.SerializedName;

public class TransactionRes {

    @SerializedName("statuscode")
    private String statuscode;

    @SerializedName("status")
    private String status;

    private String orderId;

    public TransactionRes() {

    }

    /**
     * A result built this way always reports "FAILED" as its code. Use the three-argument form for
     * any other code.
     */
    public TransactionRes(String status, String orderId) {
        this.statuscode = "FAILED";
        this.status = status;
        this.orderId = orderId;
    }

    public TransactionRes(String statuscode, String status, String orderId) {
        this.statuscode = statuscode;
        this.status = status;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public String toString() {
        return "TransactionRes{" +
                "statuscode='" + statuscode + '\'' +
                ", status='" + status + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
