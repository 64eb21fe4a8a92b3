/*
 * Pairs a screen size in dp, held as a PointF of width and height, with the value that size gives.
 */
package com.s8.launcher;

import android.graphics.PointF;

/** A known screen's size in dp and the value it gives for the quantity being interpolated. */
class DeviceProfileQuery {
    final PointF dimens;
    final float value;

    DeviceProfileQuery(float widthDps, float heightDps, float value) {
        this.dimens = new PointF(widthDps, heightDps);
        this.value = value;
    }
}
