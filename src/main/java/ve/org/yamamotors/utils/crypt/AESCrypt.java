/*
 * String AES over the Base64-keyed template: text is space-padded to a multiple of 16 characters,
 * encrypted, and Base64-encoded. Decryption reverses these steps and trims. Null input, or any
 * failure after onError, gives null.
 */
package ve.org.yamamotors.utils.crypt;

import ve.org.yamamotors.utils.encoding.Encoder;

/**
 * AES crypt
 */
@Deprecated
public class AESCrypt extends GenericAESCrypt implements Crypt {

    public AESCrypt(final String genericKey) {
        super(genericKey);
    }

    @Override
    public String encrypt(final String cleanText, final String key) {
        if (cleanText == null) {
            return null;
        }
        try {
            return Encoder.bytesToBase64(encrypt(key, ensurePadding(cleanText, 16).getBytes()));
        } catch (Exception e) {
            onError(e);
            return null;
        }
    }

    @Override
    public String decrypt(final String encryptedText, final String key) {
        if (encryptedText == null) {
            return null;
        }
        try {
            final byte[] bytes = decrypt(key, Encoder.base64ToBytes(encryptedText));
            // trim strips the padding spaces, and with them any leading or trailing whitespace the
            // original text had.
            return new String(bytes).trim();
        } catch (Exception e) {
            onError(e);
            return null;
        }
    }
}
