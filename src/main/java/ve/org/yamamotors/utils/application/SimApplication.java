/*
 * Application subclass that exposes its own instance statically and keeps a process-wide key-value
 * map. set puts the value in the map and also passes it, without its key, to the AppSettings cache
 * and saves. get falls back to that cache, looked up by class, when the map has no entry for the
 * key. remove touches only the map.
 */
package ve.org.yamamotors.utils.application;

import android.app.Application;

import java.util.HashMap;

import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;

public class SimApplication extends Application {

    private static SimApplication instance;
    private final HashMap<String, Object> values = new HashMap<>();

    public SimApplication() {
        // getContext returns null until the framework has constructed the application.
        instance = this;
    }

    public static SimApplication getContext() {
        return instance;
    }

    public static <T> void set(final String key, final T value) {
        if (key == null) {
            throw new IllegalArgumentException("the Key can not be null");
        }
        if (value == null) {
            throw new IllegalArgumentException("the Value can not be null");
        }
        getContext().values.put(key, value);
        AppSettings.getInstance().setInCache(value).save();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(final String key, final Class<T> clazz) {
        if (key == null) {
            throw new IllegalArgumentException("the Key can not be null");
        }
        final Object value = getContext().values.get(key);

        return value == null ? AppSettings.getInstance().getFromCache(clazz) : (T) value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T remove(final String key) {
        if (key == null) {
            throw new IllegalArgumentException("the Key can not be null");
        }
        return (T) getContext().values.remove(key);
    }
}
