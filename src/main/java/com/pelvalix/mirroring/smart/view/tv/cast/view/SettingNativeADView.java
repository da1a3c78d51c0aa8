/*
 * FrameLayout that shows an ad card in one of two ways. The constructor inflates layout_course_ad
 * and, when AdDataSource.getAdList() has entries, fills the headline, body and icon from the first
 * one, then attaches a SettingAdClickListener carrying that entry's "package" value. bindNativeAd
 * later replaces this content through setNativeAd. That method inflates a fresh card into the
 * holder's NativeAdView and makes the NativeAdView this layout's only child. It then registers the
 * card's text views with the NativeAdView, fills them from the NativeAd and finally hands the ad
 * to the NativeAdView.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.NativeAdResult;
import com.pelvalix.mirroring.smart.view.tv.cast.NativeAdViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.SettingAdClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AdDataSource;

import java.util.Map;

public class SettingNativeADView extends FrameLayout {
    
    public static final int STYLE_DEFAULT = 0;

    public SettingNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs, STYLE_DEFAULT);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_course_ad, this);

        String packageName = "";
        ImageView imageView = root.findViewById(R.id.iv_icon);
        TextView textViewHead = root.findViewById(R.id.tv_headline);
        TextView textViewBody = root.findViewById(R.id.tv_body1);
        // With an empty list, the inflated layout keeps its default text and icon.
        if (!AdDataSource.getAdList().isEmpty()) {
            Map<String, String> map = AdDataSource.getAdList().get(0);
            packageName = map.get("package");
            String name = map.get("name");
            String info = map.get("info");
            textViewHead.setText(name);
            textViewBody.setText(info);
            String id = map.get("id");
            // A missing "id" counts as "1", so such an entry shows samll_all_remote instead of
            // throwing on equals.
            if (id == null) {
                id = "1";
            }

            if (id.equals("1")) {
                imageView.setImageResource(R.drawable.samll_all_remote);
            } else {
                imageView.setImageResource(R.drawable.small_tv_cast);
            }
        }

        // The listener is attached even when the list is empty, in which case packageName is "".
        root.setOnClickListener(new SettingAdClickListener(this, packageName, 1));

    }

    private void setNativeAd(NativeAdResult nativeAdResult) {
        // attachToRoot is false, so the card is returned unattached and can go into the holder's
        // NativeAdView rather than into this layout.
        View card = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_ad, this, false);
        nativeAdResult.getViewHolder().nativeAdView.addView(card);
        // Clearing this layout drops the constructor's card and any NativeAdView added earlier,
        // leaving the new ad view as the only child.
        removeAllViews();
        addView(nativeAdResult.getViewHolder().nativeAdView);
        NativeAdViewHolder viewHolder = nativeAdResult.getViewHolder();
        viewHolder.nativeAd = nativeAdResult.getNativeAd();
        viewHolder.adResult = nativeAdResult;
        // populated is set before the views below are filled, so each view is filled whenever
        // nativeAd is non-null.
        viewHolder.populated = true;
        viewHolder.setIconView(card.findViewById(R.id.iv_icon));
        TextView headlineView = card.findViewById(R.id.tv_headline);
        if (headlineView != null) {
            NativeAdView adView = viewHolder.nativeAdView;
            if (adView != null) {
                adView.setHeadlineView(headlineView);
            }
            NativeAd nativeAd = viewHolder.nativeAd;
            if (nativeAd != null && viewHolder.populated) {
                headlineView.setText(nativeAd.getHeadline());
            }
        }
        TextView bodyView = card.findViewById(R.id.tv_body1);
        if (bodyView != null) {
            NativeAdView adView = viewHolder.nativeAdView;
            if (adView != null) {
                adView.setBodyView(bodyView);
            }
            NativeAd nativeAd = viewHolder.nativeAd;
            if (nativeAd != null && viewHolder.populated) {
                bodyView.setText(nativeAd.getBody());
            }
        }
        // tv_download acts as the call-to-action view. Each of the three lookups is skipped when
        // the card has no view with that id.
        TextView callToActionView = card.findViewById(R.id.tv_download);
        if (callToActionView != null) {
            NativeAdView adView = viewHolder.nativeAdView;
            if (adView != null) {
                adView.setCallToActionView(callToActionView);
            }
            NativeAd nativeAd = viewHolder.nativeAd;
            if (nativeAd != null && viewHolder.populated) {
                callToActionView.setText(nativeAd.getCallToAction());
            }
        }

        NativeAdViewHolder holder = nativeAdResult.getViewHolder();
        holder.adResult = nativeAdResult;
        holder.nativeAd = nativeAdResult.getNativeAd();
        // The ad is given to the NativeAdView last, after its headline, body and call-to-action
        // views are registered, so all the assets are in place when it is attached.
        NativeAdView adView = holder.nativeAdView;
        if (adView != null) {
            adView.setNativeAd(nativeAdResult.getNativeAd());
        }
    }

    /**
     * Static entry point that forwards to the private setNativeAd, so outside code can bind a
     * result to a given view.
     */
    public static void bindNativeAd(SettingNativeADView nativeAdView, NativeAdResult nativeAdResult) {
        nativeAdView.setNativeAd(nativeAdResult);
    }
}
