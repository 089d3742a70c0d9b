package device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import model.ConnectResult;
import model.DeviceInfo2;
import model.KekResult;
import params.TransactionParams;
import pos.AidAction;
import pos.CapkAction;
import pos.CommStatus;
import pos.KeyIndex;
import pos.KeyLength;
import pos.PinInputStatus;
import results.CommResult;
import results.LoadDukptResult;
import results.LoadKeyResult;
import results.PinInputResult;
import results.ReadCardResult;

/**
 * Stand-in for the card reader's SDK (stubs/): the Bluetooth card reader and its vendor SDK can't
 * be had here. It keeps one reader's state (connection, serial, firmware, the keys loaded with
 * their check values, EMV parameters, AIDs and CAPKs) and reads the card that its caller inserts
 * with insertCard. Key check values are the first 3 bytes of the key's triple-DES encryption of
 * zeros; the IPEK arrives encrypted under the main key; PIN blocks are ISO format 0 encrypted
 * under the IPEK (no per-transaction DUKPT key is derived), and each read advances the KSN counter.
 */
public final class DeviceSdk {

    /** The public half of the vendor key that the payment server hands out for verification. */
    public static final String VENDOR_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyt3zQen8J+vqBtuPOs7xd0rhCX1CQKZIKmYBjfvjLo9kNVJe+V0F/NmEQPzOFEJYGPxwPaj3INDGEWc+ghfeVeHDgKiKQI4ZvSLqxN3swzTbmUWE7Wm6s7PTp31+Lj58bM+YFo4KRZTCQlhgde/pG5j26Wn+ok6eRkjxdiheHXDpi/c6YdMFJhQgL/KwjtZADpbDjC4RM3eEY0qXuHi6H34XOnl6xa3jELkMFeLBGPQc6fMU3K+NUG285YijHH4qGSPw6lh5I0kTswMOhiiNNoBQzN9omi21yXB2xoaLlfX2cFt8SjM/2WF38fn8AEBo9h70vng1qmO0jkuSpVNGVQIDAQAB";
    public static final String FIRMWARE_VERSION = "MP63-READER-V2.01.3.EN";
    public static final String MODEL = "MP63";

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    private static Context context;
    private static boolean connected;
    private static String serialNumber;
    private static byte[] mainKey;
    private static byte[] kek;
    private static byte[] ipek;
    private static byte[] ksn;
    private static String emvParams;
    private static final List<byte[]> aids = new ArrayList<>();
    private static final List<byte[]> capks = new ArrayList<>();
    private static ReadCardResult insertedCard;
    private static final Deque<String> typedPins = new ArrayDeque<>();

    /** Gets the SDK ready to reach a reader over the given connection; connects need it first. */
    public static void ensureFeature(Context context, ConnectionType connectionType, int retries) {
        DeviceSdk.context = context.getApplicationContext();
    }

    /** Connects to the reader at a Bluetooth address; its serial is MP followed by the address digits. */
    public static ConnectResult connectDevice(String address) {
        if (context == null) {
            return new ConnectResult(false, "Call ensureFeature first");
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return new ConnectResult(false, "Invalid address " + address);
        }
        String serial = "MP" + address.replace(":", "");
        if (!serial.equals(serialNumber)) {
            mainKey = kek = ipek = ksn = null;
            emvParams = null;
            aids.clear();
            capks.clear();
        }
        serialNumber = serial;
        connected = true;
        return new ConnectResult(true, "");
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void disconnect() {
        connected = false;
    }

    public static void release() {
        disconnect();
        context = null;
    }

    /** Stops a card read or PIN entry that is waiting. */
    public static void cancelComm() {
        insertedCard = null;
        typedPins.clear();
    }

    public static DeviceInfo2 readDeviceInfo() {
        return new DeviceInfo2(serialNumber, FIRMWARE_VERSION, MODEL);
    }

    /** True when signature is the vendor's SHA256withRSA signature of challenge. */
    public static boolean verifyVendor(byte[] challenge, byte[] signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(VENDOR_PUBLIC_KEY)));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(challenge);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /** Loads the double-length main key given as its two halves; kcv must match the key. */
    public static LoadKeyResult loadMainKey(KeyType keyType, KeyIndex keyIndex, KeyLength keyLength, byte[] firstHalf, byte[] secondHalf, byte[] kcv) {
        byte[] key = join(firstHalf, secondHalf);
        boolean loaded = connected && Arrays.equals(checkValue(key), kcv);
        if (loaded) {
            mainKey = key;
        }
        return new LoadKeyResult(loaded);
    }

    public static KekResult loadKek(KeyType keyType, byte[] firstHalf, byte[] secondHalf, byte[] kcv) {
        byte[] key = join(firstHalf, secondHalf);
        boolean loaded = connected && Arrays.equals(checkValue(key), kcv);
        if (loaded) {
            kek = key;
        }
        return new KekResult(loaded);
    }

