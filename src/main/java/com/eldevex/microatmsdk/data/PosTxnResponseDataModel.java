/*
 * Holds the data part of a transaction-request reply: two transaction identifiers, amount, reader
 * serial, phone number and posPwd. Gson maps each field from the JSON key named in its annotation.
 * Amount is a primitive double, so a missing key reads as 0.0, while absent strings stay null.
 * Values are stored as given and never validated or converted here.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class PosTxnResponseDataModel {

	@SerializedName("merchantTransactionId")
	private String merchantTransactionId;

	@SerializedName("fpTransactionId")
	private String fpTransactionId;

	/**
	 * A missing or null JSON amount leaves 0.0, the same as a real zero.
	 */
	@SerializedName("amount")
	private double amount;

	@SerializedName("mposSerialNumber")
	private String mposSerialNumber;

	@SerializedName("phoneNumber")
	private String phoneNumber;

	@SerializedName("posPwd")
	private String posPwd;

	public PosTxnResponseDataModel() {
	}

	/**
	 * Stores six values in parameter order; five are Strings, so a swapped pair of arguments still
	 * compiles and must be caught by matching positions.
	 */
	public PosTxnResponseDataModel(String merchantTransactionId, String fpTransactionId, double amount, String mposSerialNumber, String phoneNumber, String posPwd) {
		this.merchantTransactionId = merchantTransactionId;
		this.fpTransactionId = fpTransactionId;
		this.amount = amount;
		this.mposSerialNumber = mposSerialNumber;
		this.phoneNumber = phoneNumber;
		this.posPwd = posPwd;
	}

	public double getAmount() {
		return amount;
	}

	public String getFpTransactionId() {
		return fpTransactionId;
	}

	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	public String getMposSerialNumber() {
		return mposSerialNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPosPwd() {
		return posPwd;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setFpTransactionId(String fpTransactionId) {
		this.fpTransactionId = fpTransactionId;
	}

	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}

	public void setMposSerialNumber(String mposSerialNumber) {
		this.mposSerialNumber = mposSerialNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPosPwd(String posPwd) {
		this.posPwd = posPwd;
	}

	/**
	 * Prints all six fields in declaration order, with strings quoted and amount bare.
	 */
	@Override
	public String toString() {
		return "PosTxnResponseDataModel{" +
				"merchantTransactionId='" + merchantTransactionId + '\'' +
				", fpTransactionId='" + fpTransactionId + '\'' +
				", amount=" + amount +
				", mposSerialNumber='" + mposSerialNumber + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", posPwd='" + posPwd + '\'' +
				'}';
	}
}
