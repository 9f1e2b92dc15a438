/*
 * Sets up an OpenGL ES 2.0 view whose renderer calls onTextureReady and onSizeChanged on the GL
 * thread. The view creates the SurfaceTexture, records its size and reports each stage to the
 * registered SurfaceTextureListener, and every new frame requests a render. On detach, the
 * listener decides whether the texture is released, and the deleted listener is told in every
 * case.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL video surface: decoded frames arrive in a SurfaceTexture that VORenderer draws.
 */
class VOSurfaceViewOpenGL extends GLSurfaceView {

    /** Told when the view's renderer goes away with the view. */
    interface RendererDeletedListener {
        void onRendererDeleted();
    }

    /** Same events as TextureView.SurfaceTextureListener, with the texture as an Object. */
    interface SurfaceTextureListener {
        void onSurfaceTextureAvailable(Object surfaceTexture, int width, int height);

        boolean onSurfaceTextureDestroyed(Object surfaceTexture);

        void onSurfaceTextureSizeChanged(Object surfaceTexture, int width, int height);

        void onSurfaceTextureUpdated(Object surfaceTexture);
    }

    /** The texture the decoder renders into, with what the renderer needs to draw it. */
    static class SurfaceTextureHolder extends SurfaceTexture {
        /**
         * A texture name from glGenTextures on the GL thread; the SurfaceTexture is bound to it.
         */
        private final int textureId;
        /**
         * Set from outside through setTextureInfo; height and rotation stay 0 until then.
         */
        private int height;
        private int rotation;
        private final boolean protectedContent;

        SurfaceTextureHolder(int textureId, boolean protectedContent) {
            super(textureId);
            this.textureId = textureId;
            this.protectedContent = protectedContent;
        }

        int getTextureId() {
            return textureId;
        }

        int getHeight() {
            return height;
        }

        int getRotation() {
            return rotation;
        }

        boolean isProtected() {
            return protectedContent;
        }
    }

    private final VORenderer renderer;
    private SurfaceTextureHolder textureHolder = null;
    private SurfaceTextureListener textureListener = null;
    private RendererDeletedListener deletedListener = null;
    private int width = 0;
    private int height = 0;

    VOSurfaceViewOpenGL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, which GLSurfaceView accepts only once per view.
        setEGLContextClientVersion(2);
        renderer = new VORenderer(this);
        setRenderer(renderer);
    }

    void setRendererEnabled(boolean enabled) {
        renderer.setRenderEnabled(enabled);
    }

    boolean hasRenderer() {
        return textureHolder != null;
    }

    /** The view's layout carries the aspect; the next frame is drawn with it. */
    void setTextureAspect(float aspect) {
        requestRender();
    }

    /** Video size of the texture: portrait video is drawn rotated. */
    void setTextureInfo(int displayMode, int videoHeight, int videoWidth) {
        if (textureHolder != null) {
            textureHolder.height = videoHeight;
            // Rotated only when the height exceeds a positive width. Note that the height argument
            // comes first: videoHeight 1920 with videoWidth 1080 gives 90, videoHeight 1080 with
            // videoWidth 1920 gives 0, and videoWidth 0 gives 0.
            textureHolder.rotation = videoWidth > 0 && videoHeight > videoWidth ? 90 : 0;
        }
        requestRender();
    }

    void setSurfaceTextureListener(SurfaceTextureListener listener) {
        this.textureListener = listener;
    }

    void setRendererDeletedListener(RendererDeletedListener listener) {
        this.deletedListener = listener;
    }

    Object getSurfaceTexture() {
        return textureHolder;
    }

    SurfaceTextureHolder getSurfaceTextureHolder() {
        return textureHolder;
    }

    /** Called by the renderer on the GL thread once the GL context exists. */
    void onTextureReady() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Textures created here are always flagged as not protected.
        textureHolder = new SurfaceTextureHolder(textures[0], false);
        // Each decoded frame schedules a redraw before the listener hears about it.
        textureHolder.setOnFrameAvailableListener(texture -> {
            requestRender();
            if (textureListener != null) textureListener.onSurfaceTextureUpdated(texture);
        });
        // Passes the last size onSizeChanged recorded, which is 0 by 0 if the texture is created
        // before any size change.
        if (textureListener != null) textureListener.onSurfaceTextureAvailable(textureHolder, width, height);
    }

    /** Called by the renderer when the GL surface changes size. */
    void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (textureHolder != null) {
            // Keeps the texture's buffer at the surface size, so the producer renders at that
            // resolution.
            textureHolder.setDefaultBufferSize(width, height);
            if (textureListener != null) textureListener.onSurfaceTextureSizeChanged(textureHolder, width, height);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The texture is released and cleared only when a listener exists and returns true.
        // Otherwise it is kept, and hasRenderer stays true after detach.
        if (textureHolder != null && textureListener != null
                && textureListener.onSurfaceTextureDestroyed(textureHolder)) {
            textureHolder.release();
            textureHolder = null;
        }
        // Notified before the superclass detach, which stops the GL thread.
        if (deletedListener != null) deletedListener.onRendererDeleted();
        super.onDetachedFromWindow();
    }
}
