/*
 * Drives the splash, main and tutorial screens under Robolectric by clicking their real views and
 * checking the intents, dialogs and toasts each click produces. Every click goes through click(),
 * which drains the main looper so the listener's posted work has run before the assertions. Each
 * test shapes the environment before building its screen. castSettingsAvailable makes the cast
 * settings action resolvable, checkActivities(true) makes unresolvable intents fail, and
 * useSelectTvAlready writes a preference that decides whether the RatingDialog appears. Dialogs
 * are read through ShadowDialog's latest dialog or the static FaqDialogHelper.dialog field.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvalix.mirroring.smart.view.tv.cast.activity.MainActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.activity.SplashActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.activity.TutorialActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;
import com.pelvalix.mirroring.smart.view.tv.cast.dialog.RatingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, main and tutorial screens of the screen-mirroring part. */
@RunWith(RobolectricTestRunner.class)
public class MirrorScreensTest {
    /**
     * Set before each test. text() and the package-manager and preference helpers all go through
     * this instance.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Drains tasks still queued on the main looper so they run while this test's activities
        // still exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        // Runs only the tasks already due at the current fake time and never moves the clock, so
        // delayed posts stay queued; settle advances time explicitly for that reason.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick calls the listener synchronously, and idle() then runs anything that
        // listener posted.
        view.performClick();
        idle();
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** Makes the system cast settings resolvable, as on a phone that has them. */
    private void castSettingsAvailable() {
        // Without this entry the cast settings action resolves to nothing, which
        // selectTvWithoutCastSettingsShowsToast relies on to reach the no-casting toast.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.CastSettings";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.settings";
        // The match is keyed on an intent with the cast settings action, so the app's lookup for
        // that action finds this entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_CAST_SETTINGS), info);
    }

    private void useSelectTvAlready() {
        // Stores 2 under useSelectTV in the preferences file named after the package. With it, the
        // select button and the tutorial skip the RatingDialog, as the tests below check. commit()
        // writes synchronously, so the value exists before any activity is built.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("useSelectTV", 2).commit();
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops anything launched during setup, so getNextStartedActivity in a test returns only
        // what a click started. The first select click is asserted to start nothing.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames). */
    private static void settle(MainActivity main) {
        // Runs 100 steps of 16 ms, about 1.6 s of fake time. Each step advances the clock and then
        // lets the drawer compute its next scroll position.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll is normally called while drawing. Without this call the slide never
            // progresses and isDrawerOpen would not change.
            main.mDrawerLayout.computeScroll();
        }
    }

