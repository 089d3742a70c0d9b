/*
 * Holds the fields of an order request that Gson writes to JSON, each under the key named in its
 * @SerializedName. Callers fill it through the setters. It has only the default constructor and no
 * validation, so any field left unset stays null.
 */
package com.dalvanex.upisdk.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderUpiRequest {

    @SerializedName("allowedApiAppList")
    private List<String> allowedApiAppList;

    @SerializedName("amt")
    private String amt;

    @SerializedName("apiToken")
    private String apiToken;

    @SerializedName("domainName")
    private String domainName;

    @SerializedName("format")
    private String format;

    @SerializedName("type")
    private String type;

    public List<String> getAllowedApiAppList() {
        return allowedApiAppList;
    }

    public String getAmt() {
        return amt;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getFormat() {
        return format;
    }

    public String getType() {
        return type;
    }

    public void setAllowedApiAppList(List<String> allowedApiAppList) {
        this.allowedApiAppList = allowedApiAppList;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setFormat(String format) {

        this.format = format;
    }

    public void setType(String type) {
        this.type = type;
    }
}
