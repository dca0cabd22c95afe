package com.drabevia.sdk.mduisdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.drabevia.sdk.example.ExampleHostActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The screens as the example host app opens them, and what their web views got. */
final class TestPages {

    static ExampleHostActivity host(int pageType) {
        return Robolectric.buildActivity(ExampleHostActivity.class, new Intent().putExtra("pageType", pageType)).setup().get();
    }

    static AsoWebViewActivity taskPage(String url, String title) {
        ExampleHostActivity host = host(1);
        host.openTaskPage(url, title);
        return start(shadowOf(host).getNextStartedActivity());
    }

    static AsoWebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(AsoWebViewActivity.class, intent).setup().get();
    }

    static WebView view(com.tencent.smtt.sdk.WebView webView) {
        return (WebView) webView.getView();
    }

    static ShadowWebView web(com.tencent.smtt.sdk.WebView webView) {
        return shadowOf(view(webView));
    }

    /** The last script the page got, once the main thread has run what was posted (the fragment's "javascript:" label left out). */
    static String lastJs(com.tencent.smtt.sdk.WebView webView) {
        idle();
        String script = web(webView).getLastEvaluatedJavascript();
        return script == null ? null : script.replaceFirst("^javascript:", "");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
