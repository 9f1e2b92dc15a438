/*
 * Reports whether any media codec handles HEVC video at 3840x2160. The check runs once, when the
 * class loads, and later calls return the cached answer.
 */
package com.zenbezo.cellcomtvsdk.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

public class CTVDisplayUtils {

    private static final boolean sDeviceSupport4k = isCurrentDeviceSupport4K();

    public static boolean isDeviceSupport4k() {
        return sDeviceSupport4k;
    }

    private static boolean isCurrentDeviceSupport4K() {
        return isDeviceSupportResolution(3840, 2160, MediaFormat.MIMETYPE_VIDEO_HEVC);
    }

    private static boolean isDeviceSupportResolution(int width, int height, String mimetype) {
        int count = MediaCodecList.getCodecCount();

        for (int i = 0; i < count; ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            for (String type : info.getSupportedTypes()) {
                // Substring match, so any type containing the HEVC MIME string counts. The first
                // codec that accepts the size ends the scan.
                if (type.contains(mimetype)) {
                    boolean sup = info.getCapabilitiesForType(type).getVideoCapabilities().isSizeSupported(width, height);
                    if (sup) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
