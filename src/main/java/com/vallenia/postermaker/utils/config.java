package com.vallenia.postermaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long values kept in the app's shared preferences, and the minimum time between ads.
 */
public class config {
    /**
     * Milliseconds between two ads.
     */
    public static long catAdLoadTime = 30000;

    public static long getDefaults(String key, Context context) {
        // Returns 0 for a key that was never stored.
        return prefs(context).getLong(key, 0);
    }

    public static void setDefaults(String key, long value, Context context) {
        // apply() writes to disk in the background. Reads in this process see the new value at
        // once.
        prefs(context).edit().putLong(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // A single private preferences file, named after the package.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
