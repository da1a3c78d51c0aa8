package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumItem;
import com.pelvalix.mirroring.smart.view.tv.cast.CenterCropTransform;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.DurationFormatter;
import com.pelvalix.mirroring.smart.view.tv.cast.DrawableRequestBuilder;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.RoundedCornersTransform;

import java.util.ArrayList;

/**
 * One row per album: cover thumbnail, album name and photo count.
 */
public final class AlbumAdapter extends BaseQuickAdapter {
    public AlbumAdapter() {
        super(R.layout.item_album_list, DurationFormatter.getDefaultItems());
    }

    @Override
    public void c(BaseViewHolder viewHolder, Object o) {
        AlbumItem albumItem = (AlbumItem) o;
        ImageView imgAlbumItem = (ImageView) viewHolder.getView(R.id.img_album_item);
        Context context = this.k;
        // An album may have no cover. Glide then gets a null path.
        MediaItem cover = albumItem.cover;
        DrawableRequestBuilder drawableRequestBuilder = (DrawableRequestBuilder) Glide.c(context).b(context).j(cover != null ? cover.path : null).p(new CenterCropTransform(), new RoundedCornersTransform(DensityUtils.a(3.0f)));
        drawableRequestBuilder.w(imgAlbumItem);
        viewHolder.setText(R.id.tv_album_name, albumItem.name);
        ArrayList<MediaItem> arrayList = albumItem.items;
        // A null item list shows as "0".
        viewHolder.setText(R.id.tv_album_num, String.valueOf(arrayList != null ? arrayList.size() : 0));
    }
}
