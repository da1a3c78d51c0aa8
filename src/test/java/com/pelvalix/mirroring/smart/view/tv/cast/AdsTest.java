/*
 * Robolectric tests of the ad flow when nothing is available to show. Each test calls into the ad
 * managers on a real activity, drains the main looper so queued callbacks run, then checks what
 * the caller sees. Together they pin five behaviours: a failed interstitial still reports
 * completion with false, and an unready one gives exactly a failure then a finish. A house-ad
 * click opens its package's store page, a banner load tags its container and reports one failure,
 * and the native slot keeps its house card.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvalix.mirroring.smart.view.tv.cast.view.CourseAdView;
import com.pelvalix.mirroring.smart.view.tv.cast.view.MainAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad rules the screens rest on, against the ads stand-in that never fills. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Idles the main looper after each test, so callbacks posted late still run before the
        // next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onDemandInterstitialThatFailsStillLetsTheActionGoOn() {
        List<Boolean> finished = new ArrayList<>();
        AdRequest request = new AdRequest(AdConfig.INTERSTITIAL_UNIT_ID, "Inter_Enter", false);
        InterstitialShower.instance.show(activity, new AdParams(request.placement, request.adUnitId, request.dialog,
                request.startTime, request.priority, false, request.cached),
                new InterstitialCallback(CastManager.getInstance(), finished::add));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report, and it is false: the action waiting on the ad goes on without it.
        assertEquals(1, finished.size());
        assertFalse(finished.get(0));
    }

    @Test
    public void castControlBackInterstitialWithNoAdFailsThenFinishes() {
        // Loads first with nothing available, so isReady is already false before showInterstitial
        // runs.
        InterstitialManager.getInstance().load(new AdLoadContext(activity), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialManager.getInstance().isReady());

        List<String> steps = new ArrayList<>();
        AdManager.getInstance().showInterstitial(activity, "Inter_CastControlBack", new AdShowCallback() {
            public void onAdClicked() { steps.add("clicked"); }
            public void onAdClosed() { steps.add("closed"); }
            public void onAdImpression() { steps.add("impression"); }
            public void onAdShowed() { steps.add("showed"); }
            public void onAdFailed(AdLoadError error) { steps.add("failed"); }
            public void onAdLoaded(AdItem item) { steps.add("loaded"); }
            public void onAdFinished(boolean completed) { steps.add("finished " + completed); }
        });

        // The order matters: the failure comes before the finish, and no showed, impression or
        // closed step appears.
        assertEquals(List.of("failed", "finished false"), steps);
    }

    @Test
    public void houseAdClickOpensTheStorePageOfItsPackage() {
        MainAdView adView = new MainAdView(activity, null);
        // The headline starts as the first house ad's name, the same entry the click then links
        // to.
        assertEquals(AdDataSource.getAdList().get(0).get("name"), adView.headlineView.getText().toString());

        adView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URI is built from the ad's package entry, not from this app's package name.
        assertEquals("market://details?id=" + AdDataSource.getAdList().get(0).get("package"),
                intent.getData().toString());
    }

    @Test
    public void bannerLoadTagsItsContainerAndReportsTheFailure() {
        FrameLayout container = new FrameLayout(activity);
        List<String> events = new ArrayList<>();
        BannerAdManager manager = BannerAdManager.instance;
        manager.load(activity, new BannerAdInfo(AdPlacementId.mainBanner, "Adaptive_Main", container, AdSizes.bannerSize),
                new BannerLoadListener() {
                    public void onAdLoaded() { events.add("loaded"); }
                    public void onAdFailed() { events.add("failed"); }
                });
        String tag = (String) container.getTag();
        // load sets the tag synchronously, before the looper runs, and the tag maps back to the
        // banner info.
        assertNotNull(manager.getBannerInfo(tag));

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed"), events);
        // After the failure the placement no longer counts as loading, and no ad view sits in the
        // container.
        assertFalse(manager.isLoading(AdPlacementId.mainBanner));
        assertNull(manager.findAdView(container));
    }

    @Test
    public void nativeSlotKeepsTheHouseAdWhenNothingFills() {
        CourseAdView courseAd = new CourseAdView(activity, null);
        courseAd.loadAd(activity, AdPlacementId.tutorialNative, "NavSmall_Tutorial");
        String key = courseAd.getTag().toString();
        assertTrue(AdManager.instance.getRecord(key) instanceof AdLoadRecord);

        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdManager.instance.isShowing(AdPlacementId.tutorialNative));
        assertNull(AdManager.instance.getAd(AdPlacementId.tutorialNative, key));
        // The headline still shows the house ad's name, so the card is not replaced when nothing
        // fills.
        assertEquals(AdDataSource.getAdList().get(0).get("name"),
                ((TextView) courseAd.findViewById(R.id.tv_headline)).getText().toString());
    }
}
