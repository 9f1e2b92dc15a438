package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * Estimates a device's maximum playable bitrate from a bundled device-limits database and a CPU
 * score; the negative constants are error returns.
 */
public class VODeviceAdaptation
{
	public static final int DATABASE_ERROR  = -1;
	public static final int BENCHMARK_ERROR = -2;

	protected VODeviceAdaptation()
	{
	}

    /*
     * Algorithm:
     * - Scale CPU frequency by a factor depending on the number of cores.
     * - Increase by 20% if NEON is available.
     * - Add an increment depending on the API level.
     * - Return the index following the highest threshold exceeded by the score.
     */
    protected static int computeBitrateTier()
    {
        // A value of -1 from the analyzer means unknown, so 800000 (in the same unit) and a single
        // core are assumed instead.
        int cpuMaxFrequency = VOPlatformAnalyzer.getMaxCpuFrequency();
        if (-1 == cpuMaxFrequency)
            cpuMaxFrequency = 800000;
        int cpuCount = VOPlatformAnalyzer.getPresentCpuCount();
        if (-1 == cpuCount)
            cpuCount = 1;
        // Clamps the core count to 8 so it stays a valid index into scaleFactors, which has 9
        // entries (indices 0 to 8).
        cpuCount = (((cpuCount <= 8)?(cpuCount):8) | 0);
        boolean armHasNeon = VOPlatformAnalyzer.isNativeFlagSet();
        // Example: 1500000 / 1000 / 100 = 15.0, times 1.8 for 3 cores = 27.0; with NEON 32.4, plus
        // 3.0 on API 14 or higher = 35.4.
        double fScore = (((cpuMaxFrequency / 1000.0) / 100.0) * scaleFactors[cpuCount]);
        if (armHasNeon)
            fScore *= 1.2;
        fScore *= 1.0;
        fScore += getSdkFactor();
        // Scans from the highest threshold down, so the first threshold exceeded gives the tier.
        // With 35.4, index 4 (32.0) is exceeded, so the tier is 5.
        int i = bitrateThresholds.length-1;
        int tier = -1;
        while (i >= 0)
        {
            if (fScore > bitrateThresholds[i])
            {
                tier = i+1;
                break;
            }
            --i;
        }
        // A score at or below 11.0 exceeds no threshold and maps to tier 0. The tier range is 0 to
        // bitrateThresholds.length (7).
        if (tier < 0)
        {
            tier = 0;
        }
        return tier;
    }

    /*
     * Returns the bitrate from the database for this device and the given
     * limitation format (hw / sw), or the default hw limit, or the entry at the given tier.
     *
     * returns: the bitrate found in the database
     *          or -1 if there is no database or its tier entries are not contiguous
     *          or -2 if the tier is negative
     */
    private static int resolveBitrate(int tier, DeviceAdaptationLoader.DeviceLimits limits, boolean supportTexturing)
    {
        // Lookup order: the hw or sw table, then the generic device table, then (with texturing
        // only) the default hw limit, then the tier table. Any value of 0 or less counts as not
        // found.
        if (limits == null)
        {
            return -1;
        }
        String delimiter = limits.getDelimiter();
        int maxBitrateKbps = lookupBitrate(true == supportTexturing ? limits.getHwDeviceLimits() : limits.getSwDeviceLimits(), delimiter);
        if (maxBitrateKbps <= 0)
            maxBitrateKbps = lookupBitrate(limits.getDeviceLimits(), delimiter);
        if (maxBitrateKbps <= 0)
        {
            if (true == supportTexturing)
            {
                maxBitrateKbps = limits.getDefaultHwLimit();
                if (maxBitrateKbps > 0)
                    return maxBitrateKbps;
            }
            if (maxBitrateKbps <= 0)
            {
                if (hasContiguousEntries(limits) && !limits.getScoreLimits().isEmpty())
                {
                    if(tier >= 0)
                    {
                        Map<Integer, Integer> scoreLimits = limits.getScoreLimits();
                        // Tiers above the last score entry are clamped to it. An empty score map
                        // is rejected above, so the clamped index is never -1.
                        if (tier >= scoreLimits.size())
                        {
                            tier = scoreLimits.size() - 1;
                        }
                        return scoreLimits.get(tier);
                    }
                    else
                    {
                        return BENCHMARK_ERROR;
                    }
                }
                else
                {
                    return -1;
                }
            }
        }
        return maxBitrateKbps;
    }

