/*
 * Holds one video source; ResolutionDialog.toVideo copies its name, url and poster into the
 * MediaItem that is cast.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * One video source found on the web page: quality is its height (480, 720, 1080...), resolution
 * "WxH" when known, preferred when the page is playing it.
 */
public class ResolutionItem {
    public int quality;
    public boolean preferred;
    public String resolution;
    public String name;
    public String url;
    // the video's poster image, the control bar's thumbnail
    public String poster;
}
