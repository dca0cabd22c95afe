/*
 * Receives TaskManager's result as AppInfo JSON, success or fail.
 */
package mdsdk.internal.ui.core;

public interface TaskResultListener {
    void onTaskFail(String result);

    void onTaskSuccess(String result);
}
