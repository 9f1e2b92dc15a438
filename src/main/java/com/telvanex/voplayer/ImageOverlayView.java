package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Shows caption bitmaps in an ImageView, fed from a background loop.
 */
class ImageOverlayView extends ImageView implements Runnable {
	private class ImageSlot {
		Bitmap original;
		Bitmap scaled;
		SlotState state;
		boolean needsRedraw;
	}
	private enum SlotState {
		UNKNOWN,
		SHOW,
		HIDE,
		CLEAN
	}
	private boolean running;
	private HashMap<Integer, ImageSlot> slots;
	private int slotWidth;
	private int slotHeight;
	private int lastDrawTime;
	private int[] sequence = null;
	private int sequenceIndex = 0;
	private int intervalMs;

	/**
	 * imageIndex is unused; the view update must run on the UI thread.
	 */
	private void postBitmap(final Bitmap bitmap, int imageIndex) {
		//Because ImageView is not thread safe we have to use handler or post runnable
		post(new Runnable(){
			@Override
			public void run() {
				setImageBitmap(bitmap);
				lastDrawTime = (int) System.currentTimeMillis();
			}
		});
	}
	public synchronized void run() {
		long deadlineMs = 0;
		boolean firstPass = true;
		while (running) {
			// no wait on the first pass
			if (!firstPass) {
				try {
					// In sequence mode the deadline moves by the interval each pass to hold the
					// rate, and resets if it has fallen behind.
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
					synchronized(slots) {
						boolean drawn = false;
						for (Integer slotIndex:slots.keySet()) {
							if (!running) {
								break;
							}
							ImageSlot slot = slots.get(slotIndex);
							if (null != sequence && 0 < intervalMs) {
								// Only the slot at sequenceIndex is shown; the index advances only
								// when it is found.
								if (slotIndex == sequence[sequenceIndex] ) {
									//we use the sequence to drive
									slot.state =  SlotState.SHOW;
									nextSequenceIndex = (sequenceIndex + 1 ) % sequence.length;
								} else {
									continue;
								}
							} else {
								if (true == slot.needsRedraw) {
									// A CLEAN slot loses its bitmaps and returns to SHOW, so it
									// shows nothing until a new original arrives.
									if (SlotState.CLEAN == slot.state) {
										slot.state =  SlotState.SHOW;
										//delete the bitmaps
										if (null != slot.original) {
											slot.original.recycle();
											slot.original = null;
										}
										if (null != slot.scaled) {
											final Bitmap scaled = slot.scaled;
											slot.scaled = null;
											// release on the UI thread once the view no longer draws it
											post(new Runnable(){
												@Override
												public void run() {
													Drawable drawable = getDrawable();
													if (drawable instanceof BitmapDrawable
															&& ((BitmapDrawable) drawable).getBitmap() == scaled) {
														setImageBitmap(null);
													}
													scaled.recycle();
												}
											});
										}
									}
									slot.needsRedraw = false;
								}
							}
							if (!running) {
								break;
							}
							if (null != slot.original && SlotState.SHOW == slot.state) {
								// a slot following a posted one is skipped
								if (drawn) {
									drawn = false;
									continue;
								}
								if (0 < slotWidth && 0 < slotHeight) {
									// The scaled copy is built once per slot and reused until it
									// is freed.
									if (null == slot.scaled) {
										slot.scaled = Bitmap.createScaledBitmap(
												slot.original,
												slotWidth,
												slotHeight,
												false /*filter mode*/);
									}
									this.postBitmap(slot.scaled,slotIndex);
									drawn = true;
								}
							}
						}
					}
					if (-1 != nextSequenceIndex) {
						sequenceIndex = nextSequenceIndex;
					}
				} catch(Exception e) {
				}
			}
			firstPass = false;
		}
		/*Use the fact that running is false to perform cleanup*/
		synchronized(slots) {
			for (Integer slotIndex:slots.keySet()) {
				ImageSlot slot = slots.get(slotIndex);
				if (null != slot.original) {
					slot.original.recycle();
					slot.original = null;
				}
				if (null != slot.scaled) {
					slot.scaled.recycle();
					slot.scaled = null;
				}
			}
			slots.clear();
		}
	}
	protected ImageOverlayView() {
		super(null);
	}

}