    /**
     * Keys are tried in the order device, device+delimiter+API level, model, model+delimiter+API
     * level. The first match wins, so a bare name takes precedence over its API-specific entry.
     * Returns -1 when nothing matches.
     */
    private static int lookupBitrate(Map<String, Integer> bitrates, String delimiter)
    {
        String candidate;
        if(bitrates.containsKey(Build.DEVICE))
            candidate = Build.DEVICE;
        else if(bitrates.containsKey(Build.DEVICE + delimiter + Build.VERSION.SDK_INT))
            candidate = Build.DEVICE + delimiter + Build.VERSION.SDK_INT;
        else if(bitrates.containsKey(Build.MODEL))
            candidate = Build.MODEL;
        else if(bitrates.containsKey(Build.MODEL + delimiter + Build.VERSION.SDK_INT))
            candidate = Build.MODEL + delimiter + Build.VERSION.SDK_INT;
        else
            return -1;
        return bitrates.get(candidate);
    }

    /**
     * True only when the keys are exactly 0 to size-1. This lets resolveBitrate index the map
     * directly by tier.
     */
    private static boolean hasContiguousEntries(DeviceAdaptationLoader.DeviceLimits limits)
    {
        Map<Integer, Integer> scoreLimits = limits.getScoreLimits();
        boolean bContiguousEntries = true;
        for (int i = 0; i < scoreLimits.size(); ++i)
        {
            bContiguousEntries = bContiguousEntries & scoreLimits.containsKey(i);
        }
        return bContiguousEntries;
    }

	/**
	 * Added to the CPU score. API 14 and above gets 3.0, and levels below 8 get 0.
	 */
	private static double getSdkFactor()
    {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= 14)
            return 3.0;
        switch (sdkVersion)
        {
            case 8:
                return 1.0;
            case 9:
            case 10:
                return 2.0;
            case 11:
            case 12:
                return 2.1;
            case 13:
                return 2.5;
            default: // API levels below 8
                break;
        }
        return 0.0;
    }

    /**
     * @param   context  a valid Android Context
     * @param   supportTexturing  pass true here if the player will support texturing, false otherwise
     * @return  recommended maximum bitrate, or the database fallback limit if none was found,
     *          or -1 (DATABASE_ERROR) if the database could not be loaded
     */
    public static int getRecommendedMaxBitrate(Context context, boolean supportTexturing)
    {
        DeviceAdaptationLoader loader = new DeviceAdaptationLoader();
        DeviceAdaptationLoader.DeviceLimits limits = loader.loadLimits(context);
        if(limits == null)
        {
            return DATABASE_ERROR;
        }
        int tier = VODeviceAdaptation.computeBitrateTier();
        int maxBitrateKbps = resolveBitrate(tier, limits, supportTexturing);
        // Any non-positive result, including BENCHMARK_ERROR, is replaced by the database fallback
        // limit. After the database loads, a caller only sees a negative value if the fallback
        // limit itself is negative.
        if (maxBitrateKbps <= 0)
        {
            maxBitrateKbps = limits.getFallbackLimit();
        }
        return maxBitrateKbps;
    }

    private final static double[] scaleFactors    = { 1, 1, 1.5, 1.8, 2, 2.3, 2.6, 2.8, 3 };
    private final static double[] bitrateThresholds = { 11.0, 14.0, 22.0, 26.0, 32.0, 48.0, 60.0 };
}
