/*
 * Hands a chosen web video to the connected TV's RokuService and reports the outcome to the
 * attached WebCastView. startCast reads the shared CastManager.connectedDevice at call time, so a
 * device must be connected first. With no device, or one lacking that capability, the view hears
 * onCastStopped at once. Otherwise playMedia runs asynchronously, and its listener turns success
 * into onCastStarted with the same item and any error into onCastStopped.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

/**
 * Casts the web video picked in the resolution dialog to the connected TV, which fetches it from
 * its own address on the web.
 */
public final class WebCastPresenter extends BasePresenter<WebCastView> {

    public final void startCast(final MediaItem video) {
        ConnectableDevice device = CastManager.connectedDevice;
        RokuService service = device != null ? device.getCapability(RokuService.class) : null;
        if (service == null) {
            WebCastView view = getView();
            if (view != null) {
                view.onCastStopped();
            }
            return;
        }
        service.playMedia(video.url, video.mimeType, video.title, "", video.path, false,
                new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The view is looked up again when the TV answers, since the screen may
                        // have detached meanwhile; a null view simply drops the result.
                        WebCastView view = getView();
                        if (view != null) {
                            view.onCastStarted(video);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        WebCastView view = getView();
                        if (view != null) {
                            view.onCastStopped();
                        }
                    }
                });
    }
}
