/*
 * Small stand-in for the Connect SDK (com.connectsdk), not the library itself: only what the app
 * calls, working against a Roku's ECP HTTP API.
 */
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

/** Result of a device request, called back on the main thread. */
public interface ResponseListener<T> {
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
