/*
 * Reads the app's private "vediopingjie" preferences file. The default's runtime type picks the
 * typed getter, and callers cast the returned Object back.
 */
package com.braterex.vediopingjie.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file; a value is read in the type of its default.
 */
public class SharedPreferencesUtil {
    public static final String FILE_NAME = "vediopingjie";
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float defaults use their own getters. Anything else goes to
     * getString. A null default therefore returns null when the key is missing, and a default of
     * another type, such as Double, fails its cast to String.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        }
        return preferences.getString(key, (String) defaultObject);
    }

    /**
     * Lets a caller tell a stored value apart from the default that getSharedPreference would hand
     * back.
     */
    public boolean contain(String key) {
        return preferences.contains(key);
    }
}
