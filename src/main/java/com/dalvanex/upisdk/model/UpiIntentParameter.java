/*
 * Holds the intent parameters nested in an order response, which Gson reads under the short JSON
 * keys given in each @SerializedName. It is Serializable so it can go along inside a serialized
 * OrderUpiResponse.
 */
package com.dalvanex.upisdk.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpiIntentParameter implements Serializable {


    /**
     * pa is the only list field, and every other key holds a single string. A JSON string instead
     * of an array under this key makes Gson's parsing throw.
     */
    @SerializedName("pa")
    private List<String> pa;

    @SerializedName("pn")
    private String pn;

    @SerializedName("tn")
    private String tn;

    @SerializedName("am")
    private String am;

    @SerializedName("cu")
    private String cu;

    @SerializedName("mode")
    private String mode;

    @SerializedName("url")
    private String url;


    public String getAm() {
        return am;
    }

    public String getCu() {
        return cu;
    }

    public String getMode() {
        return mode;
    }

    public List<String> getPa() {
        return pa;
    }

    public String getPn() {
        return pn;
    }

    public String getTn() {
        return tn;
    }

    public String getUrl() {
        return url;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public void setCu(String cu) {
        this.cu = cu;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPa(List<String> pa) {
        this.pa = pa;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, the list included, so pa prints as, for example,
        // pa='[a@x, b@y]'. Null fields print as 'null'.
        return "UpiIntentParameter{" +
                "pa='" + pa + '\'' +
                ", pn='" + pn + '\'' +
                ", tn='" + tn + '\'' +
                ", am='" + am + '\'' +
                ", cu='" + cu + '\'' +
                ", mode='" + mode + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
