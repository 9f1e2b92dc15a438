/*
 * Holds a display mode and color, fixed at construction, that the foreground and background
 * attribute types build on.
 */
package com.telvanex.voplayer;

public class CharAttributes {
	private byte displayMode;
	private int color;

	public CharAttributes(byte displayMode, int color) {
		this.displayMode = displayMode;
		this.color = color;
	}

	/**
	 * @return the color
	 */
	public int getColor() {
		return color;
	}

	/**
	 * @return the displayMode
	 */
	public byte getDisplayMode() {
		return displayMode;
	}
}
