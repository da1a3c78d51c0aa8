/*
 * Holds one event as a key/value pair; both stay strings, so a reader must parse positions itself.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * An event of the TV's player channel: key is "status", "audio_position" or "video_position";
 * value the status word ("playing", "buffering", "finished", ...) or the position in ms as text.
 */
public class RokuChannelEvent {
    public String key;
    public String value;

    public RokuChannelEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
