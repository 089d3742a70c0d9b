/*
 * Plain holder for a merchant id, a token and an expiry timestamp, all Strings and with no
 * constructor declared, so every field starts null until a setter fills it. The expiry is kept as
 * text, and nothing here parses or compares it.
 */
package com.eldevex.microatmsdk.data;

public class LoginTokenData {

    private String expiryTimestamp;
    private String merchantId;
    private String token;

    public String getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getToken() {
        return token;
    }

    public void setExpiryTimestamp(String expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints merchantId first, in a different order from the field declarations.
        return "LoginTokenData{" +
                "merchantId='" + merchantId + '\'' +
                ", token='" + token + '\'' +
                ", expiryTimestamp='" + expiryTimestamp + '\'' +
                '}';
    }
}
