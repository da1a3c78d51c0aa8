/*
 * Overrides nothing, so request() hands straight on to the next step or ends the chain.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A special-permission step of the chain (see PermissionStep).
 */
public class PermissionStepCamera extends PermissionStep {

    public PermissionStepCamera(PermissionRequest request) {
        super(request);
    }
}
