/*
 * A preference whose int kind selects its default value, the SharedPreferences type it is saved
 * as, and how it is loaded. Kinds without a case in a switch fall through to PrefSetting.
 * Booleans, ints, longs and strings use the matching SharedPreferences calls, and kind 15 stores a
 * JSONObject as its JSON text. The second constructor fixes the key loginID with kind 8.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedPref extends PrefSetting {

    public final int kind;

    public TypedPref(Future read, String key, int kind) {
        super(read, key);
        this.kind = kind;
    }

    /**
     * Kind 14 yields a new random UUID text on every call, and kind 15 a fresh empty JSONObject
     * each time.
     */
    @Override
    public Object defaultValue() {
        switch (kind) {
            case 7: // Long
                return 0L;
            case 13: // String
                return cn.gravity.android.utils.j.d();
            case 14:
                return UUID.randomUUID().toString();
            case 15: // JSONObject
                return new JSONObject();
            default:
                return super.defaultValue();
        }
    }

    @Override
    public void save(SharedPreferences.Editor editor, Object value) {
        // Every branch writes with apply, which updates the in-memory preferences at once and
        // writes to disk in the background. A value of the wrong type throws ClassCastException. A
        // null for a Boolean, Integer or Long kind throws NullPointerException on unboxing.
        switch (kind) {
            case 1: // Boolean
                editor.putBoolean(key, (Boolean) value);
                editor.apply();
                break;
            case 2: // Boolean
                editor.putBoolean(key, (Boolean) value);
                editor.apply();
                break;
            case 3: // Integer
                editor.putInt(key, (Integer) value);
                editor.apply();
                break;
            case 4: // Integer
                editor.putInt(key, (Integer) value);
                editor.apply();
                break;
            case 7: // Long
                editor.putLong(key, (Long) value);
                editor.apply();
                break;
            case 10: // Boolean
                editor.putBoolean(key, (Boolean) value);
                editor.apply();
                break;
            case 11: // Boolean
                editor.putBoolean(key, (Boolean) value);
                editor.apply();
                break;
            case 12: // Boolean
                editor.putBoolean(key, (Boolean) value);
                editor.apply();
                break;
            case 13: // String
                editor.putString(key, (String) value);
                editor.apply();
                break;
            case 15: // JSONObject
                JSONObject object = (JSONObject) value;
                // A null object stores null, which SharedPreferences treats as removing the key,
                // so the next load finds no entry and sets a new empty JSONObject.
                String json = object == null ? null : object.toString();
                editor.putString(key, json);
                editor.apply();
                break;
            default:
                super.save(editor, value);
                break;
        }
    }

    @Override
    public void load(SharedPreferences prefs) {
        // Each kind has its own fallback when the key is absent: 1, 10, 11 and 12 give false, 2
        // gives true, 3 gives 20, 4 gives 15000, 7 gives 0 and 13 the empty text.
        switch (kind) {
            case 1: // Boolean
                value = prefs.getBoolean(key, false);
                break;
            case 2: // Boolean
                value = prefs.getBoolean(key, true);
                break;
            case 3: // Integer
                value = prefs.getInt(key, 20);
                break;
            case 4: // Integer
                value = prefs.getInt(key, 15000);
                break;
            case 7: // Long
                value = prefs.getLong(key, 0L);
                break;
            case 10: // Boolean
                value = prefs.getBoolean(key, false);
                break;
            case 11: // Boolean
                value = prefs.getBoolean(key, false);
                break;
            case 12: // Boolean
                value = prefs.getBoolean(key, false);
                break;
            case 13: // String
                value = prefs.getString(key, "");
                break;
            case 15: // JSONObject
                String json = prefs.getString(key, null);
                if (json == null) {
                    set(new JSONObject());
                } else {
                    try {
                        value = new JSONObject(json);
                    } catch (JSONException e) {
                        // Unparsable text is only printed, and value keeps whatever it held before
                        // this load.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                super.load(prefs);
                break;
        }
    }

    /**
     * Kind 8 has no case in any switch here, so this pref uses PrefSetting's default, save and
     * load for the key loginID.
     */
    public TypedPref(FutureTask task) {
        super(task, "loginID");
        this.kind = 8;
    }
}
