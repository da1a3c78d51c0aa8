package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Presenter of the channel install guide. The guide's work (install, PIN keys) goes through the
 * shared InstallManager; ChannelInstallActivity prepares it only once this presenter exists.
 */
public final class ChannelInstallPresenter extends BasePresenter<MvpView> {
}
