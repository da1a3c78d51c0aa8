/*
 * ConstraintLayout that inflates layout_main_ad into itself and fills its headline and body text
 * from the "name" and "info" values of the first entry in AdDataSource.getAdList(). That entry's
 * "id" chooses the icon drawable, with "1" giving samll_all_remote and anything else
 * small_tv_cast. A MainAdClickListener built from 1, the context and the same map then handles
 * taps on the whole view.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.MainAdClickListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AdDataSource;

import java.util.Map;

public class MainAdView extends ConstraintLayout {
    public TextView bodyView;
    public TextView headlineView;
    public ImageView iconView;
    public static final int STYLE_DEFAULT = 0;

    public MainAdView(Context context, AttributeSet attrs) {
        this(context, attrs, STYLE_DEFAULT);
    }

    public MainAdView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, STYLE_DEFAULT);
        LayoutInflater.from(context).inflate(R.layout.layout_main_ad, this);
        this.iconView = findViewById(R.id.iv_icon);
        this.headlineView = findViewById(R.id.tv_headline);
        this.bodyView = findViewById(R.id.tv_body1);
        // The list must hold at least one entry, or get(0) throws IndexOutOfBoundsException, and
        // that entry needs an "id" key because equals is called on its value below.
        Map<String, String> map = AdDataSource.getAdList().get(0);
        this.headlineView.setText(map.get("name"));
        this.bodyView.setText(map.get("info"));
        if (map.get("id").equals("1")) {
            this.iconView.setImageResource(R.drawable.samll_all_remote);
        } else {
            this.iconView.setImageResource(R.drawable.small_tv_cast);
        }
        setOnClickListener(new MainAdClickListener(1, context, map));
    }
}
