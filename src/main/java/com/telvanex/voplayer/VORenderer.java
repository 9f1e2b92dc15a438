/*
 * Connects GLSurfaceView's GL-thread callbacks to native rendering methods and to the owning
 * VOSurfaceViewOpenGL. Surface creation tells the view its texture is ready, and a size change
 * goes to native code first and then to the view. Each frame, while rendering is enabled, the
 * view's current texture holder is drawn through native code, or only the render state is queried
 * when there is no holder. While rendering is disabled the frame is cleared to transparent black
 * instead.
 */
package com.telvanex.voplayer;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VORenderer implements GLSurfaceView.Renderer {
    /**
     * Set to 0 in the constructor and never changed by the Java code here.
     */
    private final long nativeHandle;
    private final long nativeContext;
    private final long nativeState;

    private boolean started = false;
    private boolean renderEnabled = true;
    private VOSurfaceViewOpenGL surfaceView = null;

    VORenderer(VOSurfaceViewOpenGL surfaceView) {
        this.nativeHandle = 0;
        this.nativeContext = 0;
        this.nativeState = 0;

        // A null view is rejected, because every callback dereferences it.
        if (null == surfaceView)
            throw new IllegalArgumentException();

        this.surfaceView = surfaceView;
    }

    private native int NkI4QzU3OTAyM0ZDNEMxMTg5NEU2QkMyMDYzMTRCNTU();

    protected int getRenderState() {
        return NkI4QzU3OTAyM0ZDNEMxMTg5NEU2QkMyMDYzMTRCNTU();
    }

    private native int NTEwQkNGREU1NTBBNEZDNTk3QUY4NTZCQ0E3MkZBODU(int width, int height);

    protected int setSurfaceSize(int width, int height) {
        return NTEwQkNGREU1NTBBNEZDNTk3QUY4NTZCQ0E3MkZBODU(width, height);
    }

    private native int Mzc4MzVBQThGQTFFNDlFMjhCMzYxNDA0RDIyQzQyOTg(int textureId, int rotation, int flipped, boolean secure);

    protected int renderFrame(int textureId, int rotation, int flipped, boolean secure) {
        return Mzc4MzVBQThGQTFFNDlFMjhCMzYxNDA0RDIyQzQyOTg(textureId, rotation, flipped, secure);
    }

    protected void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }

    private native void NjhBQTkwMjhFNTE1NDI3OUExMDU1NTU2OTFGOUUyNDU();

    protected void pauseRendering() {
        NjhBQTkwMjhFNTE1NDI3OUExMDU1NTU2OTFGOUUyNDU();
    }

    private native void NzEyQ0U5QUE4M0VFNDk2QjhFNkFFRDE5NEVBRUI1RkI();

    protected void initSurface() {
        NzEyQ0U5QUE4M0VFNDk2QjhFNkFFRDE5NEVBRUI1RkI();
    }

    private native void MTMxNzM2MUQwMTgwNEI5MzlGMThFNzIzN0E0MUM2RTc();

    protected void initRenderer() {
        MTMxNzM2MUQwMTgwNEI5MzlGMThFNzIzN0E0MUM2RTc();
    }

    protected void ensureInitialized() {
        // The started flag makes initRenderer run at most once per instance.
        if (!started) {
            initRenderer();
            started = true;
        }
    }

    private native void RjFENTExQTJCOUMyNEJFNjlBQURENzVERkQ3OEI1NzU();

    protected void stopRendering() {
        RjFENTExQTJCOUMyNEJFNjlBQURENzVERkQ3OEI1NzU();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (renderEnabled) {
            // The holder is fetched on every frame, so a holder the view replaces is used from the
            // next frame on.
            VOSurfaceViewOpenGL.SurfaceTextureHolder textureHolder = surfaceView.getSurfaceTextureHolder();
            if (textureHolder != null) {
                // The holder carries no flip, so frames are drawn unflipped at its rotation.
                renderFrame(textureHolder.getTextureId(),
                        textureHolder.getRotation(),
                        0,
                        textureHolder.isProtected());
            } else {
                // With no texture to draw, only the native render state is queried, and nothing is
                // drawn or cleared.
                getRenderState();
            }

        }
        if (!renderEnabled) {
            // Color and depth are cleared with alpha 0, so a disabled renderer shows transparent
            // black and no stale frame.
            gl.glClearColor(0f, 0f, 0f, 0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Native code receives the new size before the view is told about it.
        setSurfaceSize(width, height);
        surfaceView.onSizeChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The view is only notified here; no GL work is done in this callback.
        surfaceView.onTextureReady();
    }
}
