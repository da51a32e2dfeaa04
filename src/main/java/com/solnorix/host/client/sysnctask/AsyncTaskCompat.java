package com.solnorix.host.client.sysnctask;

import android.os.AsyncTask;

public final class AsyncTaskCompat {

    /**
     * Runs the task on the shared thread pool instead of the serial executor.
     */
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private AsyncTaskCompat() {
    }
}
