/*
 * Fits a video frame of known size into this SurfaceView and stores the resulting margins for the
 * padding getters without touching the view's own padding. setAspectRatio scales the frame width,
 * and layoutVideo records the video size and mode and recomputes the margins. setViewSize stores
 * new bounds and then reruns the layout with the stored values. All fields start at Java defaults,
 * so aspectRatio is 0 until setAspectRatio is called.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.view.SurfaceView;

class ScaledSurfaceView extends SurfaceView {
    private int viewWidth;
    private int viewHeight;
    private int bottomPadding;
    private int topPadding;
    private int leftPadding;
    private int rightPadding;
    /**
     * 0 until the first valid layoutVideo, so an earlier setViewSize skips the layout.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Starts at 0.0, which makes the scaled width 0; call setAspectRatio before layoutVideo,
     * because the mode-0 fallback branch divides by that width.
     */
    private float aspectRatio;

    /**
     * Kept across calls; layoutVideo replaces it only when given a mode of 0 or more.
     */
    private int scaleMode;

    /**
     * Get bottom padding.
     */
    protected int getBottomPadding(){
        return bottomPadding;
    }

    /**
     * Set the video aspect ratio.
     */
    protected void setAspectRatio(float newAspectRatio) {
        aspectRatio = newAspectRatio;
    }

    /**
     * Set view size and layout the video inside.
     */
    protected void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        layoutVideo(scaleMode, videoWidth, videoHeight);
    }

    /**
     * Layout the video inside the view.
     */
    protected void layoutVideo(int renderMode, int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            if (renderMode >= 0) {
                scaleMode = renderMode;
            }
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            int scaledVideoWidth = (int) (videoWidth * aspectRatio);

            switch (scaleMode) {
                case 0:
                    // Mode 0 compares aspect ratios by cross-multiplying. A 1080x1920 view with a
                    // 1920x1080 frame fails the test, so the frame spans the width and top and
                    // bottom each get (1920-607)/2 = 656.
                    if (viewWidth * videoHeight > scaledVideoWidth * viewHeight) {
                        topPadding = 0;
                        bottomPadding = 0;

                        int correctWidth = scaledVideoWidth * viewHeight / videoHeight;
                        leftPadding = (viewWidth - correctWidth) / 2;
                        rightPadding = leftPadding;
                    } else {
                        int correctHeight = viewWidth * videoHeight / scaledVideoWidth;
                        topPadding = (viewHeight - correctHeight) / 2;
                        bottomPadding = topPadding;

                        leftPadding = 0;
                        rightPadding = 0;
                    }
                    break;
                case 2:
                    // Fill the view; negative padding crops the overflowing side
                    if (scaledVideoWidth * viewHeight > viewWidth * videoHeight) {
                        topPadding = 0;
                        bottomPadding = 0;

                        leftPadding = (int) (viewWidth - (double) viewHeight * scaledVideoWidth / videoHeight) / 2;
                        rightPadding = leftPadding;
                    } else {
                        topPadding = (int) (viewHeight - (double) viewWidth * videoHeight / scaledVideoWidth) / 2;
                        bottomPadding = topPadding;

                        leftPadding = 0;
                        rightPadding = 0;
                    }
                    break;
                // Any other mode drops all margins, so nothing is reserved around the frame
                // whatever its aspect ratio.
                default:
                    topPadding = 0;
                    bottomPadding = 0;

                    leftPadding = 0;
                    rightPadding = 0;
                    break;
            }
        }
    }

    /**
     * Get left padding. Padding is the area in black
     */
    protected int getLeftPadding(){
        return leftPadding;
    }

    /**
     * Get right padding. Padding is the area in black
     */
    protected int getRightPadding(){
        return rightPadding;
    }

    /**
     * Get top padding. Padding is the area in black
     */
    protected int getTopPadding(){
        return topPadding;
    }

    public void onCreate(){
        //no implementation
    }
    public void onResume(){
        //no implementation
    }
    public void onPause(){
        //no implementation
    }
    public void onDestroy(){
        //no implementation
    }

    /**
     * setSizeFromLayout lets the surface buffer follow the view's laid-out size instead of a fixed
     * size.
     */
    protected void refreshHolderSize(){
        if(getHolder() != null) {
            getHolder().setSizeFromLayout();
        }
    }

    protected ScaledSurfaceView(Context context) {
        super(context);
    }
}
