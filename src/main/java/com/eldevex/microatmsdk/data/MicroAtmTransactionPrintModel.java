/*
 * Holds one transaction record: amounts, status, identifiers, card and reader details, and a list
 * of statement entries. Gson reads it from JSON or writes it out, and each @SerializedName gives
 * the exact JSON key, so renaming a Java field is harmless but editing an annotation changes the
 * wire format. Gson creates an instance through the no-argument constructor and sets fields
 * directly, while the full constructor, getters and setters serve code that builds or reads it by
 * hand. Keys absent from the JSON leave the strings and the list null and both amounts 0.0.
 */
package com.eldevex.microatmsdk.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MicroAtmTransactionPrintModel {

	@SerializedName("terminalId")
	private String terminalId;

	/**
	 * Kept as the raw string from the JSON; no date parsing or format check happens here.
	 */
	@SerializedName("requestTransactionTime")
	private String requestTransactionTime;

	/**
	 * Primitive double, so a missing or null JSON value leaves 0.0, which looks the same as a real
	 * zero amount.
	 */
	@SerializedName("transactionAmount")
	private double transactionAmount;

	@SerializedName("transactionStatus")
	private String transactionStatus;

	/**
	 * Same rule as transactionAmount: an absent balance reads as 0.0, not null.
	 */
	@SerializedName("balanceAmount")
	private double balanceAmount;

	@SerializedName("bankRRN")
	private String bankRRN;

	@SerializedName("transactionType")
	private String transactionType;

	@SerializedName("fpTransactionId")
	private String fpTransactionId;

	/**
	 * Maps to the key merchantTxnId and is kept apart from merchantTransactionId below; nothing
	 * here copies one into the other, so read whichever key the JSON actually filled.
	 */
	@SerializedName("merchantTxnId")
	private String merchantTxnId;

	@SerializedName("errorCode")
	private String errorCode;

	@SerializedName("errorMessage")
	private String errorMessage;

	@SerializedName("merchantTransactionId")
	private String merchantTransactionId;

	@SerializedName("arpc")
	private String arpc;

	/**
	 * Gson builds one MiniStatementModel per JSON array element, in array order. An absent key
	 * leaves null and an empty array gives an empty list, so check for both.
	 */
	@SerializedName("miniStatementStructureModel")
	private List<MiniStatementModel> miniStatementStructureModel;

	@SerializedName("transactionRemark")
	private String transactionRemark;

	@SerializedName("cardType")
	private String cardType;

	@SerializedName("bankName")
	private String bankName;

	@SerializedName("cardNumber")
	private String cardNumber;

	@SerializedName("mposSerialNumber")
	private String mposSerialNumber;

	/**
	 * Gson uses this to create instances. Every field stays at its default until Gson or a setter
	 * fills it.
	 */
	public MicroAtmTransactionPrintModel() {
	}

	/**
	 * Stores all nineteen values in parameter order, with no checks or conversion. Many
	 * neighbouring parameters are Strings, so a swapped argument still compiles. The list is
	 * stored by reference, so later changes to the caller's list show through here.
	 */
	public MicroAtmTransactionPrintModel(String terminalId, String requestTransactionTime, double transactionAmount,
										 String transactionStatus, double balanceAmount, String bankRRN,
										 String transactionType, String fpTransactionId, String merchantTxnId,
										 String errorCode, String errorMessage, String merchantTransactionId,
										 String arpc, List<MiniStatementModel> miniStatementStructureModel,
										 String transactionRemark, String cardType, String bankName,
										 String cardNumber, String mposSerialNumber) {
		this.terminalId = terminalId;
		this.requestTransactionTime = requestTransactionTime;
		this.transactionAmount = transactionAmount;
		this.transactionStatus = transactionStatus;
		this.balanceAmount = balanceAmount;
		this.bankRRN = bankRRN;
		this.transactionType = transactionType;
		this.fpTransactionId = fpTransactionId;
		this.merchantTxnId = merchantTxnId;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.merchantTransactionId = merchantTransactionId;
		this.arpc = arpc;
		this.miniStatementStructureModel = miniStatementStructureModel;
		this.transactionRemark = transactionRemark;
		this.cardType = cardType;
		this.bankName = bankName;
		this.cardNumber = cardNumber;
		this.mposSerialNumber = mposSerialNumber;
	}

	public String getArpc() {
		return arpc;
	}

	public double getBalanceAmount() {
		return balanceAmount;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankRRN() {
		return bankRRN;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFpTransactionId() {
		return fpTransactionId;
	}

	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	public String getMerchantTxnId() {
		return merchantTxnId;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this
	 * model's contents.
	 */
	public List<MiniStatementModel> getMiniStatementStructureModel() {
		return miniStatementStructureModel;
	}

	public String getMposSerialNumber() {
		return mposSerialNumber;
	}

	public String getRequestTransactionTime() {
		return requestTransactionTime;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public double getTransactionAmount() {
		return transactionAmount;
	}

	public String getTransactionRemark() {
		return transactionRemark;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setArpc(String arpc) {
		this.arpc = arpc;
	}

	public void setBalanceAmount(double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankRRN(String bankRRN) {
		this.bankRRN = bankRRN;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setFpTransactionId(String fpTransactionId) {
		this.fpTransactionId = fpTransactionId;
	}

	public void setMerchantTransactionId(String merchantTransactionId) {
		this.merchantTransactionId = merchantTransactionId;
	}

	public void setMerchantTxnId(String merchantTxnId) {
		this.merchantTxnId = merchantTxnId;
	}

	/**
	 * Keeps the given reference rather than a copy; passing null is allowed and makes the getter
	 * return null.
	 */
	public void setMiniStatementStructureModel(List<MiniStatementModel> miniStatementStructureModel) {
		this.miniStatementStructureModel = miniStatementStructureModel;
	}

	public void setMposSerialNumber(String mposSerialNumber) {
		this.mposSerialNumber = mposSerialNumber;
	}

	public void setRequestTransactionTime(String requestTransactionTime) {
		this.requestTransactionTime = requestTransactionTime;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTransactionAmount(double transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public void setTransactionRemark(String transactionRemark) {
		this.transactionRemark = transactionRemark;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * Lists all nineteen fields in declaration order, with strings in single quotes and amounts
	 * bare. The list prints through its own toString, which calls MiniStatementModel.toString for
	 * each entry; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "MicroAtmTransactionPrintModel{" +
				"terminalId='" + terminalId + '\'' +
				", requestTransactionTime='" + requestTransactionTime + '\'' +
				", transactionAmount=" + transactionAmount +
				", transactionStatus='" + transactionStatus + '\'' +
				", balanceAmount=" + balanceAmount +
				", bankRRN='" + bankRRN + '\'' +
				", transactionType='" + transactionType + '\'' +
				", fpTransactionId='" + fpTransactionId + '\'' +
				", merchantTxnId='" + merchantTxnId + '\'' +
				", errorCode='" + errorCode + '\'' +
				", errorMessage='" + errorMessage + '\'' +
				", merchantTransactionId='" + merchantTransactionId + '\'' +
				", arpc='" + arpc + '\'' +
				", miniStatementStructureModel=" + miniStatementStructureModel +
				", transactionRemark='" + transactionRemark + '\'' +
				", cardType='" + cardType + '\'' +
				", bankName='" + bankName + '\'' +
				", cardNumber='" + cardNumber + '\'' +
				", mposSerialNumber='" + mposSerialNumber + '\'' +
				'}';
	}
}
