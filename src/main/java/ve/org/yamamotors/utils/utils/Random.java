package ve.org.yamamotors.utils.utils;

import java.util.Locale;
import java.util.UUID;

import ve.org.yamamotors.utils.encoding.Encoder;

public final class Random {

    private static final String CHARSET = "UTF-8";

    private Random() { }


    /*
     * A UUID string holds 32 hex characters plus 4 dashes; the dashes are removed.
     */
    private static String hexRand() {
        return UUID.randomUUID().toString().replaceAll("-","");
    }

    /**
     * Lengths over 32 are built from several UUIDs. For example, 70 takes 32 + 32 + 6 characters.
     */
    private static String hexRand(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("invalid length");
        } else if (length > 32) {
            StringBuilder builder = new StringBuilder();

            //generate multiple ids till we have the specified length.
            int created = builder.length();
            while ((length - created) > 0) {
                //Check if we should take the full string or return the remaining chars.
                if ((length - created) > 32) {
                    builder.append(hexRand());
                } else {
                    // The last piece is cut to the exact remainder, so the builder never exceeds
                    // length.
                    builder.append(hexRand().substring(0,(length - created)));
                }
                created = builder.length();
            }
            return builder.toString();
        }
        return hexRand().substring(0,length);
    }

    /**
     * Create an hexadecimal String with random digits taken from random UUIDs.
     * @param length The length in hex digits (each hex digit represents 4 bits).
     *               Length <= 0 will throw an {@link IllegalArgumentException}
     * @return A String with each char representing a hex digit.
     */
    public static String generateHex(int length) {
        return hexRand(length);
    }

    /**
     * Generated a random byte array from a hex string.
     * @param length number of bytes to generate.
     * @return A byte array representation with random digits.
     * @throws IllegalStateException if the number of bytes doesn't match the requested length value.
     */
    public static byte[] generateBytes(int length) {
        // Two hex digits make one byte, so length bytes need length*2 digits. A length of 0 or
        // less fails inside hexRand().
        byte[] dst = Encoder.hexStringToBytes(hexRand(length*2));
        // This guards against the decoder returning a different byte count than requested.
        if (dst.length != length) {
            throw new IllegalStateException(
                    String.format(Locale.ROOT,"Error generating bytes: %d/%d",dst.length,length));
        }
        return dst;
    }

    /**
     * Generated a random char array from random bytes.
     * @param length number of chars to generate.
     * @return A char array representation with random digits.
     * @throws IllegalStateException if the number of chars doesn't match the requested length value.
     */
    public static char[] generateChars(int length) {
        // Each random byte is passed to bytesToChars, and the result must have one char per byte.
        char[] dst = Encoder.bytesToChars(generateBytes(length));
        if (dst.length != length) {
            throw new IllegalStateException(
                    String.format(Locale.ROOT,"Error generating chars: %d/%d",dst.length,length));
        }
        return dst;
    }

    /**
     * length counts random bytes, not characters of the returned string.
     */
    public static String generateBase64(int length) {
        return Encoder.bytesToBase64(generateBytes(length));
    }
}
