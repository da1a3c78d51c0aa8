/*
 * Passes the result of a fragment's activity launch on to whatever callback the fragment holds in
 * searchResultCallback when the result arrives, not the one it held when this handler was made.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import androidx.activity.result.ActivityResult;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.base.BaseFragment;

/**
 * Kind 3: the BaseFragment launcher's result, handed to the fragment's pending callback.
 */
public final class FragmentResultHandler implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final BaseFragment<?, ?, ?> fragment;
    public final int kind;

    public FragmentResultHandler(BaseFragment<?, ?, ?> fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The callback is read per result, and with none stored the result is dropped. kind is
        // stored but never read here.
        ActivityResultCallback callback = fragment.searchResultCallback;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }
}
