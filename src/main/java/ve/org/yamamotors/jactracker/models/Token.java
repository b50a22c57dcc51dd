/*
 * Holds an access token with its type and an absolute expiry time used to check validity.
 */
package ve.org.yamamotors.jactracker.models;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class Token {

    private final long expiresAtMS;
    private final String accessToken;
    private final String tokenType;

    public Token(String accessToken, String tokenType, long expiresInSeconds, long currentTimeMs) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        // currentTimeMs must come from SystemClock.elapsedRealtime, the clock isValid compares
        // with; 3600 s at 1000 ms gives 3601000.
        this.expiresAtMS = currentTimeMs + TimeUnit.SECONDS.toMillis(expiresInSeconds);
    }

    public String getData() {
        return accessToken;
    }

    public String auth() {
        // Type and token joined by a space, e.g. "Bearer abc".
        return String.format("%s %s", tokenType, accessToken);
    }

    public static boolean isValid(Token token) {
        return token != null && token.expiresAtMS > SystemClock.elapsedRealtime();
    }

    public static boolean isValid(LoggedUser user) {
        return user != null && isValid(user.token);
    }
}
