/*
 * Holds the payload of an EMV AID parameter reply: a merchant id, a list of AID strings and one
 * emvParams string, each bound to its JSON key through @SerializedName.
 */
package com.eldevex.microatmsdk.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EmvAidParamsRespModel {

    /**
     * Primitive int, so a reply without this key leaves 0, not null.
     */
    @SerializedName("merchantId")
    private int merchantId;

    @SerializedName("aids")
    private List<String> aids;

    @SerializedName("emvParams")
    private String emvParams;

    public EmvAidParamsRespModel() {
    }

    public EmvAidParamsRespModel(int merchantId, List<String> aids, String emvParams) {
        this.merchantId = merchantId;
        this.aids = aids;
        this.emvParams = emvParams;
    }

    public List<String> getAids() {
        return aids;
    }

    public String getEmvParams() {
        return emvParams;
    }

    public int getMerchantId() {
        return merchantId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAids.
     */
    public void setAids(List<String> aids) {
        this.aids = aids;
    }

    public void setEmvParams(String emvParams) {
        this.emvParams = emvParams;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String toString() {
        return "EmvAidParamsRespModel{" +
                "merchantId=" + merchantId +
                ", aids=" + aids +
                ", emvParams='" + emvParams + '\'' +
                '}';
    }
}
