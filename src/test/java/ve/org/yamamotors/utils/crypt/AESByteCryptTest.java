/*
 * Encrypts five bytes and decrypts them, expecting the input back zero-padded to 16 bytes.
 */
package ve.org.yamamotors.utils.crypt;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.util.Arrays;

public class AESByteCryptTest {

    @Test
    public void bytesOfAnyLengthRoundTripZeroFilled() {
        String key = "00112233445566778899aabbccddeeff";
        AESByteCrypt crypt = new AESByteCrypt(key);
        byte[] clean = {1, 2, 3, 4, 5};
        assertArrayEquals(Arrays.copyOf(clean, 16), crypt.decrypt(crypt.encrypt(clean, key), key));
    }
}
