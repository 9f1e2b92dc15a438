/*
 * Hosts the player's video output views (an OpenGL surface, a texture view, a media SurfaceView, a
 * vendor surface and a backdrop surface), together with a GL overlay view, three subtitle views,
 * an image overlay, a watermark and a dim cover surface. Callers build a surface with
 * setSurfaceType, createGlSurface, setupTextureView or createMediaSurface, then make one current
 * with showSurface; surface readiness goes back to the caller's Handler as messages 12000, 12001
 * and 12002. Size, configuration, focus and display-mode changes go through refreshLayout or
 * setDisplayMode, which size the active video view and queue message 0 on the main-thread handler.
 * That message copies the video view's padding onto this layout and recomputes subtitle margins,
 * then queues message 1 to lay out the overlay view. videoWidth, videoHeight, displayMode and
 * zoomFactor are shared by all of these paths, and whether textureView or mediaSurface is null
 * decides which layout branch runs.
 */
package com.telvanex.voplayer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.common.VOLibraryLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Child order matters here: video surfaces are added at index 0, behind what is already present,
 * while subtitle views are appended on top, and bringViewToFront reorders them when a surface is
 * shown.
 */
class PlayerLayout extends RelativeLayout  {


    private Context context = null;
    private int orientation = 0;
    private AttributeSet attributes = null;
    /**
     * Set by setVideoSurface; it is passed as the object of messages 12000 and 12002, refreshed
     * after display-mode and dimension changes, and its size drives animateQuarterDisplay, so it
     * must be set before that call.
     */
    private VOSurfaceView videoSurface = null;

    private VOSurfaceViewAmlogic amlogicSurface = null;
    /**
     * Declared as View but assigned only an AspectTextureView in setupTextureView, which the casts
     * in the layout code rely on; set to null when a media or OpenGL surface replaces it.
     */
    private View textureView = null;
    private VOSurfaceViewOpenGL glSurface = null ; //use SurfaceTexture
    private AspectSurfaceView mediaSurface = null; //use Surface
    private ScaledSurfaceView backdropSurface = null;

    private VideoGLView overlayView = null;

    /**
     * A 2x1 invisible SurfaceView added once in init; getHolder returns its holder.
     */
    private SurfaceView baseSurface = null;
    /**
     * A full-size black SurfaceView that covers the video: it starts at alpha 0.01, setLayerAlpha
     * and hidePlayerLayouts change its alpha and show it, and showSurface makes it invisible
     * again.
     */
    private SurfaceView dimSurface = null;
    private boolean baseSurfaceAdded = false;
    private Bitmap overlayBitmap = null;
    private ImageView overlayImage = null;

    private TextView watermark = null;

    /**
     * Set by setActive; onResume restarts the OpenGL surface only while this is true, so a
     * deactivated GL surface stays paused across an activity resume.
     */
    private boolean resumed = true;
    /**
     * Holds the SurfaceTexture delivered by the texture view or OpenGL surface listener, or null
     * when none has arrived; the size-changed and updated callbacks store a texture only while
     * this is null.
     */
    private Object surfaceTexture = null;
    /**
     * Multiplies the size of the image overlay and the watermark.
     */
    private float scaleFactor = 1;
    /**
     * Zoom/aspect factor handed to every video view and used in updateSubtitleLayout; setZoom
     * turns 0 into 1, so the divisions there never see zero.
     */
    private float zoomFactor = 1;
    /**
     * Alpha given to new OpenGL surfaces and to the dim surface.
     */
    private float layerAlpha = 1;
    private boolean subtitlesEnabled = false;
    private String subtitleLanguage = null;
    /**
     * Vertical letterbox margin in pixels computed by updateSubtitleLayout; setSubtitlesEnabled
     * compares it against 50.
     */
    private int subtitleOffset = 0;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; isSurfaceValid combines it with
     * the GL renderer state.
     */
    private boolean surfaceValid = false;

    /**
     * Chosen by SDK level in init and replaced by every setSecure call; new surfaces get this
     * value.
     */
    private boolean secureFlag = true;

    private boolean demoMode = false;

    /**
     * Stored by setDisplayMode and setVideoDimensions, whose parameters come height first, then
     * width.
     */
    private int videoHeight;
    private int videoWidth;
    private int displayMode;

    private TextView subtitleText = null;
    /**
     * Web-based subtitle view for most formats and for ad banners; its existence marks whether all
     * three subtitle views were created.
     */
    private SubtitleWebView subtitleOverlay = null;
    private ImageView subtitleImage = null;
    /**
     * Bitmap shown by subtitleImage for image subtitles; recycled when replaced or removed.
     */
    private Bitmap subtitleBitmap = null;

    /**
     * Tracked by onWindowFocusChanged; onConfigurationChanged refreshes the layout only while this
     * is true.
     */
    private boolean windowFocused = true;

    /**
     * Runs on the main looper, so padding and layout changes made from messages happen on the UI
     * thread; message 0 is the full relayout pass and message 1 lays out the overlay view.
     */
    protected Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // Apply the padding of the active video view
                    if (textureView != null)
                    {
                        setPadding(((AspectTextureView)textureView).getLeftPadding(),
                                ((AspectTextureView)textureView).getTopPadding(),
                                ((AspectTextureView)textureView).getRightPadding(),
                                ((AspectTextureView)textureView).getBottomPadding());
                    }
                    else if (mediaSurface != null)
                    {
                        setPadding(mediaSurface.getLeftPadding(),
                                mediaSurface.getTopPadding(),
                                mediaSurface.getRightPadding(),
                                mediaSurface.getBottomPadding());

                        // The media surface resizes its holder only after the layout padding
                        // matches its own.
                        mediaSurface.refreshHolderSize();
                    } else if (backdropSurface != null)
                    {
                        setPadding(backdropSurface.getLeftPadding(),
                                backdropSurface.getTopPadding(),
                                backdropSurface.getRightPadding(),
                                backdropSurface.getBottomPadding());

                        backdropSurface.refreshHolderSize();
                    }
                    // Subtitle margins depend on the size and padding just applied, so they are
                    // recomputed here and not before.
                    updateSubtitleLayout();
                    // Queued rather than called, so the overlay view is laid out after the padding
                    // change has been processed; layoutSubtitleView reads that padding.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessage(message);
                    break;

