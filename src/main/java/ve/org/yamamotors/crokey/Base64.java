/*
 * Converts byte arrays to Base64 text and back again.
 */
package ve.org.yamamotors.crokey;

public interface Base64 {
    String encode(byte[] data);

    byte[] decode(String data);
}
