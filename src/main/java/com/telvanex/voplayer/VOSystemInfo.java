/*
 * Plain mutable data holder with public fields and no logic; callers read and write the fields
 * directly, so nothing is validated or synchronized.
 */
package com.telvanex.voplayer;

/**
 * What the player knows about the device it runs on: model, screen, CPU, codecs and the decoder
 * performance points. Filled by VOSystemInfoRetriever; the player overrides the codec choice and
 * the performance point sets.
 */
public class VOSystemInfo {
    public String deviceBrand;
    public String deviceModel;
    public String devicePlatform;
    public String osArch;
    public int androidVersion;
    public boolean isTV;
    public boolean isEmulator;
    public int screenWidth;
    public int screenHeight;
    public int cpuCount;
    public long cpuMaxFrequency;
    public int cpuBenchmarkScore;
    public int copyBenchmarkScore;
    public int gpuTextureUpScore;
    public String codecName;
    public int codecColorFormat;
    /**
     * Starts at -1, the unset value, until the player forces a codec type; codecTypeException
     * starts the same way.
     */
    public int codecTypeForce = -1;
    public int codecTypeException = -1;
    public int audioChannels;
    /**
     * Starts as an empty array rather than null, so it can be iterated before it is filled. The
     * performance point arrays below have no initializer and start as null.
     */
    public int[] audioEncodings = new int[0];
    public VOPerformancePoint[] performancePointsForH264;
    public VOPerformancePoint[] performancePointsForSecureH264;
    public VOPerformancePoint[] performancePointsForHEVC;
    public VOPerformancePoint[] performancePointsForSecureHEVC;
    public VOPerformancePoint[] activePerformancePointsForH264;
    public VOPerformancePoint[] activePerformancePointsForSecureH264;
    public VOPerformancePoint[] activePerformancePointsForHEVC;
    public VOPerformancePoint[] activePerformancePointsForSecureHEVC;
    public VOPerformancePoint[] customPerformancePointsForSecureH264;
    public VOPerformancePoint[] customPerformancePointsForH264;
    public VOPerformancePoint[] customPerformancePointsForSecureHEVC;
    public VOPerformancePoint[] customPerformancePointsForHEVC;
}
