/*
 * With the default request(), this step only forwards to next or ends the request.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A special-permission step of the chain (see PermissionStep).
 */
public class PermissionStepNotification extends PermissionStep {

    public PermissionStepNotification(PermissionRequest request) {
        super(request);
    }
}
