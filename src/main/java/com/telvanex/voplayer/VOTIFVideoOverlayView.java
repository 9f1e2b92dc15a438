package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Default implementation of the video overlay view.
 * <p>
 * It renders subtitles and overlay text/image.
 * </p>
 */
public class VOTIFVideoOverlayView extends RelativeLayout {

	
	/** Current video rendering size.*/
	private int videoWidth;
	/**
	 * videoWidth and videoHeight stay 0 until a size is set; while either is 0, updateLayout
	 * leaves the real video size at 0, so the subtitle text size is 0.
	 */
	private int videoHeight;

	/**
	 * 0 is the only scale mode that computes a vertical offset; every other value leaves
	 * verticalOffset at 0.
	 */
	private int scaleMode;

	/** Parent extended VoSurface view interface. */
	private VOSurfaceView surfaceView = null;
	
	/** Fields for extraneous subtitle rendering and expanded API 	*/
	private TextView 				subtitleTextView  = null;
	private SubtitleWebView 		subtitleView  = null;
	private ImageView       		subtitleImageView  = null;
	private Bitmap   				subtitleBitmapCache = null;
	/**
	 * Maps a subtitle unique ID to the subtitle type it was shown with, so a later removal for
	 * that ID hides the right view.
	 */
	private HashMap<Integer, Integer>	subtitleTypes = null;

	private Bitmap overlayBitmap = null;
	private ImageView overlayImageView = null;
	private TextView overlayTextView = null;
	private Context context = null;
	/**
	 * Screen density (1.0 means 160 dpi). The overlay image multiplies its size by it to turn it
	 * into pixels.
	 */
	private float density = 1;
	/** Number of instanciated views. **/
	private static int instanceCount = 0;

	/** Pixel aspect ratio of the video: width / height. */
	private float pixelAspectRatio = 1;
	
	/** Whether the various UI components should be placed on top. */
	private boolean uiOnTop = false;

	/** Latest custom subtitle style from client. */
	private String customCss = null;

	/** Current vertical position offset of the video. */
	private int verticalOffset = 0;
	
	/** Set this to true if we should enter "demo" mode. */
	private boolean demoMode = false;

	/**
	 * Creates the overlay view.
	 * @param aContext is the Context in which this view is instantiated.
	 */
	public VOTIFVideoOverlayView(Context aContext) {

		super(aContext);
		// Only reads the display density here. The subtitle views are created lazily by
		// ensureViews on the first subtitle.
		init(aContext, null);
		
	}

    /**
     * Creates the overlay view, also used when inflating it.
	 * @param aContext is the Context in which this view is instantiated.
	 * @param attributes are the view attributes
     */
	public VOTIFVideoOverlayView(Context aContext, AttributeSet attributes) {
		
		super(aContext, attributes);
		init(aContext, attributes);
	}

	/**
	 * Sets up some initial properties of this view.
	 * @param aContext is the context containing this view.
	 * @param attributes are specific options (NULL if none).
	 */
	private void init(Context aContext, AttributeSet attributes) {

		// Increase instance count
		instanceCount++;

		context = aContext;

		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Read once at construction, so a later density change is not picked up by the overlay
		// sizes.
		density = metrics.density;
		
	}

	/**
	 * Creation of the subtitle view.
	 */
	private void createViews() {
		// Resets the scale mode to 0 every time the views are created, so centering is computed
		// until setVideoSize sets another mode.
		scaleMode = 0;
		subtitleTypes = new HashMap<Integer, Integer>(0);

		RelativeLayout.LayoutParams subtitleParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		subtitleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		
		subtitleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);			
		subtitleParam.width = LayoutParams.MATCH_PARENT;
		subtitleParam.height = LayoutParams.MATCH_PARENT;
		
		// Each view is created only if it is still null, so calling createViews again does not add
		// duplicate children.
		if (null == subtitleView) {
			
			subtitleView = new SubtitleWebView(context);
			addView(subtitleView, subtitleParam);
			subtitleView.setClickable(false);			
			subtitleView.setFocusable(false);
			subtitleView.setEnabled(false);
			subtitleView.setBackgroundColor(0x00000000);
			subtitleView.clearFocus();
			subtitleView.setVisibility(GONE);
			// Applies any CSS that setSubtitleCustomCSSStyling stored before this view existed.
			subtitleView.setCustomStyle(customCss);
		
		}

		if (null == subtitleTextView) {
			
			subtitleTextView = new TextView(context);
			subtitleTextView.setVisibility(GONE);
			addView(subtitleTextView);
			
		}

