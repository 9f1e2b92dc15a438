/*
 * Hosts the caption renderer in a translucent GL surface layered above the video and drives its
 * redraws. Callers push bitmaps, frame states, a frame sequence and layout changes through
 * synchronized methods. These forward the data to the renderer and notify the view's monitor. A
 * worker thread started in surfaceCreated waits on that monitor, either until notified or, once a
 * sequence interval is set, on a fixed cadence, and requests a render after each wake. Detaching
 * from the window releases the renderer, after which the push methods do nothing.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Simple GLSurfaceView subclass which render rectangle texture use to show captions.
 */
class VideoGLView
      extends GLSurfaceView
      implements SurfaceHolder.Callback, Runnable {
    // control variables
    private boolean                running = false;
    // shared objects
    private TextureRenderer        renderer;
    /**
     * The caption rectangle in view pixels, recomputed by both layout methods and passed to the
     * renderer only when one of these four values changes.
     */
    private int                    videoWidth = 0;
    private int                    videoHeight = 0;
    private float                  offsetX = 0;
    private float                  offsetY = 0;
    /**
     * Top-left pixel of a fresh 1x1 bitmap; pushFrame drops any bitmap whose top-left pixel equals
     * it. Stays 0 if creating the bitmap fails.
     */
    private int 				   lastPixel = 0;

    /**
     * A positive value puts the worker on a timed cadence; zero or less makes it wait for
     * notifications only.
     */
    private int frameIntervalMs = 0;
    static private int idleWaitMs = 10;//Wait used when the next wake time is already past
    /**
     * Constructor to inflate a view from XML. This is the form when a view is
     * included in a layout.
     */
    protected VideoGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        getHolder().addCallback(this);
        // setSecure exists only from API 17; it keeps the surface out of screenshots and off
        // non-secure displays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	setSecure(true);
       }
       // Place the overlay surface above the video
       setZOrderMediaOverlay(true);
       try {
           //Default last pixel is no redraw (for optimization reason)
           lastPixel = Bitmap.createBitmap(1,1,Bitmap.Config.RGB_565).getPixel(0, 0);
        } catch(Exception e) {
       }
        // An alpha channel and an RGBA surface let the cleared transparent areas show the video
        // beneath.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer( renderer = new TextureRenderer(context));
        // Frames are drawn only when requestRender is called, which the worker thread does.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * The renderer frees its GL objects on its next draw, so a render is requested before the
     * reference is dropped; later calls then see null and do nothing.
     */
    private void releaseRenderer() {
        if (null != renderer) {
            renderer.release();
            requestRender();
            renderer = null;
        }
    }

    /**
     * @return the lastDrawTime
     */
    protected int getLastDrawTime() {
        int result = 0;
        if (null != renderer) {
            result = renderer.getLastDrawTime();
        }
        return result;
    }

    protected synchronized void dispatchState(int frame, int state) {
        if (null != renderer) {
            renderer.applyState(frame,state);
              switch(state) {
              // This code also stops the sequence cadence, so the worker returns to waiting for
              // notifications.
              case 20008:
                frameIntervalMs = 0;
                break;
            }
            notify();
        }
    }
    /**
     * With display mode 0 the aspect ratio is kept: video 640x480, pixelRatio 1, scaled 1280x600
     * gives 800 wide, 600 tall; any other mode stretches to the scaled size.
     */
    protected synchronized void layoutVideo(
            int displayMode,
            int videoWidth, int videoHeight,
            float pixelRatio,
            int scaledWidth, int scaledHeight) {
        if ((videoWidth > 0) && (videoHeight > 0)) {
            int oldVideoWidth  = this.videoWidth;
            int oldVideoHeight = this.videoHeight;
            float oldOffsetX   = this.offsetX;
            float oldOffsetY   = this.offsetY;
            // take care of the pixel ratio that can be non square
            int pixelVideoWidth = (int) (videoWidth * pixelRatio);
            if (Configuration.ORIENTATION_UNDEFINED != displayMode) {
                // stretch to the given size
                this.videoWidth = scaledWidth;
                this.videoHeight = scaledHeight;
            } else if (scaledWidth * videoHeight <= pixelVideoWidth * scaledHeight) {
                this.videoHeight = scaledWidth * videoHeight / pixelVideoWidth;
                this.videoWidth = scaledWidth;
            } else {
                this.videoWidth = pixelVideoWidth * scaledHeight / videoHeight;
                this.videoHeight = scaledHeight;
            }
            // compute position
            this.offsetX = (this.getWidth() - this.videoWidth) / 2;
            this.offsetY = (this.getHeight() - this.videoHeight) / 2;
            if (    (oldVideoWidth  != this.videoWidth ) || (oldVideoHeight != this.videoHeight)
                 || (oldOffsetY != this.offsetY) || (oldOffsetX != this.offsetX)) {
                if (null != renderer) {
                    renderer.setDrawRect(
                            this.offsetX, this.offsetY,
                            this.videoWidth,this.videoHeight);
                    notify();
                }
            }
        }
    }
    protected synchronized void layoutWithMargins(int horizontalMargin, int verticalMargin, int scaledWidth, int scaledHeight) {
        int oldVideoWidth  = this.videoWidth;
        int oldVideoHeight = this.videoHeight;
        float oldOffsetX   = this.offsetX;
        float oldOffsetY   = this.offsetY;
        this.offsetX = 0;
        this.offsetY = 0;
        // A non-negative margin trims both sides and keeps the offset at 0; a negative one keeps
        // the full size and shifts by its magnitude. With width 1280, margin 40 gives width 1200
        // at x 0; margin -40 gives width 1280 at x 40.
        if (0 <= horizontalMargin) {
            this.videoWidth = scaledWidth - (2 * horizontalMargin);
        } else {
            this.videoWidth = scaledWidth;
            this.offsetX = -horizontalMargin;
            
        }
        if (0 <= verticalMargin) {
            this.videoHeight = scaledHeight - (2 * verticalMargin);
        } else {
            this.videoHeight = scaledHeight;
            this.offsetY = -verticalMargin;
        }
        if (oldVideoHeight != this.videoHeight
           || oldVideoWidth != this.videoWidth
           || oldOffsetX != this.offsetX
           || oldOffsetY != this.offsetY ) {
            if (null != renderer) {
                renderer.setDrawRect(
                        this.offsetX, this.offsetY,
                        this.videoWidth,this.videoHeight);
                notify();
            }
        }
    }
    protected synchronized void pushFrame(int frame,Bitmap bitmap, int numChannels) {
    	// Bitmaps whose top-left pixel matches lastPixel are dropped, and so is any call with
    	// numChannels of zero or more; only a negative numChannels reaches the renderer.
    	if (lastPixel == bitmap.getPixel(0, 0)) {
    		return;
    	}
        if (0 <= numChannels) {
            return;
        }
        if (null != renderer) {
            renderer.setFrame(frame,bitmap);
            notify();
        }
    }
    protected synchronized void pushSequence(byte[] sequence, int frameDuration) {
        if (null != renderer) {
            renderer.setSequence(sequence,frameDuration);
            // A positive frameDuration switches the worker to the timed cadence.
            frameIntervalMs = frameDuration;
            notify();
        }
    }
    //View override
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing under the view's lock keeps it from racing the push and layout methods that
        // read renderer.
        synchronized (this) {
            releaseRenderer();
        }
        super.onDetachedFromWindow();
    }
    // runnable operations (non dalvik thread)
   public synchronized void run() {
        long nextWakeTime = 0;
        while (running) {
            final long nowMs = System.currentTimeMillis();
            try {
                // wait releases the view's monitor, so the synchronized push and layout methods
                // can run and notify while the worker sleeps.
                if (0 >= frameIntervalMs) {
                    wait();
                } else {
                    long idleDurationMs = 0;
                    // When the scheduled wake time has passed, the worker waits idleWaitMs and
                    // rebuilds the schedule from now. With frameIntervalMs 40, at 1000 ms the next
                    // wake is 0, so it waits 10 ms and schedules 1050; waking at 1010 it waits 40
                    // ms and schedules 1090.
                    if (nextWakeTime <= nowMs) {
                        idleDurationMs = idleWaitMs;
                        nextWakeTime = nowMs + idleDurationMs;
                    } else {
                        idleDurationMs = nextWakeTime - nowMs;
                    }
                    nextWakeTime += frameIntervalMs;
                    wait(idleDurationMs);
                }
            }  catch(InterruptedException ie) {
                /*Wake up any time so that we can render the current Frame*/
            }
            // A render is requested after every wake, whether from notify, timeout or interrupt.
            requestRender();
        }
    }
   // SurfaceHolder.Callback methods
   @Override
   public void surfaceChanged(
            SurfaceHolder holder,
            int format,
            int w,
            int h) {
       super.surfaceChanged(holder, format, w, h);
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
       super.surfaceCreated(holder);
       // The guard keeps a repeated surfaceCreated from starting a second worker.
       if (!running) {
           running = true;
           new Thread(this).start();
       }
   }

   @Override
   public synchronized void surfaceDestroyed(SurfaceHolder holder) {
       // Notifying under the monitor wakes the worker, so it sees running false and leaves its
       // loop.
       running = false;
       notify();
       super.surfaceDestroyed(holder);
   }

}
