/*
 * Wraps raw key bytes as a secret key for the AES algorithm.
 */
package ve.org.yamamotors.crokey;

import javax.crypto.spec.SecretKeySpec;

final class AESSecretKeySpec extends SecretKeySpec{
    AESSecretKeySpec(byte[] raw){
        super(raw,"AES");
    }
}
