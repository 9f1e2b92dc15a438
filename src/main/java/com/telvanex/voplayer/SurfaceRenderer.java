package com.telvanex.voplayer;

/**
 * The surface a VOSurfaceView's video is rendered into (the media surface of its SurfaceLayer).
 */
interface SurfaceRenderer {
}
