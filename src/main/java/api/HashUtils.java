/*
 * Gives the SHA-256 digest of a byte array, taking a fresh MessageDigest on each call so no digest
 * state is shared.
 */
package api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests, sent as the hash header of a request.
 */
public final class HashUtils {

    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
