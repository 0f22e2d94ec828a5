package com.elsanex.user.elvfu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsanex.user.elvfu.main.model.Extras;

/**
 * The user's stored values (SharedPreferences file "user_info"). Values are read back with the
 * type of the default passed in: String, Integer, Boolean, Float or Long.
 */
public class GetUserInfo {

    private static final String FILE_NAME = "user_info";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key by its type; any other type is stored as its toString(), and null
     * removes the key.
     */
    public static void putData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value for key, or defaultValue when the key is missing or was stored with
     * another type. The result has the type of defaultValue (a null default reads a String).
     */
    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context);
        try {
            if (defaultValue == null || defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
        } catch (ClassCastException e) {
            // Stored with another type: fall back to the default.
            return defaultValue;
        }
        return sp.getString(key, defaultValue.toString());
    }

    //律师id
    public static String getLawyerId(Context context) {
        return (String) getData(context, Extras.LAWYER_ID, "");
    }
}
