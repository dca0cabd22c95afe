/*
 * Hosts one of four task web pages in a web view and lets the page's script call back into native
 * code through a bridge object named midong. onCreateView reads pageType from the arguments.
 * initViews then builds that page's signed URL from stored preferences and loads it.
 * setupWebListeners installs the deep-link and host-tracking client and, except for page type 4, a
 * package-change receiver. Every bridge method first checks that the current page host matches
 * webHost, then updates shared fields such as taskStatus, remainTime, isDownloadPage and the
 * reward texts, which pageInitFinish later reports back to the page through runJavascript.
 */
package com.drabevia.sdk.mduisdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.R;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import internal.lib.device.web.util.DeviceUtil;
import internal.module.app.core.ReportTask;
import internal.module.app.core.TaskExecutor;
import internal.module.app.core.TipDialog;
import internal.module.app.core.WebViewHelper;
import internal.module.app.core.dialog.GuideDialog;
import internal.module.app.core.params.ParamsBuilder;
import internal.module.app.core.support.PackageChangeReceiver;
import internal.module.app.core.support.TaskHandler;
import internal.module.app.core.util.AppUtil;
import internal.module.app.core.util.EncodeUtil;
import internal.module.app.core.util.HexUtil;
import internal.module.app.core.util.HttpUtil;
import internal.module.app.core.util.LogUtil;
import internal.module.app.core.util.PrefsManager;
import internal.module.app.core.util.ShareAppIdsCallback;
import internal.module.app.core.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class CommonTaskFragment extends Fragment {

    public View rootView;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Selects the page: 1, 2, 3 or 4 pick a URL recipe in initViews and a launch title in
     * clickTaskItem. Any other value loads an empty URL.
     */
    public int pageType;

    public Activity activity;
    public TextView bottomText;
    public TextView tvProgress;
    public RelativeLayout rlBottom;
    public ImageView ivRefresh;
    public ProgressBar pbBottom;
    public WebViewHelper webHelper;
    // 是否为下载页
    public boolean isDownloadPage;
    /**
     * Task state reported by handlePopStatus; clickTbsAd resets it to 0 and sets it to 1 when the
     * target app is already installed.
     */
    public int taskStatus;
    // 需要弹出任务状态
    public boolean needPopStatus;
    public Handler handler;
    public int doingTime;
    public String packageName;
    public int taskTime;
    /**
     * Seconds left on the current task. clickTbsAd only refills it when it has run down to zero or
     * below.
     */
    public int remainTime;
    // 是否正在做加升任务
    public boolean isDoingJiaShengTask;
    public boolean isTaskFinished;
    public boolean isAppInstalled, isAppActivated;
    public boolean isUserVisible;
    public String pendingText;
    public GuideDialog guideDialog;
    public String downloadReward, activateReward, openReward, hint, extraText;
    public String downloadType;
    /**
     * Mode echoed back in receiveAppActivateComplete. The five-argument openDownloadPage sets it,
     * and the four-argument one resets it to 1.
     */
    public int downloadPageMode = 1;
    public boolean isGuideClick;
    public boolean homeTimerPending;
    /**
     * Host of the URL built in initViews. Stays null when the URL is empty or malformed, or when
     * the network check skipped loading.
     */
    public String webHost;
    /** Host of the page the web view shows, reported on the UI thread; the bridge answers it only on webHost. */
    public volatile String currentHost;
    public boolean isBaiduJsRunning;
    public boolean isBaiduJsFinish;
    public BroadcastReceiver packageReceiver;

    /**
     * Static, so prefixes added by addDeepLinkList persist across every instance of this fragment
     * for the life of the process.
     */
    public static String[] deepLinkSchemes = new String[]{"weixin://", "pinduoduo://", "openapp.jdmoble://", "taobao://", "market://", "alipay://"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);
        Bundle args = getArguments();
        // Requires arguments carrying pageType; getArguments returning null would throw here
        // before any view is set up.
        pageType = args.getInt("pageType");
        activity = getActivity();
        // Must run before setupWebListeners, which needs the web view and activity that initViews
        // and the line above assign.
        initViews(rootView);
        handler = new TaskHandler(this);
        if (pageType == 3) {
            Context context = getContext();
            HttpUtil.request("https://ad.taskhost.example/api/ads/getThirdShareAppids", new ShareAppIdsCallback(context));
        }
        setupWebListeners();
        if (pageType == 4) {
            TaskExecutor.execute(new ReportTask(getContext(), "12"));
        }
        // Set after initViews, so it updates whichever bar the progressBar field holds at call
        // time, which is the bar initViews looks up last.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // Can be called before onCreateView; runJavascript then sees a null webView and does
        // nothing.
        runJavascript(webView, "refreshPage()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("CommonTaskFragment", "CommonTakFragment onResume", 'i');
        runJavascript(webView, "refreshPage()");
        runJavascript(webView, "pageShow()");
        String host = "";
        try {
            // getUrl can be null, and new URL(null) throws MalformedURLException, so host stays
            // empty and the check below fails.
            URL url = new URL(webView.getUrl());
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // 返回到该host上时，才可以弹加升任务状态
        if (isDoingJiaShengTask && host.equals(webHost)) {
            //需要跳出提示框（加升任务）
            isDoingJiaShengTask = false;
            needPopStatus = true;
        }
        if (pageType == 2) {
            if (DeviceUtil.isNetworkAvailable(getContext())) {
                ivRefresh.setVisibility(View.GONE);
            } else {
                ivRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from its parent before destroying it, so the layout never holds a
        // destroyed web view.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        // Drops pending delayed work, such as the one-second download dialog or the timer started
        // by baiduJsUrl, so none of it runs after destruction.
        handler.removeCallbacksAndMessages(null);
        try {
            // Wrapped in a catch because packageReceiver is null for page type 4 and may already
            // be unregistered.
            activity.unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides onCreateView, onBackPressed calls this again to rebind a freshly created web view
     * found by the same id, re-adding the bridge and reloading the page URL.
     */
    public final void initViews(View rootView) {
        webHelper = new WebViewHelper();
        webView = rootView.findViewById(R.id.webview);
        webView.addJavascriptInterface(this, "midong");
        Bundle bundle = new Bundle();
        bundle.putBoolean("require", false); // 是否需要用户手势播放视频，默认请置false
        // The web view extension may be unavailable, in which case the failure is ignored and the
        // default playback setting stays.
        try {
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoPlaybackRequiresUserGesture", bundle);
        } catch (Exception e) {
        }
        progressBar = rootView.findViewById(R.id.progressBar1);
        String url;
        // On an abnormal network only a dialog is shown: no URL is loaded and webHost keeps its
        // previous value.
        if (DeviceUtil.isNetworkAbnormal(activity)) {
            new TipDialog(getActivity(), "注意", "系统检测到您的网络环境异常，为保证你的账号安全，请更换其他网络试试！", null).show();
        } else {
            if (pageType == 3) {
                // 微信任务页
                Activity context = activity;
                SharedPreferences sharedPreferences = PrefsManager.getInstance(context).preferences;
                String baseUrl = "";
                if (sharedPreferences != null) {
                    baseUrl = sharedPreferences.getString("minih5_url", "");
                }
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = "http://minih5.taskhost.example/#/?api_host=http://ad.taskhost.example/api/&";
                }
                StringBuilder paramsBuilder = new StringBuilder();
                SharedPreferences sharedPreferences2 = PrefsManager.getInstance(context).preferences;
                String appId = "";
                if (sharedPreferences2 != null) {
                    appId = sharedPreferences2.getString("app_id", "");
                }
                SharedPreferences sharedPreferences3 = PrefsManager.getInstance(context).preferences;
                String userId = "";
                if (sharedPreferences3 != null) {
                    userId = sharedPreferences3.getString("user_id", "");
                }
                SharedPreferences sharedPreferences4 = PrefsManager.getInstance(context).preferences;
                String appKey = "";
                if (sharedPreferences4 != null) {
                    appKey = sharedPreferences4.getString("app_key", "");
                }
                paramsBuilder.append(ParamsBuilder.build(context, appId, userId));
                // Signature input is the built parameter string followed by the stored app key.
                // Its MD5 digest becomes lowercase hex for the sign parameter.
                String sign = ParamsBuilder.build(context, appId, userId) + appKey;
                String signHex = null;
                if (sign != null && sign != "") {
                    try {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        byte[] digest = instance.digest(sign.getBytes());
                        signHex = HexUtil.toHex(digest);
                        signHex = signHex.toLowerCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                paramsBuilder.append("&sign=").append(signHex);
                paramsBuilder.append("&sdkversion=").append("3.1.0.2");
                baseUrl = baseUrl + "&" + paramsBuilder.toString();
                LogUtil.log("UrlConstant", "WeChat:" + EncodeUtil.encode(baseUrl), 'd');
                // The isFragment flag is appended after logging, so the log line omits it.
                baseUrl += "&isFragment=1";
                url = baseUrl;

            } else if (pageType == 1) {
                // 看看赚任务页
                Activity context = activity;
                SharedPreferences sharedPreferences = PrefsManager.getInstance(context).preferences;
                String baseUrl = "";
                if (sharedPreferences != null) {
                    baseUrl = sharedPreferences.getString("newsh5_url", "");
                }
                if (TextUtils.isEmpty(baseUrl)) {
                    // With no configured URL the toast is shown, but the method still goes on and
                    // loads whatever the appended parameters produce.
                    ToastUtil.show(context, "看看赚任务未配置");
                }
                url = baseUrl;
                SharedPreferences sharedPreferences2 = PrefsManager.getInstance(context).preferences;
                String appId = "";
                if (sharedPreferences2 != null) {
                    appId = sharedPreferences2.getString("app_id", "");
                }
                SharedPreferences sharedPreferences3 = PrefsManager.getInstance(context).preferences;
                String userId = "";
                if (sharedPreferences3 != null) {
                    userId = sharedPreferences3.getString("user_id", "");
                }
                // Pages 1, 2 and 4 sign differently from page 3: EncodeUtil output of the
                // parameters is URL-encoded, and no app key or digest is involved.
                String urlEncodedSign = URLEncoder.encode(EncodeUtil.encode(ParamsBuilder.build(context, appId, userId)));
                String token = "";
                SharedPreferences sharedPreferences4 = PrefsManager.getInstance(context).preferences;
                if (sharedPreferences4 != null) {
                    token = sharedPreferences4.getString("token", "");
                }
                StringBuilder builder = new StringBuilder();
                builder.append(url);
                builder.append("&sign=").append(urlEncodedSign);
                builder.append("&token=").append(token);
                builder.append("&cid=").append(appId);
                builder.append("&imei=").append(DeviceUtil.getImei(context));
                builder.append("&cuid=").append(userId);
                builder.append("&sdkversion=").append("3.1.0.2");
                url = builder.toString();

                LogUtil.log("UrlConstant", "News:" + EncodeUtil.encode(url), 'd');
                url = url + "&isFragment=1";
            } else if (pageType == 2) {
                // 小说任务页
                url = "";
                Activity context = activity;
                SharedPreferences sharedPreferences = PrefsManager.getInstance(context).preferences;
                if (sharedPreferences != null) {
                    url = sharedPreferences.getString("novel_url", "");
                }
                String baseUrl = url;
                if (TextUtils.isEmpty(baseUrl)) {
                    ToastUtil.show(context, "小说任务未配置");
                }
                SharedPreferences sharedPreferences2 = PrefsManager.getInstance(context).preferences;
                String appId = "";
                if (sharedPreferences2 != null) {
                    appId = sharedPreferences2.getString("app_id", "");
                }
                SharedPreferences sharedPreferences3 = PrefsManager.getInstance(context).preferences;
                String userId = "";
                if (sharedPreferences3 != null) {
                    userId = sharedPreferences3.getString("user_id", "");
                }
                String urlEncodedSign = URLEncoder.encode(EncodeUtil.encode(ParamsBuilder.build(context, appId, userId)));
                String token = "";
                SharedPreferences sharedPreferences4 = PrefsManager.getInstance(context).preferences;
                if (sharedPreferences4 != null) {
                    token = sharedPreferences4.getString("token", "");
                }
                StringBuilder builder = new StringBuilder();
                builder.append(baseUrl);
                builder.append("&sign=").append(urlEncodedSign);
                builder.append("&token=").append(token);
                builder.append("&cid=").append(appId);
                builder.append("&imei=").append(DeviceUtil.getDeviceId(context));
                builder.append("&cuid=").append(userId);
                builder.append("&sdkversion=").append("3.1.0.2");
                builder.append("&isX5Success=").append(0);
                baseUrl = builder.toString();
                LogUtil.log("UrlConstant", "Novel:" + EncodeUtil.encode(baseUrl), 'd');
                // Every app id except "419" gets the isFragment flag on this page.
                if (!"419".equals(appId)) {
                    baseUrl += "&isFragment=1";
                }
                url = baseUrl;
            } else if (pageType == 4) {
                // CPA任务页
                Activity context = activity;
                SharedPreferences sharedPreferences = PrefsManager.getInstance(context).preferences;
                String baseUrl = "";
                if (sharedPreferences != null) {
                    baseUrl = sharedPreferences.getString("cpah5_url", "");
                }
                SharedPreferences sharedPreferences2 = PrefsManager.getInstance(context).preferences;
                String appId = "";
                if (sharedPreferences2 != null) {
                    appId = sharedPreferences2.getString("app_id", "");
                }
                SharedPreferences sharedPreferences3 = PrefsManager.getInstance(context).preferences;
                String userId = "";
                if (sharedPreferences3 != null) {
                    userId = sharedPreferences3.getString("user_id", "");
                }
                String urlEncodedSign = URLEncoder.encode(EncodeUtil.encode(ParamsBuilder.build(context, appId, userId)));
                String token = "";
                SharedPreferences sharedPreferences4 = PrefsManager.getInstance(context).preferences;
                if (sharedPreferences4 != null) {
                    token = sharedPreferences4.getString("token", "");
                }
                StringBuilder builder = new StringBuilder();
                builder.append(baseUrl);
                builder.append("&sign=").append(urlEncodedSign);
                builder.append("&token=").append(token);
                builder.append("&cid=").append(appId);
                builder.append("&imei=").append(DeviceUtil.getDeviceId(context));
                builder.append("&cuid=").append(userId);
                builder.append("&sdkversion=").append("3.1.0.2");
                baseUrl = builder.toString();
                LogUtil.log("UrlConstant", "Cpa:" + EncodeUtil.encode(baseUrl), 'd');
                url = baseUrl + "&isFragment=1";
            } else {
                url = "";
            }
            // 不输出签名和token
            int signStart = url.indexOf("&sign=");
            // Example: "h/?a=1&sign=x&token=t" logs as "h/?a=1". The sign and every parameter
            // after it are cut before logging.
            LogUtil.logMessage("CommonTaskFragment", "AsoWeb url:" + (signStart < 0 ? url : url.substring(0, signStart)));
            try {
                // An empty URL from the fallback branch throws here, so webHost stays unchanged
                // and isBridgeAllowed rejects calls once a page reports a host.
                webHost = new URL(url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            webView.loadUrl(url);
        }
        // webHelper receives the bar found as progressBar1. The field is then reassigned to a
        // different bar from the layout.
        webHelper.setup(webView, progressBar);
        bottomText = rootView.findViewById(R.id.tv_bottom_text);
        progressBar = rootView.findViewById(R.id.progressbar);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        rlBottom = rootView.findViewById(R.id.rl_bottom);
        ivRefresh = rootView.findViewById(R.id.iv_refresh);
        // Page types 1 and 2 start with the refresh button shown. onResume later toggles it on
        // page 2 by network state.
        if (pageType == 1 || pageType == 2) {
            ivRefresh.setVisibility(View.VISIBLE);
        }
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        pbBottom = rootView.findViewById(R.id.pb_bottom);
    }

    /**
     * 检测应用是否已安装的回调函数
     *
     * @param packageName 包名
     */
    @JavascriptInterface
    public void checkAppInstalled(String packageName) {
        // Each bridge method starts with this guard and silently ignores calls made while a page
        // on another host is shown.
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "checkAppInstalled:" + packageName, 'e');
        // Answers asynchronously through postApkInstalled with 1 when the package is installed, 0
        // otherwise.
        runJavascript(webView, "postApkInstalled(" + (AppUtil.isAppInstalled(activity, packageName) ? 1 : 0) + ")");
    }

    /**
     * 添加支持的deeplink 范式
     *
     * @param deepLinks 逗号分隔的deeplink前缀
     */
    @JavascriptInterface
    public void addDeepLinkList(String deepLinks) {
        if (!isBridgeAllowed()) {
            return;
        }
        try {
            String[] split = deepLinks.split(",");
            List<String> deepLinkSchemesList = new ArrayList<>();
            for (int i = 0; i < deepLinkSchemes.length; i++) {
                deepLinkSchemesList.add(deepLinkSchemes[i]);
            }
            for (int j = 0; j < split.length; j++) {
                deepLinkSchemesList.add(split[j]);
            }
            // Replaces the static array wholesale, so a later setupWebListeners client sees the
            // grown list through the field.
            deepLinkSchemes = deepLinkSchemesList.toArray(new String[deepLinkSchemesList.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param url
     * @param isNeedIntercept 1：需要拦截 0：不需要拦截
     */
    @JavascriptInterface
    public void clickTaskItem(String url, int isNeedIntercept) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "clickTaskItem2:" + url + "  isNeedIntercept:" + isNeedIntercept, 'i');
        // On the novel page a click is dropped while the fragment is not visible to the user.
        if (!isUserVisible && pageType == 2) {
            LogUtil.log("CommonTaskFragment", "页面不可见，拦截", 'i');
            return;
        }
        if (pageType == 1) {
            String title = "";
            SharedPreferences sharedPreferences = PrefsManager.getInstance(activity).preferences;
            if (sharedPreferences != null) {
                title = sharedPreferences.getString("metec_news_title", "看看赚");
            }
            // Only page 1 launches with task type 1. Pages 2, 3 and 4 pass 2 and differ only in
            // the stored title key and its default.
            AsoWebViewActivity.launch(getActivity(), url, title, 1, isNeedIntercept == 1);
        } else if (pageType == 2) {
            String title = "";
            SharedPreferences sharedPreferences = PrefsManager.getInstance(activity).preferences;
            if (sharedPreferences != null) {
                title = sharedPreferences.getString("metec_novel_title", "免费小说");
            }
            AsoWebViewActivity.launch(getActivity(), url, title, 2, isNeedIntercept == 1);
        } else if (pageType == 3) {
            String title = "";
            SharedPreferences sharedPreferences = PrefsManager.getInstance(activity).preferences;
            if (sharedPreferences != null) {
                title = sharedPreferences.getString("metec_wechat_title", "微信聚合任务");
            }
            AsoWebViewActivity.launch(getActivity(), url, title, 2, isNeedIntercept == 1);
        } else if (pageType == 4) {
            String title = "";
            SharedPreferences sharedPreferences = PrefsManager.getInstance(activity).preferences;
            if (sharedPreferences != null) {
                title = sharedPreferences.getString("metec_task_title", "聚合任务");
            }
            AsoWebViewActivity.launch(getActivity(), url, title, 2, isNeedIntercept == 1);
        }
    }

    /**
     * @param packageName app包名
     * @param taskTime 任务时长（秒）
     */
    @JavascriptInterface
    public void clickTbsAd(String packageName, int taskTime) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "clickTbsAd packageName :" + packageName + "  time:" + taskTime, 'i');
        this.packageName = packageName;
        this.taskTime = taskTime;
        doingTime = 0;
        isDoingJiaShengTask = true;
        taskStatus = 0;
        // Example: remainTime is 20 and a new task of 60 arrives, so 20 is kept. Had remainTime
        // been 0, it would become 60.
        if (remainTime <= 0) {
            remainTime = taskTime;
        }
        // An already installed app skips the install step: status becomes 1, the handler gets
        // message 1 and the app is opened.
        if (AppUtil.isAppInstalled(activity, this.packageName)) {
            //直接视为应用已安装
            taskStatus = 1;
            handler.sendEmptyMessage(1);
            AppUtil.openApp(activity, this.packageName);
        }
    }

    @JavascriptInterface
    public void homePage() {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "homePage", 'i');
        // Clearing with null removes every pending callback and message on the handler, including
        // any queued download dialog or timer, not only the home timer.
        if (homeTimerPending) {
            handler.removeCallbacksAndMessages(null);
        }
        homeTimerPending = false;
        // Bridge calls can arrive off the UI thread, so view changes are posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //隐藏文案提示
                if (webView != null) {
                    webView.setOnTouchListener(null);
                }
                if (bottomText != null) {
                    bottomText.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void openDownloadPage(String packageName, String priceText, String hint, String type, int mode) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "openDownloadPage:" + mode, 'i');
        downloadPageMode = mode;
        showDownloadPage(packageName, priceText, hint, type);
    }

    @JavascriptInterface
    public void openOutsideTask(String url, String taskId, int pageNum, int needScroll, int time, String price, int urlMonitor, String title) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment",
                "openOutsideTask:" + url + "  taskId:" + taskId + "   pageNum:" + pageNum + "   needScroll:" + needScroll + "  stayTime:" + time
                        * 1000 + "   price2:" + price + "  url_monito:" + urlMonitor + "  title:" + title, 'i');
        Intent intent = new Intent(getActivity(), AsoWebViewActivity.class);
        intent.putExtra("mdtec_activity_url", url);
        intent.putExtra("mdtec_activity_title", "");
        intent.putExtra("taskType", 1);
        intent.putExtra("isFromFragment", false);
        intent.putExtra("url", url);
        intent.putExtra("taskId", taskId);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("needScroll", needScroll);
        intent.putExtra("time", time);
        intent.putExtra("price2", price);
        intent.putExtra("url_monito", urlMonitor);
        intent.putExtra("title", title);
        intent.putExtra("openOutsideTask", true);
        startActivity(intent);
    }

    @JavascriptInterface
    public void openUrl() {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "openUrl:", 'i');
        // Marks the next pageInitFinish to report install and activation state to the page.
        isDownloadPage = true;
    }

    @JavascriptInterface
    public void pageInitFinish() {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment",
                "pageInitFinish:" + needPopStatus + "   isActived:" + isAppActivated + "  isDownloadPage:" + isDownloadPage, 'e');
        if (needPopStatus) {
            //显示任务状态
            needPopStatus = false;
            // Consumes needPopStatus so the status pop-up is requested once per return from a
            // task.
            runJavascript(webView, "handlePopStatus(" + taskStatus + "," + remainTime + ")");
        }
        if (isDownloadPage) {
            // State argument: 1 when activated, else 2 when installed, else 0. Example: installed
            // but not activated with mode 1 sends receiveAppActivateComplete(1,2).
            if (isAppActivated) {
                runJavascript(webView, "receiveAppActivateComplete(" + downloadPageMode + ",1)");
            } else {
                runJavascript(webView, "receiveAppActivateComplete(" + downloadPageMode + "," + (isAppInstalled ? 2 : 0) + ")");
            }
            isDownloadPage = false;
        }
        if (isBaiduJsRunning) {
            LogUtil.log("CommonTaskFragment", "js计时取消", 'i');
            // Cancels every pending handler callback while the timed task runs, including its own
            // timer if it has not fired yet, so finishBaiduJsTask is only sent when the timer
            // fired before this page load.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (isBaiduJsFinish) {
                runJavascript(webView, "finishBaiduJsTask()");
                isBaiduJsRunning = false;
                isBaiduJsFinish = false;
            }
        }
    }

    @JavascriptInterface
    public void baiduJsUrl(String url, int baiduTaskTime) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "baiduJsUrl:" + url + "   baiduTaskTime:" + baiduTaskTime, 'i');
        isBaiduJsRunning = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBaiduJsFinish = true;
            }
        }, baiduTaskTime * 1000L);
        try {
            new URL(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param packageName 包名
     * @param priceText 奖励，a|b|c
     * @param hint 提示信息
     * @param type 类型
     */
    @JavascriptInterface
    public void openDownloadPage(String packageName, String priceText, String hint, String type) {
        if (!isBridgeAllowed()) {
            return;
        }
        // This overload always resets the mode to 1 before showing the page, unlike the
        // five-argument one.
        downloadPageMode = 1;
        LogUtil.log("CommonTaskFragment", "openDownloadPage22:" + downloadPageMode, 'i');
        this.showDownloadPage(packageName, priceText, hint, type);
    }

    /**
     * Shared by both openDownloadPage overloads; records install state, rewards and type, then
     * shows a guide dialog one second later on the handler.
     */
    public final void showDownloadPage(String packageName, String priceText, final String hint, String type) {
        LogUtil.log("CommonTaskFragment",
                "openDownloadPage2 packageName:" + packageName + "  price:" + priceText + "   exdw:" + hint + "   type:" + type, 'i');
        isAppInstalled = false;
        if (AppUtil.isAppInstalled(activity, packageName)) {
            isAppInstalled = true;
        }
        isAppActivated = false;
        // The pipe is escaped because split takes a regex. Example: "1|2|3" sets the download,
        // activate and open rewards in order. Any other count leaves the previous rewards
        // unchanged.
        String[] split = priceText.split("\\|");
        if (split.length == 3) {
            downloadReward = split[0];
            activateReward = split[1];
            openReward = split[2];
        }
        this.packageName = packageName;
        this.hint = hint;
        this.downloadType = type;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Type "1" shows the download guide with download and activate rewards and marks
                // this as a download page. Any other type shows only the open reward.
                if ("1".equals(downloadType)) {
                    isDownloadPage = true;
                    guideDialog = new GuideDialog(activity, "+" + downloadReward, hint);
                    guideDialog.setSecondText("+" + activateReward);
                    guideDialog.cancelListener = new GuideDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling the guide runs the same back handling as the host's back
                            // button.
                            onBackPressed();
                            LogUtil.log("CommonTaskFragment", "setiCancenlClick isGuideClick:" + downloadPageMode, 'e');
                        }
                    };
                    guideDialog.show(null);
                } else {
                    isDownloadPage = false;
                    new GuideDialog(activity, "+" + openReward, hint).show(null);
                }
            }
        }, 1000L);
    }

    @JavascriptInterface
    public void isGuideClickPage(String isGuide) {
        if (!isBridgeAllowed()) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "webkit isGuide:" + isGuide, 'i');
        // Only the exact text "1" enables the guide state; any other value, including null,
        // disables it.
        isGuideClick = "1".equals(isGuide);
    }

    /** 重写返回按钮逻辑 */
    public boolean onBackPressed() {
        LogUtil.log("CommonTaskFragment",
                "isGuideClickPage:" + isGuideClick + "  taskStatus:" + taskStatus + "   remainTime: " + remainTime + "   isDoingJiaShengTask:"
                        + isDoingJiaShengTask, 'i');
        if (isGuideClick) {
            // 关闭点击引导
            runJavascript(webView, "closeClickGuide()");
            LogUtil.log("CommonTaskFragment", "onBackPressed closeClickGuide", 'i');
            return true;
        }
        // Leaving mid-task sets needPopStatus, so the next pageInitFinish asks the page to show
        // the task status.
        if (isDoingJiaShengTask) {
            //需要跳出提示框（加升任务）
            isDoingJiaShengTask = false;
            needPopStatus = true;
        }
        if (isTaskFinished) {
            // 任务结束时，点击返回重新创建视图
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            WebView freshView = new WebView(activity);
            // The new view reuses the old id so initViews finds it, and it is inserted at the old
            // index with the old layout params before the old view is removed.
            freshView.setId(R.id.webview);
            parent.addView(freshView, parent.indexOfChild(webView), webView.getLayoutParams());
            parent.removeView(webView);
            webView.destroy();
            if (packageReceiver != null) {
                // Unregistered here because setupWebListeners below registers a new receiver,
                // which would otherwise be registered twice.
                activity.unregisterReceiver(packageReceiver);
            }
            initViews(rootView);
            setupWebListeners();
            isTaskFinished = false;
            LogUtil.log("CommonTaskFragment", "onBackPressed isTaskFinish", 'i');
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    // 设置相关监听
    public final void setupWebListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself; AppUtil decides
                // from the deep-link prefixes current at each call.
                return AppUtil.openDeepLink(activity, url, deepLinkSchemes);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // String.valueOf turns a missing host into the text "null", which keeps such pages
                // from falling into the null case that allows every bridge call.
                currentHost = String.valueOf(Uri.parse(url).getHost());
            }
        });
        // Page type 4 gets neither the download listener nor the package receiver, so
        // packageReceiver may stay null for it.
        if (pageType != 4) {
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    LogUtil.log("CommonTaskFragment", "webView.setDownloadListener isDownloadPage:" + isDownloadPage + "  url:" + url, 'i');
                }
            });
            packageReceiver = new PackageChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a package URI as data, so the filter needs this scheme for
            // them to match.
            filter.addDataScheme("package");
            activity.registerReceiver(packageReceiver, filter);
        }

    }

    private boolean isBridgeAllowed() {
        // A null currentHost, before any page has started loading, allows every call. Hosts
        // compare ignoring case, so "A.example" matches "a.example".
        return currentHost == null || currentHost.equalsIgnoreCase(webHost);
    }

    public void runJavascript(final WebView webView, final String script) {
        // A null view, as after onDestroy or before onCreateView, or an empty script makes this do
        // nothing.
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        try {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // API 19 and above use evaluateJavascript with no result callback; older
                    // versions fall back to loading a javascript URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:" + script, null);
                    } else {
                        LogUtil.log("CommonTaskFragment", "callH5Action action:" + script, 'i');
                        webView.loadUrl("javascript:" + script);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures such as a null activity when posting to the UI thread; script
            // errors inside the page are not seen here.
            LogUtil.log("jsbridge", "callH5Action Exception:" + e.getMessage(), 'e');
            e.printStackTrace();
        }
    }

}
