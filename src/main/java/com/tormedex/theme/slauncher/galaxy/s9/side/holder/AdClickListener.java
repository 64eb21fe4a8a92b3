/*
 * Click handler for an ad row that only writes a fixed error-level log entry; OutsideTouchListener
 * reaches the holder through owner.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.util.Log;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final AdViewHolder owner;

    AdClickListener(final AdViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        Log.e("LogMe_Pos", "Lcom/tormedex/theme/slauncher/galaxy/s9/side/b/c;");
    }
}
