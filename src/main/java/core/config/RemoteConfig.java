/*
 * Holds the parsed configuration in one static JSONObject. init fills it once from the JSON text
 * stored under PREFERENCE_KEY, while load puts an empty object in its place. The tests expect the
 * AppUtils getters to answer their defaults for keys that are absent.
 */
package core.config;

import android.preference.PreferenceManager;

import com.abhishek.xplayer.application.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's remote configuration, kept on the device as one JSON text in the default preferences.
 */
public final class RemoteConfig {
    public static final String PREFERENCE_KEY = "remote_config";

    public static JSONObject config;
    /** When true, analytics events only go to the log. */
    public static boolean stubMode;

    public static void init() {
        // Once loaded, the stored text is not read again until config is set back to null, which
        // is what the tests do.
        if (config != null) {
            return;
        }
        String stored = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getString(PREFERENCE_KEY, null);
        // When nothing is stored, config stays null.
        if (stored == null) {
            return;
        }
        try {
            config = new JSONObject(stored);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Falls back to an empty configuration, so every caller's default answers. */
    public static void load() {
        config = new JSONObject();
    }
}
