package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The payment server stand-in's eKYC endpoints (stubs/), under /ekyc/ on the domain the host's
 * EKycConfig names: form posts with the merchant's api token. Company types, states and each api
 * token's merchant and onboarding data come from the "ekyc" part of standin-data.json; submitted
 * KYC details, issued OTPs and finished eKYCs live in memory.
 */
public final class Ekyc {

    private static final String[] REQUIRED = {"firstname", "lastname", "aadhaarNumber", "userPan", "merchantLoginPin",
            "companytype", "merchantAddress1", "merchantState", "merchantCityName", "merchantPinCode", "shopState",
            "bankAccountName", "bankIfscCode", "companyBankAccountNumber"};

    private final PaymentServer server;
    private final SecureRandom random = new SecureRandom();
    /** Per api token: the submitted KYC details, the OTP issued with its ids, and the eKYC result. */
    private final Map<String, Map<String, String>> submissions = new HashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, Boolean> verified = new HashMap<>();
    private final Map<String, Map<String, String>> captures = new HashMap<>();

    Ekyc(PaymentServer server) {
        this.server = server;
    }

    synchronized void reset() {
        submissions.clear();
        otps.clear();
        verified.clear();
        captures.clear();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The OTP last sent to the merchant of an api token, as the merchant's phone would show it. */
    public synchronized String otpSentTo(String apiToken) {
        String[] otp = otps.get(apiToken);
        return otp == null ? null : otp[0];
    }

    /** The KYC details the merchant of an api token submitted, or null. */
    public synchronized Map<String, String> submission(String apiToken) {
        return submissions.get(apiToken);
    }

    /** The PID block of the merchant's finished eKYC, or null. */
    public synchronized Map<String, String> capture(String apiToken) {
        return captures.get(apiToken);
    }

    private static JsonObject answer(boolean success, String status, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statuscode", success ? "SUCCESS" : "FAILED");
        answer.addProperty("status", status);
        answer.add("data", data);
        return answer;
    }

    synchronized JsonElement handle(PaymentServer.Request request, String call) {
        Map<String, String> form = request.form;
        JsonObject ekyc = server.data.getAsJsonObject("ekyc");
        String token = form.getOrDefault("apiToken", "");
        JsonObject merchant = ekyc.getAsJsonObject("merchants").getAsJsonObject(token);
        if (merchant == null) {
            return answer(false, "Invalid api token", null);
        }
        switch (call) {
            case "getCompanyTypes":
                JsonObject types = new JsonObject();
                types.addProperty("status", true);
                types.addProperty("message", "Company types");
                types.add("data", ekyc.get("companyTypes"));
                types.addProperty("statusCode", 10000);
                return types;
            case "getStates":
                return ekyc.get("states");
            case "checkOnboarding":
                return answer(true, "Merchant found", merchant.get("checkOnboarding"));
            case "getOnboardingData":
                JsonObject data = answer(true, "Onboarding data", merchant.get("onboardingData"));
                for (Map.Entry<String, JsonElement> flag : merchant.getAsJsonObject("files").entrySet()) {
                    data.add(flag.getKey(), flag.getValue());
                }
                return data;
            case "onboardUser":
                return onboard(token, form, ekyc);
            case "sendOtp":
                return sendOtp(token, form);
            case "verifyOtp":
                return verifyOtp(token, form);
            case "ekyc":
                return capture(token, form);
            default:
                return new JsonPrimitive(404);
        }
    }

    /** The form's details, checked as the bank needs them, become the merchant's submission. */
    private JsonObject onboard(String token, Map<String, String> form, JsonObject ekyc) {
        for (String field : REQUIRED) {
            if (form.getOrDefault(field, "").isBlank()) {
                return answer(false, "Please fill in " + field, null);
            }
        }
        if (!form.get("aadhaarNumber").matches("[0-9]{12}")) {
            return answer(false, "Aadhaar number must have 12 digits", null);
        }
        if (!form.get("userPan").toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return answer(false, "Invalid PAN number", null);
        }
        if (PaymentServer.find(ekyc.getAsJsonArray("states"), "stateId", form.get("merchantState")) == null
                || PaymentServer.find(ekyc.getAsJsonArray("states"), "stateId", form.get("shopState")) == null) {
            return answer(false, "Unknown state", null);
        }
        if (PaymentServer.find(ekyc.getAsJsonArray("companyTypes"), "mccCode", form.get("companytype")) == null) {
            return answer(false, "Unknown company type", null);
        }
        submissions.put(token, new HashMap<>(form));
        return answer(true, "KYC details submitted", null);
    }

    /** A new OTP for the merchant of the token, once the KYC details are in. */
    private JsonObject sendOtp(String token, Map<String, String> form) {
        if (!submissions.containsKey(token)) {
            return answer(false, "Submit the KYC details first", null);
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        String txnId = UUID.randomUUID().toString();
        String keyId = String.valueOf(1000 + random.nextInt(9000));
        otps.put(token, new String[] {otp, txnId, keyId});
        verified.put(token, false);
        JsonObject ids = new JsonObject();
        ids.addProperty("encodeFPTxnId", txnId);
        ids.addProperty("primaryKeyId", keyId);
        return answer(true, "OTP sent to the merchant's mobile number", ids);
    }

    private boolean sameIds(String token, Map<String, String> form) {
        String[] otp = otps.get(token);
        return otp != null && otp[1].equals(form.get("encodeFPTxnId")) && otp[2].equals(form.get("primaryKeyId"));
    }

    private JsonObject verifyOtp(String token, Map<String, String> form) {
        if (!sameIds(token, form) || !otps.get(token)[0].equals(form.get("otp"))) {
            return answer(false, "Invalid OTP", null);
        }
        verified.put(token, true);
        return answer(true, "OTP verified", null);
    }

    /**
     * The fingerprint's PID block, for the transaction whose OTP was verified: the RD service must
     * report no error and send the encrypted block with its session key and HMAC.
     */
    private JsonObject capture(String token, Map<String, String> form) {
        if (!sameIds(token, form) || !verified.getOrDefault(token, false)) {
            return answer(false, "Verify the OTP first", null);
        }
        if (!"0".equals(form.get("errCode"))) {
            return answer(false, "Fingerprint capture failed: " + form.getOrDefault("errInfo", ""), null);
        }
        for (String field : new String[] {"Piddata", "sessionKey", "hmac", "ci", "dpID", "rdsID"}) {
            if (form.getOrDefault(field, "").isBlank()) {
                return answer(false, "Incomplete PID block: " + field, null);
            }
        }
        captures.put(token, new HashMap<>(form));
        return answer(true, "eKYC completed", null);
    }
}
