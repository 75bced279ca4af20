/*
 * Process-wide executor created lazily on first use. getInstance is synchronized, so only one
 * instance is ever built, and every task runs on a pool of daemon threads named gata-task.
 */
package com.quadatix.android.gatasdkbase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池：上传循环常驻一个线程，其余任务另开线程
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    /**
     * A cached pool reuses idle threads and starts a new thread whenever none is free, with no
     * upper limit. Daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "gata-task");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
