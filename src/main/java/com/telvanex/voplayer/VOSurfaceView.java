/*
 * Hosts a full-size surface layer that handles rendering, subtitles and overlays, plus an optional
 * ad banner with close and report buttons placed under the video. Most methods forward to the
 * surface layer and return a default when it is null; after construction it is always set, because
 * initialize creates it and adds it as child 0. Banner state lives in adBannerEnabled,
 * adBannerHidden and bannerBitmap. Every change to that state ends in updateAdBannerLayout, which
 * runs directly, through uiHandler on the main looper, or posted after a size change. A
 * VOAdBannerManager must be set before the banner becomes enabled and visible, since the layout
 * and the click handlers call it without a null check.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;

/** <p>Layout hosting the video surface layer and an optional ad banner below the video.</p>
 */
public
class VOSurfaceView extends RelativeLayout
{

	private Context                 context         = null;
    private AttributeSet attributeSet       = null;
    private SurfaceLayer            surfaceLayer    = null;

    private ImageView bannerImage   = null;
    private ImageView               closeButton     = null;
    private ImageView               reportButton    = null;

    private VOAdBannerManager adBannerManager = null;

    private Bitmap bannerBitmap     = null;

    private boolean adBannerEnabled = false;
    private boolean adBannerHidden  = true;

    /**
     * Static, so it counts every instance constructed in the process, not per view.
     */
    private static int initCount  = 0;


    public
    void onResume()
    {}


    public
    void onPause()
    {}


