package ve.org.yamamotors.utils.encoding;

import android.util.Base64;

/**
 * The Encoder class is an utility class that has several methods to deal with encoding and decoding
 * of data.
 * <ul>
 *     <li>Conversion to and from Hex format</li>
 *     <li>Conversion to and from Base64 format</li>
 *     <li>Other conversions</li>
 * </ul>
 */
public final class Encoder {

    //region PRIVATE ATTRIBUTES

    private static final int BYTE_BLOCK = 0xff;
    /**
     * Shift amounts for each byte of an int, lowest first, so ints are stored least significant
     * byte first: 0x12345678 becomes 78 56 34 12.
     */
    private static final int[] BYTE_SLICE = {0, 8, 16, 24};
    /**
     * Hex output only reaches the first 16 entries, because each index is a 4-bit value from 0 to
     * 15.
     */
    private static final char[] digits =
            {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e',
                    'f', 'g', 'h', 'i', 'j', 'k', 'l',
                    'm', 'n', 'o', 'p', 'q', 'r', 's',
                    't', 'u', 'v', 'w', 'x', 'y', 'z'
            };

    //endregion

    //region CONSTRUCTORS

    private Encoder() {
    }

    //endregion


    //region CHARS <-> BYTES OPERATIONS

    /**
     * Returns a array of bytes representing the defined chars. The value of each byte in the array
     * will be the same value as the character.
     *
     * @param chars The characters to transform into bytes.
     * @return A corresponding numeric representation of the chars.
     */
    public static byte[] charsToBytes(char... chars) {
        byte[] data = new byte[chars.length];

        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low 8 bits, so the round trip with bytesToChars only holds
            // for chars 0 to 255.
            data[i] = (byte) chars[i];
        }
        return data;
    }

    /**
     * Returns an array of characters representing the defined bytes. Each character is the
     * byte value cast to a char.
     *
     * @param bytes The bytes to encoded into characters.
     * @return The corresponding values encoded in characters.
     */
    public static char[] bytesToChars(byte... bytes) {
        char[] chars = new char[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) bytes[i];
        }
        return chars;
    }

    //endregion

    //region INTEGERS <-> BYTES OPERATIONS

    /**
     * Converts the defined integers into an array of bytes. The least significant byte will be
     * first and the most significant byte will be last.
     *
     * @param values The values to convert to bytes.
     * @return The corresponding byte array.
     */
    public static byte[] integersToBytes(int... values) {
        // Each char holds one masked byte value from 0 to 255, so the later cast to byte loses
        // nothing.
        char[] data = new char[values.length * 4];

        for (int i = 0; i < values.length; i++) {
            int offset = i * 4;
            for (int s = 0; s < BYTE_SLICE.length; s++) {
                // For 0x12345678 and s = 1, the shift by 8 and the mask give 0x56.
                data[offset + s] = (char) ((values[i] >> BYTE_SLICE[s]) & BYTE_BLOCK);
            }
        }
        return charsToBytes(data);
    }

    /**
     * Transforms the given bytes into Integers. For each integer, 4 bytes are required, so the
     * input data length must be a multiple of 4.
     *
     * @param data the bytes to transform into Integers.
     * @return The integers representing the input bytes.
     */
    public static int[] bytesToIntegers(byte... data) {
        // Empty input passes and gives an empty array; any other length must be a whole number of
        // 4-byte ints.
        if (data.length % 4 != 0) {
            throw new IllegalArgumentException("data length is not multiple of 4. Invalid Integer conversion");
        }
        // These chars are sign-extended, so the BYTE_BLOCK mask below is required; without it byte
        // 0x80 would set the upper 24 bits of the int.
        char[] bytes = bytesToChars(data);
        int[] values = new int[bytes.length / 4];

        for (int i = 0; i < values.length; i++) {
            int offset = i * 4;
            for (int s = 0; s < BYTE_SLICE.length; s++) {
                // Bytes 78 56 34 12 are ORed back as 0x12345678, which reverses integersToBytes.
                values[i] |= (bytes[offset + s] & BYTE_BLOCK) << BYTE_SLICE[s];
            }
        }
        return values;
    }

    //endregion

    //region INTEGER -> BASE64 and BASE64 -> INTEGER OPERATIONS

    /**
     * Returns a Base64 representation of the given bytes, without padding or line wrapping.
     *
     * @param data The bytes to convert to Base64.
     * @return The Base64 representation of the input bytes.
     */
    public static String bytesToBase64(byte... data) {
        // Without padding the output is ceil(4n/3) chars, so one int (4 bytes) gives 6 chars
        // instead of 8.
        return Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Converts a Base64 encoded string to bytes.
     *
     * @param data The data in a Base64 encoded representation.
     * @return The bytes representing the base64 encoded data.
     */
    public static byte[] base64ToBytes(String data) {
        // Decodes with the same flags as bytesToBase64, so its output reads back unchanged.
        return Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Returns a String containing the Base64 representation of the Integer list.
     *
     * @param data The integers to transform into Base64 representation.
     * @return The Base64 encoded string for the input integers.
     */
    public static String integersToBase64(int... data) {
        return bytesToBase64(integersToBytes(data));
    }

    /**
     * Decodes a Base64 string into Integers. The string must correspond to the valid Base64
     * encoding of an collection of Integers in order to be valid.
     *
     * @param data The data to transform into integer values.
     * @return An array of integer values represented by the Base64 encoded string.
     */
    public static int[] base64ToIntegers(String data) {
        // Throws IllegalArgumentException when the decoded length is not a multiple of 4.
        return bytesToIntegers(base64ToBytes(data));
    }

    //endregion

    //region HEX <-> BYTES OPERATIONS

    /**
     * Returns an array of characters with the lowercase hexadecimal representation of the bytes,
     * two characters per byte.
     *
     * @param bytes The bytes to represent as chars.
     * @return An array of characters with the hexadecimal representation of the bytes.
     */
    public static char[] bytesToHexChars(byte... bytes) {
        char str[] = new char[bytes.length * 2];
        int k = 0;
        for (byte b : bytes) {
            // Masking before the shift keeps negative bytes at index 8 to 15; (byte) 0xA5 gives
            // "a5".
            str[k++] = digits[(b & 0xF0) >> 4];
            str[k++] = digits[b & 0xF];
        }
        return str;
    }

    /**
     * Converts the given string of chars into a byte array. The method expects the characters to
     * be valid to represent Hexadecimal values.
     *
     * @param hexString The string in hex format.
     * @return A bytes array with the values of each pair of hex characters.
     */
    public static byte[] hexCharsToBytes(char... hexString) {
        // A null array gives null, not an exception.
        if (hexString == null) {
            return null;
        }
        // Every byte needs exactly two hex chars, so an odd length is rejected.
        if (hexString.length % 2 != 0) {
            throw new IllegalArgumentException("str length is not multiple of 2");
        }
        int length = hexString.length / 2;
        byte[] bytes = new byte[length];

        for (int i = 0; i < bytes.length; i++) {
            // Radix 16 accepts both letter cases, and a non-hex pair throws NumberFormatException;
            // "ff" parses to 255 and is stored as -1.
            bytes[i] = (byte) Integer.parseInt(String.valueOf(hexString, i * 2, 2), 16);
        }
        return bytes;
    }

    /**
     * Returns the String object containing the hex representation of the bytes.
     *
     * @param bytes The bytes to transform into hex String.
     * @return A hexadecimal String representation of the input bytes.
     * @see #bytesToHexChars(byte[])
     */
    public static String bytesToHexString(byte... bytes) {
        return new String(bytesToHexChars(bytes));
    }

    /**
     * Converts the String to an array of bytes representing the Hexadecimal value of the String.
     * The string must be a hexadecimal string in order to have a valid result.
     *
     * @param str The hex-String to convert into bytes.
     * @return The byte array corresponding to the hex String.
     * @see #hexCharsToBytes(char[])
     */
    public static byte[] hexStringToBytes(String str) {
        return hexCharsToBytes(str.toCharArray());
    }

    //endregion
}
