/*
 * Reads and writes app settings in private SharedPreferences files chosen by name. "user_data"
 * holds values that clearUserData wipes, "no_clear_data" holds values that survive it,
 * "url_config_data" holds a separate set, and the night-mode checks read "night_data". The typed
 * put and get methods open the file on each call, and most guard against a null context by
 * returning early or returning a default; the clearing, removal and generic methods have no such
 * guard. Every write ends in apply, either directly or through ApplyCompat. The suffixed methods
 * append the current language to the key, and getPreference and putPreference dispatch on the
 * runtime type of the value.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {
    /**
     * Builds a language-specific key by appending the current language string with no separator,
     * so a language value L turns key "tab" into "tabL". Each language therefore keeps its own
     * value in user_data. The Long is unboxed for putUserLong, so value must not be null.
     */
    public static void putSuffixedLong(Context context, String key, Long value) {
        PreferenceUtils.putUserLong(context, key + LanguageUtils.getCurrentLanguage(), value);
    }

    public static void putSuffixedString(Context context, String key, String value) {
        PreferenceUtils.putUserString(context, key + LanguageUtils.getCurrentLanguage(), value);
    }

    public static void putUserLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        // user_data is the store that clearUserData wipes. apply updates the in-memory copy at
        // once and writes to disk in the background.
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }



    public static void putNoClearBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        // no_clear_data is a separate file from user_data, so clearUserData leaves these values in
        // place.
        final SharedPreferences preferences = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static void putNoClearInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public static void putNoClearLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putNoClearString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public static void putNoClearStringSet(Context context, String key, Set<String> value) {
        if (context == null) {
            return;
        }
        final SharedPreferences preferences = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }



    public static void putUserString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putUrlConfigString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // url_config_data is its own file and is untouched by clearUserData.
        SharedPreferences sp = context.getSharedPreferences("url_config_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes every key in user_data and nothing in the other stores. Unlike the typed setters, it
     * has no null check, so context must not be null.
     */
    public static void clearUserData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        ApplyCompat.applyEditor(editor);
    }

    /**
     * The runtime type of defaultValue picks the getter, so the default must match the stored
     * type. For a stored int, a default of 0 reads it through getInt, while 0L would call getLong
     * and SharedPreferences would throw ClassCastException. Any other default type, such as Double
     * or null, returns null without reading.
     */
    public static Object getPreference(Context context, String sdcardName, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(sdcardName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public static boolean getUserBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static float getUserFloat(Context context, String key) {
        if (context == null) {
            return 0f;
        }
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getFloat(key, 0f);
    }

    /**
     * A missing key reads as -1.
     */
    public static int getUserInt(Context context, String key) {
        return getUserIntWithDefault(context, key, -1);
    }

    public static int getUserIntWithDefault(Context context, String key, int defaultValue) {
        if (context == null) {
            return -1;
        }
        final SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }



    /**
     * Reads the key written by putSuffixedString under the current language, so after a language
     * change the value stored for the other language is not seen.
     */
    public static String getSuffixedString(Context context, String key) {
        return PreferenceUtils.getUserString(context, key + LanguageUtils.getCurrentLanguage());
    }

    public static long getUserLong(Context context, String key) {
        return getUserLongWithDefault(context, key, -1L);
    }

    public static long getUserLongWithDefault(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        final SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }


    /**
     * Reads from the separate night_data store and returns false when the flag has never been
     * written. Unlike the typed getters, it has no null check.
     */
    public static boolean isNightMode(Context context){
     return context.getSharedPreferences("night_data",Context.MODE_PRIVATE).getBoolean("is_night_mode",false);
    }

    public static boolean isNightModeChanged(Context context){
        return context.getSharedPreferences("night_data",Context.MODE_PRIVATE).getBoolean("night_mode_changed",false);
    }

    public static boolean getNoClearBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        final SharedPreferences sp = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static int getNoClearInt(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        final SharedPreferences sp = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }
    /**
     * -1 stands for both a missing key and a null context.
     */
    public static long getNoClearLong(Context context, String key) {
        if (context == null) {
            return -1;
        }
        final SharedPreferences sp = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        return sp.getLong(key, -1);
    }

    /**
     * Returns "" both for a null context and for a missing key, so the result cannot tell either
     * case apart from a stored empty string.
     */
    public static String getNoClearString(Context context, String key) {
        if (context == null) {
            return "";
        }
        final SharedPreferences sp = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static Set<String> getNoClearStringSet(Context context, String key) {
        if (context == null) {
            return new HashSet<>();
        }
        final SharedPreferences sp = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE);
        // A new empty set is created as the default on each call, so callers get a non-null set
        // when the key is absent.
        return sp.getStringSet(key,new HashSet<>());
    }

    public static String getUserString(Context context, String key) {
        return getUserStringWithDefault(context, key, "");
    }

    public static String getUserStringWithDefault(Context context, String key, String defaultValue) {
        if (context == null) {
            return "";
        }
        final SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static String getUrlConfigString(Context context, String key) {
        if (context == null) {
            return "";
        }
        final SharedPreferences sp = context.getSharedPreferences("url_config_data", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Mirror of getPreference: the value's runtime type picks the typed put. Any other type is
     * stored as its toString(), so a Double 1.5 becomes the String "1.5" and must be read back
     * with a String default. A null value fails at toString(), and context must not be null.
     */
    public static void putPreference(Context context, String sdcardName, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(sdcardName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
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
        ApplyCompat.applyEditor(editor);
    }

    /**
     * Removes one key from user_data only.
     */
    public static void removeUserKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        ApplyCompat.applyEditor(editor);
    }

    /**
     * Empties the named store completely; passing "user_data" has the same effect as
     * clearUserData.
     */
    public static void clearPreference(Context context, String sdcardName) {
        SharedPreferences prefs = context.getSharedPreferences(sdcardName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        ApplyCompat.applyEditor(editor);
    }

    public static void putUserBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putUserFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putUserInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Calls Editor.apply through a Method that is looked up once by reflection when the class
     * loads. If the lookup found nothing, or the invoke throws one of the reflective exceptions,
     * applyEditor falls through to a direct editor.apply().
     */
    static class ApplyCompat {
        private static final Method applyMethod;

        private static Method findApplyMethod() {
            try {
                Method e = SharedPreferences.Editor.class.getMethod("apply");
                return e;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                // Returns right after a successful reflective call, so apply does not run a second
                // time.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            editor.apply();
        }

        static {
            // Runs once at class initialization, before any applyEditor call can read the field.
            applyMethod = findApplyMethod();
        }
    }

    // The plain names read and write the "no_clear_data" store, as the NoClear methods do.
    public static void putString(Context context, String key, String value) {
        putNoClearString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getNoClearString(context, key);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getNoClearInt(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        putNoClearLong(context, key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        putNoClearLong(context, key, value);
    }

    public static long getLong(Context context, String key) {
        return getNoClearLong(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putNoClearBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getNoClearBoolean(context, key, defaultValue);
    }

    /**
     * Deletes from no_clear_data, the same store the plain-named methods above write to. Context
     * must not be null.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("no_clear_data", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        ApplyCompat.applyEditor(editor);
    }
}
