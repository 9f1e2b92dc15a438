package com.telvanex.voplayer;

import android.text.Html;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * <b>Current subtitle encapsulation class.</b>
 */
public class VOSubtitle {

    /**
     * <b>Available subtitle types</b>
     */
    public static final byte Type_Unknown = 0;
    public static final byte Type_SUB_FILE = 1;
    public static final byte Type_CC_CEA608 = 2;
    public static final byte Type_WEBVTT = 3;
    public static final byte Type_SMPTE = 4;
    /**
     * Type and format stay unknown unless set elsewhere; both constructors leave the type unknown.
     */
    public static final byte Type_DVB = 5;
    public static final byte Type_TTML = 6;

    /**
     * <b>Available subtitle formats</b>
     */
    public static final byte Format_Unknown = 0;
    public static final byte Format_ASCII = 1;
    public static final byte Format_UTF8 = 2;
    public static final byte Format_UTF16 = 3;

    private String text = null;
    private int type = Type_Unknown;
    private boolean ready = false;
    private int fileId = 0;
    private int format = Format_Unknown;

    private VOSubtitleCharAttributes[] charAttributes = null;

    // for WEBVTT and DVB
    private VOSubtitleSettingsAttributes settingsAttributes = null;
    private byte[] rawText = null;

    // for TTML
    private String ttmlStylingBuffer = null;

    /**
     * Constructor
     *
     * @param text The string containing the subtitle
     */
    public VOSubtitle(String text) {
        this.text = text;
        this.type = Type_Unknown;
        this.fileId = 0;
        this.format = Format_Unknown;
        this.charAttributes = null;
        this.settingsAttributes = null;
        this.ready = false;
        this.ttmlStylingBuffer = null;
    }

    /**
     * Constructor
     *
     * @param text The string containing the subtitle
     * @param charAttributes The Character attributes for the subtitle
     * @param format The Format for the subtitle
     */
    public VOSubtitle(String text, VOSubtitleCharAttributes[] charAttributes, int format) {
        this.text = text;
        this.type = Type_Unknown;
        this.format = format;
        this.charAttributes = charAttributes;
        this.settingsAttributes = null;
        this.ready = false;
        this.ttmlStylingBuffer = null;
    }

    /**
     * Character attributes associated to a subtitle
     *
     * @return An array containing the attribute associated to each characters of the current subtitle.
     */
    public VOSubtitleCharAttributes[] getCharArrayAttributes() {
        return this.charAttributes;
    }

    /**
     * File Identifier (subtitle file System)
     * @return The file identifier associated to the current subtitle file.
     */
    public int getFileId() {
        return this.fileId;
    }

    /**
     * Subtitle format
     * @return Format of the subtitle
     */
    public int getFormat() {
        return this.format;
    }

    /**
     * The RAW content of the subtitle
     *
     * @return An array of byte containing the raw information
     */
    public byte[] getRAWText() {
        return this.rawText;
    }

    /**
     * The region settings associated to the subtitle
     *
     * Only used by WEBVTT and DVB subtitle types.
     * @return The setting for the subtitle region
     */
    public VOSubtitleSettingsAttributes getSettingsAttributes() {
        // Settings are returned only for WEBVTT and DVB types, even if a value is stored.
        if (this.type == Type_WEBVTT || this.type == Type_DVB)
            return this.settingsAttributes;
        else
            return null;    // settings only supported by WebVTT and DVB
    }

    /**
     * The plain text of the subtitle
     * @return The plain text of the current subtitle
     */
    public String getText() {
        return this.text;
    }

    /**
     * The HTML text of the subtitle
     *
     * Each new line of the original string will be replaced by the HTML breaklines tags
     * @return The plain text in HTML format of the current subtitle
     */
    public String getTextHtml() {
        // Converts CRLF first so it turns into one break rather than two. Throws on null text.
        String htmlText = this.text.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>").replaceAll("\r", "<br>");
        htmlText = "<p>" + htmlText + "</p>";

        return htmlText;
    }

    /**
     * Plain text of the subtitle
     *
     * All spaces are converted to unbreakable spaces and line feed is replaced by html breaklines tags
     * @return The text of the current subtitle
     */
    public String getTextPlanned() {
        // Spaces become non-breaking spaces, so the returned plain text keeps runs of spaces
        // instead of collapsing them.
        String tmp = text.replace(" ", "&nbsp;");
        tmp = tmp.replace("\n", "<br />");

        Spanned sp = Html.fromHtml(tmp);

        return sp.toString();
    }

    /**
     * Removes all line breaks and prefixes each double quote with a backslash, so the result fits
     * inside a quoted string. Returns null when no buffer is set.
     */
    public String getTtmlStylingBuffer() {
        String styling = this.ttmlStylingBuffer;
        if (styling != null) {
            styling = styling.replaceAll("\r\n", "")
                    .replaceAll("\r", "")
                    .replaceAll("\n", "")
                    .replaceAll("\"", "\\\"");
        }
        return styling;
    }

    /**
     * Subtitle type
     * @return The type of the current text subtitle
     */
    public int getType() {
        return this.type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText(byte[] b, String charset) throws UnsupportedEncodingException {

        // Throws UnsupportedEncodingException when the charset name is unknown.
        this.text = new String(b, charset);
    }
}
