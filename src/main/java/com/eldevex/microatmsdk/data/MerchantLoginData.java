/*
 * Gson-mapped login result joining two nested objects, MerchantMasterData under merchantMasterData
 * and MerchantPermissionData under merchantPermissionData. Gson fills each nested object from its
 * own JSON sub-object, and either one stays null if the reply omits it, so callers of the getters
 * should be ready for null.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MerchantLoginData {

    @SerializedName("merchantMasterData")
    private MerchantMasterData merchantMasterData;

    @SerializedName("merchantPermissionData")
    private MerchantPermissionData merchantPermissionData;

    public MerchantLoginData() {
    }

    public MerchantLoginData(MerchantMasterData merchantMasterData, MerchantPermissionData merchantPermissionData) {
        this.merchantMasterData = merchantMasterData;
        this.merchantPermissionData = merchantPermissionData;
    }


    public MerchantMasterData getMerchantMasterData() {
        return merchantMasterData;
    }

    public MerchantPermissionData getMerchantPermissionData() {
        return merchantPermissionData;
    }

    public void setMerchantMasterData(MerchantMasterData merchantMasterData) {
        this.merchantMasterData = merchantMasterData;
    }

    public void setMerchantPermissionData(MerchantPermissionData merchantPermissionData) {
        this.merchantPermissionData = merchantPermissionData;
    }

    @Override
    public String toString() {
        // Delegates to each nested object's toString, so a null part prints as null rather than
        // throwing.
        return "MerchantLoginData{" +
                "merchantMasterData=" + merchantMasterData +
                ", merchantPermissionData=" + merchantPermissionData +
                '}';
    }
}
