/*
 * Holds one statement line (date, txnType, amount and narration, all strings) that Gson reads from
 * JSON and Android can pass between components as a Parcelable. A Parcel stores no field names, so
 * the Parcel constructor and writeToParcel must handle the four fields in the same order. CREATOR
 * is what Android calls to rebuild instances and arrays of them.
 */
package com.eldevex.microatmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiniStatementModel implements Parcelable {

    @SerializedName("date")
    private String date;

    @SerializedName("txnType")
    private String txnType;

    /**
     * A String here, unlike the double amounts in the transaction models, so the text is carried
     * exactly as received with no numeric parsing.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("narration")
    private String narration;

    public MiniStatementModel() {
    }

    /**
     * Reads date, txnType, amount, narration in that order, mirroring writeToParcel; a new field
     * must go at the same position in both methods or every later value shifts.
     */
    public MiniStatementModel(Parcel in) {
        date = in.readString();
        txnType = in.readString();
        amount = in.readString();
        narration = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling; without it, reading the
     * class from a Parcel fails.
     */
    public static final Creator<MiniStatementModel> CREATOR = new Creator<MiniStatementModel>() {
        @Override
        public MiniStatementModel createFromParcel(Parcel in) {
            return new MiniStatementModel(in);
        }

        @Override
        public MiniStatementModel[] newArray(int size) {
            return new MiniStatementModel[size];
        }
    };

    public MiniStatementModel(String date, String txnType, String amount, String narration) {
        this.date = date;
        this.txnType = txnType;
        this.amount = amount;
        this.narration = narration;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getNarration() {
        return narration;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    @Override
    public String toString() {
        return "MiniStatementModel{" +
                "date='" + date + '\'' +
                ", txnType='" + txnType + '\'' +
                ", amount='" + amount + '\'' +
                ", narration='" + narration + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset fields round-trip as
        // null.
        dest.writeString(date);
        dest.writeString(txnType);
        dest.writeString(amount);
        dest.writeString(narration);
    }
}
