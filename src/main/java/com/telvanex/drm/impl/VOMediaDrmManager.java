/*
 * Manages one MediaDrm session for a piece of content: it opens the session at a requested
 * security level, gets keys from a license server or restores stored offline keys, and reports
 * progress through a numeric listener and a main-thread event listener. open() opens the session
 * on the calling thread. Key and provisioning requests then go as messages to a worker
 * HandlerThread, where RequestHandler makes the HTTP call through DrmCallback and ResponseHandler
 * passes the result back to MediaDrm on that same thread. A JSON file in the app's files directory
 * maps hex init data to hex key set ids, so a persistent license can be restored instead of
 * fetched again. Callers set the mode before open(), and stop() marks the manager released and
 * tears it down on another thread after one second.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement isPersistenceSupported, which decides whether restored or newly
 * received keys are kept for later sessions. They can replace the license transport by overriding
 * createCallback.
 */
public abstract class VOMediaDrmManager
{
    /**
     * Receives the integer codes passed to notifyListener. It is not called once the manager is
     * released.
     */
    public interface OnDrmManagerListener
    {
        void onDrmEvent(int whatEvt);
    }

    /**
     * Selects what dispatchMode does once a session is open: playback and query fetch or restore
     * keys, download fetches offline keys, release deletes the stored license, and info reads the
     * rights of a stored license.
     */
    public enum SessionMode
    {
        MODE_PLAYBACK,
        MODE_QUERY,
        MODE_DOWNLOAD,
        MODE_RELEASE,
        MODE_INFO
    }

    protected Context context = null;

    private UUID drmUuid = null;

    private String licenseStoreName = null;

    /**
     * Set by stop() and read from the worker thread, MediaDrm callbacks and wait loops, which is
     * why it is volatile. Once it is true, notifications are dropped and handlers return early.
     */
    protected volatile boolean released = false;

    protected MediaDrm mediaDrm = null;

    private MediaCrypto mediaCrypto = null;

    /**
     * Id of the open MediaDrm session. It is null before opening, after a failed security-level
     * probe and after the session is closed.
     */
    protected byte[] sessionId = null;

    protected DrmCallback callback = null;

    /**
     * Runs on the worker looper. It is null until open() and again after releaseDrm, and
     * RequestHandler drops its result while it is null.
     */
    private ResponseHandler responseHandler = null;

    /**
     * Lifecycle value: 1 after construction or release, 2 while opening, 3 when the session is
     * open, 4 when keys are in place, and 5 after an error in a session without keys. The event,
     * provisioning and key handlers ignore work in the states they do not accept.
     */
    protected int state = 0;

    /**
     * True while a provisioning request is outstanding, so repeated provisioning triggers send
     * only one request. handleProvisionResponse and releaseDrm clear it.
     */
    private boolean provisioning = false;

    private OnDrmManagerListener listener = null;    // To communicate status change with the VoCommonDrmAgent

    /**
     * keyRequestMode and pendingSessionId hold the arguments of the last key request so that
     * retryKeyRequest can send it again.
     */
    protected int keyRequestMode = 0;

    protected byte[] pendingSessionId = null;

    /**
     * Set when the first empty key response triggers a retry, and cleared only by releaseDrm. This
     * allows one automatic retry, and after it onSessionError reports 6 rather than 5 for
     * IOExceptions.
     */
    protected boolean keyRequestRetry = false;

    /**
     * Caps the key-status wait in MODE_INFO, in milliseconds. A value of zero or below means 6000
     * ms.
     */
    protected long requestTimeout = 0;

    /**
     * Started lazily by open() and quit by releaseDrm. Both request and response handlers run on
     * its looper, so a request and the handling of its answer never overlap.
     */
    private HandlerThread workerThread = null;

    protected Handler requestHandler = null;

    /**
     * Bound to the main looper. Every DrmEventListener hook is posted here, so those hooks run on
     * the UI thread.
     */
    protected Handler mainHandler = null;

    protected DrmEventListener eventListener = null;

    private KeyStatusListener keyStatusListener = null;

    private ExpirationListener expirationListener = null;

    // MediaDrm related data.
    protected byte[] initData = null;

    protected String mimeType = null;

    protected String licenseUrl = null;

    /**
     * Joined into a single cookie header by DrmCallback.joinHeaderValues.
     */
    private String[] cookies = null;

    /**
     * Each entry is a "name:value" string that executeKeyRequest splits into one request header.
     */
    private String[] httpHeaders = null;

    /**
     * Maps the hex of initData to the hex of a stored key set id. It is loaded only for PERSISTENT
     * acquisition and stays null otherwise.
     */
    private JSONObject licenseStore = null;

    /**
     * Key set id of a stored offline license for the current initData. Null means keys must be
     * requested rather than restored.
     */
    protected byte[] offlineKeySetId = null;

    /**
     * 0 initially and after release. 1 marks that keys must be acquired again, and open() then
     * reopens the session. 2 is set after keys arrive when persistence is supported.
     */
    protected int restoreState = 0;

    /**
     * Seconds left until the keys expire, as reported by ExpirationListener. It stays -1 until the
     * first update.
     */
    protected long expirationSeconds = -1;

    protected SessionMode mode = SessionMode.MODE_PLAYBACK;

    /**
     * TEMPORARY makes playback and query request streaming keys. PERSISTENT loads the license
     * store and saves received key set ids.
     */
    private VOMediaDrmAgent.EDrmLicenseAcquisitionType acquisitionType =
            VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT;

    /**
     * Requested security level code. parseSecurityLevel maps "L1" to 5 and "L3" to 1, and 0 means
     * no preference. openDrmSession and the provisioning fallback may force it to 1.
     */
    private int securityLevelCode = 0;

    /**
     * When true, the key challenge is wrapped in a JSON body together with opId and token.
     */
    private boolean jsonChallenge = false;

    private String token = null;

    protected String opId = null;

    private RightsInfoImpl rightsInfo = null;

    private boolean rightsAvailable = false;

    /**
     * Raised by restoreKeys on API 23 and later and cleared by KeyStatusListener. It is volatile
     * because the MODE_INFO loop polls it while the MediaDrm callback writes it.
     */
    protected volatile boolean waitingForKeyStatus = false;

    /**
     * Static counters shared by every instance. instanceCount numbers instances, and
     * openSessionCount feeds the open-retry rule in openSessionWithRetry.
     */
    private static int instanceCount = 0;

    private static int openSessionCount = 0;

    /**
     * Shared by all instances and created by the first constructor. It serializes openSession
     * calls and releaseDrm across managers.
     */
    protected static ReentrantLock drmLock = null;

