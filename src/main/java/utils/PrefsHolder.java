/*
 * Caches one PrefsHolder per file name in a static map, so repeated lookups share a single
 * SharedPreferences object.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file per name; a blank name stands for the app's default file.
 */
public final class PrefsHolder {
    /**
     * Guarded by the synchronized getInstance, which is its only reader and writer.
     */
    private static final Map<String, PrefsHolder> HOLDERS = new HashMap<>();
    public final SharedPreferences prefs;

    private PrefsHolder(String name) {
        prefs = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHolder getInstance(String name) {
        // A null, empty or whitespace-only name maps to one fixed key, so all such names share a
        // single holder.
        if (name == null || name.trim().isEmpty()) {
            name = "spUtils";
        }
        PrefsHolder holder = HOLDERS.get(name);
        if (holder == null) {
            holder = new PrefsHolder(name);
            HOLDERS.put(name, holder);
        }
        return holder;
    }
}
