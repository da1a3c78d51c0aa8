/*
 * No override: its place in the chain costs one call to the following step.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A special-permission step of the chain (see PermissionStep).
 */
public class PermissionStepStorage extends PermissionStep {

    public PermissionStepStorage(PermissionRequest request) {
        super(request);
    }
}
