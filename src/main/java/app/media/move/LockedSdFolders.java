/*
 * Holds one static set of SD card folder paths, shared by every caller. It is null until something
 * assigns it, and the locker tests set it back to null before each run.
 */
package app.media.move;

import java.util.Set;

/**
 * The SD card folders that hold locked files, renamed in place.
 */
public final class LockedSdFolders {
    public static Set<String> paths;
}
