/*
 * Animation is driven by onDraw itself: while mPlaying is true each frame asks for the next with
 * postInvalidateOnAnimation, and positions come from the time since mStartTime, so the frame rate
 * does not change the speed. The recognizer callbacks only switch mState and the time base: ready,
 * error and results restart the idle bob, the start of speech switches to level-driven bars, and
 * the end of speech starts the rotation. stop ends the loop after the frame it triggers, drawing
 * each bar as a still dot.
 */
package com.zenbezo.cellcomtv.views.recognition_progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice search indicator: a row of round-ended bars. While idle they bob gently; while the user
 * speaks they follow the voice level; once speech ends they circle round the centre until the
 * results arrive. It listens to the speech recognizer directly.
 */
public class CTVRecognitionProgressView extends View implements RecognitionListener {

    private static final int DEFAULT_BAR_COUNT = 5;
    /**
     * rmsdB is divided by this and clamped to 0..1, so 5 dB gives half the full bar height and 10
     * dB or more gives the full height.
     */
    private static final float MAX_RMS_DB = 10f;
    /**
     * Length in milliseconds of one idle bob cycle; ROTATION_PERIOD_MS below is one full turn of
     * the rotation.
     */
    private static final long IDLE_PERIOD_MS = 1200;
    private static final long ROTATION_PERIOD_MS = 1000;

    private enum State {IDLE, SPEAKING, ROTATING}

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Pixels per dp, read once; dp() multiplies by it, so 3 dp is 9 px at density 3.
     */
    private final float mDensity;

    private int[] mColors = {Color.WHITE};
    /**
     * Full bar heights in pixels; the array length sets how many bars are drawn.
     */
    private int[] mBarMaxHeights;
    private float mCircleRadius;
    private float mSpacing;
    private float mIdleAmplitude;
    private float mRotationRadius;
    private float mRmsLevel;
    private State mState = State.IDLE;
    private boolean mPlaying;
    private long mStartTime;

    public CTVRecognitionProgressView(Context context) {
        this(context, null);
    }

    public CTVRecognitionProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTVRecognitionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mCircleRadius = dp(3);
        mSpacing = dp(4);
        mIdleAmplitude = dp(2);
        mRotationRadius = dp(20);
        mBarMaxHeights = new int[DEFAULT_BAR_COUNT];
        for (int i = 0; i < DEFAULT_BAR_COUNT; i++) {
            mBarMaxHeights[i] = (int) dp(20);
        }
    }

    private float dp(int value) {
        return value * mDensity;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // Copied so later changes to the caller's array do not show; null or empty keeps the
            // current colours, and colours repeat when there are fewer of them than bars.
            mColors = colors.clone();
        }
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        if (heights != null && heights.length > 0) {
            // Also changes the bar count; null or empty keeps the current heights, and values are
            // truncated to whole pixels.
            mBarMaxHeights = new int[heights.length];
            for (int i = 0; i < heights.length; i++) {
                mBarMaxHeights[i] = (int) dp(heights[i]);
            }
        }
    }

    public void setCircleRadiusInDp(int radius) {
        mCircleRadius = dp(radius);
    }

    public void setSpacingInDp(int spacing) {
        mSpacing = dp(spacing);
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        mIdleAmplitude = dp(amplitude);
    }

    public void setRotationRadiusInDp(int radius) {
        mRotationRadius = dp(radius);
    }

    public void play() {
        mPlaying = true;
        mState = State.IDLE;
        mStartTime = SystemClock.uptimeMillis();
        // invalidate draws the first frame, and onDraw keeps the loop going while mPlaying is
        // true.
        invalidate();
    }

    public void stop() {
        mPlaying = false;
        mState = State.IDLE;
        mRmsLevel = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mBarMaxHeights.length;
        // Row width: with 5 bars, radius 3 px and spacing 4 px it is 5 * 6 + 4 * 4 = 46 px, and
        // left centres it in the view.
        float width = count * 2 * mCircleRadius + (count - 1) * mSpacing;
        float left = (getWidth() - width) / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(mColors[i % mColors.length]);
            if (mState == State.ROTATING) {
                // Each dot's angle is the elapsed fraction of a turn plus its share i / count, so
                // the dots sit evenly on a circle of mRotationRadius; with 5 dots they are 72
                // degrees apart.
                double angle = 2 * Math.PI * ((double) elapsed / ROTATION_PERIOD_MS + (double) i / count);
                canvas.drawCircle(centerX + (float) (mRotationRadius * Math.cos(angle)),
                        centerY + (float) (mRotationRadius * Math.sin(angle)), mCircleRadius, mPaint);
                continue;
            }
            float x = left + mCircleRadius + i * (2 * mCircleRadius + mSpacing);
            float halfHeight;
            if (mState == State.SPEAKING) {
                // Half height follows the level but never drops below the radius, so silence still
                // shows a dot; a 20 px bar at level 0.5 gets a half height of 5 px.
                halfHeight = Math.max(mCircleRadius, mBarMaxHeights[i] / 2f * mRmsLevel);
            } else {
                double phase = 2 * Math.PI * ((double) elapsed / IDLE_PERIOD_MS + (double) i / count);
                // (1 + sin) / 2 maps the wave to 0..1, so the bob adds between 0 and
                // mIdleAmplitude to the radius, and the per-bar phase offset makes the wave run
                // along the row; when not playing the bar is a plain circle.
                halfHeight = mCircleRadius + (mPlaying ? (float) (mIdleAmplitude * (1 + Math.sin(phase)) / 2) : 0);
            }
            mRect.set(x - mCircleRadius, centerY - halfHeight, x + mCircleRadius, centerY + halfHeight);
            canvas.drawRoundRect(mRect, mCircleRadius, mCircleRadius, mPaint);
        }
        if (mPlaying) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        play();
    }

    @Override
    public void onBeginningOfSpeech() {
        // mStartTime is not reset here, since the SPEAKING drawing does not use time.
        mState = State.SPEAKING;
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (mState == State.SPEAKING) {
            // Levels reported outside SPEAKING are ignored; the last level stays until the next
            // report or stop.
            mRmsLevel = Math.max(0f, Math.min(1f, rmsdB / MAX_RMS_DB));
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        mState = State.ROTATING;
        // The time base restarts, so the first rotation frame puts dot i at i / count of a turn.
        mStartTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onError(int error) {
        // An error returns to the idle bob rather than stopping, so the view keeps animating until
        // stop is called.
        play();
    }

    @Override
    public void onResults(Bundle results) {
        play();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
