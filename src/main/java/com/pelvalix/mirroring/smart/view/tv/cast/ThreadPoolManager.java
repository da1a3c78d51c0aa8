/*
 * Shares one executor for the server threads, plus a helper that posts work to the main thread.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads the HTTP servers run on; their callbacks go back to the main thread through post().
 */
public class ThreadPoolManager {
    public static final ThreadPoolManager instance = new ThreadPoolManager();

    /**
     * A cached pool makes threads as needed and reuses idle ones, so each long-running server gets
     * its own thread.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public final void post(Runnable runnable) {
        // Each call makes a new Handler on the main Looper. The runnable runs there later, never
        // inline, even when post is called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
