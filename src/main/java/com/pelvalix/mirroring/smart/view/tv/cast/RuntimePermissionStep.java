/*
 * One step of a permission chain: it either shows the system dialog or completes at once.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The runtime permissions (here POST_NOTIFICATIONS): asked in the system dialog unless all are held.
 */
public class RuntimePermissionStep extends PermissionStep {

    public RuntimePermissionStep(PermissionRequest request) {
        super(request);
    }

    @Override
    public void request() {
        // The loop stops at the first permission not held and asks for the set through the
        // request, passing this step; the remaining permissions are not checked.
        for (String permission : request.normalPermissions) {
            if (ContextCompat.checkSelfPermission(request.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                request.requestNormal(this);
                return;
            }
        }
        // This is reached only when every permission is held, including when the list is empty;
        // the step then completes with no dialog.
        finish();
    }
}
