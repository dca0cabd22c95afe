/*
 * A download-page dialog whose cancel button calls the listener and cancelClickListener through
 * the parent, then cancelListener.
 */
package internal.module.app.core.dialog;

import android.content.Context;

import mdsdk.internal.ui.core.dialog.DownloadDialog;

/** The fragment's download-page dialog. */
public class GuideDialog extends DownloadDialog {
    public interface CancelListener {
        void onCancel();
    }

    public CancelListener cancelListener;

    public GuideDialog(Context context, String reward, String hint) {
        super(context, reward, hint);
    }

    /**
     * Appends to the title, so it must come before show, which reads the title when it builds the
     * dialog.
     */
    public void setSecondText(String secondText) {
        setSecondReward(secondText);
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
