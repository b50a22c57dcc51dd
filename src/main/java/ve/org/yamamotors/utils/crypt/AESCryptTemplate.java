/*
 * Shared AES core in CBC mode with no cipher padding; subclasses decide how keys become bytes and
 * how data is padded to whole blocks. The constructor builds one Cipher and one 16-byte IV from
 * the generic key. Each encrypt or decrypt call re-initializes that Cipher with a key spec built
 * from the per-call key, then finishes in a single doFinal.
 */
package ve.org.yamamotors.utils.crypt;

import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypt template
 */
abstract class AESCryptTemplate<DataType, KeyType> {

    protected static final String AES = "AES";
    /**
     * With NoPadding the input length must already be a multiple of 16 bytes, which is why every
     * subclass supplies ensurePadding.
     */
    private static final String CRYPT_MODE = AES + "/CBC/NoPadding";

    private final Cipher cipher;
    private final IvParameterSpec ivSpec;

    public AESCryptTemplate(final KeyType genericKey) {
        cipher = onCreateCipher();
        // Subclass hooks are called from this constructor, so those overrides run before any
        // subclass fields are assigned.
        ivSpec = onCreateIvSpec(onCreateBytesForIvSpec(genericKey));
    }

    protected abstract byte[] onCreateBytesForIvSpec(final KeyType genericKey);

    protected abstract DataType ensurePadding(final DataType data, final int blockSize);

    protected abstract SecretKeySpec onCreateSecretKeySpec(final KeyType genericKey);

    protected final Cipher onCreateCipher() {
        try {
            return Cipher.getInstance(CRYPT_MODE);
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    protected final IvParameterSpec onCreateIvSpec(final byte[] initialVector) {
        final int length = initialVector.length;
        if (length != 16) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "invalid baseKey length %d/16", length));
        }
        try {
            return new IvParameterSpec(initialVector);
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    protected final byte[] encrypt(final KeyType key, final byte[] cleanText) throws GeneralSecurityException {
        cipher.init(Cipher.ENCRYPT_MODE, onCreateSecretKeySpec(key), ivSpec);
        return cipher.doFinal(cleanText);
    }

    protected final byte[] decrypt(final KeyType key, final byte[] encryptedText) throws GeneralSecurityException {
        cipher.init(Cipher.DECRYPT_MODE, onCreateSecretKeySpec(key), ivSpec);
        return cipher.doFinal(encryptedText);
    }

    protected void onError(Throwable exception) {
        exception.printStackTrace();
    }
}
