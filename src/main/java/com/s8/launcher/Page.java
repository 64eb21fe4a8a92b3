/*
 * Lets callers count and clear a page's children without knowing its class.
 */
package com.s8.launcher;

/** A page of a paged view. */
interface Page {
    int getPageChildCount();

    void removeAllViewsOnPage();
}
