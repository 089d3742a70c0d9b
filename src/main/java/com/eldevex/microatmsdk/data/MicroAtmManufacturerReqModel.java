/*
 * Gson writes the single int under the key merchantId; an id that was never set is sent as 0.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Request body naming the merchant, as the EMV/AID parameter call sends it.
 */
public class MicroAtmManufacturerReqModel {

    @SerializedName("merchantId")
    private int merchantId;

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
}
