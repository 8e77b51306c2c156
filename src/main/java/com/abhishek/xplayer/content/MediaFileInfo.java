/*
 * A plain holder for one media file's path, name, duration and modification time.
 */
package com.abhishek.xplayer.content;

/**
 * One media file of the caller's media list.
 */
public class MediaFileInfo {
    public String path;
    public String name;
    public long duration;
    public long modifyTime;
}
