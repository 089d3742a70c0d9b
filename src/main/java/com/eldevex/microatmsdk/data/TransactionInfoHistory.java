/*
 * Gson fills each field from the JSON key with the same name, and the class only has getters, so a
 * row is read-only once parsed. Fields that are missing from the JSON keep Java defaults: null for
 * strings, 0 for amount and transactionType, and false for success.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the transaction history. transactionTimestamp reads "dd-MM-yyyy HH:mm:ss";
 * transactionType is 1 for a debit and 2 for a credit.
 */
public class TransactionInfoHistory {

    @SerializedName("transactionId")
    private String transactionId;

    /**
     * A double, so a JSON amount of 500 reads back as 500.0 when the row is printed.
     */
    @SerializedName("amount")
    private double amount;

    /**
     * success and transactionStatus are separate fields, and nothing in this class checks that
     * they agree.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("transactionStatus")
    private String transactionStatus;

    /**
     * Kept as text and never parsed here, so sorting or formatting by time is left to whoever
     * reads it.
     */
    @SerializedName("transactionTimestamp")
    private String transactionTimestamp;

    /**
     * HostExample prints 1 as debit and every other value as credit, so a missing type that reads
     * as 0 would print as credit.
     */
    @SerializedName("transactionType")
    private int transactionType;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("cardType")
    private String cardType;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("cardNumber")
    private String cardNumber;

    @SerializedName("terminalId")
    private String terminalId;

    @SerializedName("merchantTransactionId")
    private String merchantTransactionId;

    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("bankRrn")
    private String bankRrn;

    public double getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankRrn() {
        return bankRrn;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Lists only five fields; the status text, card, bank, terminal and reference fields are left
     * out.
     */
    @Override
    public String toString() {
        return "TransactionInfoHistory{" +
                "transactionId='" + transactionId + '\'' +
                ", amount=" + amount +
                ", success=" + success +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", transactionType=" + transactionType +
                '}';
    }
}
