package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;

import com.drabevia.sdk.example.ExampleHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Base64;

/** Network warning, installed-app query, task items, the fragment's list pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static final String PARAMS = "app_id=1001&user_id=u42&device_id=dev-7";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Before
    public void deviceId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-7");
    }

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
    }

    private void vpn() {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void abnormalNetworkWarnsInsteadOfLoading() {
        vpn();
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("网络环境异常"));
        assertNull(TestPages.web(page.webView).getLastLoadedUrl());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestPages.idle();
        assertTrue(page.isFinishing());

        ExampleHostActivity host = TestPages.host(1);
        assertNull(TestPages.web(host.fragment.webView).getLastLoadedUrl());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPages.idle();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void proxyIsAbnormalTooAndPlainNetworkLoads() {
        assertEquals("https://task.example/p", TestPages.web(TestPages.taskPage("https://task.example/p", "任务").webView).getLastLoadedUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        assertNull(TestPages.web(TestPages.taskPage("https://task.example/p", "任务").webView).getLastLoadedUrl());
    }

    @Test
    public void installedAppQueryAnswersBothScreens() {
        TestPages.installApp("com.example.shop");
        AsoWebViewActivity page = TestPages.taskPage("https://task.example/p", "任务");
        page.checkAppInstalled("com.example.shop");
        assertEquals("postApkInstalled(1)", TestPages.lastJs(page.webView));
        page.checkAppInstalled("com.example.missing");
        assertEquals("postApkInstalled(0)", TestPages.lastJs(page.webView));

        ExampleHostActivity host = TestPages.host(4);
        host.fragment.checkAppInstalled("com.example.shop");
        assertEquals("postApkInstalled(1)", TestPages.lastJs(host.fragment.webView));
        host.fragment.checkAppInstalled("com.example.missing");
        assertEquals("postApkInstalled(0)", TestPages.lastJs(host.fragment.webView));
    }

    @Test
    public void taskItemOpensTaskPageWithTitleAndType() {
        AsoWebViewActivity page = TestPages.start(new Intent(app, AsoWebViewActivity.class)
                .putExtra("mdtec_activity_url", "https://task.example/list").putExtra("mdtec_activity_title", "任务")
                .putExtra("taskType", 3));
        page.clickTaskItem("https://task.example/item", 1);
        Intent item = shadowOf(page).getNextStartedActivity();
        assertEquals("https://task.example/item", item.getStringExtra("mdtec_activity_url"));
        assertEquals("任务", item.getStringExtra("mdtec_activity_title"));
        assertEquals(3, item.getIntExtra("taskType", 0));
        assertTrue(item.getBooleanExtra("isFromFragment", false));

        String[] titles = {"看看赚", "免费小说", "微信聚合任务", "聚合任务"};
        for (int pageType = 1; pageType <= 4; pageType++) {
            ExampleHostActivity host = TestPages.host(pageType);
            host.fragment.clickTaskItem("https://news.example/item", 0);
            item = shadowOf(host).getNextStartedActivity();
            assertEquals(titles[pageType - 1], item.getStringExtra("mdtec_activity_title"));
            assertEquals(pageType == 1 ? 1 : 2, item.getIntExtra("taskType", 0));
            assertFalse(item.getBooleanExtra("isFromFragment", true));
        }

        ExampleHostActivity novel = TestPages.host(2);
        novel.fragment.setUserVisibleHint(false);
        novel.fragment.clickTaskItem("https://novel.example/item", 0);
        assertNull(shadowOf(novel).getNextStartedActivity());
    }

    @Test
    public void listPagesBuildTheirUrlFromTheSettings() throws Exception {
        String sign = URLEncoder.encode(Base64.getEncoder().encodeToString(PARAMS.getBytes("UTF-8")), "UTF-8");
        String ids = "&sign=" + sign + "&token=t-123&cid=1001&imei=dev-7&cuid=u42&sdkversion=3.1.0.2";
        assertEquals("https://news.taskhost.example/h5/?from=sdk" + ids + "&isFragment=1", url(1));
        assertEquals("https://novel.taskhost.example/h5/?from=sdk" + ids + "&isX5Success=0&isFragment=1", url(2));
        assertEquals("https://cpa.taskhost.example/h5/?from=sdk" + ids + "&isFragment=1", url(4));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((PARAMS + "example-key").getBytes("UTF-8"));
        assertEquals("https://minih5.taskhost.example/#/?api_host=https://ad.taskhost.example/api/&" + PARAMS
                + "&sign=" + String.format("%032x", new BigInteger(1, md5)) + "&sdkversion=3.1.0.2&isFragment=1", url(3));
    }

    private static String url(int pageType) {
        return TestPages.web(TestPages.host(pageType).fragment.webView).getLastLoadedUrl();
    }

    @Test
    public void missingSettingsToastAndWeChatHasItsDefault() {
        Intent noSettings = new Intent().putExtra("writeSettings", false);
        Robolectric.buildActivity(ExampleHostActivity.class, noSettings.putExtra("pageType", 1)).setup();
        TestPages.idle();
        assertEquals("看看赚任务未配置", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(ExampleHostActivity.class, noSettings.putExtra("pageType", 2)).setup();
        TestPages.idle();
        assertEquals("小说任务未配置", ShadowToast.getTextOfLatestToast());
        ExampleHostActivity weChat = Robolectric.buildActivity(ExampleHostActivity.class, noSettings.putExtra("pageType", 3)).setup().get();
        assertTrue(TestPages.web(weChat.fragment.webView).getLastLoadedUrl()
                .startsWith("http://minih5.taskhost.example/#/?api_host=http://ad.taskhost.example/api/&&app_id=&user_id=&"));
    }

    @Test
    public void refreshControlReloadsProgressHidesAndResumeRefreshesThePage() {
        ExampleHostActivity news = TestPages.host(1);
        assertEquals("pageShow()", TestPages.lastJs(news.fragment.webView));
        View refresh = news.findViewById(R.id.iv_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        assertEquals(1, TestPages.web(news.fragment.webView).getReloadInvocations());
        TestPages.web(news.fragment.webView).getWebChromeClient().onProgressChanged(TestPages.view(news.fragment.webView), 100);
        assertEquals(View.GONE, news.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, TestPages.host(3).findViewById(R.id.iv_refresh).getVisibility());

        ExampleHostActivity novel = TestPages.host(2);
        assertEquals(View.GONE, novel.findViewById(R.id.iv_refresh).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        novel.fragment.onResume();
        assertEquals(View.VISIBLE, novel.findViewById(R.id.iv_refresh).getVisibility());
    }
}
