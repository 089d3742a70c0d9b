package encoding;

import java.util.Base64;

/**
 * Standard Base64 of bytes, as the request headers and the server's key files carry it.
 */
public final class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
