/*
 * Builds and shows a non-cancelable AlertDialog from its public fields at each show, so callers
 * and subclasses change the title, texts or listener before showing. The positive button calls the
 * listener's onConfirm; the negative button, added only while cancelText is not null, goes through
 * onCancel, which subclasses extend.
 */
package mdsdk.internal.ui.core;

import android.app.AlertDialog;
import android.content.Context;

/** A dialog with a title, a message, a confirm button and, where cancelText is set, a cancel button. */
public class CommonDialog {
    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public final Context context;
    public String title;
    public String message;
    public String confirmText = "确定";
    public String cancelText = "取消";
    public OnDialogClickListener listener;
    public AlertDialog dialog;

    public CommonDialog(Context context, String title, String message, OnDialogClickListener listener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    /**
     * Replaces the listener given to the constructor before showing.
     */
    public void show(OnDialogClickListener listener) {
        this.listener = listener;
        show();
    }

    public void show() {
        // With setCancelable(false), back presses and outside touches do not close it, so only the
        // buttons do.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        // Subclasses such as RewardDialog set cancelText to null to show the confirm button alone.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> onCancel());
        }
        // dialog keeps only the latest one shown; a second show builds a new one and leaves the
        // previous dialog as it was.
        dialog = builder.show();
    }

    protected void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
