package mdsdk.internal.ui.core;

import android.app.Activity;

/** The network warning's buttons: either one closes the page, which must not load on that network. */
public class NetworkWarningListener implements CommonDialog.OnDialogClickListener {
    private final Activity activity;

    public NetworkWarningListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
