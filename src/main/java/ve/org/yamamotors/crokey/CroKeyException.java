/*
 * Checked security error carrying the cause of a CroKey setup, encryption or decryption failure.
 */
package ve.org.yamamotors.crokey;

import java.security.GeneralSecurityException;

public class CroKeyException extends GeneralSecurityException {
    CroKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