    @Test
    public void launcherThroughApplicationShowsSplashAndStartOpensMain() {
        assertTrue(app instanceof MyApplication);
        assertSame(app, Analytics.context);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Starting the splash also starts MirrorForegroundService. getNextStartedService returns
        // the first service start recorded on the application.
        assertEquals(MirrorForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(text(R.string.splash_start), splash.tv_start.getText().toString());
        show(splash);

        click(splash.tv_start);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // One tap on start both launches MainActivity and finishes the splash.
        assertTrue(splash.isFinishing());
        // Builds main from the exact intent the splash sent, so any extras it carries reach
        // MainActivity.
        show(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    /** Prints the texts a screen shows (the README's start command reads them). */
    private static void show(android.app.Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are folded to spaces so every text prints on one line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Recurses depth first in child order, so texts print in layout order.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    @Test
    public void menuOpensDrawerBackClosesItThenLeaves() {
        MainActivity main = main();
        assertEquals(text(R.string.pageName_ScreenMirror),
                ((TextView) main.findViewById(R.id.topBar_TV_title)).getText().toString());

        click(main.findViewById(R.id.topBar_IV_leftBT));
        settle(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(Gravity.LEFT));

        // The first back closes the open drawer instead of finishing the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        assertFalse(main.isFinishing());

        // With the drawer closed, the second back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void selectTvShowsRatingFirstThenCastSettings() {
        MainActivity main = main();
        View select = main.findViewById(R.id.main_BT_select);

        click(select);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        assertTrue(rating.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After dismissal the dialog is still ShadowDialog's latest, so the closing assertSame
        // proves the second click showed no new dialog.
        rating.dismiss();

        // Registered only now, because the first click never reaches the settings lookup.
        castSettingsAvailable();
        click(select);
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The main activity raises this flag when it sends the user to cast settings.
        assertTrue(main.pendingMirrorCheck);
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void selectTvWithoutCastSettingsShowsToast() {
        // The preference makes the click skip the rating. Cast settings are never registered here,
        // so the lookup fails and a toast shows instead.
        useSelectTvAlready();
        MainActivity main = main();

        click(main.findViewById(R.id.main_BT_select));
        assertEquals(text(R.string.no_screen_casting_function), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        MainActivity main = main();

        click(main.findViewById(R.id.main_LL_share_drawer));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text is the share tip
        // followed by this package's store URL.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(text(R.string.share_tip)));
        assertTrue(shared.endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void feedbackSendsMailWithVersionCodeOrToastsWithoutMailApp() {
        MainActivity main = main();
        View feedback = main.findViewById(R.id.main_LL_feedback_drawer);

        click(feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The subject ends with the app's version code, which this build expects to be 1.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("VersionCode: 1"));

        // From here, starting an intent that has no registered handler fails, so the same click
        // ends in the no_email_need_install toast.
        shadowOf(app).checkActivities(true);
        click(feedback);
        assertEquals(text(R.string.no_email_need_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyDialogClosesWithItsButton() {
        MainActivity main = main();

        click(main.findViewById(R.id.main_LL_privacyPolicy_drawer));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close control is the AppCompat dialog's negative button, labelled shut_btn.
        TextView close = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        assertEquals(text(R.string.shut_btn), close.getText().toString());

        click(close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreAppsSearchesStoreOrToastsWithoutStore() {
        MainActivity main = main();
        View moreApps = main.findViewById(R.id.ll_more_app);

        click(moreApps);
        // With no store app check, the click starts a market search intent.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q="));

        // Once unresolvable intents fail, the market search cannot start and the not_install_gp
        // toast appears.
        shadowOf(app).checkActivities(true);
        click(moreApps);
        assertEquals(text(R.string.not_install_gp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorialWalksThreeStepsWithRatingTheFirstTime() {
        castSettingsAvailable();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The tutorial opens on step one.
        assertTrue(tutorial.view_schedule1.isSelected());
        Spanned step1 = (Spanned) tutorial.tv_schedule12.getText();
        // Locates the tutorialSchedule1_3 text inside step one's text and requires exactly one
        // StyleSpan over its first character.
        int bold = step1.toString().indexOf(text(R.string.tutorialSchedule1_3));
        assertEquals(1, step1.getSpans(bold, bold + 1, StyleSpan.class).length);

        click(tutorial.tv_Next);
        assertTrue(tutorial.view_schedule2.isSelected());
        assertTrue(tutorial.tv_schedule12.getText().toString().contains(text(R.string.tutorialSchedule2_2)));

        // On a first run, the second Next shows the RatingDialog and stays on step two.
        click(tutorial.tv_Next);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(tutorial.view_schedule2.isSelected());

        // The third Next reaches step three. It hides tv_schedule12, shows layout_schedule3 and
        // relabels Next as select_TV.
        click(tutorial.tv_Next);
        assertTrue(tutorial.view_schedule3.isSelected());
        assertEquals(View.VISIBLE, tutorial.layout_schedule3.getVisibility());
        assertEquals(View.GONE, tutorial.tv_schedule12.getVisibility());
        assertEquals(text(R.string.select_TV), tutorial.tv_Next.getText().toString());
        assertTrue(((TextView) tutorial.findViewById(R.id.tutorial_TV_des3_2Des)).getText().toString()
                .endsWith(text(R.string.tutorialSchedule3_2_2)));

        // Clears earlier starts so the next read sees only what the final Next started.
        shadowOf(tutorial).clearNextStartedActivities();
        click(tutorial.tv_Next);
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(tutorial).getNextStartedActivity().getAction());
    }

    @Test
    public void tutorialSkipsRatingOnceRated() {
        useSelectTvAlready();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();

        click(tutorial.tv_Next);
        click(tutorial.tv_Next);
        assertTrue(tutorial.view_schedule3.isSelected());
        // assertFalse on instanceof also passes when no dialog was shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void tutorialFaqConfirmOpensCastSettingsAndBackFinishes() {
        castSettingsAvailable();
        useSelectTvAlready();
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity tutorial = controller.get();
        assertEquals(View.VISIBLE, tutorial.mFaq.getVisibility());

        click(tutorial.mFaq);
        // The helper keeps the dialog it showed in a static field, read here.
        Dialog faq = FaqDialogHelper.dialog;
        assertTrue(faq.isShowing());
        // Confirm dismisses the FAQ and opens cast settings in one step.
        click(faq.findViewById(R.id.faq_confirm));
        assertFalse(faq.isShowing());
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(tutorial).getNextStartedActivity().getAction());

        // Shows the FAQ again and then destroys the activity, after which the static field is back
        // to null.
        click(tutorial.mFaq);
        controller.pause().stop().destroy();
        assertNull(FaqDialogHelper.dialog);

        TutorialActivity again = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // A fresh tutorial finishes from its top-bar back button.
        click(again.findViewById(R.id.topBar_IV_leftBT));
        assertTrue(again.isFinishing());
    }
}
