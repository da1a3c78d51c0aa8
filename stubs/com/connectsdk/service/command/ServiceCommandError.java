/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.service.command;

/** A failed device request: code is the HTTP status, or 0 when the device could not be reached. */
public class ServiceCommandError extends Error {
    public final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }
}
