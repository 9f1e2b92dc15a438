/*
 * Decides which codec exception type the player applies, caching a server answer in shared
 * preferences, and sends two kinds of device report. getCodecTypeException starts a
 * FragmentationTask thread that runs runCodecDetection, which asks the primary service, then the
 * backup one, or reads a one-shot offline payload, and saves a valid result with the time and the
 * OS and SDK versions that isFaasRequestDue later compares. Every request carries a SHA-256
 * payload hash built from path, body, their lengths and a salt, and the codec reply is accepted
 * only when its own hash header matches. Market-info and experience reports run on the same thread
 * class and record what they sent only after a 2xx reply.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.telvanex.common.VOUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

// Codec exception management:
//      the codec exception type is requested from the server and cached,
//      it is requested again after 24h or when the OS or SDK version changed.
// Also sends fragmentation (market info) and experience evaluation reports.
class VOFragmentationManager
{
    /**
     * Native lookup keyed by the API level; its result becomes one segment of the codec request
     * path, so a change in it changes both the URL and the hash.
     */
    private static final native int _getDefaultCodecMode(int apiLevel);
    private static final int getCodecMode()
    {
        return _getDefaultCodecMode(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Builds the request path from SDK and OS versions, device, codec and platform data. The same
     * path is hashed into the Payload-Hash header and used to verify the reply, so all three must
     * stay identical. Spaces become underscores, but only the model is URL-encoded. The offline
     * payload (HttpRequestSource) is verified against the same path.
     */
    static String codecRequestPath(VOSystemInfo info, String sdkVersion)
    {
        String hashPath = "";
        String sdkVer = sdkVersion;
        String modelEncoded = info.deviceModel.replace(" ", "_");
        String brandEncoded = info.deviceBrand.replace(" ", "_");
        String platformEncoded = info.devicePlatform.replace(" ", "_");
        boolean isTV = info.isTV;
        // Rendered as "true" or "false" and used as the last path segment.
        String tvParam = String.valueOf(isTV);

        // encode
        try
        {
            // If UTF-8 encoding throws, the model keeps its underscore-only form and the path is
            // still built.
            modelEncoded = URLEncoder.encode(modelEncoded, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {}

        // Example: SDK "3_2", API 30 and model "Pixel 5" give a path starting "3_2/30/Pixel_5/",
        // followed by brand, codec name, color format, architecture, codec mode, platform and TV
        // flag, ten segments in all.
        hashPath += sdkVer;
        hashPath += "/";
        hashPath += android.os.Build.VERSION.SDK_INT;
        hashPath += "/";
        hashPath += modelEncoded;
        hashPath += "/";
        hashPath += brandEncoded;
        hashPath += "/";
        hashPath += info.codecName;
        hashPath += "/";
        // Appended in decimal here, while the market-info payload writes the same value in hex.
        hashPath += info.codecColorFormat;
        hashPath += "/";
        hashPath += info.osArch;
        hashPath += "/";
        hashPath += getCodecMode();
        hashPath += "/";
        hashPath += platformEncoded;
        hashPath += "/";
        hashPath += tvParam;
        return hashPath;
    }

    /** Returns -1 on any failure. */
    private static int fetchCodecException(VOSystemInfo info, String sdkVersion, boolean useBackupUrl)
    {
        String hashPath = codecRequestPath(info, sdkVersion);
        String jsonEncodedPath = "";
        String strUrl = "";

        // The version prefix is part of the URL but passed separately to buildPayloadHash, which
        // appends the sum of both lengths.
        jsonEncodedPath += "v1.5/";
        jsonEncodedPath += hashPath;

        if (useBackupUrl)
        {
            strUrl = "https://faas-backup.example/";
        }
        else
        {
            strUrl = "https://faas-primary.example/";
        }
        strUrl += jsonEncodedPath;
        // With no body, the request hash covers prefix, path, their length sum and the salt only;
        // for example a 5-character prefix and a 40-character path append "45".
        String computedPayloadSum = buildPayloadHash("v1.5/", hashPath, null);
        HashMap<String, String> headers = new HashMap<String, String>(0);
        headers.put("Payload-Hash", computedPayloadSum);
        VOUtils.RequestResponse respq = VOUtils.sendHTTPRequest(strUrl, "GET", null, headers, true);
        // A missing or non-2xx reply falls through to -1, which makes runCodecDetection try the
        // backup host.
        if ( (respq != null) && (respq.responseCode >= 200 && respq.responseCode < 300) )
        {
            // The reply is checked against prefix and path joined, the same string that follows
            // the host in the URL.
            return parseCodecException("v1.5/" + hashPath, respq);
        }
        return -1;
    }

    /**
     * Accepts the reply only if its Payload-Hash header matches a hash of path and body; a missing
     * header leaves payloadSum null, which never matches, and a missing body or JSON without an
     * int codecException yields -1.
     */
    static final int parseCodecException(String path, VOUtils.RequestResponse respq)
    {
        String payloadSum = null;
        String content;
        JSONObject jsonObj;
        int codecException = -1;

        if (respq.headers.containsKey("Payload-Hash"))
            payloadSum = respq.headers.get("Payload-Hash").get(0);
        if (respq.data != null)
        {
            content = new String(respq.data);
            if( !verifyPayloadHash(path, content, payloadSum) )
                return -1;
            try
            {
                jsonObj = new JSONObject(content);
                // getInt throws JSONException when the key is absent or not convertible to an int,
                // which the catch maps to -1.
                codecException = jsonObj.getInt("codecException");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                codecException = -1;
            }
        }
        return codecException;
    }

    /**
     * Example: failBuffer 2 and successBuffer 5 give "limit_fail=2\nlimit_success=5", fail count
     * first regardless of argument order.
     */
    private static String buildExperiencePayload(int successBuffer, int failBuffer)
    {
        String strPayload = "";
        strPayload += "limit_fail=" + String.valueOf(failBuffer) + "\n";
        strPayload += "limit_success=" + String.valueOf(successBuffer);
        return strPayload;
    }

    /**
     * Newline-separated key=value lines, the last without a trailing newline; this exact string is
     * both the PUT body and part of the header hash.
     */
    private static String buildMarketInfoPayload(VOSystemInfo info)
    {
        String strPayload = "";
        // Example: a color format of 21 is written as "ColorFormat=0x15".
        strPayload += "ColorFormat=0x" + Integer.toHexString(info.codecColorFormat) + "\n";
        strPayload += "CodecName=" + info.codecName + "\n";
        strPayload += "ScreenWidth=" + String.valueOf(info.screenWidth) + "\n";
        strPayload += "ScreenHeight=" + String.valueOf(info.screenHeight) + "\n";
        strPayload += "CPUCount=" + String.valueOf(info.cpuCount) + "\n";
        strPayload += "CPUFrequency=" + String.valueOf(info.cpuMaxFrequency) + "\n";
        strPayload += "CPUArch=" + String.valueOf(info.osArch) + "\n";
        strPayload += "DevicePlatform=" + info.devicePlatform + "\n";
        // Brand comes from Build.BRAND directly, not from info.deviceBrand used in the codec path.
        strPayload += "DeviceBrand=" + android.os.Build.BRAND + "\n";
        strPayload += "GPUBenchmark=" + String.valueOf(info.gpuTextureUpScore) + "\n";
        strPayload += "CPUBenchmark=" + String.valueOf(info.cpuBenchmarkScore) + "\n";
        strPayload += "MemcopyBenchmark=" + String.valueOf(info.copyBenchmarkScore);
        return strPayload;
    }

    /**
     * Concatenates prefix and path, appends their length sum as a decimal number, then the salt
     * and, when a body is given, the body and its length; the SHA-256 digest is returned as
     * lowercase hex.
     */
    private static String buildPayloadHash(String urlEncoded, String uriEncoded, String payload)
    {
        String password = urlEncoded + uriEncoded;
        // The int addition happens before string concatenation: "/v1/market_info" (15 chars) with
        // a 30-character uriEncoded appends "45", not "1530".
        password += urlEncoded.length() + uriEncoded.length();
        password += "<PAYLOAD_HASH_SALT>";
        if (payload != null)
        {
            password += payload;
            password += payload.length();
        }
        byte[] hashbytes = VOUtils.getSHA256Hash(password);
        return VOUtils.bytesToHex(hashbytes).toLowerCase();
    }

    /**
     * Stores the codec exception with the OS release, SDK version name and current time in one
     * commit; commit writes synchronously, so the value is readable once the task releases its
     * semaphore.
     */
    private static void saveBenchmarkResult(Context ctx, int error)
    {
        int value = -1;
        SharedPreferences prefs = ctx.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("lastFAAS_OSSignature", android.os.Build.VERSION.RELEASE);
        editor.putString("lastFAAS_SdkVersion", VOPlayer.getSdkVersionName(ctx));
        editor.putLong("lastFAAS_RequestTime", System.currentTimeMillis());
        value = error;
        editor.putInt("lastCodecExceptionType", value);
        editor.commit();
    }

    /**
     * Due when no result was ever saved, when the stored time is not positive, when the OS release
     * or SDK version name differs from the stored one, or when more than 24 hours have passed.
     */
    private static final boolean isFaasRequestDue(Context ctx)
    {
        SharedPreferences prefs = ctx.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
        if (!prefs.contains("lastCodecExceptionType"))
            return true; // never done

        long lastFaasRequestDate = prefs.getLong("lastFAAS_RequestTime", 0);
        if (lastFaasRequestDate > 0)
        {
            String lastFaasRequestSdkVersion = prefs.getString("lastFAAS_SdkVersion", null);
            String lastFaasRequestOS = prefs.getString("lastFAAS_OSSignature", null);
            String sdkVersion = VOPlayer.getSdkVersionName(ctx);
            String os = android.os.Build.VERSION.RELEASE;
            if (os.equals(lastFaasRequestOS) && sdkVersion.equals(lastFaasRequestSdkVersion))
            {
                // same version of os + sdk
                // check if 24h elapsed
                long elapsedSeconds = (System.currentTimeMillis() - lastFaasRequestDate) / 1000;
                // Example: a request 25 hours ago gives 90000 s, above 86400, so it is due; a
                // clock set back gives a negative value, which is not due.
                if (elapsedSeconds > 86400) // 24*3600 sec
                    return true;
                else
                    return false;
            }
            else
                return true; // version changed, need update faas result
        }
        else
            return true; // invalid date, need update faas result
    }

    /**
     * Case-insensitive comparison against the OS release recorded by saveFragmentationState.
     */
    private static boolean isOsSignatureChanged(SharedPreferences prefs)
    {
        String lastOsSignature = prefs.getString("lastFrag_OSSignature", "");
        String osSignature = getOsSignature();
        return !lastOsSignature.equalsIgnoreCase(osSignature);
    }

    /**
     * Compared with the SDK signature the caller passes, case-insensitively.
     */
    private static boolean isSdkVersionChanged(SharedPreferences prefs, String sdkSignature)
    {
        String lastSdkSignature = prefs.getString("lastFrag_SdkVersion", "");
        return !lastSdkSignature.equalsIgnoreCase(sdkSignature);
    }

    private static String getOsSignature()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * PUTs the market-info payload and, only on a 2xx reply, records the OS and SDK signatures so
     * isFragmentationReportRequired returns false until one of them changes.
     */
    private static void sendMarketInfo(Context context, VOSystemInfo info, String sdkSignature)
    {
        String strModel = info.deviceModel.replace(" ", "_");
        String jsonEncodedPath = "";
        String uriEncoded = "";

        // encode
        try
        {
            strModel = URLEncoder.encode(strModel, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {}

        // Segments are SDK signature, encoded model and API level with a trailing slash; the same
        // uriEncoded string goes into the hash, so URL and hash input have to change together.
        uriEncoded += "/" + sdkSignature;
        uriEncoded += "/" + strModel;
        uriEncoded += "/" + android.os.Build.VERSION.SDK_INT;
        uriEncoded += "/";

        jsonEncodedPath += "/v1/market_info";
        jsonEncodedPath += uriEncoded;

        String strUrl = "https://cdc.example" + jsonEncodedPath;
        String strPayload = buildMarketInfoPayload(info);
        String computedPayloadSum = buildPayloadHash("/v1/market_info", uriEncoded, strPayload);
        HashMap<String, String> headers = new HashMap<String, String>(0);
        // Lowercase header name here, unlike the codec GET.
        headers.put("payload-hash", computedPayloadSum);
        VOUtils.RequestResponse respq = VOUtils.sendHTTPRequest(strUrl, "PUT", strPayload.getBytes(), headers, true);
        if ((respq != null) && (respq.responseCode >= 200 && respq.responseCode < 300))
        {
            // report succeeded, just save sdk version and os signature
            saveFragmentationState(context, sdkSignature);
        }
    }

    /**
     * Written to a separate preferences file from the codec result, so the two kinds of state
     * expire independently.
     */
    private static void saveFragmentationState(Context context, String sdkSignature)
    {
        SharedPreferences prefs = context.getSharedPreferences("quickplayerActivationPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String osSignature = "";

        osSignature = getOsSignature();
        editor.putString("lastFrag_OSSignature", osSignature);
        editor.putString("lastFrag_SdkVersion", sdkSignature);
        editor.commit();
    }

    /**
     * Same scheme as sendMarketInfo with the package name as an extra segment; on a 2xx reply the
     * counts sent are kept in the default shared preferences.
     */
    private static void sendExperienceEvaluation(VOSystemInfo info, String sdkSignature, int iFailBuffer, int iSuccessBuffer, String packageName, Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String strModel = info.deviceModel.replace(" ", "_");
        String jsonEncodedPath = "";
        String uriEncoded = "";

        try
        {
            strModel = URLEncoder.encode(strModel, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {}

        uriEncoded += "/" + sdkSignature;
        uriEncoded += "/" + strModel;
        uriEncoded += "/" + android.os.Build.VERSION.SDK_INT;
        uriEncoded += "/" + packageName;
        uriEncoded += "/";
        jsonEncodedPath += "/v1/ExperienceEvaluation";
        jsonEncodedPath += uriEncoded;
        String strUrl = "https://experience-evaluation.example" + jsonEncodedPath;
        String strPayload = buildExperiencePayload(iSuccessBuffer, iFailBuffer);
        String computedPayloadSum = buildPayloadHash("/v1/ExperienceEvaluation", uriEncoded, strPayload);
        HashMap<String, String> headers = new HashMap<String, String>(0);
        headers.put("payload-hash", computedPayloadSum);
        VOUtils.RequestResponse respq = VOUtils.sendHTTPRequest(strUrl, "PUT", strPayload.getBytes(), headers, false);
        if ((respq != null) && (respq.responseCode >= 200 && respq.responseCode < 300))
        {
            // report succeeded, save buffer
            prefsEditor.putInt("SUCCESS_BUFFER", iSuccessBuffer);
            prefsEditor.putInt("FAIL_BUFFER", iFailBuffer);
            prefsEditor.commit();
        }
    }

    /**
     * Returns true when the lookup throws SecurityException, so a missing network-state permission
     * does not block the request; otherwise true only with an active, connected network.
     */
    private static boolean isNetworkAvailable(Context ctx)
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        }
        catch (SecurityException se) {}

        return true;
    }

    /**
     * Rebuilds the server hash as path, body, the sum of their lengths and the salt, and compares
     * case-insensitively, so upper- or lowercase hex both match.
     */
    private static final boolean verifyPayloadHash(String path, String content, String payloadSum)
    {
        byte[] hashbytes;
        String sum;
        String password = path + content;
        password += path.length() + content.length();
        password += "<PAYLOAD_HASH_SALT>";

        hashbytes = VOUtils.getSHA256Hash(password);
        sum = VOUtils.bytesToHex(hashbytes);
        return sum.equalsIgnoreCase(payloadSum);
    }

    /**
     * Returns true only when a codec exception was obtained and saved; on failure the stored
     * result stays as it was, so a due request stays due.
     */
    private static final boolean runCodecDetection(Context ctx, String sdkVersion)
    {
        VOSystemInfo info = VOSystemInfoRetriever.getSystemInfo(ctx);
        String sdkSignature = VOPlayer.getSdkSignature(ctx);
        int codecException = -1;

        // Network path: primary host first, backup only after -1.
        if (null == VOFragmentationManager.offlineMode)
        {
            codecException = VOFragmentationManager.fetchCodecException(info, sdkSignature, false);
            if (-1 == codecException)
            {
                codecException = VOFragmentationManager.fetchCodecException(info, sdkSignature, true);
            }
        }
        else
        {
            codecException = HttpRequestSource.getOfflineCodecException(ctx, info, sdkSignature, VOFragmentationManager.offlineMode);
            // The offline payload is consumed once; the next detection goes back to the network.
            VOFragmentationManager.offlineMode = null;
        }
        if (-1 != codecException)
        {
            VOFragmentationManager.saveBenchmarkResult(ctx, codecException);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * With the flag false, no request due, or neither network nor offline payload, the cached type
     * is returned, or -1 if none. Otherwise detection runs on a worker thread while the caller
     * blocks up to 5 seconds; preferences are read afterwards either way, so a slow request
     * returns the previous cached type.
     */
    public static int getCodecTypeException(Context ctx, boolean androidManyfacturerException)
    {
        SharedPreferences prefs;
        int intCodecException = -1;

        if (androidManyfacturerException)
        {
            if (VOFragmentationManager.isFaasRequestDue(ctx) &&
                (VOFragmentationManager.isNetworkAvailable(ctx) || null != VOFragmentationManager.offlineMode))
            {
                String sdkversion = VOPlayer.getSdkVersionName(ctx).replace(".", "_");
                Semaphore synchroSignal = new Semaphore(0);
                FragmentationTask task = new FragmentationTask(ctx, sdkversion, FragmentationTask.CODEC_DETECTION_REPORT, synchroSignal);
                try
                {
                    task.start();
                    // The timeout result is not checked; an interrupt is caught and the cached
                    // value is read the same way.
                    synchroSignal.tryAcquire(5000, TimeUnit.MILLISECONDS);
                }
                catch(InterruptedException ix)
                {
                }
                prefs = ctx.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
                prefs = ctx.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
                intCodecException = prefs.getInt("lastCodecExceptionType", -1);
            }
            else
            {
                prefs = ctx.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
                if (prefs.contains("lastCodecExceptionType"))
                    intCodecException = prefs.getInt("lastCodecExceptionType", -1);
            }
        }
        else
        {
            prefs = ctx.getSharedPreferences("VOPlayerBenchmarkPrefs", Context.MODE_PRIVATE);
            if (prefs.contains("lastCodecExceptionType"))
                intCodecException = prefs.getInt("lastCodecExceptionType", -1);
        }
        // types 3 and 4 are both reported as 7
        if (3 == intCodecException || 4 == intCodecException)
        {
            intCodecException = 7;
        }
        return intCodecException;
    }

    /**
     * True when the OS release or SDK signature differs from what the last successful market-info
     * report stored, so a failed report is asked for again on the next check.
     */
    public static boolean isFragmentationReportRequired(Context context, String sdkVersion)
    {
        boolean bIsReportRequired = false;
        SharedPreferences prefs = context.getSharedPreferences("quickplayerActivationPrefs", Context.MODE_PRIVATE);

        bIsReportRequired = isOsSignatureChanged(prefs) || isSdkVersionChanged(prefs, sdkVersion);
        return bIsReportRequired;
    }

    /**
     * Fire-and-forget: no semaphore, the caller does not wait for the result.
     */
    public static void sendExperienceReport(Context context, String sdkSignature, int iFailBuffer, int iSuccessBuffer)
    {
        new FragmentationTask(context, sdkSignature, FragmentationTask.EXPERIENCE_REPORT, null, iFailBuffer, iSuccessBuffer).start();
    }

    public static void sendFragmentationReport(Context context, String sdkSignature)
    {
        new FragmentationTask(context, sdkSignature, FragmentationTask.FRAGMENTATION_REPORT, null).start();
    }

    /**
     * The next codec detection reads this payload instead of the network; a non-null value also
     * lets getCodecTypeException proceed without connectivity.
     */
    public static void setOfflineMode(String jsonPayload)
    {
        VOFragmentationManager.offlineMode = jsonPayload;
    }

    /**
     * Runs one report per thread, chosen by reportType; a given semaphore is released after the
     * report code returns, for any type.
     */
    private static class FragmentationTask extends Thread
    {
        static public final int FRAGMENTATION_REPORT = 0;
        static public final int CODEC_DETECTION_REPORT = 1;
        static public final int EXPERIENCE_REPORT = 2;

        private Context context;
        private String sdkVersion;
        private String packageName = null;
        private int reportType = -1;
        private int failCount = -1;
        private int successCount = -1;
        private Semaphore doneSignal;

        /**
         * Leaves packageName null and both counts -1; used for fragmentation and codec reports,
         * which do not read them.
         */
        FragmentationTask(Context ctx, String aSdkVersion, int aReportType, Semaphore synchroSignal)
        {
            this.context = ctx;
            this.sdkVersion = aSdkVersion;
            this.reportType = aReportType;
            this.doneSignal = synchroSignal;
        }

        FragmentationTask(Context ctx, String aSdkVersion, int aReportType, Semaphore synchroSignal, int iFailCount, int iSuccessCount)
        {
            this.context = ctx;
            this.sdkVersion = aSdkVersion;
            this.packageName = ctx.getPackageName();
            this.reportType = aReportType;
            this.doneSignal = synchroSignal;
            this.successCount = iSuccessCount;
            this.failCount = iFailCount;
        }

        @Override
        public void run()
        {
            if (FRAGMENTATION_REPORT == this.reportType)
            {
                // The report is skipped when isSystemInfoAvailable(false) returns false.
                if (VOSystemInfoRetriever.isSystemInfoAvailable(false))
                {
                    VOSystemInfo info = VOSystemInfoRetriever.getSystemInfo(this.context);
                    VOFragmentationManager.sendMarketInfo(this.context, info, this.sdkVersion);
                }
            }
            else
            if (CODEC_DETECTION_REPORT == this.reportType)
            {
                VOFragmentationManager.runCodecDetection(this.context, this.sdkVersion);
            }
            else
            if (EXPERIENCE_REPORT == this.reportType)
            {
                if (VOSystemInfoRetriever.isSystemInfoAvailable(false))
                {
                    VOSystemInfo info = VOSystemInfoRetriever.getSystemInfo(this.context);
                    VOFragmentationManager.sendExperienceEvaluation(info, this.sdkVersion, this.failCount, this.successCount, this.packageName, this.context);
                }
            }

            if (null != this.doneSignal)
            {
                this.doneSignal.release();
            }
        }
    };

    /**
     * Static and shared between the calling thread and worker threads; set by setOfflineMode and
     * cleared by runCodecDetection.
     */
    private static String offlineMode = null;
}
