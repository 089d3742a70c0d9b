/*
 * Holds a save-status result: a result flag, reason and reasonCode, two transaction ids,
 * transactionData and amount. Gson maps it from JSON, and it implements Serializable so Java
 * object serialization can write it. Every value except result is a String, amount included, so
 * nothing is parsed. No serialVersionUID is declared, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and data written with the old shape
 * then fails to read back.
 */
package com.eldevex.microatmsdk.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PosTxnSaveStatusDataModel implements Serializable {

    /**
     * Primitive, so a missing key reads as false, the same as an explicit failure.
     */
    @SerializedName("result")
    private boolean result;

    @SerializedName("reason")
    private String reason;

    @SerializedName("reasonCode")
    private String reasonCode;

    /**
     * Maps to transactionId and is kept separate from txnId below; the two come from different
     * JSON keys, and nothing here fills one from the other.
     */
    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("transactionData")
    private String transactionData;

    @SerializedName("amount")
    private String amount;

    @SerializedName("txnId")
    private String txnId;

    public PosTxnSaveStatusDataModel() {
    }

    /**
     * Stores seven values in parameter order, with result first; the six String parameters can be
     * swapped without a compile error.
     */
    public PosTxnSaveStatusDataModel(boolean result, String reason, String reasonCode, String transactionId, String transactionData, String amount, String txnId) {
        this.result = result;
        this.reason = reason;
        this.reasonCode = reasonCode;
        this.transactionId = transactionId;
        this.transactionData = transactionData;
        this.amount = amount;
        this.txnId = txnId;
    }

    public String getAmount() {
        return amount;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTxnId() {
        return txnId;
    }

    public boolean isResult() {
        return result;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    /**
     * Prints all seven fields in declaration order, with result bare and every String quoted.
     */
    @Override
    public String toString() {
        return "PosTxnSaveStatusDataModel{" +
                "result=" + result +
                ", reason='" + reason + '\'' +
                ", reasonCode='" + reasonCode + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", transactionData='" + transactionData + '\'' +
                ", amount='" + amount + '\'' +
                ", txnId='" + txnId + '\'' +
                '}';
    }
}
