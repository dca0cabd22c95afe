/*
 * Drives reading tasks, the baiduJsUrl timer and deep-link handling through both the task activity
 * and the example host's fragment. Results are read from the bottom text, toasts, the last script
 * each web view got, and the intents it started. Reading-task tests feed load progress through the
 * web view's chrome client, swipes through touch events, and stay time by advancing the main
 * looper. That order matters, since a swipe only counts after a full load.
 */
package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.drabevia.sdk.example.ExampleHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News reading task, Baidu JS task, deep links. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTasksTest {
    /**
     * The application whose shadow records the intents that deep links start from either screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static AsoWebViewActivity readingTask(int needScroll) {
        ExampleHostActivity host = TestPages.host(1);
        // The 2 is the article count that shows as the total in "0/2"; needScroll is passed
        // through as given.
        host.fragment.openOutsideTask("https://news.example/1", "t9", 2, needScroll, 3, "10金币", 0, "读新闻");
        AsoWebViewActivity page = TestPages.start(shadowOf(host).getNextStartedActivity());
        // One second of main-looper time lets the started page run its posted work before tests
        // read the bottom text.
        TestPages.seconds(1);
        return page;
    }

    /**
     * Hands progress to the page's chrome client as a load would; tests use 100 for a finished
     * load and 60 for one still under way.
     */
    static void load(AsoWebViewActivity page, int progress) {
        TestPages.web(page.webView).getWebChromeClient().onProgressChanged(TestPages.view(page.webView), progress);
    }

    /** A swipe up the page, then the stay time. */
    static String swipeAndStay(AsoWebViewActivity page) {
        View view = TestPages.view(page.webView);
        // Down at y 900 and up at y 300 ten milliseconds later moves the finger 600 pixels up the
        // screen.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 300, 0));
        // Three seconds pass on the main looper before the bottom text is read.
        TestPages.seconds(3);
        return page.bottomTextView.getText().toString();
    }

    private static void nextArticle(AsoWebViewActivity page, String url) {
        // The page must not take over an ordinary https link, so the web view loads it as the next
        // article; the full load follows.
        assertFalse(TestPages.web(page.webView).getWebViewClient().shouldOverrideUrlLoading(TestPages.view(page.webView), url));
        load(page, 100);
    }

    @Test
    public void readingTaskCountsSwipedPagesThenRewards() {
        AsoWebViewActivity page = readingTask(1);
        assertEquals("读新闻，已阅读0/2篇，加油！", page.bottomTextView.getText().toString());
        // At 60 percent the page is still loading, so the swipe and stay leave the count at 0.
        load(page, 60);
        assertEquals("读新闻，已阅读0/2篇，加油！", swipeAndStay(page));
        load(page, 100);
        assertEquals("读新闻，已阅读1/2篇，加油！", swipeAndStay(page));
        // A second swipe on the same article leaves the count at 1.
        assertEquals("读新闻，已阅读1/2篇，加油！", swipeAndStay(page));
        nextArticle(page, "https://news.example/2");
        // The next fully loaded and swiped article reaches 2 of 2, which turns the text into the
        // reward notice, shows a toast and ends the task.
        assertEquals("恭喜，获得10金币奖励,返回列表领取", swipeAndStay(page));
        assertEquals("恭喜，获得10金币奖励", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isNewsTaskRunning);
    }

    @Test
    public void readingTaskWithoutScrollCountsStayAndHomePageStopsIt() {
        AsoWebViewActivity page = readingTask(0);
        load(page, 100);
        assertEquals("读新闻，已阅读1/2篇，加油！", swipeAndStay(page));
        nextArticle(page, "https://news.example/2");
        // After homePage the bottom text is hidden, and a swipe on the already loaded second
        // article no longer raises the count.
        page.homePage();
        TestPages.idle();
        assertEquals(View.GONE, page.bottomTextView.getVisibility());
        assertEquals("读新闻，已阅读1/2篇，加油！", swipeAndStay(page));
    }

    @Test
    public void baiduJsTaskFinishesOnlyWhenItsTimeRanOut() {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        ExampleHostActivity host = TestPages.host(1);
        // The activity and the fragment get the same calls, so both screens' timers run on the
        // same clock.
        page.baiduJsUrl("https://m.baidu.com/s?word=x", 3);
        host.fragment.baiduJsUrl("https://m.baidu.com/s?word=x", 3);
        TestPages.seconds(3);
        // When pageInitFinish comes after the full 3 seconds, each screen sends
        // finishBaiduJsTask().
        page.pageInitFinish();
        host.fragment.pageInitFinish();
        assertEquals("finishBaiduJsTask()", TestPages.lastJs(page.webView));
        assertEquals("finishBaiduJsTask()", TestPages.lastJs(host.fragment.webView));

        page.baiduJsUrl("https://m.baidu.com/s?word=y", 5);
        host.fragment.baiduJsUrl("https://m.baidu.com/s?word=y", 5);
        // checkAppInstalled sets a known last script; it being still last after the pageInitFinish
        // calls at 1 and at 6 seconds shows neither call sent finishBaiduJsTask() on this 5-second
        // run.
        page.checkAppInstalled("none");
        host.fragment.checkAppInstalled("none");
        TestPages.seconds(1);
        page.pageInitFinish();
        host.fragment.pageInitFinish();
        TestPages.seconds(5);
        page.pageInitFinish();
        host.fragment.pageInitFinish();
        assertEquals("postApkInstalled(0)", TestPages.lastJs(page.webView));
        assertEquals("postApkInstalled(0)", TestPages.lastJs(host.fragment.webView));
    }

    @Test
    public void deepLinksOpenInTheirAppOtherLinksLoad() {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        ExampleHostActivity host = TestPages.host(1);
        // Deep-link prefixes are given as one comma-separated string; the activity gets two and
        // the fragment one of its own.
        page.addDeepLinkList("shopa://,shopb://");
        host.fragment.addDeepLinkList("shopc://");
        for (com.tencent.smtt.sdk.WebView webView : new com.tencent.smtt.sdk.WebView[]{page.webView, host.fragment.webView}) {
            for (String link : new String[]{"weixin://dl/scan", webView == page.webView ? "shopb://item/9" : "shopc://item/9"}) {
                assertTrue(TestPages.web(webView).getWebViewClient().shouldOverrideUrlLoading(TestPages.view(webView), link));
                // Each taken-over link must have started an ACTION_VIEW intent whose data is the
                // link unchanged.
                Intent opened = shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(link, opened.getDataString());
            }
            // A plain https link is left to the web view.
            assertFalse(TestPages.web(webView).getWebViewClient().shouldOverrideUrlLoading(TestPages.view(webView), "https://shop.example/x"));
        }
    }
}
