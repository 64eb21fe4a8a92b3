/*
 * Callbacks that a page's background preview task calls with that page's data.
 */
package com.s8.launcher;

/** One step of a page's background load. */
interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
