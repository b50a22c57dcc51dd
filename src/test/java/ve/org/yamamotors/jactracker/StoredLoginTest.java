/*
 * Robolectric tests of the settings store and the CroKey string encryption. The first saves a user
 * and password, then checks that the getter returns the plain text while the raw value under
 * "pass" in the "settings" preferences differs from it. The second round-trips a short text
 * through two other cipher transformations.
 */
package ve.org.yamamotors.jactracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ve.org.yamamotors.crokey.CroKey;
import ve.org.yamamotors.crokey.StringCroKey;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;

/** Auto-login rests on the stored password: kept encrypted, read back as it was saved. */
@RunWith(RobolectricTestRunner.class)
public class StoredLoginTest {

    @Test
    public void passwordIsStoredEncryptedAndReadBack() {
        AppSettings settings = AppSettings.getInstance();
        settings.setLoggedUsername("demo").setLoggedPassword("clave secreta 1234").save();

        assertEquals("clave secreta 1234", AppSettings.getInstance().getLoggedPassword());
        String stored = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("settings", 0).getString("pass", null);
        // Only shows that the stored value is not the plain text; how it was encrypted is not
        // checked.
        assertNotEquals("clave secreta 1234", stored);
    }

    /** The other transformations that CroKey offers: ECB takes no IV, DES takes a DES key. */
    @Test
    public void ecbAndDesTransformationsRoundTrip() throws Exception {
        // The final argument differs between the two ciphers (4 and 3). Each object encrypts and
        // decrypts with its own settings, so only the round trip is checked.
        StringCroKey ecb = new StringCroKey("privada", CroKey.AES_ECB_PKCS5PADDING, "SHA-512", 4);
        ecb.setKey("publica");
        assertEquals("mensaje", ecb.decrypt(ecb.encrypt("mensaje")));

        StringCroKey des = new StringCroKey("privada", CroKey.DES_CBC_PKCS5PADDING, "SHA-512", 3);
        des.setKey("publica");
        assertEquals("mensaje", des.decrypt(des.encrypt("mensaje")));
    }
}
