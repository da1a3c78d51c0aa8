/*
 * A mutable record of strings and a boxed duration, compared by value, so items filled with the
 * same values are equal and hash alike.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import java.util.Objects;

/**
 * One local song, video or photo, or a web video. tag is "web_cast_flag" for items cast from the
 * web screen; path is the local file (thumbnails), url the address the TV plays.
 */
public class MediaItem {
    public String title;
    public String subtitle;
    // ms; null when MediaStore has none
    public Long duration;
    public String mimeType;
    public String tag;
    public String path;
    public String url;
    public String resolution;

    // Lists are reloaded, so the same media must compare equal across loads.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem m = (MediaItem) o;
        // Objects.equals lets a null field match only null, so a song with no duration never
        // equals one whose duration is 0.
        return Objects.equals(title, m.title) && Objects.equals(subtitle, m.subtitle)
                && Objects.equals(duration, m.duration) && Objects.equals(mimeType, m.mimeType)
                && Objects.equals(tag, m.tag) && Objects.equals(path, m.path)
                && Objects.equals(url, m.url) && Objects.equals(resolution, m.resolution);
    }

    @Override
    public int hashCode() {
        // hashCode reads the mutable fields, so an item changed while it is a hash key or set
        // member can no longer be found.
        return Objects.hash(title, subtitle, duration, mimeType, tag, path, url, resolution);
    }
}
