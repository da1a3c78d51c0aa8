/*
 * Presenters hold their view only while it is attached, and launch loaders on a scope that lives
 * as long as the presenter.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Holds the view between attachView and detachView and a main-thread coroutine scope for the
 * presenter's loaders; detachView cancels the scope so no loader outlives its screen.
 */
public class BasePresenter<V extends MvpView> {

    private V view;
    /**
     * MainScope runs its coroutines on the main dispatcher, so loaders may touch the view
     * directly.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // A cancelled scope stays cancelled, so coroutines launched on it after a later attachView
        // never run.
        CoroutineScopeKt.cancel(scope, null);
    }

    // Null once the screen is gone; callers check it.
    public final V getView() {
        return view;
    }

    public final CoroutineScope getScope() {
        return scope;
    }
}
