/*
 * A RotateAnimation that can be frozen in place and resumed from the same angle.
 */
package com.zenbezo.cellcomtv.utils;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PausableRotateAnimation extends RotateAnimation {

    private long mElapsedAtPause = 0;
    private boolean mPaused = false;

    public PausableRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // On the first frame after pause the elapsed time is captured; later paused frames move
        // the start time forward so the elapsed time, and so the angle, stays fixed. Example:
        // paused 400 ms in, at frame time 10,000 the start becomes 9,600.
        if (mPaused && mElapsedAtPause == 0) {
            mElapsedAtPause = currentTime - getStartTime();
        }
        if (mPaused)
            setStartTime(currentTime - mElapsedAtPause);
        return super.getTransformation(currentTime, outTransformation);
    }

    public void pause() {
        mElapsedAtPause = 0;
        mPaused = true;
    }

    public void resume() {
        // Resuming only stops the shifting; the last shifted start time stays in place, so
        // rotation continues from where it stopped.
        mPaused = false;
    }
}
