/*
 * Fetches one sprite sheet on a background thread each time the URL changes, and slices it into
 * thumbnails spaced at a fixed interval. Every setThumbnailUrl and every destroy bumps a
 * generation counter, so a download that finishes late drops its result instead of overwriting a
 * newer sheet. getFrame maps a time to a cell and remembers that cell's start as the scrub
 * position.
 */
package com.telvanex.voplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Scrubbing thumbnails of the player (VOPlayer.setThumbnailUrl): loads the thumbnail sprite sheet
 * from its URL and cuts out the frame for a position; seeks land on the last frame asked for.
 */
class AdController {

    enum AdState {
        IDLE,
        LOADING,
        AVAILABLE,
        COMPLETE,
        ERROR
    }

    /**
     * Volatile so that getState can read it without the lock while the loader thread writes it.
     */
    private volatile AdState state = AdState.IDLE;
    private volatile Bitmap sprite = null;
    private VOPlayer.ScrubbingSpriteInfo spriteInfo = null;
    private boolean suspended = false;
    private int position = 0;
    private int generation = 0;

    AdController(VOPlayer player, VOPlayer.ScrubbingConfiguration configuration, boolean mediaPlayed) {
    }

    synchronized void setThumbnailUrl(final String url, VOPlayer.ScrubbingSpriteInfo info) {
        // The old sheet is dropped at once, so getFrame returns null until the new sheet arrives.
        final int gen = ++generation;
        this.spriteInfo = info;
        this.sprite = null;
        if (url == null || info == null) {
            state = AdState.IDLE;
            return;
        }
        state = AdState.LOADING;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    synchronized (AdController.this) {
                        // A download that became stale, because the URL changed or destroy ran in
                        // the meantime, is discarded here.
                        if (gen == generation) {
                            sprite = bitmap;
                            // decodeStream returns null for data it cannot decode, and that counts
                            // as an error.
                            state = bitmap != null ? AdState.AVAILABLE : AdState.ERROR;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                synchronized (AdController.this) {
                    if (gen == generation) state = AdState.ERROR;
                }
            }
        }, "ScrubbingSprite").start();
    }

    AdState getState() {
        return state;
    }

    void setAdSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** The position (ms) of the last thumbnail handed out, where a scrub seek lands. */
    int getPosition() {
        return position;
    }

    /** The sprite cell shown at timeMs; null while no sprite is loaded or while suspended. */
    synchronized Bitmap getFrame(int timeMs) {
        Bitmap sheet = sprite;
        VOPlayer.ScrubbingSpriteInfo info = spriteInfo;
        if (suspended || sheet == null || info == null || info.mInterval <= 0
                || info.mSpriteColums <= 0 || info.mSpriteLines <= 0) {
            return null;
        }
        // Cells are mInterval seconds apart and wrap around the sheet. With mInterval 10, 5
        // columns and 4 lines, 125000 ms gives index 12 and cell 12, at column 2, row 2; 205000 ms
        // gives index 20, which wraps to cell 0. Negative times clamp to 0.
        int index = Math.max(0, timeMs) / (info.mInterval * 1000);
        int cell = index % (info.mSpriteColums * info.mSpriteLines);
        int width = sheet.getWidth() / info.mSpriteColums;
        int height = sheet.getHeight() / info.mSpriteLines;
        // Rounded down to the start of the cell, so 125000 ms becomes 120000, and stored before
        // the cell size is checked.
        position = index * info.mInterval * 1000;
        if (width <= 0 || height <= 0) return null;
        return Bitmap.createBitmap(sheet, (cell % info.mSpriteColums) * width,
                (cell / info.mSpriteColums) * height, width, height);
    }

    synchronized void destroy() {
        // Invalidates any download still in flight, so it cannot put a sprite back after destroy.
        generation++;
        state = AdState.COMPLETE;
        sprite = null;
        spriteInfo = null;
    }
}
