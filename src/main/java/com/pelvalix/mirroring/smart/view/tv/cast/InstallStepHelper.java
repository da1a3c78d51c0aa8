package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * Type of ChannelInstallActivity.installHelper, which nothing sets or reads: the steps are driven
 * by ChannelInstallActivity.showStep itself.
 */
public final class InstallStepHelper {
}
