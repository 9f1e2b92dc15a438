/*
 * Translates VOSurfaceView's calls into PlayerLayout's; each method forwards to PlayerLayout
 * members and keeps no state of its own.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layer of surfaces (video, GL, overlay, subtitles) inside a VOSurfaceView: a PlayerLayout,
 * with the calls VOSurfaceView makes on it handed to the PlayerLayout members that do that work.
 */
class SurfaceLayer extends PlayerLayout {

    SurfaceLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Custom CSS for the subtitle view. */
    void setSubtitleStyling(String style) {
        setSubtitleLanguage(style);
    }

    void setRenderMode(int mode) {
        setSubtitleMode(mode);
    }

    /**
     * getPixelAspectRatio and setVideoScale both go through the zoom value, so a scale set here is
     * what the ratio getter reads back.
     */
    float getPixelAspectRatio() {
        return getZoom();
    }

    void setVideoScale(float scale) {
        setZoom(scale);
    }

    boolean setOverlayEvent(int frame, byte[] buffer, int width, int height, int count, int format) {
        return drawOverlayFrame(frame, buffer, width, height, count, format);
    }

    SurfaceRenderer getRenderer() {
        return getMediaSurface();
    }

    /** With the UI on top, the media surface stays below the window's views. */
    void setUIOnTop(boolean onTop) {
        AspectSurfaceView surface = getMediaSurface();
        if (surface != null) {
            // The media surface's z-order flag is the inverse of the argument, so setUIOnTop(true)
            // calls setZOrderOnTop(false). Nothing happens before the layout has a media surface.
            surface.setZOrderOnTop(!onTop);
        }
    }
}
