package internal.module.app.core;

import mdsdk.internal.ui.core.ThreadPool;

/** The fragment's name for the SDK's pool. */
public class TaskExecutor extends ThreadPool {
}
