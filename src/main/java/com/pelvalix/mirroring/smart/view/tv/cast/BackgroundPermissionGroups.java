/*
 * Holds the fixed set of permission names that are granted on a settings screen, so they can be
 * kept out of a runtime permission request.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.Manifest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Permissions granted on a system settings screen rather than through the runtime dialog.
 */
public class BackgroundPermissionGroups {
    /**
     * Membership is tested by the permission's string name.
     */
    public static final Set<String> SPECIAL_PERMISSIONS = new HashSet<>(Arrays.asList(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES));
}
