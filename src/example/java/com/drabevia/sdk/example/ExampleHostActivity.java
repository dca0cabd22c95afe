package com.drabevia.sdk.example;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.fragment.CommonTaskFragment;

import internal.module.app.core.util.PrefsManager;

/**
 * The example host app: it writes the SDK settings, shows CommonTaskFragment for the pageType of its intent,
 * hands back presses to the fragment and opens task pages with AsoWebViewActivity.launch.
 */
public class ExampleHostActivity extends FragmentActivity {
    public CommonTaskFragment fragment;

    /** The settings that the SDK reads, as a host app writes them. */
    public static void writeSettings(Context context) {
        PrefsManager.getInstance(context).preferences.edit()
                .putString("app_id", "1001")
                .putString("user_id", "u42")
                .putString("app_key", "example-key")
                .putString("token", "t-123")
                .putString("newsh5_url", "https://news.taskhost.example/h5/?from=sdk")
                .putString("novel_url", "https://novel.taskhost.example/h5/?from=sdk")
                .putString("minih5_url", "https://minih5.taskhost.example/#/?api_host=https://ad.taskhost.example/api/")
                .putString("cpah5_url", "https://cpa.taskhost.example/h5/?from=sdk")
                .putString("metec_news_title", "看看赚")
                .putString("metec_novel_title", "免费小说")
                .putString("metec_wechat_title", "微信聚合任务")
                .putString("metec_task_title", "聚合任务")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("writeSettings", true)) {
            writeSettings(this);
        }
        setTitle("示例宿主");
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        fragment = new CommonTaskFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", getIntent().getIntExtra("pageType", 1));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        fragment.setUserVisibleHint(true);
    }

    /** A task page of the host's own, opened with the SDK's launch. */
    public void openTaskPage(String url, String title) {
        AsoWebViewActivity.launch(this, url, title, 1, false);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
