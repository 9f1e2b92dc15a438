package com.zenbezo.cellcomtv.models;

/**
 * Row item that holds only its position; the isEmpty flag is set only through the constructor.
 */
public class NPVRItem {
    private int mPosition;
    private int mEmptyViewCardWidth;
    private boolean isEmpty = false;

    public NPVRItem(int position) {
        this.mPosition = position;
    }

    public NPVRItem(int position, boolean isEmpty) {
        this.mPosition = position;
        this.isEmpty = isEmpty;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
