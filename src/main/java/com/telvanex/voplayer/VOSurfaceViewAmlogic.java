/*
 * Places a hardware video plane by passing absolute screen rectangles to native methods; this
 * SurfaceView mainly supplies its on-screen bounds. The surface callbacks drive it. On creation
 * the current black-screen policy is saved and the video is placed over the whole view. On each
 * change it is placed again. On destruction, screen mode 0 and the saved policy are restored.
 * setVideoScale only stores a factor, which the next setVideoLayout applies when it computes a
 * fitted, stretched or cropped rectangle.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class VOSurfaceViewAmlogic extends SurfaceView
		implements SurfaceHolder.Callback{

	private int screenTop = 0;
	private int screenLeft = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int scaleMode = 0; //0 = normal ; 1 = stretch; 2 = zoom 
	private float videoScale = 1.0f;
	private int scaledWidth = 0;
	private int videoHeight = 0;
	private int aspectMode = 0;
	
	private native void _set_screen_mode(int mode);
	private native void _set_virtual_position(int x,int y,int width,int height);
	private native void _set_black_screen_policy(int val);
	private native int _get_black_screen_policy();
	
	protected VOSurfaceViewAmlogic(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initialize(ctx);
	}

	private void initialize(Context ctx) {
	    SurfaceHolder surfaceHolder = getHolder();
	    surfaceHolder.addCallback(this);
	}

    public void onResume() {}
    public void onPause() {}
    
    public void onCreate() {}
    public void onDestroy() {}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		applyVideoPosition();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Saved so that surfaceDestroyed can restore the policy that was in effect before
		// applyVideoPosition set it to 1.
		blackScreenPolicy = _get_black_screen_policy();
		applyVideoPosition();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_set_screen_mode(0);
		_set_black_screen_policy(blackScreenPolicy);	
	}
	int blackScreenPolicy = 0;

	private void updateScreenRect() {
		Rect rect = new Rect ();
		this.getDrawingRect(rect);
		int [] loc = new int[2];
		this.getLocationOnScreen(loc);
		// The on-screen position is the view's location on screen plus the offset of its drawing
		// rect.
		screenLeft = loc[0] + rect.left;
		screenTop = loc[1] + rect.top;
		screenWidth = rect.width();
		screenHeight = rect.height();
	}

	private void applyVideoPosition() {
		updateScreenRect();
		_set_virtual_position(screenLeft,screenTop,screenWidth,screenHeight);
		_set_black_screen_policy(1);
	}

	protected void setVideoScale(float scale) {
		videoScale = scale;
	}
	protected void setVideoLayout(int _scaleMode,int _scaledWidth,int _videoHeight) 
	{  
			// aspectMode becomes 1 when the scale differs from 1 by more than 2%, and 0 otherwise;
			// at or below 0.1 the previous mode is kept. The mode is sent even when the sizes
			// below are not positive.
			if(0.1 < videoScale) {
				if(videoScale < 0.98 || 1.02 < videoScale) {
					aspectMode = 1;
				} else {
					aspectMode = 0;
				}
			}
			_set_screen_mode(aspectMode);
		updateScreenRect();
		if(0 < _scaledWidth && 0 < _videoHeight) {			
			// A negative mode keeps the last stored one.
			if(0 <= _scaleMode) {
				scaleMode = _scaleMode;
			}
			scaledWidth = (int)(_scaledWidth * videoScale);
			videoHeight = _videoHeight;
			switch(scaleMode){
				case 0:
					// Fit: for a 1920x1080 view at the origin with scaledWidth 1440 and height
					// 1080, 1920*1080 > 1440*1080, so the width becomes 1440 with xOfs 240, giving
					// (240, 0, 1440, 1080).
					if(screenWidth * _videoHeight > scaledWidth * screenHeight) {
						int newWidth = (scaledWidth * screenHeight) / videoHeight;
						int xOfs = (screenWidth - newWidth) /2;
						 _set_virtual_position(screenLeft + xOfs,screenTop,newWidth,screenHeight);
						
					} else {
						int newHeight = (screenWidth * videoHeight) / scaledWidth;
						int yOfs = (screenHeight - newHeight) /2;
						 _set_virtual_position(screenLeft,screenTop + yOfs,screenWidth,newHeight);
						
					}
					break;
				case 1:  //stretch
					 _set_virtual_position(screenLeft,screenTop,screenWidth,screenHeight);
					break;
				case 2: // zoom
					// Zoom fills the view and crops: the same input gives height 1920*1080/1440 =
					// 1440 with yOfs 180, giving (0, -180, 1920, 1440), which extends past the
					// view.
					if(screenWidth * _videoHeight > scaledWidth * screenHeight) {
						int newHeight = (screenWidth * videoHeight) / scaledWidth;
						int yOfs = (newHeight - screenHeight)/2;
						 _set_virtual_position(screenLeft,screenTop - yOfs,screenWidth,newHeight);
					} else {
						int newWidth = (scaledWidth * screenHeight) / videoHeight;
						int xOfs = (newWidth - screenWidth) /2;
						 _set_virtual_position(screenLeft - xOfs,screenTop,newWidth,screenHeight);
					}
					break;
				default:
					// Any other mode uses the full view rectangle and also sets black screen
					// policy 1.
					applyVideoPosition();
					
					break;
			}
		}
		
	}
}
