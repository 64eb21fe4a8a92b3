/*
 * Launcher switches mState between these two values in showAllApps and showWorkspace.
 */
package com.s8.launcher;

/** What the launcher shows: the home screen or the drawer. */
enum Launcher$State {
    WORKSPACE, APPS_CUSTOMIZE
}
