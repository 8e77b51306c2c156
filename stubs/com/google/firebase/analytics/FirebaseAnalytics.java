// Stand-in for Firebase Analytics, an outside analytics service: each event goes to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs the event with its parameters. */
    public void logEvent(String event, Bundle params) {
        // Only logs here, whereas the real SDK sends events to Firebase.
        Log.i("FirebaseAnalytics", "event: " + event + " " + params);
    }
}
