/*
 * Writes a message to the platform log at debug level under the DebugLog tag.
 */
package support.log.impl;

import android.util.Log;

public final class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
