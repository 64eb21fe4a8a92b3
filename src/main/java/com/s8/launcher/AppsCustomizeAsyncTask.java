/*
 * The task carries a page number, and the AsyncTaskPageData passed to execute carries both
 * callbacks. Each callback receives this task along with the data, so it can read page.
 */
package com.s8.launcher;

import android.os.AsyncTask;

/** Runs a page's background step, then its step on the main thread; one type of data here. */
final class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    final int page;
    /** An android.os.Process priority that the background step applies. */
    int threadPriority;

    AppsCustomizeAsyncTask(int page, AsyncTaskPageData.Type type) {
        this.page = page;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        // Only the first argument is used, so execute must be given at least one, or params[0]
        // throws.
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }
}
