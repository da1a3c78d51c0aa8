/*
 * Provides a base Activity that inflates a view binding, makes it the content view, optionally
 * creates and attaches a presenter, and then calls initViews. Three hook methods switch optional
 * features on: back-press interception, an activity-result launcher, and EventBus registration. By
 * default each hook turns its feature on only for one particular subclass, checked with
 * instanceof. onDestroy undoes what onCreate set up. startSearchDevice works only when onCreate
 * registered the launcher.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.ActivityHelper;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultHandler;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.LifecycleView;
import com.pelvalix.mirroring.smart.view.tv.cast.MvpView;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.channel_install.ChannelInstallActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.control.CastControlActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.music.MusicListActivity;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.SearchDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VB is the view binding type and P the presenter, which is bound to the view interface V. The
 * subclass must implement V, because onCreate hands itself to the presenter as V.
 */
public abstract class BaseActivity<VB extends ViewBinding, P extends BasePresenter<V>, V extends MvpView> extends AppCompatActivity implements MvpView, LifecycleView {

    public abstract void initViews();


    public P presenter;


    public VB binding;

    public final VB getBinding() {
        return binding;
    }


    /**
     * Set by startSearchDevice just before the launch, and cleared in onDestroy together with the
     * launcher.
     */
    public ActivityResultCallback searchResultCallback;
    public ActivityResultLauncher<Intent> resultLauncher;


    /**
     * Stores the callback before launching SearchDeviceActivity. With no registered launcher it
     * throws instead of starting anything.
     */
    public final void startSearchDevice(ActivityResultCallback callback) {
        // the launcher is only registered when needsActivityResult() returned true in onCreate
        if (resultLauncher != null) {
            this.searchResultCallback = callback;
            resultLauncher.launch(new Intent(this, SearchDeviceActivity.class));
            return;
        }
        throw new RuntimeException("Please override initStartLauncher() and return true,before using startActivityForResult()");
    }


    /**
     * Final, so subclasses customise through the hooks and initViews. The order matters: the
     * binding must exist before setContentView and initViews, and the presenter is attached before
     * initViews so that code in initViews can use it. EventBus registration comes last, so no
     * event arrives before the views are set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        this.binding = createBinding();
        setContentView(binding.getRoot());
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked, so nothing here verifies that the subclass really implements
            // V.
            presenter.attachView((V) this);
        }
        if (hasBackPressed()) {
            // An enabled callback (true) takes over back presses from the default handling, so the
            // activity no longer finishes on its own; onBackPressedAction decides what happens.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressedAction();
                }
            });
        }
        if (needsActivityResult()) {
            // The Activity Result API requires registration during creation, before the activity
            // is started, which is why this happens in onCreate and not on demand.
            resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 6));
        }


        initViews();
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Must return a non-null binding, because onCreate calls getRoot on it straight away.
     */
    public abstract VB createBinding();

    // 用户按下back
    public void onBackPressedAction() {

    }

    /**
     * Returning null, the default, leaves presenter null, so attach and detach are both skipped.
     */
    public P createPresenter() {
        return null;
    }

    /**
     * Only ChannelInstallActivity gets the back-press callback unless a subclass overrides this.
     */
    public boolean hasBackPressed() {
        return this instanceof ChannelInstallActivity;
    }


    public boolean needsEventBus() {
        return this instanceof CastControlActivity;
    }

    public boolean needsActivityResult() {
        return this instanceof MusicListActivity;
    }


    /**
     * Unregistration is guarded by the same hook as registration in onCreate, so the two stay
     * paired as long as needsEventBus returns the same value throughout.
     */
    @Override
    public void onDestroy() {
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
        searchResultCallback = null;
        resultLauncher = null;
    }


    public final void startTargetActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventbus(@NonNull String msg) {
    }
}
