package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * String ids the main screen's toasts and dialogs use.
 */
public class StringRes {
    public static final int no_email_need_install = R.string.no_email_need_install;
    public static final int shut_btn = R.string.shut_btn;
    public static final int not_install_gp = R.string.not_install_gp;
}
