/*
 * Holds the enabled flag, zoom and aspect ratio settings and forwards each change to the wrapped
 * VOPlayer. Every setter does nothing while no player is attached, so stored values change only
 * when a player is present.
 */
package com.telvanex.voplayer;

public class VOFlat360Manager
{
    private VOPlayer player;
    private boolean enabled;
    private int zoom;
    private float aspectRatio;
    String tag;

    /**
     * Starts disabled, with zoom 70 and aspect ratio 1.0; nothing is sent to the player until a
     * setter runs.
     */
    protected VOFlat360Manager(VOPlayer voPlayer) {
	this.player = voPlayer;
	enabled = false;
	zoom = 70;
	aspectRatio = 1.f;
	tag = "VOFlat360Manager";
    }
    
    protected final void setPlayer(VOPlayer player) {
    	this.player = player;
    }

    public float getAspectRatio() {
	return aspectRatio;
    }

    public int getZoom() {
	return zoom;
    }

    public boolean isEnabled() {
	return enabled;
    }

    public void setAspectRatio(float aspectRatio) {
    	if (player != null) {
    		this.aspectRatio = aspectRatio;
    		player.SqNfMPGDFGDHDZARDDEOUA12303j(this.aspectRatio);
    	}
    }

    /**
     * Calls the player before storing the flag, unlike setAspectRatio and setZoom, which store
     * first and then forward.
     */
    public void setEnabled(boolean enabled) {
    	if (player != null) {
    		player.SqNfMPGDFGDHDZARDDEOUA12303h(enabled);
    		this.enabled = enabled;
    	}
    }

    /**
     * Forwards the position only; no copy is kept, so there is no getter for it.
     */
    public void setHeadPosition(float x, float y, float z) {
    	if (player != null) {
    		player.SqNfMPGDFGDHDZARDDEOUA12303k(x, y, z);
    	}
    }

    public void setZoom(int zoom) {
    	if (player != null) {
    		this.zoom = zoom;
    		player.SqNfMPGDFGDHDZARDDEOUA12303i(this.zoom);
    	}
    }
}
