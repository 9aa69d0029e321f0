// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// one picked or listed media file.
package com.quexin.pickmedialib.entity;

public class MediaItem {
    protected String path;
    protected String name;
    protected long size;
    /** Formatted as by MediaUtils.updateTime2; empty for pictures. */
    protected String duration = "";
    /** 1 picture, 2 video, 3 audio. */
    protected int mediaType;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public long getSize() { return size; }

    public String getDuration() { return duration; }

    public int getMediaType() { return mediaType; }
}
