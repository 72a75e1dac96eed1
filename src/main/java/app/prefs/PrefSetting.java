/*
 * Wraps one key in a SharedPreferences that a Future delivers, caching the value after the first
 * get. get loads from storage once; if storage has nothing, it falls back to defaultValue and
 * writes that back. set updates the cache and writes through. Both get and set block on the
 * Future.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * One preference in the SharedPreferences that a Future gives, stored as a String; subclasses
 * choose other types by overriding defaultValue, save and load.
 */
public class PrefSetting {

    public final Future read;
    public final String key;
    public Object value;
    /**
     * Set before load runs, so a load that throws is not retried by later calls to get.
     */
    boolean loaded;

    public PrefSetting(Future read, String key) {
        this.read = read;
        this.key = key;
    }

    public Object defaultValue() {
        return null;
    }

    public void save(SharedPreferences.Editor editor, Object value) {
        editor.putString(key, (String) value);
        editor.apply();
    }

    public void load(SharedPreferences prefs) {
        value = prefs.getString(key, null);
    }

    /** Reads storage on the first call only; an absent value takes the default, which is saved. */
    public Object get() {
        if (!loaded) {
            loaded = true;
            load(prefs());
            // With the base default of null, set calls putString(key, null), which removes the
            // key.
            if (value == null) {
                set(defaultValue());
            }
        }
        return value;
    }

    /** Keeps the value and saves it. */
    public void set(Object value) {
        this.value = value;
        save(prefs().edit(), value);
    }

    // The Future may still be opening the file; callers wait for it here.
    SharedPreferences prefs() {
        try {
            return (SharedPreferences) read.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
