/*
 * Holds one merchant's per-service switches, amount limits and version strings as Gson reads them
 * from JSON, with each field bound to the key named in its SerializedName annotation. Eight
 * switches are primitive int and four are boxed Integer, so an absent key leaves the first kind at
 * 0 but the second at null. Twelve double fields hold a maximum and a minimum for each of six
 * services. The class only stores values: getters hand back what was parsed or set, setters
 * overwrite without checks, and toString renders every field in one line.
 */
package com.eldevex.microatmsdk.data;

import com.google.gson.annotations.SerializedName;

public class MerchantPermissionData {

    /**
     * This is the pattern for all eight int switches down to miniStatementEnable. When the key is
     * missing or JSON null, Gson leaves the field at 0, so an explicit 0 cannot be told apart from
     * an absent key. For example, parsing {"upiEnable":1} gives upiEnable 1 and the other seven
     * int switches 0.
     */
    @SerializedName("aepsEnable")
    private int aepsEnable;

    @SerializedName("cashWithdrawEnable")
    private int cashWithdrawEnable;

    @SerializedName("upiEnable")
    private int upiEnable;

    @SerializedName("upiQREnable")
    private int upiQREnable;

    @SerializedName("fundTransferEnable")
    private int fundTransferEnable;

    @SerializedName("cashDepositEnable")
    private int cashDepositEnable;

    @SerializedName("balanceEnquiryEnable")
    private int balanceEnquiryEnable;

    @SerializedName("miniStatementEnable")
    private int miniStatementEnable;

    /**
     * Unlike the int switches above, this is a boxed Integer, so a missing or null pgEnable key
     * leaves it null. The same holds for mposEnable, microAtmEnable and mamtPosEnable. In that
     * case, assigning getPgEnable() to an int or writing getPgEnable() == 1 unboxes null and
     * throws NullPointerException.
     */
    @SerializedName("pgEnable")
    private Integer pgEnable;

    @SerializedName("mposEnable")
    private Integer mposEnable;

    @SerializedName("microAtmEnable")
    private Integer microAtmEnable;

    /**
     * This is the first of twelve double limits, stored as a maximum then a minimum for each
     * service. Nothing in this class keeps a minimum at or below its maximum, and an absent key
     * gives 0.0 for both. A JSON value of 10000 is read as 10000.0, which is also how toString
     * prints it.
     */
    @SerializedName("aepsMaximumAmount")
    private double aepsMaximumAmount;

    @SerializedName("aepsMinimumAmount")
    private double aepsMinimumAmount;

    /**
     * The cash pair is separate from the cashWithdrawal pair further down. Each is read from its
     * own key, and nothing here copies one into the other.
     */
    @SerializedName("cashMaximumAmount")
    private double cashMaximumAmount;

    @SerializedName("cashMinimumAmount")
    private double cashMinimumAmount;

    @SerializedName("cashDepositMaximumAmount")
    private double cashDepositMaximumAmount;

    @SerializedName("cashDepositMinimumAmount")
    private double cashDepositMinimumAmount;

    @SerializedName("cashWithdrawalMaximumAmount")
    private double cashWithdrawalMaximumAmount;

    @SerializedName("cashWithdrawalMinimumAmount")
    private double cashWithdrawalMinimumAmount;

    @SerializedName("fundTransferMaximumAmount")
    private double fundTransferMaximumAmount;

    @SerializedName("fundTransferMinimumAmount")
    private double fundTransferMinimumAmount;

    @SerializedName("upiMaximumAmount")
    private double upiMaximumAmount;

    @SerializedName("upiMinimumAmount")
    private double upiMinimumAmount;

    /**
     * Both version fields are kept as raw text and are never parsed or compared here, so any
     * ordering between minVersion, currVersion or another version string is left to the caller. A
     * missing key leaves the field null.
     */
    @SerializedName("minVersion")
    private String minVersion;

    @SerializedName("currVersion")
    private String currVersion;

    @SerializedName("mamtPosEnable")
    private Integer mamtPosEnable;

    /**
     * This is a plain String with no format check; it stays null when the key is absent.
     */
    @SerializedName("matmPosUserId")
    private String matmPosUserId;

    /**
     * Gson can build instances through this no-argument constructor and then fill fields by
     * reflection. That is why every field starts at its Java default (0, 0.0 or null) until a
     * matching key is read.
     */
    public MerchantPermissionData() {
    }

