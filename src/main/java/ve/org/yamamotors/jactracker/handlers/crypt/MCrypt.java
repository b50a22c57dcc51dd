/*
 * Holds one lazily built StringCroKey, keyed with the private key from AppSettings.
 */
package ve.org.yamamotors.jactracker.handlers.crypt;

import androidx.annotation.NonNull;

import ve.org.yamamotors.crokey.CroKey;
import ve.org.yamamotors.crokey.CroKeyException;
import ve.org.yamamotors.crokey.StringCroKey;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.utils.LogUtils;

public final class MCrypt extends StringCroKey
{
    public MCrypt( @NonNull String key ) throws CroKeyException
    {
        super( key );
    }

    private static MCrypt instance;

    @NonNull
    public static MCrypt getInstance()
    {
        // Not synchronized. If construction fails, the error is logged and rethrown as
        // IllegalStateException; instance stays null, so the next call tries again.
        if ( instance == null ) {
            try {
                instance = new MCrypt( AppSettings.getInstance().getPrivateKey() );
            } catch ( Exception e ) {
                LogUtils.logError( e );
                throw new IllegalStateException( e );
            }
        }
        return instance;
    }
}
