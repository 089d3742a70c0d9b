/*
 * Collects the data of one transaction: a generated URI, a package name, the order id, the amount
 * and format, and the status and reference fields of its result. Gson maps each field to a JSON
 * key of the same name. The three constructors fill different groups of fields: none at all, a
 * status with a message, or five result fields. The other fields are set through setters.
 */
package com.dalvanex.upisdk.model;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("generatedUri")
    private String generatedUri;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("transactionMessage")
    private String transactionMessage;

    @SerializedName("transactionStatus")
    private String transactionStatus;

    /**
     * Held as a plain string, and nothing in this class parses it.
     */
    @SerializedName("originalRes")
    private String originalRes;

    @SerializedName("status")
    private String status;

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("approvalRefNo")
    private String approvalRefNo;

    @SerializedName("transactionRefId")
    private String transactionRefId;


    @SerializedName("amt")
    private String amt;

    @SerializedName("format")
    private String format;

    public TransactionResponse() {
    }

    /**
     * Fills only transactionStatus and transactionMessage, and every other field stays null.
     */
    public TransactionResponse(String transactionStatus, String transactionMessage) {
        this.transactionStatus = transactionStatus;
        this.transactionMessage = transactionMessage;
    }

    /**
     * Besides Gson, this is the only way to set transactionId, responseCode, approvalRefNo, status
     * and transactionRefId. These five have getters but no setters, so nothing changes them after
     * construction or parsing.
     */
    public TransactionResponse(String transactionId, String responseCode, String approvalRefNo, String status, String transactionRefId) {
        this.transactionId = transactionId;
        this.responseCode = responseCode;
        this.approvalRefNo = approvalRefNo;
        this.status = status;
        this.transactionRefId = transactionRefId;
    }

    public String getAmt() {
        return amt;
    }

    public String getApprovalRefNo() {
        return approvalRefNo;
    }

    public String getFormat() {
        return format;
    }

    public String getGeneratedUri() {
        return generatedUri;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalRes() {
        return originalRes;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public String getTransactionRefId() {
        return transactionRefId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setGeneratedUri(String generatedUri) {
        this.generatedUri = generatedUri;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalRes(String originalRes) {
        this.originalRes = originalRes;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public String toString() {
        // Prints only the five fields that the five-argument constructor sets, with no class name
        // or braces, for example "transactionId:T1, responseCode:00, transactionRefId:R1,
        // approvalRefNo:A1, status:SUCCESS". Fields that were never set print as null.
        return "transactionId:" + transactionId
                + ", responseCode:" + responseCode +
                ", transactionRefId:" + transactionRefId +
                ", approvalRefNo:" + approvalRefNo +
                ", status:" + status;
    }
}
