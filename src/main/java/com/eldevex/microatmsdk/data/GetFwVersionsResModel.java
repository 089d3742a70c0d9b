/*
 * Holds a firmware version result with the same id, fwVersion and auth fields as
 * FwVersionsResModel plus merchantId; FwVersionResponse carries it as its payload. Built empty and
 * filled through setters, its three int fields read 0 until set.
 */
package com.eldevex.microatmsdk.data;

public class GetFwVersionsResModel {

    private int merchantId;

    private int id;

    private String fwVersion;

    private int auth;

    public int getAuth() {
        return auth;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String toString() {
        return "GetFwVersionsResModel{" +
                "merchantId=" + merchantId +
                ", id=" + id +
                ", fwVersion='" + fwVersion + '\'' +
                ", auth=" + auth +
                '}';
    }
}
