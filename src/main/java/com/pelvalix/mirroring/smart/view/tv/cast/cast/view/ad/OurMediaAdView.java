/*
 * Builds a self-contained ad card in its constructor. The card inflates its layout into itself,
 * finds four child views and fills them from the first ad map. The map's "name" and "info" entries
 * become the headline and body text, and its "id" entry picks which pair of drawables is shown.
 * The whole card is then made clickable with a listener that receives the card and the same map.
 * All of this runs once, during construction.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvalix.mirroring.smart.view.tv.cast.AdClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AdDataSource;
import kotlin.jvm.internal.Intrinsics;
import com.pelvalix.mirroring.smart.view.tv.cast.R;

import java.util.Map;

/**
 * Ad card that inflates its own layout and fills the title, text and images from the entry at
 * index 0 of AdDataSource.getAdList().
 */
public final class OurMediaAdView extends ConstraintLayout {
    public ImageView mIcon;
    public TextView mInfo;
    public ImageView mMedia;
    public TextView mTitle;

    /**
     * Two-argument form that layout inflation calls; it delegates with defStyleAttr 0.
     */
    public OurMediaAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OurMediaAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        // Inflates with this view as parent and attaches the result, so the layout's views become
        // children of the card. It must run before the lookups below, which search those children.
        View.inflate(getContext(), R.layout.layout_our_media_ad, this);
        // Each lookup is checked for null before the cast, so a layout without one of these ids
        // fails here with an exception naming findViewById.
        View iconView = findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.mIcon = (ImageView) iconView;
        View titleView = findViewById(R.id.tv_headline);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.mTitle = (TextView) titleView;
        View infoView = findViewById(R.id.tv_body1);
        Intrinsics.checkNotNullExpressionValue(infoView, "findViewById(...)");
        this.mInfo = (TextView) infoView;
        View mediaView = findViewById(R.id.iv_media);
        Intrinsics.checkNotNullExpressionValue(mediaView, "findViewById(...)");
        this.mMedia = (ImageView) mediaView;
        // An empty ad list makes get(0) throw under the List contract, so at least one entry must
        // exist before this card is created.
        Map<String, String> adData = AdDataSource.getAdList().get(0);
        TextView title = this.mTitle;
        if (title != null) {
            title.setText(adData.get("name"));
            TextView info = this.mInfo;
            if (info != null) {
                info.setText(adData.get("info"));
                // Compares with the exact string "1". For example, id "1" shows the remote
                // drawables, while "2", any other value or a missing key (null) falls through to
                // the TV cast drawables.
                if (Intrinsics.areEqual(adData.get("id"), "1")) {
                    ImageView icon = this.mIcon;
                    if (icon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mIcon");
                        throw null;
                    }
                    icon.setImageResource(R.drawable.samll_all_remote);
                    ImageView media = this.mMedia;
                    if (media != null) {
                        media.setImageResource(R.drawable.big_all_remote);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mMedia");
                        throw null;
                    }
                } else {
                    ImageView icon = this.mIcon;
                    if (icon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mIcon");
                        throw null;
                    }
                    icon.setImageResource(R.drawable.small_tv_cast);
                    ImageView media = this.mMedia;
                    if (media != null) {
                        media.setImageResource(R.drawable.big_tv_cast);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mMedia");
                        throw null;
                    }
                }
                // The listener is set on the card itself and gets this card and the map it was
                // filled from.
                setOnClickListener(new AdClickListener(this, adData, 0));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mInfo");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTitle");
        throw null;
    }
}
