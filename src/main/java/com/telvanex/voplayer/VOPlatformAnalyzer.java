/*
 * Gathers device traits for the player: integers, a string and a flag from native methods, plus a
 * benchmark value and text that native code reads from HWBenchmark.txt in the app's files
 * directory. It also reads the present CPU count and the average maximum CPU frequency from sysfs,
 * and checks Build.MODEL against a list of blocked models. The two benchmark results are cached in
 * static fields. Each cache stays unset until a call supplies a non-null context whose files
 * directory is non-null.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

class VOPlatformAnalyzer {

    /**
     * Cache markers: the value counts as unread while negative and the text while null, so a
     * negative or null native result is read again on the next call.
     */
    private static int cachedBenchmarkValue = -1;
    private static String cachedBenchmarkText = null;

    // Models excluded from auto-detection (exact match)
    private static final String []excludedModels = {
            "2710E",
            "X315",
            "Z710E" };
    // Models excluded from auto-detection (prefix match)
    private static final String []prefixModels = {
            "HTC Sensation" };

    /**
     * Get native capability A
     */
    static protected int getNativeCapabilityA() {
        return ODVFQ0E4OTNCMjM1NDBCMjg0QUVEOTYwRkM2NkI5RjM();
    }

    /**
     * Get the benchmark value read from the file system (read once, then cached).
     * @param context A context
     */
    protected static int getCachedBenchmarkValue(Context context) {
        // With a null context or files directory, nothing is read and the current cached value,
        // initially -1, is returned.
        if (cachedBenchmarkValue < 0) {
            if (context != null) {
                File path = context.getFilesDir();
                if (null != path)
                    cachedBenchmarkValue = readBenchmarkValue(path.getAbsolutePath() + "/HWBenchmark.txt");
            }
        }
        return cachedBenchmarkValue;
    }

    /**
     * Native reader for the benchmark value; it receives the absolute file path.
     */
    private static native int MTRBMEU0NTFGRTc0NDAxMDkzMUQ1NDgzNUVDQzc3RTI(String file);

    private static int readBenchmarkValue(String file) {
        return MTRBMEU0NTFGRTc0NDAxMDkzMUQ1NDgzNUVDQzc3RTI(file);
    }

    /**
     * Get native capability B
     */
    static protected int getNativeCapabilityB() {
        return NTZGQUE4OUY3NTdDNEE3NkJBNkQ0QjY2QUUwRTQzN0Y();
    }

    /**
     * Get the benchmark text read from the file system (read once, then cached).
     * @param context A context
     */
    protected static String getCachedBenchmarkText(Context context) {
        // Same caching rule as getCachedBenchmarkValue, with null as the unread marker.
        if (cachedBenchmarkText == null) {
            if (context != null) {
                File path = context.getFilesDir();
                if (null != path)
                    cachedBenchmarkText = readBenchmarkText(path.getAbsolutePath() + "/HWBenchmark.txt");
            }
        }
        return cachedBenchmarkText;
    }

    private static native String QUQ3NEY3RUJFMjVCNEE3ODlDOEEyNkUxN0JCNkRFNTc(String file);

    private static String readBenchmarkText(String file) {
        return QUQ3NEY3RUJFMjVCNEE3ODlDOEEyNkUxN0JCNkRFNTc(file);
    }

    /**
     * Get native capability C
     */
    static protected int getNativeCapabilityC() {
        return MzZFODg3NTdBQjlGNEFBMTkwQUY2RkFERDI2OTc0NkU();
    }

    /**
     * Get Present CPU Count
     * -1 if it cannot be read
     */
    protected static int getPresentCpuCount() {
        // The file holds a CPU index range; its last index plus one gives the count.
        File fileSystemPresentCPUs = new File("/sys/devices/system/cpu/present");
        int cpus = -1;

        try {
            FileReader fstream = new FileReader(fileSystemPresentCPUs);
            BufferedReader reader = new BufferedReader(fstream);
            String line = reader.readLine();
            if (line != null) {
                // Example: "0-7" splits into "0" and "7", giving 8. A single "0" gives 1.
                String[] field = line.split("-");
                if (field != null) {
                    // Characters other than digits and dots are stripped before parsing, so a
                    // trailing newline or space does not cause a parse failure.
                    String lastField = field[field.length - 1].replaceAll("[^\\d.]", "");
                    cpus = Integer.parseInt(lastField) + 1;
                }
            }
            reader.close();
            fstream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays -1 when the file is missing or its content cannot be parsed; every exception is
        // printed and swallowed.
        return cpus;
    }

    // Average of the maximum frequencies of the CPUs read, or -1
    protected static int getMaxCpuFrequency() {
        int freq = 0;
        int cpuCount = 0;
        int maxFreq = -1;

        // Accepts names made of "cpu" and exactly one digit. Only the number of matches is used,
        // to bound the cpu0, cpu1 and following paths read below.
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File file) {
                if (Pattern.matches("cpu[0-9]", file.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());

            // Read the frequencies of each cpu
            for (; cpuCount < files.length; cpuCount++) {
                // Each maximum is parsed after trimming and stripping everything but digits and
                // dots, then added to the running sum.
                File fileMaxFreq = new File("/sys/devices/system/cpu/cpu" + cpuCount + "/cpufreq/cpuinfo_max_freq");
                FileReader fstreamMaxFreq = new FileReader(fileMaxFreq);
                BufferedReader readerMaxFreq = new BufferedReader(fstreamMaxFreq);
                String readLineMaxFreq = readerMaxFreq.readLine();
                if (readLineMaxFreq != null) {
                    readLineMaxFreq = readLineMaxFreq.trim().replaceAll("[^\\d.]", "");
                    freq += Integer.parseInt(readLineMaxFreq);
                }
                readerMaxFreq.close();
                fstreamMaxFreq.close();
            }

        } catch (Exception e) {
            // Gracefully fail
        }
        // Example: maxima of 1800000 and 1200000 average to 1500000. A failure partway ends the
        // loop, and the average covers only the CPUs already summed. No CPUs or a zero sum returns
        // -1.
        if (cpuCount > 0 && freq != 0)
            return freq / cpuCount;
        else
            return maxFreq;
    }

    /**
     * Get native capability F
     */
    protected static String getNativeCapabilityF() {
        return QzI2NDNCRTgzMzIzNEZFMEJCRUZENzhBQTJBODkzNjc();
    }

    /**
     * Check if the model is not blacklisted to run a proper auto-detection
     */
    protected static boolean isNotBlockedModel() {
        return !isBlockedModel();
    }

    private static boolean isBlockedModel() {
        final String thisDeviceModel = Build.MODEL;
        // Exact, case-insensitive match against the excluded models.
        for(String thisExcludedModel : excludedModels)
            if(thisDeviceModel.equalsIgnoreCase(thisExcludedModel))
                return true;
        // Prefix match with both sides lowercased in Locale.US, so the result does not depend on
        // the device's locale rules for case.
        for(String thisPrefixModel : prefixModels)
            if(thisDeviceModel.toLowerCase(Locale.US).startsWith(thisPrefixModel.toLowerCase(Locale.US)))
                return true;
        return false;
    }

    /**
     * Get native flag
     */
    static protected boolean isNativeFlagSet() {
        return QTJGMUIwQkRGNThENDRCREIyNzU1QzkyNDRCRkRBMEU();
    }

    /**
     * Native entry points behind the capability and flag wrappers above; a call throws
     * UnsatisfiedLinkError if the library providing them has not been loaded.
     */
    private static native int ODVFQ0E4OTNCMjM1NDBCMjg0QUVEOTYwRkM2NkI5RjM();
    private static native int NTZGQUE4OUY3NTdDNEE3NkJBNkQ0QjY2QUUwRTQzN0Y();
    private static native int MzZFODg3NTdBQjlGNEFBMTkwQUY2RkFERDI2OTc0NkU();
    private static native String QzI2NDNCRTgzMzIzNEZFMEJCRUZENzhBQTJBODkzNjc();
    private static native boolean QTJGMUIwQkRGNThENDRCREIyNzU1QzkyNDRCRkRBMEU();

}
