package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The payment server stand-in's bank (stubs/): the accounts of the cards in standin-data.json,
 * the transactions the micro-ATM endpoints carry out, and the history and status checks that read
 * them back. A card with "bankTimeout" is debited, but its cash withdrawal answers 504 as if the
 * bank had answered too late; the status check then finds the result.
 */
public final class Bank {

    private static final DateTimeFormatter SLIP_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private static final DateTimeFormatter HISTORY_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final Map<String, Integer> TYPES = Map.of("cashwithdrawal/request", 2, "cashdeposit/request", 3,
            "balanceinquiry/request", 4, "ministatement/request", 7, "pinchange/request", 8,
            "cardActivation/urn/request", 9, "mpinreset/request", 10);
    private static final Map<Integer, String> NAMES = Map.of(2, "CW", 3, "CD", 4, "BI", 7, "MS", 8, "PC", 9, "CA", 10, "PR");

    private final PaymentServer server;
    /** Recorded transactions, oldest first. */
    private final List<JsonObject> transactions = new ArrayList<>();
    /**
     * Shared by record and slip: record bumps it for the TXN id and slip bumps it again, so one
     * recorded transaction uses two numbers.
     */
    private long sequence;

    Bank(PaymentServer server) {
        this.server = server;
    }

    synchronized void reset() {
        transactions.clear();
        sequence = 0;
    }

    /** The account of a card, as the data file holds it and the transactions leave it. */
    public synchronized double balance(String pan) {
        return PaymentServer.find(server.data.getAsJsonArray("cards"), "pan", pan).get("balance").getAsDouble();
    }

    /** Records a transaction of a merchant made at another time, as history shows it. */
    public synchronized void record(String userId, String pan, int type, double amount, boolean success, LocalDateTime time) {
        JsonObject merchant = PaymentServer.find(server.data.getAsJsonArray("merchants"), "userId", userId);
        JsonObject card = PaymentServer.find(server.data.getAsJsonArray("cards"), "pan", pan);
        JsonObject slip = slip(type, card, amount, "TXN" + (++sequence), time);
        save(merchant, card, type, amount, success, success ? "00" : "51", slip, time);
    }

    /**
     * A micro-ATM transaction: the session's merchant, the reader that read the card, the IPEK it
     * was issued, the card's PIN and, for a withdrawal, the funds are checked in that order.
     */
    synchronized JsonElement transact(PaymentServer.Request request, String endpoint) {
        Integer type = TYPES.get(endpoint);
        if (type == null) {
            return null;
        }
        JsonObject body = request.body;
        JsonObject merchant = server.merchantOf(request);
        if (!request.header("token").equals(PaymentServer.text(body, "authToken"))) {
            return PaymentServer.envelope(false, "Session token does not match", null, 10006);
        }
        JsonObject device = PaymentServer.find(server.data.getAsJsonArray("readers"), "serialNumber", PaymentServer.text(body, "mposSerialNumber"));
        JsonObject cardDetails = body.getAsJsonObject("cardDetails");
        JsonObject keyInfo = body.getAsJsonObject("keyInfo");
        String pan = PaymentServer.text(cardDetails, "cardNumber");
        JsonObject card = PaymentServer.find(server.data.getAsJsonArray("cards"), "pan", pan);
        if (device == null || card == null || keyInfo == null) {
            return PaymentServer.envelope(false, "Card or card reader is not known", null, 10006);
        }
        if (!PaymentServer.text(keyInfo, "ipek").equals(PaymentServer.issuedIpek(device))) {
            return PaymentServer.envelope(false, "Card reader keys are not the ones issued", null, 10006);
        }
        double amount = cardDetails.has("amount") ? cardDetails.get("amount").getAsDouble() : 0;
        String pinBlock = PaymentServer.text(cardDetails, "pin");
        String errorCode = "00";
        String message;
        // Type 10 skips the PIN check; every other type needs a PIN block that decodes to the
        // card's stored PIN, and a wrong PIN wins over insufficient funds.
        if (type != 10 && (pinBlock.isEmpty() || !server.pinOf(pinBlock, pan, device).equals(PaymentServer.text(card, "pin")))) {
            errorCode = "55";
            message = "Incorrect PIN";
        } else if (type == 2 && card.get("balance").getAsDouble() < amount) {
            errorCode = "51";
            message = "Insufficient funds";
        } else {
            message = apply(type, card, amount, cardDetails, device);
        }
        boolean success = errorCode.equals("00");
        // Only withdrawals and deposits put their amount on the slip; balanceAmount is read after
        // apply, so it shows the new balance.
        JsonObject slip = slip(type, card, type == 2 || type == 3 ? amount : 0, PaymentServer.text(body, "txnId"), LocalDateTime.now());
        slip.addProperty("mposSerialNumber", PaymentServer.text(device, "serialNumber"));
        slip.addProperty("terminalId", PaymentServer.text(device, "terminalId"));
        slip.addProperty("errorCode", errorCode);
        slip.addProperty("errorMessage", success ? "" : message);
        slip.addProperty("transactionStatus", success ? "SUCCESS" : "FAILED");
        slip.addProperty("transactionRemark", PaymentServer.text(body, "requestRemarks"));
        if (type == 7 && success) {
            slip.add("miniStatementStructureModel", miniStatement(pan));
        }
        JsonObject answer = PaymentServer.envelope(success, message, slip, success ? 10000 : 10001);
        save(merchant, card, type, amount, success, errorCode, slip, LocalDateTime.now()).add("answer", answer);
        // The 504 comes after save, so the debit and its answer stay recorded for statusCheck.
        if (type == 2 && card.has("bankTimeout") && card.get("bankTimeout").getAsBoolean()) {
            return new JsonPrimitive(504);
        }
        return answer;
    }

