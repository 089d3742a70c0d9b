/*
 * Carries one set of card inputs as a mutable bean whose fields Gson maps to the JSON keys given
 * in @SerializedName. It is filled either through the eleven-argument constructor or by creating
 * it empty and calling setters. Nothing is validated, trimmed or converted, so each value is held
 * exactly as set and any field left unset stays null.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class CardDetails {

    /**
     * The annotated keys equal the field names, so a field can be renamed in Java without changing
     * its JSON key as long as the annotation is kept.
     */
    @SerializedName("cardNumber")
    private String cardNumber;

    @SerializedName("cvv")
    private String cvv;

    @SerializedName("track2Data")
    private String track2Data;

    @SerializedName("chipData")
    private String chipData;

    @SerializedName("posEntryMode")
    private String posEntryMode;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("pin")
    private String pin;

    @SerializedName("nameOnTheCard")
    private String nameOnTheCard;

    /**
     * Boxed, so an amount that was never set is null rather than 0.0, and unboxing it into a
     * double would throw a NullPointerException.
     */
    @SerializedName("amount")
    private Double amount;

    /**
     * Separate from pin, so both can be set on the same object.
     */
    @SerializedName("newPin")
    private String newPin;

    @SerializedName("pansn")
    private String pansn;

    public CardDetails() {
    }

    /**
     * Parameters are stored in this fixed order; ten are Strings, so swapping two of them, such as
     * pin and newPin, still compiles and files each value under the other's key.
     */
    public CardDetails(String cardNumber, String cvv, String track2Data, String chipData, String posEntryMode, String expiryDate, String pin, String nameOnTheCard, Double amount, String newPin, String pansn) {
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.track2Data = track2Data;
        this.chipData = chipData;
        this.posEntryMode = posEntryMode;
        this.expiryDate = expiryDate;
        this.pin = pin;
        this.nameOnTheCard = nameOnTheCard;
        this.amount = amount;
        this.newPin = newPin;
        this.pansn = pansn;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getChipData() {
        return chipData;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getNameOnTheCard() {
        return nameOnTheCard;
    }

    public String getNewPin() {
        return newPin;
    }

    public String getPansn() {
        return pansn;
    }

    public String getPin() {
        return pin;
    }

    public String getPosEntryMode() {
        return posEntryMode;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setChipData(String chipData) {
        this.chipData = chipData;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setNameOnTheCard(String nameOnTheCard) {
        this.nameOnTheCard = nameOnTheCard;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public void setPansn(String pansn) {
        this.pansn = pansn;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPosEntryMode(String posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    @Override
    public String toString() {
        // Lists all eleven fields; null ones print as the text null, and amount is left unquoted
        // because it is a number.
        return "CardDetails{" +
                "cardNumber='" + cardNumber + '\'' +
                ", cvv='" + cvv + '\'' +
                ", track2Data='" + track2Data + '\'' +
                ", chipData='" + chipData + '\'' +
                ", posEntryMode='" + posEntryMode + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", pin='" + pin + '\'' +
                ", nameOnTheCard='" + nameOnTheCard + '\'' +
                ", amount=" + amount +
                ", newPin='" + newPin + '\'' +
                ", pansn='" + pansn + '\'' +
                '}';
    }
}
