/*
 * Keeps the Application in a static field from onCreate on, so static code can get a context
 * without one being passed in. getContext relies on onCreate having run, because instance is null
 * before then. runOnUiThread always posts to the main looper's queue, so the runnable runs later
 * even when it is posted from the main thread.
 */
package com.abhishek.xplayer.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's Application, created by the host from the manifest. It hands out the application
 * context and runs work on the main thread.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    /**
     * Bound to the main looper when the object is built, whichever thread posts to it later.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
