/*
 * Fills the album list rows from the shared MediaLists.getAlbums() list: each row shows the
 * album's cover photo, loaded by Glide with a center crop and 3 dp rounded corners, together with
 * the album's name and its photo count.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.AlbumItem;
import com.pelvalix.mirroring.smart.view.tv.cast.DensityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaLists;
import com.pelvalix.mirroring.smart.view.tv.cast.MediaItem;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

import java.util.ArrayList;

public final class AlbumAdapter extends BaseQuickAdapter {
    public AlbumAdapter() {
        super(R.layout.item_album_list, MediaLists.getAlbums());
    }

    @Override
    public void convert(BaseViewHolder viewHolder, Object item) {
        AlbumItem albumItem = (AlbumItem) item;
        ImageView imgAlbumItem = viewHolder.getView(R.id.img_album_item);
        Context context = getContext();
        MediaItem cover = albumItem.cover;
        // A missing cover passes null to Glide in place of a path.
        Glide.with(context).load(cover != null ? cover.path : null).transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(3.0f)))
                .into(imgAlbumItem);
        viewHolder.setText(R.id.tv_album_name, albumItem.name);
        ArrayList<MediaItem> photos = albumItem.items;
        // A null item list shows a count of 0.
        viewHolder.setText(R.id.tv_album_num, String.valueOf(photos != null ? photos.size() : 0));
    }
}
