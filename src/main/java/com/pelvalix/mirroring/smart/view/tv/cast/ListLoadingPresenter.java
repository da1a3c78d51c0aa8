package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Presenter base of the screens that load their list in the presenter's scope.
 */
public abstract class ListLoadingPresenter<V extends MvpView> extends BasePresenter<V> {
}
