/*
 * Serves the apps' HTTPS calls from one loopback listener, which start creates only once per JVM
 * and then resets on every call, reloading the data file and clearing sessions, device logins,
 * request counts and the Bank and Ekyc state. Each exchange is counted by its path, then gets
 * either a parsed form body or a decrypted JSON body. A body that fails to decrypt or whose hash
 * does not match gets 400 at once. route then picks login, Bank history or status check, Ekyc, or
 * the reader endpoints by path. Reader calls need a token that login put in sessions, and the
 * reader's keys and PIN checks all share the tripleDes helper. A null answer is sent as 404, a
 * bare number as that HTTP status with an empty body, and any exception as 500.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the payment servers (stubs/): the real ones can't be had here. One HTTPS server on
 * port 443 of this machine answers for aeps.example, microatm.example, pci.example and
 * payments.example, which the JVM reaches through -Djdk.net.hosts.file=stubs/server/hosts and
 * trusts through -Djavax.net.ssl.trustStore=stubs/server/standin.p12 (password standin).
 *
 * It reads requests as HttpApiClient sends them: the eskey header is unwrapped with the private
 * key of the certificate in src/main/assets (held here, in standin.p12), the AES body decrypted and
 * the hash header checked against the plaintext; token, JSESSIONID and deviceIMEI headers say who
 * asks. Merchants, readers with their keys, cards with their accounts and the EMV data come from
 * stubs/server/standin-data.json; logins, recorded transactions and the eKYC steps (Ekyc) live in
 * memory.
 */
public final class PaymentServer {

    public static final Path HOME = Paths.get(System.getProperty("standin.home", "stubs/server"));
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static PaymentServer running;

