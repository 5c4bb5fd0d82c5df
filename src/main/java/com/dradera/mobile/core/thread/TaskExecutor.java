/*
 * Runs AsyncTasks on one shared fixed-size pool sized from the CPU count. Before API 11, where
 * executeOnExecutor is unavailable, AsyncTask's own default execution is used instead.
 */
package com.dradera.mobile.core.thread;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class TaskExecutor {
    /**
     * 默认的线程数量
     */
    public static final int poolSize = defaultPoolSize();

    /**
     * 必须先写上面的线程最大数量，否则在类加载时线程池大小尚未初始化
     */
    public static final Executor executor = Executors.newFixedThreadPool(poolSize);

    public static int defaultPoolSize() {
        return computePoolSize(8);
    }

    /**
     * 计算池子的大小，设置为2 * CPU核数 + 1，但是最大不超过maxSize
     */
    public static int computePoolSize(int maxSize) {
        // Example: 4 cores give 4 * 2 + 1 = 9, capped to 8 by defaultPoolSize; 2 cores give 5,
        // which is kept.
        int COUNT = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return COUNT > maxSize ? maxSize : COUNT;
    }

    // API 11起在自定义线程池中执行，否则使用默认方式
    public static <Params, Progress, Result> void executeTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (android.os.Build.VERSION.SDK_INT >= 11)
            task.executeOnExecutor(executor, params);
        else
            task.execute(params);
    }
}