    private String apply(int type, JsonObject card, double amount, JsonObject cardDetails, JsonObject device) {
        double balance = card.get("balance").getAsDouble();
        switch (type) {
            case 2:
                card.addProperty("balance", balance - amount);
                return "Cash withdrawal successful";
            case 3:
                card.addProperty("balance", balance + amount);
                return "Cash deposit successful";
            case 8:
            case 10:
                card.addProperty("pin", server.pinOf(PaymentServer.text(cardDetails, "newPin"), PaymentServer.text(card, "pan"), device));
                return "PIN changed";
            case 9:
                card.addProperty("active", true);
                return "Card activated";
            case 7:
                return "Mini statement";
            default:
                return "Balance enquiry successful";
        }
    }

    private JsonObject slip(int type, JsonObject card, double amount, String txnId, LocalDateTime time) {
        String pan = PaymentServer.text(card, "pan");
        JsonObject slip = new JsonObject();
        slip.addProperty("transactionType", NAMES.get(type));
        slip.addProperty("transactionAmount", amount);
        slip.addProperty("balanceAmount", card.get("balance").getAsDouble());
        // Two zero-padded six-digit parts, day of year times 1000 plus hour, then the sequence:
        // day 45, hour 14, sequence 7 gives 045014000007.
        slip.addProperty("bankRRN", String.format(Locale.US, "%06d%06d", time.getDayOfYear() * 1000 + time.getHour(), ++sequence));
        slip.addProperty("fpTransactionId", "FPMA" + sequence);
        slip.addProperty("merchantTransactionId", txnId);
        slip.addProperty("requestTransactionTime", time.format(SLIP_TIME));
        slip.addProperty("bankName", PaymentServer.text(card, "bankName"));
        slip.addProperty("cardType", PaymentServer.text(card, "cardType"));
        slip.addProperty("cardNumber", "XXXXXXXXXXXX" + pan.substring(pan.length() - 4));
        return slip;
    }

