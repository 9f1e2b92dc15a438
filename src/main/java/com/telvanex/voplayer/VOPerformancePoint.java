/*
 * Estimates, for one video codec, the highest frame rate it can sustain at each entry of a fixed
 * ladder of standard resolutions, and returns a short list of width, height and frame-rate points.
 * On API 29 and later it reaches the platform PerformancePoint class by reflection and tests
 * candidate points against the codec's advertised points with covers(). When that yields null on
 * API 21 and later, it asks VideoCapabilities.areSizeAndRateSupported instead. Both paths find
 * each rate by doubling from 24 fps and then binary searching. Reflection handles are cached in
 * static fields that initReflection must fill before any point is built or tested.
 */
package com.telvanex.voplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public class VOPerformancePoint {

    /**
     * Reflection handles shared by every call and filled lazily by initReflection; they stay null
     * until it succeeds, and createPerformancePoint and isCoveredByAny rely on them being set.
     */
    private static Class performancePointClass;
    private static Constructor performancePointConstructor;
    private static Method coversMethod;

    /**
     * A point stands for up to this width and height at up to this frame rate; covers compares all
     * three values against another point.
     */
    private int width;
    private int height;
    private int frameRate;

    public VOPerformancePoint(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    /**
     * Builds a platform PerformancePoint through the cached constructor; any failure returns null,
     * which isCoveredByAny then reports as not covered.
     */
    private static Object createPerformancePoint(int width, int height, int frameRate) {
        try {
            return performancePointConstructor.newInstance(width, height, frameRate);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Throws IllegalArgumentException for null capabilities and returns null below API 21; on API
     * 29 and later the reflection result is used unless it is null.
     */
    static List<VOPerformancePoint> getPointsForCapabilities(MediaCodecInfo.VideoCapabilities videoCapabilities) {
        // Listed from smallest to largest; both builders emit a point only when the next, larger
        // entry has a lower frame rate, so this order drives the merge.
        int[][] resolutions = new int[][]{{720, 480}, {720, 576}, {1280, 720}, {1920, 1080}, {3840, 2160}, {4096, 2160}, {7680, 4320}};

        List<VOPerformancePoint> points = null;

        if (videoCapabilities == null)
            throw new IllegalArgumentException();

        if (29 <= Build.VERSION.SDK_INT) {
            points = getPointsFromReflection(videoCapabilities, resolutions);
        }

        if (points == null && 21 <= Build.VERSION.SDK_INT) {
            points = getPointsFromFrameProbe(videoCapabilities, resolutions);
        }

        return points;
    }

    private static List<VOPerformancePoint> getPointsFromReflection(MediaCodecInfo.VideoCapabilities videoCapabilities, int[][] resolutions) {
        List<VOPerformancePoint> points = null;

        // Returning null here lets getPointsForCapabilities fall back to probing.
        if (!initReflection())
            return null;

        Object perfPoints[] = null;
        try {
            // If getSupportedPerformancePoints returns null, the getClass call throws, the
            // exception is swallowed and perfPoints stays null, which also sends the caller to
            // probing.
            Method getter = MediaCodecInfo.VideoCapabilities.class.getMethod("getSupportedPerformancePoints");
            Object list = getter.invoke(videoCapabilities);
            Method toArray = list.getClass().getMethod("toArray");
            perfPoints = (Object[]) toArray.invoke(list);
        } catch (Exception e) {
        }

        if (perfPoints == null)
            return null;

        // An empty array still gives an empty, non-null list, because the first resolution ends
        // with maxFps 0 and the loop breaks, so the caller does not fall back.
        points = new Vector<>();

        VOPerformancePoint lastResolutionPoint = null;
        for (int[] resolution : resolutions) {
            int width = resolution[0];
            int height = resolution[1];

            int maxFps = 0;
            int fps = 24;

            // try reasonable fps values until not covered
            while (isCoveredByAny(perfPoints, createPerformancePoint(width, height, fps))) {
                // Example with support up to 60 fps: 24 and 48 are covered and 96 is not, leaving
                // maxFps 48 and fps 96 for the search below.
                maxFps = fps;
                fps *= 2;
            }

            // binary search between maxFps and fps
            while (fps - maxFps > 1) {
                // Continuing the example: 72 fails, 60 passes, 66, 63 and 61 fail, and the loop
                // ends with maxFps 60. If 24 is not covered, the search still probes below 24 from
                // 0.
                int testedFps = (fps + maxFps) / 2;
                if (isCoveredByAny(perfPoints, createPerformancePoint(width, height, testedFps)))
                    maxFps = testedFps;
                else
                    fps = testedFps;
            }

            // stop at the first resolution that is not covered at all
            if (maxFps == 0)
                break;

            // add previous point if still relevant
            VOPerformancePoint point = new VOPerformancePoint(width, height, maxFps);
            // Example: 720x480, 720x576 and 1280x720 at 120 then 1920x1080 at 60 emit 1280x720 at
            // 120 here and 1920x1080 at 60 after the loop.
            if (lastResolutionPoint != null && point.getFrameRate() < lastResolutionPoint.getFrameRate())
                points.add(lastResolutionPoint);
            lastResolutionPoint = point;
        }

        // add last point (if any)
        if (lastResolutionPoint != null)
            points.add(lastResolutionPoint);

        return points;
    }

    /**
     * Throws IllegalArgumentException for a null or empty name or type. Returns null when no codec
     * matches or the codec has no video capabilities for the type.
     */
    static List<VOPerformancePoint> getPointsForCodec(String codecName, String mimeType) {
        List<VOPerformancePoint> points = null;

        if (codecName == null || codecName.isEmpty() || mimeType == null || mimeType.isEmpty())
            throw new IllegalArgumentException();

        if (21 <= Build.VERSION.SDK_INT) {
            MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();

            MediaCodecInfo.VideoCapabilities videoCapabilities = null;
            for (MediaCodecInfo codecInfo : codecInfos) {
                // Only the first case-insensitive name match is examined, because the loop breaks
                // after it even when capabilities could not be read.
                if (codecName.equalsIgnoreCase(codecInfo.getName())) {
                    try {
                        // getCapabilitiesForType throws IllegalArgumentException for an
                        // unsupported type, and getVideoCapabilities returns null for a non-video
                        // codec; both leave videoCapabilities null.
                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
                        videoCapabilities = capabilities.getVideoCapabilities();
                    } catch (IllegalArgumentException e) {
                        // unsupported mime type
                    }
                    break;
                }
            }

            if (videoCapabilities != null)
                points = getPointsForCapabilities(videoCapabilities);
        } else {
            // Below API 21, without the MediaCodecList queries used above, a single fixed
            // 1920x1080 at 30 point is returned.
            points = new Vector<>();
            points.add(new VOPerformancePoint(1920, 1080, 30));
        }

        return points;
    }

    /**
     * Unlike the reflection path, a resolution with rate 0 is skipped rather than ending the loop.
     * An empty result becomes null, so the caller treats it like a failure.
     */
    private static List<VOPerformancePoint> getPointsFromProbe(int[][] resolutions, FrameRateProbe frameRateProbe) {
        List<VOPerformancePoint> points = new Vector<>();

        VOPerformancePoint lastResolutionPoint = null;
        for (int[] resolution : resolutions) {
            int width = resolution[0];
            int height = resolution[1];

            int frameRate = (int) frameRateProbe.getMaxFrameRate(width, height);
            if (frameRate == 0)
                continue;

            // add previous point if frame rate is lower than last supported resolution
            if (lastResolutionPoint != null && frameRate < lastResolutionPoint.getFrameRate())
                points.add(lastResolutionPoint);

            lastResolutionPoint = new VOPerformancePoint(width, height, frameRate);
        }

        // add latest supported resolution
        if (lastResolutionPoint != null)
            points.add(lastResolutionPoint);

        return points.isEmpty() ? null : points;
    }

    /**
     * Each handle is resolved only once. If the class or a member is not found (Class.forName
     * throws before API 29), the stack trace is printed and false is returned.
     */
    private static boolean initReflection() {
        try {
            if (performancePointClass == null)
                performancePointClass = Class.forName("android.media.MediaCodecInfo$VideoCapabilities$PerformancePoint");
            if (performancePointConstructor == null)
                performancePointConstructor = performancePointClass.getConstructor(int.class, int.class, int.class);
            if (coversMethod == null)
                coversMethod = performancePointClass.getMethod("covers", performancePointClass);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true as soon as one advertised point covers the candidate. Any exception, including
     * one from a null candidate, ends the scan and returns false.
     */
    private static boolean isCoveredByAny(Object[] points, Object point) {
        try {
            for (Object o : points) {
                if (Boolean.TRUE.equals(coversMethod.invoke(o, point)))
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Adapts VideoCapabilities to the FrameRateProbe interface so getPointsFromProbe can share the
     * merge logic.
     */
    private static List<VOPerformancePoint> getPointsFromFrameProbe(final MediaCodecInfo.VideoCapabilities videoCapabilities, int[][] resolutions) {
        return getPointsFromProbe(resolutions, new FrameRateProbe() {
            @Override
            public double getMaxFrameRate(int width, int height) {
                // frame size is rounded up to a multiple of 16.
                width = (width + 15) / 16 * 16;
                // Example: 1080 becomes (1080 + 15) / 16 * 16 = 1088, while 720 stays 720.
                height = (height + 15) / 16 * 16;

                int maxFps = 0;

                // try reasonable fps values until not possible
                int fps = 24;
                // The same doubling and binary search as the reflection path, here asking the
                // codec directly whether size and rate are supported.
                while (videoCapabilities.areSizeAndRateSupported(width, height, fps)) {
                    maxFps = fps;
                    fps *= 2;
                }

                // binary search between maxFps and fps
                while (fps - maxFps > 1) {
                    int testedFps = (fps + maxFps) / 2;
                    if (videoCapabilities.areSizeAndRateSupported(width, height, testedFps))
                        maxFps = testedFps;
                    else
                        fps = testedFps;
                }

                return maxFps;
            }
        });
    }

    public boolean covers(int width, int height, int frameRate) {
        // A point at or below this one in width, height and frame rate counts as covered.
        return width <= this.width && height <= this.height && frameRate <= this.frameRate;
    }

    public boolean covers(VOPerformancePoint pt) {
        return covers(pt.getWidth(), pt.getHeight(), pt.getFrameRate());
    }

    @Override
    public boolean equals(Object o) {
        // The exact class must match, so an instance of a subclass never equals a plain
        // VOPerformancePoint.
        if (o == null || !VOPerformancePoint.class.equals(o.getClass()))
            return false;

        VOPerformancePoint pt = (VOPerformancePoint) o;
        return width == pt.width && height == pt.height && frameRate == pt.frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Example output: (1920x1080@60).
        return "(" + width + "x" + height + "@" + frameRate + ')';
    }

    /**
     * Returns the highest supported rate for a size, or 0 for none; getPointsFromProbe truncates
     * the result to an int.
     */
    private interface FrameRateProbe {
        double getMaxFrameRate(int width, int height);
    }
}
