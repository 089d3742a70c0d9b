/*
 * Builds the full endpoint URLs of the service by plain string concatenation of a root, an
 * optional path prefix and an endpoint tag. Login and session check use baseUrl directly; the tlk
 * and KEK-history endpoints use pciUrl plus tag; every other getter uses microAtmBaseUrl plus
 * microAtmTag. All pieces are constants, so each getter returns the same string on every call,
 * except the history URL, which also splices in its three arguments.
 */
package com.eldevex.microatmsdk.data;

public class EldeVexUtils {

    /**
     * Each root and prefix ends with a slash and no tag starts with one, which is what makes
     * direct concatenation produce exactly one slash at every join.
     */
    public static final String baseUrl = "https://aeps.example/aepsservice/";
    public static final String microAtmBaseUrl = "https://microatm.example/cardwebservice/api/";
    /**
     * Prefix used only after pciUrl; getters on microAtmBaseUrl add microAtmTag instead.
     */
    private static final String tag = "api/microatm/";

    // ----------------- URL TAGS -----------------
    public static final String loginUrlTag = "auth/authenticate/login/v2";
    public static final String appSessionCheckerTag = "auth/authenticate/sessionCheck";
    public static final String microAtmTag = "microatm/";
    public static final String microAtmCwUrlTag = "cashwithdrawal/request";
    public static final String microAtmBiUrlTag = "balanceinquiry/request";
    /**
     * Private tags are reachable only through their getters, while the public ones may also be
     * combined by other code.
     */
    private static final String tlkverUrlTag = "tlk/verifytlk/request/";
    private static final String gettlkUrlTag = "tlk/gettlk/request/";
    public static final String saveUrlTag = "pos/save/request";
    public static final String saveStatusUrlTag = "pos/save/status";
    private static final String kekHistoryUrlTag = "kekinjection/getkekinjectionhistory/request";
    private static final String kekVerfUrlTag = "kekinjection/verifykek/request";
    public static final String keyVerUrlTag = "keys/verification";
    public static final String microAtmCardActivationUrlTag = "cardActivation/urn/request";
    public static final String microAtmChangePinUrlTag = "pinchange/request";
    public static final String microAtmHistoryUrlTag = "transactionhistory/cwcd/";
    public static final String microAtmManufacturerListUrlTag = "mposmanufacturermaster/getmposmanufacturermaster/request";
    public static final String microAtmMsUrlTag = "ministatement/request";
    public static final String microAtmPinResetUrlTag = "mpinreset/request";
    public static final String keysUrlTag = "keys/getkeys";
    public static final String microAtmCdUrlTag = "cashdeposit/request";
    public static final String microAtmEmvAidParamsUrlTag = "aidemv/getemvaidparams/request";
    public static final String microAtmLimitsUrlTag = "txnamountlimts/gettxnamountlimts/request";
    public static final String fwVersionUrlTag = "fwversion/getfwversion/request";
    public static final String mposAuthKeyUrlTag = "keys/getkey";
    private static final String getKekUrlTag = "kekinjection/getkek/request";


    public static final String pciUrl = "https://pci.example/cardwebserviceuatp/";

    // ----------------- URL GETTERS -----------------

    public static String getTlkVerfUrl() {
        // Example: pciUrl + "api/microatm/" + "tlk/verifytlk/request/"; the tag's trailing slash
        // is kept, so the result ends in a slash.
        return pciUrl + tag + tlkverUrlTag;
    }

    public static String getTlkUrl() {
        return pciUrl + tag + gettlkUrlTag;
    }

    public static String getKekHistoryUrl() {
        return pciUrl + tag + kekHistoryUrlTag;
    }

    public static String getKekVerfUrl() {
        // Built on microAtmBaseUrl and microAtmTag, unlike getKekHistoryUrl, which uses pciUrl.
        return microAtmBaseUrl + microAtmTag + kekVerfUrlTag;
    }

    public static String getLoginUrl() {
        return baseUrl + loginUrlTag;
    }

    public static String getMicroAtmCwUrl() {
        // Example: microAtmBaseUrl + "microatm/" + "cashwithdrawal/request" gives a URL ending in
        // cardwebservice/api/microatm/cashwithdrawal/request.
        return microAtmBaseUrl + microAtmTag + microAtmCwUrlTag;
    }

    public static String getMicroAtmBiUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmBiUrlTag;
    }

    public static String getMicroAtmCardActivationUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmCardActivationUrlTag;
    }

    public static String getMicroAtmChangePinUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmChangePinUrlTag;
    }

    public static String getMicroAtmHistoryUrl(String mobileNo, String transactionType, String transactionId) {
        // Segments are joined in the order type, id, mobile number, not the parameter order:
        // ("m1", "t1", "i1") ends in cwcd/t1/i1/m1. Arguments are not encoded, so a null one
        // appears as the text null and a slash inside one adds a path level.
        return microAtmBaseUrl + microAtmTag + microAtmHistoryUrlTag + transactionType + "/" + transactionId + "/" + mobileNo;
    }

    public static String getMicroAtmManufacturerListUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmManufacturerListUrlTag;
    }

    public static String getMicroAtmMsUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmMsUrlTag;
    }

    public static String getMicroAtmPinResetUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmPinResetUrlTag;
    }

    public static String getSessionCheckUrl() {
        return baseUrl + appSessionCheckerTag;
    }

    public static String getKeyVerUrl() {
        return microAtmBaseUrl + microAtmTag + keyVerUrlTag;
    }

    public static String getKeysUrl() {
        return microAtmBaseUrl + microAtmTag + keysUrlTag;
    }

    public static String getSaveStatusTaskUrl() {
        return microAtmBaseUrl + microAtmTag + saveStatusUrlTag;
    }

    public static String getSaveTaskUrl() {
        return microAtmBaseUrl + microAtmTag + saveUrlTag;
    }

    public static String getMicroAtmCdUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmCdUrlTag;
    }

    public static String getMicroAtmEmvAidUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmEmvAidParamsUrlTag;
    }

    public static String getMicroAtmLimitsUrl() {
        return microAtmBaseUrl + microAtmTag + microAtmLimitsUrlTag;
    }

    public static String getFwVersionUrl() {
        return microAtmBaseUrl + microAtmTag + fwVersionUrlTag;
    }

    public static String getMposAuthkeyUrl() {
        return microAtmBaseUrl + microAtmTag + mposAuthKeyUrlTag;
    }

    public static String getKekUrl() {
        return microAtmBaseUrl + microAtmTag + getKekUrlTag;
    }

}