    private JsonObject save(JsonObject merchant, JsonObject card, int type, double amount, boolean success, String errorCode, JsonObject slip, LocalDateTime time) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", PaymentServer.text(merchant, "userId"));
        record.addProperty("merchantId", merchant.getAsJsonObject("merchantMasterData").get("id").getAsString());
        record.addProperty("pan", PaymentServer.text(card, "pan"));
        record.addProperty("type", type);
        record.addProperty("amount", amount);
        record.addProperty("success", success);
        record.addProperty("errorCode", errorCode);
        record.addProperty("time", time.toString());
        record.add("slip", slip);
        transactions.add(record);
        return record;
    }

    private JsonArray miniStatement(String pan) {
        JsonArray rows = new JsonArray();
        // Walks from newest to oldest and stops after five successful withdrawals or deposits of
        // this card.
        for (int i = transactions.size() - 1; i >= 0 && rows.size() < 5; i--) {
            JsonObject record = transactions.get(i);
            int type = record.get("type").getAsInt();
            if (record.get("pan").getAsString().equals(pan) && record.get("success").getAsBoolean() && (type == 2 || type == 3)) {
                JsonObject row = new JsonObject();
                row.addProperty("date", LocalDateTime.parse(record.get("time").getAsString()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                row.addProperty("txnType", type == 2 ? "Dr" : "Cr");
                row.addProperty("amount", String.format(Locale.US, "%.2f", record.get("amount").getAsDouble()));
                row.addProperty("narration", type == 2 ? "Cash withdrawal" : "Cash deposit");
                rows.add(row);
            }
        }
        return rows;
    }

    /** The answer of an earlier cash withdrawal of the session's merchant, by its transaction id. */
    synchronized JsonObject statusCheck(PaymentServer.Request request) {
        JsonObject merchant = server.merchantOf(request);
        String userId = PaymentServer.text(request.body, "merchantLoginId");
        if (merchant == null || !PaymentServer.text(merchant, "userId").equals(userId)) {
            return PaymentServer.envelope(false, "Session expired, please login again", null, 10006);
        }
        for (JsonObject record : transactions) {
            JsonObject slip = record.getAsJsonObject("slip");
            if (record.get("userId").getAsString().equals(userId) && record.has("answer")
                    && PaymentServer.text(slip, "merchantTransactionId").equals(PaymentServer.text(request.body, "merchantTranId"))) {
                return record.getAsJsonObject("answer");
            }
        }
        return PaymentServer.envelope(false, "No transaction with this id", null, 10006);
    }

    /**
     * Cash withdrawals and deposits of a merchant between two dates (d-M-yyyy), asked for by the
     * merchant's session or by the device the merchant last logged in on.
     */
    synchronized JsonObject history(PaymentServer.Request request, String[] path) {
        JsonObject merchant = server.merchantOf(request);
        if (merchant == null && request.header("deviceIMEI") != null) {
            merchant = server.deviceLogins.get(request.header("deviceIMEI"));
        }
        String merchantId = path.length == 3 ? path[2] : "";
        if (merchant == null || !merchant.getAsJsonObject("merchantMasterData").get("id").getAsString().equals(merchantId)) {
            return PaymentServer.envelope(false, "Session expired, please login again", null, 10006);
        }
        LocalDate from = LocalDate.parse(path[0], REQUEST_DATE);
        LocalDate to = LocalDate.parse(path[1], REQUEST_DATE);
        JsonArray rows = new JsonArray();
        for (JsonObject record : transactions) {
            LocalDateTime time = LocalDateTime.parse(record.get("time").getAsString());
            int type = record.get("type").getAsInt();
            if (record.get("merchantId").getAsString().equals(merchantId) && (type == 2 || type == 3)
                    && !time.toLocalDate().isBefore(from) && !time.toLocalDate().isAfter(to)) {
                JsonObject slip = record.getAsJsonObject("slip");
                JsonObject row = new JsonObject();
                row.addProperty("transactionId", PaymentServer.text(slip, "fpTransactionId"));
                row.addProperty("amount", record.get("amount").getAsDouble());
                row.addProperty("success", record.get("success").getAsBoolean());
                row.addProperty("transactionStatus", record.get("success").getAsBoolean() ? "SUCCESS" : "FAILED");
                row.addProperty("transactionTimestamp", time.format(HISTORY_TIME));
                row.addProperty("transactionType", type == 2 ? 1 : 2);
                row.addProperty("remarks", PaymentServer.text(slip, "transactionRemark"));
                row.addProperty("cardType", PaymentServer.text(slip, "cardType"));
                row.addProperty("bankName", PaymentServer.text(slip, "bankName"));
                row.addProperty("cardNumber", PaymentServer.text(slip, "cardNumber"));
                row.addProperty("terminalId", PaymentServer.text(slip, "terminalId"));
                row.addProperty("merchantTransactionId", PaymentServer.text(slip, "merchantTransactionId"));
                row.addProperty("responseCode", record.get("errorCode").getAsString());
                row.addProperty("bankRrn", PaymentServer.text(slip, "bankRRN"));
                rows.add(row);
            }
        }
        return PaymentServer.envelope(true, rows.size() + " transactions", rows, 10000);
    }
}
