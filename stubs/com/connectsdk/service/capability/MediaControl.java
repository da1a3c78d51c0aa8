/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** Playback control of the media being cast. Every listener may be null. */
public interface MediaControl {

    enum PlayStateStatus {
        Unknown, Idle, Playing, Paused, Buffering, Finished;

        /** Maps the state attribute of ECP's query/media-player. */
        public static PlayStateStatus convertRokuState(String state) {
            if (state == null) return Unknown;
            switch (state) {
                case "play": return Playing;
                case "pause": return Paused;
                case "startup":
                case "buffer": return Buffering;
                case "stop": return Finished;
                case "none":
                case "close": return Idle;
                default: return Unknown;
            }
        }
    }

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    /** position in ms */
    void seek(long position, ResponseListener<Object> listener);
}
