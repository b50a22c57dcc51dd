/*
 * Abstract symmetric cipher wrapper. The constructor derives an IV from a private key string,
 * setKey derives the secret key from another string, and encrypt and decrypt each run one doFinal
 * over converted bytes. Subclasses supply the conversions: onRawDecode and onCryptEncode on the
 * way in, onCryptDecode and onRawEncode on the way out. The single Cipher is shared state and is
 * set up lazily, only after a key change or when the direction flips, so setKey has to run before
 * the first encrypt or decrypt. fillBlock pads plaintext with spaces to whole blocks, and unBlock
 * strips those spaces again.
 */
package ve.org.yamamotors.crokey;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CroKey<DecryptedType,EncryptedType> implements CroKeyEncoder<DecryptedType,EncryptedType> {
    /**
     * Holds 32 space bytes, and fillBlock copies its padding from here, so the padding is always
     * spaces.
     */
    protected static final byte[] EMPTY_BLOCK = "                                ".getBytes();
    /**
     * The space byte, which unBlock strips from the end of decrypted data.
     */
    protected static final byte EMPTY_BYTE = EMPTY_BLOCK[0];
    /**
     * One Base64 adapter shared by every subclass.
     */
    protected static final Base64 BASE_64 = new Base64Impl();

    public static final String RSA_ECB_PKCS1PADDING = "RSA/ECB/PKCS1Padding";
    public static final String RSA_ECB_OAEPWITHSHA1 = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    public static final String RSA_ECB_OAEPWITHSHA256 = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    //AES
    public static final String AES_CBC_NOPADDING = "AES/CBC/NoPadding";
    public static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    public static final String AES_ECB_NOPADDING = "AES/ECB/NoPadding";
    public static final String AES_ECB_PKCS5PADDING = "AES/ECB/PKCS5Padding";
    //DESede
    public static final String DESEDE_CBC_NOPADDING = "DESede/CBC/NoPadding";
    public static final String DESEDE_CBC_PKCS5PADDING = "DESede/CBC/PKCS5Padding";
    public static final String DESEDE_ECB_NOPADDING = "DESede/ECB/NoPadding";
    public static final String DESEDE_ECB_PKCS5PADDING = "DESede/ECB/PKCS5Padding";
    //DES
    public static final String DES_CBC_NOPADDING = "DES/CBC/NoPadding";
    public static final String DES_CBC_PKCS5PADDING = "DES/CBC/PKCS5Padding";
    public static final String DES_ECB_NOPADDING = "DES/ECB/NoPadding";
    public static final String DES_ECB_PKCS5PADDING = "DES/ECB/PKCS5Padding";

    private SecretKeySpec keySpec;
    private final Cipher cipher;
    /**
     * Null for ECB transformations; otherwise it is built once from the private key and reused by
     * every init.
     */
    private final IvParameterSpec ivSpec;
    protected final MessageDigest hasher;
    protected final int blockSize;
    /**
     * Low-bit mask: with blockSizePower 4, blockSize is 16 and blockBits is 15 (binary 1111).
     */
    protected final int blockBits;
    /**
     * Records the direction the cipher was last set up for, so init can tell when it must set up
     * again.
     */
    private boolean encryptMode = false;
    /**
     * Forces the next init to run; it starts true and setKey sets it true again.
     */
    private boolean initialize = true;

    public CroKey(String privateKey, String transformation, String hasher, int blockSizePower) throws CroKeyException {
        try {
            blockSize = 1 << blockSizePower;
            blockBits = blockSize - 1;
            cipher = Cipher.getInstance(transformation);
            // Assigned before the IV line because the subclass onDecodePrivateKey hashes with this
            // digest and keyFix reads blockSize; swapping the order would hash with a null field.
            this.hasher = MessageDigest.getInstance(hasher);
            // ECB takes no IV.
            ivSpec = transformation.contains("/ECB/") ? null : new IvParameterSpec(onDecodePrivateKey(privateKey));
        } catch (Exception e) {
            // Failures here, such as an unknown transformation or digest name, surface as
            // CroKeyException with the cause kept.
            throw new CroKeyException("Unable to initialize CroKey", e);
        }
    }

    protected final byte[] fillBlock(byte[] source) {
        // A length is a whole number of blocks when its low bits are zero, and then the array is
        // returned as is without a copy. With blockSize 16, a length of 20 gives 20 & 15 = 4, so
        // 12 spaces are added for a 32-byte result.
        if ((source.length & blockBits) != 0) {
            int missingBlocks = blockSize - ((blockBits) & source.length);
            byte[] newSource = new byte[source.length + missingBlocks];
            System.arraycopy(source, 0, newSource, 0, source.length);
            System.arraycopy(EMPTY_BLOCK, 0, newSource, source.length, missingBlocks);
            return newSource;
        }
        return source;
    }

    protected final byte[] unBlock(byte[] decrypted) {
        int blank;
        // Walks back over trailing space bytes; blank stops at the last non-space index, or -1
        // when every byte is a space. The result therefore has blank+1 bytes, and spaces that
        // ended the original text are removed as well.
        for(blank = decrypted.length-1;blank>=0 && decrypted[blank] == EMPTY_BYTE;blank--);
        byte[] result = new byte[++blank];
        System.arraycopy(decrypted,0,result,0,blank);
        return result;
    }

    /**
     * Arrays longer than blockSize are cut to blockSize bytes starting at their midpoint. For
     * example, a 64-byte SHA-512 digest with blockSize 16 yields bytes 32 through 47. Shorter or
     * equal arrays come back unchanged.
     */
    protected byte[] keyFix(final byte[] privateKey) {
        if(privateKey.length>blockSize){
            final byte[] clip = new byte[blockSize];
            System.arraycopy(privateKey,privateKey.length>>1,clip,0,blockSize);
            return clip;
        }
        return privateKey;
    }

    protected abstract byte[] onDecodePrivateKey(String privateKey);

    protected abstract byte[] onDecodePublicKey(String publicKey);

    protected abstract byte[] onRawDecode(DecryptedType decrypted );

    protected abstract EncryptedType onCryptEncode(byte[] encrypted );

    private void init(boolean encryptMode) throws CroKeyException {
        // Skips cipher.init when the key is unchanged and the direction matches; after doFinal the
        // Cipher is ready for another call in the same mode.
        if (initialize || this.encryptMode != encryptMode) {
            try {
                // If setKey has not run yet, keySpec is null, this call throws, and the failure is
                // reported as CroKeyException.
                cipher.init(encryptMode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, ivSpec);
                initialize = false;
                this.encryptMode = encryptMode;
            } catch (Exception e) {
                e.printStackTrace();
                throw new CroKeyException("Unable to initialize cipher", e);
            }
        }
    }

    @Override
    public final EncryptedType encrypt(DecryptedType decrypted) throws CroKeyException {
        // Null input comes back as null without touching the cipher.
        if (decrypted == null) return null;
        init(true);
        // This conversion runs outside the try, so its runtime exceptions are not wrapped in
        // CroKeyException.
        byte[] decryptedBytes = onRawDecode(decrypted);
        try {
            decryptedBytes = cipher.doFinal(decryptedBytes);
            return onCryptEncode(decryptedBytes);
        } catch (Exception e) {
            throw new CroKeyException("Encrypt error", e);
        }
    }

    protected abstract byte[] onCryptDecode(EncryptedType encrypted);

    protected abstract DecryptedType onRawEncode(byte[] decrypted);

    @Override
    public final DecryptedType decrypt(EncryptedType encrypted) throws CroKeyException {
        if (encrypted == null) return null;
        init(false);
        byte[] encryptedBytes = onCryptDecode(encrypted);
        try {
            encryptedBytes = cipher.doFinal(encryptedBytes);
            return onRawEncode(encryptedBytes);
        } catch (Exception e) {
            throw new CroKeyException("Decrypt error", e);
        }
    }

    @Override
    public final CroKeyEncoder<DecryptedType,EncryptedType> setKey(String pubKey) throws CroKeyException {
        try {
            // The key is made for the transformation's own algorithm.
            keySpec = new SecretKeySpec(onDecodePublicKey(pubKey), cipher.getAlgorithm().split("/")[0]);
            // Makes the next encrypt or decrypt set up the cipher again with the new key.
            initialize = true;
        } catch (Exception e) {
            throw new CroKeyException("Unable to set public key", e);
        }
        return this;
    }
}
