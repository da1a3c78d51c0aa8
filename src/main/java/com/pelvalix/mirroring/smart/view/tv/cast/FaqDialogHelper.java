/*
 * Shows a help dialog with confirm and cancel buttons on the activity that with() last stored,
 * dismissing any dialog still on screen first. The instance and the dialog slot are static, so
 * every screen shares one activity field, one listener field and one dialog. The call order is
 * with(), then show(), then assigning the listener, because show() resets it. Both buttons dismiss
 * the dialog, and any dismissal reaches the listener's onDismiss; only confirm also calls
 * onConfirm.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The connection help (FAQ) dialog. One instance serves every screen: callers set the listener on
 * a second with() call after show(), so the dialog reads it when a button is tapped.
 */
public class FaqDialogHelper {
    public interface Listener {
        void onConfirm();

        void onDismiss();
    }

    public static final FaqDialogHelper instance = new FaqDialogHelper();

    /** The dialog on screen, dismissed by the screen's onDestroy. */
    public static Dialog dialog;

    public Activity activity;
    public Listener listener;

    public static FaqDialogHelper with(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    public final void show() {
        // With a missing or finishing activity nothing is built, and any dialog already showing
        // stays as it was.
        if (activity == null || activity.isFinishing()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The caller sets its own listener after show(); the last screen's must not answer.
        listener = null;
        final Dialog faqDialog = new Dialog(activity);
        faqDialog.setContentView(R.layout.dialog_faq);
        faqDialog.findViewById(R.id.faq_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at the tap, not at show(), so it is the one the caller
                // assigned after show() that answers.
                Listener current = listener;
                faqDialog.dismiss();
                if (current != null) current.onConfirm();
            }
        });
        faqDialog.findViewById(R.id.faq_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faqDialog.dismiss();
            }
        });
        faqDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The shared field is read when the dismissal arrives, so onDismiss reaches
                // whatever listener is set at that moment, including after a confirm.
                if (listener != null) listener.onDismiss();
            }
        });
        dialog = faqDialog;
        faqDialog.show();
    }
}
