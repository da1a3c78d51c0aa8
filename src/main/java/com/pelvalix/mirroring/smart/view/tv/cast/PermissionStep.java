/*
 * Steps are linked through next. The default request() just calls finish(), which starts the next
 * step or, at the tail, calls PermissionRequest.finish(). A chain of these defaults therefore runs
 * to its end in one call stack.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * A step of a PermissionRequest's chain. The special permissions (overlay, settings, storage,
 * install, background location) need their own settings screens, which this app never asks for:
 * those steps hand on, and the chain's end reports them as held or not.
 */
public abstract class PermissionStep {
    public final PermissionRequest request;
    public PermissionStep next;

    public PermissionStep(PermissionRequest request) {
        this.request = request;
    }

    public void request() {
        finish();
    }

    public final void finish() {
        if (next != null) {
            next.request();
        } else {
            request.finish();
        }
    }
}
