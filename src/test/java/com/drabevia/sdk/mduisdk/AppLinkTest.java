/*
 * Robolectric tests of AsoWebViewActivity as an H5 detail page that opens an app link. They run
 * the one-second timing through to a result given to the page's JavaScript, then through the
 * reward, exit and back dialogs.
 */
package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** H5 detail page and app link. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {
    private static final String SHOP = "com.example.shop";
    private static final Uri LINK = Uri.parse("shopapp://detail/1");
    /**
     * Worked result: reward "0.5元" gives rewardText "0.5元", and removing extractNumber's "0.5"
     * leaves rewardUnit "元".
     */
    private static final String REWARD = "{\"isSuccess\":%s,\"rewardText\":\"0.5元\",\"rewardUnit\":\"元\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs SHOP and makes LINK resolve to it, so AppLinkHelper.parse yields SHOP. The page
     * itself starts in the foreground, with taskType 4, a 3-second taskTime and reward "0.5元".
     */
    private ActivityController<AsoWebViewActivity> detailPage() {
        TestPages.installApp(SHOP);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = SHOP;
        resolved.activityInfo.name = SHOP + ".Detail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, LINK), resolved);
        TestPages.foreground(app.getPackageName());
        Intent intent = new Intent(app, AsoWebViewActivity.class).putExtra("mdtec_activity_url", "https://cpa.example/detail")
                .putExtra("taskType", 4).putExtra("isH5DetailPage", true).putExtra("taskTime", 3)
                .putExtra("taskReward", "0.5元").putExtra("uri", LINK.toString());
        ActivityController<AsoWebViewActivity> controller = Robolectric.buildActivity(AsoWebViewActivity.class, intent).setup();
        // The explanation dialog shows the reward with a "+" before the intent's "0.5元".
        assertEquals("打开应用并体验3秒，即可获得+0.5元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // setup has already opened LINK with its package set to SHOP, as TaskManager.openAppLink
        // does.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SHOP, opened.getPackage());
        assertEquals(LINK, opened.getData());
        return controller;
    }

    /**
     * Idling after the click lets work the click posted run before the test checks the result.
     */
    private static AlertDialog clickLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        TestPages.idle();
        return dialog;
    }

    @Test
    public void appKeptForTaskTimeGivesRewardDialogThenPlainPageGetsResult() {
        ActivityController<AsoWebViewActivity> controller = detailPage();
        AsoWebViewActivity page = controller.get();
        TestPages.foreground(SHOP);
        TestPages.seconds(3);
        assertEquals("tb618Result(" + String.format(REWARD, true) + ")", TestPages.lastJs(page.webView));
        TestPages.foreground(app.getPackageName());
        controller.pause().resume();
        assertEquals("+0.5元", shadowOf(clickLatestDialog(AlertDialog.BUTTON_POSITIVE)).getMessage().toString());
        assertTrue(page.isFinishing());

        // A later plain task page gets the same shared result through receiveCPASuc. Afterwards
        // tb618Status sees a fresh AppInfo, whose null reward fields Gson leaves out.
        AsoWebViewActivity plain = TestPages.taskPage("https://cpa.example/list", "聚合任务");
        assertEquals("receiveCPASuc(" + String.format(REWARD, true) + ")", TestPages.lastJs(plain.webView));
        plain.tb618Status();
        assertEquals("tb618Result({\"isSuccess\":false})", TestPages.lastJs(plain.webView));
    }

    @Test
    public void leavingEarlyFailsAndBackAsksBeforeClosing() {
        // One second in SHOP sets seen; the next tick finds the page on top again, so the task
        // fails before taskTime.
        AsoWebViewActivity page = detailPage().get();
        TestPages.foreground(SHOP);
        TestPages.seconds(1);
        TestPages.foreground(app.getPackageName());
        TestPages.seconds(1);
        assertEquals("tb618Result(" + String.format(REWARD, false) + ")", TestPages.lastJs(page.webView));

        // Back before the reward asks first: the positive button ("继续体验") reopens SHOP and keeps
        // the page, and the negative button ("离开") closes it.
        page.onBackPressed();
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(SHOP, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
    }
}
