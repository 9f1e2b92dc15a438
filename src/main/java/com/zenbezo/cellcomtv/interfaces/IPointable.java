package com.zenbezo.cellcomtv.interfaces;

import android.graphics.PointF;

/**
 * an object that is point able, so that we can use this for autoscroll
 */
public interface IPointable {

    /**
     * Returns the center point in global coordinates, which the autoscroll uses.
     */
    PointF getGlobalCenterPoint();

}
