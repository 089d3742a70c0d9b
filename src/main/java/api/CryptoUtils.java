/*
 * Crypto helpers for outgoing data: RSA encryption with the public key from a bundled certificate,
 * random AES-128 keys, AES encryption with PKCS7 padding, PKCS#8 private-key parsing,
 * SHA256withRSA signing and a stream-to-string reader. Both encrypt methods return Base64 text
 * with CRLF line breaks removed. The static block registers Bouncy Castle so that the "BC"
 * provider named in encryptWithCertificate can be found.
 */
package api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import encoding.Base64Utils;
import util.AppUtils;

public final class CryptoUtils {

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static String encryptWithCertificate(byte[] plainData, Context context) {
        try {
            SecureRandom secRandom = new SecureRandom();
            // PKCS1 padding limits plainData to the key size minus 11 bytes, for example 245 bytes
            // with a 2048-bit key; longer input makes doFinal throw, and the method returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            InputStream cert = context.getAssets().open("eldevex_public_production.cer");
            X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(cert);
            cert.close();
            cipher.init(Cipher.ENCRYPT_MODE, x509Certificate.getPublicKey(), secRandom);
            byte[] encrypted = cipher.doFinal(plainData);
            return Base64Utils.encode(encrypted).replace("\r\n", "");

        } catch (IOException | CertificateException | NoSuchAlgorithmException e) {
            AppUtils.logException(e);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return null;
    }

    /**
     * Returns the raw 16 bytes of a new random 128-bit AES key.
     */
    public static byte[] generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * AESEngine is used with no chaining mode, so each 16-byte block is encrypted on its own. The
     * key must be 16, 24 or 32 bytes, or init throws. PKCS7 always pads: a 20-byte value gives 32
     * bytes of ciphertext, and a 16-byte value also gives 32, because a full pad block is added.
     */
    public static String processWithKey(byte[] key, byte[] value) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new AESEngine(), new PKCS7Padding());
        cipher.init(true, new KeyParameter(key));
        byte[] encryptedValue = new byte[cipher.getOutputSize(value.length)];
        int len = cipher.processBytes(value, 0, value.length, encryptedValue, 0);
        // getOutputSize is an upper bound, so the result is trimmed to the bytes processBytes and
        // doFinal actually wrote.
        byte[] output = new byte[len + cipher.doFinal(encryptedValue, len)];
        System.arraycopy(encryptedValue, 0, output, 0, output.length);
        return Base64Utils.encode(output).replace("\r\n", "");
    }

    /** The RSA key of a PEM "PRIVATE KEY" (PKCS#8) text, as the vendor key file holds it. */
    public static PrivateKey getPrivateKey(String pem) throws Exception {
        // Removes every dashed BEGIN and END line and all whitespace, leaving only the Base64
        // body. A PKCS#1 "RSA PRIVATE KEY" body is stripped the same way but is rejected by
        // PKCS8EncodedKeySpec.
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(body)));
    }

    public static byte[] sign(byte[] data, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    public static String readToString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns -1, and decodes only once at the end, so
        // multi-byte UTF-8 characters split across chunks still decode correctly; the stream is
        // left open.
        for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
