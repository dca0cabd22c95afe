/*
 * Runs the example host under Robolectric in one test and prints what each screen shows. For
 * pageType 1 to 4 it builds a fresh ExampleHostActivity, then opens a task page through
 * openTaskPage and a service page through launchServicePage, building an AsoWebViewActivity from
 * each started intent. show drains the main looper before it reads the web view's last loaded URL,
 * the visible texts that collectTexts gathers, and any open alert dialog or toast, which it
 * dismisses or resets so the next screen starts without them. SdkServerStandIn is started first
 * unless the system property standin is "off", and stopped in the finally block.
 */
package com.drabevia.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;

import internal.module.app.core.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.SdkServerStandIn;

/**
 * The example's start (mvn -Pexample test): Robolectric hosts the example app, which shows CommonTaskFragment for
 * each pageType and opens AsoWebViewActivity; it prints what each screen shows. The stand-in of the SDK's server
 * runs beside it (-Dstandin=off leaves it stopped).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun {

    @Test
    public void run() throws Exception {
        // The server is given a keystore path and a comma-separated list of ids; it is null when
        // standin is "off", which the finally block checks.
        SdkServerStandIn server = "off".equals(System.getProperty("standin"))
                ? null : new SdkServerStandIn("target/standin.p12", "wx0001,wx0002");
        try {
            ExampleHostActivity host = null;
            // host keeps the last activity built, the pageType 4 one, and that activity opens the
            // task page.
            for (int pageType = 1; pageType <= 4; pageType++) {
                host = Robolectric.buildActivity(ExampleHostActivity.class, new Intent().putExtra("pageType", pageType))
                        .setup().get();
                show("CommonTaskFragment pageType " + pageType, host, host.fragment.webView);
            }
            host.openTaskPage("https://task.taskhost.example/detail?id=7", "任务详情");
            // openTaskPage only starts an intent, so the intent is taken from the host's shadow
            // and built by hand.
            Intent intent = shadowOf(host).getNextStartedActivity();
            AsoWebViewActivity page = Robolectric.buildActivity(AsoWebViewActivity.class, intent).setup().get();
            show("AsoWebViewActivity (launch)", page, page.webView);

            AsoWebViewActivity.launchServicePage(RuntimeEnvironment.getApplication(),
                    "https://service.taskhost.example/help", "客服中心", true);
            // launchServicePage is given the application, so its intent is read from the
            // application's shadow rather than an activity's.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            page = Robolectric.buildActivity(AsoWebViewActivity.class, intent).setup().get();
            show("AsoWebViewActivity (launchServicePage)", page, page.webView);

            // Thread.sleep passes real time without idling the main looper, so only work on other
            // threads moves during this second.
            Thread.sleep(1000);
            System.out.println("share app ids kept: "
                    + PrefsManager.getInstance(page).preferences.getString("share_app_ids", "(none)"));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportUtils")) {
                System.out.println("logged: " + item.msg);
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void show(String name, Activity activity, com.tencent.smtt.sdk.WebView webView) {
        // Idling runs the posted main-thread tasks, so the page, dialogs and toasts are in place
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name);
        // getView is cast to android.webkit.WebView so that Robolectric's shadow can give the last
        // URL loaded.
        System.out.println("  URL loaded: " + shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("  shows: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing alert dialog is printed; dismissing it keeps the same dialog from being
        // printed again for the next screen.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
                    + shadowOf((AlertDialog) dialog).getMessage());
            dialog.dismiss();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Reset clears the latest toast, so the next screen prints only its own.
            ShadowToast.reset();
        }
    }

    /**
     * Walks the tree depth first and skips hidden views with their whole subtree; a visible layout
     * holding a TextView "Back" and an ImageView described as "close" adds "Back" and "[close]" in
     * that order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
