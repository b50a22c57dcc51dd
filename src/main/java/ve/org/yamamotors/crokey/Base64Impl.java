/*
 * Adapts Android's Base64 to the Base64 interface. Encoded text has no line breaks and no trailing
 * '=' padding, and decoding uses the default flags.
 */
package ve.org.yamamotors.crokey;

final class Base64Impl implements Base64 {
    private final static int ENC_MODE = android.util.Base64.NO_WRAP|android.util.Base64.NO_PADDING;
    private final static int DEC_MODE = android.util.Base64.DEFAULT;

    @Override
    public String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, ENC_MODE);
    }

    @Override
    public byte[] decode(String data) {
        return android.util.Base64.decode(data, DEC_MODE);
    }
}
