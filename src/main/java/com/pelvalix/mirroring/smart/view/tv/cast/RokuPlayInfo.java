/*
 * Holds one snapshot of the player's state, with its position and duration.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * The TV's media-player state as the bus carries it: state is the ECP state ("play", "pause",
 * "buffer", "stop", "none", "startup", "close"), position and duration in ms.
 */
public class RokuPlayInfo {
    /**
     * The only constructor sets state, so this "none" default is always overwritten.
     */
    public String state = "none";
    public long position;
    public long duration;

    public RokuPlayInfo(String state, long position, long duration) {
        this.state = state;
        this.position = position;
        this.duration = duration;
    }
}
