package mdsdk.internal.ui.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import mdsdk.internal.ui.core.model.AppLinkInfo;
import mdsdk.internal.ui.core.util.AppUtils;
import mdsdk.internal.ui.core.util.LogUtils;

/** The app-link task: opens the link in its app and times that app in the foreground. */
public class TaskManager {
    private static TaskManager instance;
    public final Context context;
    public TaskResultListener taskResultListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskManager(Context context) {
        this.context = context;
    }

    public static synchronized TaskManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new TaskManager(appContext);
        }
        return instance;
    }

    /** Stops the timing and clears the task's result. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        AppInfoHolder.setAppInfo(new AppInfo());
    }

    /**
     * Opens the link in its app, then each second reads the foreground app: doneTime seconds on, reaching the
     * page's taskTime (an extra of its intent) is a success with its taskReward; leaving the app before then fails.
     */
    public void openAppLink(Activity activity, AppLinkInfo info, int doneTime) {
        int taskTime = activity.getIntent().getIntExtra("taskTime", 0);
        String taskReward = activity.getIntent().getStringExtra("taskReward");
        String reward = taskReward == null ? "" : taskReward;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, info.uri).setPackage(info.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            int seconds = doneTime;
            boolean seen;

            @Override
            public void run() {
                if (info.packageName.equals(AppUtils.getTopPackages(context)[0])) {
                    seen = true;
                    if (++seconds >= taskTime) {
                        finish(true, reward);
                        return;
                    }
                } else if (seen) {
                    finish(false, reward);
                    return;
                }
                handler.postDelayed(this, 1000L);
            }
        }, 1000L);
    }

    private void finish(boolean success, String reward) {
        AppInfo info = new AppInfo();
        info.isSuccess = success;
        info.rewardText = reward;
        info.rewardUnit = reward.replace(AppUtils.extractNumber(reward), "");
        AppInfoHolder.setAppInfo(info);
        LogUtils.log("TaskManager", "app link task " + (success ? "done" : "left early"), 'i');
        String json = new Gson().toJson(info);
        if (taskResultListener != null) {
            if (success) {
                taskResultListener.onTaskSuccess(json);
            } else {
                taskResultListener.onTaskFail(json);
            }
        }
    }
}