    /**
     * Assigns all 27 fields in parameter order. Neighbouring parameters often share a type (eight
     * ints, then later twelve doubles), so passing two of them swapped compiles and silently
     * stores each value in the other's field. The Integer parameters accept null.
     */
    public MerchantPermissionData(int aepsEnable, int cashWithdrawEnable, int upiEnable, int upiQREnable, int fundTransferEnable, int cashDepositEnable, int balanceEnquiryEnable, int miniStatementEnable, Integer pgEnable, Integer mposEnable, Integer microAtmEnable, double aepsMaximumAmount, double aepsMinimumAmount, double cashMaximumAmount, double cashMinimumAmount, double cashDepositMaximumAmount, double cashDepositMinimumAmount, double cashWithdrawalMaximumAmount, double cashWithdrawalMinimumAmount, double fundTransferMaximumAmount, double fundTransferMinimumAmount, double upiMaximumAmount, double upiMinimumAmount, String minVersion, String currVersion, Integer mamtPosEnable, String matmPosUserId) {
        this.aepsEnable = aepsEnable;
        this.cashWithdrawEnable = cashWithdrawEnable;
        this.upiEnable = upiEnable;
        this.upiQREnable = upiQREnable;
        this.fundTransferEnable = fundTransferEnable;
        this.cashDepositEnable = cashDepositEnable;
        this.balanceEnquiryEnable = balanceEnquiryEnable;
        this.miniStatementEnable = miniStatementEnable;
        this.pgEnable = pgEnable;
        this.mposEnable = mposEnable;
        this.microAtmEnable = microAtmEnable;
        this.aepsMaximumAmount = aepsMaximumAmount;
        this.aepsMinimumAmount = aepsMinimumAmount;
        this.cashMaximumAmount = cashMaximumAmount;
        this.cashMinimumAmount = cashMinimumAmount;
        this.cashDepositMaximumAmount = cashDepositMaximumAmount;
        this.cashDepositMinimumAmount = cashDepositMinimumAmount;
        this.cashWithdrawalMaximumAmount = cashWithdrawalMaximumAmount;
        this.cashWithdrawalMinimumAmount = cashWithdrawalMinimumAmount;
        this.fundTransferMaximumAmount = fundTransferMaximumAmount;
        this.fundTransferMinimumAmount = fundTransferMinimumAmount;
        this.upiMaximumAmount = upiMaximumAmount;
        this.upiMinimumAmount = upiMinimumAmount;
        this.minVersion = minVersion;
        this.currVersion = currVersion;
        this.mamtPosEnable = mamtPosEnable;
        this.matmPosUserId = matmPosUserId;
    }

    /**
     * Each getter and setter below reads or overwrites exactly one field. None of them validates,
     * rounds or derives a value, so changing one field never affects another.
     */
    public int getAepsEnable() {
        return aepsEnable;
    }

    public double getAepsMaximumAmount() {
        return aepsMaximumAmount;
    }

    public double getAepsMinimumAmount() {
        return aepsMinimumAmount;
    }

    public int getBalanceEnquiryEnable() {
        return balanceEnquiryEnable;
    }

    public int getCashDepositEnable() {
        return cashDepositEnable;
    }

    public double getCashDepositMaximumAmount() {
        return cashDepositMaximumAmount;
    }

    public double getCashDepositMinimumAmount() {
        return cashDepositMinimumAmount;
    }

    public double getCashMaximumAmount() {
        return cashMaximumAmount;
    }

    public double getCashMinimumAmount() {
        return cashMinimumAmount;
    }

    public int getCashWithdrawEnable() {
        return cashWithdrawEnable;
    }

    public double getCashWithdrawalMaximumAmount() {
        return cashWithdrawalMaximumAmount;
    }

    public double getCashWithdrawalMinimumAmount() {
        return cashWithdrawalMinimumAmount;
    }

    public String getCurrVersion() {
        return currVersion;
    }

    public int getFundTransferEnable() {
        return fundTransferEnable;
    }

    public double getFundTransferMaximumAmount() {
        return fundTransferMaximumAmount;
    }

    public double getFundTransferMinimumAmount() {
        return fundTransferMinimumAmount;
    }

    /**
     * This may return null, as described at pgEnable; the same holds for getMicroAtmEnable,
     * getMposEnable and getPgEnable.
     */
    public Integer getMamtPosEnable() {
        return mamtPosEnable;
    }

    public String getMatmPosUserId() {
        return matmPosUserId;
    }