    /**
     * Reads the digits after the "L" in a level name and maps them to a level code. For example,
     * "L1" splits into "" and "1" and gives 5, while "L3" gives 1. A null value, a value without
     * "L" or a non-numeric value throws inside the try and gives 0, as does any other number.
     */
    static int parseSecurityLevel(String level)
    {
        int levelCode = 0;
        int num = 0;

        try
        {
            num = Integer.parseInt(level.split("L")[1]);
        }
        catch(Exception ex) { }

        switch(num)
        {
            case 1: levelCode = 5; break;
            case 3: levelCode = 1; break;
            default: levelCode = 0; break;
        }

        return levelCode;
    }

    /**
     * Returns an empty JSONObject when the file is missing or unreadable, and returns null only
     * when context is null. Lines are joined without separators before parsing, which is harmless
     * for JSON.
     */
    public static JSONObject loadLicenseStore(Context context, String licenseStoreFileName)
    {
        if(null == context)
        {
            return null;
        }

        File dirFile = context.getFilesDir();

        JSONObject licenseStore = null;     // Parsed content of the store.
        try
        {
            // Starts with an empty object so that a failed read or parse still yields a usable
            // store.
            licenseStore = new JSONObject("{}");
        }
        catch(org.json.JSONException ex)
        {
            licenseStore = null;
        }
        if(null == licenseStore)
        {
            return licenseStore;
        }

        if(null != dirFile)
        {
            StringBuilder text = new StringBuilder();
            try
            {
                File licenseFile = new File(dirFile.getAbsolutePath() + "/" + licenseStoreFileName);
                BufferedReader br = new BufferedReader(new FileReader(licenseFile));
                String line;
                while((line = br.readLine()) != null)
                {
                    text.append(line);
                }

                // If parsing throws, the assignment does not happen and the empty store from above
                // is returned.
                licenseStore = new JSONObject(text.toString());
            }
            catch(IOException | org.json.JSONException ex)
            {
                // Keep the empty store.
            }
        }

        return licenseStore;
    }