    /** Decrypts the IPEK under the main key and keeps it with its KSN; answers the IPEK's check value. */
    public static LoadDukptResult loadDukpt(byte keyType, KeyIndex keyIndex, byte[] encryptedIpek, byte[] initialKsn) {
        if (!connected || mainKey == null || encryptedIpek.length != 16 || initialKsn.length != 10) {
            return new LoadDukptResult(false, new byte[0]);
        }
        ipek = tripleDes(Cipher.DECRYPT_MODE, mainKey, encryptedIpek);
        ksn = initialKsn.clone();
        return new LoadDukptResult(true, checkValue(ipek));
    }

    /** Keeps the EMV terminal parameters, given as hex TLV. */
    public static boolean setEmvParams(String tlvHex) {
        if (!connected || !tlvHex.matches("([0-9A-Fa-f]{2})+")) {
            return false;
        }
        emvParams = tlvHex;
        return true;
    }

    public static CommResult updateAid(AidAction action, byte[] aid) {
        if (!connected) {
            return new CommResult(CommStatus.ERROR);
        }
        aids.add(aid);
        return new CommResult(CommStatus.NOERROR);
    }

    public static CommResult updateCapk(CapkAction action, byte[] capk) {
        if (!connected) {
            return new CommResult(CommStatus.ERROR);
        }
        if (action == CapkAction.CLEAR) {
            capks.clear();
        } else {
            capks.add(capk);
        }
        return new CommResult(CommStatus.NOERROR);
    }

    /**
     * Puts a card in the reader (cardType 1 magstripe, 2 chip, 3 contactless) and the PINs its
     * holder will type, in order: the first with the card read, the next at a PIN entry.
     */
    public static void insertCard(int cardType, String pan, String expiry, String... pins) {
        insertedCard = new ReadCardResult(CommStatus.NOERROR);
        insertedCard.cardType = cardType;
        insertedCard.pan = pan;
        insertedCard.expData = expiry;
        insertedCard.panSn = "01";
        insertedCard.track2 = pan + "D" + expiry + "2211000000000000";
        typedPins.clear();
        typedPins.addAll(Arrays.asList(pins));
    }

    /** Reads the inserted card and its PIN; with no card, or no IPEK loaded, the read times out. */
    public static ReadCardResult readCard(TransactionParams params) {
        ReadCardResult card = insertedCard;
        if (!connected || card == null || ipek == null || (params.isPinInput() && typedPins.isEmpty())) {
            return new ReadCardResult(CommStatus.TIMEOUT);
        }
        insertedCard = null;
        String nextKsn = HEX.formatHex(nextKsn());
        if (params.isPinInput()) {
            card.pinBlock = HEX.formatHex(encryptPin(typedPins.poll(), card.pan));
        }
        if (card.cardType != 1) {
            card.icData = String.format("9F0206%012d9C01%02X5F3401%s", params.getAmount(), params.getTransactionType(), card.panSn);
        }
        card.ksn = card.pinKsn = card.magKsn = card.macKsn = nextKsn;
        return card;
    }

    /** The next PIN the card holder types, as an encrypted PIN block for pan. */
    public static PinInputResult inputPin(byte maxLength, byte timeoutSeconds, String pan) {
        String pin = typedPins.poll();
        if (!connected || ipek == null || pin == null || pin.length() > maxLength) {
            return new PinInputResult(CommStatus.TIMEOUT, PinInputStatus.TIMEOUT, null, null);
        }
        return new PinInputResult(CommStatus.NOERROR, PinInputStatus.OK, encryptPin(pin, pan), nextKsn());
    }

    private static byte[] nextKsn() {
        int counter = ((ksn[7] & 0x1F) << 16 | (ksn[8] & 0xFF) << 8 | (ksn[9] & 0xFF)) + 1;
        ksn[7] = (byte) ((ksn[7] & 0xE0) | (counter >> 16 & 0x1F));
        ksn[8] = (byte) (counter >> 8);
        ksn[9] = (byte) counter;
        return ksn.clone();
    }

    private static byte[] encryptPin(String pin, String pan) {
        String pinField = String.format("%02d%s", pin.length(), pin) + "FFFFFFFFFFFFFF";
        String account = pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] block = HEX.parseHex(pinField.substring(0, 16));
        byte[] panBlock = HEX.parseHex("0000" + account);
        for (int i = 0; i < 8; i++) {
            block[i] ^= panBlock[i];
        }
        return tripleDes(Cipher.ENCRYPT_MODE, ipek, block);
    }

    private static byte[] checkValue(byte[] key) {
        return Arrays.copyOf(tripleDes(Cipher.ENCRYPT_MODE, key, new byte[8]), 3);
    }

    private static byte[] tripleDes(int mode, byte[] doubleKey, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(join(doubleKey, Arrays.copyOf(doubleKey, 8)), "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] join(byte[] first, byte[] second) {
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }
}
