/*
 * Byte-array form of the template. The IV and the per-call keys are hex strings decoded into
 * bytes, and padding appends zero bytes.
 */
package ve.org.yamamotors.utils.crypt;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import ve.org.yamamotors.utils.encoding.Encoder;

/**
 * Implementation of the abstract AESCryptTemplate
 */
@Deprecated
public abstract class GenericAESByteCrypt extends AESCryptTemplate<byte[], String> {

    public GenericAESByteCrypt(final String genericKey) {
        super(genericKey);
    }

    @Override
    protected final byte[] ensurePadding(final byte[] cleanText, final int blockSize) {
        final int length = cleanText.length;
        // This rounds up to a multiple of blockSize: 20 bytes with 16 gives 16 * (35 / 16) = 32.
        // An input of 32 bytes stays 32, and an empty input stays 0.
        int codeLength = blockSize * ((blockSize - 1 + cleanText.length) / blockSize);
        return length < codeLength ? Arrays.copyOf(cleanText, codeLength) : cleanText;
    }

    @Override
    protected byte[] onCreateBytesForIvSpec(String genericKey) {
        return Encoder.hexStringToBytes(genericKey);
    }

    @Override
    protected SecretKeySpec onCreateSecretKeySpec(String genericKey) {
        return new SecretKeySpec(Encoder.hexStringToBytes(genericKey), AES);
    }
}
