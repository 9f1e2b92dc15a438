/*
 * Draws numbered caption bitmaps onto a SurfaceView from a worker thread that surfaceCreated
 * starts and surfaceDestroyed stops. Each pass of run() picks the items to show: either the one
 * named by the current sequence entry, or those in state SHOW. It scales each item's bitmap once
 * to slotWidth by slotHeight, draws it at offsetX, offsetY on a freshly cleared canvas and posts
 * the canvas. The items map is guarded by its own lock, while the loop holds the view's monitor
 * and sleeps on it between passes, so a notify on this view wakes it. When running goes false the
 * loop ends and every item's bitmaps are recycled.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;

/**
 * OverlaySurfaceView is used to display captions on top of the video.
 */
class OverlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * One caption slot: the source bitmap, its copy scaled to the slot size (made lazily and kept
	 * until cleaned), the state that decides drawing, the paint used to draw it and a flag asking
	 * the loop to act on a state change.
	 */
	private class OverlayItem {
		Bitmap original;
		Bitmap scaled;
		ItemState state;
		Paint paint;
		boolean needsRedraw;
	}
    /**
     * The loop acts only on SHOW and CLEAN; a CLEAN item that needs a redraw loses both bitmaps
     * and is set back to SHOW.
     */
    private enum ItemState {
        UNKNOWN,
        SHOW,
        HIDE,
        CLEAN
    }

	/**
	 * The loop tests this again after each wait and inside the item loop, so a stop request ends a
	 * pass early.
	 */
	private boolean running;
	private HashMap<Integer, OverlayItem> items;
	private int slotWidth;
	private int slotHeight;
	private float offsetX;
	private float offsetY;
	private int backgroundColor;
	private int[] sequence;
	private int sequenceIndex;
	private int intervalMs;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    public synchronized void run() {
        long deadlineMs = 0;
        boolean firstPass = true;
        while (running) {
            // no wait on the first pass
            if (!firstPass) {
                try {
                    // In sequence mode passes are paced against a deadline that moves on by
                    // intervalMs. With intervalMs 100 and a first wait at 1000 ms, the deadline
                    // becomes 1100, the thread waits 100 ms and the deadline moves to 1200. If the
                    // clock is already past the deadline, it restarts from now, so a late pass
                    // causes no burst of catch-up passes.
                    if (null != sequence && 0 < intervalMs) {
                        final long timeStampMs = System.currentTimeMillis();
                        if (deadlineMs < timeStampMs) {
                            deadlineMs = timeStampMs + intervalMs;
                        }
                        if (timeStampMs < deadlineMs) {
                            wait(deadlineMs - timeStampMs);
                        }
                        deadlineMs += intervalMs;
                    } else {
                        wait();
                    }
                } catch (InterruptedException e) {
                }
            }
            // we test to avoid the case of permanent loop set to false between wait call and just here...
            if (running) {
                try {
                    int nextSequenceIndex = -1 ;
                    Canvas canvas = null;
                    synchronized(items) {
                        boolean drawn = false;
                        for (Integer itemIndex:items.keySet()) {
                            if (!running) {
                                break;
                            }
                            OverlayItem item = items.get(itemIndex);
                            // With sequence {3, 5} and index 0, only item 3 is forced to SHOW and
                            // the index becomes 1 after the pass; the next pass shows item 5 and
                            // wraps back to 0. If no key matches, the index stays put.
                            if (null != sequence && 0 < intervalMs) {
                                if (itemIndex == sequence[sequenceIndex] ) {
                                    //we use the sequence to drive
                                    item.state =  ItemState.SHOW;
                                    nextSequenceIndex = (sequenceIndex + 1 ) % sequence.length;
                                } else {
                                    continue;
                                }
                            } else {
                                // The flag is consumed once per change; cleaning frees both
                                // bitmaps, so the item is skipped below until a new original
                                // arrives.
                                if (true == item.needsRedraw) {
                                    if (ItemState.CLEAN == item.state) {
                                        item.state =  ItemState.SHOW;
                                        //delete the bitmaps
                                        if (null != item.original) {
                                            item.original.recycle();
                                            item.original = null;
                                        }
                                        if (null != item.scaled) {
                                            item.scaled.recycle();
                                            item.scaled = null;
                                        }
                                    }
                                    item.needsRedraw = false;
                                }
                            }
                            if (!running) {
                                break;
                            }
                            if (null != item.original && ItemState.SHOW == item.state) {
                                // an item following a drawn one is skipped
                                if (drawn) {
                                    drawn = false;
                                    continue;
                                }
                                if (0 < slotWidth && 0 < slotHeight) {
                                    if (null == item.scaled) {
                                        item.scaled = Bitmap.createScaledBitmap(
                                                item.original,
                                                slotWidth,
                                                slotHeight,
                                                false /*filter mode*/);
                                    }
                                    // Drawing needs a non-zero backgroundColor and a top-left
                                    // pixel that differs from it, so a bitmap still filled with
                                    // the background colour leaves the surface untouched.
                                    if (0 !=  backgroundColor && backgroundColor != item.scaled.getPixel(0, 0)) {//Ignore empty bitmap
                                        if (null == canvas) {
                                            //lock and clear the canvas before the first draw
                                            canvas = getHolder().lockCanvas();
                                            if ( null != canvas) {
                                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                            }
                                        }
                                        if (null != canvas) {
                                             canvas.drawBitmap(
                                                   item.scaled,
                                                 offsetX,offsetY,
                                                 item.paint);
                                             System.currentTimeMillis();
                                             drawn = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (-1 != nextSequenceIndex) {
                        sequenceIndex = nextSequenceIndex;
                    }
                    // Even when no item was drawn, a cleared canvas is posted so a previously
                    // shown caption disappears.
                    if (null == canvas) {
                        canvas = getHolder().lockCanvas();
                        if ( null != canvas) {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        }
                    }
                    if (null != canvas) {
                        // Only a canvas that was actually locked is unlocked and posted; any
                        // exception in the pass is swallowed and the loop carries on.
                        getHolder().unlockCanvasAndPost(canvas);
                        getHolder().setSizeFromLayout();
                    }
                } catch(Exception e) {
                }
            }
            firstPass = false;
        }
        /*Use the fact that running is false to perform cleanup*/
        synchronized(items) {
            for (Integer itemIndex:items.keySet()) {
                OverlayItem item = items.get(itemIndex);
                if (null != item.original) {
                    item.original.recycle();
                    item.original = null;
                }
                if (null != item.scaled) {
                    item.scaled.recycle();
                    item.scaled = null;
                }
            }
            items.clear();
        }
    }
	/*SurfaceHolder.Callback*/
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		/*Ignore*/
	}

	public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from starting a second worker.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
	}

    /**
     * Synchronized so that notify holds the monitor the worker waits on; the woken loop sees
     * running false, skips the pass and runs its cleanup.
     */
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        notify();
    }
    protected OverlaySurfaceView() {
        super(null);
    }

}
