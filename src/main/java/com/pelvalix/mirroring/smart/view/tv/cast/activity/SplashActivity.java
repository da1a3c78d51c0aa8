/*
 * Shows a fullscreen splash screen, starts the mirroring foreground service, and prepares ads
 * before the app moves on. initListeners calls onReady, which picks the splash wait: 6000 ms on
 * first launch and 4000 ms otherwise. When ad settings are present, onReady resets ad retry
 * counters, starts loading through either CastManager or InterstitialManager, and posts a
 * DelayedNavigationTask one second later. Pressing the start button logs an event, opens
 * MainActivity and finishes the splash.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvalix.mirroring.smart.view.tv.cast.AdConfig;
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager;
import com.pelvalix.mirroring.smart.view.tv.cast.InterstitialManager;
import com.pelvalix.mirroring.smart.view.tv.cast.AdLoadOptions;
import com.pelvalix.mirroring.smart.view.tv.cast.DelayedNavigationTask;
import com.pelvalix.mirroring.smart.view.tv.cast.SplashPrimaryAdEntry;
import com.pelvalix.mirroring.smart.view.tv.cast.SplashFallbackAdEntry;
import com.pelvalix.mirroring.smart.view.tv.cast.SplashActivityHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.SecurityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.SplashCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.SplashView;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.splash_TV_start)
    public TextView tv_start;

    @BindView(R.id.anim_loading)
    public LottieAnimationView animLoading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme and the fullscreen flag are set before super.onCreate so they are already in
        // place when the window and layout are built.
        setTheme(R.style.AppTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReady() {
        // Does nothing if the activity is already finishing, for example after the start button
        // was pressed.
        if (!isFinishing()) {
            int splashWaitTime = 4 * 1000;
            SharedPreferences prefs = getSharedPreferences(getPackageName(),
                    MODE_PRIVATE);

            // A missing key reads as true, so only the first launch gets 6000 ms. The flag is then
            // written as false with commit(), which writes synchronously, so later launches read
            // false and keep the default 4000 ms.
            if (prefs.getBoolean("FirstStartAPP", true)) {
                splashWaitTime = 6 * 1000;
                SharedPreferences.Editor editor = getSharedPreferences(
                        getPackageName(), MODE_PRIVATE).edit();
                editor.putBoolean("FirstStartAPP", false);
                editor.commit();
            }

            AdConfig adConfig = AdConfig.instance;
            // The chosen wait is stored only if a splash config exists. It is read back from there
            // as waitMillis when the delayed task is built.
            if (adConfig.getSplashConfig() != null) {
                adConfig.getSplashConfig().waitTime = splashWaitTime;
            }
            SplashActivityHolder splashHolder = new SplashActivityHolder(this);

            // ensureLoaded runs before the check. The ad path runs only when both mediaSource and
            // settings are non-null. In the other branch no task is posted here, so leaving the
            // splash depends on the start button.
            adConfig.ensureLoaded();
            if (adConfig.mediaSource != null && adConfig.settings != null) {
                SecurityUtils.decrypt(
                        new byte[]{},
                        new byte[]{});
                // Each ad unit's retryCount is reset to 0 before any load starts. This covers the
                // cast unit, both open-ad units and every splash primary and fallback entry.
                if (CastManager.getInstance().isEnabled()) {
                    CastManager.getInstance().getConfig().unit.retryCount = 0;
                }
                if (adConfig.getOpenAdConfig().primary != null) {
                    adConfig.getOpenAdConfig().primary.retryCount = 0;
                }
                if (adConfig.getOpenAdConfig().secondary != null) {
                    adConfig.getOpenAdConfig().secondary.retryCount = 0;
                }
                adConfig.getAppConfig().getClass();
                adConfig.getNativeConfig().getClass();
                adConfig.getInterstitialConfig().getClass();
                for (SplashPrimaryAdEntry holder : adConfig.getSplashConfig().primaryGroup.items) {
                    holder.unit.retryCount = 0;
                }
                for (SplashFallbackAdEntry holder : adConfig.getSplashConfig().secondaryGroup.items) {
                    holder.unit.retryCount = 0;
                }

                // There are two load paths. If CastManager is enabled, it loads with its own unit
                // and a false flag, and the primary open ad is preloaded through
                // InterstitialManager. Otherwise InterstitialManager loads while holding its lock.
                if (CastManager.getInstance().isEnabled()) {
                    CastManager castManager = CastManager.getInstance();
                    castManager.load(adConfig.mediaSource, new AdLoadOptions(castManager.getConfig().unit, false), null);
                    if (adConfig.getOpenAdConfig().primary != null) {
                        InterstitialManager.getInstance().preload(adConfig.mediaSource, adConfig.getOpenAdConfig().primary);
                    }
                } else {
                    InterstitialManager sessionManager = InterstitialManager.getInstance();
                    synchronized (sessionManager.lock) {
                        sessionManager.load(adConfig.mediaSource, null);
                    }
                }
                // On a first launch with a splash config, this reads 6000.
                int waitMillis = adConfig.getSplashConfig().waitTime;
                SplashCallback splashCallback = new SplashCallback(adConfig, splashHolder);
                Handler handler = new Handler();
                long currentTimeMillis = System.currentTimeMillis();
                // The task receives the callback, the start timestamp, the wait and the handler.
                // Its first run comes 1000 ms after posting.
                handler.postDelayed(new DelayedNavigationTask(splashCallback, currentTimeMillis, waitMillis, handler), 1000L);
            } else {
                SecurityUtils.decrypt(new byte[]{},
                        new byte[]{});
            }
        }
    }

    @Override
    public void initViews() {
        Intent mirrorService =
                new Intent(SplashActivity.this, MirrorForegroundService.class);
        // From Android O (API 26), a service started this way must go through
        // startForegroundService. Older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mirrorService);
        } else {
            startService(mirrorService);
        }
    }

    @Override
    public void initListeners() {
        onReady();
    }

    @OnClick(R.id.splash_TV_start)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_TV_start:
                // Logs the start event, then finish() removes the splash so Back does not return
                // to it.
                MobclickAgent.onEvent(this, "splash_start", "splash_start");
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                break;
        }
    }
}
