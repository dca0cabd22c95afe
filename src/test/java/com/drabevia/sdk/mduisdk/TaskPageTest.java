/*
 * Checks how the task activity and the host's fragment show pages, answer the bridge and handle
 * back. Pages come from TestPages, web-view state is read through its Robolectric shadow, and
 * web-view events are raised by calling the registered clients directly, as pageStarted does. Back
 * handling is checked press by press, since each press depends on the guide, the history and the
 * screen the page was opened from.
 */
package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabevia.sdk.example.ExampleHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Task page, service page, back. */
@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {

    @Test
    public void launchShowsTitleBarAndLoadsUrlWithBridgeAndProgress() {
        // The task page shows its title, loads the URL as given with JavaScript on, and registers
        // the activity itself as the "midong" interface.
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        assertEquals("任务", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = TestPages.web(page.webView);
        assertEquals("https://task.example/p", web.getLastLoadedUrl());
        assertTrue(TestPages.view(page.webView).getSettings().getJavaScriptEnabled());
        assertSame(page, web.getJavascriptInterface("midong"));

        // Partial progress shows the bar at that value; 100 hides it.
        web.getWebChromeClient().onProgressChanged(TestPages.view(page.webView), 40);
        assertEquals(40, page.progressBar.getProgress());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(TestPages.view(page.webView), 100);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // The back button in the title bar finishes the activity.
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A page of another host, reached from the task page or the list page, gets no answer from the bridge. */
    @Test
    public void bridgeAnswersOnlyPagesOfTheOpenedHost() {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        ExampleHostActivity host = TestPages.host(1);
        // The fragment's first loaded URL serves as its own host's page, so the test needs no
        // fixed list address.
        String listPage = TestPages.web(host.fragment.webView).getLastLoadedUrl();
        pageStarted(page.webView, "https://elsewhere.example/ad");
        pageStarted(host.fragment.webView, "https://elsewhere.example/ad");
        // With a foreign page started, checkAppInstalled gets no postApkInstalled(0) answer on
        // either screen.
        page.checkAppInstalled("none");
        host.fragment.checkAppInstalled("none");
        assertNotEquals("postApkInstalled(0)", TestPages.lastJs(page.webView));
        assertNotEquals("postApkInstalled(0)", TestPages.lastJs(host.fragment.webView));

        // Starting a page of the task host again, or the list page, brings the answer back, so the
        // check follows the page last started.
        pageStarted(page.webView, "https://task.example/p2");
        pageStarted(host.fragment.webView, listPage);
        page.checkAppInstalled("none");
        host.fragment.checkAppInstalled("none");
        assertEquals("postApkInstalled(0)", TestPages.lastJs(page.webView));
        assertEquals("postApkInstalled(0)", TestPages.lastJs(host.fragment.webView));
    }

    private static void pageStarted(com.tencent.smtt.sdk.WebView webView, String url) {
        // Raises onPageStarted through the registered client as the web view would at a
        // navigation, with no favicon.
        TestPages.web(webView).getWebViewClient().onPageStarted(TestPages.view(webView), url, null);
    }

    @Test
    public void servicePageHidesFeedbackFromAnyContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, the intent must carry FLAG_ACTIVITY_NEW_TASK,
        // which Android requires when a non-activity context starts an activity.
        AsoWebViewActivity.launchServicePage(app, "https://service.example/help", "客服", true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AsoWebViewActivity page = TestPages.start(intent);
        assertEquals("https://service.example/help", TestPages.web(page.webView).getLastLoadedUrl());
        // The service page hides the feedback view.
        assertEquals(View.GONE, page.findViewById(R.id.tv_feedback).getVisibility());

        // Started from an activity, the flag is left off.
        AsoWebViewActivity.launchServicePage(page, "https://service.example/faq", "客服", true);
        intent = shadowOf(page).getNextStartedActivity();
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // An ordinary task page keeps feedback visible, in contrast to the service page.
        assertEquals(View.VISIBLE, TestPages.taskPage("https://task.example/p", "任务").findViewById(R.id.tv_feedback).getVisibility());
    }

    @Test
    public void backClosesGuideThenGoesBackInHistoryElseCloses() {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        // With the click guide flagged, the first back press only sends closeClickGuide() to the
        // page.
        page.isGuideClickPage("1");
        page.onBackPressed();
        assertEquals("closeClickGuide()", TestPages.lastJs(page.webView));

        // The next press, with history, goes back once and keeps the page; only with no history
        // left does back finish it.
        TestPages.web(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, TestPages.web(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        TestPages.web(page.webView).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnPageFromFragmentAsksThePageFirst() {
        ExampleHostActivity host = TestPages.host(1);
        // A page opened through clickTaskItem asks its web content first: the first back press
        // sends newsPagePreClose() and keeps the page, and the second finishes it.
        host.fragment.clickTaskItem("https://news.example/item", 1);
        AsoWebViewActivity page = TestPages.start(shadowOf(host).getNextStartedActivity());
        page.onBackPressed();
        assertEquals("newsPagePreClose()", TestPages.lastJs(page.webView));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fragmentAnswersWhetherItHandledBack() {
        ExampleHostActivity host = TestPages.host(1);
        // The fragment returns false when it has nothing to do, leaving back to its host, and true
        // after going back in history.
        assertFalse(host.fragment.onBackPressed());
        TestPages.web(host.fragment.webView).setCanGoBack(true);
        assertTrue(host.fragment.onBackPressed());
        assertEquals(1, TestPages.web(host.fragment.webView).getGoBackInvocations());
        // With the guide flagged, the host's back press reaches the fragment, which closes the
        // guide, so the host stays open.
        host.fragment.isGuideClickPage("1");
        host.onBackPressed();
        assertEquals("closeClickGuide()", TestPages.lastJs(host.fragment.webView));
        assertFalse(host.isFinishing());
    }
}
