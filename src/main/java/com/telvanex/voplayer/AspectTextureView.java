/*
 * Fits a video frame of known size into this TextureView and applies the resulting margins as the
 * view's padding, also keeping them for the padding getters. setAspectRatio scales the frame width
 * before fitting. layoutVideo records the video size and mode, recomputes the margins and calls
 * setPadding. setViewSize stores new bounds and reruns that layout with the last recorded mode and
 * size.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.view.TextureView;

class AspectTextureView extends TextureView {
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int bottomPadding = 0;
    private int topPadding = 0;
    private int leftPadding = 0;
    private int rightPadding = 0;
    /**
     * -1 stands for an unknown video size; until layoutVideo gets a real one, setViewSize leaves
     * the padding untouched.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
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
    protected void layoutVideo(int renderMode, int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            if (renderMode >= 0) {
                scaleMode = renderMode;
            }
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            // Only the width is scaled: aspect 2.0 makes a 960x1080 frame fit as if it were
            // 1920x1080.
            int scaledVideoWidth = (int) (videoWidth * aspectRatio);

            switch (scaleMode) {
                case 0:
                    // Mode 0 keeps the whole frame visible. A portrait 1080x1920 view with a
                    // 1920x1080 frame takes the else branch: correctHeight is 1080*1080/1920 = 607
                    // after integer division, and top and bottom each get (1920-607)/2 = 656.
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

            // Reached only with a valid video size, so padding from the previous layout stays in
            // place when the size is 0 or negative.
            setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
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

    /**
     * If a SurfaceTexture already exists, it is detached from the OpenGL ES context that owns it,
     * so it can later be attached to another context.
     */
    protected AspectTextureView(Context context){
        super(context);
        if(getSurfaceTexture() != null) {
            getSurfaceTexture().detachFromGLContext();
        }
    }
}
