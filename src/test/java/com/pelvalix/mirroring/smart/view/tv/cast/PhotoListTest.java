/*
 * Exercises the photo list, album and album-details screens against a fake MediaStore and a local
 * RokuTvStandIn that records what it is asked to launch. Rows come from ImagesProvider and load
 * into the static MediaLists photo and album lists that the fragments' adapters show. A tap with a
 * connected device sets CastSession.currentMedia and sends the TV a URL on
 * MirrorForegroundService's file server. Loading and casting finish asynchronously, so waitFor
 * polls while moving both the fake clock and real time. State held in statics (CastManager,
 * CastSession, sticky EventBus events, ImagesProvider.downloads) is reset in tearDown so no test
 * sees another's state.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.pelvalix.mirroring.smart.view.tv.cast.browser.core.MirrorForegroundService;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumDetailsActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumFragment;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AllPhotoFragment;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.PhotoListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityAlbumDetailsBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.ActivityPhotoListBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.FragmentAlbumBinding;
import com.pelvalix.mirroring.smart.view.tv.cast.databinding.FragmentAllPhotoBinding;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.RokuTvStandIn;

/** The photo screens against MediaStore rows this test serves and the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListTest {
    /**
     * query ignores its projection, selection and sort order and always returns these columns in
     * this order. Each row array below therefore lists its values in the same order.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * Static because Robolectric creates ImagesProvider itself, with no link to this test
     * instance. setUp sets it before registering the provider.
     */
    private static String root;

    /**
     * The media authority: three images, newest first, two in Camera and one in Screenshots, then
     * the number of Downloads images a test asks for.
     */
    public static final class ImagesProvider extends MediaListTest.FakeMediaProvider {
        /**
         * Read on every query and reset to 0 in tearDown.
         */
        static int downloads;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A new cursor is built on every query, so a change to downloads shows up on the next
            // load.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // The two Camera rows share bucket id 1, so grouping gives Camera two items and
            // Screenshots one.
            cursor.addRow(new Object[]{root + "/DCIM/Camera/a.jpg", "a.jpg", "image/jpeg", "1", "Camera"});
            cursor.addRow(new Object[]{root + "/DCIM/Camera/b.jpg", "b.jpg", "image/jpeg", "1", "Camera"});
            cursor.addRow(new Object[]{root + "/Pictures/Screenshots/c.png", "c.png", "image/png", "2", "Screenshots"});
            // For example, downloads = 60 gives 3 + 60 = 63 rows, all in a third Download bucket.
            for (int i = 0; i < downloads; i++) {
                cursor.addRow(new Object[]{root + "/Download/d" + i + ".jpg", "d" + i + ".jpg", "image/jpeg", "3", "Download"});
            }
            return cursor;
        }
    }

    private RokuTvStandIn tv;
    // destroyed after each test, so no screen of an earlier test stays on the bus
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the screens' media queries to
        // ImagesProvider.
        Robolectric.setupContentProvider(ImagesProvider.class, MediaStore.AUTHORITY);
        tv = new RokuTvStandIn("Test TV");
        tv.start(0, 0);
        MirrorForegroundService.hostAddress = "127.0.0.1";
    }

    @After
    public void tearDown() {
        // Runs any posted work before the screens are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        tv.stop();
        // These statics outlive activities, so a leftover device or current media would change the
        // next test's tap path.
        CastManager.connectedDevice = null;
        CastSession.clear();
        CastSession.currentAlbum = null;
        CastSession.previousAlbum = null;
        EventBus.getDefault().removeAllStickyEvents();
        ImagesProvider.downloads = 0;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes up to 500 rounds, each 20 ms of fake time plus a 20 ms real sleep, so about 10 s
        // of each before failing. The condition is checked after idling, so main-thread callbacks
        // posted by background work have already run.
        for (int i = 0; i < 500; i++) {
            // the fake clock moves too, so frames (layout, page scrolls) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }

    private void connectTv() {
        // Points a device at the TV's HTTP port on loopback. tearDown clears
        // CastManager.connectedDevice afterwards.
        CastManager.connectingDevice = new ConnectableDevice("roku", "127.0.0.1", tv.getHttpPort(), "Test TV");
        CastManager.saveConnectedDevice();
    }

    private static Fragment page(PhotoListActivity activity, int position) {
        // ViewPager2's fragment adapter tags page fragments "f" plus the item id, which equals the
        // position by default. Returns null until that page exists.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // Waits until the row at this position is bound and laid out, because clicking before then
        // has no view.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean castMarked(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // False for a row that is not laid out, so it also works as a wait condition.
        return row != null && row.itemView.findViewById(R.id.img_photo_current_cast).getVisibility() == View.VISIBLE;
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // Recorded before setup, so tearDown destroys the screen even if setup throws.
        screens.add(controller);
        return controller.setup().get();
    }

    private PhotoListActivity openLoaded() throws InterruptedException {
        PhotoListActivity activity = open(Robolectric.buildActivity(PhotoListActivity.class));
        // Three is the base row count when downloads is 0.
        waitFor(() -> page(activity, 0) != null && ((AllPhotoFragment) page(activity, 0)).adapter.getItemCount() == 3);
        return activity;
    }

    @Test
    public void tabsListAllPhotosAndTheirAlbums() throws InterruptedException {
        PhotoListActivity activity = openLoaded();
        ActivityPhotoListBinding binding = (ActivityPhotoListBinding) activity.getBinding();
        AllPhotoFragment all = (AllPhotoFragment) page(activity, 0);
        assertEquals(View.VISIBLE, ((FragmentAllPhotoBinding) all.binding).recyclerView.getVisibility());
        assertTrue(binding.allPhotoSelectText.isSelected());

        // performClick without idling; waitFor's looper advance carries the page change through.
        binding.albumSelectText.performClick();
        waitFor(() -> binding.viewPager.getCurrentItem() == 1 && page(activity, 1) != null
                && ((AlbumFragment) page(activity, 1)).adapter.getItemCount() == 2);
        AlbumFragment albums = (AlbumFragment) page(activity, 1);
        assertEquals(View.VISIBLE, ((FragmentAlbumBinding) albums.binding).recyclerView.getVisibility());
        assertEquals("Camera", MediaLists.getAlbums().get(0).name);
        assertEquals(2, MediaLists.getAlbums().get(0).items.size());
        assertEquals("Screenshots", MediaLists.getAlbums().get(1).name);
        assertTrue(binding.albumSelectText.isSelected());
        assertFalse(binding.allPhotoSelectText.isSelected());
        // The tab indicator is re-anchored to start at the selected tab.
        assertEquals(binding.albumSelectText.getId(), ((ConstraintLayout.LayoutParams) binding.tabIndicator.getLayoutParams()).startToStart);

        binding.allPhotoSelectText.performClick();
        waitFor(() -> binding.viewPager.getCurrentItem() == 0 && binding.allPhotoSelectText.isSelected());
    }

    @Test
    public void aReloadWithNoPhotosShowsTheEmptyStateOnBothTabs() throws InterruptedException {
        PhotoListActivity activity = openLoaded();
        AllPhotoFragment all = (AllPhotoFragment) page(activity, 0);
        ((ActivityPhotoListBinding) activity.getBinding()).albumSelectText.performClick();
        waitFor(() -> page(activity, 1) != null && ((AlbumFragment) page(activity, 1)).adapter.getItemCount() == 2);
        AlbumFragment albums = (AlbumFragment) page(activity, 1);

        AllPhotoPresenter presenter = (AllPhotoPresenter) all.presenter;
        // Copies are taken before the empty reload so the real lists can be restored afterwards.
        List<MediaItem> photos = new ArrayList<>(MediaLists.getPhotos());
        List<AlbumItem> albumItems = new ArrayList<>(MediaLists.getAlbums());

        // Empty photo and album lists make both tabs show the m_empty text.
        presenter.showPhotos(new ArrayList<>(), new ArrayList<>());
        assertEquals(View.VISIBLE, all.loadingView.getVisibility());
        assertEquals(activity.getString(R.string.m_empty), all.loadingText.getText().toString());
        assertEquals(View.VISIBLE, albums.emptyView.getVisibility());
        assertEquals(activity.getString(R.string.m_empty), albums.emptyText.getText().toString());
        // the next reload finds them again, and the one after that shows its loading
        presenter.showPhotos(photos, albumItems);
        assertEquals(View.GONE, all.loadingView.getVisibility());
        all.showLoading();
        assertEquals(View.VISIBLE, all.loadingView.getVisibility());
    }

    @Test
    public void aRecycledPickedPhotoSelectsWhatItNowShows() throws InterruptedException {
        // Sixty extra rows make the list longer than the screen, so rows get recycled.
        ImagesProvider.downloads = 60;
        PhotoListActivity activity = open(Robolectric.buildActivity(PhotoListActivity.class));
        waitFor(() -> page(activity, 0) != null && ((AllPhotoFragment) page(activity, 0)).adapter.getItemCount() == 63);
        AllPhotoFragment all = (AllPhotoFragment) page(activity, 0);
        RecyclerView list = ((FragmentAllPhotoBinding) all.binding).recyclerView;
        // The tapped position must become the adapter's selectedPosition and show its selection
        // animation view.
        int position = TestUi.tapRecycledRow(list);
        assertEquals(position, all.adapter.selectedPosition);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_photo_item_anim).getVisibility());
    }

    @Test
    public void tapWithoutTvSearchesThenCastsAndTheBarPages() throws InterruptedException {
        PhotoListActivity activity = openLoaded();
        ActivityPhotoListBinding binding = (ActivityPhotoListBinding) activity.getBinding();
        RecyclerView list = ((FragmentAllPhotoBinding) ((AllPhotoFragment) page(activity, 0)).binding).recyclerView;

        // With no connected device, the tap opens SearchDeviceActivity for a result and the TV
        // receives nothing.
        tap(list, 0);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchDeviceActivity.class.getName(), search.intent.getComponent().getClassName());
        assertNull(tv.getLastLaunchedUrl());

        connectTv();
        // Delivers RESULT_OK for that search after connecting, and the pending tap then casts
        // photo 0.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, null);
        waitFor(() -> MediaLists.getPhotos().get(0).equals(CastSession.currentMedia) && castMarked(list, 0));
        assertEquals("p", tv.getMediaType());
        // The URL is host, file-server port, FileResourceProvider.token, then the file's path with
        // the storage root removed. For example, root + "/DCIM/Camera/a.jpg" becomes
        // "/DCIM/Camera/a.jpg".
        assertEquals("http://127.0.0.1:" + MirrorForegroundService.fileServerPort + "/" + FileResourceProvider.token + "/DCIM/Camera/a.jpg", tv.getLastLaunchedUrl());
        assertEquals(View.VISIBLE, binding.includePhotoControlBar.rootView.getVisibility());

        // Next moves the cast to photo 1, and the marker moves with it, off row 0.
        binding.includePhotoControlBar.imgNext.performClick();
        waitFor(() -> MediaLists.getPhotos().get(1).equals(CastSession.currentMedia) && castMarked(list, 1));
        assertTrue(tv.getLastLaunchedUrl().endsWith("/DCIM/Camera/b.jpg"));
        assertFalse(castMarked(list, 0));

        // Power hides the control bar and clears CastSession.currentMedia.
        binding.includePhotoControlBar.imgPower.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.includePhotoControlBar.rootView.getVisibility());
        assertNull(CastSession.currentMedia);
    }

    @Test
    public void albumOpensItsPhotosWhichCastAndPage() throws InterruptedException {
        PhotoListActivity activity = openLoaded();
        // Connected before tapping, so album taps cast directly without a device search.
        connectTv();
        ((ActivityPhotoListBinding) activity.getBinding()).albumSelectText.performClick();
        waitFor(() -> page(activity, 1) != null && ((AlbumFragment) page(activity, 1)).adapter.getItemCount() == 2);
        tap(((FragmentAlbumBinding) ((AlbumFragment) page(activity, 1)).binding).recyclerView, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), open.getComponent().getClassName());

        // Details are built from the intent the album tap started, which makes Camera's title and
        // two items show.
        AlbumDetailsActivity details = open(Robolectric.buildActivity(AlbumDetailsActivity.class, open));
        ActivityAlbumDetailsBinding binding = (ActivityAlbumDetailsBinding) details.getBinding();
        assertEquals("Camera", binding.toolBar.mTitle.getText().toString());
        assertEquals(2, details.adapter.getItemCount());
        RecyclerView list = binding.recyclerView;
        tap(list, 0);
        waitFor(() -> tv.getLastLaunchedUrl() != null && castMarked(list, 0));
        assertTrue(tv.getLastLaunchedUrl().endsWith("/DCIM/Camera/a.jpg"));
        assertEquals(View.VISIBLE, binding.includePhotoControlBar.rootView.getVisibility());

        binding.includePhotoControlBar.imgNext.performClick();
        waitFor(() -> tv.getLastLaunchedUrl().endsWith("/DCIM/Camera/b.jpg") && castMarked(list, 1));
        // Camera holds the first two photos, so the album's next item equals global photo 1.
        assertEquals(MediaLists.getPhotos().get(1), CastSession.currentMedia);
    }
}
