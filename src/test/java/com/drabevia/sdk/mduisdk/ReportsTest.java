package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabevia.sdk.example.ExampleHostActivity;

import internal.module.app.core.util.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.SdkServerStandIn;

/** Reports and share app ids, received by the stand-in of the SDK's server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Host and path prefix of the SDK's requests, matched as plain text.
     */
    private static final String API = "ad.sdk.example/api/ads/";
    private static final String IDS = "?app_id=1001&user_id=u42";
    private SdkServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new SdkServerStandIn("target/standin.p12", "wx1,wx2");
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees port 443 for the next test's server.
        server.stop();
    }

    private List<String> received(int count) throws InterruptedException {
        List<String> requests = new ArrayList<>();
        // Waits up to 10 seconds for each request and stops at the first timeout, so asking for 2
        // when 1 arrives returns a one-item list and the assertion after it fails instead of the
        // test hanging.
        for (String request; requests.size() < count && (request = server.requests.poll(10, TimeUnit.SECONDS)) != null; ) {
            requests.add(request);
        }
        return requests;
    }

    @Test
    public void pageOpenReportsAndKeepsShareAppIds() throws Exception {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        // Opening the task page sends two requests in no fixed order, hence contains instead of
        // get.
        List<String> requests = received(2);
        assertTrue(requests.contains(API + "getThirdShareAppids"));
        assertTrue(requests.contains(API + "reportPage" + IDS + "&type=12"));
        TestPages.host(3);
        // Each new host screen sends its own requests; pageType 3 asks the second host for the
        // share ids, and the reply's array is stored as the same comma-joined string the server
        // was started with.
        assertEquals("ad.taskhost.example/api/ads/getThirdShareAppids", received(1).get(0));
        assertEquals("wx1,wx2", PrefsManager.getInstance(page).preferences.getString("share_app_ids", ""));
        TestPages.host(4);
        assertEquals(API + "reportPage" + IDS + "&type=12", received(1).get(0));
    }

    @Test
    public void taskDetailShowSendsTwoReports() throws Exception {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        // Drains the two page-open requests so later reads see only what the next call sends.
        received(2);
        page.taskDetailShow("88", "list", "com.example.shop", "1");
        List<String> requests = received(2);
        // One showing sends two reports, action 0 and action 1, identical otherwise.
        for (String action : new String[]{"0", "1"}) {
            assertTrue(requests.contains(API + "reportTaskDetail" + IDS + "&task_id=88&action=" + action
                    + "&from=list&package_name=com.example.shop&is_sign=1"));
        }
    }

    @Test
    public void finishedReadingTaskReportsTheReward() throws Exception {
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        received(2);
        // With 1 where the reading tests pass 2, a single fully loaded and swiped article ends the
        // task, and the report carries its id t9.
        page.openOutsideTask("https://news.example/1", "t9", 1, 1, 3, "5金币", 0, "读新闻");
        ReadingTasksTest.load(page, 100);
        ReadingTasksTest.swipeAndStay(page);
        assertEquals(API + "reportNewsTask" + IDS + "&task_id=t9", received(1).get(0));
    }

    @Test
    public void openedTryAnAppTaskReportsTheEvent() throws Exception {
        String game = "com.example.game";
        // The game is installed with a launcher activity and reported in the foreground before
        // clickTbsAd runs; the same event is expected from the activity and from the fragment.
        TestPages.installApp(game);
        TestPages.foreground(game);
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        received(2);
        page.clickTbsAd(game, 5);
        // Runs the main thread's posted work so the report is sent before the wait starts.
        TestPages.idle();
        // ad_id is sent empty.
        String event = API + "reportTaskEvent" + IDS + "&event=5&ad_id=&package_name=" + game;
        assertEquals(event, received(1).get(0));
        ExampleHostActivity host = TestPages.host(1);
        host.fragment.clickTbsAd(game, 5);
        TestPages.idle();
        assertEquals(event, received(1).get(0));
    }
}
