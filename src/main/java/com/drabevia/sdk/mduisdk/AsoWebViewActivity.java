/*
 * Hosts a task web page in an X5 WebView and exposes this activity to the page's script as the
 * "midong" bridge. Through it the page can start app-launch timers, timed reading tasks, APK
 * downloads and reward dialogs, and results go back through callJs. onCreate runs initViews,
 * initData and initListeners in that order, then may start a reading task from intent extras.
 * Bridge methods share mutable fields with a single Handler that both polls the foreground package
 * and runs delayed task timers. Clearing that handler therefore cancels all of them. State left by
 * bridge calls is reported back to the page when it calls pageInitFinish.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import mdsdk.internal.ui.core.AppInfo;
import mdsdk.internal.ui.core.AppInfoHolder;
import mdsdk.internal.ui.core.BaseWebActivity;
import mdsdk.internal.ui.core.CommonDialog;
import mdsdk.internal.ui.core.NetworkWarningListener;
import mdsdk.internal.ui.core.PackageInstallReceiver;
import mdsdk.internal.ui.core.ReportTask;
import mdsdk.internal.ui.core.TaskManager;
import mdsdk.internal.ui.core.TaskResultListener;
import mdsdk.internal.ui.core.ThreadPool;
import mdsdk.internal.ui.core.applink.AppLinkHelper;
import mdsdk.internal.ui.core.dialog.DownloadDialog;
import mdsdk.internal.ui.core.dialog.ExitConfirmDialog;
import mdsdk.internal.ui.core.dialog.RewardDialog;
import mdsdk.internal.ui.core.dialog.TaskTimeDialog;
import mdsdk.internal.ui.core.model.AppLinkInfo;
import mdsdk.internal.ui.core.util.ApkDownloadRunnable;
import mdsdk.internal.ui.core.util.AppUtils;
import mdsdk.internal.ui.core.util.DownLoadApkManager;
import mdsdk.internal.ui.core.util.LogUtils;
import mdsdk.internal.ui.core.util.ReportUtils;
import mdsdk.internal.ui.core.util.ShareAppIdsCallback;
import mdsdk.internal.ui.core.util.ToastUtils;
import mdsdk.lib.device.network.check.NetworkChecker;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class AsoWebViewActivity extends BaseWebActivity {
    /**
     * Schemes that shouldOverrideUrlLoading passes to AppUtils.openDeepLink before letting the web
     * view load a URL. The array is static, so addDeepLinkList extends it for every instance in
     * the process, not just the current page.
     */
    public static String[] deepLinkSchemes = {"weixin://", "pinduoduo://", "openapp.jdmoble://", "taobao://", "market://", "alipay://"};
    /**
     * One-shot flag checked first in the non-4 back branch: when it is set, a back press finishes
     * the activity and clears the flag.
     */
    public boolean finishOnBack;
    public TextView bottomTextView;
    public boolean isTiming;
    public boolean isGuideClick;
    /**
     * Set by baiduJsUrl. pageInitFinish then cancels the handler's pending work and, if
     * isBaiduJsTaskDone was already reached, tells the page via finishBaiduJsTask and clears both
     * flags.
     */
    public boolean isBaiduJsTask;
    public boolean isBaiduJsTaskDone;
    /**
     * Seconds the launched app must stay in the foreground for the clickTbsAd task, compared with
     * doingTime by the polling handler. On H5 detail pages it instead holds the intent's taskTime
     * shown in TaskTimeDialog.
     */
    public int taskTime;
    /**
     * True from clickTbsAd until a back press, or a resume on pageHost, turns it into
     * needHandlePopStatus so the next pageInitFinish reports taskStatus and remainTime.
     */
    public boolean isDoingJiaShengTask;
    /**
     * App-launch task status as passed to handlePopStatus: 0 when clickTbsAd starts, 1 once the
     * installed app is launched, 2 while foreground seconds are being counted, and 3 when
     * doingTime reaches taskTime.
     */
    public int taskStatus;
    public String taskId;
    /**
     * While false, queued swipe handling returns early and the stay timer is never started.
     * showRewardReceived and homePage clear it; openOutsideTask and initOutsideTask set it.
     */
    public boolean isNewsTaskRunning;
    /**
     * Set after each qualifying swipe and cleared whenever a page is counted. When isNeedScroll is
     * true, the stay timer counts a page only if this is still set when the timer fires.
     */
    public boolean isMove;
    public boolean isTimeUp;
    public boolean isTouched;
    /**
     * Latest progress from the WebChromeClient set in onCreate. Swipes are ignored until it
     * reaches 100.
     */
    public int pageProgress;
    public BroadcastReceiver packageReceiver;
    public DownloadDialog downloadDialog;
    public Handler handler;
    /**
     * Foreground seconds counted by the polling handler for the current clickTbsAd run. clickTbsAd
     * resets it to 0, so the task-open event is reported on its first tick of each run.
     */
    public int doingTime;
    /**
     * Seconds still needed, sent to the page by handlePopStatus. clickTbsAd only overwrites it
     * when it is 0 or less, so a positive remainder from an earlier run is kept.
     */
    public int remainTime;
    public boolean isReloaded;
    /**
     * Consumed by pageInitFinish, which sends handlePopStatus once and clears it.
     */
    public boolean needHandlePopStatus;
    public boolean isFromFragment;
    /**
     * From the intent extra, defaulting to 1. Value 4 selects separate back handling and resets
     * TaskManager in onDestroy; openYyzOutsideTask starts new instances with -1.
     */
    public int taskType;
    public AppLinkHelper appLinkHelper;
    public String apkFilePath;
    /**
     * While 0, a swipe may start the stay timer. After a timer runs with totalPageNum above 0 it
     * becomes 1, and every navigation that is not a deep link sets it back to 0, so each further
     * counted page needs a new page load plus a swipe.
     */
    public int urlMonitor;
    public AppLinkInfo appLinkInfo;
    /**
     * Numeric part of price from AppUtils.extractNumber; rewardUnit is price with that part
     * removed. Both are used in the reward text.
     */
    public String rewardAmount;
    public boolean isH5DetailPage;
    public String rewardUnit;
    public String taskReward;
    public boolean isAppInstalled;
    /**
     * Set when the reward dialog is shown on an H5 detail page, so a later back press with no
     * history finishes directly instead of asking for confirmation.
     */
    public boolean isRewardShown;
    public Context appContext;
    public Activity hostActivity;
    public WebView webView;
    public TitleBar titleBar;
    public RelativeLayout bottomLayout;
    /**
     * When set and the web view exists, a back press destroys the web view and rebuilds views and
     * listeners instead of navigating; isReloaded then makes the next back press finish.
     */
    public boolean needReload;
    public TextView progressTextView;
    public ProgressBar progressBar;
    public ProgressBar bottomProgressBar;
    public String downloadReward;
    public String newsTitle;
    public String activateReward;
    public String openReward;
    public String hint;
    public String downloadType;
    public String packageName;
    public boolean isDownloadPage;
    public boolean isActivated;
    /**
     * Host of the launch URL, compared by isBridgeAllowed. It stays unset when the network check
     * fails or the URL does not parse; then equalsIgnoreCase(null) is false, so every bridge call
     * is refused once a page has started.
     */
    public String pageHost;
    /** Host of the page the web view shows, reported on the UI thread; the bridge answers it only on pageHost. */
    public volatile String currentHost;
    public String adId;
    /**
     * Y position of the last ACTION_DOWN. ACTION_UP measures travel from it to detect a swipe of
     * more than 100 pixels.
     */
    public float touchDownY = 0.0F;
    public int downloadPageMode = 1;
    /**
     * Pages still to read, counted down by the stay timer. totalPageNum keeps the starting count,
     * so the read count shown is totalPageNum minus newsPageNum.
     */
    public int newsPageNum = 5;
    public int totalPageNum = 5;
    public boolean isNeedScroll = true;
    /**
     * Stay time in milliseconds, converted from the task's seconds (8 seconds gives 8000).
     */
    public int stayTime = 5000;
    public String price = "10金币";
    /**
     * Bridges download progress to the page: message.what is passed unchanged to refreshProgress.
     * downloadApkByUrl installs this handler on the DownLoadApkManager singleton, so the page sees
     * whatever values that manager posts.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AsoWebViewActivity activity = AsoWebViewActivity.this;
            activity.callJs(activity.webView, "refreshProgress(" + message.what + ")");
        }
    };

    public static void showRewardReceived(AsoWebViewActivity activity) {
        // Html.fromHtml renders the <big> tag, enlarging rewardAmount in the bottom bar. The toast
        // and log use the full price string instead.
        String text = "恭喜，获得<big>" + activity.rewardAmount + "</big>" + activity.rewardUnit + "奖励,返回列表领取";
        activity.bottomTextView.setText(Html.fromHtml(text));
        ReportUtils.reportNewsTask(activity.appContext, activity.taskId);
        LogUtils.log("AsoWebViewActivity", "恭喜，获得" + activity.price + "奖励，返回列表领取", 'i');
        ToastUtils.show(activity.hostActivity, "恭喜，获得" + activity.price + "奖励");
        // Clearing isNewsTaskRunning ends the reading task: later swipes hit the early return in
        // the queued runnable and start no new timer.
        activity.isMove = false;
        activity.isTimeUp = false;
        activity.isNewsTaskRunning = false;
    }

    public static void showReadingProgress(AsoWebViewActivity activity) {
        // Example: totalPageNum 5 and newsPageNum 3 after two counted pages gives "2/5". Resetting
        // isMove and isTimeUp below means, when isNeedScroll is set, the next page needs a fresh
        // swipe.
        String text = activity.newsTitle + "，已阅读<big>" + (activity.totalPageNum - activity.newsPageNum) + "/"
                + activity.totalPageNum + "</big>篇，加油！";
        activity.bottomTextView.setText(Html.fromHtml(text));
        activity.isMove = false;
        activity.isTimeUp = false;
    }

    @JavascriptInterface
    public void baiduJsUrl(String url, int baiduTaskTime) {
        // Every bridge entry starts with this host check, so calls from a page on another host do
        // nothing.
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "baiduJsUrl:" + url + "   baiduTaskTime:" + baiduTaskTime, 'i');
        this.isBaiduJsTask = true;
        // Marks the task done after baiduTaskTime seconds. pageInitFinish removes all handler
        // callbacks, so a page init that arrives before the delay cancels this runnable and the
        // flag is never set.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsoWebViewActivity.this.isBaiduJsTaskDone = true;
            }
        }, baiduTaskTime * 1000L);
        try {
            new URL(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void checkAppInstalled(String packageName) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "checkAppInstalled:" + packageName, 'e');
        // Answers through the page's postApkInstalled function with 1 when the package is
        // installed and 0 otherwise.
        callJs(this.webView, "postApkInstalled(" + (AppUtils.isAppInstalled(this, packageName) ? 1 : 0) + ")");
    }

    @JavascriptInterface
    public void clickTaskItem(String url, int isNeedIntercept) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "clickTaskItem2:" + url + "  isNeedIntercept:" + isNeedIntercept, 'i');
        String title = getIntent().getStringExtra("mdtec_activity_title");
        // Opens the URL in a new instance of this activity with the same title and taskType.
        // isNeedIntercept of 1 becomes isFromFragment there, making its first back press call
        // newsPagePreClose instead of closing.
        launch(this.hostActivity, url, title, this.taskType, isNeedIntercept == 1);
    }

    @JavascriptInterface
    public void clickTbsAd(String packageName, int time) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "clickTbsAd packageName :" + packageName + "  time:" + time, 'i');
        this.packageName = packageName;
        this.taskTime = time;
        this.doingTime = 0;
        this.isDoingJiaShengTask = true;
        this.taskStatus = 0;
        // A remainder above 0 from an earlier run survives, so the page is told the remaining time
        // of the interrupted task rather than the full time.
        if (this.remainTime <= 0) {
            this.remainTime = time;
        }
        // Only an installed app starts the task: status becomes 1, polling starts with message
        // what 1, and the app is launched. Otherwise status stays 0 and nothing is timed.
        if (AppUtils.isAppInstalled(this, this.packageName)) {
            this.taskStatus = 1;
            this.handler.sendEmptyMessage(1);
            AppUtils.launchApp(this, this.packageName);
        }
    }

    public final void showDownloadDialog(String packageName, String priceText, String hint, String type) {
        LogUtils.log("AsoWebViewActivity", "openDownloadPage2 packageName:" + packageName + "  price:" + priceText
                + "   exdw:" + hint + "   type:" + type, 'i');
        this.isAppInstalled = AppUtils.isAppInstalled(this, packageName);
        this.isActivated = false;
        // priceText must hold exactly three parts split on "|", for example "1.5|2|0.5" giving
        // download 1.5, activate 2 and open 0.5. Any other shape keeps the rewards from an earlier
        // call.
        String[] split = priceText.split("\\|");
        if (split.length == 3) {
            this.downloadReward = split[0];
            this.activateReward = split[1];
            this.openReward = split[2];
        }
        this.packageName = packageName;
        this.hint = hint;
        this.downloadType = type;
        // Waits one second before showing the dialog. Type "1" shows the download dialog with the
        // activate reward as a second line and marks isDownloadPage, so the next pageInitFinish
        // reports install status; any other type shows only the open reward.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(AsoWebViewActivity.this.downloadType)) {
                    AsoWebViewActivity activity = AsoWebViewActivity.this;
                    activity.isDownloadPage = true;
                    activity.downloadDialog = new DownloadDialog(activity.hostActivity, "+" + activity.downloadReward, hint);
                    activity.downloadDialog.setSecondReward("+" + activity.activateReward);
                    activity.downloadDialog.cancelClickListener = new DownloadDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            // Cancelling the download dialog acts like a back press, going through
                            // the full back-handling priority below.
                            AsoWebViewActivity.this.onBackPressed();
                            LogUtils.log("AsoWebViewActivity",
                                    "setiCancenlClick isGuideClick:" + AsoWebViewActivity.this.downloadPageMode, 'e');
                        }
                    };
                    activity.downloadDialog.show(null);
                } else {
                    AsoWebViewActivity activity = AsoWebViewActivity.this;
                    activity.isDownloadPage = false;
                    new DownloadDialog(activity.hostActivity, "+" + activity.openReward, hint).show(null);
                }
            }
        }, 1000L);
    }

    @JavascriptInterface
    public void downloadApkByUrl(String url, String appName, String packageName) {
        if (!isBridgeAllowed()) {
            return;
        }
        // Sets the singleton's progressHandler first, so progress from this and later downloads
        // goes to this activity's refreshProgress.
        DownLoadApkManager.getInstance(this.appContext).progressHandler = this.progressHandler;
        DownLoadApkManager manager = DownLoadApkManager.getInstance(this.appContext);
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + File.separator + "external_files";
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + File.separator + "external_files" + File.separator + appName + ".apk";
        // Rejects appName values whose file would resolve outside external_files. For example,
        // "../x" resolves to the Download folder itself and fails the prefix check, so nothing is
        // downloaded.
        if (!isInsideDir(dir, new File(apkPath))) {
            LogUtils.log("DownLoadApkManager", "invalid appName:" + appName, 'e');
            return;
        }
        // A different (or no) package is in progress: a URL already being downloaded only gets a
        // warning; an existing valid APK is installed; an invalid one is deleted and downloaded
        // again.
        if (TextUtils.isEmpty(manager.downloadingPackage) || !manager.downloadingPackage.equals(packageName)) {
            if (!manager.downloadingUrls.contains(url)) {
                if (new File(apkPath).exists()) {
                    if (AppUtils.isApkValid(apkPath, manager.context)) {
                        AppUtils.installApk(manager.context, apkPath);
                        return;
                    }
                    new File(apkPath).delete();
                }
                // The URL and package are recorded before the download starts on the thread pool,
                // so a second call for the same URL while it runs takes the warning path above.
                manager.downloadingUrls.add(url);
                manager.downloadingPackage = packageName;
                ToastUtils.show(manager.context, "开始下载" + appName + "，请稍候");
                ThreadPool.execute(new ApkDownloadRunnable(manager, url, packageName, apkPath));
                return;
            }
            LogUtils.log("DownLoadApkManager", "正在下载中", 'i');
            ToastUtils.showWarning(manager.context, "正在下载中，请稍后");
            return;
        }
        LogUtils.log("DownLoadApkManager", "包名一致，不下载", 'i');
        // Same package as the current download: install only if a valid APK is already on disk,
        // otherwise treat it as still downloading.
        if (!new File(apkPath).exists() || !AppUtils.isApkValid(apkPath, manager.context)) {
            ToastUtils.showWarning(manager.context, "正在下载中，请稍后");
            return;
        }
        AppUtils.installApk(manager.context, apkPath);
    }

    /**
     * Appending the separator stops a sibling such as "external_files2" from matching by prefix.
     * Canonical paths resolve ".." and links; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public final void initViews() {
        // Also called again from the reload path in onBackPressed. setContentView then replaces
        // the whole layout, so every view field below is looked up afresh.
        setContentView(R.layout.mdtec_ui_activity_webview_tbs);
        this.titleBar = findViewById(R.id.titlebar);
        this.titleBar.setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsoWebViewActivity.this.onBackPressed();
            }
        });
        this.webView = findViewById(R.id.webview);
        // Registers this activity under the name the page's script uses. currentWebView hands the
        // same view to the base class's callJs users.
        this.webView.addJavascriptInterface(this, "midong");
        this.currentWebView = this.webView;
        Bundle bundle = new Bundle();
        bundle.putBoolean("require", false);
        // Asks the X5 extension to allow video playback without a user gesture. Any failure, such
        // as an unavailable extension, is ignored and loading continues.
        try {
            this.webView.getX5WebViewExtension().invokeMiscMethod("setVideoPlaybackRequiresUserGesture", bundle);
        } catch (Exception e) {
        }
        this.taskType = getIntent().getIntExtra("taskType", 1);
        this.isFromFragment = getIntent().getBooleanExtra("isFromFragment", false);
        this.titleBar.setTitleText(getIntent().getStringExtra("mdtec_activity_title"));
        this.progressBar = findViewById(R.id.progressBar1);
        setupWebView(this.webView, this.progressBar);
        // On an abnormal network only the warning dialog appears and no URL is loaded, so pageHost
        // stays unset.
        if (NetworkChecker.isNetworkAbnormal(this.appContext)) {
            new CommonDialog(this, "注意", "系统检测到您的网络环境异常，为保证你的账号安全，请更换其他网络试试！", new NetworkWarningListener(this)).show();
        } else {
            String url = getIntent().getStringExtra("mdtec_activity_url");
            LogUtils.log("AsoWebViewActivity", "AsoWeb url:" + url, 'e');
            try {
                // pageHost must be recorded before loadUrl, because onPageStarted sets currentHost
                // and isBridgeAllowed compares the two.
                this.pageHost = new URL(url).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webView.loadUrl(url);
        }
        if (getIntent().getBooleanExtra("isServicePage", false)) {
            this.titleBar.setKKZFeedbackVisible(View.GONE);
        }
        this.bottomTextView = findViewById(R.id.tv_bottom_text);
        this.progressTextView = findViewById(R.id.tv_progress);
        this.bottomLayout = findViewById(R.id.rl_bottom);
        this.bottomProgressBar = findViewById(R.id.pb_bottom);
    }

    public final void initListeners() {
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Deep-link schemes are consumed here and never loaded. Any other URL resets
                // urlMonitor to 0, which is what lets the next swipe start a stay timer for
                // another page.
                if (AppUtils.openDeepLink(AsoWebViewActivity.this, url, deepLinkSchemes)) {
                    return true;
                }
                AsoWebViewActivity.this.urlMonitor = 0;
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // String.valueOf turns a missing host into the text "null". A page without a host
                // then no longer matches pageHost and the bridge refuses its calls.
                AsoWebViewActivity.this.currentHost = String.valueOf(Uri.parse(url).getHost());
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        });
        // Listens for package added or replaced broadcasts, which need the "package" data scheme
        // to match. The receiver is unregistered in onDestroy and before the reload rebuild.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addDataScheme("package");
        this.packageReceiver = new PackageInstallReceiver(this);
        registerReceiver(this.packageReceiver, intentFilter);
        // Task results from the TaskManager singleton go to the page's tb618Result. result is
        // inserted into the script text as it is, so it must already be a valid JavaScript
        // expression.
        TaskManager.getInstance(this.appContext).taskResultListener = new TaskResultListener() {
            @Override
            public void onTaskFail(String result) {
                LogUtils.log("AsoWebViewActivity", "doTaskFail", 'i');
                AsoWebViewActivity activity = AsoWebViewActivity.this;
                activity.callJs(activity.webView, "tb618Result(" + result + ")");
            }

            @Override
            public void onTaskSuccess(String result) {
                LogUtils.log("AsoWebViewActivity", "doTaskSuccess", 'i');
                AsoWebViewActivity activity = AsoWebViewActivity.this;
                activity.callJs(activity.webView, "tb618Result(" + result + ")");
            }
        };
    }

    private boolean isBridgeAllowed() {
        // Allows calls before any page has started (currentHost null). After that, the page host
        // must equal the launch host, ignoring case: "Example.com" matches "example.com".
        return this.currentHost == null || this.currentHost.equalsIgnoreCase(this.pageHost);
    }

    public final void initData() {
        this.appLinkHelper = new AppLinkHelper(this);
        // One handler serves three jobs: download progress messages (arg1 4), the once-a-second
        // foreground poll (what 1) and every delayed runnable the tasks post.
        // removeCallbacksAndMessages(null) on it stops all three at once.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // arg1 is checked first, so a progress message whose what happens to be 1 is never
                // taken for a poll tick. At 100 or above, the bar hides and apkFilePath is
                // installed.
                if (message.arg1 == 4) {
                    if (message.what >= 100) {
                        AsoWebViewActivity.this.bottomLayout.setVisibility(View.GONE);
                        AsoWebViewActivity activity = AsoWebViewActivity.this;
                        AppUtils.installApk(activity.appContext, activity.apkFilePath);
                    } else {
                        AsoWebViewActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                        AsoWebViewActivity.this.bottomProgressBar.setProgress(message.what);
                        AsoWebViewActivity.this.progressTextView.setText("当前进度：" + message.what + "%");
                    }
                    return;
                }
                if (message.what == 1) {
                    String topPackage = AppUtils.getTopPackages(AsoWebViewActivity.this.appContext)[0];
                    // An empty top package ends polling with no reschedule, so the task stays at
                    // its last status until clickTbsAd runs again.
                    if (TextUtils.isEmpty(topPackage)) {
                        return;
                    }
                    LogUtils.log("AsoWebViewActivity", "topPackage:" + topPackage + "   mPackageName:"
                            + AsoWebViewActivity.this.packageName + "  taskTime:" + AsoWebViewActivity.this.taskTime
                            + "   diongTime:" + AsoWebViewActivity.this.doingTime, 'i');
                    if (topPackage.equals(AsoWebViewActivity.this.packageName)) {
                        if (++AsoWebViewActivity.this.doingTime == 1) {
                            LogUtils.log("AsoWebViewActivity", "打开任务", 'i');
                            AsoWebViewActivity activity = AsoWebViewActivity.this;
                            ReportUtils.reportTaskEvent(activity.appContext, 5, activity.adId, activity.packageName);
                        }
                        AsoWebViewActivity activity = AsoWebViewActivity.this;
                        int taskTime = activity.taskTime;
                        int doingTime = activity.doingTime;
                        // Example: with taskTime 30, the 12th foreground tick sets remainTime to
                        // 18, and the 30th makes 30 <= 30 true, sets status 3 and returns without
                        // rescheduling, which stops polling.
                        if (taskTime <= doingTime) {
                            LogUtils.log("AsoWebViewActivity", "完成任务", 'i');
                            AsoWebViewActivity.this.taskStatus = 3;
                            return;
                        }
                        activity.taskStatus = 2;
                        activity.remainTime = taskTime - doingTime;
                    }
                    // Reached also when another app is on top, so time spent away pauses the count
                    // instead of ending it.
                    Message next = Message.obtain();
                    next.what = 1;
                    sendMessageDelayed(next, 1000L);
                }
            }
        };
        ReportUtils.requestGet("https://ad.sdk.example/api/ads/getThirdShareAppids", new ShareAppIdsCallback(getApplicationContext()));
        ThreadPool.execute(new ReportTask(this, "12"));
        Intent intent = getIntent();
        this.isH5DetailPage = intent.getBooleanExtra("isH5DetailPage", false);
        // An H5 detail page shows its task time and reward up front and resets TaskManager.
        // onResume and onBackPressed take their H5 paths based on this flag.
        if (this.isH5DetailPage) {
            this.taskTime = intent.getIntExtra("taskTime", 0);
            this.taskReward = intent.getStringExtra("taskReward");
            new TaskTimeDialog(this, this.taskTime + "", "+" + this.taskReward).show();
            TaskManager.getInstance(this).reset();
        }
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        });
        // An optional "uri" extra is parsed into appLinkInfo, which is kept for the exit dialog's
        // confirm action. The link is opened at once only if its package is installed.
        String uriText = getIntent().getStringExtra("uri");
        if (!TextUtils.isEmpty(uriText)) {
            Uri uri = Uri.parse(uriText);
            this.appLinkInfo = this.appLinkHelper.parse(uri);
            if (AppUtils.isAppInstalled(this.appContext, this.appLinkInfo.packageName)) {
                TaskManager.getInstance(this.appContext).openAppLink(this, this.appLinkInfo, 0);
            }
        }
    }

    @JavascriptInterface
    public void homePage() {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "homePage", 'i');
        this.isTimeUp = false;
        // Pending callbacks are cleared only while a reading task runs, dropping a stay timer that
        // has not fired yet.
        if (this.isNewsTaskRunning) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.isNewsTaskRunning = false;
        // View changes are posted to the UI thread because bridge calls do not have to arrive on
        // it. Removing the touch listener stops swipe counting for good.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = AsoWebViewActivity.this.webView;
                if (webView != null) {
                    webView.setOnTouchListener(null);
                }
                TextView textView = AsoWebViewActivity.this.bottomTextView;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void isGuideClickPage(String isGuide) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "webkit isGuide:" + isGuide, 'i');
        // Only the exact string "1" counts. While set, the next back press closes the guide
        // through closeClickGuide instead of navigating.
        this.isGuideClick = "1".equals(isGuide);
    }

    @Override
    public void onBackPressed() {
        LogUtils.log("AsoWebViewActivity", "isGuideClickPage:" + this.isGuideClick + "  taskStatus:" + this.taskStatus
                + "   remainTime: " + this.remainTime + "   isDoingJiaShengTask:" + this.isDoingJiaShengTask, 'i');
        if (this.taskType == 4) {
            // H5 detail page: go back in history if possible; otherwise finish directly once the
            // reward was shown, or else ask first. Confirm opens the linked app if installed and
            // cancel finishes.
            if (this.isH5DetailPage) {
                WebView webView = this.webView;
                if (webView != null && webView.canGoBack()) {
                    this.webView.goBack();
                } else if (this.isRewardShown) {
                    super.onBackPressed();
                } else {
                    new ExitConfirmDialog(this, new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            AsoWebViewActivity activity = AsoWebViewActivity.this;
                            AppLinkInfo info = activity.appLinkInfo;
                            if (info != null && AppUtils.isAppInstalled(activity.hostActivity, info.packageName)) {
                                AppUtils.launchApp(activity.hostActivity, activity.appLinkInfo.packageName);
                            }
                        }

                        @Override
                        public void onCancel() {
                            AsoWebViewActivity.this.hostActivity.finish();
                        }
                    }).show();
                }
            } else {
                WebView webView = this.webView;
                if (webView != null && webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    super.onBackPressed();
                }
                // Runs after goBack too, so each back press on a non-H5 type-4 page hides the
                // download progress bar.
                this.bottomLayout.setVisibility(View.GONE);
            }
        } else {
            try {
                // Checks in priority order, each ending the press: one-shot finish, closing the
                // guide, reload rebuild, finish after a reload, history back, one-shot
                // newsPagePreClose, and finally finishing.
                if (this.finishOnBack) {
                    this.finishOnBack = false;
                    super.onBackPressed();
                    return;
                }
                if (this.isGuideClick) {
                    callJs(this.webView, "closeClickGuide()");
                    this.isGuideClick = false;
                    return;
                }
                // Does not end the press: it only arranges for the next pageInitFinish to send
                // taskStatus and remainTime, then continues with the checks below.
                if (this.isDoingJiaShengTask) {
                    this.isDoingJiaShengTask = false;
                    this.needHandlePopStatus = true;
                }
                // The receiver is unregistered before initListeners registers a new one, so only
                // one registration exists after the rebuild.
                if (this.needReload && this.webView != null) {
                    this.webView.clearHistory();
                    this.webView.destroy();
                    unregisterReceiver(this.packageReceiver);
                    initViews();
                    initListeners();
                    this.needReload = false;
                    this.isReloaded = true;
                    return;
                }
                if (this.isReloaded) {
                    super.onBackPressed();
                    return;
                }
                if (this.webView != null && this.webView.canGoBack()) {
                    this.webView.goBack();
                } else if (this.isFromFragment) {
                    callJs(this.webView, "newsPagePreClose()");
                    this.isFromFragment = false;
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only type-4 pages reset TaskManager, matching initData's reset for H5 detail pages.
        if (this.taskType == 4) {
            TaskManager.getInstance(this).reset();
        }
        try {
            // The view is detached from its parent and its script is disabled before destroy. The
            // whole teardown is in one try, so a failure at any step skips the rest, including
            // unregistering the receiver.
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
            this.handler.removeCallbacksAndMessages(null);
            unregisterReceiver(this.packageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the page to refresh, then works out which host is showing; an
        // unreadable URL counts as an empty host.
        callJs(this.webView, "refreshPage()");
        String host;
        try {
            host = new URL(this.webView.getUrl()).getHost();
        } catch (Exception e) {
            e.printStackTrace();
            host = "";
        }
        // Returning to a page on the launch host ends the app-launch task and queues its status
        // for the next pageInitFinish.
        if (this.isDoingJiaShengTask && host.equals(this.pageHost)) {
            this.isDoingJiaShengTask = false;
            this.needHandlePopStatus = true;
        }
        if (!this.isH5DetailPage) {
            AppInfo appInfo = AppInfoHolder.appInfo;
            try {
                LogUtils.log("AsoWebViewActivity", "appInfo:" + new Gson().toJson(appInfo), 'i');
                // A successful result is consumed once: the holder gets a fresh AppInfo before the
                // page is told through receiveCPASuc, so later resumes do not repeat it.
                if (appInfo != null && appInfo.isSuccess) {
                    AppInfoHolder.setAppInfo(new AppInfo());
                    callJs(this.webView, "receiveCPASuc(" + new Gson().toJson(appInfo) + ")");
                    if (this.appLinkHelper != null) {
                        this.appLinkHelper.onTaskComplete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppInfo appInfo = AppInfoHolder.appInfo;
            if (appInfo != null && appInfo.isSuccess) {
                String rewardText = appInfo.rewardText;
                // Strips the unit from the reward text for the dialog. For example, rewardText
                // "50pts" with unit "pts" shows "+50" followed by "pts".
                String reward = !TextUtils.isEmpty(rewardText) && rewardText.contains(appInfo.rewardUnit)
                        ? rewardText.replace(appInfo.rewardUnit, "") : rewardText;
                this.isRewardShown = true;
                new RewardDialog(this, "+" + reward, appInfo.rewardUnit).show(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        AsoWebViewActivity.this.hostActivity.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void openDownloadPage(String packageName, String priceText, String hint, String type) {
        if (!isBridgeAllowed()) {
            return;
        }
        // The four-argument form always uses mode 1; the five-argument form below passes the
        // page's mode. The mode comes back to the page in receiveAppActivateComplete.
        this.downloadPageMode = 1;
        LogUtils.log("AsoWebViewActivity", "openDownloadPage22:" + this.downloadPageMode, 'i');
        showDownloadDialog(packageName, priceText, hint, type);
    }

    @JavascriptInterface
    public void openOutsideTask(String url, String taskId, int pageNum, int needScroll, int time, String price, int urlMonitor, String title) {
        if (!isBridgeAllowed()) {
            return;
        }
        // time is in seconds. pageNum sets both counters, and price + "" turns a null price into
        // the text "null" before the amount and unit are split out.
        int stayTime = time * 1000;
        LogUtils.log("AsoWebViewActivity", "openOutsideTask:" + url + "  taskId:" + taskId + "   pageNum:" + pageNum
                + "   needScroll:" + needScroll + "  stayTime:" + stayTime + "   price2:" + price + "  url_monito:"
                + urlMonitor + "  title:" + title, 'i');
        this.isNewsTaskRunning = true;
        this.isMove = false;
        this.isTimeUp = false;
        this.taskId = taskId;
        this.newsPageNum = pageNum;
        this.totalPageNum = pageNum;
        this.isNeedScroll = needScroll == 1;
        this.stayTime = stayTime;
        this.price = price + "";
        this.newsTitle = title;
        this.rewardAmount = AppUtils.extractNumber(this.price);
        this.rewardUnit = this.price.replace(this.rewardAmount, "");
        this.urlMonitor = urlMonitor;
        this.isTiming = false;
        // Shows the bottom bar after one second, starting at "0/pageNum" read, or just the title
        // when pageNum is 0 or less.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsoWebViewActivity activity = AsoWebViewActivity.this;
                activity.bottomTextView.setVisibility(View.VISIBLE);
                if (activity.totalPageNum > 0) {
                    String text = activity.newsTitle + "，已阅读<big>" + (activity.totalPageNum - activity.newsPageNum)
                            + "/" + activity.totalPageNum + "</big>篇，加油！";
                    activity.bottomTextView.setText(Html.fromHtml(text));
                } else {
                    activity.bottomTextView.setText(activity.newsTitle);
                }
            }
        }, 1000L);
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    // A swipe is an ACTION_UP more than 100 pixels vertically from the last
                    // ACTION_DOWN. Returning false leaves the event to the web view, so scrolling
                    // still works.
                    if (action == MotionEvent.ACTION_UP && Math.abs(event.getY() - AsoWebViewActivity.this.touchDownY) > 100.0F) {
                        if (AsoWebViewActivity.this.pageProgress < 100) {
                            Log.i("AsoWebViewActivity", "页面未加载完毕，滑动事件不处理");
                            return false;
                        }
                        LogUtils.debug("AsoWebViewActivity", "页面滑动了isNeedScroll:" + AsoWebViewActivity.this.isNeedScroll
                                + "  isMove: " + AsoWebViewActivity.this.isMove + "   isTimeUp:"
                                + AsoWebViewActivity.this.isTimeUp + "   newsPageNum:" + AsoWebViewActivity.this.newsPageNum);
                        // Touch events already arrive on the UI thread, so runOnUiThread runs this
                        // block at once, before isMove is set below. The swipe that starts the
                        // timer therefore counts as movement when it fires.
                        AsoWebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AsoWebViewActivity activity = AsoWebViewActivity.this;
                                if (!activity.isNewsTaskRunning) {
                                    LogUtils.log("AsoWebViewActivity", "任务已结束", 'i');
                                    return;
                                }
                                // A timer starts only when urlMonitor is 0 and none is running, so
                                // more swipes during stayTime neither stack timers nor count extra
                                // pages.
                                if (activity.urlMonitor == 0 && !activity.isTiming) {
                                    LogUtils.log("AsoWebViewActivity", "页面滑动了,启动计时", 'i');
                                    activity.isTiming = true;
                                    activity.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AsoWebViewActivity current = AsoWebViewActivity.this;
                                            current.isTimeUp = true;
                                            current.isTiming = false;
                                            LogUtils.log("AsoWebViewActivity", "停留时间到isNeedScroll:" + current.isNeedScroll
                                                    + "  isMove: " + current.isMove + "   isTimeUp:" + current.isTimeUp
                                                    + "   newsPageNum:" + current.newsPageNum, 'i');
                                            if (!current.isNeedScroll) {
                                                // Without the scroll requirement, each timer counts
                                                // a page. Example with pageNum 3: the first timer
                                                // leaves 2 and shows "1/3", the second leaves 1 and
                                                // shows "2/3", and the third reaches 0 with
                                                // urlMonitor 0 and grants the reward.
                                                if (--current.newsPageNum > 0 || current.urlMonitor != 0) {
                                                    if (current.totalPageNum > 0) {
                                                        AsoWebViewActivity.showReadingProgress(current);
                                                    } else {
                                                        LogUtils.log("AsoWebViewActivity", "链接未变化", 'e');
                                                    }
                                                } else {
                                                    AsoWebViewActivity.showRewardReceived(current);
                                                }
                                            } else if (current.isMove) {
                                                if (--current.newsPageNum > 0 || current.urlMonitor != 0) {
                                                    if (current.totalPageNum > 0) {
                                                        AsoWebViewActivity.showReadingProgress(current);
                                                    } else {
                                                        LogUtils.log("AsoWebViewActivity", "链接未变化", 'e');
                                                    }
                                                } else {
                                                    AsoWebViewActivity.showRewardReceived(current);
                                                }
                                            }
                                            // Locks further timers until shouldOverrideUrlLoading
                                            // sees a new navigation. A task with totalPageNum 0 or
                                            // less never locks and is rewarded on its first timer.
                                            if (current.totalPageNum > 0) {
                                                current.urlMonitor = 1;
                                            }
                                        }
                                    }, activity.stayTime);
                                }
                            }
                        });
                        AsoWebViewActivity.this.isMove = true;
                    }
                } else {
                    AsoWebViewActivity.this.touchDownY = event.getY();
                    AsoWebViewActivity.this.isTouched = true;
                }
                return false;
            }
        });
    }

    @JavascriptInterface
    public void openUrl() {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "openUrl:", 'i');
        // Only marks the page as a download page, so the next pageInitFinish sends
        // receiveAppActivateComplete with the current mode and install status.
        this.isDownloadPage = true;
    }

    @JavascriptInterface
    public void pageInitFinish() {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "pageInitFinish:" + this.needHandlePopStatus + "   isActived:" + this.isActivated
                + "  isDownloadPage:" + this.isDownloadPage, 'e');
        if (this.needHandlePopStatus) {
            this.needHandlePopStatus = false;
            // handlePopStatus receives status and remaining seconds, for example
            // "handlePopStatus(2,18)" when 18 of 30 seconds are left.
            callJs(this.webView, "handlePopStatus(" + this.taskStatus + "," + this.remainTime + ")");
        }
        if (this.isDownloadPage) {
            if (this.isActivated) {
                // Status sent is 1 when activated, otherwise 2 if the package was installed when
                // the download dialog was prepared, else 0. The flag is cleared so the report
                // happens once per request.
                callJs(this.webView, "receiveAppActivateComplete(" + this.downloadPageMode + ",1)");
            } else {
                callJs(this.webView, "receiveAppActivateComplete(" + this.downloadPageMode + "," + (this.isAppInstalled ? 2 : 0) + ")");
            }
            this.isDownloadPage = false;
        }
        if (this.isBaiduJsTask) {
            LogUtils.log("AsoWebViewActivity", "js计时取消", 'i');
            // removeCallbacksAndMessages(null) also drops the foreground poll, pending dialogs and
            // reading timers posted on this handler, not just the delay from baiduJsUrl.
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (this.isBaiduJsTaskDone) {
                callJs(this.webView, "finishBaiduJsTask()");
                this.isBaiduJsTask = false;
                this.isBaiduJsTaskDone = false;
            }
        }
    }

    @JavascriptInterface
    public void taskDetailShow(String id, String from, String packageName, String isSignType) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "taskDetailShow  id:" + id + "   from:" + from + "   packageName:" + packageName
                + "   isSignType:" + isSignType, 'i');
        // Sends two reports for the same task, differing only in the second argument ("0" then
        // "1"). isSignType "1" maps to 1 and anything else, including null, to 0.
        ThreadPool.execute(new ReportTask(this.appContext, id, "0", from, packageName, "1".equals(isSignType) ? 1 : 0));
        ThreadPool.execute(new ReportTask(this.appContext, id, "1", from, packageName, "1".equals(isSignType) ? 1 : 0));
    }

    @JavascriptInterface
    public void tb618Status() {
        if (!isBridgeAllowed()) {
            return;
        }
        AppInfo appInfo = AppInfoHolder.appInfo;
        // Gson writes a null holder value as null, so the page always gets a tb618Result call.
        callJs(this.webView, "tb618Result(" + new Gson().toJson(appInfo) + ")");
    }

    @JavascriptInterface
    public void openDownloadPage(String packageName, String priceText, String hint, String type, int mode) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtils.log("AsoWebViewActivity", "openDownloadPage:" + mode, 'i');
        this.downloadPageMode = mode;
        showDownloadDialog(packageName, priceText, hint, type);
    }

    /**
     * Used by clickTaskItem to open task URLs in a new instance. The extras set here are the ones
     * initViews and initData read back.
     */
    public static void launch(Activity activity, String url, String title, int taskType, boolean isFromFragment) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra("mdtec_activity_url", url);
        intent.putExtra("mdtec_activity_title", title);
        intent.putExtra("taskType", taskType);
        intent.putExtra("isFromFragment", isFromFragment);
        activity.startActivity(intent);
    }

    public static void launchServicePage(Context context, String url, String title, boolean isServicePage) {
        Intent intent = new Intent(context, AsoWebViewActivity.class);
        intent.putExtra("mdtec_activity_url", url);
        intent.putExtra("mdtec_activity_title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isServicePage", isServicePage);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void addDeepLinkList(String schemes) {
        if (!isBridgeAllowed()) {
            return;
        }
        try {
            String[] split = schemes.split(",");
            ArrayList<String> list = new ArrayList<>();
            int i = 0;
            for (int j = 0; j < deepLinkSchemes.length; j++) {
                list.add(deepLinkSchemes[j]);
            }
            for (; i < split.length; i++) {
                list.add(split[i]);
            }
            deepLinkSchemes = list.toArray(new String[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same setup as openOutsideTask but reads the task from the intent extras that
     * openYyzOutsideTask puts there. It must run after initData has created the handler and
     * initViews has found bottomTextView.
     */
    public final void initOutsideTask() {
        Intent intent = getIntent();
        this.isNewsTaskRunning = true;
        this.isMove = false;
        this.isTimeUp = false;
        this.taskId = intent.getStringExtra("taskId");
        this.newsPageNum = intent.getIntExtra("pageNum", 0);
        this.totalPageNum = intent.getIntExtra("pageNum", 0);
        this.isNeedScroll = intent.getIntExtra("needScroll", 0) == 1;
        // Missing extras give 0 seconds and 0 pages. A 0 ms timer fires right after the first
        // swipe, and with pageNum 0 that swipe earns the reward.
        this.stayTime = intent.getIntExtra("time", 0) * 1000;
        this.price = "" + intent.getStringExtra("price2");
        this.newsTitle = intent.getStringExtra("title");
        String amount = AppUtils.extractNumber(this.price);
        this.rewardAmount = amount;
        this.rewardUnit = this.price.replace(amount, "");
        this.urlMonitor = intent.getIntExtra("url_monito", 0);
        this.isTiming = false;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsoWebViewActivity activity = AsoWebViewActivity.this;
                activity.bottomTextView.setVisibility(View.VISIBLE);
                if (activity.totalPageNum > 0) {
                    String text = activity.newsTitle + "，已阅读<big>" + (activity.totalPageNum - activity.newsPageNum)
                            + "/" + activity.totalPageNum + "</big>篇，加油！";
                    activity.bottomTextView.setText(Html.fromHtml(text));
                } else {
                    activity.bottomTextView.setText(activity.newsTitle);
                }
            }
        }, 1000L);
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP && Math.abs(event.getY() - AsoWebViewActivity.this.touchDownY) > 100.0F) {
                        if (AsoWebViewActivity.this.pageProgress < 100) {
                            Log.i("AsoWebViewActivity", "页面未加载完毕，滑动事件不处理");
                            return false;
                        }
                        LogUtils.debug("AsoWebViewActivity", "页面滑动了isNeedScroll:" + AsoWebViewActivity.this.isNeedScroll
                                + "  isMove: " + AsoWebViewActivity.this.isMove + "   isTimeUp:"
                                + AsoWebViewActivity.this.isTimeUp + "   newsPageNum:" + AsoWebViewActivity.this.newsPageNum);
                        AsoWebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AsoWebViewActivity activity = AsoWebViewActivity.this;
                                if (!activity.isNewsTaskRunning) {
                                    LogUtils.log("AsoWebViewActivity", "任务已结束", 'i');
                                    return;
                                }
                                if (activity.urlMonitor == 0 && !activity.isTiming) {
                                    LogUtils.log("AsoWebViewActivity", "页面滑动了,启动计时", 'i');
                                    activity.isTiming = true;
                                    activity.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AsoWebViewActivity current = AsoWebViewActivity.this;
                                            current.isTimeUp = true;
                                            current.isTiming = false;
                                            LogUtils.log("AsoWebViewActivity", "停留时间到isNeedScroll:" + current.isNeedScroll
                                                    + "  isMove: " + current.isMove + "   isTimeUp:" + current.isTimeUp
                                                    + "   newsPageNum:" + current.newsPageNum, 'i');
                                            if (!current.isNeedScroll) {
                                                if (--current.newsPageNum > 0 || current.urlMonitor != 0) {
                                                    if (current.totalPageNum > 0) {
                                                        AsoWebViewActivity.showReadingProgress(current);
                                                    } else {
                                                        LogUtils.log("AsoWebViewActivity", "链接未变化", 'e');
                                                    }
                                                } else {
                                                    AsoWebViewActivity.showRewardReceived(current);
                                                }
                                            } else if (current.isMove) {
                                                if (--current.newsPageNum > 0 || current.urlMonitor != 0) {
                                                    if (current.totalPageNum > 0) {
                                                        AsoWebViewActivity.showReadingProgress(current);
                                                    } else {
                                                        LogUtils.log("AsoWebViewActivity", "链接未变化", 'e');
                                                    }
                                                } else {
                                                    AsoWebViewActivity.showRewardReceived(current);
                                                }
                                            }
                                            if (current.totalPageNum > 0) {
                                                current.urlMonitor = 1;
                                            }
                                        }
                                    }, activity.stayTime);
                                }
                            }
                        });
                        AsoWebViewActivity.this.isMove = true;
                    }
                } else {
                    AsoWebViewActivity.this.touchDownY = event.getY();
                    AsoWebViewActivity.this.isTouched = true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // appContext and hostActivity must be set before initViews, which passes appContext to the
        // network check. initData then needs the views and initListeners the web view.
        this.appContext = getApplicationContext();
        this.hostActivity = this;
        initViews();
        initData();
        initListeners();
        // Progress feeds pageProgress, which gates swipe counting, and shows the top bar only
        // while loading.
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                AsoWebViewActivity.this.pageProgress = progress;
                AsoWebViewActivity.this.progressBar.setProgress(progress);
                AsoWebViewActivity.this.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        Intent intent = getIntent();
        // Two intent routes can start a reading task: the "openOutsideTask" extra goes through the
        // bridge method and its host check, while "isOutsideTask" calls initOutsideTask directly.
        if (intent.getBooleanExtra("openOutsideTask", false)) {
            openOutsideTask(intent.getStringExtra("url"), intent.getStringExtra("taskId"),
                    intent.getIntExtra("pageNum", 0), intent.getIntExtra("needScroll", 0),
                    intent.getIntExtra("time", 0), intent.getStringExtra("price2"), intent.getIntExtra("url_monito", 0),
                    intent.getStringExtra("title"));
        }
        if (getIntent().getBooleanExtra("isOutsideTask", false)) {
            initOutsideTask();
        }
    }

    @JavascriptInterface
    public void openYyzOutsideTask(String url, String taskId, int pageNum, int needScroll, int time, String price, int urlMonitor, String title) {
        if (!isBridgeAllowed()) {
            return;
        }
        // Opens the task in a new instance rather than this page. taskType -1 sends its back
        // presses through the non-4 branch, and the isOutsideTask extra makes its onCreate run
        // initOutsideTask with the values copied below.
        Intent intent = new Intent(this, AsoWebViewActivity.class);
        intent.putExtra("mdtec_activity_url", url);
        intent.putExtra("mdtec_activity_title", title);
        intent.putExtra("taskType", -1);
        intent.putExtra("isFromFragment", this.isFromFragment);
        intent.putExtra("isOutsideTask", true);
        intent.putExtra("taskId", taskId);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("needScroll", needScroll);
        intent.putExtra("time", time);
        intent.putExtra("price2", price);
        intent.putExtra("url_monito", urlMonitor);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
