package com.telvanex.voplayer;

import java.lang.ref.WeakReference;

/**
 * <b>Subtitle file encapsulation class.</b>
 */
public class VOSubtitleFile {

    private String path = null;
    private int fileId = 0;

    /**
     * The player reference is accepted but not kept.
     */
    protected VOSubtitleFile(String filePath, int fileId, WeakReference<VOPlayer> ref) {

        this.path = filePath;
        this.fileId = fileId;
    }

    /**
     * The associated file identifier to the subtitle file
     * @return The id of the selected subtitle file
     */
    public int getFileId() {
        return fileId;
    }

    /**
     * The full path to this file into the file system
     * @return The path of the selected subtitle file
     */
    public String getPath() {
        return path;
    }
}
