/*
 * Turns decoded subtitles into something displayable in two separate ways. renderSubtitle styles
 * CEA-608 caption text character by character with Android spans and puts it into a TextView.
 * buildSubtitleContent instead returns a RenderedSubtitle holding HTML, inline CSS and a class
 * name for WebVTT, SMPTE image, TTML and other text subtitles. SMPTE images are embedded as PNG
 * data URIs, placed by regions parsed from tts:origin and tts:extent, and the nested span
 * factories turn caption attribute bytes and colors into ARGB spans.
 */
package com.telvanex.voplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SubtitleRenderer {

    /**
     * Each pattern captures two values with a % or px unit; groups 1 and 3 hold the full
     * value-with-unit strings, which are used directly as CSS lengths.
     */
    private static final Pattern originPattern  = Pattern.compile("tts:origin=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"",    Pattern.DOTALL);
    private static final Pattern extentPattern  = Pattern.compile("tts:extent=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"", Pattern.DOTALL);

    /**
     * Render timed text (show the text)
     *
     * @param subtitle
     */
    protected static void renderSubtitle(VOSubtitle subtitle, TextView subtitleTextView) {
        // A null subtitle leaves the view as it was; a non-CEA-608 type or missing text clears it.
        if (subtitle != null) {
            String subtitleContent = subtitle.getTextPlanned();
            if ((subtitleContent != null) && (VOSubtitle.Type_CC_CEA608 == subtitle.getType())) {
                applyCharAttributes(subtitleContent, subtitle.getCharArrayAttributes(), subtitleTextView);
            }
            else {
                subtitleTextView.setText(null);
            }

        }
    }

    /**
     * Apply given attributes to subtitle content
     *
     * @param subtitleContent
     * @param charAttributesArray
     */
    private static void applyCharAttributes(String subtitleContent, VOSubtitleCharAttributes[] charAttributesArray, TextView subtitleTextView) {
        SpannableString spannableString = new SpannableString(subtitleContent);

        int spanableStringIndex = 0;
        // index walks the text, while spanableStringIndex advances only for characters that are
        // not whitespace control characters. In "A\nB" the newline is skipped, so B takes
        // attribute 1; plain spaces are not control characters and consume an attribute.
        for (int index = 0; index < subtitleContent.length(); index++) {
            if (Character.isWhitespace(subtitleContent.charAt(index))
                    && (Character.getType(subtitleContent.charAt(index)) == Character.CONTROL)) {
                continue;
            }

            // Once attributes run out, or none exist, the rest of the text gets no spans.
            if ((charAttributesArray == null) || (spanableStringIndex >= charAttributesArray.length)) {
                break;
            }

            ForegroundColorSpan spanFont = FontSpanFactory.createForegroundColorSpan(charAttributesArray[spanableStringIndex].getForegroundDisplayMode(),
                                                                          charAttributesArray[spanableStringIndex].getForegroundColor());
            spannableString.setSpan(spanFont, index, index + 1, 256);
            spannableString.setSpan(FontSpanFactory.createStyleSpan(charAttributesArray[spanableStringIndex].getForegroundFontStyle()),
                                    index,
                                    index + 1,
                                    256);
            spannableString.setSpan(FontSpanFactory.createStrikethroughSpan(charAttributesArray[spanableStringIndex].getForegroundFontStyle()),
                                    index,
                                    index + 1,
                                    256);
            spannableString.setSpan(FontSpanFactory.createUnderlineSpan(charAttributesArray[spanableStringIndex].getForegroundFontStyle()),
                                    index,
                                    index + 1,
                                    256);
            spannableString.setSpan(BackgroundSpanFactory.getRGBColorSpan(charAttributesArray[spanableStringIndex].getBackgoundDisplayMode(),
                                                                          charAttributesArray[spanableStringIndex].getBackgoundColor(),
                                                                          charAttributesArray[spanableStringIndex].getBackgoundTransparencyLevel()),
                                    index,
                                    index + 1,
                                    256);

            spanableStringIndex++;
        }

        // Monospace type, 1.3x horizontal scale and a cleared shadow apply to the whole view, not
        // per character.
        subtitleTextView.setTypeface(Typeface.MONOSPACE);
        subtitleTextView.setTextScaleX(1.3f);
        subtitleTextView.setShadowLayer(0, 0, 0, 0);

        subtitleTextView.setText(spannableString);
    }

    /**
     * Strings for an HTML subtitle layer: markup, an inline CSS declaration list and a class name.
     */
    protected static class RenderedSubtitle {
        public String html;
        public String css;
        public String className = "";
    }

    /**
     * Holds the region as raw CSS length strings; "-1" in all four fields means no region was
     * found.
     */
    private static class SmpteRegion {
        String top = "-1";
        String left = "-1";
        String width = "-1";
        String height = "-1";
    }

    /**
     * Returns null only for a null subtitle. TTML containing an smpte:image element takes the
     * image path, while other TTML passes its raw text through. Unlisted types use the HTML text,
     * pinned to the bottom at full width.
     */
    protected static RenderedSubtitle buildSubtitleContent(VOSubtitle subtitle) {
        RenderedSubtitle result = null;
        if(subtitle != null) {
            switch (subtitle.getType()) {
                case VOSubtitle.Type_WEBVTT:
                    result = buildWebVttContent(subtitle);
                    break;
                case VOSubtitle.Type_SMPTE:
                    result = buildSmpteSubtitle(subtitle);
                    break;
                case VOSubtitle.Type_TTML:
                    boolean isSmpteMode = subtitle.getText().contains("<smpte:image");
                    if (isSmpteMode) {
                        result = buildSmpteSubtitle(subtitle);
                    } else {
                        result = new RenderedSubtitle();
                        result.html = subtitle.getText();
                        result.css = "";
                        result.className = "text-sub text-ttml text-sub-fileid-0";
                    }
                    break;
                default:
                    result = new RenderedSubtitle();
                    result.html = subtitle.getTextHtml();
                    result.css =
                            "text-align:center;" +
                            "top:auto;" +
                            "bottom:0px;" +
                            "width:100%;";
                    result.className = "text-sub text-srt text-sub-fileid-" + subtitle.getFileId();
                    break;
            }
        }

        return result;
    }

    private static RenderedSubtitle buildSmpteSubtitle(VOSubtitle subtitle) {
        RenderedSubtitle result = new RenderedSubtitle();
        result.html = "";
        result.css = "";
        result.className = "";

        // Matching "ase64" finds both "Base64" and "base64". For <smpte:image
        // encoding="Base64">PAYLOAD</smpte:image> the next '>' ends the start tag, and the payload
        // is everything up to the following '<'. If either marker is missing, all three strings
        // stay empty.
        int base64position = subtitle.getText().indexOf("ase64");
        if (base64position != -1) {
            String subtitleContentSmpte = subtitle.getText().substring(base64position);
            base64position = subtitleContentSmpte.indexOf(">");
            if (base64position != -1) {
                String htmlSubtitle = subtitleContentSmpte.substring(base64position + 1);
                // Escaping & and " keeps the payload inside the quoted src attribute.
                htmlSubtitle = htmlSubtitle.split("<")[0].replace("&", "&amp;").replace("\"", "&quot;");
                result.html = "<div><span style=\"vertical-align:bottom; display:inline-block; height: 100%;\"></span><img class=\"text-png\" src=\"data:image/png;base64," + htmlSubtitle + "\"></div>";
                SmpteRegion region = parseSmpteRegion(subtitle);
                // Reference comparison holds here because unmatched fields still point at the
                // interned "-1" literal from SmpteRegion. When neither pattern matched, the image
                // is anchored to the bottom edge instead.
                if (region.top == "-1" && region.left == "-1" && region.width == "-1" && region.height == "-1") {
                    result.css =
                            "top: auto; " +
                            "bottom: 0px";
                } else {
                    result.css =
                            "top: " + region.top + "; " +
                            "left: " + region.left + "; " +
                            "width: " + region.width + "; " +
                            "height: " + region.height;
                }
                result.className = "img-smpte";
            }
        }

        return result;
    }

    private static RenderedSubtitle buildWebVttContent(VOSubtitle subtitle) {
        RenderedSubtitle result = new RenderedSubtitle();
        result.html =
                "<div class ='text-sub text-webvtt text-sub-fileid-0'>"
                + subtitle.getTextHtml()
                + "</div>";

        String subtitleWebVTTCss = "";
        VOSubtitleSettingsAttributes settingsAttributes = subtitle.getSettingsAttributes();

        // Width is clipped so the cue ends at 100%: position 70 with size 50 gives width 30% and
        // left 70 - 50/2 = 45%. A size of exactly 100 is never clipped.
        if(settingsAttributes.getSize() != 100 && settingsAttributes.getPosition()+settingsAttributes.getSize() > 100) {
            subtitleWebVTTCss = subtitleWebVTTCss + "width: " + (100 -settingsAttributes.getPosition()) + "%; ";
        } else {
            subtitleWebVTTCss = subtitleWebVTTCss + "width: "+ settingsAttributes.getSize()+"%; ";
        }

        // Only cues narrower than 100% get a left offset, which treats position as the cue's
        // centre.
        if(settingsAttributes.getSize() < 100) {
            subtitleWebVTTCss = subtitleWebVTTCss + "left: " +(settingsAttributes.getPosition()-settingsAttributes.getSize()/2)+"%; ";
        }

        // Types 0 and 3 align left and 2 and 4 align right; any other value centres the box as a
        // table with auto side margins.
        switch (settingsAttributes.getAlignType()) {
            case 0:
            case 3:
                subtitleWebVTTCss += "text-align: left; ";
                subtitleWebVTTCss += "justify-content: flex-start; ";
                break;
            case 2:
            case 4:
                subtitleWebVTTCss += "text-align: right; ";
                subtitleWebVTTCss += "justify-content: flex-end; ";
                break;
            default:
                subtitleWebVTTCss += "text-align: center; ";
                subtitleWebVTTCss += "display: table; ";
                subtitleWebVTTCss += "margin: 0 auto; ";
                break;
        }

        result.css = subtitleWebVTTCss;
        result.className = "";

        return result;
    }

    /**
     * Each pattern fills its two fields together, and text without the attribute leaves them at
     * "-1". Only the first match in the text is used.
     */
    private static SmpteRegion parseSmpteRegion(VOSubtitle subtitle) {
        SmpteRegion result = new SmpteRegion();

        Matcher extentPatternMatcher = extentPattern.matcher(subtitle.getText());
        if (extentPatternMatcher.find() == true) {
            result.width = extentPatternMatcher.group(1);
            result.height = extentPatternMatcher.group(3);
        }

        Matcher originPatternMatcher = originPattern.matcher(subtitle.getText());
        if (originPatternMatcher.find() == true) {
            result.left = originPatternMatcher.group(1);
            result.top = originPatternMatcher.group(3);
        }

        return result;
    }

    private static final class FontSpanFactory {
        static ForegroundColorSpan createForegroundColorSpan(byte foregroundDisplayMode, int foregroundColor) {
            int alpha = 128;
            // Only the low 24 bits are read: 0x00FF8000 gives red 255, green 128 and blue 0, while
            // alpha comes from the display mode.
            int red = (foregroundColor & 0xFF0000) >> 16;
            int green = (foregroundColor & 0xFF00) >> 8;
            int blue = (foregroundColor & 0xFF);

            // Caption_Off gives a fully transparent glyph, Caption_On an opaque one, and any other
            // mode a half-transparent 128.
            switch (foregroundDisplayMode) {
                case VOSubtitleCharAttributes.DisplayMode_Caption_Off:
                    alpha = 0;
                    break;
                case VOSubtitleCharAttributes.DisplayMode_Caption_On:
                    alpha = 255;
                    break;
                default:
                    alpha = 128;
                    break;
            }

            return new ForegroundColorSpan(Color.argb(alpha, red, green, blue));
        }

        static StrikethroughSpan createStrikethroughSpan(byte foregroundFontStyle) {
            // null when the strikethrough bit is clear; underline follows the same pattern.
            return ((foregroundFontStyle & VOSubtitleCharAttributes.FontStyle_Strikethrough) == VOSubtitleCharAttributes.FontStyle_Strikethrough) ? new StrikethroughSpan() : null;
        }

        static StyleSpan createStyleSpan(byte foregroundFontStyle) {
            // The italic and bold bits combine, so both set gives Typeface.BOLD_ITALIC and neither
            // gives style 0.
            int styleId = ((foregroundFontStyle & VOSubtitleCharAttributes.FontStyle_Italic) == VOSubtitleCharAttributes.FontStyle_Italic) ? Typeface.ITALIC : 0;
            styleId |= ((foregroundFontStyle & VOSubtitleCharAttributes.FontStyle_Bold) == VOSubtitleCharAttributes.FontStyle_Bold) ? Typeface.BOLD : 0;

            return new StyleSpan(styleId);
        }

        static final UnderlineSpan createUnderlineSpan(byte foregroundFontStyle) {
            return ((foregroundFontStyle & VOSubtitleCharAttributes.FontStyle_Underline) == VOSubtitleCharAttributes.FontStyle_Underline) ? new UnderlineSpan() : null;
        }
    }

    private static final class BackgroundSpanFactory {
        public static BackgroundColorSpan getRGBColorSpan(byte backgoundDisplayMode,
                                                          int backgoundColor,
                                                          char backgoundTransparencyLevel) {
            int alpha = 255;
            // Only bit 0 of the mode enables the background; otherwise alpha is 0. The level is
            // clamped to 255 and inverted, so 64 gives alpha 191 and 300 gives 0.
            if ((backgoundDisplayMode & 1) == 1) {
                alpha = (255 < (int)backgoundTransparencyLevel) ? 255 : (int)backgoundTransparencyLevel;
                alpha = 255 - alpha;
            }
            else {
                alpha = 0;
            }
            int red = (backgoundColor & 0xFF0000) >> 16;
            int green = (backgoundColor & 0xFF00) >> 8;
            int blue = (backgoundColor & 0xFF);

            return new BackgroundColorSpan(Color.argb(alpha, red, green, blue));
        }
    }
}
