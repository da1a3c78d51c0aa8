package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Second presenter slot of the control screen (CastControlActivity.presenter2); the screen only
 * clears it when it closes.
 */
public class ControlPresenter extends BasePresenter<CastControlView> {
}
