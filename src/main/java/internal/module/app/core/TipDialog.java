/*
 * CommonDialog under this package, with its title, message and listener callbacks unchanged.
 */
package internal.module.app.core;

import android.content.Context;

import mdsdk.internal.ui.core.CommonDialog;

public class TipDialog extends CommonDialog {

    public TipDialog(Context context, String title, String message, OnDialogClickListener listener) {
        super(context, title, message, listener);
    }
}
