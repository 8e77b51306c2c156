/*
 * A single instance, built eagerly. recordException writes each throwable at error level under the
 * CrashReporter tag, together with its stack trace.
 */
package core.base;

import android.util.Log;

/**
 * Records exceptions. The app has no crash service here, so each goes to the log with its stack.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "recorded exception", throwable);
    }
}
