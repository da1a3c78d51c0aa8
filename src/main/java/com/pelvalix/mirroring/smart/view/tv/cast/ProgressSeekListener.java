/*
 * Ties the control screen's seek bar to the presenter. Dragging pauses the position updates and
 * shows the dragged time. Releasing sends a seek to the thumb's position and then resumes the
 * updates.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.widget.SeekBar;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityCastControlBinding;

/**
 * The control screen's seek bar: while it is dragged the TV's position reports are held back and
 * the elapsed time follows the thumb; on release the TV seeks there.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CastControlActivity activity;

    public ProgressSeekListener(CastControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags rewrite the elapsed text here; progress that code sets leaves the text alone.
        if (fromUser) {
            ((ActivityCastControlBinding) activity.getBinding()).elapsedText.setText(MediaLists.format(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The presenter may be null; the drag still works then, but no updates are paused.
        CastControlPresenter presenter = (CastControlPresenter) activity.presenter;
        if (presenter != null) {
            presenter.stopProgress();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is sent first and the updates restart after it. seekTo is static, so the seek
        // is sent even when the presenter is null.
        CastControlPresenter.seekTo(seekBar.getProgress());
        CastControlPresenter presenter = (CastControlPresenter) activity.presenter;
        if (presenter != null) {
            presenter.startProgress();
        }
    }
}
