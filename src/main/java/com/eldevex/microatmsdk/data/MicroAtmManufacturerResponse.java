/*
 * Holds a reply envelope with the same status, message, data and statusCode keys as
 * MerchantRegistrationResponse, but here data is a MicroAtmManufacturerRespModel. Gson fills each
 * field by its SerializedName key.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MicroAtmManufacturerResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * This is null when the reply has no data key or a JSON null, whatever the status value,
     * because nothing here ties the two together. A chain such as
     * getData().getMposManufacturerMasterModels() therefore needs a null check at each level.
     */
    @SerializedName("data")
    private MicroAtmManufacturerRespModel data;

    @SerializedName("statusCode")
    private long statusCode;

    public MicroAtmManufacturerResponse() {
    }

    public MicroAtmManufacturerResponse(boolean status, String message, MicroAtmManufacturerRespModel data, long statusCode) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.statusCode = statusCode;
    }

    public MicroAtmManufacturerRespModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(MicroAtmManufacturerRespModel data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "MicroAtmManufacturerResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
