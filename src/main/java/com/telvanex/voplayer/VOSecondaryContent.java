package com.telvanex.voplayer;

/**
 * <b>Class encapsulating a secondary content.</b>
 */
public class VOSecondaryContent {

    private String url = null;
    /**
     * Start position of the secondary content relative to the primary one; units are not set here.
     */
    private int startPositionInPrimary = 0;
    private boolean persistent = false;

    /**
     * Constructor of a secondary content.
     */
    public VOSecondaryContent(String url, int startPositionInPrimary, boolean persistent) {
        this.url = url;
        this.startPositionInPrimary = startPositionInPrimary;
        this.persistent = persistent;
    }

    /**
     * The value of the relative start position in primary.
     * @return current start position in primary.
     */
    public int getStartPositionInPrimary() {
        return startPositionInPrimary;
    }

    /**
     * The base url of the secondary content.
     * @return the url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Property indicating whether the secondary content is persistent.
     * @return true if the secondary content is persistent
     */
    public boolean isPersistent() {
        return persistent;
    }
}