    final Gson gson = new Gson();
    private final PrivateKey privateKey;
    /** The data file, reloaded by each start: merchants, readers, cards, EMV data and more. */
    JsonObject data;
    /** Logged-in merchants by token, and the merchant last logged in on each device IMEI. */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final Map<String, JsonObject> deviceLogins = new ConcurrentHashMap<>();
    final Bank bank = new Bank(this);
    final Ekyc ekyc = new Ekyc(this);
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    private PaymentServer(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /** Starts the server once per JVM; each call restores the data file's state. */
    public static synchronized PaymentServer start() throws Exception {
        if (running == null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(HOME.resolve("standin.p12").toFile())) {
                store.load(in, "standin".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            PaymentServer server = new PaymentServer((PrivateKey) store.getKey("standin", "standin".toCharArray()));
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newCachedThreadPool());
            https.createContext("/", server::handle);
            https.start();
            running = server;
        }
        running.reset();
        return running;
    }

    void reset() throws IOException {
        data = JsonParser.parseString(Files.readString(HOME.resolve("standin-data.json"))).getAsJsonObject();
        sessions.clear();
        deviceLogins.clear();
        requests.clear();
        bank.reset();
        ekyc.reset();
    }

    public Bank bank() {
        return bank;
    }

    public Ekyc ekyc() {
        return ekyc;
    }

    /** How many requests reached a path ending in endpoint since the last start. */
    public int requestCount(String endpoint) {
        int count = 0;
        for (Map.Entry<String, Integer> path : requests.entrySet()) {
            count += path.getKey().endsWith(endpoint) ? path.getValue() : 0;
        }
        return count;
    }

    /** One request as the client sent it, with its decrypted JSON body. */
    static final class Request {
        HttpExchange exchange;
        String path;
        JsonObject body;
        Map<String, String> form;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.exchange = exchange;
            request.path = exchange.getRequestURI().getPath();
            requests.merge(request.path, 1, Integer::sum);
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String type = request.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                request.form = Ekyc.parseForm(new String(raw, StandardCharsets.UTF_8));
            } else if (raw.length > 0) {
                String plain = decrypt(request, new String(raw, StandardCharsets.US_ASCII));
                if (plain == null) {
                    send(exchange, 400, "{}");
                    return;
                }
                request.body = JsonParser.parseString(plain).getAsJsonObject();
            }
            JsonElement answer = route(request);
            if (answer == null) {
                send(exchange, 404, "{}");
            } else if (answer.isJsonPrimitive()) {
                send(exchange, answer.getAsInt(), "{}");
            } else {
                send(exchange, 200, gson.toJson(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "{}");
        }
    }

    private JsonElement route(Request request) {
        String path = request.path;
        if (path.equals("/aepsservice/auth/authenticate/login/v2")) {
            return login(request);
        }
        if (path.startsWith("/cardwebservice/api/microatm/transactionhistory/cwcd/")) {
            return bank.history(request, path.substring(path.indexOf("cwcd/") + 5).split("/"));
        }
        if (path.equals("/cardwebservice/api/ma/statuscheck/internal/cw")) {
            return bank.statusCheck(request);
        }
        if (path.startsWith("/ekyc/") && request.form != null) {
            return ekyc.handle(request, path.substring("/ekyc/".length()));
        }
        if (path.startsWith("/cardwebservice/api/microatm/")) {
            return reader(request, path.substring("/cardwebservice/api/microatm/".length()));
        }
        return null;
    }

    /** AES key from eskey, body from AES/ECB, then the hash header checked; null when any fails. */
    private String decrypt(Request request, String body) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(request.header("eskey")));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = aes.doFinal(Base64.getDecoder().decode(body));
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(plain);
            if (!Arrays.equals(hash, Base64.getDecoder().decode(request.header("hash")))) {
                return null;
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject envelope(boolean status, String message, JsonElement data, long statusCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.add("data", data);
        answer.addProperty("statusCode", statusCode);
        return answer;
    }

    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement candidate = item.getAsJsonObject().get(field);
            if (candidate != null && candidate.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The merchant whose login token the request carries, or null. */
    JsonObject merchantOf(Request request) {
        String token = request.header("token");
        return token == null ? null : sessions.get(token);
    }

    /**
     * A right user id and encoded password of that super merchant: a session token in the token
     * header, a session cookie, and the merchant's master and permission data.
     */
    private JsonObject login(Request request) {
        String userId = text(request.body, "merchantId");
        JsonObject merchant = find(data.getAsJsonArray("merchants"), "userId", userId);
        if (merchant == null || !text(merchant, "password").equals(text(request.body, "merchantPin"))
                || !text(merchant, "superMerchantId").equals(request.header("superMerchantId"))) {
            return envelope(false, "Invalid user id or password", null, 10001);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, merchant);
        String imei = request.header("deviceIMEI");
        if (imei != null) {
            deviceLogins.put(imei, merchant);
        }
        request.exchange.getResponseHeaders().set("token", token);
        request.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/; HttpOnly");
        JsonObject loginData = new JsonObject();
        loginData.add("merchantMasterData", merchant.get("merchantMasterData"));
        loginData.add("merchantPermissionData", merchant.get("merchantPermissionData"));
        return envelope(true, "Login successful", loginData, 10000);
    }

    /** The card reader's endpoints; each needs a logged-in merchant. */
    private JsonElement reader(Request request, String endpoint) {
        if (!endpoint.contains("/request") && !endpoint.startsWith("keys/")) {
            return null;
        }
        if (merchantOf(request) == null) {
            return envelope(false, "Session expired, please login again", null, 10006);
        }
        JsonObject body = request.body;
        JsonObject device = find(data.getAsJsonArray("readers"), "serialNumber", text(body, "mposSerialNumber"));
        switch (endpoint) {
            case "fwversion/getfwversion/request":
                return firmware(body, device);
            case "keys/getkey":
                return vendorKey(body, device);
            case "keys/getkeys":
                return keys(device);
            case "keys/verification":
                return verifyKeys(body, device);
            case "aidemv/getemvaidparams/request":
                JsonObject emv = data.getAsJsonObject("emv").deepCopy();
                emv.add("merchantId", body.get("merchantId"));
                return envelope(true, "EMV parameters", emv, 10000);
            case "kekinjection/verifykek/request":
                return verifyKek(body);
            default:
                return bank.transact(request, endpoint);
        }
    }

    private JsonObject firmware(JsonObject body, JsonObject device) {
        if (device == null) {
            return envelope(false, "Card reader is not registered", null, 10002);
        }
        device.addProperty("fwVersion", text(body, "mposFwVersion"));
        JsonObject answer = new JsonObject();
        answer.add("merchantId", body.get("merchantId"));
        answer.add("id", device.get("id"));
        answer.addProperty("fwVersion", text(body, "mposFwVersion"));
        answer.add("auth", device.get("auth"));
        return envelope(true, "Firmware version recorded", answer, 10000);
    }

    /** The vendor's private key file, base64 with each pair of characters swapped. */
    private JsonObject vendorKey(JsonObject body, JsonObject device) {
        if (device == null || device.get("auth").getAsInt() != 1) {
            return envelope(false, "Vendor verification is not enabled for this card reader", null, 10002);
        }
        try {
            String encoded = Base64.getEncoder().encodeToString(Files.readAllBytes(HOME.resolve("vendor-key.pem")));
            StringBuilder swapped = new StringBuilder();
            for (int i = 0; i < encoded.length(); i += 2) {
                swapped.append(encoded.charAt(i + 1)).append(encoded.charAt(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("merchantId", body.get("merchantId"));
            answer.addProperty("mposSerialNumber", text(device, "serialNumber"));
            answer.addProperty("key", swapped.toString());
            return envelope(true, "Vendor key", answer, 10000);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reader's main key as two halves and check value, and its IPEK under the main key. */
    private JsonObject keys(JsonObject device) {
        if (device == null || !device.has("tmk")) {
            return envelope(false, "No keys are issued for this card reader", null, 10002);
        }
        byte[] tmk = HEX.parseHex(text(device, "tmk"));
        JsonObject answer = new JsonObject();
        answer.addProperty("mposSerialNumber", text(device, "serialNumber"));
        answer.addProperty("deviceProviderName", "more fun");
        answer.addProperty("tmk", HEX.formatHex(tmk) + HEX.formatHex(checkValue(tmk)));
        answer.addProperty("tmkKcv", HEX.formatHex(checkValue(tmk)));
        answer.addProperty("ipek", issuedIpek(device));
        answer.addProperty("ipekKsn", text(device, "ksn"));
        return envelope(true, "Keys issued", answer, 10000);
    }

    /** The reader's IPEK encrypted under its main key, as the keys call issues it. */
    static String issuedIpek(JsonObject device) {
        return HEX.formatHex(tripleDes(Cipher.ENCRYPT_MODE, HEX.parseHex(text(device, "tmk")), HEX.parseHex(text(device, "ipek"))));
    }

    /** The reader loaded the IPEK when its check value matches the server's. */
    private JsonObject verifyKeys(JsonObject body, JsonObject device) {
        if (device == null) {
            return envelope(false, "Card reader is not registered", null, 10002);
        }
        String expected = HEX.formatHex(checkValue(HEX.parseHex(text(device, "ipek"))));
        if (!expected.equalsIgnoreCase(text(body, "ipekKcv"))) {
            return envelope(false, "Key check value does not match", null, 10003);
        }
        return envelope(true, "Keys verified", null, 10000);
    }

    /** A KEK load the server issued, reported back by the reader. */
    private JsonObject verifyKek(JsonObject body) {
        JsonObject kek = find(data.getAsJsonArray("keks"), "kekHistoryId", text(body, "kekHistoryId"));
        if (kek == null || !text(kek, "userId").equals(text(body, "userId"))) {
            return envelope(false, "Unknown KEK injection", null, 10002);
        }
        kek.addProperty("status", text(body, "status"));
        if (!"success".equals(text(body, "status"))) {
            return envelope(false, "KEK load failed on the card reader", null, 10003);
        }
        return envelope(true, "KEK verified", null, 10000);
    }

    /** The PIN of an ISO format 0 PIN block encrypted under the reader's IPEK. */
    String pinOf(String pinBlockHex, String pan, JsonObject device) {
        byte[] block = tripleDes(Cipher.DECRYPT_MODE, HEX.parseHex(text(device, "ipek")), HEX.parseHex(pinBlockHex));
        byte[] panBlock = HEX.parseHex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            block[i] ^= panBlock[i];
        }
        String field = HEX.formatHex(block);
        return field.substring(2, 2 + Integer.parseInt(field.substring(0, 2)));
    }

    static byte[] checkValue(byte[] key) {
        return Arrays.copyOf(tripleDes(Cipher.ENCRYPT_MODE, key, new byte[8]), 3);
    }

    static byte[] tripleDes(int mode, byte[] doubleKey, byte[] value) {
        try {
            byte[] key = Arrays.copyOf(doubleKey, 24);
            System.arraycopy(doubleKey, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
