/*
 * String form of the template. The IV and the per-call keys are Base64 strings, and padding
 * appends spaces to the text.
 */
package ve.org.yamamotors.utils.crypt;

import javax.crypto.spec.SecretKeySpec;

import ve.org.yamamotors.utils.encoding.Encoder;

/**
 * Implementation of the abstract AESCryptTemplate
 */
@Deprecated
public abstract class GenericAESCrypt extends AESCryptTemplate<String, String> {

    public GenericAESCrypt(final String genericKey) {
        super(genericKey);
    }

    @Override
    protected final String ensurePadding(final String cleanText, final int blockSize) {
        final int length = cleanText.length();
        // The round-up is the same as in the byte version but counted in chars. For example, 5
        // chars with 16 gives 16 * (20 / 16) = 16, so 11 spaces are appended.
        int codeLength = blockSize * ((blockSize - 1 + cleanText.length()) / blockSize);
        if (length < codeLength) {
            final StringBuilder data = new StringBuilder(cleanText);
            for (int i = length; i < codeLength; i++) {
                data.append(' ');
            }
            return data.toString();
        }
        return cleanText;
    }

    @Override
    protected byte[] onCreateBytesForIvSpec(String genericKey) {
        return Encoder.base64ToBytes(genericKey);
    }

    @Override
    protected SecretKeySpec onCreateSecretKeySpec(String genericKey) {
        return new SecretKeySpec(Encoder.base64ToBytes(genericKey), AES);
    }
}
