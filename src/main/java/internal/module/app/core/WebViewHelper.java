/*
 * Instance wrapper of BaseWebActivity.setupWebView, which enables JavaScript and DOM storage and
 * zeroes the progress bar.
 */
package internal.module.app.core;

import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

import mdsdk.internal.ui.core.BaseWebActivity;

public class WebViewHelper {

    public void setup(WebView webView, ProgressBar progressBar) {
        BaseWebActivity.setupWebView(webView, progressBar);
    }
}
