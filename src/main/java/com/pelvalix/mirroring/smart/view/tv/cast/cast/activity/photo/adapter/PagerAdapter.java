/*
 * Supplies the two pages of a ViewPager2: the all-photos grid and the album list.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumFragment;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AllPhotoFragment;

public final class PagerAdapter extends FragmentStateAdapter {
    public PagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0 is the all-photos grid; every other position, in practice 1, is the album
        // page.
        return position == 0 ? new AllPhotoFragment() : new AlbumFragment();
    }
}
