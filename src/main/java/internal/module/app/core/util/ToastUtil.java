/*
 * Inherits ToastUtils unchanged so this package can use it by this name.
 */
package internal.module.app.core.util;

import mdsdk.internal.ui.core.util.ToastUtils;

public class ToastUtil extends ToastUtils {
}
