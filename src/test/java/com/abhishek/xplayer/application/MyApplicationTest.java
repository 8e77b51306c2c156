/*
 * Checks under Robolectric that MyApplication.instance is the Application built from the manifest
 * and is also what getContext returns. It then checks that a task given to runOnUiThread runs on
 * the main looper.
 */
package com.abhishek.xplayer.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void startsFromTheManifestAndRunsOnTheMainLooper() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        assertSame(MyApplication.instance, MyApplication.getContext());

        AtomicBoolean ranOnMain = new AtomicBoolean();
        MyApplication.instance.runOnUiThread(() -> ranOnMain.set(Looper.myLooper() == Looper.getMainLooper()));
        // idle() runs everything queued on the paused main looper, so a posted task has run before
        // ranOnMain is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ranOnMain.get());
    }
}
