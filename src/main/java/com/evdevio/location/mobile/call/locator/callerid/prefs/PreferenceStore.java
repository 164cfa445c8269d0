/*
 * Wraps the app's private SharedPreferences file. Booleans and ints are stored as such, while any
 * other object is written as a Gson JSON string and read back into the class the caller names.
 * Writes go through apply(), so they show in memory at once and reach disk later. Missing keys
 * read as 0, false or null.
 */
package com.evdevio.location.mobile.call.locator.callerid.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings store. The screens reach the same SharedPreferences under three field names;
 * objects are kept as Gson JSON.
 */
public class PreferenceStore {
    public static final String NAME = "phone_number_locator_prefs";
    private static PreferenceStore instance;

    /**
     * preferences, prefs and sharedPreferences all point at the same object, so a write through
     * one is seen by the others.
     */
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    public SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        prefs = preferences;
        sharedPreferences = preferences;
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        // A new store is made when none exists yet, or when the held one's preferences are not the
        // object the application context now returns for NAME.
        if (instance == null || instance.preferences != context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Chosen whenever the argument is not a primitive boolean or int; a boxed Integer or Boolean
     * also resolves here and is stored as JSON text.
     */
    public void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