    /**
     * Handles each result on the worker thread, using the same what code the request was sent
     * with: 0 for provisioning and 1 for keys.
     */
    private class ResponseHandler extends Handler
    {
        protected ResponseHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    handleProvisionResponse(msg.obj);
                    break;
                case 1:
                    handleKeyResponse(msg.obj);
                    break;
            }
        }
    }

    /**
     * Runs the blocking HTTP call for a request message on the worker thread. Any exception,
     * including the one thrown for an unknown what, becomes the response object, so
     * ResponseHandler receives failures as values.
     */
    private class RequestHandler extends Handler
    {
        protected RequestHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            Object response = null;
            try
            {
                switch (msg.what)
                {
                    case 0:
                        response = callback.executeProvisionRequest(drmUuid, (MediaDrm.ProvisionRequest) msg.obj);
                        break;
                    case 1:
                        response = callback.executeKeyRequest(drmUuid, (MediaDrm.KeyRequest) msg.obj);
                        break;
                    default:
                        throw new RuntimeException();
                }
            }
            catch (Exception e)
            {
                response = e;
            }

            if (null != responseHandler)
            {
                responseHandler.obtainMessage(msg.what, response).sendToTarget();
            }
        }
    }

    /**
     * Fields are filled in dependency order. licenseUrl is set before createCallback runs, and
     * state becomes 1 last. An override of createCallback runs before the subclass's own field
     * initializers, as is always the case for a call made from a Java constructor.
     */
    public VOMediaDrmManager(Context appCtx, UUID drmScheme, String licenseStoreFileName,
                             VOMediaDrmAgent.EDrmLicenseAcquisitionType acquisitionType, int securityLevelCode,
                             String licenseUrl, String[] cookies, String[] httpHeaders, byte[] initData,
                             VOMediaDrmAgent.EContentType contentType, OnDrmManagerListener listener,
                             boolean isJsonChallenge, String opIdx, String token, long requestTimeout)
    {
        String name = new String("VOMediaDrmManager#" + instanceCount++);
        this.drmUuid = drmScheme;
        this.licenseStoreName = licenseStoreFileName;
        this.context = appCtx;

        // The lock is static, so only the first instance creates it. Later instances reuse the
        // same lock.
        if(null == drmLock)
        {
            drmLock = new ReentrantLock();
        }

        this.requestTimeout = requestTimeout;
        this.acquisitionType = acquisitionType;
        this.securityLevelCode = securityLevelCode;

        if(VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT == acquisitionType)
        {
            this.licenseStore = loadLicenseStore(this.context, licenseStoreName);
        }

        // The MIME type is chosen only when init data is given: AUDIO gives audio/mp4, VIDEO gives
        // video/mp4, and any other type gives null.
        if(null != initData)
        {
            String mime = null;
            switch(contentType)
            {
                case AUDIO:
                    mime = "audio/mp4";
                    break;
                case VIDEO:
                    mime = "video/mp4";
                    break;
                default:
                    mime = null;
                    break;
            }

            this.mimeType = mime;
            this.initData = initData;

            // Below API 21 this replaces initData with the payload of the PSSH box. On newer
            // levels the full box is kept.
            extractPsshData(initData);
        }

        try
        {
            // An unsupported scheme leaves mediaDrm null. Later MediaDrm calls then fail and are
            // reported through the usual error paths.
            mediaDrm = new MediaDrm(drmUuid);
        }
        catch (final UnsupportedSchemeException e)
        {
        }

        this.listener = listener;

        DrmEventListener evtListener = new DrmEventListener();
        this.eventListener = evtListener;

        if (mediaDrm != null)
        {
            mediaDrm.setOnEventListener(evtListener);
            // Key status and expiration listeners exist only from API 23, which is why restoreKeys
            // waits for key status only on those levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                this.keyStatusListener = new KeyStatusListener();
                this.expirationListener = new ExpirationListener();
                mediaDrm.setOnKeyStatusChangeListener(this.keyStatusListener, null);
                mediaDrm.setOnExpirationUpdateListener(this.expirationListener, null);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // Any failure while setting the property is ignored, including when mediaDrm is null.
            try
            {
                mediaDrm.setPropertyString("sessionSharing", "enable");
            }
            catch (Exception e)
            {
            }
        }

        this.responseHandler = null;
        this.requestHandler = null;

        this.licenseUrl = licenseUrl;
        this.cookies = cookies;
        this.httpHeaders = httpHeaders;

        this.rightsInfo = new RightsInfoImpl();
        resetRightsInfo();

        this.mainHandler = new Handler(Looper.getMainLooper());

        // opId and token are stored only for JSON challenges, so in raw mode they stay null.
        if(isJsonChallenge)
        {
            this.jsonChallenge = isJsonChallenge;
            this.token = token;
            this.opId = opIdx;
        }

        callback = createCallback();

        // Once the DRM agent has been configured and parameters associated with some MP4 content inspected,
        // the agent is ready to be used.
        this.state = 1;
    }

    /**
     * Posts onKeyError to the main thread, then reports 5 for a first-attempt IOException, 6 for
     * an IOException after a key retry, and 2 for any other exception.
     */
    private void onSessionError(final Exception e)
    {
        if ((null != mainHandler) && (null != eventListener))
        {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    eventListener.onKeyError(e);
                }
            });
        }

        if (e instanceof IOException)
        {
            if(!keyRequestRetry)
            {
                notifyListener(5);
            }
            else
            {
                notifyListener(6);
            }
        }
        else
        {
            notifyListener(2);
        }

        // A session that already had keys keeps state 4, so later event and key handlers still
        // accept it.
        if (state != 4)
        {
            state = 5;
        }
    }

    /**
     * A NotProvisionedException starts provisioning, and the key or session work continues from
     * handleProvisionResponse. Every other exception is reported as a session error.
     */
    protected void handleError(Exception e)
    {
        if (e instanceof NotProvisionedException)
        {
            requestProvisioning();
        }
        else
        {
            onSessionError(e);
        }
    }

    // Check to see if device is Nexus
    static boolean isNexusDevice()
    {
        String model = android.os.Build.MODEL;
        boolean nexus = (model.contains("Nexus 5") && !model.contains("Nexus 5X"))
                || (model.contains("Nexus 7") || model.contains("Nexus 9"));

        return nexus;
    }

    // Opens a DRM session
    protected void openDrmSession()
            throws Exception
    {
        // Set when the level-specific session opened but its level could not be read, which forces
        // the L3 fallback below.
        boolean isSessionOpenLevel1Failed = false;

        if(isNexusDevice())
        {
            // Nexus devices are forced to the L3 security level
            securityLevelCode = 1;
        }

        // OpenSession API exist from API level 28 and higher.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && (securityLevelCode != 0))
        {
            try
            {
                drmLock.lock();
                // Exceptions from openSession, such as NotProvisionedException, propagate to
                // openSessionWithRetry. Only the probe below is caught.
                sessionId = mediaDrm.openSession(securityLevelCode);
            }
            finally
            {
                drmLock.unlock();
            }

            try
            {
                mediaDrm.getSecurityLevel(sessionId);
            }
            catch (Exception ex)
            {
                // We have received an Exception, possibly indicating lack of L1 support.
                isSessionOpenLevel1Failed = true;

                sessionId = null;    // Make sure we don't keep reference to the stored opened session id
            }
        }

        // Runs on levels below API 28, when no level was requested, or when the probe failed.
        // Codes 1 and 2 or a failed probe request L3, other nonzero codes request L1, and 0 keeps
        // the CDM default.
        if (null == sessionId)
        {
            // Open a session using the backward-compatible API.
            if (securityLevelCode == 1 || securityLevelCode == 2 || isSessionOpenLevel1Failed)
            {
                // DRM content will not been handled in secure decoding using this API level.
                mediaDrm.setPropertyString("securityLevel", "L3");
            }
            else if (securityLevelCode != 0)
            {
                // Attempts to use secure decoding using this API level.
                mediaDrm.setPropertyString("securityLevel", "L1");
            }

            String secMode = mediaDrm.getPropertyString("securityLevel");

            try
            {
                drmLock.lock();
                sessionId = mediaDrm.openSession();
            }
            finally
            {
                drmLock.unlock();
            }
        }
    }

    /**
     * Opens the session and, on success, looks up a stored key set id, moves to state 3 and runs
     * dispatchMode. Any exception thrown by dispatchMode lands in the same catch. Without
     * provIfRequired, a NotProvisionedException is reported as an error, which stops provisioning
     * from looping.
     */
    private void openSessionWithRetry(boolean provIfRequired)
    {
        long stOpenTs = System.currentTimeMillis();
        int maxOpenRetrial = 1;
        int currOpenRetry = 0;
        // maxOpenRetrial always stays at 1, so the loop ends only through a break or once released
        // becomes true. Retries happen only through the continue below.
        while((maxOpenRetrial != 0) && (!released))
        {
            // Every attempt after the first waits 100 ms.
            if(++currOpenRetry > 1)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch(InterruptedException ex)
                {
                }
            }

            try
            {
                openDrmSession();
                openSessionCount++;

                // The store key is the hex of initData, the same key that storeOfflineKeys writes.
                String sKey = VOUtils.bytesToHex(initData);
                if((null != licenseStore) && licenseStore.has(sKey))
                {
                    try
                    {
                        offlineKeySetId = hexToBytes(licenseStore.getString(sKey));
                    }
                    catch(org.json.JSONException ex)
                    {
                    }
                }
                else
                {
                    offlineKeySetId = null;
                }

                state = 3;  // Opened
                dispatchMode();

                break;
            }
            catch(Exception ex)
            {
                if(ex instanceof NotProvisionedException)
                {
                    if(provIfRequired)
                    {
                        requestProvisioning();

                        break;
                    }
                }
                else
                {
                    // Retry while other sessions are still being opened
                    long diffOpenTs = System.currentTimeMillis() - stOpenTs;
                    // Retries only within 1250 ms of the first attempt and while more than two
                    // sessions are counted open. For example, a failure at 300 ms with three open
                    // sessions retries, but a failure at 1300 ms is reported.
                    if((diffOpenTs < 1250) && (2 < openSessionCount))
                    {
                        maxOpenRetrial = 1;
                        continue;
                    }
                }

                onSessionError(ex);
                break;
            }
        }
    }

    /**
     * Runs only from state 1. It creates the worker thread and handlers if needed, moves to state
     * 2 and opens the session. Exceptions rethrown from closeSession propagate to the caller.
     */
    protected void open()
    {
        if(1 != state)
        {
            return;
        }

        if(null == workerThread)
        {
            this.workerThread = new HandlerThread("mHandlerThread");
            this.workerThread.start();
        }

        if(null == requestHandler)
        {
            // The response handler is created together with the request handler, on the same
            // worker looper.
            this.responseHandler = new ResponseHandler(workerThread.getLooper());
        }
        if (requestHandler == null)
        {
            this.requestHandler = new RequestHandler(workerThread.getLooper());
        }

        this.state = 2;

        openSessionWithRetry(true);

        // restoreState 1 at this point means the first pass found keys it could not use, for
        // example because restoreKeys failed or dropped them and cleared the stored id. Closing
        // and reopening makes dispatchMode request fresh keys.
        if(1 == restoreState)
        {
            if( (SessionMode.MODE_PLAYBACK == mode) || (SessionMode.MODE_QUERY == mode) )
            {
                if(null != sessionId)
                {
                    if(null != mediaDrm)
                    {
                        try
                        {
                            mediaDrm.closeSession(sessionId);
                        }
                        catch (final Exception e)
                        {
                            // Below API 23 every close failure is rethrown. From API 23 only a
                            // MediaDrmResetException is tolerated.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            {
                                throw e;
                            }

                            final boolean isMediaDrmResetException = e instanceof MediaDrmResetException;
                            if(!isMediaDrmResetException)
                            {
                                throw e;
                            }
                        }
                    }
                    sessionId = null;

                    if(openSessionCount > 0)
                    {
                        openSessionCount--;
                    }
                }

                openSessionWithRetry(true);
            }
        }
    }

    /**
     * Performs the blocking license and provisioning HTTP calls on the worker thread. Subclasses
     * can change the URL choice and the base headers by overriding its methods.
     */
    protected class DrmCallback
    {
        protected final String licenseUrl;

        protected DrmCallback(String licenseUrl)
        {
            this.licenseUrl = licenseUrl;
        }

        /**
         * Prefers the URL carried by the key request. The configured licenseUrl is used only when
         * that URL is null or empty.
         */
        protected String getKeyUrl(MediaDrm.KeyRequest request)
        {
            String url = request.getDefaultUrl();
            if(TextUtils.isEmpty(url))
            {
                url = licenseUrl;
            }

            return url;
        }

        /**
         * Joins the values with "; " after each one, so {"a","b"} gives "a; b; ". A null entry is
         * replaced by "" in the caller's array. A null or empty array gives null.
         */
        protected String joinHeaderValues(String[] parts)
        {
            String result = null;

            if((null != parts) && (parts.length >= 1))
            {
                result = "";

                for(int i = 0; i < parts.length; i++)
                {
                    parts[i] = (parts[i] == null) ? "" : parts[i];
                    result += parts[i] + "; ";
                }
            }

            return result;
        }

        /**
         * Base headers for the key request. They are copied into a mutable map, because this
         * singleton map cannot be changed.
         */
        protected Map<String, String> getHeaders()
        {
            return Collections.singletonMap("Content-Type","application/octet-stream");
        }

        protected byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request)
                throws IOException
        {
            String url = getKeyUrl(request);

            Map<String, String> headerMap = new HashMap<>();
            Map<String, String> templates = getHeaders();
            // Base headers go in first, so a cookie or configured header with the same name
            // replaces them.
            headerMap.putAll(templates);

            if(null != cookies)
            {
                headerMap.put("cookie", joinHeaderValues(cookies));
            }

            if(null != httpHeaders)
            {
                for(int i = 0; i < httpHeaders.length; i++)
                {
                    String[] parts = httpHeaders[i].split(":");
                    if(parts.length > 1)
                    {
                        StringBuilder sb = new StringBuilder();
                        if(parts.length > 2)
                        {
                            sb.append(parts[1]);
                            for(int j = 2; j < parts.length; j++)
                            {
                                sb.append(':');
                                sb.append(parts[j]);
                            }
                        }
                        else
                        {
                            sb.append(parts[1]);
                        }

                        headerMap.put(parts[0], sb.toString());
                    }
                }
            }

            VOUtils.RequestResponse rawResponse = null;
            // In JSON mode the body is {"opid","token","challenge"}, with the challenge encoded
            // using Base64 flag 0 (DEFAULT), which wraps long output with line breaks. Any
            // exception leaves rawResponse null, which is reported below as an IOException.
            if(jsonChallenge)
            {
                try
                {
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("opid", opId);
                    jsonRequest.put("token", token);
                    byte[] payload = Base64.encode(request.getData(), 0);
                    jsonRequest.put("challenge", new String(payload));

                    headerMap.remove("Content-Type");
                    headerMap.put("Content-Type", "application/json");

                    byte[] payloadJ = jsonRequest.toString().getBytes();

                    rawResponse = VOUtils.sendHTTPRequest(url, "POST", payloadJ, headerMap, false);
                }
                catch(Exception ex)
                {

                }
            }
            else
            {
                rawResponse = VOUtils.sendHTTPRequest(url, "POST", request.getData(), headerMap, false);
            }

            for(Map.Entry<String, String> entry : headerMap.entrySet())
            {
                String hKey = entry.getKey();
                String value = entry.getValue();

            }

            // Only a missing response or a code of zero or below counts as a failure here. For any
            // positive code the body is returned.
            if((null == rawResponse) || (rawResponse.responseCode <= 0))
            {
                throw new IOException("Exception 32000");
            }

            return rawResponse.data;
        }

        protected byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request)
                throws IOException
        {
            // The signed request is appended to the default URL as a query parameter after "&".
            // The POST then carries no body and no headers.
            String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData(), Charset.defaultCharset());

            VOUtils.RequestResponse  rawResponse = VOUtils.sendHTTPRequest(url, "POST", null, null, false);
            if(null == rawResponse)
            {
                throw new IOException("VOMediaDrmCallback::executeProvisionRequest, request failed");
            }

            return rawResponse.data;
        }
    }

    /**
     * Hook for subclasses that need a different DrmCallback. It is called once, from the
     * constructor.
     */
    protected DrmCallback createCallback()
    {
        return new DrmCallback(licenseUrl);
    }

    /**
     * Does nothing while a provisioning request is outstanding, or before open() has created the
     * handlers. The request goes to the worker as message 0.
     */
    private void requestProvisioning()
    {
        if(provisioning)
        {
            return;
        }

        if ((null == requestHandler) || (null == mediaDrm))
        {
            return;
        }

        try
        {
            provisioning = true;

            MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
            requestHandler.obtainMessage(0, request).sendToTarget();
        }
        catch (Exception e)
        {
            // A failure to build the request is reported as a general-failure session error.
            VOException exception = new VOException(VOStatusCode.ERROR_GENERAL_FAILURE,"provisioning request failed");

            onSessionError(exception);
        }
    }

    /**
     * Records the mode and session for a possible retry, reports 3, and queues the key request as
     * message 1. A NotProvisionedException from getKeyRequest starts provisioning through
     * handleError.
     */
    protected void requestKeys(byte[] requestSessionId, int requestMode)
    {
        try
        {
            keyRequestMode = requestMode;
            pendingSessionId = requestSessionId;

            notifyListener(3);

            MediaDrm.KeyRequest request = mediaDrm.getKeyRequest(sessionId, this.initData, mimeType, requestMode, null);

            requestHandler.obtainMessage(1, request).sendToTarget();
        }
        catch (Exception e)
        {
            handleError(e);
        }
    }

    /**
     * Read by dispatchMode and by the MediaDrm event listener, so it takes effect for sessions
     * opened after it is set.
     */
    public void setMode(SessionMode mode)
    {
        this.mode = mode;
    }

    public boolean shouldRenewKeys()
    {
        return false;
    }

    /**
     * Removes the keys from the current session and deletes the stored entry for the current
     * initData.
     */
    protected void removeLicense()
    {
        if(null != mediaDrm)
        {
            mediaDrm.removeKeys(sessionId);
        }

        storeOfflineKeys(null);
    }

    /**
     * Does nothing in state 1. Under the shared lock it returns to state 1, clears the retry and
     * provisioning flags, drops queued messages, stops the worker, closes the session and releases
     * MediaDrm. After this mediaDrm is null.
     */
    protected void releaseDrm()
    {
        if (1 == state)
        {
            return;
        }

        try
        {
            drmLock.lock();

            state = 1;
            provisioning = false;
            keyRequestRetry = false;

            if(null != responseHandler)
            {
                // Queued messages are removed before the handlers are dropped, so no stale
                // provisioning or key result is processed after release.
                responseHandler.removeCallbacksAndMessages(null);
                responseHandler = null;
            }
            if (null != requestHandler)
            {
                requestHandler.removeCallbacksAndMessages(null);
                requestHandler = null;
            }

            if (null != workerThread)
            {
                workerThread.quit();
                workerThread = null;
            }

            if(null != mediaDrm)
            {
                if(null != sessionId)
                {
                    try
                    {
                        mediaDrm.closeSession(sessionId);
                    }
                    catch (Exception e)
                    {
                        // A MediaDrm reset is ignored from API level 23.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        {
                            throw e;
                        }

                        if (!(e instanceof MediaDrmResetException))
                        {
                            throw e;
                        }
                    }
                    sessionId = null;

                    // The counter never goes below zero, even if open and close counts drift.
                    if(openSessionCount > 0)
                    {
                        openSessionCount--;
                    }
                }

                mediaDrm.release();
                mediaDrm = null;
            }
            // The cached crypto belonged to the closed session, so getMediaCrypto builds a new one
            // next time.
            mediaCrypto = null;

            restoreState = 0;
        }
        finally
        {
            drmLock.unlock();
        }
    }

    /**
     * The three no-op hooks are posted on the main thread for key success, key errors and restored
     * keys. Subclass instances assigned to eventListener can override them.
     */
    protected class DrmEventListener implements MediaDrm.OnEventListener
    {
        public void onKeyResponse()
        {}
        public void onKeyError(Exception e)
        {}
        public void onPlaybackReady()
        {}

        @Override
        public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data)
        {
            // Events are handled only after a session is open (state 3 or 4) and before release,
            // and only in playback or query mode.
            if((state != 3) && (state != 4))
            {
                return;
            }

            if(released)
            {
                return;
            }

            switch (mode)
            {
                case MODE_PLAYBACK:
                case MODE_QUERY:
                    switch (event)
                    {
                        case MediaDrm.EVENT_PROVISION_REQUIRED:
                            // State is moved back to 3 so that handleProvisionResponse calls
                            // dispatchMode rather than reopening the session.
                            state = 3;  // Indicate DRM 'opened' state
                            requestProvisioning();
                            break;
                        case MediaDrm.EVENT_KEY_REQUIRED:
                        case MediaDrm.EVENT_KEY_EXPIRED:
                            // Clearing the stored id and setting restoreState to 1 makes the next
                            // dispatch or open request new offline keys instead of restoring.
                            offlineKeySetId = null;      // Set to null to take offline key request path.
                            restoreState = 1;
                            break;
                    }
                    break;
            }
        }
    }

    public boolean isRightsAvailable()
    {
        return rightsAvailable;
    }

    /**
     * Runs right after a session opens, or after provisioning when a session already exists, and
     * chooses key work by mode. When a restore fails in playback or query mode, nothing more
     * happens here, and open() reopens the session because restoreState is 1.
     */
    private void dispatchMode()
    {
        switch(mode)
        {
            case MODE_PLAYBACK:
            case MODE_QUERY:
                if (VOMediaDrmAgent.EDrmLicenseAcquisitionType.TEMPORARY == acquisitionType)
                {
                    // Request streaming keys for temporary sessions.
                    requestKeys(sessionId, MediaDrm.KEY_TYPE_STREAMING);
                }
                else if (null == offlineKeySetId)
                {
                    // Request offline keys for persistent sessions.
                    requestKeys(sessionId, MediaDrm.KEY_TYPE_OFFLINE);
                }
                else if (restoreKeys())
                {
                    if (released)
                    {
                        return;
                    }

                    state = 4;  // We successfully restored keys
                    notifyListener(1);

                    if ((null != mainHandler) && (null != eventListener))
                    {
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                eventListener.onPlaybackReady();
                            }
                        });
                    }
                }
                break;
            // Download requests offline keys when none are stored, and also requests them again
            // after a successful restore. A failed restore requests nothing.
            case MODE_DOWNLOAD:
                if (null == offlineKeySetId)
                {
                    requestKeys(sessionId, MediaDrm.KEY_TYPE_OFFLINE);
                }
                else if (restoreKeys())
                {
                    requestKeys(sessionId, MediaDrm.KEY_TYPE_OFFLINE);
                }
                break;
            // The stored entry is deleted, and 1 and onPlaybackReady are reported, whether or not
            // the restore succeeded.
            case MODE_RELEASE:
                if (restoreKeys() && !released)
                {
                    state = 4;
                    if (null != mediaDrm)
                    {
                        mediaDrm.removeKeys(sessionId);
                    }
                }

                storeOfflineKeys(null);

                notifyListener(1);

                if ((null != mainHandler) && (null != eventListener))
                {
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            eventListener.onPlaybackReady();
                        }
                    });
                }
                break;
            // Reads the rights of a stored license. Without a stored id, or when the restore
            // fails, it reports 2 with rightsAvailable false. Otherwise it queries the key status,
            // waits for the key-status callback, and fills rightsInfo from the query map.
            case MODE_INFO:
                resetRightsInfo();

                if(null == offlineKeySetId)
                {
                    rightsAvailable = false;
                    notifyListener(2);
                    return;
                }

                try
                {
                    if (!restoreKeys())
                    {
                        if (!released)
                        {
                            waitingForKeyStatus = false;
                            rightsAvailable = false;
                            notifyListener(2);
                        }
                        return;
                    }

                    if (released)
                    {
                        return;
                    }

                    HashMap<String, String> keyStatusMap = mediaDrm.queryKeyStatus(sessionId);

                    // Wait for the key status change callback.
                    int nbCycle = 0;
                    long waitStartTs = System.currentTimeMillis();
                    // With a requestTimeout of 0, the wait lasts at most 6000 ms, which is about
                    // 60 sleeps of 100 ms.
                    long maxWait = (requestTimeout > 0) ? requestTimeout : 6000; //6s
                    // Polls every 100 ms after the first pass until KeyStatusListener clears the
                    // flag or the manager is released, for at most requestTimeout ms when it is
                    // positive, else 6 s.
                    while (waitingForKeyStatus && !released
                            && (System.currentTimeMillis() - waitStartTs < maxWait))
                    {
                        if (++nbCycle > 1)
                        {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException ex)
                            {
                            }
                            int cycleMod = nbCycle % 10;
                        }
                    }

                    VOCommonDrmAgent.VODrmRightsInfo.ELicenseType eType
                            = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.STREAMING;
                    // The type is UNKNOWN unless the value contains "Streaming" or "Offline", and
                    // it is checked in that order.
                    String sType = keyStatusMap.get("LicenseType");
                    eType = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.UNKNOWN;
                    if (null != sType)
                    {
                        if (sType.contains("Streaming"))
                        {
                            eType = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.STREAMING;
                        }
                        else if (sType.contains("Offline"))
                        {
                            eType = VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.OFFLINE;
                        }
                    }

                    // A missing or non-numeric duration keeps -1, because Long.valueOf(null) also
                    // throws NumberFormatException.
                    long licenseDuration = -1, playbackDuration = -1;
                    try
                    {
                        licenseDuration = Long.valueOf(keyStatusMap.get("LicenseDurationRemaining"));
                    }
                    catch (NumberFormatException nex)
                    {
                    }
                    try
                    {
                        playbackDuration = Long.valueOf(keyStatusMap.get("PlaybackDurationRemaining"));
                    }
                    catch (NumberFormatException nex)
                    {
                    }
                    // Boolean.valueOf gives false for a missing key and true only for "true", in
                    // any case.
                    boolean playAllowed = Boolean.valueOf(keyStatusMap.get("PlayAllowed"));
                    boolean persistAllowed = Boolean.valueOf(keyStatusMap.get("PersistAllowed"));
                    String renewalServerUrl = keyStatusMap.get("RenewalServerUrl");
                    boolean renewAllowed = Boolean.valueOf(keyStatusMap.get("RenewAllowed"));

                    rightsInfo.setLicenseType(eType);
                    rightsInfo.setLicenseDuration(licenseDuration);
                    rightsInfo.setPlayAllowed(playAllowed);
                    rightsInfo.setPlaybackDuration(playbackDuration);
                    rightsInfo.setPersistAllowed(persistAllowed);
                    rightsInfo.setRenewalServerUrl(renewalServerUrl);
                    rightsInfo.setRenewAllowed(renewAllowed);
                    rightsAvailable = true;

                    state = 4;  // We successfully restored lic./keys...
                    notifyListener(1);

                    if ((null != mainHandler) && (null != eventListener))
                    {
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                eventListener.onPlaybackReady();
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    waitingForKeyStatus = false;
                    onSessionError(e);
                }
                break;
        }
    }

    public void onReady()
    {
    }

    /**
     * True keeps restored keys in playback and query and sets restoreState to 2 after new keys.
     * False discards restored keys and sets restoreState to 1.
     */
    protected abstract boolean isPersistenceSupported();

    /**
     * Built lazily for the current session. A failure returns null and is tried again on the next
     * call. The instance stays cached until releaseDrm clears it.
     */
    protected MediaCrypto getMediaCrypto()
    {
        if (null == mediaCrypto)
        {
            try
            {
                mediaCrypto = new MediaCrypto(drmUuid, sessionId);
            }
            catch (Exception e)
            {
            }
        }
        return mediaCrypto;
    }

    /**
     * Returns the same instance every time. MODE_INFO fills it, resetRightsInfo clears it, and
     * KeyStatusListener adds key statuses to it.
     */
    public RightsInfoImpl getRightsInfo()
    {
        return rightsInfo;
    }

    /**
     * Before a session exists, this returns the requested code. From API 28 it asks the session
     * directly. Older levels parse the securityLevel property, so "L1" gives 5. Any failure keeps
     * the requested code.
     */
    protected int getSecurityLevel()
    {
        // Report the desired security level until the CDM has been opened.
        int result = securityLevelCode;

        if ((null != sessionId) && (null != mediaDrm))
        {
            try
            {
                String propString = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    result = mediaDrm.getSecurityLevel(sessionId); // Only exist since API level 28/P
                }
                else
                {
                    propString = mediaDrm.getPropertyString("securityLevel");
                    result = parseSecurityLevel(propString);
                }
            }
            catch (Exception e)
            {
            }

        }

        return result;
    }

    protected void notifyListener(int whatEvent)
    {
        if(released)
        {
            return;
        }

        if (null != listener)
        {
            listener.onDrmEvent(whatEvent);
        }
    }

    /**
     * Runs on the worker thread. The provisioning flag is cleared first, so a new request can be
     * made even when this response is ignored for being released or in the wrong state.
     */
    private void handleProvisionResponse(Object response)
    {
        provisioning = false;

        if((state != 2) && (state != 3) && (state != 4))
        {
            return;
        }

        if(released)
        {
            return;
        }

        // Check for provisioning completion.
        if (response == null)
        {
            // With a level requested, a null response is an error. With no preference, the code
            // falls back to L3 (code 1) and opens the session if it is not open yet, without
            // provisioning again.
            if(securityLevelCode != 0)
            {
                IllegalArgumentException e = new IllegalArgumentException("provision response must not "
                        + "be null");

                onSessionError(e);
            }
            else
            {
                // Provisioning failed, L3 fallback mode...
                securityLevelCode = 1;

                if(state == 2)
                {
                    openSessionWithRetry(false);
                }
            }
            return;
        }
        else if (response instanceof Exception)
        {
            onSessionError((Exception) response);
            return;
        }

        try
        {
            mediaDrm.provideProvisionResponse((byte[]) response);

            // In state 2 no session was opened, so opening is retried, and a second
            // NotProvisionedException is reported as an error. Otherwise the session exists and
            // its key work is repeated.
            if(state == 2)
            {
                openSessionWithRetry(false);
            }
            else
            {
                dispatchMode();
            }
        }
        catch(DeniedByServerException e)
        {
            onSessionError(e);
        }
    }

    /**
     * Runs on the worker thread. The first null response retries the request once. A second null
     * response becomes an IOException, and exception responses go to handleError. On success the
     * keys are provided to the session and the key set id is stored for PERSISTENT acquisition.
     */
    private void handleKeyResponse(Object response)
    {
        if((state != 3) && (state != 4))
        {
            return;
        }

        if(released)
        {
            return;
        }

        Exception e = null;

        if ((null == response) && (!keyRequestRetry))
        {
            retryKeyRequest();
            return;
        }
        else if ((null == response) && (true == keyRequestRetry))
        {
            e = new IOException("executeKeyRequest, request failed");
        }
        else if (response instanceof Exception)
        {
            e = (Exception) response;
        }

        if (null != e)
        {
            handleError(e);

            return;
        }

        // Provide the key response to the CDM to complete the key request.
        try
        {
            byte[] keySetId = mediaDrm.provideKeyResponse(sessionId, (byte[]) response);
            if (acquisitionType == VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT)
            {
                // An empty or null key set id, as for streaming keys, removes the stored entry
                // instead of saving it.
                storeOfflineKeys(keySetId);
            }

            // Reports 4 when keys arrive and then 1 once the state is updated.
            notifyListener(4);

            state = 4;  // Keys received
            if(isPersistenceSupported())
            {
                restoreState = 2;
            }
            else
            {
                restoreState = 1;
            }

            notifyListener(1);

            if ((null != mainHandler) && (null != eventListener))
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        eventListener.onKeyResponse();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            handleError(ex);
        }
    }

    /**
     * The saved mode and session from the last requestKeys call are reused, and the flag makes any
     * further failure final.
     */
    private void retryKeyRequest()
    {
        keyRequestRetry = true;

        requestKeys(pendingSessionId, keyRequestMode);
    }

    /**
     * Puts rightsInfo back to its empty defaults and marks rights unavailable until MODE_INFO
     * fills them again.
     */
    private void resetRightsInfo()
    {
        rightsInfo.setLicenseType(VOCommonDrmAgent.VODrmRightsInfo.ELicenseType.UNKNOWN);
        rightsInfo.setLicenseDuration(0L);
        rightsInfo.setPlayAllowed(false);
        rightsInfo.setPlaybackDuration(0L);
        rightsInfo.setPersistAllowed(false);
        rightsInfo.setRenewalServerUrl("");
        rightsInfo.setRenewAllowed(false);
        rightsAvailable = false;
    }

    /**
     * Reads two hex digits per byte, high digit first, so "0aFF" gives {0x0A, (byte)0xFF}. A
     * string of odd length throws StringIndexOutOfBoundsException on its last character.
     */
    public static byte[] hexToBytes(String sHex)
    {
        int len = sHex.length();
        byte[] result = new byte[len / 2];
        for(int i = 0; i < len; i += 2)
        {
            result[i / 2] = (byte) ((Character.digit(sHex.charAt(i), 16) << 4)
                    + Character.digit(sHex.charAt(i + 1), 16));
        }

        return result;
    }

    /**
     * Stores the key set id for the current init data, or removes it when empty, and writes the license store.
     */
    protected void storeOfflineKeys(byte[] keySetId)
    {
        try
        {
            if((null != keySetId) && (keySetId.length > 0))
            {
                licenseStore.put(VOUtils.bytesToHex(initData), VOUtils.bytesToHex(keySetId));
            }
            else
            {
                licenseStore.remove(VOUtils.bytesToHex(initData));
            }

            // The whole store is rewritten to the same file name in the files directory that
            // loadLicenseStore reads. If writing fails, the change stays only in memory.
            File licenseFile = new File(context.getFilesDir(), licenseStoreName);
            FileWriter out = new FileWriter(licenseFile);
            out.write(licenseStore.toString());
            out.close();
        }
        catch(IOException | org.json.JSONException ex)
        {
            // Something may have been removed from the store, but there nothing we can do about it
            // at this stage.
        }
    }

    /**
     * Waits one second and then releases, unless the manager is already back in state 1. During
     * the pause, handlers and loops that check released return early.
     */
    private class ReleaseThread extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException ie)
            {
            }

            if (1 != state)
            {
                releaseDrm();
            }
        }
    }

    /**
     * Restores the stored offline keys into the current session and returns true if they remain
     * usable. On failure, or when persistence is unsupported in playback or query mode, it deletes
     * the stored entry, clears the id, sets restoreState to 1 and returns false.
     */
    protected boolean restoreKeys()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Only from API 23 is a KeyStatusListener registered to clear this flag. On older
            // levels waiting would always time out.
            waitingForKeyStatus = true;
        }
        else
        {
            waitingForKeyStatus = false;
        }

        try
        {
            mediaDrm.restoreKeys(sessionId, offlineKeySetId);
            if (!isPersistenceSupported())
            {
                if ((SessionMode.MODE_PLAYBACK == mode) || (SessionMode.MODE_QUERY == mode))
                {
                    restoreState = 1;
                    storeOfflineKeys(null);   // Reset the license from the store
                    offlineKeySetId = null;
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            // If the restore operation failed then the PSSH or KeySetID for the current content is
            // missing or the local license storage has been cleared.
            storeOfflineKeys(null);   // Reset keySetID in store
            offlineKeySetId = null;
            restoreState = 1;

            return false;
        }

        return true;
    }

    /**
     * Drops references so that callbacks arriving during collection find nothing to use.
     */
    @Override
    protected void finalize()
    {
        eventListener = null;
        mediaDrm = null;
        responseHandler = null;
        mainHandler = null;
        callback = null;
    }

    /**
     * Marks the manager released at once, so notifications stop, and releases it on a
     * ReleaseThread unless it is already in state 1.
     */
    protected void stop()
    {
        released = true;

        if (1 != state)
        {
            (new ReleaseThread()).start();
        }
    }

    // Below API level 21, keeps only the data part of a PSSH box as init data.
    protected void extractPsshData(byte[] psshData)
    {
        // initData is cleared first, so any check that fails below leaves no init data.
        if(VOUtils.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            initData = null;

            // The first four bytes are the box size in big-endian order and must equal the array
            // length.
            int psshBoxContentLength = ((psshData[0] & 0xFF) << 24)
                    | ((psshData[1] & 0xFF) << 16)
                    | ((psshData[2] & 0xFF) << 8)
                    | (psshData[3] & 0xFF);

            if(psshData.length != psshBoxContentLength)
            {
                return;
            }

            // Verify that this is a PSSH box.
            if((psshData[4] != (byte)'p') ||
                    (psshData[5] != (byte)'s') ||
                    (psshData[6] != (byte)'s') ||
                    (psshData[7] != (byte)'h'))
            {
                return;
            }

            // Bytes 8 to 11 are read as one big-endian word, and parsing stops when that word is
            // greater than 1.
            int version = ((psshData[8] & 0xFF) << 24)
                    | ((psshData[9] & 0xFF) << 16)
                    | ((psshData[10] & 0xFF) << 8)
                    | (psshData[11] & 0xFF);

            if(version > 1)
            {
                // Do not attempt to parse from versions other than 0 and 1
                return;
            }

            byte[] extractedData = null;

            // Skip box size, type, version/flags and system id.
            int startIndex = 28;

            // Skip key ids if present (Version 1 boxes only).
            if(version > 0)
            {
                // For a version 1 box, a key id count follows the system id, and each key id takes
                // 16 bytes. For example, two key ids move the start to 28 + 4 + 32 = 64.
                int keyIdCount = ((psshData[28] & 0xFF) << 24)
                        | ((psshData[29] & 0xFF) << 16)
                        | ((psshData[30] & 0xFF) << 8)
                        | (psshData[31] & 0xFF);
                startIndex += + 4 + (keyIdCount * 16);
            }

            // Skip the data size field.
            byte w0 = psshData[startIndex];
            startIndex += 1;
            byte w1 = psshData[startIndex];
            startIndex += 1;
            byte w2 = psshData[startIndex];
            startIndex += 1;
            byte w3 = psshData[startIndex];
            startIndex += 1;
            int psshDataLength = ((w0 & 0xFF) << 24)
                    | ((w1 & 0xFF) << 16)
                    | ((w2 & 0xFF) << 8)
                    | (w3 & 0xFF);

            // Copies from after the data size field up to the end of the array. For a version 0
            // box with 8 data bytes, 36 bytes in total, this copies bytes 32 to 35.
            extractedData = Arrays.copyOfRange(psshData, startIndex, psshData.length);

            initData = extractedData;
        }
    }

    /**
     * Builds a pssh box.
     *
     * @param uuid The UUID of the protection system.
     * @param keyIds The key identifiers included in the box. May be null or contain zero key identifiers to include
     *     no key identifiers in the box.
     * @param data The box data (typically a single PSS initialization data block for the protection system). May be
     *     empty.
     * @return The built pssh box.
     */
    protected static byte[] buildPsshBox(UUID uuid, UUID[] keyIds, byte[] data)
    {
        // The size covers the version/flags word, the 16-byte system id and a 4-byte data size,
        // plus the key id count and ids when keyIds is not null. For example, no key ids and 10
        // data bytes give 34 + 8 = 42 bytes.
        boolean hasKeyIds = keyIds != null;
        int dataSize = 0;
        if(null != data)
        {
            dataSize = data.length;
        }
        int innerBoxSize = 4 + 16 + 4 + dataSize;
        if (hasKeyIds)
        {
            innerBoxSize += 4 + 16 * keyIds.length;
        }
        ByteBuffer psshBox = ByteBuffer.allocate(8 + innerBoxSize);
        psshBox.putInt(8 + innerBoxSize);
        psshBox.putInt(fourCcToInt("pssh"));

        // 16777216 is 1 << 24, which puts version 1 in the top byte of the version/flags word when
        // key ids are present. Otherwise the word is version 0.
        psshBox.putInt(hasKeyIds ? 16777216 : 0);

        psshBox.putLong(uuid.getMostSignificantBits());
        psshBox.putLong(uuid.getLeastSignificantBits());
        if (hasKeyIds)
        {
            psshBox.putInt(keyIds.length);
            for (UUID keyId : keyIds)
            {
                psshBox.putLong(keyId.getMostSignificantBits());
                psshBox.putLong(keyId.getLeastSignificantBits());
            }
        }
        // With null or empty data, no size is written, but the four reserved bytes stay zero and
        // read as a data size of 0.
        if (dataSize != 0)
        {
            psshBox.putInt(data.length);
            psshBox.put(data);
        }
        return psshBox.array();
    }

    /**
     * Converts a four character string to an integer using ASCII values of the characters as
     * indices within the integer.
     */
    protected static int fourCcToInt(String fourCc)
    {
        // Shifts each character code into the low byte, so "pssh" gives 0x70737368. A string
        // longer than four characters keeps only its last four.
        int result = 0;
        for (int i = 0; i < fourCc.length(); i++)
        {
            result <<= 8;
            result |= fourCc.charAt(i);
        }
        return result;
    }

    /**
     * Maps level codes back to names: 5 or more gives "L1", 1 gives "L3", and any other value
     * gives "N/A".
     */
    static String securityLevelName(int levelCode)
    {
        String levelName = null;

        if(levelCode >= 5)
        {
            levelName = "L1";
        }
        else if(levelCode == 1)
        {
            levelName = "L3";
        }
        else
        {
            levelName = "N/A";
        }
        return levelName;
    }

    private class ExpirationListener implements MediaDrm.OnExpirationUpdateListener
    {
        @Override
        public void onExpirationUpdate(MediaDrm md, byte[] sessId, long expirationTime)
        {
            // expirationTime is in epoch milliseconds. An expiry 90000 ms ahead gives 90 seconds,
            // a time in the past gives a negative value, and zero or below gives 0.
            if(expirationTime > 0)
            {
                expirationSeconds = (expirationTime - System.currentTimeMillis()) / 1000;
            }
            else
            {
                expirationSeconds = 0;
            }
        }
    }

    /**
     * Records each key's status in the rightsInfo key map, keyed by the hex key id. An expired or
     * internally failed key sets restoreState to 1, the flag that open() checks to reacquire keys.
     */
    private class KeyStatusListener implements MediaDrm.OnKeyStatusChangeListener
    {
        @Override
        public void onKeyStatusChange(MediaDrm md, byte[] sessId, List<MediaDrm.KeyStatus> keyInformations, boolean hasNewUsableKey)
        {
            String statusString;
            statusString = null;

            if(null != rightsInfo)
            {
                HashMap<String, String> kMap = rightsInfo.getKeyStatus();

                for(MediaDrm.KeyStatus kstatus : keyInformations)
                {
                    byte[] kId = kstatus.getKeyId();
                    switch(kstatus.getStatusCode())
                    {
                        case MediaDrm.KeyStatus.STATUS_EXPIRED:
                            statusString = "EXPIRED";
                            restoreState = 1;
                            break;
                        case MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR:
                            statusString = "INTERNAL_ERROR";
                            restoreState = 1;
                            break;
                        case MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED:
                            statusString = "OUTPUT_NOT_ALLOWED";
                            break;
                        case MediaDrm.KeyStatus.STATUS_PENDING:
                            statusString = "PENDING";
                            break;
                        case MediaDrm.KeyStatus.STATUS_USABLE:
                            statusString = "USABLE";
                            break;
                        default:
                            statusString = "unknown : " + kstatus.getStatusCode();
                            break;
                    }

                    if(null != kMap)
                    {
                        kMap.put(VOUtils.bytesToHex(kId), statusString);
                    }
                }
            }

            // Always cleared, even for an empty status list or a null rightsInfo, which ends the
            // MODE_INFO wait loop.
            waitingForKeyStatus = false;
        }
    }

}
