/*
 * One instance over one preferences file, made from the application context; each store writes in
 * the background through apply.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the name found for each searched number, in the "cdo_searches" preferences.
 */
public class SearchStore {

    private static SearchStore instance;
    private final SharedPreferences prefs;

    private SearchStore(Context context) {
        prefs = context.getSharedPreferences("cdo_searches", Context.MODE_PRIVATE);
    }

    public static synchronized SearchStore getInstance(Context context) {
        if (instance == null) {
            instance = new SearchStore(context.getApplicationContext());
        }
        return instance;
    }

    public void store(String number, String name) {
        // String.valueOf turns a null number into the key "null". A repeated number overwrites its
        // earlier name, and a null name removes the entry.
        prefs.edit().putString(String.valueOf(number), name).apply();
    }
}
