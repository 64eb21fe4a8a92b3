/*
 * Callback through which the tick scale reports its current index.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

public interface IndexListener {
    public void onIndexChanged(int index);
}
