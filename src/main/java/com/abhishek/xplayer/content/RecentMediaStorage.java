/*
 * Reads and edits the recent_media preferences file, whose keys are media paths and whose long
 * values are play times. replacePath carries an entry over when a file moves, which the locker
 * test checks after moving a played file.
 */
package com.abhishek.xplayer.content;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recently played list: one entry per path, holding the time it was last played.
 */
public class RecentMediaStorage {
    private final SharedPreferences preferences;

    public RecentMediaStorage(Context context) {
        preferences = context.getSharedPreferences("recent_media", Context.MODE_PRIVATE);
    }

    /**
     * Moves the entry of oldPath to newPath with its value. With commit the change is written
     * at once, otherwise in the background.
     */
    public void replacePath(String oldPath, String newPath, boolean commit) {
        // With no entry there is nothing to carry over, so a file that was never played stays
        // absent under its new path as well.
        if (!preferences.contains(oldPath)) {
            return;
        }
        // Both changes go through one editor, so they land together. For example, an old path
        // holding 99 becomes a new path holding 99, and the old key is gone.
        SharedPreferences.Editor editor = preferences.edit()
                .putLong(newPath, preferences.getLong(oldPath, 0L))
                .remove(oldPath);
        // commit blocks until the change is on disk; apply updates memory at once and writes in
        // the background.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
