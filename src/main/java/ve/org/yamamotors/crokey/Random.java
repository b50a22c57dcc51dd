/*
 * Random hex, byte, char and Base64 values built from random UUIDs. Every generator goes through
 * hexRand(length), which joins the hex digits of fresh UUIDs until the requested length is
 * reached. The byte-based outputs ask for two hex digits per byte and throw if the converted
 * length differs.
 */
package ve.org.yamamotors.crokey;

import java.util.Locale;

import ve.org.yamamotors.utils.encoding.Encoder;
import java.util.UUID;

public final class Random {
    private static final String CHARSET = "UTF-8";
    private Random(){}

    private static String hexRand(){
        // A UUID string has 36 characters, and removing its four dashes leaves 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-","");
    }

    private static String hexRand(int length){
        // A zero or negative length throws here, so generateBytes(0) and its callers throw too.
        if(length<1) throw new IllegalArgumentException("invalid length");
        if(length>32){
            StringBuilder builder = new StringBuilder();
            // For length 70 this appends 32 digits, then another 32, then the first 6 digits of a
            // third UUID.
            for(int missing=length-builder.length();missing>0;missing=length-builder.length()){
                if(missing>32){
                    builder.append(hexRand());
                }else{
                    builder.append(hexRand().substring(0,missing));
                }
            }
            return builder.toString();
        }
        return hexRand().substring(0,length);
    }

    public static String generateHex(int length) {
        return hexRand(length);
    }

    public static byte[] generateBytes(int length){
        final byte[] bytes = Encoder.hexStringToBytes(hexRand(length<<1));
        if (bytes.length != length) {
            throw new IllegalStateException(String.format(Locale.ROOT,"Error generating bytes: %d/%d",bytes.length,length));
        }
        return bytes;
    }

    public static char[] generateChars(int length){
        final char[] chars = Encoder.bytesToChars(generateBytes(length));
        if (chars.length != length) {
            throw new IllegalStateException(String.format(Locale.ROOT,"Error generating chars: %d/%d",chars.length,length));
        }
        return chars;
    }

    public static String generateBase64(int length){
        return Encoder.bytesToBase64(generateBytes(length));
    }
}
