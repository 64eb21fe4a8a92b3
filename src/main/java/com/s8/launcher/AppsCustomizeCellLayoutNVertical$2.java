/*
 * A holder with no fields of its own; the adapter reaches the icon through itemView.
 */
package com.s8.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holds one app icon of the grid. */
final class AppsCustomizeCellLayoutNVertical$2 extends RecyclerView.ViewHolder {

    AppsCustomizeCellLayoutNVertical$2(View itemView) {
        super(itemView);
    }
}
