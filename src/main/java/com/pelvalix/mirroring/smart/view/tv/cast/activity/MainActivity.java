/*
 * Home screen of a screen-mirroring app. When listeners are set up it loads an entry interstitial
 * and the main-page banner, then routes taps to TV selection, browser mirroring, the tutorial,
 * sharing, feedback, the privacy policy and the store search. Browser mirroring needs a
 * MediaProjection: a browser tap asks for capture consent, onActivityResult starts a
 * ScreenRecorder kept in the static recorder field, and a second requestScreenCapture call or a
 * "connection_failed" bus event stops it. The display count taken at setup is compared again in
 * onRestart after cast settings, to log mirroring success or show a one-time FAQ prompt. The
 * pause, resume and destroy overrides drive the banner through BannerAdManager, keyed by the tag
 * on the banner container.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.pelvalix.mirroring.smart.view.tv.cast.MyApplication;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import com.pelvalix.mirroring.smart.view.tv.cast.BannerAdManager;
import androidx.appcompat.app.AlertDialog;
import com.pelvalix.mirroring.smart.view.tv.cast.Analytics;
import com.pelvalix.mirroring.smart.view.tv.cast.AdSizes;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;
import com.pelvalix.mirroring.smart.view.tv.cast.ScreenRecorder;
import com.pelvalix.mirroring.smart.view.tv.cast.dialog.RatingDialog;
import com.pelvalix.mirroring.smart.view.tv.cast.BusEvent;
import com.pelvalix.mirroring.smart.view.tv.cast.HttpServer;
import com.pelvalix.mirroring.smart.view.tv.cast.AdHolder;
import com.pelvalix.mirroring.smart.view.tv.cast.AppPrefs;
import com.pelvalix.mirroring.smart.view.tv.cast.CastManager;
import com.pelvalix.mirroring.smart.view.tv.cast.InterstitialCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.AdRequest;
import com.pelvalix.mirroring.smart.view.tv.cast.AdConfig;
import com.pelvalix.mirroring.smart.view.tv.cast.PrivacyCancelListener;
import com.pelvalix.mirroring.smart.view.tv.cast.InterstitialShower;
import com.pelvalix.mirroring.smart.view.tv.cast.AdPlacement;
import com.pelvalix.mirroring.smart.view.tv.cast.AdParams;
import com.pelvalix.mirroring.smart.view.tv.cast.PrivacyPolicyView;
import com.pelvalix.mirroring.smart.view.tv.cast.DelayedLaunch;
import com.pelvalix.mirroring.smart.view.tv.cast.FaqDialogHelper;
import com.pelvalix.mirroring.smart.view.tv.cast.InterstitialManager;
import com.pelvalix.mirroring.smart.view.tv.cast.BannerCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityLauncher;
import com.pelvalix.mirroring.smart.view.tv.cast.SecurityUtils;
import com.pelvalix.mirroring.smart.view.tv.cast.AdEntry;
import com.pelvalix.mirroring.smart.view.tv.cast.ShowCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.view.CourseAdView;
import com.pelvalix.mirroring.smart.view.tv.cast.PromptCounters;
import com.pelvalix.mirroring.smart.view.tv.cast.BannerAdInfo;
import com.pelvalix.mirroring.smart.view.tv.cast.AdListener;
import com.pelvalix.mirroring.smart.view.tv.cast.AdPlacementId;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity {
    /**
     * Banner view that onResume hides through the BannerCallback's activity reference when a
     * cached adaptive banner is re-attached to mBannerView.
     */
    @BindView(R.id.main_ad)
    public CourseAdView mainAdView;
    /**
     * Set in initListeners when the interstitial manager is already ready. It flips the click
     * parity for the tutorial and select buttons: when true, ads come on even-numbered taps; when
     * false, on odd-numbered taps.
     */
    public boolean interstitialLoaded = false;
    /**
     * Consumed once in onActivityResult, so only a capture that started from the browser button
     * goes on to open BrowserMirroringActivity.
     */
    public boolean openBrowserAfterCapture = false; // browse网页 capture 后是否自动进入browse模式

    /**
     * Lets code outside this class reach BaseActivity's openCastSettings directly. That skips this
     * class's override, so neither the rating dialog nor pendingMirrorCheck is triggered.
     */
    public static void callSuperOpenCastSettings(MainActivity activity) {
        activity.superOpenCastSettings();
    }

    @Override
    public void initListeners() {
        // The entry interstitial is attempted only when CastManager reports ads ready; the banner
        // load below runs either way.
        if (CastManager.getInstance().isAdsReady()) {
            // Readiness is sampled here, before the entry interstitial is shown, and fixes the
            // parity used later by the click-triggered interstitials.
            if (InterstitialManager.getInstance().isReady()) {
                interstitialLoaded = true;
            }

            CastManager manager = CastManager.getInstance();
            AdRequest request = new AdRequest(manager.getConfig().adUnitId, "Inter_Enter", false);
            AdConfig.instance.ensureLoaded();
            // adType picks the display path. Type 2 with a unit id copies the request into
            // AdParams and shows it through InterstitialShower with an InterstitialCallback bound
            // to the manager. Every other case, including type 2 with a null unit id, goes through
            // CastManager.showInterstitial.
            if (manager.getConfig().adType == 1 && manager.getConfig().adUnitId != null) {
                SecurityUtils.checkHash(new byte[]{}, new byte[]{});
                manager.showInterstitial(this, request, null);
            } else if (manager.getConfig().adType == 2 && manager.getConfig().adUnitId != null) {
                SecurityUtils.checkHash(new byte[]{}, new byte[]{});
                InterstitialCallback callback = new InterstitialCallback(manager, null);
                InterstitialShower.instance.show(this, new AdParams(request.placement, request.adUnitId, request.dialog, request.startTime, request.priority,
                        false, request.cached),
                        callback);
            } else {
                SecurityUtils.checkHash(new byte[]{}, new byte[]{});
                manager.showInterstitial(this, request, null);
            }
        }

        // banner ads - 主页专用
        BannerAdManager bannerManager = BannerAdManager.instance;
        FrameLayout bannerView = this.mBannerView;
        AdPlacement placement = AdPlacementId.mainBanner;
        // Loads the adaptive main-page banner into mBannerView for the main-banner placement, with
        // a callback that keeps a reference to this activity.
        BannerCallback bannerCallback = new BannerCallback(this);
        WeakReference<Context> reference = new WeakReference<>(this);
        if (reference.get() != null) {
            Context context = reference.get();
            bannerManager.load(context, new BannerAdInfo(placement, "Adaptive_Main", bannerView, AdSizes.bannerSize), bannerCallback);
        }

        // Baseline display state at setup. onRestart compares against it to tell a mirroring
        // session that already existed from one that started through cast settings.
        wasExternalDisplay = hasExternalDisplay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.topBar_IV_leftBT)).setImageDrawable(getDrawable(R.drawable.ic_menu));
        ((TextView) findViewById(R.id.topBar_TV_title)).setText(getString(R.string.pageName_ScreenMirror));
        ((TextView) findViewById(R.id.main_tutorial_faq_tx)).setText(getString(R.string.Tutorial) + "\n&" + getString(R.string.faq));

        // 侧边栏打开时上报统计
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MobclickAgent.onEvent(MainActivity.this, "main_page", "drawer");
            }
        });
    }

    @Override
    public boolean isBrowserMirroring() {
        // Returns true unconditionally for this screen.
        return true;
    }

    /**
     * Static, so the FAQ prompt is shown at most once per process; onRestart clears it when the
     * prompt appears.
     */
    public static boolean showFaqPrompt = true;

    @Override
    public void openCastSettings() {
        // While the stored useSelectTV value is below 2 (it defaults to 0), a select tap shows the
        // RatingDialog instead of cast settings, and storing 2 makes this happen once.
        // Decrementing selectCount undoes the increment from the tap, so the interstitial parity
        // is unchanged: for example, 3 goes back to 2.
        if (AppPrefs.instance.getInt(this, "useSelectTV", 0) < 2) {
            new RatingDialog(this).show();
            AppPrefs.instance.putInt(this, "useSelectTV", 2);
            if (PromptCounters.selectCount > 0) PromptCounters.selectCount--;
            return;
        }
        // Read in onRestart, so the display check runs only when the user comes back from the cast
        // settings opened here.
        pendingMirrorCheck = true;
        super.openCastSettings();
    }

    /**
     * Static, so it outlives this activity instance. Non-null means a recording is active, and
     * hasExternalDisplay, requestScreenCapture, the click handler and onDestroy all branch on it.
     */
    public static ScreenRecorder recorder = null;

    public MediaProjectionManager projectionManager;

    // 开始录屏
    public void startScreenRecording(int resultCode, Intent data) {
        // Any exception, including one from the cache directory or the recorder start, is
        // swallowed, and the caller gets no signal of failure.
        try {
            if (projectionManager == null) {
                projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            }
            // getMediaProjection returns null when the consent result is not RESULT_OK, and then
            // no recording starts.
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) return;
            // 录屏码流参数
            int width = Resources.getSystem().getDisplayMetrics().widthPixels - Resources.getSystem().getDisplayMetrics().widthPixels % 2;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels - Resources.getSystem().getDisplayMetrics().heightPixels % 2;
            String path = getExternalCacheDir().getAbsolutePath() + "/ScreenRecorder";

            File file = new File(path);
            if (!file.exists()) file.mkdirs();

            int dpi = this.getResources().getDisplayMetrics().densityDpi;
            // Assigned before start, so recorder is non-null even if start throws into the catch
            // below.
            recorder = new ScreenRecorder(width, height, dpi, mediaProjection, path);
            recorder.start();
        } catch (Exception e) {
        }
    }

    /**
     * Counts displays to detect mirroring to a TV or another screen. While recording with the web
     * server running, the capture takes one extra display, so the threshold rises: 2 displays
     * gives false and 3 gives true. Otherwise any second display counts.
     */
    public final boolean hasExternalDisplay() {
        // 浏览器投屏运行时本身会多占一个显示
        if (recorder != null) {
            HttpServer server = MirrorForegroundService.webServer;
            if (server != null && server.isServerRunning) {
                return ((DisplayManager) getSystemService(DISPLAY_SERVICE)).getDisplays().length > 2;
            }
        }
        return ((DisplayManager) getSystemService(DISPLAY_SERVICE)).getDisplays().length > 1;
    }

    // 请求截屏；已在录屏时则停止录屏
    public void requestScreenCapture(Activity activity) {
        // Acts as a toggle. If a recorder exists it is stopped and cleared with no new request;
        // otherwise the consent intent is launched with request code 1999, which onActivityResult
        // matches.
        if (activity.isFinishing()) return;

        if (projectionManager == null) {
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        }

        if (recorder != null) {
            recorder.stop();
            recorder = null;
            return;
        }

        if (!activity.isFinishing()) {
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1999);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the 1999 consent result carrying data proceeds; a result with null data is ignored
        // and openBrowserAfterCapture stays set.
        if (requestCode == 1999 && data != null) {
            try {
                startScreenRecording(resultCode, data);

                // The browser screen opens after the attempt even when the projection came back
                // null, because startScreenRecording reports no outcome.
                if (openBrowserAfterCapture) {
                    openBrowserAfterCapture = false;
                    Intent intent = new Intent(this, BrowserMirroringActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    @BindView(R.id.main_DL)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.main_banner_ad)
    public FrameLayout mBannerView;

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is shut.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else super.onBackPressed();
    }

    @OnClick({R.id.main_BT_select, R.id.main_LL_feedback_drawer, R.id.main_LL_privacyPolicy_drawer, R.id.ll_more_app, R.id.main_browser, R.id.topBar_IV_leftBT, R.id.main_LL_share_drawer, R.id.main_tutorial_faq})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.main_browser:
                MobclickAgent.onEvent(this, "main_btn_click", "");

                // With no recorder, the launch is deferred until capture consent returns. With a
                // recorder already running, the browser screen opens at once.
                if (recorder == null) {
                    openBrowserAfterCapture = true;
                    requestScreenCapture(this);
                } else {
                    Intent intent = new Intent(MainActivity.this, BrowserMirroringActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.main_tutorial_faq: // "tutorial"
                MobclickAgent.onEvent(this, "main_page_get_started", "main_page_get_started");
                MobclickAgent.onEvent(this, "main_page", "tutorial");
                MobclickAgent.onEvent(this, "main_btn_click", "");

                // Prefix increment runs on every tap. With interstitialLoaded true, taps 1, 2, 3
                // give false, true, false; with it false they give true, false, true.
                boolean click = (interstitialLoaded ? (++PromptCounters.tutorialCount % 2 == 0) : (++PromptCounters.tutorialCount % 2 == 1));
                if (click) {
                    // The tutorial opens in onAdFinished whatever isFinish reports, so it opens
                    // after the ad whether or not the ad completed.
                    InterstitialManager.getInstance().showInterstitial(this, "Inter_MainBtnClick", new AdListener() {
                        @Override
                        public void onAdFinished(boolean isFinish) {
                            Intent intent = new Intent(MainActivity.this, TutorialActivity.class);
                            MainActivity.this.startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MainActivity.this, TutorialActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.topBar_IV_leftBT:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.main_BT_select:
                MobclickAgent.onEvent(this, "main_page", "select_TV");
                MobclickAgent.onEvent(this, "select_TV", "main_page");
                MobclickAgent.onEvent(this, "main_page_select_TV", "main_page_select_TV");
                MobclickAgent.onEvent(this, "main_btn_click", "");

                // Users who are not premium go straight to openCastSettings, which may show the
                // rating dialog instead; only premium users pass through the interstitial parity
                // check below.
                boolean isPremium = AppPrefs.instance.isPremium(MainActivity.this);
                if (!isPremium) {
                    openCastSettings();
                } else {
                    if (InterstitialManager.getInstance().isEnabled()) {
                        // The counter advances even when the ad is not ready, so the parity keeps
                        // moving whether or not an ad is shown.
                        boolean showInterAd = interstitialLoaded ? (++PromptCounters.selectCount % 2 == 0) : (++PromptCounters.selectCount % 2 == 1);
                        showInterAd = showInterAd && InterstitialManager.getInstance().isReady();
                        if (showInterAd) { // "Inter_MainBtnClick"
                            InterstitialManager.getInstance().showInterstitial(this, "Inter_MainBtnClick", new AdListener() {
                                @Override
                                public void onAdFinished(boolean isFinish) {
                                    // After the ad, ActivityLauncher runs at once and
                                    // DelayedLaunch is posted one second later on a Handler
                                    // created on this thread.
                                    ActivityLauncher.launch(MainActivity.this);
                                    new Handler().postDelayed(new DelayedLaunch(MainActivity.this), 1000);
                                }
                            });
                        } else {
                            openCastSettings();
                        }
                    } else {
                        openCastSettings();
                    }
                }

                // Runs after whichever cast path was taken, tearing down any browser-mirroring
                // session so that selecting a TV starts from a clean state.
                if (recorder != null || MirrorForegroundService.running) {
                    AppPrefs.instance.resetMirror();
                    EventBus.getDefault().post("stop_browser_server");

                    // stops the recording; with none it would ask to start one
                    if (recorder != null) requestScreenCapture(this);
                    // Cleared here as well, because the foreground service flag is set
                    // independently of the recorder.
                    MirrorForegroundService.running = false;
                }

                break;
            case R.id.main_LL_share_drawer:
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                // 分享应用
                String shareText = getString(R.string.share_tip);
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Publisher");
                    shareText += "\n";
                    shareText += "https://play.google.com/store/apps/details?id=" + getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(sharingIntent, "Share to"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.main_LL_feedback_drawer:
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                // The mailto: intent has an empty recipient; the subject carries the version code
                // and the body carries the device model and SDK level. If no mail app can handle
                // it, a toast is shown.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                String[] tos = {""};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, tos);

                PackageInfo packageInfo;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                } catch (Exception e) {
                    e.printStackTrace();
                    packageInfo = null;
                }
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App: Screen Mirror;\r\nVersionCode: " + packageInfo.versionCode);

                emailIntent.putExtra(Intent.EXTRA_TEXT, "Model:" + android.os.Build.MODEL + ";\r\nSDK:" + Build.VERSION.SDK_INT + ";\r\nFeedback:");

                try {
                    startActivity(emailIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.no_email_need_install, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.main_LL_privacyPolicy_drawer:
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                // The policy view sits in a dialog that cannot be cancelled by back or an outside
                // touch; the negative button's listener, given the view, is the way out.
                PrivacyPolicyView dialog = new PrivacyPolicyView(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialog);
                builder.setNegativeButton(R.string.shut_btn, new PrivacyCancelListener(dialog));
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                // create() builds the dialog's window before show, so getButton and getWindow can
                // be used for styling first.
                alertDialog.create();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                alertDialog.show();
                break;
            case R.id.ll_more_app:
                try {
                    // Opens a publisher search in the store app; if no activity handles the market
                    // scheme, a toast is shown.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Sample Publisher"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, R.string.not_install_gp, Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Mirroring is fully stopped first: prefs are reset, the browser server is told to stop,
        // the recorder is stopped and the foreground service is ended, before the banner is torn
        // down.
        AppPrefs.instance.resetMirror();
        EventBus.getDefault().post("stop_browser_server");

        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }

        MirrorForegroundService.running = false;
        this.stopService(new Intent(this, MirrorForegroundService.class));

        BannerAdManager manager = BannerAdManager.instance;
        ViewGroup bannerView = this.mBannerView;
        SecurityUtils.checkHash(new byte[]{}, new byte[]{});
        // The container's tag is the banner key. The state passed is 3 here, against 2 in onPause
        // and 1 in onResume.
        if (bannerView != null && bannerView.getTag() != null) {
            String tag = bannerView.getTag().toString();
            manager.setBannerState(tag, 3);
            AdEntry entry;
            // Edits to the manager's maps in this class are made while holding the manager's
            // monitor.
            synchronized (manager) {
                entry = manager.bannerInfos.remove(tag);
            }
            BannerAdInfo info = (BannerAdInfo) entry;
            // With no info recorded for the tag, whatever ad view sits in the container is
            // detached from its listener, destroyed and cleared out.
            if (info == null) {
                BaseAdView adView = manager.findAdView(bannerView);
                if (adView != null) {
                    adView.setAdListener(null);
                    adView.destroy();
                }
                manager.clearContainer(bannerView);
            } else {
                manager.cancelRefresh(tag);
                BaseAdView adView = manager.getAdView(info.placement, tag);
                // In reuse mode the cached view is destroyed and its records dropped only when the
                // placement is not loading; while loading, the view and records are left in place.
                // Without reuse, the view in the container is destroyed and the records are
                // removed directly.
                if (manager.getConfig().reuseEnabled) {
                    if (!manager.isLoading(info.placement) && adView != null) {
                        manager.releasePlacement(info.placement);
                        manager.setActiveCallback(null);
                        adView.setAdListener(null);
                        adView.destroy();
                        SecurityUtils.checkHash(new byte[]{}, new byte[]{});
                        manager.removeAdView(info.placement, tag);
                        manager.removeRequest(info.placement, tag);
                        synchronized (manager) {
                            manager.loadingPlacements.remove(info.placement);
                        }
                    } else {
                        SecurityUtils.checkHash(new byte[]{}, new byte[]{});
                    }
                } else {
                    BaseAdView containerAdView = manager.findAdView(bannerView);
                    if (containerAdView != null) {
                        containerAdView.setAdListener(null);
                        containerAdView.destroy();
                    }
                    manager.removeAdView(info.placement, tag);
                    manager.removeRequest(info.placement, tag);
                }
                // Runs in both modes: it clears the refresh time, empties the container, drops the
                // tag from the container view and removes the pending tag.
                synchronized (manager) {
                    manager.refreshTimes.remove(tag);
                }
                manager.clearContainer(bannerView);
                WeakReference<ViewGroup> containerRef = info.containerRef;
                if (containerRef != null) {
                    containerRef.get().setTag(null);
                    info.containerRef = null;
                }
                synchronized (manager) {
                    manager.pendingTags.remove(tag);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onEventBus(BusEvent busEvent) {
        // A failed connection while recording stops the recording, through the toggle in
        // requestScreenCapture.
        if (busEvent.category.equals("connection") && busEvent.action.equals("connection_failed") && recorder != null) {
            requestScreenCapture(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BannerAdManager manager = BannerAdManager.instance;
        ViewGroup bannerView = this.mBannerView;
        SecurityUtils.checkHash(new byte[]{}, new byte[]{});
        // Pauses the banner for this tag and stops its refresh; in reuse mode it also checks
        // whether the placement needs preloading.
        if (bannerView != null && bannerView.getTag() != null) {
            String tag = bannerView.getTag().toString();
            manager.setBannerState(tag, 2);
            AdHolder holder = (BannerAdInfo) manager.getBannerInfo(tag);
            if (holder != null) {
                BaseAdView adView = manager.getAdView(holder.placement, tag);
                if (adView != null) {
                    adView.pause();
                }
                manager.stopRefresh(holder.placement, tag);
                if (manager.getConfig().reuseEnabled) {
                    synchronized (manager.lock) {
                        // A placement marked as not loaded (FALSE) has its mark cleared and is
                        // preloaded again under manager.lock, so a fresh ad can be ready on
                        // return; a placement with no mark or TRUE is left alone.
                        if (manager.loadedStates.get(holder.placement) != null && Boolean.FALSE.equals(manager.loadedStates.get(holder.placement))) {
                            manager.loadedStates.remove(holder.placement);
                            manager.preload(AdConfig.instance.getContext(), holder.placement, holder.adName);
                        }
                    }
                } else {
                    // Without reuse, the view found in the container is paused as well.
                    BaseAdView containerAdView = manager.findAdView(bannerView);
                    if (containerAdView != null) {
                        containerAdView.pause();
                    }
                }
            }
        }
    }

    /**
     * 是否是电脑连接等其他的外部投屏
     */
    public boolean wasExternalDisplay = false;

    /**
     * Set only by openCastSettings and cleared on the first onRestart that follows, so the display
     * check runs once per trip to cast settings.
     */
    public boolean pendingMirrorCheck = false;

    /**
     * Inverted coding: 1 means an external display was found and 2 means none was, e.g.
     * hasExternalDisplay true gives 1.
     */
    public int displayCount = 0;

    @Override
    public void onRestart() {
        super.onRestart();
        if (pendingMirrorCheck) {
            pendingMirrorCheck = false;
            displayCount = hasExternalDisplay() ? 1 : 2;
            // The FAQ prompt appears only when there was no external display before or after cast
            // settings, and only once per process. Its listener is attached after show.
            if (showFaqPrompt && !wasExternalDisplay && displayCount == 2) {
                showFaqPrompt = false;
                FaqDialogHelper.with(this).show();
                FaqDialogHelper.with(this).listener = new ShowCallback(this);
            }

            // A success event is logged in every combination except the one where neither the
            // setup check nor this check found an external display.
            if (wasExternalDisplay) {
                if (displayCount == 1) {
                    Analytics.logEvent("tv_or_browser_mirroring_success", "电视镜像成功");
                } else {
                    Analytics.logEvent("tv_or_browser_mirroring_success", "电视镜像成功");
                }
            } else {
                if (displayCount == 1) {
                    Analytics.logEvent("tv_or_browser_mirroring_success", "电视镜像成功");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.onAppResumed();

        BannerAdManager manager = BannerAdManager.instance;
        ViewGroup bannerView = this.mBannerView;
        SecurityUtils.checkHash(new byte[]{}, new byte[]{});
        AdConfig adConfig = AdConfig.instance;
        adConfig.ensureLoaded();
        if (bannerView != null && bannerView.getTag() != null) {
            String tag = bannerView.getTag().toString();
            // Resumes the banner for this tag and gives the container a fresh weak reference
            // before any reload decision.
            manager.setBannerState(tag, 1);
            BannerAdInfo info = (BannerAdInfo) manager.getBannerInfo(tag);
            if (info != null) {
                info.containerRef = new WeakReference<>(bannerView);
                AdView adView = manager.getAdView(info.placement, tag);
                if (adView != null) {
                    adView.resume();
                }
                if (manager.getConfig().reuseEnabled) {
                    // A reload is forced once more than 30 s have passed since the placement's
                    // last load or the info has expired. For example, 45000 ms elapsed gives
                    // reload true, while 12000 ms with unexpired info gives false.
                    long elapsed = System.currentTimeMillis() - info.placement.lastLoadTime;
                    boolean reload;
                    if (elapsed <= 30000L && !manager.isExpired(info)) {
                        reload = false;
                    } else {
                        reload = true;
                    }
                    String currentTag = manager.getCurrentTag(info.placement);
                    // The manager's active callback is switched to this tag's callback, so load
                    // results are delivered to this banner.
                    if (manager.getActiveCallback() != manager.getCallback(tag)) {
                        manager.setActiveCallback(manager.getCallback(tag));
                    }
                    // When this tag currently owns the placement: a status of 0 returns at once;
                    // without a reload, an ad already shown returns, and an empty container gets
                    // the cached view re-attached (shown from cache if the placement is not
                    // loading) with mainAdView hidden, then returns. Every other case reaches the
                    // stopRefresh and load below.
                    if (tag.equals(currentTag)) {
                        if (manager.getAdStatus(info.placement, tag) == 0) {
                            return;
                        }
                        if (!reload) {
                            if (manager.isAdShown(bannerView, adView)) {
                                return;
                            }
                            if (manager.findAdView(bannerView) == null) {
                                if (manager.getCallback(tag) != null && manager.getAdStatus(info.placement, tag) == 1) {
                                    SecurityUtils.checkHash(new byte[]{}, new byte[]{});
                                    if (!manager.isLoading(info.placement)) {
                                        manager.showCached(adConfig.getContext(), info, manager.getCallback(tag));
                                    }
                                    ((BannerCallback) manager.getCallback(tag)).activity.mainAdView.setVisibility(View.GONE);
                                    manager.attachAdView(bannerView, adView);
                                }
                                return;
                            }
                        }
                    }
                    manager.stopRefresh(info.placement, tag);
                    // forceReload carries the elapsed-time and expiry decision into the manager's
                    // load.
                    info.forceReload = reload;
                    manager.load(adConfig.getContext(), info, manager.getCallback(tag));
                } else {
                    // Without reuse, the container's view is resumed and reloaded, with its
                    // refresh rescheduled, only when the info has expired; an empty container
                    // loads nothing here.
                    manager.stopRefresh(info.placement, tag);
                    BaseAdView containerAdView = manager.findAdView(bannerView);
                    if (containerAdView != null) {
                        containerAdView.resume();
                        if (manager.isExpired(info)) {
                            manager.reload(adConfig.getContext(), info.placement, info.adName);
                            manager.scheduleRefresh(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * Private bridge used by callSuperOpenCastSettings to reach the base implementation.
     */
    private void superOpenCastSettings() {
        super.openCastSettings();
    }
}