    @Override
    protected
    void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }


    @Override
    protected
    void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }



    public
    boolean setAdBannerManager(final VOAdBannerManager manager)
    {
        adBannerManager = manager;
        return true;
    }


    @Override
    public
    void setBackground(final Drawable background)
    {
        super.setBackground(background);
        // Keeps the layer's background in step with the container's; the layer also copies the
        // background once in initialize.
        if(surfaceLayer != null)
            surfaceLayer.setBackground(background);
    }


    /**
     * Zero is raised to 0.01 and values above 1 are capped at 1; negative values pass through
     * unchanged, and the method returns true even without a layer.
     */
    public
    boolean setBlackFrameAlpha(float alpha)
    {
        if(surfaceLayer != null)
        {
            if(0.0f == alpha)
                alpha = 0.01f;
            else if(1.0f < alpha)
                alpha = 1.0f;

            surfaceLayer.setLayerAlpha(alpha);
        }
        return true;
    }


    public
    boolean setSecure(final boolean secure)
    {
        if(surfaceLayer != null)
            surfaceLayer.setSecure(secure);
        return true;
    }


    public
    boolean setSubtitleCustomCSSStyling(final String style)
    {
        if(surfaceLayer != null)
            surfaceLayer.setSubtitleStyling(style);
        return true;
    }


    public
    boolean setUIOnTop(final boolean onTop)
    {
        if(surfaceLayer != null)
            surfaceLayer.setUIOnTop(onTop);

        return true;
    }


    protected
    void setSourceUrl(final String url)
    {
        if(surfaceLayer != null)
            surfaceLayer.setWatermark(url);
    }


    /** internal function */
    protected
    void setSurfaceOffset(final int width,
                          final int height)
    {
        if(surfaceLayer != null)
            surfaceLayer.setVideoDimensions(width, height);
    }


    protected
    void setVideoSize(final int displayMode,
                      final int width,
                      final int height)
    {
        if(surfaceLayer != null)
            surfaceLayer.setDisplayMode(displayMode, width, height);
    }


    protected
    int getDecoderState()
    {
        // Returns the surface layer's overlay count, the same value getPlaybackState returns, or 0
        // without a layer.
        return (surfaceLayer != null) ? surfaceLayer.getOverlayCount() : 0;
    }


    protected
    Object getRenderTarget()
    {
        if(surfaceLayer != null)
            return surfaceLayer.getSurfaceTexture();

        return null;
    }


    protected
    View getSurfaceChildView()
    {
        if(surfaceLayer != null)
            return surfaceLayer.getTextureView();

        return null;
    }


    protected
    void attachHandler(final Handler handler)
    {
        if(surfaceLayer != null)
            surfaceLayer.attachGlCallbacks(handler);
    }


    protected
    void detachHandler(final Handler handler)
    {
        if(surfaceLayer != null)
            surfaceLayer.createGlSurface(handler);
    }


    protected
    void sendToHandler(final Handler handler,
                       final Object surfaceTexture)
    {
        if(surfaceLayer != null)
            surfaceLayer.setupTextureView(handler, surfaceTexture);
    }


    protected final
    void removeHandler(final Handler handler)
    {
        if(surfaceLayer != null)
            surfaceLayer.createMediaSurface(handler);
    }



    protected final
    void setSurfaceSize(final int w,
                        final int h)
    {
        if(surfaceLayer != null)
            surfaceLayer.setSubtitleSize(w,h);
    }


    protected
    void releaseResources()
    {
        if(surfaceLayer != null)
            surfaceLayer.removeTextureView();
    }



    public
    VOSurfaceView(final Context ctx)
    {
        super(ctx);
        initialize(ctx,null);
    }


    public VOSurfaceView(final Context ctx,
                         final AttributeSet attrs)
    {
        super(ctx, attrs);
        initialize(ctx, attrs);
    }


    private
    void initialize(final Context ctx,
                    final AttributeSet attrs)
    {
        ++initCount;

        context = ctx;
        attributeSet = attrs;
        if(surfaceLayer != null)
        {
            removeView(surfaceLayer);
            surfaceLayer = null;
        }

        surfaceLayer = new SurfaceLayer(context, attributeSet);
        surfaceLayer.setBackground(getBackground());
        // Gives the layer a reference back to this container.
        surfaceLayer.setVideoSurface(this);

        // Makes the layer fill the whole container; updateAdBannerLayout later replaces these
        // params with an explicit size while a banner shows.
        final
        RelativeLayout.LayoutParams fillParent =
                (RelativeLayout.LayoutParams)(VOSurfaceView.this.generateDefaultLayoutParams());

        fillParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fillParent.height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceLayer.setLayoutParams(fillParent);
        // Index 0 keeps the surface beneath the banner and button views that are added later.
        addView(surfaceLayer,0);
    }


	/** <p>Creates or hide an ad banner, using specific mechanism requested from AdBannerManager.</p>
	 * @param flag true to enable showing ad banner, false to hide it.
	 * @see VOAdBannerManager 
	 */
	public void enableAdBanner(boolean flag) {
		// Enabling alone shows nothing: adBannerHidden stays true until setBannerBitmap receives a
		// non-null bitmap.
		adBannerEnabled = flag;
		refreshLayout();
	}
	
	protected void refreshLayout() {
		updateAdBannerLayout();
	}
	
	private void updateAdBannerLayout() {

        // With no banner to show, the banner and its buttons are removed and nulled so the next
        // visible pass recreates them, and the surface returns to filling the view.
        if(!adBannerEnabled || adBannerHidden)
		{
            if(closeButton != null)
			{
				removeView(closeButton);
				closeButton = null;
			}

            if(reportButton != null)
			{
				removeView(reportButton);
				reportButton = null;
			}

            if(bannerImage != null)
			{
				removeView(bannerImage);
				bannerImage = null;
			}

			final
			RelativeLayout.LayoutParams fillParent =
					(RelativeLayout.LayoutParams)(VOSurfaceView.this.generateDefaultLayoutParams());

			fillParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
			fillParent.height = ViewGroup.LayoutParams.MATCH_PARENT;
			surfaceLayer.setLayoutParams(fillParent);
			return;
		}

		// Here, we will position surface view and banner image.
		final int screenWidth = getWidth();
		final int screenHeight = getHeight();
		// getVideoWidth feeds videoHeight and getVideoHeight feeds videoWidth; the formulas below
		// use them that way throughout, so videoHeight times zoom is the displayed width.
		final int videoHeight = surfaceLayer.getVideoWidth(); 
		final int videoWidth = surfaceLayer.getVideoHeight(); 
		final float zoom = surfaceLayer.getPixelAspectRatio();
		if (videoWidth == 0 || videoHeight == 0 || 0.0f == zoom // Invalid video dimension.
				|| screenWidth == 0 || screenHeight == 0) { // View not measured yet; onSizeChanged lays it out later.
			return;
		}
	

		// Fit scale is the smaller of the two ratios, so the video fits inside the view. Example
		// with getVideoWidth 1920, getVideoHeight 1080, zoom 1 on a 1920x1200 view: factorH =
		// 1200/1080 ≈ 1.11 and factorW = 1920/1920 = 1, so factor = 1 and the video is 1920x1080.
		float factorH = (float)screenHeight / (float)videoWidth;
		float factorW = screenWidth / ((float)videoHeight * zoom);
		float factor = Math.min(factorH, factorW);
		
		// The banner has the width of the scaled video and a 140:11 width to height ratio.
		// Layout will be:
		// 1) if the space left below the video is large enough for the banner => place video and banner vertically one under the other.
		// 2) otherwise, the video is shrunk so that video and banner fit on screen together.
		
		int videoWidthInPixel = (int)( videoHeight * factor * zoom );
		int videoHeightInPixel = (int)( videoWidth * factor);
		float videoDAR = ((float)videoWidthInPixel)/((float)videoHeightInPixel);
		boolean bConstraintHorizontally;
		// The banner needs width*11/140 rows under the video. In the 1920x1200 example it needs
		// about 150.9 rows but only 120 remain, so the layout is not stacked, and
		// bConstraintHorizontally records that the width was the limiting side. On a 1920x1400
		// view 320 rows remain, so the video and banner stack.
		boolean bAddMarginVertically = (videoHeightInPixel < screenHeight); 
		if(bAddMarginVertically)
		{
			double marginHeight = ((float)videoWidthInPixel) * 11.0/140.0; // space needed for the banner
			bAddMarginVertically = ((screenHeight - videoHeightInPixel) > marginHeight);
			bConstraintHorizontally = true;
		}
		else
		{
			bConstraintHorizontally = false;
		}

		// shrink the video to reserve room for the banner.
		if(!bAddMarginVertically)
		{
			if(bConstraintHorizontally)
			{
				// Solves h + DAR*h*11/140 = screenHeight. In the 1920x1200 example DAR ≈ 1.778, h
				// = 1200/1.1397 ≈ 1052, width ≈ 1870, banner 147, and the total is 1199 rows.
				videoHeightInPixel = (int)( screenHeight / (11f * videoDAR / 140f + 1.0) );
				videoWidthInPixel = (int)( videoDAR * videoHeightInPixel );
			}
			else
			{
				// Here the video already fills the height, so width and height shrink together
				// until video plus banner equals the old video height. For 1920x1080 content on a
				// 1280x720 view: shrunkWidth = 1280*140*720/(1280*11+720*140) = 1123, height =
				// 720*1123/1280 = 631, banner 89, total 720. The first product is computed in int,
				// so width times height must stay below about 15.3 million.
				int shrunkWidth = videoWidthInPixel * 140 * videoHeightInPixel / (videoWidthInPixel * 11 + videoHeightInPixel * 140);
				videoHeightInPixel = videoHeightInPixel * shrunkWidth / videoWidthInPixel;
				videoWidthInPixel = shrunkWidth;
			}
		}

		final LayoutParams layoutParamsVideo = (LayoutParams)VOSurfaceView.this.generateDefaultLayoutParams();
		final LayoutParams layoutParamsBanner = (LayoutParams)VOSurfaceView.this.generateDefaultLayoutParams();
		final LayoutParams layoutParamsCloseButton = (LayoutParams)VOSurfaceView.this.generateDefaultLayoutParams();
		final LayoutParams layoutParamsReportButton = (LayoutParams)VOSurfaceView.this.generateDefaultLayoutParams();

		
		layoutParamsVideo.width = videoWidthInPixel;
		layoutParamsVideo.height = videoHeightInPixel;

		layoutParamsBanner.width = videoWidthInPixel;
		// Integer division rounds down, for example 1870*11/140 = 146, and the +1 makes the banner
		// 147 rows.
		layoutParamsBanner.height = layoutParamsVideo.width * 11 / 140 + 1; // banner keeps a 140:11 ratio
			
		// compute video additional vertical offsets.
		if(bAddMarginVertically)
		{
			// In the stacked case the fit was width-limited, so only the video-plus-banner block
			// is centred vertically: (1400 - (1080 + 147))/2 = 86 in the 1920x1400 example.
			layoutParamsVideo.topMargin = ((screenHeight -(layoutParamsVideo.height + layoutParamsBanner.height))/2);
		}
		// compute video additional horizontal offsets.
		else 
		{
			// Otherwise the shrunk video is centred horizontally, for example (1920 - 1870)/2 =
			// 25, and its top margin stays 0.
			layoutParamsVideo.leftMargin = ((screenWidth-layoutParamsVideo.width)/2);			
		}
		
		
		// compute banner offset (depending on video settings).
		layoutParamsBanner.topMargin = layoutParamsVideo.height + layoutParamsVideo.topMargin;
		// The banner sits directly under the video, with the same left edge and width.
		layoutParamsBanner.leftMargin = layoutParamsVideo.leftMargin;
		 
		
		surfaceLayer.setLayoutParams(layoutParamsVideo);
		
		// The banner view is created once and reused; later passes change only its params and
		// bitmap.
		if(bannerImage == null)
		{
			bannerImage = new ImageView(context);
			bannerImage.setImageBitmap(null);
			
			addView(bannerImage, layoutParamsBanner);
			bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			

			bannerImage.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					adBannerManager.eventClickedLink();
				}
			});
		}
		bannerImage.setLayoutParams(layoutParamsBanner);
		bannerImage.setImageBitmap(bannerBitmap);
		
		// Buttons are square, a fifth of the banner height (147/5 = 29), and are inset 2 pixels
		// from the banner's top-right corner.
		layoutParamsCloseButton.width = layoutParamsBanner.height /5;
		layoutParamsCloseButton.height = layoutParamsCloseButton.width;
		layoutParamsCloseButton.topMargin = layoutParamsBanner.topMargin+2;
		layoutParamsCloseButton.leftMargin = layoutParamsBanner.leftMargin + layoutParamsBanner.width - layoutParamsCloseButton.width-2;

		// When the banner is closable, the report button sits to the left of the close button with
		// a 2-pixel gap; otherwise it takes the corner itself.
		if(adBannerManager.isClosable()) {
			if(closeButton == null)
			{
				closeButton = new ImageView(context);
				closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(closeButton, layoutParamsCloseButton);
				
				try
				{
					// If the asset is missing or unreadable, the button has no image but stays
					// clickable.
					Drawable drawable = Drawable.createFromStream(getContext().getAssets().open("closeAdBannerButton.png"), "closeAdBannerButton.png");
					closeButton.setImageDrawable(drawable);
				}
				catch (Exception e) {
					// the button stays without image if the asset cannot be loaded
				}


				closeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Closing only hides the banner; a later setBannerBitmap with a non-null
						// bitmap shows it again.
						adBannerHidden = true;
						
						// Removing pending what=0 messages before sending one turns a burst of
						// requests into a single refresh; Message.obtain with null arguments
						// yields what 0, and sendMessage sets uiHandler as the target.
						uiHandler.removeMessages(0);
						uiHandler.sendMessage(Message.obtain(null, null));
					}
				});
			}
			closeButton.setLayoutParams(layoutParamsCloseButton);
			
			layoutParamsReportButton.width = layoutParamsBanner.height /5;
			layoutParamsReportButton.height = layoutParamsReportButton.width;
			layoutParamsReportButton.topMargin = layoutParamsBanner.topMargin+2;
			layoutParamsReportButton.leftMargin = layoutParamsBanner.leftMargin + layoutParamsBanner.width - layoutParamsCloseButton.width-layoutParamsReportButton.width-2 -2;
		}
		else {
			layoutParamsReportButton.width = layoutParamsBanner.height /5;
			layoutParamsReportButton.height = layoutParamsReportButton.width;
			layoutParamsReportButton.topMargin = layoutParamsBanner.topMargin+2;
			layoutParamsReportButton.leftMargin = layoutParamsBanner.leftMargin + layoutParamsBanner.width - layoutParamsReportButton.width-2;
		}
		
		if(reportButton == null)
		{
			reportButton = new ImageView(context);
			reportButton.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(reportButton, layoutParamsReportButton);
			
			try
			{
				Drawable drawable = Drawable.createFromStream(getContext().getAssets().open("reportAdBannerButton.png"), "reportAdBannerButton.png");
				reportButton.setImageDrawable(drawable);
			}
			catch (Exception e) {
				// the button stays without image if the asset cannot be loaded
			}

			reportButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					adBannerManager.eventClickedReport();
				}
			});
		}
		reportButton.setLayoutParams(layoutParamsReportButton);

		// Reports the final geometry to the manager as height, width, top margin and left margin,
		// first for the video and then for the banner.
		adBannerManager.eventDimensionsUpdate(layoutParamsVideo.height, layoutParamsVideo.width, layoutParamsVideo.topMargin, layoutParamsVideo.leftMargin, layoutParamsBanner.height, layoutParamsBanner.width, layoutParamsBanner.topMargin, layoutParamsBanner.leftMargin);
		
	}

	public void hidePlayerLayouts() {
		if(surfaceLayer != null)
			surfaceLayer.hidePlayerLayouts();
	}

	public boolean isSurfaceValid() {
		return (surfaceLayer != null) ? surfaceLayer.isSurfaceValid() : false;
	}
	
	public SurfaceHolder getHolder()
    {
        return (surfaceLayer != null) ? surfaceLayer.getHolder() : null;
    }


	

	protected RelativeLayout getSurfaceContainer() {
		return surfaceLayer;
	}
	 
	protected final void addSubtitle(final int type,
                               final int guid,
	            final VOSubtitle subtitle)
    {
        if(surfaceLayer != null)
            surfaceLayer.showSubtitle(type, guid, subtitle);
	}



    /**
     * Removes all displayed subtitles.
     */
    public final
    void clearAllSubtitles() {
        if(surfaceLayer != null)
        	surfaceLayer.clearSubtitles();
    }
	

	protected void setSubtitleHandler(int surfaceType, Handler handler) {
		if(surfaceLayer != null)
			surfaceLayer.setSurfaceType(surfaceType,handler); 
	}

	protected void setQuarterDisplay(VOPlayer.VOQuarterInfo details)
    {
        if(surfaceLayer != null)
            surfaceLayer.animateQuarterDisplay(details);
	}


	protected final
    void setAdInformation(final VOPlayer.AdInformation adInfo)
    {
        if(surfaceLayer != null)
            surfaceLayer.showAdInfo(adInfo);
    }

    protected
    void renderFrame(final ByteBuffer buffer,
                     final int width,
                     final int height,
                     final int yPercent,
                     final int xPercent)
    {
        if(surfaceLayer != null)
            surfaceLayer.showImageOverlay(buffer, width, height, yPercent, xPercent);
    }


	/**
	 * Any message runs refreshLayout on the main thread, so code on other threads can request a
	 * relayout without touching views itself.
	 */
	protected Handler uiHandler = new Handler(Looper.getMainLooper()){
		  @Override
		   public void handleMessage(Message msg) { //handle message for UI
		     refreshLayout();
		   }

		  };


	protected void setBannerBitmap(Bitmap val) {
		// Null bitmaps are ignored and leave banner visibility unchanged.
		if(val != null) {
			bannerBitmap = val;
			adBannerHidden = false;
			this.uiHandler.removeMessages(0);
			this.uiHandler.sendMessage(Message.obtain(null, null));
		}
	}
	
	
	 @Override
	 protected void onSizeChanged(final int w,
	                                 final int h,
	                                 final int oldw,
	                                 final int oldh)
    {
        // the new size is only available through getWidth etc. once it has been propagated
        this.post(new Runnable(){
            public void run()
            {
                updateAdBannerLayout();
            }
        });
	 }
	 
	 protected void suspendPlayback()
     {
         if(surfaceLayer != null)
             surfaceLayer.ensureSubtitleViews();
     }

     protected void resetSurface()
     {
         if(surfaceLayer != null)
             surfaceLayer.removeOverlayView();
     }

     protected boolean feedData(final int timeScale,
                             final byte[] buffer,
                             final int width,
                             final int height,
                             final int count,
                             final int format)
     {
         // Without a layer the data is reported as accepted; processPacket below does the same.
         if(surfaceLayer != null)
             return surfaceLayer.setOverlayEvent(timeScale, buffer, width, height, count, format);
         return true;
     }

     protected boolean processPacket(final byte[] data,
                                  final int timeScale)
    {
        if(surfaceLayer != null)
            return surfaceLayer.drawOverlayData(data, timeScale);
        return true;
    }

    protected View getOverlayView()
    {
        return (surfaceLayer != null) ? surfaceLayer.getOverlayView() : null;
    }

    protected int getPlaybackState()
    {
        return (surfaceLayer != null) ? surfaceLayer.getOverlayCount() : 0;
    }

    protected void setControlsVisible(final boolean isControlVisible)
    {
        if(surfaceLayer != null)
            surfaceLayer.setDemoMode(isControlVisible);
    }

    protected void resumeRendering()
    {
        if(surfaceLayer != null)
            surfaceLayer.createOverlayView();
    }

    protected boolean checkCapability(final int frame, final int state)
    {
        // Unlike feedData and processPacket, this returns false when there is no layer.
        return (surfaceLayer != null) ? surfaceLayer.setOverlayPosition(frame, state) : false;
    }

    protected boolean isPlaybackActive()
    {
        return (surfaceLayer != null) ? surfaceLayer.hasAmlogicSurface() : false;
    }

    protected VOSurfaceViewOpenGL getGlSurfaceView()
    {
        return (surfaceLayer != null) ? surfaceLayer.getGlSurface() : null;
    }

    protected void setSurfaceFlag(final int surfaceType)
    {
        if(surfaceLayer != null)
            surfaceLayer.showSurface(surfaceType);
    }

    protected final void setRenderMode(final int mode)
    {
        if(surfaceLayer != null)
            surfaceLayer.setRenderMode(mode);
    }

    protected void setVideoScale(final float scale)
    {
        if(surfaceLayer != null)
            surfaceLayer.setVideoScale(scale);
    }

    protected SurfaceHelper getSurfaceHelper()
    {
        return (surfaceLayer != null) ? surfaceLayer.getMediaSurface() : null;
    }

    protected SurfaceRenderer getRenderer()
    {
        return (surfaceLayer != null) ? surfaceLayer.getRenderer() : null;
    }
    

	@Override
    public
    String toString()
    {
        return VOSurfaceView.class.getName() + " - super=" + super.toString();
    }

}
