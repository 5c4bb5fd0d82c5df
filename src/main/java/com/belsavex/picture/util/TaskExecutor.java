/*
 * Starts an AsyncTask on the shared thread pool when the platform allows it.
 */
package com.belsavex.picture.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class TaskExecutor {

    @SuppressLint("NewApi")
    public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task,
            Params... params) {
        // executeOnExecutor exists only from API 11, so older devices fall back to plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}
