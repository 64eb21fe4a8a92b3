/*
 * A single-method callback interface; the boost widget keeps one in its clearListener field.
 */
package com.s8.widget;

/** Told of the result when a clean's animation ends. */
interface ClearViewIconCircle$ClearListener {
    void onClearFinished(Object result);
}
