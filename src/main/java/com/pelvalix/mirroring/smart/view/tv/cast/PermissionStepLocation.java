/*
 * Inherits request(), so it never asks for anything and passes control on at once.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A special-permission step of the chain (see PermissionStep).
 */
public class PermissionStepLocation extends PermissionStep {

    public PermissionStepLocation(PermissionRequest request) {
        super(request);
    }
}
