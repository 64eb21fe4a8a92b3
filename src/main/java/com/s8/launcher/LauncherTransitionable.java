/*
 * Callbacks a view gets for one switch between workspace and drawer: Prepare carries the
 * direction, Start and End bracket the switch, and Step reports its progress.
 */
package com.s8.launcher;

/** A view told about the launcher's switch between the workspace and the drawer. */
public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher l, boolean animated);

    /** t runs from 0 (where the switch starts) to 1 (where it ends). */
    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
