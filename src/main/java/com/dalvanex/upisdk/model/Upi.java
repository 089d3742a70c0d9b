/*
 * Holds the details that describe one UPI payment: payee VPA and name, amount, merchant and
 * organization ids, transaction ids, reference URLs, a signature and the transaction mode. It is a
 * plain bean with no JSON annotations and no checks, filled through setters and read back through
 * getters. It implements Serializable, and its enum field is written by name when serialized.
 */
package com.dalvanex.upisdk.model;

import java.io.Serializable;

public class Upi implements Serializable {


    /**
     * Amounts are strings, so no rounding or number format is applied. minimumAmountToPaid is a
     * string as well, and nothing here compares it with amount.
     */
    private String amount;

    private String description;

    private String merchantId;

    private String merchantStoreId;

    private String merchantTerminalId;

    private String minimumAmountToPaid;

    /**
     * Null until setMode is called, because no default mode is chosen here.
     */
    private TRANSACTION_MODE mode;

    private String name;

    private String organizationId;

    private String payeeMerchantCode;

    private String refUrl;

    /**
     * Stored as given, and nothing in this class computes or checks it.
     */
    private String signature;

    /**
     * txnId and txnRefId are separate fields with separate setters, and nothing here keeps them in
     * step.
     */
    private String txnId;

    private String txnRefId;

    private String url;

    private String vpa;


    public String getAmount() {
        return amount;
    }

    /**
     * Always returns "INR". No field backs it, so the currency cannot be changed and is not part
     * of the serialized state.
     */
    public String getCurrency() {
        return "INR";
    }

    public String getDescription() {
        return description;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantStoreId() {
        return merchantStoreId;
    }

    public String getMerchantTerminalId() {
        return merchantTerminalId;
    }

    public String getMinimumAmountToPaid() {
        return minimumAmountToPaid;
    }

    public TRANSACTION_MODE getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getPayeeMerchantCode() {
        return payeeMerchantCode;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getTxnRefId() {
        return txnRefId;
    }

    public String getUrl() {
        return url;
    }

    public String getVpa() {
        return vpa;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantStoreId(String merchantStoreId) {
        this.merchantStoreId = merchantStoreId;
    }

    public void setMerchantTerminalId(String merchantTerminalId) {
        this.merchantTerminalId = merchantTerminalId;
    }

    public void setMinimumAmountToPaid(String minimumAmountToPaid) {
        this.minimumAmountToPaid = minimumAmountToPaid;
    }

    public void setMode(TRANSACTION_MODE mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPayeeMerchantCode(String payeeMerchantCode) {
        this.payeeMerchantCode = payeeMerchantCode;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setTxnRefId(String txnRefId) {
        this.txnRefId = txnRefId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
