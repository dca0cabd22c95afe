/*
 * Polls the foreground app once a second on the main looper while message 1 keeps being sent.
 * Seconds with the fragment's packageName on top add to doingTime; the first reports event 5, and
 * reaching taskTime sets taskStatus 3 and stops the loop, while earlier seconds set status 2 and
 * remainTime. Other apps on top keep the polling going without counting.
 */
package internal.module.app.core.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.fragment.CommonTaskFragment;

import internal.module.app.core.util.AppUtil;
import internal.module.app.core.util.HttpUtil;
import internal.module.app.core.util.LogUtil;

/** Message 1 of a try-an-app task: each second, the time in the task app counts toward the task time. */
public class TaskHandler extends Handler {
    private final CommonTaskFragment fragment;

    public TaskHandler(CommonTaskFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        String topPackage = AppUtil.getTopPackages(fragment.activity)[0];
        // An empty top package ends the loop, since no next message is sent; counting resumes only
        // when message 1 is sent again.
        if (TextUtils.isEmpty(topPackage)) {
            return;
        }
        LogUtil.log("CommonTaskFragment", "topPackage:" + topPackage + "   packageName:" + fragment.packageName
                + "  taskTime:" + fragment.taskTime + "   doingTime:" + fragment.doingTime, 'i');
        if (topPackage.equals(fragment.packageName)) {
            // doingTime is raised before the check, so event 5 is reported only on the first
            // counted second.
            if (++fragment.doingTime == 1) {
                HttpUtil.reportTaskEvent(fragment.activity, 5, null, fragment.packageName);
            }
            // With taskTime 3, counted seconds 1 and 2 leave remainTime 2 and 1, and the third
            // sets status 3; a taskTime of 0 ends on the first counted second.
            if (fragment.taskTime <= fragment.doingTime) {
                fragment.taskStatus = 3;
                return;
            }
            fragment.taskStatus = 2;
            fragment.remainTime = fragment.taskTime - fragment.doingTime;
        }
        sendEmptyMessageDelayed(1, 1000L);
    }
}
