/*
 * Adds a background transparency level to the shared display mode and color; the overridden
 * getters only delegate to the parent, so every value is returned exactly as constructed.
 */
package com.telvanex.voplayer;

public class BackgroundAttributes extends CharAttributes {
	private char transparencyLevel;

	public BackgroundAttributes(byte displayMode, int color, char transparencyLevel) {
		super(displayMode, color);
		this.transparencyLevel = transparencyLevel;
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
	 * @return the transparencyLevel
	 */
	public char getTransparencyLevel() {
		return transparencyLevel;
	}
}
