/*
 * Lists the transaction modes as constants. Each constant carries a fixed code string and a label,
 * both set once by the constructor.
 */
package com.dalvanex.upisdk.model;

/**
 * UPI transaction modes, each with its two-digit mode code and a description.
 */
public enum TRANSACTION_MODE {

    DEFAULT("00", "Default Transaction"),
    OR_CODE("01", "Qr Code"),
    SECURE_QR_CODE("03", "Secure Qr Code"),
    INTENT("04", "Intent"),
    SECURED_INTENT("05", "Secure Intent"),
    NFC("06", "NFC"),
    BLE("07", "Bluetooth"),
    UHF("08", "Ultra High Frequency"),
    SEBI("15", "SEBI"),
    FUTURE1("16", "Future use"),
    FUTURE2("17", "Future use"),
    FUTURE3("18", "Future use");


    /**
     * The two-digit codes are kept as strings so leading zeros, as in "00" and "04", are
     * preserved. No method here maps a code back to a constant, so that needs a search over
     * values().
     */
    private String modeCode;
    private String modeDescription;

    TRANSACTION_MODE(String modeCode, String modeDescription) {
        this.modeCode = modeCode;
        this.modeDescription = modeDescription;
    }

    public String getModeCode() {
        return modeCode;
    }

    public String getModeDescription() {
        return modeDescription;
    }
}