    public Integer getMicroAtmEnable() {
        return microAtmEnable;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getMiniStatementEnable() {
        return miniStatementEnable;
    }

    public Integer getMposEnable() {
        return mposEnable;
    }

    public Integer getPgEnable() {
        return pgEnable;
    }

    public int getUpiEnable() {
        return upiEnable;
    }

    public double getUpiMaximumAmount() {
        return upiMaximumAmount;
    }

    public double getUpiMinimumAmount() {
        return upiMinimumAmount;
    }

    public int getUpiQREnable() {
        return upiQREnable;
    }

    /**
     * Setters accept any value, including negative amounts or switch values other than 0 and 1. A
     * value set here is what Gson writes under the same SerializedName key when the object is
     * serialized.
     */
    public void setAepsEnable(int aepsEnable) {
        this.aepsEnable = aepsEnable;
    }

    /**
     * A maximum below the current minimum is accepted, and the two amounts of a pair are only ever
     * changed through their own setters.
     */
    public void setAepsMaximumAmount(double aepsMaximumAmount) {
        this.aepsMaximumAmount = aepsMaximumAmount;
    }

    public void setAepsMinimumAmount(double aepsMinimumAmount) {
        this.aepsMinimumAmount = aepsMinimumAmount;
    }

    public void setBalanceEnquiryEnable(int balanceEnquiryEnable) {
        this.balanceEnquiryEnable = balanceEnquiryEnable;
    }

    public void setCashDepositEnable(int cashDepositEnable) {
        this.cashDepositEnable = cashDepositEnable;
    }

    public void setCashDepositMaximumAmount(double cashDepositMaximumAmount) {
        this.cashDepositMaximumAmount = cashDepositMaximumAmount;
    }

    public void setCashDepositMinimumAmount(double cashDepositMinimumAmount) {
        this.cashDepositMinimumAmount = cashDepositMinimumAmount;
    }

    public void setCashMaximumAmount(double cashMaximumAmount) {
        this.cashMaximumAmount = cashMaximumAmount;
    }

    public void setCashMinimumAmount(double cashMinimumAmount) {
        this.cashMinimumAmount = cashMinimumAmount;
    }

    public void setCashWithdrawEnable(int cashWithdrawEnable) {
        this.cashWithdrawEnable = cashWithdrawEnable;
    }

    public void setCashWithdrawalMaximumAmount(double cashWithdrawalMaximumAmount) {
        this.cashWithdrawalMaximumAmount = cashWithdrawalMaximumAmount;
    }

    public void setCashWithdrawalMinimumAmount(double cashWithdrawalMinimumAmount) {
        this.cashWithdrawalMinimumAmount = cashWithdrawalMinimumAmount;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    public void setFundTransferEnable(int fundTransferEnable) {
        this.fundTransferEnable = fundTransferEnable;
    }

    public void setFundTransferMaximumAmount(double fundTransferMaximumAmount) {
        this.fundTransferMaximumAmount = fundTransferMaximumAmount;
    }

    public void setFundTransferMinimumAmount(double fundTransferMinimumAmount) {
        this.fundTransferMinimumAmount = fundTransferMinimumAmount;
    }

    /**
     * Accepts null, which toString prints as the bare word null and which Gson with default
     * settings leaves out when writing JSON.
     */
    public void setMamtPosEnable(Integer mamtPosEnable) {
        this.mamtPosEnable = mamtPosEnable;
    }

    public void setMatmPosUserId(String matmPosUserId) {
        this.matmPosUserId = matmPosUserId;
    }

    public void setMicroAtmEnable(Integer microAtmEnable) {
        this.microAtmEnable = microAtmEnable;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setMiniStatementEnable(int miniStatementEnable) {
        this.miniStatementEnable = miniStatementEnable;
    }

    public void setMposEnable(Integer mposEnable) {
        this.mposEnable = mposEnable;
    }

    public void setPgEnable(Integer pgEnable) {
        this.pgEnable = pgEnable;
    }

    public void setUpiEnable(int upiEnable) {
        this.upiEnable = upiEnable;
    }

    public void setUpiMaximumAmount(double upiMaximumAmount) {
        this.upiMaximumAmount = upiMaximumAmount;
    }

    public void setUpiMinimumAmount(double upiMinimumAmount) {
        this.upiMinimumAmount = upiMinimumAmount;
    }

    public void setUpiQREnable(int upiQREnable) {
        this.upiQREnable = upiQREnable;
    }

    /**
     * Builds one line with every field in declaration order. String fields are wrapped in single
     * quotes, so a null one prints as 'null' with quotes, while a null Integer prints bare null.
     * Doubles print with a decimal point, for example cashMaximumAmount=5000.0.
     */
    @Override
    public String toString() {
        return "MerchantPermissionData{" +
                "aepsEnable=" + aepsEnable +
                ", cashWithdrawEnable=" + cashWithdrawEnable +
                ", upiEnable=" + upiEnable +
                ", upiQREnable=" + upiQREnable +
                ", fundTransferEnable=" + fundTransferEnable +
                ", cashDepositEnable=" + cashDepositEnable +
                ", balanceEnquiryEnable=" + balanceEnquiryEnable +
                ", miniStatementEnable=" + miniStatementEnable +
                ", pgEnable=" + pgEnable +
                ", mposEnable=" + mposEnable +
                ", microAtmEnable=" + microAtmEnable +
                ", aepsMaximumAmount=" + aepsMaximumAmount +
                ", aepsMinimumAmount=" + aepsMinimumAmount +
                ", cashMaximumAmount=" + cashMaximumAmount +
                ", cashMinimumAmount=" + cashMinimumAmount +
                ", cashDepositMaximumAmount=" + cashDepositMaximumAmount +
                ", cashDepositMinimumAmount=" + cashDepositMinimumAmount +
                ", cashWithdrawalMaximumAmount=" + cashWithdrawalMaximumAmount +
                ", cashWithdrawalMinimumAmount=" + cashWithdrawalMinimumAmount +
                ", fundTransferMaximumAmount=" + fundTransferMaximumAmount +
                ", fundTransferMinimumAmount=" + fundTransferMinimumAmount +
                ", upiMaximumAmount=" + upiMaximumAmount +
                ", upiMinimumAmount=" + upiMinimumAmount +
                ", minVersion='" + minVersion + '\'' +
                ", currVersion='" + currVersion + '\'' +
                ", mamtPosEnable=" + mamtPosEnable +
                ", matmPosUserId='" + matmPosUserId + '\'' +
                '}';
    }
}
