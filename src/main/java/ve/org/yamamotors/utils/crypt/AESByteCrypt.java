/*
 * Byte-array AES over the hex-keyed template: encryption zero-fills the input to a multiple of 16
 * bytes. Null input gives null. Any failure in either direction is passed to onError and also
 * yields null.
 */
package ve.org.yamamotors.utils.crypt;

/**
 * AES crypt
 */
@Deprecated
public class AESByteCrypt extends GenericAESByteCrypt implements ByteCrypt {

    public AESByteCrypt(final String genericKey) {
        super(genericKey);
    }

    @Override
    public byte[] encrypt(final byte[] cleanText, final String key) {
        if (cleanText == null) {
            return null;
        }
        try {
            // The cipher takes whole 16-byte blocks: the bytes are zero-filled up to one.
            return encrypt(key, ensurePadding(cleanText, 16));
        } catch (Exception e) {
            onError(e);
            return null;
        }
    }

    @Override
    public byte[] decrypt(final byte[] encryptedText, final String key) {
        if (encryptedText == null) {
            return null;
        }
        try {
            // The zero fill added on encryption is not removed, so the result keeps the padded
            // length.
            return decrypt(key, encryptedText);
        } catch (Exception e) {
            onError(e);
            return null;
        }
    }
}
