/*
 * Lets the player reach the SurfaceHolder of whichever view supplies its surface.
 */
package com.telvanex.voplayer;

import android.view.SurfaceHolder;

/**
 * A surface the player renders into through its holder (the media surface of a VOSurfaceView).
 */
interface SurfaceHelper {
    SurfaceHolder getHolder();
}
