/*
 * A one-method callback that BaseActivity keeps to hear back from its device search screen.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import androidx.activity.result.ActivityResult;

/**
 * Receives the device search result (RESULT_OK when a TV was connected); one method, so a lambda
 * serves as well.
 */
public interface ActivityResultCallback {
    void onActivityResult(ActivityResult result);
}
