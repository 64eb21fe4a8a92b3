/*
 * Callback for the ruler, given the letter a touch has newly reached.
 */
package com.s8.launcher.widget;

/** Told the letter of the ruler that a touch has moved onto. */
public interface RulerView$OnRulerChangeListener {
    void onRulerChanged(char letter);
}
