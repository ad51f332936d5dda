/*
 * Keeps one store object over the private preferences file named CardDataStore. ApiConfig,
 * DeviceIdProvider and MainApplication read and write the same keys through it, so a value saved
 * by one is seen by the others.
 */
package com.galberia.services;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key-value store: one SharedPreferences file, shared by every caller in the app. */
public class CardDataStore {
    private static CardDataStore instance;

    private final Context context;
    private final SharedPreferences preferences;

    private CardDataStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("CardDataStore", Context.MODE_PRIVATE);
    }

    public static synchronized CardDataStore getInstance(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        Context application = context.getApplicationContext();
        // A new application context gets a fresh instance over the same file name.
        if (instance == null || instance.context != application) {
            instance = new CardDataStore(application);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read just after already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or null when there is none. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
