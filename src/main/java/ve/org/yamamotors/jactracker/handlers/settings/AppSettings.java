/*
 * App-wide preference store built on SimSettings with a null seed and reached through a lazy
 * singleton. It holds two random 32-byte Base64 values created on first read, the logged-in user's
 * fields, a password kept encrypted with MCrypt keyed by getPublicKey, a Gson JSON cache with one
 * entry per class, and a server override that rewrites fixed URLs. Setters only write through
 * edit() and return this for chaining, while the two key getters call save() themselves after
 * creating a value.
 */
package ve.org.yamamotors.jactracker.handlers.settings;

import com.google.gson.Gson;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.handlers.crypt.MCrypt;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.encoding.Encoder;
import ve.org.yamamotors.utils.utils.Random;
import ve.org.yamamotors.utils.utils.SimSettings;

public final class AppSettings extends SimSettings {

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private static AppSettings instance;

    private AppSettings() throws IllegalStateException {
        super(null, Application.getContext());
    }

    private static final String CACHE = "dataCache_";

    private static final String PUBLIC_KEY = "pin";
    private static final String PRIVATE_KEY = "puk";

    /**
     * Generated once and saved at once, so later reads return the same stored value.
     */
    public String getPrivateKey() {
        String privateKey = pref().getString(PRIVATE_KEY, null);
        if (privateKey == null) {
            privateKey = Encoder.bytesToBase64(Random.generateBytes(32));
            edit().putString(PRIVATE_KEY, privateKey);
            save();
        }
        return privateKey;
    }

    /**
     * The stored password is encrypted with this value, so it can be read back only while this
     * preference stays unchanged.
     */
    public String getPublicKey() {
        String publicKey = pref().getString(PUBLIC_KEY, null);
        if (publicKey == null) {
            publicKey = Encoder.bytesToBase64(Random.generateBytes(32));
            edit().putString(PUBLIC_KEY, publicKey);
            save();
        }
        return publicKey;
    }

    private static final String AUTO_LOGIN_ENABLED = "autoLogin";

    public boolean getAutoLoginEnabled() {
        return pref().getBoolean(AUTO_LOGIN_ENABLED, false);
    }

    public AppSettings setAutoLoginEnabled(boolean autoLoginEnabled) {
        edit().putBoolean(AUTO_LOGIN_ENABLED, autoLoginEnabled);
        return this;
    }

    private static final String LOGGED_USERNAME = "user";

    public String getLoggedUsername() {
        return pref().getString(LOGGED_USERNAME, null);
    }

    public AppSettings setLoggedUsername(String username) {
        edit().putString(LOGGED_USERNAME, username);
        return this;
    }

    private static final String LOGGED_PASSWORD = "pass";

    /**
     * Any exception from MCrypt setup or decryption is logged, and null is returned.
     */
    public String getLoggedPassword() {
        String password = null;
        try {
            MCrypt mCrypt = MCrypt.getInstance();
            password = mCrypt.setKey(getPublicKey()).decrypt(pref().getString(LOGGED_PASSWORD, null));
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return password;
    }

    /**
     * If encryption throws, the error is logged, nothing is stored, and this is still returned.
     */
    public AppSettings setLoggedPassword(String password) {
        try {
            MCrypt mCrypt = MCrypt.getInstance();
            String encPass = mCrypt.setKey(getPublicKey()).encrypt(password);
            edit().putString(LOGGED_PASSWORD, encPass);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return this;
    }

    private static final String LOGGED_COUNTRY = "country";

    /**
     * 0 when no country has been stored; user id below behaves the same way.
     */
    public long getLoggedCountryId() {
        return pref().getLong(LOGGED_COUNTRY, 0L);
    }

    public AppSettings setLoggedCountryId(long countryId) {
        edit().putLong(LOGGED_COUNTRY, countryId);
        return this;
    }

    private static final String LOGGED_USER_ID = "userId";

    public long getLoggedUserId() {
        return pref().getLong(LOGGED_USER_ID, 0L);
    }

    public AppSettings setLoggedUserId(long userId) {
        edit().putLong(LOGGED_USER_ID, userId);
        return this;
    }

    /**
     * The key is CACHE plus the object's runtime class name, so a new object of the same class
     * replaces the old entry. A null object throws at getClass, and the error is only printed.
     */
    public <T> AppSettings setInCache(T object) {
        try {
            String observed = new Gson().toJson(object);
            edit().putString(CACHE + object.getClass().getName(), observed);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return this;
    }

    public <T> T getFromCache(Class<T> classOf) {
        try {
            // An empty default means a missing entry gives null. Parse errors are printed and also
            // give null.
            String observed = pref().getString(CACHE + classOf.getName(), "");
            return observed.isEmpty() ? null : new Gson().fromJson(observed, classOf);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    private static final String SERVER = "server";

    /**
     * Where the app's fixed service URLs go: "scheme://host[:port]". Unset, they stay as written.
     */
    public AppSettings setServer(String server) {
        edit().putString(SERVER, server);
        return this;
    }

    /**
     * The fixed URL with its scheme, host and port replaced by the server setting, when it is set.
     */
    public static String serverUrl(String fixedUrl) {
        // An unset or empty server returns fixedUrl unchanged.
        final String server = getInstance().pref().getString(SERVER, null);
        if (server == null || server.isEmpty()) return fixedUrl;
        final int authority = fixedUrl.indexOf("://") + 3;
        final int path = fixedUrl.indexOf('/', authority);
        return server + (path < 0 ? "" : fixedUrl.substring(path));
    }
}
