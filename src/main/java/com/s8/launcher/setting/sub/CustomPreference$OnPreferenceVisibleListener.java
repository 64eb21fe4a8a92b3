/*
 * One callback that CustomPreference calls on every bind; CustomPreference ignores the boolean it
 * returns.
 */
package com.s8.launcher.setting.sub;

/** Told each time a CustomPreference's row is shown, before its widget is placed. */
public interface CustomPreference$OnPreferenceVisibleListener {
    boolean onPreferenceVisible();
}