		if (null == subtitleImageView) {

			// The bitmap subtitle view gets its own params: full width, content height,
			// bottom-aligned. showSubtitle later sets its height to match the bitmap.
			subtitleParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			subtitleParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);			
			subtitleParam.width = LayoutParams.MATCH_PARENT;
			subtitleParam.height = LayoutParams.WRAP_CONTENT;

			subtitleImageView = new ImageView(context);
			subtitleImageView.setVisibility(GONE);
			subtitleImageView.setImageBitmap(null);
			subtitleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(subtitleImageView, subtitleParam);

		}
			
		
	}

	/**
	 * Called to update the layout.
	 */
	private void updateLayout() {
		
		// Do this only if we have properly instantiated the needed subviews.
		if (null == subtitleView) {
			
			// Before the first subtitle, the views do not exist. Layout is computed later by
			// ensureViews.
			return;
			
		}

		verticalOffset = 0;

		int height = getHeight();
		int width = getWidth();

		// This is the ratio for the view we have.
		float screenRatio = (float)height / (float)width;

		int realVideoWidth = 0;
		int realVideoHeight = 0;
		
		// The video is fitted inside the view without stretching: the smaller of the two scale
		// factors decides which dimension fills the view.
		if ((0 != this.videoWidth) && (0 != this.videoHeight)) {

			// The display ratio divides by the pixel aspect ratio, so a non-square pixel changes
			// the fit.
			float videoRatio = (float)videoWidth / (float)videoHeight / pixelAspectRatio;
			// This is the ratio for the video. We have to take into account the pixel aspect ratio.

			
			// Set the correct values for realVideoWidth and realVideoHeight which
			// are the video coordinates for sizing elements.
			// One dimension matches the view size, the other one
			// keeps the original ratio without stretching.
			float realToViewWidthFactor = (float)height / (float)videoWidth;
			float realToViewHeightFactor = (float)width / ((float)videoHeight * pixelAspectRatio);
			if (realToViewWidthFactor < realToViewHeightFactor) {
				// realVideoHeight matches the view height.
				
				realVideoWidth = (int)((float)videoHeight * realToViewWidthFactor * pixelAspectRatio);
				realVideoHeight = (int)((float)videoWidth * realToViewWidthFactor);
				
			} else {
				// realVideoWidth matches the view width.

				realVideoWidth = (int)((float)videoHeight * realToViewHeightFactor * pixelAspectRatio);
				realVideoHeight = (int)((float)videoWidth * realToViewHeightFactor);	

			}
			
 
			// Only scale mode 0 keeps a vertical offset; it is half of the unused height, e.g.
			// view 1000, video 600 gives 200.
			if (0 == scaleMode) {
				
				if (videoRatio < screenRatio) {
					// Center vertically.
		
					verticalOffset = Math.round((height - realVideoHeight) / 2);
		
				} else { // Center horizontally.
		
					Math.round((width - realVideoWidth) / 2);
		
				}
				
			} else {
				// Other scale modes have no vertical offset.
				
				verticalOffset = 0;

			}
			
		}
		
		// The text size is 0.85 of one fifteenth of the fitted video height, e.g. 540 px gives 36
		// * 0.85 = 30.6, truncated to 30 px.
		double videoHeightInvPercent = (float)realVideoHeight / 15.0;
		subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(float)(videoHeightInvPercent * 0.85));
		
		// Re-applies the UI-on-top flag, because the verticalOffset just computed decides whether
		// it reaches the subtitle view.
		setUIOnTop(uiOnTop);

	}

	/**
	 * Ensures that the views are instantiated.
	 */
	protected void ensureViews() {
		
		// subtitleView being null stands for "no views yet". createViews must run before
		// updateLayout, which returns early without it.
		if (null == subtitleView) {
			
			createViews();
			updateLayout();
	
		}

	}

	/**
	 * Sets the maximum resolution of the subtitle view.
	 */
	protected void setSubtitlePosition(int width, int height) {

		// Does nothing before the first subtitle has created the view, and the values are not
		// stored for later.
		if (subtitleView != null) {

			subtitleView.setMaxResolution(width, height);

		}

	}

	/**
	 * Updates the scale mode and video size info and computes
	 * proportions for the new size.
	 */
	protected void setVideoSize(int scaleMode, int width, int height) {

		// A negative scale mode leaves the stored mode and size unchanged, but the layout is still
		// recomputed and refreshed.
		if (0 <= scaleMode) {

			// Keep the latest set width and height of the video.
			this.scaleMode = scaleMode;

			this.videoWidth = height;
			this.videoHeight = width;

		}

		updateLayout();
		if (null != surfaceView) {

			surfaceView.refreshLayout();

		}

	}

	/**
	  * <p>
	  * Display a subtitle on the screen.
	  * </p>
	  *
	  * @param option Subtitle option type.
	  * @param Id Subtitle unique ID.
	  * @param aSubtitle Subtitle content.
	  */
	protected final void showSubtitle(int option, int Id, VOSubtitle aSubtitle) {

		// Every call creates the views on first use, so the subtitleTypes map and the views below
		// are never null.
		ensureViews();
	
		// 2100 shows a subtitle and 2200 removes one by ID. Other option values do nothing beyond
		// creating the views.
		if (2100 == option) {

			if (null != aSubtitle) {

				// Associate this type of subtitle with this ID
				subtitleTypes.put(Id, aSubtitle.getType());

				// The subtitle type picks exactly one target view: 2 goes to the text view, 5 to
				// the image view, and the rest to the web view. The other two are hidden.
				if (2 == aSubtitle.getType()) {

					// Subtitles rendered in the text view
					SubtitleRenderer.renderSubtitle(aSubtitle, subtitleTextView);
					subtitleView.setVisibility(GONE);
					subtitleImageView.setVisibility(GONE);
					subtitleTextView.setVisibility(VISIBLE);

				} else if (5 == aSubtitle.getType()) {

					// Bitmap subtitles
					if (null != subtitleBitmapCache) {
						// Only one bitmap subtitle is kept. The previous bitmap is released before
						// a new one is decoded.
						subtitleBitmapCache.recycle();
						subtitleBitmapCache = null;
					}

					// The bitmap size comes from the positioning box, e.g. X1=10, X2=110 gives a
					// width of 100.
					int croppedImageWidth = aSubtitle.getSettingsAttributes().getPositionX2() - aSubtitle.getSettingsAttributes().getPositionX1();
					int croppedImageHeight = aSubtitle.getSettingsAttributes().getPositionY2() - aSubtitle.getSettingsAttributes().getPositionY1();

					byte[] tableByte = aSubtitle.getRAWText();

					// The raw data must hold 4 bytes (ARGB) for every pixel of the cropped area
					if ((0 >= croppedImageWidth) || (0 >= croppedImageHeight) || (null == tableByte)
							|| ((long) tableByte.length < (long) croppedImageWidth * (long) croppedImageHeight * 4L)) {

						subtitleTextView.setVisibility(GONE);
						subtitleView.setVisibility(GONE);
						subtitleImageView.setVisibility(GONE);
						return;

					}

					// Created only after the size check, so createBitmap never gets a zero or
					// negative size. The byte length check is done in long to avoid int overflow.
					subtitleBitmapCache = Bitmap.createBitmap(croppedImageWidth, croppedImageHeight, Bitmap.Config.ARGB_8888);
					
					// Cannot overflow int, since the check above proved that 4 times this product
					// fits in the array length.
					int nbPixelTable = croppedImageWidth * croppedImageHeight;

					// Wraps without copying, so the changes below rewrite the subtitle's own raw
					// byte array.
					ByteBuffer tableBuffer = ByteBuffer.wrap(tableByte);
					
					int posBuffer = 0;
					
					// Set buffer at the start
					tableBuffer.clear();
					
					// Walks 4 bytes per pixel, with the alpha byte first. posBuffer always
					// advances by exactly 4 per pixel.
					for(int lp = 0; lp < nbPixelTable; lp++) {

						byte alpha;	
				
						alpha = tableBuffer.get(posBuffer);
						posBuffer++;
						
						// When a zero-alpha pixel has -120 as its next byte, its three color bytes
						// are zeroed. All other pixels keep their bytes.
						if (alpha == 0) {

							// Test if the next byte is -120
							if (-120 == tableBuffer.get(posBuffer)) {
								
								// Set the 3 next bytes to 0
								tableBuffer.put(posBuffer, (byte) 0);
								posBuffer++;

								tableBuffer.put(posBuffer, (byte) 0);
								posBuffer++;

								tableBuffer.put(posBuffer, (byte) 0);
								posBuffer++;
								
							} else {
								
								// To next pixel
								posBuffer += 3;

							}

						} else {
							
							// To next pixel
							posBuffer += 3;
							
						}

					}
					
					// Set picture with subtitle data
					subtitleBitmapCache.copyPixelsFromBuffer(tableBuffer);
					
					// Resize the ImageView and update the surface layout in order to keep the right vertical position
					int imgViewWidth = subtitleImageView.getWidth();
					if (0 == imgViewWidth) {
						// Not laid out yet (it was GONE); it matches the parent width.
						imgViewWidth = getWidth();
					}
					int newImgHeight = (int) (((double) imgViewWidth / (double) croppedImageWidth) * (double) croppedImageHeight);
					
					ViewGroup.LayoutParams params = subtitleImageView.getLayoutParams();
					params.height = newImgHeight;
					subtitleImageView.setLayoutParams(params);

					// Display the bitmap
					subtitleImageView.setImageBitmap(subtitleBitmapCache);
					subtitleTextView.setVisibility(GONE);
					subtitleView.setVisibility(GONE);
					subtitleImageView.setVisibility(VISIBLE);
					
				} else {

					if (6 == aSubtitle.getType()) {

						// Types 6 (TTML with optional styling), 3 (WebVTT with line placement) and
						// all others are rendered by the web view.
						SubtitleRenderer.RenderedSubtitle content = SubtitleRenderer.buildSubtitleContent(aSubtitle);
						
						if (null != aSubtitle.getTtmlStylingBuffer()) {

							String extractedCSS = aSubtitle.getTtmlStylingBuffer();
							subtitleView.showTtmlSubtitle(Id, content, extractedCSS);

						} else {

							subtitleView.showSubtitle(Id, content);

						}

					} else if(3 == aSubtitle.getType()) {

						SubtitleRenderer.RenderedSubtitle content = SubtitleRenderer.buildSubtitleContent(aSubtitle);
						VOSubtitleSettingsAttributes lBaseSubtitleAttr = aSubtitle.getSettingsAttributes();
						subtitleView.showWebVttSubtitle(Id, content, lBaseSubtitleAttr.getSnapToLine(), lBaseSubtitleAttr.getLine());

					} else {
						
						SubtitleRenderer.RenderedSubtitle content = SubtitleRenderer.buildSubtitleContent(aSubtitle);
						subtitleView.showSubtitle(Id, content);
						
					}

					subtitleTextView.setVisibility(GONE);
					subtitleImageView.setVisibility(GONE);
					subtitleView.setVisibility(VISIBLE);

				}

			} else {

				// A null subtitle for the show option hides all three views, but the ID mapping is
				// left unchanged.
				subtitleTextView.setVisibility(GONE);
				subtitleView.setVisibility(GONE);
				subtitleImageView.setVisibility(GONE);

			}

		} else if (2200 == option) {

			// Unique ID to object mapping causes the correct action depending
			// on the subtitle type to be executed.
			Integer type = subtitleTypes.get(Id);

			// Only do if the requested unique ID was correlated with an actual
			// subtitle of one of the supported types.
			if (null != type) {

				if (2 == type) {

					// Text view subtitle was detected. Remove it.
					subtitleTextView.setVisibility(GONE);

				} else if (5 == type) {

					// Bitmap subtitles
					subtitleImageView.setVisibility(GONE);
					if (null != subtitleBitmapCache) {
						subtitleBitmapCache.recycle();
						subtitleBitmapCache = null;
					}

				} else {

					// Any other subtitles -- use view to remove.
					subtitleView.removeSubtitle(Id);
				}

			}

			// Remove this unique ID's mapping.
			subtitleTypes.remove(Id);

		}
	
	}

	/**
	 * Set the overlay text.
	 * @param overlayText
	 */
	protected void setOverlayText(String overlayText) {
		// In demo mode, a null text is replaced, so the demo overlay can never be removed.
		if (demoMode && null == overlayText) {
			overlayText = "DEMO";
		}
		// The view is created only on the null-to-text transition. Later calls just change its
		// text and keep the size from creation time.
		if (null != overlayTextView && null == overlayText) {
			// Remove the view.
			removeView(overlayTextView);
			overlayTextView = null;
		} else if (null == overlayTextView && null != overlayText) {
			// Create a new text view.
			int width = getWidth() * 85 / 100;
			int height = getHeight() * 98 / 100;

			overlayTextView = new TextView(context);
			// The cast relies on generateDefaultLayoutParams of RelativeLayout returning
			// RelativeLayout.LayoutParams.
			LayoutParams overlayParams = (LayoutParams) this.generateDefaultLayoutParams();
			overlayParams.width = width;
			overlayParams.height = height;
			overlayParams.topMargin = getHeight() * 2 / 100;
			overlayParams.leftMargin = getWidth() * 2 / 100;
			overlayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			overlayTextView.setTextColor(0xffffffff);
			overlayTextView.setShadowLayer(1, 0, 0, 0xff000000);
			addView(overlayTextView, overlayParams);
		}

		if (null != overlayText) {
			overlayTextView.setText(overlayText);
		}
	}

	/**
	 * Set an overlay image at the given position in percents.
	 * @param imageBuffer
	 * @param width
	 * @param height
	 */
	protected void setImageOverlay(ByteBuffer imageBuffer, int width, int height, int top, int left) {

		// Any previous overlay image is removed first, so passing null only clears it.
		if (null != overlayImageView) {
			// Remove the view.

			removeView(overlayImageView);
			overlayImageView = null;

		}

		if (null != imageBuffer) {

			int realWidth = Math.round(this.density*width);
			int realHeight = Math.round(this.density*height);

			overlayImageView = new ImageView(context);
			overlayImageView.setImageBitmap(null);
			LayoutParams overlayParams = (LayoutParams) this.generateDefaultLayoutParams();
			overlayParams.width = realWidth;
			overlayParams.height = realHeight;
			// top and left are percentages of the current view size, e.g. top=10 on a 720 px view
			// gives a 72 px margin.
			overlayParams.topMargin = getHeight() * top / 100;
			overlayParams.leftMargin = getWidth() * left / 100;
			addView(overlayImageView, overlayParams);

			// The buffer must hold width*height*4 ARGB bytes; copyPixelsFromBuffer throws if it is
			// smaller.
			overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			overlayBitmap.copyPixelsFromBuffer(imageBuffer);
			overlayImageView.setImageBitmap(overlayBitmap);
		}
	}

	/**
	 * Updates video size info and computes proportions for the new size.
	 * @param width is the width of the video.
	 * @param height is the height of the video.
	 */
	protected final void setVideoDimensions(int width, int height) {
		this.videoWidth = height;
		this.videoHeight = width;
		updateLayout();
		if (null != surfaceView) {

			surfaceView.refreshLayout();

		}
	}
 
	/**
	 * The method to call to clear all subtitles from the subtitle renderer
	 */
	public final void clearAllSubtitles() {

		// Each view may still be null if no subtitle was ever shown, so every view is checked.
		if (null != subtitleView) {
			subtitleView.clearSubtitles();
			subtitleView.setVisibility(GONE);
		}

		if (null != subtitleTextView) {
			subtitleTextView.setVisibility(GONE);
		}
		
		if (null != subtitleImageView) {
			subtitleImageView.setVisibility(GONE);
		}

		// Clear any entries in the mapping
		if (null != subtitleTypes) {
			subtitleTypes.clear();
		}

	}

	/**
	 * Sets a CSS string to use for customized subtitle captions later. 
	 * 
	 * @param cssStyleString A CSS format string.
	 * 
     */
	public void setSubtitleCustomCSSStyling(String cssStyleString) {
		// Stored so that a subtitle view created later gets the same style in createViews.
		customCss = cssStyleString;
		if (null != subtitleView) {
			subtitleView.setCustomStyle(cssStyleString);
		}
	}

	/**
	 * Explicitly set the rendering position for UI elements such as controls
	 * and such.
	 * @param value is true if UI is to be placed in front of video.
	 */
	public void setUIOnTop(boolean value) {
		uiOnTop = value;
		if (null != subtitleView) {
			// The flag reaches the subtitle view only while verticalOffset is under 50 px. With a
			// larger letterbox, it is passed as false.
			subtitleView.setUiOnTop(uiOnTop && verticalOffset < 50);
		}
	}
 
	/**
	 * Sets a particular pixel aspect ratio for the video.
	 * @param aspectRatio is the computed aspect ratio 
	 * (width/height in pixels) of a video pixel. If 1 pixels are square.
	 * Passing in 0 as the aspect ratio is equivalent to calling
	 * setVideoPixelAspectRatio(1).
	 */
	protected void setVideoPixelAspectRatio(float aspectRatio) {
		this.pixelAspectRatio = aspectRatio;
		// A value of 0 is mapped to 1 (square pixels), which avoids a division by zero in
		// updateLayout.
		if (0.0f == this.pixelAspectRatio) {
		   this.pixelAspectRatio = 1.0f;
		}
		updateLayout();
	}


	
}
