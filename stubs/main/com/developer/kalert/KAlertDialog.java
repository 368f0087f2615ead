// Small stand-in replacement for the KAlertDialog library, written for this project.
package com.developer.kalert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class KAlertDialog extends AlertDialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    private KAlertClickListener confirmClickListener;
    private KAlertClickListener cancelClickListener;
    private final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KAlertClickListener listener = which == BUTTON_POSITIVE ? confirmClickListener : cancelClickListener;
            if (listener != null) {
                listener.onClick(KAlertDialog.this);
            }
        }
    };

    public interface KAlertClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    /**
     * This stub only picks a system icon for each type, while the library builds its own styled
     * layout.
     */
    public KAlertDialog(Context context, int alertType) {
        super(context);
        setIcon(alertType == ERROR_TYPE ? android.R.drawable.stat_notify_error
                : alertType == SUCCESS_TYPE ? android.R.drawable.checkbox_on_background
                : android.R.drawable.ic_dialog_alert);
    }

    public KAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public KAlertDialog setConfirmText(String text) {
        setButton(BUTTON_POSITIVE, text, buttonListener);
        return this;
    }

    public KAlertDialog setCancelText(String text) {
        setButton(BUTTON_NEGATIVE, text, buttonListener);
        return this;
    }

    public KAlertDialog setConfirmClickListener(KAlertClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public KAlertDialog setCancelClickListener(KAlertClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * This stub dismisses at once, while the library's KAlertDialog plays a closing animation
     * first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
