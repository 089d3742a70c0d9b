/*
 * Pairs an int merchantId with the list of MicroAtmManufacturerModel entries that Gson reads from
 * the mposManufacturerMasterModels key.
 */
package com.eldevex.microatmsdk.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MicroAtmManufacturerRespModel {

    @SerializedName("merchantId")
    private int merchantId;

    /**
     * Null when the key is absent or JSON null, and empty when the JSON array is empty, so code
     * iterating it has to handle null first.
     */
    @SerializedName("mposManufacturerMasterModels")
    private List<MicroAtmManufacturerModel> mposManufacturerMasterModels;

    public MicroAtmManufacturerRespModel() {
    }

    public MicroAtmManufacturerRespModel(int merchantId, List<MicroAtmManufacturerModel> mposManufacturerMasterModels) {
        this.merchantId = merchantId;
        this.mposManufacturerMasterModels = mposManufacturerMasterModels;
    }

    public int getMerchantId() {
        return merchantId;
    }

    /**
     * Returns the held list itself rather than a copy, so any additions or removals a caller makes
     * change this model's contents.
     */
    public List<MicroAtmManufacturerModel> getMposManufacturerMasterModels() {
        return mposManufacturerMasterModels;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMposManufacturerMasterModels(List<MicroAtmManufacturerModel> mposManufacturerMasterModels) {
        this.mposManufacturerMasterModels = mposManufacturerMasterModels;
    }

    @Override
    public String toString() {
        return "MicroAtmManufacturerRespModel{" +
                "merchantId=" + merchantId +
                ", mposManufacturerMasterModels=" + mposManufacturerMasterModels +
                '}';
    }
}
