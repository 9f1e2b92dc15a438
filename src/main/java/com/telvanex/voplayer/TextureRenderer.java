/*
 * Renders numbered caption frames as OpenGL ES 1 textures. Other threads hand in bitmaps with
 * setFrame, states with applyState, a frame order with setSequence and the target rectangle with
 * setDrawRect, each under the frames lock. onDrawFrame runs on the GL thread and takes the same
 * lock. It uploads any pending bitmap as a texture, draws SHOW frames with the draw-texture
 * extension and deletes the textures of CLEAN frames. After release(), the next onDrawFrame frees
 * every bitmap and texture and empties the map.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Renderer drawing caption frames as OpenGL textures.
 */
class TextureRenderer implements GLSurfaceView.Renderer {
	private enum FrameState {
		UNKNOWN,
		SHOW,
		HIDE,
		CLEAN
	}
	/**
	 * A frame holds at most one pending bitmap and one texture name, with -1 meaning no texture;
	 * the bitmap is dropped once uploaded.
	 */
	class TextureFrame {
		Bitmap bitmap = null;
		FrameState state = FrameState.UNKNOWN;
		int texture = -1;
		boolean dirty;
		/**
		 * Replacing a bitmap that was never uploaded recycles the old one first, so only the
		 * latest pending bitmap survives.
		 */
		void setBitmap(int frame, Bitmap bitmap) {
			if (null != this.bitmap) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
			this.bitmap = bitmap;
		}
		/**
		 * Runs on the GL thread: a pending bitmap replaces the old texture, then the texture is
		 * drawn in window coordinates at drawX, drawY, scaled to drawWidth by drawHeight.
		 * lastDrawTime keeps the low 32 bits of the clock.
		 */
		void draw(Context context, GL10 gl10) {
			if (null != bitmap) {
				if (texture >= 0) {
					// delete texture if already existing
					deleteTexture(gl10);
				}
				texture = uploadTexture(context, gl10, bitmap);
				bitmap.recycle();
				bitmap = null;
			}
			if (texture >= 0) {
				gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture);
				((GL11Ext)gl10).glDrawTexfOES(drawX,drawY,0,drawWidth, drawHeight);
				lastDrawTime = (int) System.currentTimeMillis();
			}
		}
		void recycleBitmap(GL10 gl10) {
			if (null != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		void deleteTexture(GL10 gl10) {
			if (texture >= 0) {
				int [] textures = new int[1];
				textures[0] = texture;
				gl10.glDeleteTextures(1,textures,0);
				texture = -1;
			}
		}
	}
	private HashMap<Integer,TextureFrame> frames = new HashMap<Integer,TextureFrame>();
	private Context context;
	private int drawWidth = 0;
	private int drawHeight = 0;
	private float drawX = 0;
	private float drawY = 0;
	private boolean released = false;
	private int lastDrawTime = 0;
	private int[] sequence = null;
	private int sequenceIndex = 0;

	protected TextureRenderer(Context context) {
		super();
		this.context = context;
	}
	//Bitmap operations
    private int uploadTexture(Context context, GL10 gl10, Bitmap bitmap) {
        // Returns -1 without touching GL when any argument is null.
        int texture = -1;
        if (null != context && null != gl10 && null != bitmap) {
            int[] iArray = new int[1];
            gl10.glGenTextures(1, iArray, 0); texture = iArray[0];

            gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,GL10.GL_RGBA,bitmap,0);
            // The crop starts at the bottom row with a negative height, so the draw-texture call
            // reads the rows in reverse and flips the image vertically.
            int crop[] = {0, bitmap.getHeight(), bitmap.getWidth(), - bitmap.getHeight()};
            ((GL11)gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
        }
        return texture;
    }

	/**
	 * Only sets a flag; the GL objects are freed by the next onDrawFrame on the GL thread, where
	 * GL calls can be made.
	 */
	protected void release() {
		released = true;
	}

	protected void setDrawRect(
			float x, float y,
			int drawWidth, int drawHeight) {
		synchronized(frames) {
			drawX = x;
			drawY = y;
			this.drawWidth = drawWidth;
			this.drawHeight = drawHeight;
		}
	}
	protected void applyState(
			int frame,
			int state) {
		// Recognised codes map to a frame state; any other code leaves UNKNOWN, which changes no
		// frame.
		FrameState frameState = FrameState.UNKNOWN;
		switch(state) {
		case 20004:
			frameState = FrameState.CLEAN;
			break;
		case 20002:
			frameState = FrameState.HIDE;
			break;
		case 20003:
			frameState = FrameState.SHOW;
			break;
		// This code also drops the sequence and becomes a hide of every frame by forcing frame to
		// -1.
		case 20008:
			// hide all frames and reset the sequence
			synchronized(frames) { sequence = null; }
			frameState = FrameState.HIDE;
			frame = -1;
			break;
		}
		synchronized(frames) {
			// Index -1 addresses every frame already in the map and creates none; a specific index
			// creates its frame if needed. A frame turns dirty only when its state actually
			// changes.
			if (-1 == frame) {
				// apply the state to all frames
				for(Integer frameIndex: frames.keySet())
				{
					TextureFrame textureFrame = frames.get(frameIndex);
					//apply the state if it is different
					if (FrameState.UNKNOWN != frameState && frameState != textureFrame.state) {
						textureFrame.state = frameState;
						textureFrame.dirty = true;
					}
				}
			} else {
				// apply the state to the specified frame
				if (!frames.containsKey(frame)) {
					TextureFrame textureFrame = new TextureFrame();
					frames.put(frame,textureFrame);
				}
				TextureFrame textureFrame = frames.get(frame);
				//apply the state if it is different
				if (FrameState.UNKNOWN != frameState && frameState != textureFrame.state) {
					textureFrame.state = frameState;
					textureFrame.dirty = true;
				}
			}
		}
	}
	protected void setFrame(
			int frame,
			Bitmap bitmap) {
		synchronized(frames) {
			if (!frames.containsKey(frame)) {
				TextureFrame textureFrame = new TextureFrame();
				textureFrame.setBitmap(frame,bitmap);
				frames.put(frame,textureFrame);
			} else {
				TextureFrame textureFrame = frames.get(frame);
				textureFrame.setBitmap(frame,bitmap);
			}
		}
	}
	protected void setSequence(byte[] sequence,
			int frameDuration) {
		synchronized(frames) {
			// Bytes are widened with their sign, so a byte above 127 becomes a negative frame key;
			// playback restarts at the first entry.
			this.sequence = new int[sequence.length];
			for( int i =0; i < sequence.length; i++) {
				this.sequence[i] = (int) sequence[i];
			}
			sequenceIndex = 0;
		}
	}
	/**
	 * @return the lastDrawTime
	 */
	protected int getLastDrawTime() {
		return lastDrawTime;
	}
	//GLSurfaceView.Renderer methods
	public void onDrawFrame(GL10 gl10) {
		synchronized(frames) {
			/*
			 * Usually, the first thing one might want to do is to clear the screen.
			 * The most efficient way of doing this is to use glClear().
			 */
	        gl10.glClear( GL10.GL_COLOR_BUFFER_BIT);
			if (released) {
				// The clear colour set here takes effect on the next glClear.
				gl10.glClearColor(0F, 0F, 0F, 0.0F);
				for(Integer frame: frames.keySet()) {
					TextureFrame textureFrame = frames.get(frame);
					if (null != textureFrame) {
						textureFrame.recycleBitmap(gl10);
						textureFrame.deleteTexture(gl10);
					}
				}
				frames.clear();
			} else {
				gl10.glClearColor(0F, 0F, 0F, 0.0F);
				if (frames != null) {
					gl10.glMatrixMode(GL10.GL_MODELVIEW);
					int nextSequenceIndex = -1 ;
					for(Integer frame: frames.keySet()) {
						TextureFrame textureFrame = frames.get(frame);
						// With a sequence, only the frame keyed by the current entry is forced to
						// SHOW and drawn, and the index advances modulo the length after the loop.
						if (null != sequence) {
							if (frame == sequence[sequenceIndex]) {
								//we use the sequence to drive
								 textureFrame.state = FrameState.SHOW;
								 nextSequenceIndex = (sequenceIndex + 1 ) % sequence.length;
							} else {
								continue;
							}
						}
						if (FrameState.SHOW == textureFrame.state) {
							textureFrame.draw(context ,gl10);
						}
						// A CLEAN frame loses its bitmap and texture but stays in the map, so a
						// later setFrame and SHOW can reuse it.
						if (FrameState.CLEAN == textureFrame.state) {
							textureFrame.recycleBitmap(gl10);
							textureFrame.deleteTexture(gl10);
						}
					}
					if (-1 != nextSequenceIndex) {
						sequenceIndex = nextSequenceIndex;
					}
				}
			}
		}
	}
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		// The projection maps one unit to one pixel with the origin at bottom left; blending ONE,
		// ONE adds drawn colours onto the transparent clear colour.
		gl10.glViewport(0, 0, width, height);
		gl10.glMatrixMode(GL10.GL_PROJECTION);
    	gl10.glLoadIdentity();
    	gl10.glOrthof(0.0f, width, 0.0f, height, 0.0f, 1.0f);
    	gl10.glShadeModel(GL10.GL_FLAT);
        gl10.glEnable(GL10.GL_BLEND);
        gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
        gl10.glEnable(GL10.GL_TEXTURE_2D);
	}
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
 		gl10.glEnable(3413);
		gl10.glClearColor(0F, 0F, 0F, 0F);
		gl10.glShadeModel(GL10.GL_FLAT);
        gl10.glDisable(GL10.GL_DEPTH_TEST);
        gl10.glEnable(GL10.GL_TEXTURE_2D);
		/*Dither is enabled by default, we can disable it to gain speed*/
        gl10.glDisable(GL10.GL_DITHER);
        /*Lighting is out of scope*/
        gl10.glDisable(GL10.GL_LIGHTING);
	}
}
