package com.example.rajgames.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one store of preferences: the logged-in user, the AuthKey, the wallet and the chosen
 * market, under the literal keys the screens use.
 */
public class SharedPreferenceUtility {
    private static SharedPreferenceUtility instance;
    private final SharedPreferences preferences;

    private SharedPreferenceUtility(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Called once by MyApplication with the application context. */
    public static void init(Context context) {
        instance = new SharedPreferenceUtility(context.getApplicationContext());
    }

    public static SharedPreferenceUtility getInstance() {
        return instance;
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public Boolean get(String key, Boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** Forgets everything stored, the login with it. */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
