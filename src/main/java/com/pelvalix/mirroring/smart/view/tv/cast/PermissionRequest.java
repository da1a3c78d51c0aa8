/*
 * requestNormal launches the system dialog for normalPermissions and, once it answers, calls
 * step.finish() to move the chain on; the chain's tail calls finish(). finish ignores the dialog's
 * result and checks both sets itself, so permissions already held count as granted.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Set;

/**
 * One permission request that runs through a chain of PermissionSteps. At the end the orientation
 * is given back and grantedCallback runs when every permission is held, else deniedCallback.
 */
public class PermissionRequest {
    // only one chain at a time
    public static boolean requestInProgress = false;

    public final FragmentActivity activity;
    public final Fragment fragment;
    public final Set<String> normalPermissions;
    public final Set<String> specialPermissions;
    public Runnable grantedCallback;
    public Runnable deniedCallback;
    /**
     * Must be set before the chain runs, because finish applies it unconditionally.
     */
    public int originalOrientation;

    public PermissionRequest(FragmentActivity activity, Fragment fragment, Set<String> normalPermissions, Set<String> specialPermissions) {
        this.activity = activity;
        this.fragment = fragment;
        this.normalPermissions = normalPermissions;
        this.specialPermissions = specialPermissions;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Shows the system dialog for the runtime permissions, then hands on to the step.
     */
    public final void requestNormal(PermissionStep step) {
        // A one-slot array lets the result lambda reach the launcher it is being created for, so
        // that it can unregister itself.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This register form takes no lifecycle owner, so the launcher stays registered until
        // unregister. Unregistering first frees the fixed key for the next request.
        launcher[0] = activity.getActivityResultRegistry().register("permission_request",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    step.finish();
                });
        launcher[0].launch(normalPermissions.toArray(new String[0]));
    }

    public final void finish() {
        // Cleared before either callback runs, so a callback that reads it sees false.
        requestInProgress = false;
        activity.setRequestedOrientation(originalOrientation);
        boolean allGranted = true;
        for (String permission : normalPermissions) {
            // &= keeps the flag false after the first missing permission while still checking the
            // rest. With both sets empty, the granted callback runs.
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        for (String permission : specialPermissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        Runnable callback = allGranted ? grantedCallback : deniedCallback;
        if (callback != null) callback.run();
    }
}
