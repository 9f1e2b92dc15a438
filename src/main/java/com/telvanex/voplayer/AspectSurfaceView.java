/*
 * Fits a video frame of known size into this SurfaceView and stores the resulting left, top, right
 * and bottom margins, which callers read through the padding getters; the view's own padding is
 * never changed here. setAspectRatio scales the frame width before fitting. layoutVideo records
 * the video size and mode and recomputes the margins. setViewSize stores new bounds and reruns
 * that layout with the last recorded mode and size, and the lifecycle callbacks do nothing.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

class AspectSurfaceView extends SurfaceView implements SurfaceRenderer, SurfaceHelper {
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int bottomPadding = 0;
    private int topPadding = 0;
    private int leftPadding = 0;
    private int rightPadding = 0;
    /**
     * -1 means no video size yet, so a setViewSize before the first valid layoutVideo changes no
     * margins.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    /**
     * Applied to the width only: 1.5 turns a 640-wide frame into 960 before fitting.
     */
    private float aspectRatio = 1.0f;
    private int scaleMode = 0;

    protected int getBottomPadding(){
        return bottomPadding;
    }
    protected void setAspectRatio(float newAspectRatio) {
        this.aspectRatio = newAspectRatio;
    }
    protected void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        layoutVideo(scaleMode, videoWidth, videoHeight);
    }
    /**
     * A renderMode below 0 keeps the current mode, and a width or height of 0 or less returns with
     * nothing changed. Mode 0 fits the whole frame, mode 2 fills the view, and any other mode
     * zeroes every margin.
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
                    // Cross-multiplication compares aspect ratios without division: view 1920x1080
                    // with video 640x480 gives 921600 > 691200, so correctWidth is 1440 and each
                    // side margin is 240.
                    if(viewWidth*videoHeight > scaledVideoWidth*viewHeight) {
                        topPadding = 0;
                        bottomPadding = 0;

                        int correctWidth = scaledVideoWidth*viewHeight/videoHeight;
                        leftPadding = (viewWidth-correctWidth)/2;
                        rightPadding = leftPadding;
                    } else {
                        int correctHeight = viewWidth*videoHeight/scaledVideoWidth;
                        topPadding =  (viewHeight-correctHeight)/2;
                        bottomPadding = topPadding;

                        leftPadding = 0;
                        rightPadding = 0;
                    }
                    break;
                case 2:
                    // Fill the view; negative padding crops the overflowing side
                    if(scaledVideoWidth*viewHeight > viewWidth*videoHeight) {
                        topPadding = 0;
                        bottomPadding = 0;

                        leftPadding = (int) (viewWidth - (double) viewHeight*scaledVideoWidth/videoHeight)/2;
                        rightPadding = leftPadding;
                    } else {
                        topPadding = (int) (viewHeight - (double) viewWidth*videoHeight/scaledVideoWidth)/2;
                        bottomPadding = topPadding;

                        leftPadding = 0;
                        rightPadding = 0;
                    }
                    break;
                default:
                    topPadding = 0;
                    bottomPadding = 0;

                    leftPadding = 0;
                    rightPadding = 0;
                    break;
            }
        }
    }

    protected int getLeftPadding(){
        return leftPadding;
    }
    protected int getRightPadding(){
        return rightPadding;
    }
    protected int getTopPadding(){
        return topPadding;
    }

    protected AspectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void onCreate(){}
    public void onResume(){}
    public void onPause(){}
    public void onDestroy(){}

    protected void refreshHolderSize(){
        if(getHolder() != null) {
            getHolder().setSizeFromLayout();
        }
    }
}
