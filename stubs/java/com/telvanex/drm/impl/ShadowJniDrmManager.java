/*
 * Stand-in for the DRM engine of the player SDK's native library, which does not ship: the
 * JniDrmManager natives that DrmAgent / PlayReadyAgent reach, as a Robolectric shadow (registered
 * in src/test/resources/robolectric.properties). It keeps the engine's state - initialised, the
 * open content handles and the rights acquired per content key - and acquires a licence by a real
 * request to the licence URL the agent was given:
 *   POST <url>[?<url parameters>]  (Content-Type text/xml, SOAPAction AcquireLicense, the cookies
 *   and custom headers of the agent) with an AcquireLicense challenge naming the content key, the
 *   custom data and the device.
 * A 2xx answer holds one <License .../> element per right: optional BeginDate and ExpirationDate
 * ("yyyy.MM.dd HH:mm:ss") and PlayCount. Any other answer is a refusal; its <faultstring>,
 * <CustomData> and <RedirectUrl> go back in the user message. The content key is the KEYID of the
 * playlist's EXT-X-KEY (or, without one, a hash of the content). Rights status: STATUS_0 usable,
 * STATUS_1 expired, STATUS_2 not yet valid, STATUS_3 play count used up. A challenge generated
 * from content is that same AcquireLicense body, kept under its handle until disposed.
 * Natives not listed here return Java defaults.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DoNotInstrument
@Implements(className = "com.telvanex.drm.impl.JniDrmManager")
public class ShadowJniDrmManager {

    /**
     * The version is a fixed string, always paired with SUCCESS, whereas a native engine reports
     * the version of its own build.
     */
    private static final String VERSION = "stand-in_PR_1.0";
    private static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
    private static final Pattern LICENSE = Pattern.compile("<License\\b([^>]*)/?>");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Pattern KEY_ID = Pattern.compile("#EXT-X-KEY:.*KEYID=(0x[0-9A-Fa-f]+|\"[^\"]*\")");

    /** One licence right kept by the engine. */
    private static final class Right {
        final String begin;
        final String end;
        final long playCount;

        Right(String begin, String end, long playCount) {
            this.begin = begin;
            this.end = end;
            this.playCount = playCount;
        }
    }

    private static volatile boolean initialized = false;
    private static final AtomicInteger handles = new AtomicInteger();
    private static final Map<Integer, String> contentKeys = new HashMap<>();
    private static final Map<String, List<Right>> rights = new HashMap<>();
    private static final Map<Integer, String> challenges = new HashMap<>();

    @Implementation
    protected static boolean NTYzM0RCNEY3MEIzNDQ1ODhFQUJGREZEQ0QzNTU5NkU(boolean readonlyDrm) {
        // readonlyDrm is ignored and this always returns true, so initialisation cannot fail here;
        // it only sets the flag that the other calls check.
        initialized = true;
        return true;
    }

    @Implementation
    protected static VOStatusCode NTc2MDNGRjU2QkJGNDNENkIxNzlGMzg2RDk2NDBGOTI() {
        return initialized ? VOStatusCode.SUCCESS : VOStatusCode.ERROR_NOT_INITIALIZED;
    }

    @Implementation
    protected static VOStatusCode QTQ5NTAxMUEwMDJCNDVBMkE4QTMxMDlENEE5NjJFREU() {
        return initialized ? VOStatusCode.SUCCESS : VOStatusCode.ERROR_NOT_INITIALIZED;
    }

    @Implementation
    protected static Map.Entry<VOStatusCode, String> RDAzM0M1NkJFNkY4NDYxOEJDRDZCMzEzQkEzMDE5MDg() {
        return new SimpleEntry<>(VOStatusCode.SUCCESS, VERSION);
    }

    /** The operator id: the application the engine runs in. */
    @Implementation
    protected static String OTcyOTIwNEM3RkU1NDZGMkE4MkNBNDU3RDg2QTFCRjY() {
        Context context = DrmHelperUtils.getContext();
        return context == null ? null : context.getPackageName();
    }

    @Implementation
    protected static int ODFENjM2OEFGNEY2NDQ4NDk4OTczMjNBMEJGMzA0RkY(boolean sdCardPermission, Context context, String permission) {
        // sdCardPermission is ignored: only the permission the caller names is checked, giving 0
        // when it is granted and -1 otherwise.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    /** A device id per identifier type, derived from the device's Android id. */
    @Implementation
    protected static Map.Entry<VOStatusCode, String> QzNGOEFBNzNGNUMwNDc3RUI4RjQ3Njk5OTE1Q0U0RkU(VOPlayer.EUniqueIdentifierType uniqueIdType) {
        Context context = DrmHelperUtils.getContext();
        if (!initialized || context == null) return new SimpleEntry<>(VOStatusCode.ERROR_NOT_INITIALIZED, null);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = android.util.Base64.encodeToString(
                sha256(uniqueIdType.name() + ":" + androidId + ":" + context.getPackageName()),
                android.util.Base64.NO_WRAP);
        return new SimpleEntry<>(VOStatusCode.SUCCESS, id);
    }

    // ---- content handles -----------------------------------------------------------------------

    @Implementation
    protected static Map.Entry<VOStatusCode, Integer> NTBGOTA4RjQ2QzY4NDY3NEFENTMwQTYxQjgxNzRGNzU(DrmAgent.EDrmType drmScheme, String drmContentPath) {
        try {
            byte[] content = Files.readAllBytes(new File(drmContentPath).toPath());
            return open(contentKey(content));
        } catch (Exception e) {
            return new SimpleEntry<>(VOStatusCode.ERROR_FILE_ACCESS, -1);
        }
    }

    @Implementation
    protected static Map.Entry<VOStatusCode, Integer> NTQyQkQ4NTcwQzhDNEZDNUE4MzhGNjBGOEJEMzgxRTk(DrmAgent.EDrmType drmScheme, byte[] drmContent) {
        // The DRM scheme is ignored, and a handle is bound only to a content key, so the same
        // content opened twice gets two handles that share one set of rights.
        return open(contentKey(drmContent));
    }

    @Implementation
    protected static void OUExRUI1RDY5QzhCNEJDRTk4MkFBNUI1RjBGQTg5Mzk(int contentHandle) {
        synchronized (contentKeys) {
            contentKeys.remove(contentHandle);
        }
    }

    /** Content with an EXT-X-KEY is protected; anything else is not recognised as DRM content. */
    @Implementation
    protected static VOStatusCode RDczOEZGNTFGNDZBNDRFNUJFNzI3QUExMkIyOTFDOEM(DrmAgent.EDrmType drmScheme, String drmContentUri) {
        try {
            String text = new String(Files.readAllBytes(new File(drmContentUri).toPath()), StandardCharsets.UTF_8);
            return text.contains("#EXT-X-KEY:") ? VOStatusCode.SUCCESS : VOStatusCode.ERROR_DRM_CONTENT_NOT_RECOGNIZED;
        } catch (Exception e) {
            return VOStatusCode.ERROR_FILE_ACCESS;
        }
    }

    // ---- licence acquisition -------------------------------------------------------------------

    /** AcquireRightsByHandler(handle, custom data, licence URL, URL parameters, cookies, custom headers, message). */
    @Implementation
    protected static VOStatusCode REJFNTVBNDg1NUVBNDZENDlFM0U0NzIxMzQyNTA3NTI(int drmContentHandle, String drmContentPath,
            String drmContentUri, String drmHeader, String username, String password, JniDrmUserMessage jniDrmUserMessage) {
        String key = key(drmContentHandle);
        if (key == null) return VOStatusCode.ERROR_BAD_ARGUMENTS;
        if (drmContentUri == null || drmContentUri.isEmpty()) return VOStatusCode.ERROR_BAD_ARGUMENTS;
        String url = drmContentUri;
        if (drmHeader != null && !drmHeader.isEmpty()) {
            url += (drmHeader.startsWith("?") || drmHeader.startsWith("&")) ? drmHeader
                    : (url.contains("?") ? "&" : "?") + drmHeader;
        }
        // The challenge is plain XML naming the content key, the custom data and the device id,
        // not a signed PlayReady SOAP challenge, so only a server that reads this form can answer
        // it.
        String challenge = challenge(key, drmContentPath);
        int code;
        String answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"AcquireLicense\"");
            if (username != null && !username.isEmpty()) connection.setRequestProperty("Cookie", username);
            if (password != null) {
                for (String line : password.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) connection.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(challenge.getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            answer = in == null ? "" : read(in);
            connection.disconnect();
        } catch (Exception e) {
            return VOStatusCode.ERROR_NETWORK_SERVER_NOT_REACHABLE;
        }
        if (code / 100 != 2) {
            jniDrmUserMessage.m2yugdva7tpoe4A14(element(answer, "faultstring", "HTTP " + code));
            jniDrmUserMessage.m2yugdva7tpoe4A15(element(answer, "CustomData", null));
            jniDrmUserMessage.m2yugdva7tpoe4A16(element(answer, "RedirectUrl", null));
            return VOStatusCode.ERROR_DRM_NO_RIGHTS;
        }
        // Rights come from the attributes of License elements matched by regular expression rather
        // than from a licence the engine decrypts; a PlayCount that is not a whole number makes
        // Long.parseLong throw out of this call.
        List<Right> acquired = new ArrayList<>();
        Matcher licence = LICENSE.matcher(answer);
        while (licence.find()) {
            Map<String, String> attributes = new HashMap<>();
            Matcher a = ATTRIBUTE.matcher(licence.group(1));
            while (a.find()) attributes.put(a.group(1), a.group(2));
            String count = attributes.get("PlayCount");
            acquired.add(new Right(attributes.get("BeginDate"), attributes.get("ExpirationDate"),
                    count == null ? -1 : Long.parseLong(count)));
        }
        if (acquired.isEmpty()) return VOStatusCode.ERROR_DRM_NO_RIGHTS;
        synchronized (rights) {
            rights.put(key, acquired);
        }
        return VOStatusCode.SUCCESS;
    }

    /** GenerateLicenseChallengeFromContent(scheme, content path, custom data): the challenge acquisition would send. */
    @Implementation
    protected static Map.Entry<VOStatusCode, Integer> OEI3ODU3NUZFQjhCNDAyMjk4OUIwRjAxQUI4QkRDNDk(DrmAgent.EDrmType drmScheme,
            String contentPath, String customData) {
        try {
            String body = challenge(contentKey(Files.readAllBytes(new File(contentPath).toPath())), customData);
            int handle = handles.incrementAndGet();
            synchronized (challenges) {
                challenges.put(handle, body);
            }
            return new SimpleEntry<>(VOStatusCode.SUCCESS, handle);
        } catch (Exception e) {
            return new SimpleEntry<>(VOStatusCode.ERROR_FILE_ACCESS, 0);
        }
    }

    @Implementation
    protected static Map.Entry<VOStatusCode, String> NUFBODA3RUQ4QzdGNEJBNjkwMjJFODFFMjI0NDNCNUI(int challengeHandle) {
        synchronized (challenges) {
            String body = challenges.get(challengeHandle);
            return new SimpleEntry<>(body == null ? VOStatusCode.ERROR_BAD_ARGUMENTS : VOStatusCode.SUCCESS, body);
        }
    }

    @Implementation
    protected static void Mzc3MDU1RkFBRkQ3NDMzQzlGMzIxQkQ3MUMyQUNBMzM(int challengeHandle) {
        synchronized (challenges) {
            challenges.remove(challengeHandle);
        }
    }

    @Implementation
    protected static VOStatusCode QTEzNzZCOTAxN0MxNDVCOEI4QjgwRUQ1OEE4MEQzREE(int drmContentHandle) {
        String key = key(drmContentHandle);
        if (key == null) return VOStatusCode.ERROR_BAD_ARGUMENTS;
        for (Right right : rightsOf(key)) {
            if (status(right) == VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_0) return VOStatusCode.SUCCESS;
        }
        return VOStatusCode.ERROR_DRM_NO_RIGHTS;
    }

    @Implementation
    protected static VOStatusCode N0JEOUYxQ0JDNTI4NDE1NjhENDMxNkQzOEYyRTU2NEQ(int drmContentHandle) {
        String key = key(drmContentHandle);
        if (key == null) return VOStatusCode.ERROR_BAD_ARGUMENTS;
        synchronized (rights) {
            rights.remove(key);
        }
        return VOStatusCode.SUCCESS;
    }

    // ---- rights info ---------------------------------------------------------------------------

    @Implementation
    protected static VOStatusCode OTEzQTlCQUM1RDQ2NEM0RTg5MjYxMTM2MjUzNzcxODE(int drmContentHandle) {
        return key(drmContentHandle) == null ? VOStatusCode.ERROR_BAD_ARGUMENTS : VOStatusCode.SUCCESS;
    }

    @Implementation
    protected static VOStatusCode MTgyMzg3RTJFRkYyNEE5Q0EwRDFEMEZBOUM5NTY2Mjg(int drmContentHandle) {
        // Always SUCCESS, whatever handle is passed, even one that was never opened.
        return VOStatusCode.SUCCESS;
    }

    @Implementation
    protected static Map.Entry<VOStatusCode, Integer> QzBDRURDODE1RDEyNEIzNTlGQTRCMDJFMUMwQjk1MDg(int drmContentHandle) {
        String key = key(drmContentHandle);
        if (key == null) return new SimpleEntry<>(VOStatusCode.ERROR_BAD_ARGUMENTS, 0);
        return new SimpleEntry<>(VOStatusCode.SUCCESS, rightsOf(key).size());
    }

    @Implementation
    protected static Map.Entry<VOStatusCode, VOCommonDrmAgent.VODrmRightsInfo> ODJBRTk3MDZBRkFGNDRDOEJCRjUyODlBQUFCMERFQzU(
            DrmAgent.EDrmType drmScheme, int drmContentHandle, int rightsObjectIndex) {
        String key = key(drmContentHandle);
        List<Right> list = key == null ? new ArrayList<>() : rightsOf(key);
        if (rightsObjectIndex < 0 || rightsObjectIndex >= list.size()) {
            return new SimpleEntry<>(VOStatusCode.ERROR_BAD_ARGUMENTS, null);
        }
        Right right = list.get(rightsObjectIndex);
        boolean timed = right.begin != null || right.end != null;
        boolean counted = right.playCount >= 0;
        return new SimpleEntry<>(VOStatusCode.SUCCESS, new DrmRightsInfo(drmScheme, status(right), timed,
                right.begin, right.end, false, 0L, counted, counted ? right.playCount : 0L, counted ? right.playCount : 0L));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static Map.Entry<VOStatusCode, Integer> open(String key) {
        int handle = handles.incrementAndGet();
        synchronized (contentKeys) {
            contentKeys.put(handle, key);
        }
        return new SimpleEntry<>(VOStatusCode.SUCCESS, handle);
    }

    private static String key(int handle) {
        synchronized (contentKeys) {
            return contentKeys.get(handle);
        }
    }

    private static List<Right> rightsOf(String key) {
        synchronized (rights) {
            List<Right> list = rights.get(key);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** The AcquireLicense challenge for a content key and custom data, from this device. */
    private static String challenge(String key, String customData) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><AcquireLicense><Challenge>"
                + "<ContentKey>" + escape(key) + "</ContentKey>"
                + "<CustomData>" + escape(customData == null ? "" : customData) + "</CustomData>"
                + "<DeviceId>" + escape(deviceId()) + "</DeviceId>"
                + "</Challenge></AcquireLicense>";
    }

    private static String contentKey(byte[] content) {
        Matcher m = KEY_ID.matcher(new String(content, StandardCharsets.UTF_8));
        if (m.find()) return m.group(1).replace("\"", "");
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(new String(content, StandardCharsets.UTF_8))) hex.append(String.format(Locale.ROOT, "%02x", b));
        return hex.toString();
    }

    private static VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo status(Right right) {
        long now = System.currentTimeMillis();
        if (right.end != null && parse(right.end) <= now) return VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_1;
        if (right.begin != null && parse(right.begin) > now) return VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_2;
        if (right.playCount == 0) return VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_3;
        return VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_0;
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.ROOT).parse(date).getTime();
        } catch (ParseException e) {
            // A date in any other form becomes 0, the epoch: an ExpirationDate that fails to parse
            // makes the right expired (STATUS_1), and a BeginDate that fails to parse counts as
            // already reached.
            return 0;
        }
    }

    private static String deviceId() {
        Map.Entry<VOStatusCode, String> id = QzNGOEFBNzNGNUMwNDc3RUI4RjQ3Njk5OTE1Q0U0RkU(VOPlayer.EUniqueIdentifierType.DEFAULT_ID);
        return id.getValue() == null ? "" : id.getValue();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String element(String xml, String name, String fallback) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : fallback;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
