package com.telvanex.voplayer;

/**
 * <b>Characters attributes associated to a subtitle</b>
 */
public class VOSubtitleCharAttributes {

    /**
     * Default transparency.
     */
    public static final char Transparency_None = 0x00;
    /**
     * Medium transparency(50%).
     */
    public static final char Transparency_Medium = 0x80;
    /**
     * Full transparency (100%)
     */
    public static final char Transparency_Full = 0xFF;

    /**
     * font style: None
     */
    public static final byte FontStyle_None = 0x00;
    /**
     * font style: Underline
     */
    public static final byte FontStyle_Underline = 0x01;
    /**
     * font style: Italic
     */
    public static final byte FontStyle_Italic = 0x02;
    /**
     * font style: Bold
     */
    public static final byte FontStyle_Bold = 0x04;
    /**
     * font style: Strikethrough
     */
    public static final byte FontStyle_Strikethrough = 0x08;

    /**
     * cc display mode: Caption off
     */
    public static final byte DisplayMode_Caption_Off = 0x0;
    /**
     * cc display mode:Caption on
     */
    public static final byte DisplayMode_Caption_On = 0x1;
    /**
     * cc display mode:Caption on flash
     */
    public static final byte DisplayMode_Caption_On_Flash = 0x2;

    /**
     * Both attribute groups are always set in the constructor, so the getters never see null.
     */
    private ForegroundAttributes foregroundAttributes = null;
    private BackgroundAttributes backgroundAttributes = null;

    /**
     * Constructor
     * @param foregroundDisplayMode The caption display mode
     * @param foregroundColor The caption color
     * @param foregroundFontStyle The caption font style
     * @param backgroundDisplayMode The background display mode
     * @param backgroundColor The background color
     * @param backgroundTransparencyLevel The background transparency level
     */
    public VOSubtitleCharAttributes(byte foregroundDisplayMode, int foregroundColor,
                                    byte foregroundFontStyle, byte backgroundDisplayMode,
                                    int backgroundColor, char backgroundTransparencyLevel) {

        // Display mode, color and font style together describe the caption text itself.
        foregroundAttributes = new ForegroundAttributes(foregroundDisplayMode, foregroundColor, foregroundFontStyle);
        // The background keeps its own display mode plus a transparency level from 0 (none) to 255
        // (full).
        backgroundAttributes = new BackgroundAttributes(backgroundDisplayMode, backgroundColor, backgroundTransparencyLevel);
    }

    /**
     * Background color
     * @return The background color
     */
    public int getBackgoundColor() {
        return backgroundAttributes.getColor();
    }

    /**
     * Background display mode
     * @return The display mode option
     */
    public byte getBackgoundDisplayMode() {
        return backgroundAttributes.getDisplayMode();
    }

    /**
     * Background transparency level.
     * @return  The transparency level (0-255)
     */
    public char getBackgoundTransparencyLevel() {
        return backgroundAttributes.getTransparencyLevel();
    }

    /**
     * Caption color
     * @return The caption color
     */
    public int getForegroundColor() {
        return foregroundAttributes.getColor();
    }

    /**
     * Caption display mode
     * @return The display mode option
     */
    public byte getForegroundDisplayMode() {
        return foregroundAttributes.getDisplayMode();
    }

    /**
     * Caption font style mode
     * @return The font style mode
     */
    public byte getForegroundFontStyle() {
        return foregroundAttributes.getFontStyle();
    }

    /**
     * Does nothing.
     * @param displayMode The display mode
     * @param color The color
     * @param transparencyLevel The transparency level
     */
    public void setCharBackgroundAttributes(byte displayMode, int color, char transparencyLevel) {

    }

    /**
     * Does nothing.
     * @param displayMode The display mode
     * @param color The color
     * @param fontStyle The font style mode
     */
    public void setCharForegroundAttributes(byte displayMode, int color, byte fontStyle) {

    }

}
