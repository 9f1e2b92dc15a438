/*
 * Describes one card of a recordings row: its position, an optional CTVRecording, and an empty
 * flag reported through IEmptyable so the row can tell placeholder cards from real ones.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtvsdk.interfaces.IEmptyable;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;

public class NPVRItem implements IEmptyable {
    private int mPosition;
    private int mEmptyViewCardWidth;
    /**
     * Defaults to false, so constructors without the flag make a card counted as non-empty, with
     * or without a recording.
     */
    private boolean isEmpty = false;
    private CTVRecording mCTVRecording;

    public NPVRItem(int position) {
        this.mPosition = position;
    }

    public NPVRItem(int position, boolean isEmpty) {
        this.mPosition = position;
        this.isEmpty = isEmpty;
    }

    public NPVRItem(int position, CTVRecording recording) {
        this.mPosition = position;
        this.mCTVRecording = recording;
    }

    /**
     * Both a recording and an empty flag can be given here.
     */
    public NPVRItem(int position, CTVRecording recording, boolean isEmpty) {
        this(position, recording);
        this.isEmpty = isEmpty;
    }

    public CTVRecording getCTVRecording() {
        return mCTVRecording;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmptyViewCardWidth(int emptyViewCardWidth) {
        mEmptyViewCardWidth = emptyViewCardWidth;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