                case 1:
                    layoutSubtitleView();
                    break;
            }
        }
    };

    /**
     * All setup goes through init so the view's state is built once per construction.
     */
    protected PlayerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context, attrs);
    }

    /**
     * Static counter shared by every instance; init increments it.
     */
    private static int instanceCount = 0;

    /**
     * Builds the fixed children: the hidden base surface and the dim surface; video, subtitle and
     * overlay views are created later on demand.
     */
    private void init(Context context, AttributeSet attrs) {
        instanceCount++;
        this.context = context;
        this.attributes = attrs;

        // subtitleOverlay is still null during construction, so this call returns at once.
        updateSubtitleLayout();

        VOLibraryLoader.loadLibraries();

        // The secure flag starts off on SDK levels below KitKat and on otherwise; setSurfaceType
        // and createGlSurface apply it to the surfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            secureFlag = false;
        }
		else {
            secureFlag = true;
        }

        if (!baseSurfaceAdded) {
            baseSurface = new SurfaceView(this.context, this.attributes);
            // hideView shrinks the surface to 2x1 and makes it transparent so it takes part in the
            // window without showing.
            hideView(baseSurface);

            baseSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });

            // Index 0 puts the base surface behind anything already added.
            this.addView(baseSurface, 0);
            baseSurfaceAdded = true;

            // Hardware acceleration can be requested only through an Activity window; with any
            // other context the cast fails and the flag is left untouched.
            try {
                ((Activity) this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } catch (ClassCastException cce) {
            }
        }

        if (dimSurface == null) {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            parms.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            dimSurface = new SurfaceView(this.context, this.attributes);
            dimSurface.setLayoutParams(parms);
            // Nearly transparent at first; setLayerAlpha and hidePlayerLayouts raise the alpha
            // when it has to cover the video.
            dimSurface.setAlpha((float).01);
            dimSurface.setBackgroundColor(Color.BLACK);

            // Added at index 0, so it ends up before the base surface in child order.
            this.addView(dimSurface, 0);
        }
    }

    /**
     * Skips views already shrunk to height 1; a view that has not been laid out yet reports height
     * 0 and is shrunk.
     */
    private void hideView(View view) {
        if (1 != view.getHeight()) {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();

            // Shrink the view to a minimal size, except on one device model that keeps full width
            if (android.os.Build.MODEL.startsWith("SEI-S90")) {
                parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
			else {
                parms.width = 2;
            }

            parms.height = 1;

            view.setLayoutParams(parms);
            // View.setAlpha exists only from API 11, hence the SDK check.
            if (android.os.Build.VERSION.SDK_INT > 10) {
                view.setAlpha(0);
            }

        }
    }

    /**
     * Stores the new texture, then dispatches message 12001 synchronously on the calling thread
     * through dispatchMessage rather than queuing it; the message carries no object, and the
     * stored texture is read back with getSurfaceTexture.
     */
    private void setSurfaceTexture(Handler handler, Object arg) {
        SurfaceTexture oldTexture = (SurfaceTexture)surfaceTexture;
        surfaceTexture = arg;
        Message msg = handler.obtainMessage(12001,null);
        handler.dispatchMessage(msg);
    }

    /**
     * Raises a video view above the others while keeping the overlay view and non-video views on
     * top of it. First, if the child's padded size differs from this layout's content area, the
     * child gets MATCH_PARENT params and full alpha, which undoes hideView. Then the children from
     * the child onward are scanned: video and overlay classes set delta, and any other view is
     * collected. Because the child itself is visited once found is set, a child whose exact class
     * is one of the listed video classes sets delta on its own visit.
     */
    private void bringViewToFront(View child) {
        boolean sizeChanged = false;
        Class<?> cls = null;
        boolean found = false;
        boolean delta = false;
        View last = null;
        View next = null;

        List<View> overlays = new ArrayList<View>();

        if (PlayerLayout.this.getWidth() - PlayerLayout.this.getPaddingLeft() - PlayerLayout.this.getPaddingRight() != child.getWidth() + child.getPaddingLeft() + child.getPaddingRight()
                || PlayerLayout.this.getHeight() - PlayerLayout.this.getPaddingTop() - PlayerLayout.this.getPaddingBottom() != child.getHeight() + child.getPaddingTop() + child.getPaddingBottom()) {
            sizeChanged = true;
        }

        if (sizeChanged) {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            parms.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            child.setLayoutParams(parms);
            if (android.os.Build.VERSION.SDK_INT > 10) {
                child.setAlpha(1);
            }

        }

        for (int i = 0; i < PlayerLayout.this.getChildCount(); i++) {

            next = this.getChildAt(i);

            if (next == child) {
                found = true;
            }

            if (found == true) {
                cls = next.getClass();

                // Overlay classes count as out of order only when they do not directly follow the
                // child.
                if (cls == ImageOverlayView.class || cls == VideoGLView.class || cls == OverlaySurfaceView.class) {
                    if (last != child) {
                        delta = true;
                    }
                }
                else {
                    if (cls == VOSurfaceViewAmlogic.class || cls == VOSurfaceViewOpenGL.class || cls == AspectSurfaceView.class || cls == AspectTextureView.class || cls == ScaledSurfaceView.class || cls == OverlaySurfaceView.class || cls == VideoGLView.class || cls == ImageOverlayView.class) {
                        delta = true;
                    }
                    else {
                        // Subtitle views, watermark and similar views are collected so they can be
                        // raised again above the video.
                        overlays.add(next);
                    }
                }
            }
            last = next;
        }

        if (delta) {
            // Order of raising: the video child, then the overlay view, then each collected view,
            // so the final stack is video, overlay, then the other views.
            this.bringChildToFront(child);
            this.bringChildToFront(this.overlayView);

            for (int i = 0; i < overlays.size(); i++) {
                this.bringChildToFront(overlays.get(i));
            }
        }

        overlays.clear();
    }

    /**
     * true makes the OpenGL surface the active output: texture, media and backdrop views are
     * hidden, and the GL renderer is enabled, raised and resumed. false disables and shrinks the
     * GL surface and pauses it.
     */
    private void setActive(boolean active) {
        if (true == active) {
            resumed = true;

            if (textureView != null) {
                textureView.setVisibility(View.INVISIBLE);
            }
            if (mediaSurface != null) {
                this.hideView(mediaSurface);
            }

            if (backdropSurface != null) {
                this.hideView(backdropSurface);
            }


            if (glSurface != null) {
                glSurface.setAlpha(1);

                glSurface.setRendererEnabled(true);

                this.bringViewToFront(glSurface);

                glSurface.onResume();
            }
        }
        else { // not active
            if (glSurface != null) {
                glSurface.setRendererEnabled(false);
                this.hideView(glSurface);

                glSurface.onPause();
            }
            resumed = false;
        }
    }

    /**
     * Reads the global developer-options setting on API 29 and above and returns false below it;
     * the surface constructors then get null attributes when it is on.
     */
    private boolean isDevelopmentSettingsEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return 1 == Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0);
        }
        return false;
    }

    /**
     * Sizes the active video view in the fixed priority vendor, texture, media, backdrop to the
     * current layout size and display mode, then queues message 0 to apply padding and subtitle
     * layout.
     */
    private void refreshLayout() {
        if (amlogicSurface != null) {
            amlogicSurface.setVideoScale(zoomFactor);
            amlogicSurface.setVideoLayout(displayMode, videoHeight, videoWidth);
        }
        else if (textureView != null) {
            ((AspectTextureView)textureView).setAspectRatio(zoomFactor);
            ((AspectTextureView)textureView).setViewSize(this.getWidth(), this.getHeight());
            ((AspectTextureView)textureView).layoutVideo(displayMode, videoHeight, videoWidth);
        }
        else if (mediaSurface != null) {
            mediaSurface.setAspectRatio(zoomFactor);

            int theWidth = this.getWidth();
            int theHeight = this.getHeight();

            mediaSurface.setViewSize(theWidth, theHeight);
            mediaSurface.layoutVideo(displayMode, videoHeight, videoWidth);
        }
        else if (backdropSurface != null) {
            backdropSurface.setAspectRatio(zoomFactor);

            int theWidth = this.getWidth();
            int theHeight = this.getHeight();

            backdropSurface.setViewSize(theWidth, theHeight);
            backdropSurface.layoutVideo(displayMode, videoHeight, videoWidth);
        }

        // Send message to handler
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }

    /**
     * Measures again at the current measured size with EXACTLY specs and lays out at the current
     * bounds, so children pick up changed layout params at once instead of waiting for the next
     * layout pass.
     */
    private void remeasureLayout() {

        int newWidthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY);

        this.measure(newWidthSpec, newHeightSpec);
        this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
    }

    /**
     * Without a texture view or media surface, the overlay view computes its own placement from
     * the video geometry; otherwise it uses this layout's padding, set by message 0, as margins.
     */
    private void layoutSubtitleView() {
        if (overlayView != null) {
            if ((textureView == null) && (mediaSurface == null)) {
                overlayView.layoutVideo(displayMode, videoHeight, videoWidth, zoomFactor, getWidth(), getHeight());
            }
            else {
                overlayView.layoutWithMargins(this.getPaddingLeft(), this.getPaddingTop(), getWidth(), getHeight());
            }
        }
    }

    /**
     * Maps each subtitle guid to the subtitle type it was shown with, so a later removal (type
     * 2200) hides the right view; filled and emptied by showSubtitle, cleared by clearSubtitles.
     */
    private HashMap<Integer, Integer> subtitleTypes = null;

    /**
     * Creates the three subtitle views hidden and resets displayMode to 0; appended without an
     * index, they sit above the video surfaces.
     */
    private void createSubtitleViews() {
        displayMode = 0;
        subtitleTypes = new HashMap<Integer, Integer>(0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        params.addRule(ALIGN_PARENT_TOP,RelativeLayout.TRUE);

        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        if (subtitleOverlay == null) {
            subtitleOverlay = new SubtitleWebView(this.context);

            addView(subtitleOverlay, params);

            subtitleOverlay.setClickable(false);
            subtitleOverlay.setFocusable(false);
            subtitleOverlay.setEnabled(false);

            // Colour 0 is fully transparent, so the video shows through the web view.
            subtitleOverlay.setBackgroundColor(0);
            subtitleOverlay.clearFocus();

            subtitleOverlay.setVisibility(View.GONE);
            // Applies a language set before the view existed.
            subtitleOverlay.setCustomStyle(subtitleLanguage);
        }

        if (subtitleText == null) {
            subtitleText = new TextView(this.context);
            subtitleText.setVisibility(View.GONE);
            this.addView(subtitleText);
        }

        if (subtitleImage == null) {
            // Anchored to the bottom with wrapped height; showSubtitle later sets an explicit
            // height from the image's aspect ratio.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

            imageParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            imageParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            subtitleImage = new ImageView(this.context);
            subtitleImage.setVisibility(View.GONE);
            subtitleImage.setImageBitmap(null);
            subtitleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(subtitleImage, imageParams);
        }

    }

    /**
     * Computes letterbox margins and text size from the container and video sizes. Example:
     * container 1920x1080, videoWidth 1920, videoHeight 1080, zoom 1: aspectRatio 0.5625,
     * videoAspectRatio 1.78, stretchHeight 0.5625 is below stretchWidth 1.78, so stretchedWidth is
     * 607 and stretchedHeight 1080. In display mode 0, 1.78 is not below 0.5625, so xPadding
     * becomes 656 and subtitleOffset stays 0; text size is 1080 / 15 * 0.85 = 61 px.
     */
    private void updateSubtitleLayout() {
        if (subtitleOverlay == null) {
            return;
        }

        boolean applySubtitleMargins = false;

        // The subtitle views get their padding and margins here only when neither a texture view
        // nor a media surface is active.
        if ((textureView == null) && (mediaSurface == null)) {
            applySubtitleMargins = true;
        }

        // Reset first so a zero video size or a non-zero display mode leaves no stale offset.
        subtitleOffset = 0;

        int containerHeight = this.getHeight();
        int containerWidth  = this.getWidth();
        float aspectRatio = (float)containerHeight / (float)containerWidth;

        float videoAspectRatio;
        int stretchedHeight = 0;
        int stretchedWidth = 0;
        int xPadding = 0;

        // With either video dimension zero, the stretched sizes stay 0 and the text size below
        // becomes 0.
        if ((this.videoWidth != 0) && (this.videoHeight != 0)) {
            videoAspectRatio = (float)this.videoWidth / (float)this.videoHeight / this.zoomFactor;

            float stretchHeight = (float) containerHeight / (float) this.videoWidth;
            float stretchWidth = (float) containerWidth / ((float) this.videoHeight * this.zoomFactor);

            if (stretchHeight < stretchWidth) {
                stretchedWidth = (int) (((float) this.videoHeight * stretchHeight) * this.zoomFactor);
                stretchedHeight  = (int) (((float) this.videoWidth * stretchHeight));
            }
            else {
                stretchedWidth = (int) (((float) this.videoHeight * stretchWidth) * this.zoomFactor);
                stretchedHeight  = (int) (((float) this.videoWidth * stretchWidth));
            }

            // Only display mode 0 gets letterbox margins; other modes keep both offsets 0.
            if (this.displayMode == 0) {
                if (videoAspectRatio < aspectRatio) {
                    // The integer division runs before rounding, so an odd difference loses its
                    // half pixel.
                    subtitleOffset = Math.round((containerHeight - stretchedHeight) / 2);
                }
                else {
                    xPadding = Math.round((containerWidth - stretchedWidth) / 2);
                }
            }
            else {
                subtitleOffset = 0;
            }

            if (true == applySubtitleMargins) {
                RelativeLayout.LayoutParams subtextParams;

                // The text view gets the margins as padding, while the web view and image view get
                // them as layout margins.
                subtitleText.setPadding(xPadding, subtitleOffset, xPadding, subtitleOffset);
                subtextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                subtextParams.setMargins(xPadding, subtitleOffset, xPadding, subtitleOffset);

                subtitleOverlay.setLayoutParams(subtextParams);

                // Reuses the params created in createSubtitleViews, so the bottom alignment rule
                // is kept; only the bottom margin is set vertically.
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) subtitleImage.getLayoutParams();

                imageParams.setMargins(xPadding, 0, xPadding, subtitleOffset);
                subtitleImage.setLayoutParams(imageParams);

                // Margins changed through setLayoutParams take effect in the next layout pass.
                requestLayout();
            }
        }

        // Scales the text to 0.85 of one fifteenth of the stretched video height, truncated to
        // whole pixels.
        float newTextSize = (float) ((float) stretchedHeight / 15.0 * 0.85);

        int finalTextSize = (int)newTextSize;
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        // Re-evaluates the on-top state against the new subtitleOffset.
        setSubtitlesEnabled(subtitlesEnabled);
    }

    /**
     * Hides every subtitle view and forgets all recorded guids; each view is checked for null so
     * this is usable before any subtitle was shown.
     */
    protected final void clearSubtitles() {
        if (subtitleOverlay != null) {
            subtitleOverlay.clearSubtitles();
            subtitleOverlay.setVisibility(View.GONE);
        }
        if (subtitleText != null) {
            subtitleText.setVisibility(View.GONE);
        }
        if (subtitleImage != null) {
            subtitleImage.setVisibility(View.GONE);
        }

        if (subtitleTypes != null) {
            subtitleTypes.clear();
        }
    }

    /**
     * Forwards the id to the web overlay's endAdBanner; the overlay must already exist, from
     * ensureSubtitleViews or showAdInfo, or the call throws NullPointerException.
     */
    protected final void setSubtitleMode(int adId) {
        subtitleOverlay.endAdBanner(adId);
    }

    /**
     * A negative mode keeps the stored mode and size and only reapplies them. The active view is
     * chosen in the order vendor, texture, media, backdrop, OpenGL.
     */
    protected void setDisplayMode(int mode, int height, int width) {
        boolean recalc = false;
        if (mode >= 0) {
            this.displayMode = mode;
            this.videoWidth = width;
            this.videoHeight = height;
        }

        if (this.amlogicSurface != null)  {
            amlogicSurface.setVideoScale(this.zoomFactor);
            amlogicSurface.setVideoLayout(this.displayMode, this.videoHeight, this.videoWidth);
            // This branch queues no message, so subtitle margins are recomputed directly.
            this.updateSubtitleLayout();
        }
        else if (this.textureView != null) {
            // recalc marks branches that queue message 0, whose pass ends with layoutSubtitleView
            // through message 1.
            recalc = true;
            ((AspectTextureView)textureView).setAspectRatio(this.zoomFactor);
            ((AspectTextureView)textureView).layoutVideo(this.displayMode, this.videoHeight, this.videoWidth);
            handler.removeCallbacksAndMessages(null);
            Message message = handler.obtainMessage(0);
            handler.sendMessage(message);
        }
        else if (this.mediaSurface != null) {
            recalc = true;

            this.mediaSurface.setAspectRatio(this.zoomFactor);
            this.mediaSurface.layoutVideo(this.displayMode, this.videoHeight, this.videoWidth);

            handler.removeCallbacksAndMessages(null);
            Message message = handler.obtainMessage(0);
            handler.sendMessage(message);
        }
        else if (this.backdropSurface != null) {
            recalc = true;

            this.backdropSurface.setAspectRatio(this.zoomFactor);
            this.backdropSurface.layoutVideo(this.displayMode, this.videoHeight, this.videoWidth);

            handler.removeCallbacksAndMessages(null);
            Message message = handler.obtainMessage(0);
            handler.sendMessage(message);
        }
        else if (this.glSurface != null) {
            // The OpenGL surface takes the geometry as texture information instead of a view
            // layout.
            this.glSurface.setTextureAspect(this.zoomFactor);
            this.glSurface.setTextureInfo(this.displayMode, this.videoHeight, this.videoWidth);
        }

        // Branches without a queued relayout lay out the overlay view here instead.
        if (recalc == false) {
            this.layoutSubtitleView();
        }

        if (videoSurface != null) {
            videoSurface.refreshLayout();
        }
    }

    /**
     * Bounds the web subtitle rendering to the given resolution; ignored until the overlay exists.
     */
    protected final void setSubtitleSize(int width, int height) {
        if (subtitleOverlay != null) {
            subtitleOverlay.setMaxResolution(width, height);
        }
    }

    /**
     * type 2100 shows a subtitle under its guid and 2200 removes the one with that guid; other
     * type values do nothing except create the subtitle views.
     */
    protected final void showSubtitle(int type, int guid, VOSubtitle subtitle) {
        this.ensureSubtitleViews();

        // A null subtitle with 2100 hides all three views but leaves the recorded guids untouched.
        if (2100 == type) {
            if (subtitle != null) {
                // Recorded before rendering so the matching 2200 call knows which view the guid
                // used.
                subtitleTypes.put(guid, subtitle.getType());
                // Subtitle type 2 is rendered as styled text in the TextView, and the other two
                // views are hidden.
                if (subtitle.getType() == 2) {
                    SubtitleRenderer.renderSubtitle(subtitle, subtitleText);
                    subtitleOverlay.setVisibility(View.GONE);
                    subtitleImage.setVisibility(View.GONE);
                    subtitleText.setVisibility(View.VISIBLE);
                }
                else if (5 == subtitle.getType()) {
                    int x1 = 0;
                    int x2 = 0;
                    int y1 = 0;
                    int y2 = 0;

                    int tmpBytePos = 0;

                    // Only one image subtitle is held at a time, so the previous bitmap is
                    // released before the new one is made.
                    if (subtitleBitmap != null) {
                        subtitleBitmap.recycle();
                        subtitleBitmap = null;
                    }

                    x1 = subtitle.getSettingsAttributes().getPositionX1();
                    x2 = subtitle.getSettingsAttributes().getPositionX2();

                    y1 = subtitle.getSettingsAttributes().getPositionY1();
                    y2 = subtitle.getSettingsAttributes().getPositionY2();

                    // Example: x1 100, x2 500, y1 600, y2 700 give a 400x100 image of 40000
                    // pixels, so the raw text must hold at least 160000 bytes for the loop and the
                    // copy below.
                    int rawImageWidth = (x2 - x1);
                    int rawImageHeight = (y2 - y1);
                    int rawImageSize = (rawImageWidth * rawImageHeight);

                    subtitleBitmap = Bitmap.createBitmap(rawImageWidth, rawImageHeight, Bitmap.Config.ARGB_8888);

                    // clear sets the position to 0 and the limit to the capacity, so
                    // copyPixelsFromBuffer reads from the first byte; the absolute get and put
                    // calls below do not move the position.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(subtitle.getRAWText());
                    ((Buffer) byteBuffer).clear();


                    // Zero the remaining bytes of every pixel that starts with 0x00, 0x88
                    for (int i = 0; i < rawImageSize; i++) {
                        // Four bytes per pixel, matching ARGB_8888.
                        tmpBytePos = 4 * i;

                        byte tmpByte1 = byteBuffer.get(tmpBytePos);
                        byte tmpByte2 = byteBuffer.get(tmpBytePos + 1);

                        if ((tmpByte1 == 0) && (-120 == tmpByte2)) {
                            byteBuffer.put(tmpBytePos + 1, (byte)0);
                            byteBuffer.put(tmpBytePos + 2, (byte)0);
                            byteBuffer.put(tmpBytePos + 3, (byte)0);
                        }
                    }

                    subtitleBitmap.copyPixelsFromBuffer(byteBuffer);
                    //  The height of the ImageView is the height of the image based on image set ratio
                    int imageViewWidth = subtitleImage.getWidth();
                    if (0 == imageViewWidth) {
                        // Not laid out yet (it was GONE); it matches the parent width.
                        imageViewWidth = getWidth();
                    }
                    // Example: a view width of 1920 and an image width of 400 give a ratio of 4.8,
                    // so a 100-pixel-high image gets a view height of 480.
                    double vRatio = (double) imageViewWidth / (double) rawImageWidth;
                    int imageViewHeight = (int) ((double) rawImageHeight * vRatio);

                    ViewGroup.LayoutParams params = subtitleImage.getLayoutParams();

                    params.height = imageViewHeight;
                    subtitleImage.setLayoutParams(params);
                    subtitleImage.setImageBitmap(subtitleBitmap);

                    subtitleText.setVisibility(View.GONE);
                    subtitleOverlay.setVisibility(View.GONE);
                    subtitleImage.setVisibility(View.VISIBLE);
                }
                else {
                    // All remaining types go to the web overlay, which can hold several subtitles
                    // keyed by guid.
                    SubtitleRenderer.RenderedSubtitle rendered;
                    // Subtitle type 6 passes its TTML styling text along when present.
                    if (6 == subtitle.getType()) {
                        rendered = SubtitleRenderer.buildSubtitleContent(subtitle);
                        if (subtitle.getTtmlStylingBuffer() != null) {
                            String ttmlStyle = subtitle.getTtmlStylingBuffer();
                            subtitleOverlay.showTtmlSubtitle(guid, rendered, ttmlStyle);
                        }
                        else {
                            subtitleOverlay.showSubtitle(guid, rendered);
                        }
                    }
                    else if (3 == subtitle.getType()) {
                        rendered = SubtitleRenderer.buildSubtitleContent(subtitle);
                        VOSubtitleSettingsAttributes settings = subtitle.getSettingsAttributes();
                        subtitleOverlay.showWebVttSubtitle(guid, rendered, settings.getSnapToLine(), settings.getLine());
                    }
                    else {
                        rendered = SubtitleRenderer.buildSubtitleContent(subtitle);
                        subtitleOverlay.showSubtitle(guid, rendered);
                    }

                    subtitleText.setVisibility(View.GONE);
                    subtitleImage.setVisibility(View.GONE);
                    subtitleOverlay.setVisibility(View.VISIBLE);
                }
            }
            else {
                subtitleText.setVisibility(View.GONE);
                subtitleOverlay.setVisibility(View.GONE);
                subtitleImage.setVisibility(View.GONE);
            }
        }
        else if (2200 == type) {
            // An unknown guid hides nothing.
            Integer subtitleType = subtitleTypes.get(guid);
            if (subtitleType != null) {
                if (2 == subtitleType.intValue()) {
                    subtitleText.setVisibility(View.GONE);
                }
                else if (5 == subtitleType.intValue()) {
                    subtitleImage.setVisibility(View.GONE);
                    // Recycle bitmap.
                    if (subtitleBitmap != null) {
                        subtitleBitmap.recycle();
                        subtitleBitmap = null;
                    }
                }
                else {
                    // The web overlay removes only this guid, so other subtitles it shows stay
                    // visible.
                    subtitleOverlay.removeSubtitle(guid);
                }
            }
            // Removing an absent key has no effect.
            subtitleTypes.remove(guid);
        }
    }


    /**
     * Type 6 builds the vendor surface only when the loader reports support; otherwise type 1
     * builds a texture view and type 7 a media surface, while other types build neither. An OpenGL
     * surface is created whenever none exists, and type 8 hooks its texture callbacks. The flags
     * then drop the competing output so only one of the texture view and media surface remains
     * referenced.
     */
    protected void setSurfaceType(int type, Handler handler) {
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        parms.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        boolean newTexture = false;
        boolean newSurface = false;

        if (VOLibraryLoader.isAmlogicSupported() && type == 6) {
            if (this.amlogicSurface == null) {
                this.amlogicSurface = new VOSurfaceViewAmlogic(this.context, this.attributes);
                this.amlogicSurface.setLayoutParams(parms);
                this.addView(this.amlogicSurface, 0);
            }
        }
        else {
            if (type == 1) {
                if (this.textureView == null) {
                    setupTextureView(handler, null);
                    newTexture = true;
                }
            }
            else if (type == 7) {
                if (mediaSurface == null) {
                    createMediaSurface(handler);
                    newSurface = true;
                }
            }

        }

        // Every call leaves an OpenGL surface in place, even when another surface type was
        // requested.
        if (glSurface == null) {
            if (this.isDevelopmentSettingsEnabled()) {
                glSurface = new VOSurfaceViewOpenGL(this.context, null);
            }
            else {
                glSurface = new VOSurfaceViewOpenGL(this.context, this.attributes);
            }
            glSurface.setAlpha(layerAlpha);
            glSurface.setLayoutParams(parms);
            this.addView(glSurface, 0);
        }

        // Type 8 sets both flags, so both the texture view and the media surface are dropped.
        if (8 == type) {
            attachGlCallbacks(handler);
            newTexture = true;
            newSurface = true;
        }

        // A new media or OpenGL surface drops the texture view
        if (true == newSurface) {
            // The dropped view is made invisible and its field cleared; it is not removed from the
            // layout here.
            if (textureView != null) {
                textureView.setVisibility(View.INVISIBLE);
                textureView = null;
            }
        }

        // A new texture view or OpenGL surface drops the media surface
        if (true == newTexture) {
            if (mediaSurface != null) {
                mediaSurface.setVisibility(View.INVISIBLE);
                mediaSurface = null;
            }
        }

        // Posted so the remeasure runs after the views added above have been processed.
        post(new Runnable() {
            @Override
            public void run() {
                remeasureLayout();
            }
        });

        // Applies the current secure flag to any surface created above.
        this.setSecure(this.secureFlag);
    }

    /** Identifies the frame callbacks attached last, for the engine's frame clock. */
    long callbackId = 0;

    /**
     * Clears the stored texture so the next one the OpenGL surface reports is accepted, and
     * advances callbackId.
     */
    protected void attachGlCallbacks(final Handler handler){
        surfaceTexture = null;
        callbackId++;
        
        glSurface.setSurfaceTextureListener(new VOSurfaceViewOpenGL.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(Object surface, int width, int height) {
                // An available texture always replaces the stored one and is reported with message
                // 12001.
                setSurfaceTexture(handler, surface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(Object surface) {
                boolean destroyed = false;
                // Reports the texture destroyed only when none is stored for the player.
                if(surfaceTexture == null){
                    destroyed = true;
                }
                return destroyed;
            }

            @Override
            public void onSurfaceTextureSizeChanged(Object surface, int width, int height) {
                // Size and frame callbacks fill the texture only when none was stored, which
                // covers textures that became available before this listener.
                if (surfaceTexture == null) {
                    setSurfaceTexture(handler, surface);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(Object surface) {
                if (surfaceTexture == null) {
                    setSurfaceTexture(handler, surface);
                }
            }
            
        });
        // A texture the GL surface already holds is reported at once.
        final Object existingSurfaceTexture = glSurface.getSurfaceTexture();
        if (existingSurfaceTexture != null) {
            setSurfaceTexture(handler, existingSurfaceTexture);
        }
    }

    /**
     * Replaces any previous texture view with a new one, optionally reusing a given
     * SurfaceTexture, connects its callbacks to message 12001, adds it behind the other children
     * and lays it out.
     */
    protected void setupTextureView(final Handler handler, final Object surfaceTextureUsed){
        if (textureView != null) {
            // The old view is removed from the layout before its field is replaced at the end of
            // this method.
            removeView(textureView);
        }
        
        final TextureView textureView = new AspectTextureView(this.context);
        if (surfaceTextureUsed != null) {
            textureView.setSurfaceTexture((SurfaceTexture) surfaceTextureUsed);
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Per the TextureView contract, returning true from the destroyed callback lets
                // the view release the texture, while returning false leaves release to the
                // holder, here whenever a texture is stored.
                setSurfaceTexture(handler, surface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                boolean destroyed = false;
                if(surfaceTexture == null){
                    destroyed = true;
                }
                return destroyed;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (surfaceTexture == null) {
                    setSurfaceTexture(handler, surface);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (surfaceTexture == null) {
                    setSurfaceTexture(handler, surface);
                }
            }
            
        });
        
        // Covers a view whose texture is already available when no texture is stored yet.
        if (textureView.isAvailable() && surfaceTexture == null) {
            setSurfaceTexture(handler, textureView.getSurfaceTexture());
        }
        
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        parms.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        textureView.setLayoutParams(parms);
        textureView.setScaleX(1.00001F);
        // Index 0 keeps the texture view behind the overlay and subtitle views.
        this.addView(textureView, 0);

        // The local variable shadows the field, so the field takes the new view only here, just
        // before refreshLayout needs it.
        this.textureView = textureView;
        
        this.refreshLayout();
        this.remeasureLayout();
    }

    /**
     * Creates the subtitle views if needed, then shows the ad banner in the web overlay.
     */
    protected final void showAdInfo(VOPlayer.AdInformation adInfo) {
        this.ensureSubtitleViews();
        subtitleOverlay.showAdBanner(adInfo);
        subtitleOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Works only with a media surface. It scales the surface by 2 and translates it so the chosen
     * quarter fills the view, or, for FULL, scales back from 2 to 1 at zero offset. Example: a
     * 1920x1080 video surface, TOP_LEFT, left padding 0: translation 960, 540; scaling by 2 about
     * the default centre pivot moves the top-left corner to -960, -540, and the translation brings
     * it back to 0, 0.
     */
    protected void animateQuarterDisplay(VOPlayer.VOQuarterInfo quarterInfo) {
        if (mediaSurface != null) {
            float xTranslation = 0;
            float yTranslation = 0;
            float startScale = 2;
            float endScale = 1;
            VOPlayer.VOPlayerQuarterDisplay quarter = quarterInfo.quarter;

            int leftPadding = mediaSurface.getLeftPadding();
            int rightPadding = mediaSurface.getRightPadding();
            int bottomPadding = mediaSurface.getBottomPadding();
            int topPadding = mediaSurface.getTopPadding();

            int halfWidth = videoSurface.getWidth() / 2;
            int halfHeight = videoSurface.getHeight()/ 2;

            if (quarter == VOPlayer.VOPlayerQuarterDisplay.TOP_LEFT) {
                xTranslation = (float) halfWidth - leftPadding;
                yTranslation =  (halfHeight);

                startScale = 1;
                endScale = 2;
            }
            else if (quarter == VOPlayer.VOPlayerQuarterDisplay.TOP_RIGHT) {
                xTranslation = - (halfWidth ) + rightPadding;
                yTranslation = (halfHeight);
                startScale = 1;
                endScale = 2;
            }
            else if (quarter == VOPlayer.VOPlayerQuarterDisplay.BOTTOM_LEFT) {
                xTranslation = (float) halfWidth - leftPadding ;
                yTranslation = - (halfHeight );

                startScale = 1;
                endScale = 2;
            }
            else if (quarter == VOPlayer.VOPlayerQuarterDisplay.BOTTOM_RIGHT) {
                xTranslation = - (halfWidth ) + rightPadding;
                yTranslation = - (halfHeight);

                startScale = 1;
                endScale = 2;
            }
            else if (quarter == VOPlayer.VOPlayerQuarterDisplay.FULL) {
                xTranslation = 0;
                yTranslation = 0;

                startScale = 2;
                endScale = 1;

            }
            else {
                xTranslation = 0;
                yTranslation = 0;

                startScale = 1;
                endScale = 2;
            }

            // The four animators start independently with the same duration; the translations are
            // given one value, so they animate from the current translation.
            if (quarterInfo.isAnimationEnable) {
                // Animation
                ObjectAnimator animationX
                        = ObjectAnimator.ofFloat(mediaSurface, "scaleX", startScale, endScale).setDuration(quarterInfo.animationDuration);
                animationX.start();
                ObjectAnimator animationY
                        = ObjectAnimator.ofFloat(mediaSurface, "scaleY", startScale, endScale).setDuration(quarterInfo.animationDuration);
                animationY.start();

                ObjectAnimator animationTransX
                        = ObjectAnimator.ofFloat(mediaSurface, "translationX", xTranslation).setDuration(quarterInfo.animationDuration);
                animationTransX.start();
                ObjectAnimator animationTransY
                        = ObjectAnimator.ofFloat(mediaSurface, "translationY", yTranslation).setDuration(quarterInfo.animationDuration);
                animationTransY.start();
            }
            else {
                // Without animation the final scale and translation are applied at once.
                mediaSurface.setScaleX(endScale);
                mediaSurface.setScaleY(endScale);
                mediaSurface.setTranslationX(xTranslation);
                mediaSurface.setTranslationY(yTranslation);
            }
        }
    }

    protected void setVideoSurface(VOSurfaceView videoSurface) {
        this.videoSurface = videoSurface;
    }

    /**
     * Stored so subtitle views created later get the same style; applied at once when the overlay
     * exists.
     */
    protected void setSubtitleLanguage(String language) {
        subtitleLanguage = language;
        if (subtitleOverlay != null){
            subtitleOverlay.setCustomStyle(language);
        }
    }

    /**
     * Removes the previous image overlay; a null buffer leaves none. Otherwise it adds an
     * ImageView sized by scaleFactor and placed at percentages of the current layout size, e.g.
     * height 1080 and yPercent 10 give a top margin of 108. The buffer must hold width * height *
     * 4 bytes for the ARGB_8888 copy.
     */
    protected void showImageOverlay(ByteBuffer buffer, int width, int height, int yPercent, int xPercent) {

        if (overlayImage != null) {
            this.removeView(overlayImage);
            overlayImage = null;
        }

        if (buffer != null) {
            int finalWidth = Math.round((scaleFactor * width));
            int finalHeight = Math.round((scaleFactor * height));

            overlayImage = new ImageView(this.context);
            overlayImage.setImageBitmap(null);
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            parms.width = finalWidth;
            parms.height = finalHeight;

            parms.topMargin = this.getHeight() * yPercent / 100;
            parms.leftMargin = this.getWidth() * xPercent / 100;
            
            this.addView(overlayImage, parms);

            // The bitmap keeps the unscaled size; the ImageView fits it into the scaled params.
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            overlayBitmap.copyPixelsFromBuffer(buffer);

            overlayImage.setImageBitmap(overlayBitmap);
        }
    }

    protected void setSubtitlesEnabled(boolean enabled) 
    {
        subtitlesEnabled = enabled;

        if ( subtitleOverlay != null ){
            // The web overlay goes on top only when subtitles are enabled and the top letterbox
            // margin is under 50 px.
            subtitleOverlay.setUiOnTop(enabled && subtitleOffset < 50);
        }
    }

    /**
     * Returns true in every case; the new alpha reaches the dim surface now and OpenGL surfaces
     * created later.
     */
    protected boolean setLayerAlpha(float alpha) {
        layerAlpha = alpha;
        if (dimSurface != null) {
            dimSurface.setAlpha(layerAlpha);
        }
        return true;
    }

    /**
     * Returns false when no overlay view exists, so the caller can tell the state was not
     * delivered.
     */
    protected boolean setOverlayPosition(int frame, int state) {
        if (overlayView != null) {
            overlayView.dispatchState(frame, state);
            return true;
        }
        return false;
    }

    /**
     * Returns false without an overlay view and throws while a texture view is active. Format 2 is
     * decoded as RGB_565 (two bytes per pixel) and pushed with the given count; any other format
     * is decoded as ARGB_8888 (four bytes per pixel) and pushed with -1.
     */
    protected boolean drawOverlayFrame(int timeScale, byte[] buffer, int width, int height, int count, int format) {
        if (null != overlayView) {
            if (textureView != null){
                throw new UnsupportedOperationException();
            }
            if (2 == format) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
                overlayView.pushFrame(timeScale, bitmap, count);
            }
            else {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
                overlayView.pushFrame(timeScale, bitmap, -1);
            }
            return true;
        }
        return false;
    }

    /**
     * Same preconditions as drawOverlayFrame: false without an overlay view, an exception while a
     * texture view is active.
     */
    protected boolean drawOverlayData(byte[] buffer, int timeScale) {
        if (null != overlayView) {
            if (textureView != null){
                throw new UnsupportedOperationException();
            }

            overlayView.pushSequence(buffer, timeScale);
            return true;
        }
        return false;
    }

    /**
     * Checks only subtitleOverlay, so all three subtitle views are created together on first use
     * and laid out at once.
     */
    protected void ensureSubtitleViews() {
        if (subtitleOverlay == null){
            createSubtitleViews();
            updateSubtitleLayout();
        }
    }

    /**
     * A zoom of 0 is stored as 1.
     */
    protected void setZoom(float newZoom) {
        this.zoomFactor = newZoom;
        if (0 == newZoom) {
            this.zoomFactor = 1;
        }

        this.updateSubtitleLayout();
    }

    /**
     * Shows the requested surface type if it exists; then the OpenGL surface is paused through
     * setActive(false). If the type is unknown or its view does not exist, bActive stays true, the
     * OpenGL surface becomes the active output and demo mode is switched off. Any exception is
     * swallowed, leaving later steps undone.
     */
    protected void showSurface(int surfaceType) {
        boolean bActive = true;
        try {
            // Type 1 only needs to be visible, since the texture view was laid out at full size
            // when it was created.
            if (1 == surfaceType) {
                if (textureView != null) {
                    textureView.setVisibility(View.VISIBLE);
                    bActive = false;
                }
            }
            else if (7 == surfaceType) {
                if (mediaSurface != null) {
                    // The media surface was shrunk by hideView; bringViewToFront resizes it to
                    // full size and raises it.
                    this.bringViewToFront(mediaSurface);
                    bActive = false;
                }
            }
            else if (6 == surfaceType) {
                if (amlogicSurface != null) {
                    bActive = false;
                    amlogicSurface.setVisibility(View.VISIBLE);
                }
            }
            else if (9 == surfaceType) {
                if (backdropSurface != null) {
                    bActive = false;

                    backdropSurface.setVisibility(View.VISIBLE);
                    this.bringViewToFront(backdropSurface);
                }
            }

            // Hide the dim surface
            if (dimSurface != null) {
                // Showing any surface uncovers the video.
                dimSurface.setVisibility(View.INVISIBLE);
            }

            this.setActive(bActive);
            if (bActive) {
                this.setDemoMode(false);
            }

            // Posted so the remeasure sees the reordered and resized children.
            post(new Runnable() {
                @Override
                public void run() {
                    remeasureLayout();
                }
            });

        }
        catch (Exception e) {
        }
    }

    /**
     * Creates the media surface once, hidden by hideView until showSurface raises it. Its
     * surfaceCreated callback dispatches message 12002 synchronously with videoSurface as the
     * object.
     */
    protected void createMediaSurface(final Handler handler) {
        if (mediaSurface == null) {
            if (this.isDevelopmentSettingsEnabled()) {
                mediaSurface = new AspectSurfaceView(this.context, null);
            }
            else {
                mediaSurface = new AspectSurfaceView(this.context, this.attributes);
            }
            this.hideView(mediaSurface);

            mediaSurface.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Message msg = handler.obtainMessage(12002, PlayerLayout.this.videoSurface);
                    handler.dispatchMessage(msg);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }

            });

            // Sized for the current zoom and layout before it is added, so the first layout pass
            // uses these values.
            mediaSurface.setAspectRatio(zoomFactor);

            int theWidth = this.getWidth();
            int theHeight = this.getHeight();

            mediaSurface.setViewSize(theWidth, theHeight);
            this.addView(mediaSurface, 0);
            this.remeasureLayout();
        }
    }

    /**
     * In demo mode a null text becomes "DEMO". A null text removes an existing watermark, a text
     * with no watermark creates one, and a text with an existing watermark only replaces its text.
     * Example on 1920x1080 with scale 1: 1632x1058 box, top margin 21, left margin 38.
     */
    protected void setWatermark(String watermarkText) {
        if (demoMode && (watermarkText == null)) {
            watermarkText = "DEMO";
        }

        if (watermark != null && watermarkText == null) {
            this.removeView(watermark);
            watermark = null;
        }
        else if (watermark == null && watermarkText != null) {
            int maxWidth = this.getWidth() * 85 / 100;
            int maxHeight = this.getHeight() * 98 / 100;
            int finalWidth = Math.round((scaleFactor * maxWidth));
            int finalHeight = Math.round((scaleFactor * maxHeight));

            watermark = new TextView(this.context);
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            parms.width = finalWidth;
            parms.height = finalHeight;

            parms.topMargin = this.getHeight() * 2 / 100;
            parms.leftMargin = this.getWidth() * 2 / 100;
            watermark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            watermark.setTextColor(Color.WHITE);
            watermark.setShadowLayer(1, 0, 0, Color.BLACK);

            this.addView(watermark, parms);

        }
        if (watermarkText != null) {
            watermark.setText(watermarkText);
        }
    }

    /**
     * Only a real change acts: enabling shows the demo watermark, disabling removes whatever
     * watermark is present.
     */
    protected void setDemoMode(boolean enabled) {
        if (enabled != demoMode) {
            demoMode = enabled;
            setWatermark(null);
        }
    }

    /**
     * Creates the overlay view once, behind the other children, with the secure flag on API 17 and
     * above, then queues message 1 so it is laid out.
     */
    protected void createOverlayView() {
        if (null == this.overlayView) {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            parms.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            this.overlayView = new VideoGLView(this.context, this.attributes);

            if (android.os.Build.VERSION.SDK_INT >= 17) {
                this.overlayView.setSecure(secureFlag);
            }

            this.overlayView.setLayoutParams(parms);

            this.addView(this.overlayView, 0);

            Message message = handler.obtainMessage(1);
            handler.sendMessage(message);
        }
    }
    
    /**
     * Parameter order is height, then width; subtitle margins and the video surface layout are
     * refreshed right away.
     */
    protected final void setVideoDimensions(int height, int width) {
        videoWidth = width;
        videoHeight = height;

        updateSubtitleLayout();

        if (videoSurface != null) {
            videoSurface.refreshLayout();
        }
    }

    /**
     * Does nothing without a handler. Otherwise the old OpenGL surface is hidden at once and
     * removed later, and a new one is added behind the other children with a callback that
     * dispatches message 12000 synchronously when its surface is created.
     */
    protected final void createGlSurface(final Handler handler) {
        if (handler == null){
            return;
        }

        if (glSurface != null) {
            glSurface.setVisibility(View.INVISIBLE);

            post(new Runnable() {
                // The field initializer runs when the Runnable is built, before glSurface is
                // replaced below, so the posted removal targets the old surface.
                VOSurfaceViewOpenGL oldSurface = glSurface;
                @Override
                public void run() {
                    removeView(oldSurface);
                }
            });
        }
        
        glSurface = null;

        if (this.isDevelopmentSettingsEnabled()) {
            glSurface = new VOSurfaceViewOpenGL(this.context, null);
        }
        else {
            glSurface = new VOSurfaceViewOpenGL(this.context, this.attributes);
        }

        glSurface.setAlpha(layerAlpha);
        glSurface.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Message msg = handler
                        .obtainMessage(12000,
                                PlayerLayout.this.videoSurface);
                handler.dispatchMessage(msg);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }

        });

        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        parms.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        parms.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Index 0 puts the new surface behind the existing children.
        this.addView(glSurface, 0, parms);

        this.remeasureLayout();

        // The new surface gets the current secure setting.
        this.setSecure(this.secureFlag);
    }

    protected void removeOverlayView() {
        if (null != overlayView) {
            overlayView.setVisibility(View.GONE);
            this.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Dropping the texture view also pauses the OpenGL surface through setActive(false).
     */
    protected void removeTextureView() {
        if (null != textureView) {
            removeView(textureView);
            textureView = null;
        }

        this.setActive(false);
    }
    
    protected VOSurfaceViewOpenGL getGlSurface() {
        return glSurface;
    }
    
    protected Object getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Returns the hidden base surface's holder, or null before it exists.
     */
    public SurfaceHolder getHolder() {
        if (baseSurface != null)
            return baseSurface.getHolder();
        return null;
    }

    protected AspectSurfaceView getMediaSurface() {
        return mediaSurface;
    }

    /**
     * Changes the OpenGL surface only when the dim surface exists: the dim surface is shown at
     * layerAlpha and the GL renderer is disabled.
     */
    public void hidePlayerLayouts() {
        if (dimSurface != null) {
            dimSurface.setAlpha(layerAlpha);

            dimSurface.setVisibility(View.VISIBLE);

            if (glSurface != null) {
                glSurface.setRendererEnabled(false);
                glSurface.setAlpha(layerAlpha);
            }
        }
    }

    protected View getTextureView() {
        return textureView;
    }
    
    /**
     * With an OpenGL surface, validity also requires its renderer to be present.
     */
    public boolean isSurfaceValid() {
        if (glSurface != null) {
            return glSurface.hasRenderer() && surfaceValid;
        }
        return surfaceValid;
    }

    protected int getVideoWidth() {
        return videoWidth;
    }
    
    protected float getZoom() {
        return zoomFactor;
    }

    protected int getVideoHeight() {
        return videoHeight;
    }

    protected boolean hasAmlogicSurface() {
        return amlogicSurface != null;
    }

    /**
     * Returns the overlay view's last draw time, or 0 without an overlay view.
     */
    protected int getOverlayCount(){
        int result = 0;
        if (overlayView != null) {
            result = overlayView.getLastDrawTime();
        }
        return result;
    }

    protected View getOverlayView() {
        return overlayView;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        surfaceValid = true;
    }

    /**
     * While the window lacks focus the refresh is skipped; onWindowFocusChanged runs it when focus
     * returns.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        orientation = newConfig.orientation;

        super.onConfigurationChanged(newConfig);
        if (windowFocused)
        {
            this.refreshLayout();
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        surfaceValid = false;
        super.onDetachedFromWindow();
    }
    
    /**
     * Forwards the pause to every existing surface.
     */
    public void onPause() {
        if (amlogicSurface != null) {
            amlogicSurface.onPause();
        }
        if (glSurface != null) {
            glSurface.onPause();
        }
        if (mediaSurface != null) {
            mediaSurface.onPause();
        }
    }

    public void onResume() {
        if (amlogicSurface != null) {
            amlogicSurface.onResume();
        }
        // The OpenGL surface resumes only if setActive last left it active.
        if (glSurface != null && resumed) {
            glSurface.onResume();
        }
        if (mediaSurface != null) {
            mediaSurface.onResume();
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Any size change reruns the layout of the active video view and the subtitle pass.
        this.refreshLayout();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            refreshLayout();
        }
    }

    
    /**
     * Passes the background to the vendor, media and OpenGL surfaces before setting it on this
     * layout.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setBackground(Drawable background) {
        if (amlogicSurface != null) {
            amlogicSurface.setBackground(background);
        }
        if (mediaSurface != null) {
            mediaSurface.setBackgroundDrawable(background);
        }
        if (glSurface != null) {
            glSurface.setBackgroundDrawable(background);
        }
        
        super.setBackground(background);
    }

    /**
     * On API 17 and above, except release "4.2", the flag is applied to each existing surface and
     * the overlay view. FLAG_SECURE is then set or cleared on the window when the context is an
     * Activity; otherwise the cast fails and the window is left as it is. The flag is stored for
     * surfaces created later.
     */
    public void setSecure(boolean secure) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                !Build.VERSION.RELEASE.equals("4.2")) {
            if (amlogicSurface != null) {
                amlogicSurface.setSecure(secure);
            }
            if (glSurface != null) {
                glSurface.setSecure(secure);
            }
            if (mediaSurface != null) {
                mediaSurface.setSecure(secure);
            }
            if (overlayView != null) {
                overlayView.setSecure(secure);
            }
        }

        try
        {
            if (secure) {
                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
			else {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        catch (ClassCastException cce){

        }

        secureFlag = secure;
    }
    
    @Override
    public String toString()
    {
        // Prefixes the class name to the default description.
        return PlayerLayout.class.getName() + " - super=" + super.toString();
    }
}
