/*
 * Captures the screen through a MediaProjection. start() creates a handler thread, an ImageReader
 * and a virtual display that draws into the reader's surface. postFrame handles each image on that
 * thread: it drops images that come too soon, crops the row padding, compresses to JPEG at quality
 * 60, and posts the base64 data URL on the default EventBus. stop() releases the display, the
 * reader and the thread, then stops the projection. It also runs when the projection stops on its
 * own.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Base64;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Mirrors the screen into a VirtualDisplay read by an ImageReader, and posts each frame on the
 * event bus as a JPEG data URL (the mirror service sends it to every browser).
 */
public class ScreenRecorder {
    public static final String FRAME_PREFIX = "data:image/jpeg;base64,";
    // a frame at most every 200 ms: each one goes through the main thread
    public static final long FRAME_INTERVAL_MS = 200;

    public final int width;
    public final int height;
    public final int dpi;
    public final MediaProjection mediaProjection;
    // the capture folder; frames go to the bus, nothing is written there
    public final String dirPath;

    public HandlerThread thread;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public long lastFrameTime;

    public ScreenRecorder(int width, int height, int dpi, MediaProjection mediaProjection, String dirPath) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.mediaProjection = mediaProjection;
        this.dirPath = dirPath;
    }

    public final void start() {
        thread = new HandlerThread("ScreenRecorder");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // At most two images are held at once, so postFrame must close each one or the reader runs
        // out of buffers.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(reader -> postFrame(reader), handler);
        // from Android 14 a callback must be registered before the display is made
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // stop() checks each field for null and nulls it after release. This lets it run a
                // second time, as it may when this callback follows an explicit stop(), without
                // releasing anything twice.
                stop();
            }
        }, handler);
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
    }

    public final void postFrame(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        // No new image may be ready yet; nothing is done then.
        if (image == null) return;
        try {
            long now = SystemClock.uptimeMillis();
            // Throttled images are still closed by the finally block. With the last post at 1000
            // ms, an image at 1150 is dropped and one at 1210 is posted.
            if (now - lastFrameTime < FRAME_INTERVAL_MS) return;
            lastFrameTime = now;
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // a row may be wider than the image
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap padded = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
            // The bitmap must be exactly as wide as a buffer row to keep each row aligned; a
            // bitmap only width pixels wide would shear the picture.
            padded.copyPixelsFromBuffer(buffer);
            Bitmap frame = Bitmap.createBitmap(padded, 0, 0, width, height);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 60, jpeg);
            padded.recycle();
            // The crop may be the same object as padded, which was just recycled, so frame is
            // recycled only when it is a separate bitmap.
            if (frame != padded) frame.recycle();
            EventBus.getDefault().post(FRAME_PREFIX + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        } finally {
            image.close();
        }
    }

    public final void stop() {
        // The display is released first, so it stops drawing into the reader's surface before the
        // reader closes.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (thread != null) {
            // quitSafely lets messages already due on the thread run before it ends.
            thread.quitSafely();
            thread = null;
        }
        mediaProjection.stop();
    }
}
