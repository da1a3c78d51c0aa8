/*
 * Provides the Fragment counterpart of BaseActivity, with setup tied to the view lifecycle instead
 * of the activity's. onCreateView only inflates the binding. onViewCreated creates and attaches
 * the presenter, registers the result launcher if needsActivityResult allows it, runs initViews,
 * and then registers with EventBus. onDestroyView reverses these steps and drops the binding, so
 * the binding is usable only between onCreateView and onDestroyView.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.mirroring.smart.view.tv.cast.ActivityResultCallback;
import com.pelvalix.mirroring.smart.view.tv.cast.BasePresenter;
import com.pelvalix.mirroring.smart.view.tv.cast.FragmentResultHandler;
import com.pelvalix.mirroring.smart.view.tv.cast.MvpView;
import com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.photo.AlbumFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<VB extends ViewBinding, P extends BasePresenter<V>, V extends MvpView> extends Fragment implements MvpView {

    public P presenter;
    public VB binding;

    public ActivityResultCallback searchResultCallback;
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createBinding returns a plain ViewBinding, so this unchecked cast trusts the subclass to
        // return its VB type. A null binding makes the fragment have no view.
        this.binding = (VB) createBinding(inflater);
        return (binding != null) ? binding.getRoot() : null;
    }

    public abstract ViewBinding createBinding(LayoutInflater inflater);

    /**
     * Unregisters from EventBus before super, detaches the presenter afterwards, and then nulls
     * the binding so no view reference outlives the destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (needsEventBus()) {
            EventBus.getDefault().unregister(BaseFragment.this);
        }
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        binding = null;
        searchResultCallback = null;
        resultLauncher = null;
    }

    public P createPresenter() {
        return null;
    }


    /**
     * By default only AlbumFragment gets a launcher, and the same check enables EventBus below.
     */
    public boolean needsActivityResult() {
        return this instanceof AlbumFragment;
    }

    public boolean needsEventBus() {
        return this instanceof AlbumFragment;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created anew each time the view is created, matching the detach in
        // onDestroyView.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        if (needsActivityResult()) {
            resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentResultHandler(this, 3));
        }


        initViews();
        if (needsEventBus()) {
            EventBus.getDefault().register(BaseFragment.this);
        }
    }

    public abstract void initViews();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventbus(@NonNull String msg) {
    }
}
