/*
 * Stand-in for the Youbora (NPAW) analytics library com.npaw.youbora.lib6, which no registry serves:
 * only the members the project's adapters call. Events move the adapter's view state (flags) and
 * are logged; there is no NQS back end.
 */
package com.npaw.youbora.lib6;

import java.util.Locale;

public final class YouboraUtil {
    private YouboraUtil() {
    }

    /** "WIDTHxHEIGHT@BITRATE" with the bitrate in bps, kbps or Mbps; parts that are unknown (<= 0) are left out. */
    public static String buildRenditionString(int width, int height, double bitrate) {
        StringBuilder rendition = new StringBuilder();
        if (width > 0 && height > 0) {
            rendition.append(width).append('x').append(height);
            if (bitrate > 0) rendition.append('@');
        }
        if (bitrate > 0) {
            if (bitrate < 1e3) rendition.append(String.format(Locale.US, "%.0fbps", bitrate));
            else if (bitrate < 1e6) rendition.append(String.format(Locale.US, "%.0fKbps", bitrate / 1e3));
            else rendition.append(String.format(Locale.US, "%.2fMbps", bitrate / 1e6));
        }
        return rendition.toString();
    }
}
