package mdsdk.internal.ui.core;

import android.app.Activity;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/** The SDK's web pages: the web view's settings, and JavaScript run in the page. */
public class BaseWebActivity extends Activity {
    public WebView currentWebView;

    public static void setupWebView(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        progressBar.setProgress(0);
    }

    /** Runs script in the page on the main thread; nothing once the web view is gone. */
    public void callJs(WebView webView, String script) {
        if (webView == null) {
            return;
        }
        runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }
}
