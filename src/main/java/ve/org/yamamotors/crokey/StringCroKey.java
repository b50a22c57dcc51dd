/*
 * String-to-String CroKey. Plaintext becomes UTF-8 bytes padded with spaces to the block size, and
 * ciphertext is unpadded Base64. Both key strings are hashed and clipped by keyFix; the private
 * key becomes the IV and the public key the cipher key.
 */
package ve.org.yamamotors.crokey;

import java.nio.charset.Charset;

public class StringCroKey extends CroKey<String, String> {
    protected final static Charset CHARSET = Charset.forName("UTF-8");

    public StringCroKey(String privateKey) throws CroKeyException {
        // Defaults are AES/CBC/NoPadding with SHA-512 and 16-byte blocks, so each 64-byte digest
        // is clipped to a 16-byte AES-128 key or IV.
        super(privateKey, AES_CBC_NOPADDING, "SHA-512", 4);
    }

    public StringCroKey(String privateKey, String transformation, String hasher, int blockSizePower) throws CroKeyException {
        super(privateKey, transformation, hasher, blockSizePower);
    }

    @Override
    protected byte[] onDecodePrivateKey(String privateKey) {
        return keyFix(hasher.digest(privateKey.getBytes(CHARSET)));
    }

    @Override
    protected byte[] onDecodePublicKey(String publicKey) {
        return keyFix(hasher.digest(publicKey.getBytes(CHARSET)));
    }

    @Override
    protected byte[] onRawDecode(String decrypted) {
        return fillBlock(decrypted.getBytes(CHARSET));
    }

    @Override
    protected byte[] onCryptDecode(String encrypted) {
        return BASE_64.decode(encrypted);
    }

    @Override
    protected String onRawEncode(byte[] decrypted) {
        return new String(unBlock(decrypted), CHARSET);
    }

    @Override
    protected String onCryptEncode(byte[] encrypted) {
        return BASE_64.encode(encrypted);
    }
}
