package ve.org.yamamotors.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * Subclasses read through pref() and write through edit(). Writes stay pending in one shared
 * editor until save() is called.
 */
public abstract class SimSettings {

    protected static final String DEFAULT_PREF_NAME = "settings";

    private final SharedPreferences preferences;
    /**
     * SharedPreferences keeps its listeners weakly. This set keeps them reachable while registered
     * and prevents registering the same listener twice.
     */
    private final HashSet<SharedPreferences.OnSharedPreferenceChangeListener> listeners;
    private SharedPreferences.Editor editor;

    protected SimSettings(String pref, Context context) {
        this.listeners = new HashSet<>();
        // A null or empty name falls back to the "settings" file.
        if (pref == null || pref.length() == 0) {
            pref = DEFAULT_PREF_NAME;
        }
        this.preferences = context.getSharedPreferences(pref,Context.MODE_PRIVATE);
    }

    /**
     * Save the current changes into disk.
     */
    public void save() {
        synchronized(this) {
            if (editor != null) {
                // commit() writes before returning. The editor is then dropped so the next edit()
                // starts a fresh batch.
                editor.commit();
                editor = null;
            }
        }
    }

    /**
     * Check whether there are edits that were not saved yet.
     * @return True if values has changes but they aren't saved, otherwise false.
     */
    public final boolean hasUnsavedChanges() {
        synchronized(this) {
            return editor != null;
        }
    }

    /**
     * Register listener to be notify on changes on this settings.
     * @param listener Listener to be added.
     */
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                this.preferences.registerOnSharedPreferenceChangeListener(listener);
            }
        }
    }

    /**
     * Unregister the listener from settings.
     * @param listener Listener to be removed.
     */
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
                this.preferences.unregisterOnSharedPreferenceChangeListener(listener);
            }
        }
    }

    protected final SharedPreferences pref() {
        return preferences;
    }

    /**
     * Several setters share this editor, so their changes are written by one commit. It uses the
     * same monitor as save().
     */
    protected final synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            this.editor = preferences.edit();
        }
        return editor;
    }
}
