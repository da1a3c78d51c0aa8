/*
 * Provides a toolbar compound view with an exit icon, a title and a right-hand icon. Their initial
 * content and visibility come from the mpt_* XML attributes, read once in the constructor. Each of
 * the three parts is hidden (GONE) when it has nothing to show: no text, or the resource id
 * ID_NULL. The public setters later change the title, the right icon and the click listeners of
 * the two icons.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvalix.mirroring.smart.view.tv.cast.R;

public final class MPageToolBar extends ConstraintLayout {

    /**
     * These fields are assigned in the constructor; the setters below dereference them, so they
     * must not be called before construction finishes.
     */
    public ImageView mExit;

    public TextView mTitle;
    public ImageView mRightIcon;

    /**
     * The constructor used for XML inflation; it delegates with style attribute 0.
     */
    public MPageToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setOnExitClickListener(@NonNull OnClickListener onExitClickListener) {
        mExit.setOnClickListener(onExitClickListener);
    }

    public final void setOnRightClickListener(@NonNull OnClickListener onRightClickListener) {
        mRightIcon.setOnClickListener(onRightClickListener);
    }

    /**
     * ID_NULL (0) clears the image and hides the icon; any other id shows it. This lets callers
     * toggle the icon from code after the XML default.
     */
    public final void setRightResource(@DrawableRes int resId) {
        if (resId == Resources.ID_NULL) {
            mRightIcon.setImageResource(resId);
            mRightIcon.setVisibility(GONE);
        } else {
            mRightIcon.setImageResource(resId);
            mRightIcon.setVisibility(VISIBLE);
        }

    }

    public MPageToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);


        View.inflate(context, R.layout.view_m_toolbar, this);
        mExit = findViewById(R.id.img_toolbar_exit);
        mTitle = findViewById(R.id.tx_toolbar_title);
        mRightIcon = findViewById(R.id.img_toolbar_right);


        // obtainStyledAttributes reads only the attributes set on this tag, so an absent attribute
        // falls back to the default given in each get call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MPageToolBar);
        String title = typedArray.getString(R.styleable.MPageToolBar_mpt_title);
        // With no mpt_right_icon set, the default ID_NULL leads to the GONE branch below; the same
        // holds for mpt_exit_icon.
        @DrawableRes int rightIconResId = typedArray.getResourceId(R.styleable.MPageToolBar_mpt_right_icon, Resources.ID_NULL);
        @DrawableRes int exitIconResId = typedArray.getResourceId(R.styleable.MPageToolBar_mpt_exit_icon, Resources.ID_NULL);
        // The default is 2. Only the value 1 switches the title to Gravity.CENTER; any other value
        // leaves the gravity from the layout unchanged.
        int gravity = typedArray.getInt(R.styleable.MPageToolBar_mpt_title_gravity, 2);
        // A null or empty title hides the text view, in which case the gravity setting is skipped.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            if (gravity == 1) {
                mTitle.setGravity(Gravity.CENTER);
            }
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
        if (rightIconResId != Resources.ID_NULL) {
            mRightIcon.setImageResource(rightIconResId);
            mRightIcon.setVisibility(VISIBLE);
        } else {
            mRightIcon.setVisibility(GONE);
        }

        if (exitIconResId != Resources.ID_NULL) {
            mExit.setImageResource(exitIconResId);
            mExit.setVisibility(VISIBLE);
        } else {
            mExit.setVisibility(GONE);
        }

        // The TypedArray is recycled once every value has been read, as the framework requires.
        typedArray.recycle();
    }

    /**
     * ID_NULL hides the title but leaves its previous text in place, so a later setTitle with text
     * shows the new text.
     */
    public final void setTitle(@StringRes int titleResId) {
        if (titleResId != Resources.ID_NULL) {
            mTitle.setText(this.getContext().getString(titleResId));
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
    }


    /**
     * An empty string hides the title and does not clear its old text.
     */
    public final void setTitle(@NonNull String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(VISIBLE);
        } else {
            mTitle.setVisibility(GONE);
        }
    }

}
