/*
 * Adds nothing to PermissionStep; with no next set, it ends the chain through
 * PermissionRequest.finish().
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A special-permission step of the chain (see PermissionStep).
 */
public class PermissionStepLast extends PermissionStep {

    public PermissionStepLast(PermissionRequest request) {
        super(request);
    }
}
