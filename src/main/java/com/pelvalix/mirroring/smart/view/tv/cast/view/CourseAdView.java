/*
 * A FrameLayout that shows a house ad card until a native ad replaces it. The constructor fills
 * layout_course_ad from the first AdDataSource entry. loadAd tags the view with a fresh
 * AdLoadRecord key and asks AdManager to load, passing an AdViewHolder around this view.
 * bindNativeAd swaps the whole content for a NativeAdView holding a second copy of the same
 * layout. actionView points at the call-to-action of whichever card is showing.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelvalix.mirroring.smart.view.tv.cast.AdDataSource;
import com.pelvalix.mirroring.smart.view.tv.cast.AdLoadRecord;
import com.pelvalix.mirroring.smart.view.tv.cast.AdManager;
import com.pelvalix.mirroring.smart.view.tv.cast.AdPlacement;
import com.pelvalix.mirroring.smart.view.tv.cast.AdViewHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.MainAdClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

import java.util.Map;

/**
 * The native-ad card: it shows the first house ad (a click opens its store page) until a native ad
 * is bound into it.
 */
public class CourseAdView extends FrameLayout {
    /** The card's call-to-action view. */
    public View actionView;

    public CourseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching and added at the end, so the card is fully filled in before
        // it joins the view.
        View card = LayoutInflater.from(context).inflate(R.layout.layout_course_ad, this, false);
        // Always the first entry: the list must hold at least one ad for this view to be built.
        Map<String, String> map = AdDataSource.getAdList().get(0);
        ((TextView) card.findViewById(R.id.tv_headline)).setText(map.get("name"));
        ((TextView) card.findViewById(R.id.tv_body1)).setText(map.get("info"));
        ((ImageView) card.findViewById(R.id.iv_icon)).setImageResource(
                "1".equals(map.get("id")) ? R.drawable.samll_all_remote : R.drawable.small_tv_cast);
        actionView = card.findViewById(R.id.tv_download);
        card.setOnClickListener(new MainAdClickListener(1, context, map));
        addView(card);
    }

    /** Tags this card with its key and asks AdManager for the placement's native ad. */
    public final void loadAd(Activity activity, AdPlacement placement, String adName) {
        AdLoadRecord record = new AdLoadRecord(placement, adName, this);
        // The tag carries the record key, and AdManager.getRecord with that key returns the record
        // once load has been called.
        setTag(record.key);
        AdViewHolder holder = new AdViewHolder(this);
        AdManager manager = AdManager.instance;
        manager.setCurrentBinder(holder);
        record.isFresh = true;
        manager.load(activity.getApplicationContext(), record, holder);
    }

    /** Replaces the card's content with the native ad, in a NativeAdView the SDK tracks. */
    public static void bindNativeAd(CourseAdView view, NativeAd ad) {
        NativeAdView adView = new NativeAdView(view.getContext());
        View card = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_course_ad, adView, false);
        adView.addView(card);
        TextView headline = card.findViewById(R.id.tv_headline);
        headline.setText(ad.getHeadline());
        adView.setHeadlineView(headline);
        TextView body = card.findViewById(R.id.tv_body1);
        body.setText(ad.getBody());
        adView.setBodyView(body);
        TextView action = card.findViewById(R.id.tv_download);
        action.setText(ad.getCallToAction());
        adView.setCallToActionView(action);
        ImageView icon = card.findViewById(R.id.iv_icon);
        // The icon is optional in a native ad; without one, the image the layout itself sets
        // stays.
        if (ad.getIcon() != null) {
            icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.setIconView(icon);
        // setNativeAd is called after every asset view is registered, so the ad is bound with all
        // of them known.
        adView.setNativeAd(ad);
        view.actionView = action;
        // Removing the house card also removes its store-page click handling.
        view.removeAllViews();
        view.addView(adView);
    }
}
