/*
 * Shared base for the app's screens. onCreate joins the event bus only for browser-mirroring
 * screens, styles the status bar to suit the device, inflates and binds the subclass layout, then
 * calls initViews and initListeners in that order. onResume re-applies immersive flags each time
 * the screen returns. onDestroy leaves the bus under the same check used to join it. Subclasses
 * supply the layout id and the two init hooks, and may override onEventBus to get BusEvent posts
 * on the main thread.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.StatusBarAttachListener;
import com.pelvalix.mirroring.smart.view.tv.cast.StatusBarUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.BusEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.CastActivityContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements CastActivityContract {

    /**
     * open screen casting settings
     */
    public void openCastSettings() {
        // Checking resolveActivity first avoids a launch on devices that have no cast settings
        // screen. The try still catches a launch that fails anyway, and both failure paths show
        // the same toast.
        Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
        if (null != intent.resolveActivity(getPackageManager())) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(BaseActivity.this, R.string.no_screen_casting_function, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(BaseActivity.this, R.string.no_screen_casting_function, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //register event bus
        if (isBrowserMirroring()) {
            EventBus.getDefault().register(this);
        }

        //immersive status bar
        String[] boards = StatusBarUtils.BOARDS;
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        boolean isEssential = StatusBarUtils.BRAND.contains("essential");
        // Styling is skipped only when the brand contains "essential" and the release is below
        // Android O. Example: a phone of another brand on API 28 gets cutout handling first and
        // then the board and ROM checks below.
        if (!isEssential || sdkInt >= Build.VERSION_CODES.O) {
            if (sdkInt >= Build.VERSION_CODES.P) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Cutout mode is applied directly when the decor view is already attached;
                    // otherwise the work is handed to a StatusBarAttachListener built with the
                    // window and added to the decor view.
                    if (ViewCompat.isAttachedToWindow(decorView)) {
                        StatusBarUtils.applyCutoutMode(window, decorView);
                    } else {
                        decorView.addOnAttachStateChangeListener(new StatusBarAttachListener(window));
                    }
                }
            }
            boolean boardMatched = false;
            String board = Build.BOARD;
            if (board != null) {
                // Linear scan of the board names in StatusBarUtils.BOARDS; a null Build.BOARD
                // counts as no match.
                for (String item : boards) {
                    if (board.equals(item)) {
                        boardMatched = true;
                        break;
                    }
                }
            }
            boolean isFlyme = !boardMatched
                    && !TextUtils.isEmpty(StatusBarUtils.DISPLAY) && StatusBarUtils.DISPLAY.contains("flyme");
            // Edge-to-edge drawing is used only when the board is unlisted, the display string has
            // no "flyme", and either ROM_VERSION is empty or the release is M or newer. Every
            // other case falls back to the translucent status flag in the else branch.
            if (!boardMatched && !isFlyme
                    && (TextUtils.isEmpty(StatusBarUtils.ROM_VERSION) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (sdkInt >= Build.VERSION_CODES.M) {
                    String model = Build.MODEL;
                    // Both checks lower-case Build.MODEL first, so "ZUK Z1" matches as well as
                    // "zuk z1".
                    boolean isZukOrZte = (model != null && model.toLowerCase().contains("zuk z1"))
                            || (model != null && model.toLowerCase().contains("zte c2016"));
                    if (!isZukOrZte) {
                        // The translucent flag has to be cleared and
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, otherwise setStatusBarColor has
                        // no effect.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // 0x40000000 is ARGB black with alpha 0x40 (64 of 255, about 25%), giving
                        // a dimmed bar instead of a fully transparent one.
                        window.setStatusBarColor(0x40000000);
                    }
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0x40000000);
                }
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        //layout
        int layoutId = getLayoutId();
        // A layout id of 0 or less skips both inflation and binding, so such a subclass must build
        // its own views and cannot rely on bound fields. Binding has to follow setContentView
        // because it looks views up in the inflated hierarchy.
        if (layoutId > 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }

        //init
        initViews();
        // Both hooks run after binding, so they can use bound view fields; initViews always runs
        // before initListeners.
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBrowserMirroring()) {
            //反注册事件
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getWindow();
        // setSystemUiVisibility replaces the whole flag set, so while resumed exactly these four
        // flags apply and the LAYOUT_FULLSCREEN bit from onCreate is not carried over.
        // IMMERSIVE_STICKY lets a swipe show the navigation bar for a moment before it hides
        // again.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * whether this screen subscribes to the event bus
     * @return boolean
     */
    public boolean isBrowserMirroring() {
        // A type check, not a flag: only BrowserMirroringActivity and its subclasses answer true.
        if (this instanceof BrowserMirroringActivity) {
            return true;
        }
        return false;
    }

    /**
     * Must return the layout resource passed to setContentView; 0 or below skips inflation and
     * ButterKnife binding.
     */
    public abstract int getLayoutId();

    public abstract void initListeners();

    public abstract void initViews();

    /**
     * event bus subscribe
     *
     * @param busEvent event bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent busEvent) {
    }
}
