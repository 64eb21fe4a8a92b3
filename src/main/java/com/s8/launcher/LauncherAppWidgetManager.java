/*
 * Holds one static switch, false by default; the private constructor prevents instances.
 */
package com.s8.launcher;

/** How system widgets get their ids. */
final class LauncherAppWidgetManager {
    /** Whether a widget is bound through the host's own flow; here the edit panel allocates the id itself. */
    static boolean sUseTemporaryWidgetID = false;

    private LauncherAppWidgetManager() {
    }
}
