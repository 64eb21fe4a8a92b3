/*
 * Callback with one method that a holder invokes to run an action.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

public interface ActionCallback {
    void onAction();
}
