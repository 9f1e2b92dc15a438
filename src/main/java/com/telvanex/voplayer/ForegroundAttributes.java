/*
 * Adds a font style byte to the shared display mode and color; the overridden color and mode
 * getters simply return the parent's values.
 */
package com.telvanex.voplayer;

public class ForegroundAttributes extends CharAttributes {
	private byte fontStyle;

	public ForegroundAttributes(byte displayMode, int color, byte fontStyle) {
		super(displayMode, color);
		this.fontStyle = fontStyle;
	}

	/**
	 * @return the color
	 */
	@Override
	public int getColor() {
		return super.getColor();
	}

	/**
	 * @return the displayMode
	 */
	@Override
	public byte getDisplayMode() {
		return super.getDisplayMode();
	}

	/**
	 * @return the fontStyle
	 */
	public byte getFontStyle() {
		return fontStyle;
	}
}
