package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The dimensions of the sidebar's screens, under the names this package uses.
 */
public final class DimenRes {
    public static final int tick_top_offset = R.dimen.tick_top_offset;

    private DimenRes() {
    }
}
