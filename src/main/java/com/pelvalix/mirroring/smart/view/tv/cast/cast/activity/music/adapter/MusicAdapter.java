package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.CastSession;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.NetworkChecker;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single-selection adapter. selectedView and selectedPosition track the one row that shows the
 * rotating icon, and NO_POSITION means no row is selected.
 */
public final class MusicAdapter extends BaseQuickAdapter {
    public View selectedView;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public MusicAdapter() {
        super(R.layout.item_music_list, null);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        MediaItem item = (MediaItem) data;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView imgMusicAnim = holder.getView(R.id.img_music_anim);
        String title = item.title;
        holder.setText(R.id.tv_music_name, title == null ? "" : title);
        String subtitle = item.subtitle;
        holder.setText(R.id.tv_music_author, subtitle != null ? subtitle : "");
        Long duration = item.duration;
        holder.setText(R.id.tv_music_duration, MediaLists.format(duration != null ? duration.longValue() : 0L));
        // Recycled rows can still carry the icon and animation of an earlier item, so both are
        // reset before selection is decided.
        imgMusicAnim.setVisibility(View.GONE);
        imgMusicAnim.clearAnimation();
        // The row for CastSession.currentMedia is marked selected and remembered, but its icon is
        // not started here.
        if (Intrinsics.areEqual(item, CastSession.currentMedia)) {
            holder.itemView.setSelected(true);
            this.selectedView = holder.itemView;
        } else {
            holder.itemView.setSelected(false);
            int itemPosition = getItemPosition(item);
            // A row whose getItemPosition(item) matches the stored selectedPosition gets its icon restarted,
            // because the reset above just cleared it.
            if (itemPosition == selectedPosition && selectedPosition != RecyclerView.NO_POSITION) {
                selectItem(getItemPosition(item), holder.itemView);
            } else {
                // The held row is recycled for another song: a tap on it must select that song.
                if (holder.itemView == selectedView) {
                    this.selectedView = null;
                }
                imgMusicAnim.clearAnimation();
                imgMusicAnim.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void setOnItemClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        // With no network the tap is ignored completely, and super.setOnItemClick is not called either.
        if (!NetworkChecker.isNetworkAvailable()) {
            return;
        }
        super.setOnItemClick(v, position);
        // Tapping the row that is already selected keeps its running animation instead of
        // restarting it.
        if (Intrinsics.areEqual(v, selectedView)) {
            return;
        }
        clearSelection();
        selectItem(position, v);
    }

    /**
     * Hides the icon on the previously selected row, unselects that row and resets
     * selectedPosition to NO_POSITION. With no view remembered (its row was recycled) only the position
     * is reset.
     */
    public final void clearSelection() {
        View selectedView = this.selectedView;
        selectedPosition = RecyclerView.NO_POSITION;
        if (selectedView == null) {
            return;
        }
        ImageView imgMusicAnim;
        if (selectedView != null) {
            imgMusicAnim = selectedView.findViewById(R.id.img_music_anim);
        } else {
            imgMusicAnim = null;
        }
        if (imgMusicAnim != null) {
            imgMusicAnim.setVisibility(View.GONE);
        }
        if (imgMusicAnim != null) {
            imgMusicAnim.clearAnimation();
        }
        View previousView = this.selectedView;
        if (previousView != null) {
            previousView.setSelected(false);
        }
        this.selectedView = null;
        selectedPosition = RecyclerView.NO_POSITION;
    }

    // Marks the row as selected and starts the rotating icon on it
    public final void selectItem(int position, View view) {
        // Both fields are set before the null check. A null view still records the position, so a
        // later bind of that position restarts the icon.
        this.selectedView = view;
        this.selectedPosition = position;
        if (view == null) {
            return;
        }
        ImageView imgMusicAnim;
        if (view != null) {
            imgMusicAnim = view.findViewById(R.id.img_music_anim);
        } else {
            imgMusicAnim = null;
        }
        if (imgMusicAnim != null) {
            imgMusicAnim.setVisibility(View.VISIBLE);
        }
        if (imgMusicAnim != null) {
            imgMusicAnim.startAnimation(AnimationUtils.loadAnimation(view != null ? view.getContext() : null, R.anim.anim_rotation));
        }
    }
}
