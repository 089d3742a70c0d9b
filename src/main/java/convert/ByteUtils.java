package convert;

import java.util.Locale;

/**
 * Hex text and bytes, as the card reader and the key server exchange them.
 */
public final class ByteUtils {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte value : bytes) {
            hex.append(String.format(Locale.US, "%02X", value));
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The bytes of length hex digits from start; digits past the end of hex count as fill.
     * For example ("0A0B0C", 2, 4, 0) gives 0B 0C.
     */
    public static byte[] hexSubstringToBytes(String hex, int start, int length, int fill) {
        StringBuilder digits = new StringBuilder(hex.substring(Math.min(start, hex.length()), Math.min(start + length, hex.length())));
        while (digits.length() < length) {
            digits.append(Integer.toHexString(fill & 0xF));
        }
        return hexToBytes(digits.toString());
    }
}
