package com.telvanex.vodownloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvanex.common.VOLibraryLoader;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * TelvaNex Downloader.<br>
 * <p>
 *
 * GENERAL DESCRIPTION :<br>
 * VODownloader allows to save offline contents, with possibility to renew offline keys.<br>
 *
 * <b>VODownloader APIs must be called in the following order:</b><br>
 * <li>- VODownloader::setDataSource()</li>
 * <li>- VODownloader::setOnPreparedListener(), setOnInfoListener(), setOnErrorListener()</li>
 * <li>- VODownloader::asyncPrepare()</li>
 * <li>- VODownloader::start()</li><br>
 * <p>
 *
 * NOTE: when the content contains one or several audio tracks,
 * application can list them and choose them using both following methods in the next order:
 * <li>- getAudioTracks()</li>
 * <li>- setAudioTracks()</li><br>
 * <p>
 *
 * <STRONG>THREAD SAFETY:</STRONG>
 * <p>Methods of this class are not thread safe. Listeners are called back on the looper
 * of the thread which created the VODownloader instance, reachable with
 * <b>'Looper.myLooper()'</b>, or on <b>'Looper.getMainLooper()'</b> if that thread has no looper.<br>
 *
 */
public class VODownloader {

    /**
     * Unknown downloader error.<br>
     * Errors are forwarded to application through {@code VODownloader.OnErrorListener}
     * </p>
     * @see #DOWNLOADER_ERROR_NETWORK_BROKEN
     * @see #DOWNLOADER_ERROR_NOMORESPACE
     * @see #DOWNLOADER_ERROR_VERSION_UNSUPPORTED
     * @see #DOWNLOADER_ERROR_LIVE_UNSUPPORTED
     * @see #DOWNLOADER_ERROR_BAD_URL
     */
    public static final int DOWNLOADER_ERROR_UNKNOWN = 200;

    /**
     * Network broken error.
     * </p>
     * @see #DOWNLOADER_INFO_NETWORK_DOWN
     */
    public static final int DOWNLOADER_ERROR_NETWORK_BROKEN = 201;

    /**
     * No more space error. Media can no more be saved entirely.
     * </p>
     *
     */
    public static final int DOWNLOADER_ERROR_NOMORESPACE = 202;

    /**
     * Version unsupported error.
     * </p>
     *
     */
    public static final int DOWNLOADER_ERROR_VERSION_UNSUPPORTED = 203;

    /**
     * Live unsupported error. The content URL refers to a live content,
     * which cannot be downloaded.
     * </p>
     *
     */
    public static final int DOWNLOADER_ERROR_LIVE_UNSUPPORTED = 204;

    /**
     * Bad URL error.
     * </p>
     *
     */
    public static final int DOWNLOADER_ERROR_BAD_URL = 205;

    /**
     * The content's allow-cache flag is set to no.
     * </p>
     *
     * @see #ignoreAllowCacheFlag(boolean)
     */
    public static final int DOWNLOADER_ERROR_CACHEALLOWFLAG_NO = 206;


    public static final int DOWNLOADER_ERROR_OFFLINE_NOT_ALLOWED = 212;


    /**
     * Unknown downloader info.<br>
     * Infos are forwarded to application through {@code VODownloader.OnInfoListener}
     * </p>
     * @see VODownloader.OnInfoListener#onInfo(VODownloader, int, int)
     */
    public static final int DOWNLOADER_INFO_UNKNOWN = 100;

    /**
     * Network down.<br>
     * </p>
     * @see #DOWNLOADER_ERROR_NETWORK_BROKEN
     */
    public static final int DOWNLOADER_INFO_NETWORK_DOWN = 101;

    /**
     * Network back.<br>
     * </p>
     *
     */
    public static final int DOWNLOADER_INFO_NETWORK_BACK = 102;

    /**
     * Media download progress indicator.<br>
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_DOWNLOAD_PROGRESS = 103;

    /**
     * Media download complete indicator.<br>
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_DOWNLOAD_COMPLETED = 104;

    /**
     * Low space indicator.<br>
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_LOWSPACE = 105;

    /**
     * Download speed.<br>
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_DOWNLOAD_SPEED = 106;

    public static final int DOWNLOADER_INFO_OFFLINE_NOT_ALLOWED = 107;

    /**
     * Renew Offline Keys.<br>
     * This message is triggered when offline keys renewal starts.
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED = 108;

    /**
     * Offline Keys renewal completed successfully .<br>
     * This message is triggered after offline keys renewal completed successfully.
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED = 109;

    /**
     * Offline Keys renewal interrupted .<br>
     * This message is triggered when offline keys renewal failed.
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED = 110;

    /**
     * Fragment skipped while downloading.<br>
     * <p>
     * @see OnInfoListener
     */
    public static final int DOWNLOADER_INFO_FRAGMENT_SKIPPED = 111;


    /**
     * Context of current activity
     */
    private static Context appContext;

    /**
     * License native file path
     */
    private static String licensePath;

    /**
     * Files directory path
     */
    private String filesPath;

    /**
     * Media id
     */
    private String mediaId;

    /**
     * DownloadRootPath directory path
     */
    private String downloadRootPath;

    // Initializes the native library
    private static final native void RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY();

    // Whether the asset files were already extracted
    private static boolean assetsCopied = false;

    // event handler which forward native event
    private EventHandler handler;

    // Native session handle, set by the native layer; events are ignored while it is 0
    private long m329t7p639082847842 = 0L;

    // Listener reference. When all requested parameters is gathered, through this listener,
    // then VODownloader becomes Prepared
    private OnPreparedListener preparedListener;

    // Listener reference. If needed, informations like "downloader want your attention" is send
    // through this listener. If so, refer to event like 'DOWNLOADER_INFO_...'
    private OnInfoListener infoListener;

    // Listener reference. If needed, errors like "network down" is send through this listener.
    // If so, refer to event like 'DOWNLOADER_ERROR_...'
    private OnErrorListener errorListener;

    // Static counter about created VODownloader objects
    private static int instanceCount;

    /// Loading library status
    static private boolean libraryLoaded;

    static {
        // Loading vodownloader library
        libraryLoaded = VOLibraryLoader.loadLibraries();
        // Native initialisation runs only when the libraries loaded; otherwise every later native
        // call would fail.
        if (true == libraryLoaded) {
            // init C library
            RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY();
        }
    }

    /**
     * Initialize common attributes for use.
     * </p>
     *
     * @param mediaId Media Id.
     * @param context (optional) A pointer on context.
     * @throws
     */
    public VODownloader(Context context,
    		            String mediaId)
    {
        DrmAgent.EDrmType type = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
        verimatrixAgent = null;
        playreadyAgent = null;

        initialize(context, mediaId);
    }

    /**
     * Initialize common attributes for use.
     * </p>
     *
     * @param context A pointer of current activity.
     * @param mediaId Media Id.
     * @throws
     */
    private void initialize(final Context context,
            				String mediaId)
    {
        String name;

        // Create name based on instance
        name = new String("VODownloader#" + instanceCount++);

        // Initialize current activity handler, or the one used in main thread
        Looper looper;
        // Events are delivered on the creating thread's looper when it has one, otherwise on the
        // main looper. Only if neither exists is the handler left null, and then native events are
        // never forwarded.
        if ((looper = Looper.myLooper()) != null) {
            handler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            handler = new EventHandler(this, looper);
        } else {
            handler = null;
        }

        // Without a context, no files path, license, DRM or agent setup is done here. Later calls
        // check for null before using these values.
        if (context != null) {
            initFilesPath(context);
        }

        this.mediaId = mediaId;

        // Initialize native parameters
        QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(new WeakReference<VODownloader>(this), filesPath, this.mediaId);

        if (context != null) {
            copyLicenseFile(context);
            // appContext is static, so the context of the last instance built with a non-null
            // context is the one shared by all instances.
            appContext = context;
            loadLicense(context);
            initDrm();
            initAgent(appContext, licensePath);
        }
    }

    /**
     * Stores the application files directory path.
     * </p>
     *
     * @param context A pointer of current activity.
     */
    private void initFilesPath(final Context context) {
        /// Init files directory path with the application path
        File filesFile = context.getFilesDir();
        if (filesFile != null) {
            filesPath = filesFile.getAbsolutePath();
        }
    }

    /**
     * Initialize DRM information.
     * </p>
     *
     * @throws
     */
    private void initDrm()
    {
        RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY2();
    }

    /**
     * Copies the license file if needed and passes its path to the native layer.
     * </p>
     *
     * @param context A pointer of current activity.
     * @throws
     */
    private void loadLicense(final Context context)
    {
        copyLicenseFile(context);

        // Set path of the license file
        MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(licensePath);
    }

    /**
     * Initializes agent.
     * </p>
     *
     * @param context     A pointer of current activity.
     * @param licensePath Path to license file.
     * @throws
     */
    private void initAgent(final Context context, final String licensePath)
    {
        MzRGMjVDMDgzNzI1NDZFMzg4MDgzMDdFOEU5ODRFMjM(context, licensePath, DrmAgent.useAndroidXDependency());
    }

    /**
     * Copy license file from the application assets to the files directory.
     * </p>
     *
     * @param context A pointer on current activity.
     * @throws
     */
    private static void copyLicenseFile(final Context context)
    {
        if (context != null) {
            // The license is copied when no path is recorded yet or when the recorded file no
            // longer exists. Otherwise the existing copy is reused.
            if ((licensePath != null ? !new File(licensePath).exists() : true) ||
                    licensePath == null) {
                // Extract asset license file directly in files folder of the application
                final String LICENSE_FILE = "quickplayer.lic";

                AssetManager assetMgr = context.getAssets();
                try {
                    InputStream is = assetMgr.open(LICENSE_FILE);
                    String license_path = context.getFilesDir().getAbsolutePath() + "/" + LICENSE_FILE;
                    File outputFile = new File(license_path);
                    OutputStream output = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[1024];

                    // read() returns -1 at end of stream, so the loop stops on any count of 0 or
                    // less.
                    for (int count; (count = is.read(buffer)) > 0; ) { // WHILE (1024 Bytes)
                        output.write(buffer, 0, count);
                    }

                    output.close();
                    is.close();

                    // Update static license path for current instance
                    licensePath = license_path;
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Performs resources release.
     * </p>
     *
     * @throws
     */
    private void releaseResources()
    {
        // Remove all listener
        handler = null;
        // Clearing the listeners stops any callback after release, even if events are still
        // queued.
        preparedListener = null;
        errorListener = null;
        infoListener = null;

        M0I5MTU0MTJDQTQxNEQ0MUI0M0ZDOUNERDVGRUJGMEY();//When garbage collector deletes this instance , native resources have to be cleaned up
    }

    /**
     * Resolve local path based on Android asset manager.
     * </p>
     *
     * @param context A pointer of current activity.
     * @param dataSource The data source for downloader.
     * @return the resolved path, or null if the asset folder cannot be listed
     */
    private String resolveAssetPath(Context context, String dataSource) {
        String path = dataSource;
        final String ASSET_PATH = "/android_asset/";

        // Only paths inside the Android assets are resolved
        if ((dataSource != null) &&
                (dataSource.contains(ASSET_PATH)) &&
                (context != null)) {
            // Step1: Extract asset folder directly in files folder of the application
            File asset_dir = context.getFilesDir();
            String[] asset_files = null;

            // assetsCopied is static, so the asset copy runs at most once per process. Later calls
            // skip copying and return the tmpforqp folder as it already stands.
            if (assetsCopied == false) {
                String dataSource_dir = dataSource.replaceAll("file://" + ASSET_PATH, "");
                dataSource_dir = dataSource_dir.replaceAll(ASSET_PATH, "");

                AssetManager assetMgr;
                try {
                    assetMgr = context.getAssets();
                    {
                        String folderPath = dataSource_dir;

                        // The trailing slash is removed only for list(), giving "media". The
                        // open() call below still uses the value with the slash, so the source
                        // must end in "/" to form "media/dc=..."; an empty string lists the assets
                        // root.
                        if (folderPath.length() > 0) {
                            char lastCharacter = folderPath.charAt(folderPath.length() - 1);

                            if (lastCharacter == '/') {
                                folderPath = folderPath.substring(0, folderPath.length() - 1);
                            }
                        }

                        asset_files = assetMgr.list(folderPath);
                    }
                } catch (IOException e) {
                    // A listing failure returns null, and that null is passed on as the local
                    // path.
                    return null;
                }

                if (asset_files.length > 0) {
                    for (String file : asset_files) {
                        if (file != null) {
                            {
                                // Extract only the entries whose name starts with 'dc='
                                if (file.startsWith("dc=")) {
                                    try {
                                        // Step2: Init steam reader
                                        InputStream is = assetMgr.open(dataSource_dir + file);
                                        String filePath = asset_dir.getAbsolutePath() + "/tmpforqp/" + file;
                                        File outputFile = new File(filePath);
                                        File dirs = outputFile.getParentFile();
                                        // mkdir() creates only the last level, tmpforqp. This
                                        // works because its parent is the app files directory,
                                        // which already exists.
                                        dirs.mkdir();
                                        OutputStream output = new FileOutputStream(outputFile);
                                        byte[] buffer = new byte[1024];
                                        int length;

                                        //Step3: Copy stream into files folder
                                        while ((length = is.read(buffer)) > 0) { // WHILE (1024 Bytes)
                                            output.write(buffer, 0, length);
                                        }

                                        {
                                            //Step4: Close streams
                                            output.close();
                                            is.close();
                                        }
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                    }
                }

                // The flag is set even when no entry was copied or some copies failed, so no retry
                // happens in this process.
                assetsCopied = true;
            }

            // The folder path is returned, not a single file. Any source containing
            // "/android_asset/" resolves to <filesDir>/tmpforqp.
            path = asset_dir.getAbsolutePath() + "/tmpforqp";
        }

        return path;
    }

    /**
     * Gives unique identifier
     *
     * @param context A pointer on current activity.
     * @return String a string represents the unique identifier if detect it, else return null
     */
    public static String getUniqueIdentifier(final Context context) throws IllegalStateException, SecurityException
    {
        String uniqueIdentifier = null;

        try {
            // Any VOException is turned into a null return; other exceptions still propagate.
            uniqueIdentifier = VOPlayer.getUniqueIdentifier(context);
        } catch (VOException ex) {
        }

        return uniqueIdentifier;
    }

    /**
     * Called by the native layer to post an event to the handler thread.
     */
    private static void m2yugdva7tpoe4A1(Object downloaderRef, int what, int arg1, int arg2, Object obj) {
        // The native layer holds only a weak reference, so it never keeps this instance alive.
        // Once the instance has been collected, get() returns null and the event is discarded.
        VODownloader downloader = (VODownloader) ((WeakReference) downloaderRef).get();
        if (downloader == null) {
            return;
        }
        // The handler is read into a local because releaseResources() sets the field to null.
        // Without this check, a late native event would reach a null handler.
        Handler eventHandler = downloader.handler;
        if (eventHandler != null) {
            Message message = eventHandler.obtainMessage(what, arg1, arg2, obj);
            downloader.handler.sendMessage(message);
        }
    }

    private VerimatrixAgent verimatrixAgent;

    private PlayReadyAgent playreadyAgent;
    /**
     * Performs media is prepared from downloader point of view.<br>
     * It is needed to to trigger this method before Start(), to be sure that downloading
     * is ready to be done.
     * </p>
     *
     * @throws IllegalStateException if one of the listeners is not set
     */
    public void asyncPrepare()
    {
        // All three listeners must be set first, because the prepared, info and error events are
        // delivered only through them.
        if( preparedListener == null || infoListener == null || errorListener == null)
        {
            throw new IllegalStateException("listener had not set");
        }

        // With DRM agent V1, each PlayReady setting that is not null is forwarded before
        // preparing. With any other version, the native layer is told instead that V1 is not in
        // use.
        if (VOPlayer.DRMAgentVersion.VERSION_1 == VOPlayer.getDRMAgentVersion()){
            if (playreadyAgent != null) {
                if (playreadyAgent.getAgentKey() != null) {
                    setAgentKey(playreadyAgent.getAgentKey());
                }

                if (playreadyAgent.getServerUrl() != null) {
                    setServerUrl(playreadyAgent.getServerUrl());
                }

                if (playreadyAgent.getAgentSetting() != null) {
                    setAgentSetting(playreadyAgent.getAgentSetting());
                }

                // The local path goes through asset resolution, so an "/android_asset/" path is
                // replaced by the extracted tmpforqp folder.
                if (playreadyAgent.getLocalPath() != null) {
                    configureLocalPath(playreadyAgent.getLocalPath());
                }
            }
        } else {
            QTBFNDM2QUNDMDkwNDg2QkE3M0JEQzUxMEZGRTVDMzA(false);
        }

        // The Verimatrix values are forwarded only after getAgentVerimatrix() has been called,
        // since that is what sets the field.
        if (verimatrixAgent != null) {
            setAgentHeader(verimatrixAgent.getBootAddress());
            setAgentToken(verimatrixAgent.getCompanyName());
        }

        // The native prepare call comes last, so that it sees every agent setting pushed above.
        NkNCNTcxNTk0NjcyNDYwNDlEQkM4QzMxMzM2MDExODQ();
    }

    /**
     * Sets the JSON string stored in play ready agent
     * @param setting
     *
     */
    private void setAgentSetting(String setting)
    {
        OEQwN0I2RTkyQTNFNEU4QUI1OUU5RkMzQTgzRTYxQzQ(setting);
    }

    /**
     * Sets the key string stored in play ready agent
     * @param key
     *
     */
    private void setAgentKey(String key)
    {
        ODBBNzAxNDg2MTc0NDc0Nzk2QjQ3QzczRTBFQzZGMEU(key);
    }

    /**
     * Sets the server url stored in play ready agent
     * @param url
     *
     */
    private void setServerUrl(String url)
    {
        OTVGMkRCRTFFNTY1NDVBNTg3QzI1NjNCRTFFNDlGOTg(url);
    }

    /**
     * Sets the header string provided by the Verimatrix agent
     * @param header
     *
     */
    private void setAgentHeader(String header) throws IllegalStateException
    {
        QzU0NzBCRTZBMDVGNEU2RjlGRDA5MURDMTlGRTI2NTg(header);
    }

    /**
     * Sets the token string provided by the Verimatrix agent
     * @param token
     *
     */
    private void setAgentToken(String token) throws IllegalStateException
    {
        M0UwMjlFRUY3RjVDNDk1OTg2Q0ZDMkEwRjUyMzUwMDQ(token);
    }

    /*
        Local path ("dc=ES_ES")
    */
    private void configureLocalPath(String path)
    {
        String localPath = resolveAssetPath(appContext, path);

        MUFFNjE5NDdDNTU1NEEzMDgzOURDQzRDQ0Y3QTU1QjI(localPath);
    }

    ///////////////////////////////////////////////////////////////////
    // NATIVE METHODS
    ///////////////////////////////////////////////////////////////////

    // local server url
    private native String QUU4ODExRTI2MEQxNEZDQTg5NTI2Q0ZGNzY4MDY3ODU();

    // duration
    private native int NkRGRDcyRjI1Q0E2NDM0QTgxNTFCOTVBQTAzRDg0QTc();

    // downloaded duration
    private native int QTM2NjRBMkE3Rjg2NDhEQTgxMEQ0ODYyNTQ0RDEzRTU();

    // downloaded duration of a track
    private native int RjJGRDI2NkI0QjhGNEFEMDlDOEI1MTEzQkM3Q0JENEI(String trackId);

    // prepare
    private native void NkNCNTcxNTk0NjcyNDYwNDlEQkM4QzMxMzM2MDExODQ();

    // error listener set
    private native void ODM2OTY2NkI4M0VDNDBCRkFDQzQwQjJFMzc2RDRGMTA();

    // prepared listener set
    private native void RUUzM0NBNTY5QjMxNDRGNkJDNkRBNTgwOTFGQTAzRDA();

    // info listener set
    private native void MDk4MjY1MDYzQzU1NDBGNDgzQ0I1Q0MzNzM0MDEzNzI();

    // data source
    private native void RjQwRDgxNUMyMzVCNDM4Qzk0QTIxM0QwNkVDOEY3NkM(String dataSource);

    // audio tracks
    private native Object[] NTY4QkIzNzZEMTAxNEYzNjhCN0Y1MDkwMDExQ0EyQUY() throws IllegalStateException;

    // subtitle tracks
    private native Object[] MzE1RUQzQjZDRUNENDM0N0FBNzk2RURDQTNDQTdBNDA() throws IllegalStateException;

    // select audio tracks
    private native void MzIwRkIzNDYxNzAwNDM4OTg4QkNENzQyNzIyODYwNDk(String[] list) throws IllegalStateException;

    // select subtitle tracks
    private native void NDQ5MjFENkFBNkE2NEE4OEI1MDIyRDAwNUY4OTdCODA(String[] list) throws IllegalStateException;

    // local path
    private native void MUFFNjE5NDdDNTU1NEEzMDgzOURDQzRDQ0Y3QTU1QjI(String path);

    // local server url
    private native void Q0Q1Q0Y4MjZBMjg1NDgyMUE5MkMwMTZGNTcyRDk2Njg(String url);

    // download root path
    private native void MkQ2Njc4QjgwM0JDNDlCNkIxNENFNEE0MTYyODZDOUQ(String path);

    // current bitrate
    private native int MzY0MzY2M0U2RTExNEIwNUIyMTA0NTJDMjI3N0FCOUU();

    // identifier
    private static native String Q0ZGQkVGOUU4QjhDNERCQ0E0NUIyNDlEOTUwMTFGNDc();

    // agent initialization
    private native void MzRGMjVDMDgzNzI1NDZFMzg4MDgzMDdFOEU5ODRFMjM(final Context context, final String licensePath, boolean useAndroidXDependency) throws IllegalStateException;

    // http custom header
    private native void QzRDNzVENTA5MDdBNDY3Qjg2NjMyQUM4NUJEMEQxMEY(String line);

    // proxy
    private native void Mzc2MTcxQUQ3QUI1NEQ4Rjg0Q0IxRkRGMjAxNjg1QUE(String host, int port, int type, String username, String password);

    // cookie
    private native void NjRBRkU1RDc0RkRGNDg1NUEyRjkwQTdFNzNBQUNEM0I(String cookie);

    // CA certificate
    private native void N0NGN0REMjI0N0JCNDlDNEE3QTI4MTY2RTQ5ODNGREI(String certificatePath, int type);

    // client certificate
    private native void NzBFNzVGQzlENjE3NDY0RkE1NTlCRDVEODZGNDA0ODQ(String certificatePath, int certificateType, String pivatekeyPath, int pivatekeyType);

    // digest authentication
    private native void NjlBMDdDRUQ0QjQ1NEQ2NThCMjVBNjVDQjk1RUE1MkU(String username, String password);

    // start
    private native void OERENkEwOTEwNUI4NDNGRThEQjIyNkE3ODJDNkRFMjI() throws IllegalStateException, UnsupportedOperationException;

    // stop
    private native void MEJBRjFDNEFENjk4NEFDQkJDODdDMzNERTQyMzkxRDA();

    // reset
    private native void MDQ0RkZDM0FEREI4NDg2Rjk3NzIxQ0YzNkUwREIwQ0Q();

    // release
    private native void M0I5MTU0MTJDQTQxNEQ0MUI0M0ZDOUNERDVGRUJGMEY();

    // delete data
    private native void Q0QzRDRBMDVCNzBGNDU4Mzg2NEVBQjQ5RDQzOTE0RDg();

    // DRM initialization
    private native void RjFCMDk0NDhFNjI4NEY4MDhEMTI2MjM0Nzc4M0ZEQTY2();

    // number of qualities
    private native int QUVCQkMwQkRGOUZENEYwNTk0NjkzODQ5NTY3MzYyRkM();

    // resolution of a quality
    private native int[] QzlCNjI1QkFFOUQ4NEZGQzk1MTZDNTg3Q0FEQ0UwOEM(int index);

    // bitrate of a quality
    private native int RUQzNkZEQzUwMTA2NDhEODlGNzA5MEU5OTFDM0U3NTk(int index);

    // select quality
    private native void QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDA(int quality);

    // ignore allow-cache flag
    private native void MDEyNDI1RTREM0ExNDU1MDhBMUEzQjA5Qjk4MzMxM0E(boolean flag);

    // downloaded URLs
    private static native String[] JarSoAlignedMkQ1MjYzQjJCRkUzNDY2RUJEREJGMDcxQTU1QzUzQjE081303(String root);

    // select quality by index
    private native void QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDAByIndex(int index);

    // holders lookup
    private static native EmptyHolder[] Q0NFNDQ4ODIxQkI3NEMzNEJDQ0UzODU1NTkwRkFFNTc(String path, String dataSource);

    // license path
    private native void MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(String licensepath) throws IllegalStateException;

    // agent token
    private native void M0UwMjlFRUY3RjVDNDk1OTg2Q0ZDMkEwRjUyMzUwMDQ(String token) throws IllegalStateException;

    // server url
    private native void OTVGMkRCRTFFNTY1NDVBNTg3QzI1NjNCRTFFNDlGOTg(String url);

    // agent setting
    private native void OEQwN0I2RTkyQTNFNEU4QUI1OUU5RkMzQTgzRTYxQzQ(String setting);

    // agent key
    private native void ODBBNzAxNDg2MTc0NDc0Nzk2QjQ3QzczRTBFQzZGMEU(String key);

    // agent header
    private native void QzU0NzBCRTZBMDVGNEU2RjlGRDA5MURDMTlGRTI2NTg(String header) throws IllegalStateException;

    // native initialization
    private final native void QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(Object mediaObjectWeakRef, String path, String digit)
            throws IllegalStateException;


    // files path
    private native void NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(String path) throws IllegalStateException;

    // renew offline keys
    private native void RDU4NTM0NjQ0RkQxNDNGM0JEREZDMDQ1QUE3MjgzMTU();

    // AES offline keys expiration time
    private native void QjRGNjcxMTA3ODJFNEQ4QkE2OTVGNTU2NzQxNDJBNDM(int durationInSeconds) throws
            IllegalArgumentException, IllegalStateException;

    // offline keys expiration
    private native int MjNDOTY0ODk3MkVDNENDQjgzOTEwRjNBNEQzNzJFMUU();

    // update keys expiration
    private native void NjdEQTlCNkQ1MTBDNDZFNjk1MkY3QThGNzQzODlGNTU(int newTime);

    // DRM agent V1 enabled
    private native void QTBFNDM2QUNDMDkwNDg2QkE3M0JEQzUxMEZGRTVDMzA(boolean enabled) throws IllegalStateException;
    ///////////////////////////////////////////////////////////////////
    // JAVA APIs
    ///////////////////////////////////////////////////////////////////

    /**
     * Get VOViaccessAgent instance.<br>
     *
     * @return always null
     */
    public VOViaccessAgent getAgentVOdrm() {
        return null;
    }

    /**
     * Get VOWidevineAgent instance.<br>
     *
     * @return always null
     */
    public VOWidevineAgent getAgentWidevine() {
        return null;
    }

    /**
     * Get VOPlayreadyAgent instance.<br>
     * Please check returned object is null or not before using it.<br>
     * <p></p><br>
     *
     * @return VOPlayreadyAgent, or null when DRM agent V1 is not used
     * @throws
     */
    public VOPlayreadyAgent getAgentPlayready() {
        /*UDRM Agent only used when drm agent V1 activated*/
        if (VOPlayer.DRMAgentVersion.VERSION_1 == VOPlayer.getDRMAgentVersion()){

            // The PlayReady agent is created lazily, once per instance, from the shared
            // appContext, and only when DRM agent V1 is active.
            if (playreadyAgent == null)
                playreadyAgent = new PlayReadyAgent(appContext, null);

            return playreadyAgent;
        }
        else{
            return null;
        }
    }

    /**
     * Get VOVerimatrixAgent instance.<br>
     * <p></p><br>
     *
     * @return VOVerimatrixAgent
     * @throws
     */
    public VOVerimatrixAgent getAgentVerimatrix() {
        // Every call replaces the field, so asyncPrepare() uses the instance returned by the most
        // recent call.
        verimatrixAgent = VerimatrixAgent.getInstance(appContext);

        DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
        return verimatrixAgent;
    }

    /**
     * Set whether the allow-cache flag of the content is ignored.
     * </p>
     * <p>
     * Arguments:
     *
     * @param flag (boolean) : the desired status for flag.
     *             </p>
     *             If true, we skip flag checking.
     */
    public void ignoreAllowCacheFlag(boolean flag) {
        MDEyNDI1RTREM0ExNDU1MDhBMUEzQjA5Qjk4MzMxM0E(flag);
    }

    /**
     * Does nothing: resources are prepared then initialized within constructor.
     * <p></p><br>
     *
     * @throws
     */
    @Deprecated
    public void init() {
    }

    /**
     * Forcing setting download point
     * </p>
     *
     * @param path (String) : download root path.
     *             </p>
     * @throws IllegalArgumentException if the path is null or not accessible
     */
    public void setDownloadRootPath(String path) throws VOException {
        if (path == null) {
            throw new IllegalArgumentException("uri == null");
        }

        // Any failure inside this block, including a path that is not writable, reaches the caller
        // as an IllegalArgumentException, not as a VOException.
        try {
            File p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }
            // The path is recorded and passed to the native layer only when it is writable after
            // the optional mkdirs().
            if (p.canWrite()) {
                downloadRootPath = path;
            } else {
                throw new VOException(VOStatusCode.ERROR_FILE_ACCESS, "Path uri is not accessible");
            }

            MkQ2Njc4QjgwM0JDNDlCNkIxNENFNEE0MTYyODZDOUQ(path);
        } catch (Exception e) {
            throw new IllegalArgumentException("Path uri is not accessible");
        }
    }

    /**
     * Determine the current quality bitrate.<br>
     *
     * @return int (bitrate)
     */
    public int getCurrentBitrate() {
        return MzY0MzY2M0U2RTExNEIwNUIyMTA0NTJDMjI3N0FCOUU();
    }

    /**
     * Get number of Qualities available.</br>
     * @return int number of available qualities
     */
    public int getNbQualities() {
        return QUVCQkMwQkRGOUZENEYwNTk0NjkzODQ5NTY3MzYyRkM();
    }

    /**
     * Get quality index's resolution </br>
     *
     * @params index (int) : quality index.
     * @return int[] quality index resolution
     */
    public int[] getResolutionByIndex(int index) {

        // Only negative indexes are rejected here; the upper bound is left to the native layer.
        if (index < 0) {
            throw new IllegalArgumentException("index < 0");
        }

        int[] res = QzlCNjI1QkFFOUQ4NEZGQzk1MTZDNTg3Q0FEQ0UwOEM(index);

        if (res == null) {
            throw new IllegalStateException("getResolutionByIndex returned null");
        }

        // The result must be exactly a pair of values, one per dimension of the resolution.
        if (res.length != 2) {
            throw new IllegalStateException("getResolutionByIndex returned an array's length different than 2");
        }

        return res;
    }

    /**
     * Get quality index's bitrate.</br>
     *
     * @param index (int) : quality index
     * @return int (quality index bitrate)
     */
    public int getBitrateByIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("index < 0");
        }

        return RUQzNkZEQzUwMTA2NDhEODlGNzA5MEU5OTFDM0U3NTk(index);
    }

    /**
     * Select (download) a quality.<br>
     *
     * @param index (int) : desired quality.
     */
    public void selectQuality(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("bitrate < 0");
        }

        QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDA(index);
    }

    /**
     * Select (download) a quality by its index.<br>
     *
     * @param index (int) : desired quality index.
     */
    public void selectQualityByIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("index < 0");
        }

        // Exceptions thrown by the native call are swallowed, so an invalid index gives no error
        // to the caller.
        try {
            QzlDNjQ4RUREQTQ2NDVBOEE0OTA0OURCQUFCOTg0RDAByIndex(index);
        } catch (Exception e) {

        }
    }

     /**
     * Get the requested media duration if it is available.<br>
     *
     * @return int duration.
     */
    public int getDuration() {
        return NkRGRDcyRjI1Q0E2NDM0QTgxNTFCOTVBQTAzRDg0QTc();
    }

    /**
     * Get the already downloaded duration.<br>
     *
     * @return int downloaded duration.
     */
    public int getDownloadedDuration() {
        return QTM2NjRBMkE3Rjg2NDhEQTgxMEQ0ODYyNTQ0RDEzRTU();
    }

    /**
     * Get the local server url.
     *
     * @return the local server url
     */
    public String getLocalServerUrl() {
        return QUU4ODExRTI2MEQxNEZDQTg5NTI2Q0ZGNzY4MDY3ODU();
    }

    /**
     * Get the media id given at construction.
     *
     * @return the media id
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Get the offline keys expiration.
     *
     * @return the offline keys expiration
     */
    public int getOfflineKeysExpiration() {
        return MjNDOTY0ODk3MkVDNENDQjgzOTEwRjNBNEQzNzJFMUU();
    }

    /**
     * Renew the offline keys.
     */
    public void renewOfflineKeys() {
        RDU4NTM0NjQ0RkQxNDNGM0JEREZDMDQ1QUE3MjgzMTU();
    }

    /**
     * Set the expiration time of AES offline keys.
     *
     * @param durationInSeconds the expiration time
     */
    public void setAESOfflineKeysExpirationTime(int durationInSeconds) {
        QjRGNjcxMTA3ODJFNEQ4QkE2OTVGNTU2NzQxNDJBNDM(durationInSeconds);
    }

    /*
        Local server base url
            ex: http://127.0.0.1:<port>/
    */
    public void setLocalServerPort(int port) {
        Q0Q1Q0Y4MjZBMjg1NDgyMUE5MkMwMTZGNTcyRDk2Njg("http://127.0.0.1:" + port + "/");
    }

    /**
     * Set the OnErrorListener which listens for VODownloader::onError event from C library.<br>
     * <p></p><br>
     *
     * @param onerrorlistener
     * @throws
     */
    public void setOnErrorListener(OnErrorListener onerrorlistener) {
        // A null listener is rejected, so once a listener is set it can be replaced but never
        // cleared.
        if (onerrorlistener == null) {
            throw new IllegalArgumentException("listener == null");
        }
        errorListener = onerrorlistener;
        //set error Listener on c layer
        ODM2OTY2NkI4M0VDNDBCRkFDQzQwQjJFMzc2RDRGMTA();
    }

    /**
     * Register a callback to be invoked when the downloader is prepared.<br>
     * <p></p><br>
     *
     * @param onPreparedListener
     * @throws
     */
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        if (onPreparedListener == null) {
            throw new IllegalArgumentException("listener == null");
        }
        preparedListener = onPreparedListener;
        //set prepare Listener on c layer
        RUUzM0NBNTY5QjMxNDRGNkJDNkRBNTgwOTFGQTAzRDA();
    }

    /**
     * Set the OnInfoListener which listens for VODownloader::onInfo event from C library.<br>
     * @param onInfoListener
     *
     * @throws
    */
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        if (onInfoListener == null) {
            throw new IllegalArgumentException("listener == null");
        }
        infoListener = onInfoListener;

        //set info Listener on c layer
        MDk4MjY1MDYzQzU1NDBGNDgzQ0I1Q0MzNzM0MDEzNzI();
    }
    /**
     * Set the data source to be downloaded.
     * </p>
     * <p>
     * Arguments:
     *
     * @param dataSource (String) : The content to be downloaded.
     *                            </p>
     */
    public void setDataSource(String dataSource){
        if (dataSource == null) {
            throw new IllegalArgumentException("uri == null");
        }

        if (dataSource.contains(" ")) {
            // Spaces are not allowed in URIs (should be replaced by %20)
        }

        //Ensure license path is set on the c layer if it wasn't done before.
        if (licensePath != null) {
            MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(licensePath);
        }

        //Ensure that drm Agent is initialized with the license path if it wasn't done
        if (appContext != null && licensePath != null) {
            initAgent(appContext, licensePath);
        }

        //On all cases ensure that file path passed to the c layer before setting the datasource
        if (filesPath != null) {
            NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(filesPath);
        }

        //set datasource on the c layer
        RjQwRDgxNUMyMzVCNDM4Qzk0QTIxM0QwNkVDOEY3NkM(dataSource);
    }

     /**
     * Get audioTracks information.
     * </p>
     * @return 	audio tracks array
     */
    public AudioTrackInfo[] getAudioTracks() {
    	AudioTrackInfo[] tracks =  (AudioTrackInfo[])NTY4QkIzNzZEMTAxNEYzNjhCN0Y1MDkwMDExQ0EyQUY();

        if (null != tracks) {
            for (int i = 0; i < tracks.length; i++) {
                // A negative duration from the native layer is clamped to 0. A track with a null
                // or empty name keeps the duration it was built with, since it cannot be looked up.
                int duration = (tracks[i].name == null || tracks[i].name.equals(""))
                        ? tracks[i].downloadedDuration
                        : lookupTrackDuration(tracks[i].name);
                if (duration < 0) {
                    duration = 0;
                }
                tracks[i].downloadedDuration = duration;
            }
        }

        return tracks;
    }

     /**
     * Set audioTracks.
     * </p>
     * <p>
     * @param tracks (String[]) : audio track to download
      *          </p>
     */
    public void setAudioTracks(String[] tracks){
        if(tracks == null) {
            throw new IllegalArgumentException("invalid parameter");
        }

        for(String q : tracks) {
        }

        MzIwRkIzNDYxNzAwNDM4OTg4QkNENzQyNzIyODYwNDk(tracks);
    }

    /**
     * Get subtitleTracks information.
     * </p>
     * @return 	subtitle tracks array
     */
    public SubtitleTrackInfo[] getSubtitleTracks() {
    	return (SubtitleTrackInfo[])MzE1RUQzQjZDRUNENDM0N0FBNzk2RURDQTNDQTdBNDA();
    }

     /**
     * Set subtitleTracks.
     * </p>
     * <p>
     * @param tracks (String[]) : subtitle track to download
      *          </p>
     */
    public void setSubtitleTracks(String[] tracks){
        if(tracks == null) {
            throw new IllegalArgumentException("invalid parameter");
        }

        for(String q : tracks) {
        }

        NDQ5MjFENkFBNkE2NEE4OEI1MDIyRDAwNUY4OTdCODA(tracks);
    }

    private int lookupTrackDuration(String trackId) {
        // A null or empty track id is rejected before it reaches the native layer.
        if(trackId == null || trackId.equals("")) {
            throw new IllegalArgumentException("invalid parameter");
        }

        return RjJGRDI2NkI0QjhGNEFEMDlDOEI1MTEzQkM3Q0JENEI(trackId);
    }

    /**
     * Get the list of already downloaded URLs on the device
     * </p>
     * <p>
     * Arguments:
     *
     * @param root (String) : the downloadRootPath to consider for search
     *             </p>
     */
    public static String[] getDownloadedURLs(String root) {
        // A null root is rejected before the native search runs.
        if(root == null)
            throw new IllegalArgumentException("rootPath == null");

        return JarSoAlignedMkQ1MjYzQjJCRkUzNDY2RUJEREJGMDcxQTU1QzUzQjE081303(root);
    }

    /**
     * Set proxy with proxied username and password.
     *
     * @param host     The host name of the proxy.
     * @param port     The port number of the proxy.
     * @param type     The proxy type.
     * @param username The proxied username.
     * @param password The proxied password.
     */
    public void setProxy(String host, int port, int type, String username, String password) {
        Mzc2MTcxQUQ3QUI1NEQ4Rjg0Q0IxRkRGMjAxNjg1QUE(host, port,
                type, username,
                password);
    }

    /**
     * Set proxy without proxied username and password.
     *
     * @param host The host name of the proxy.
     * @param port The port number of the proxy.
     * @param type The proxy type.
     */
    public void setProxy(String host, int port, int type) {
        setProxy(host, port, type, null, null);
    }

    /**
     * Set cookie
     *
     * @param cookie  The cookie string.
     */
    public void setCookie(String cookie) {
        NjRBRkU1RDc0RkRGNDg1NUEyRjkwQTdFNzNBQUNEM0I(cookie);
    }

    /**
     * Set ca certificate.
     *
     * @param certificatePath The ca certificate path.
     * @param type The certificate type.
     */
    public void setCACertificate(String certificatePath, int type) {
        N0NGN0REMjI0N0JCNDlDNEE3QTI4MTY2RTQ5ODNGREI(certificatePath, type);
    }

    /**
     * Set client certificate.
     *
     * @param certificatePath The client certificate path.
     * @param certificateType The client certificate type.
     * @param pivatekeyPath The client pivate key path.
     * @param pivatekeyType The client pivate key type.
     */
    public void setClientCertificate(String certificatePath, int certificateType, String pivatekeyPath, int pivatekeyType) {
        NzBFNzVGQzlENjE3NDY0RkE1NTlCRDVEODZGNDA0ODQ(certificatePath, certificateType, pivatekeyPath, pivatekeyType);
    }

    /**
     * Set Authentication with username and password
     *
     * @param username The client username.
     * @param password The client password.
     */
    public void setDigestAuthentication(String username, String password) {
        NjlBMDdDRUQ0QjQ1NEQ2NThCMjVBNjVDQjk1RUE1MkU(username, password);
    }

    /**
     * Set custom http request header.
     *
     * @param header The request header string.
     */
    public void setHttpCustomHeader(String header) {
        QzRDNzVENTA5MDdBNDY3Qjg2NjMyQUM4NUJEMEQxMEY(header);
    }

    /**
     * Prompt downloader to start the downloading.
     *
     * @throws IllegalStateException, UnsupportedOperationException
     */
    public void start() throws IllegalStateException, UnsupportedOperationException {
        OERENkEwOTEwNUI4NDNGRThEQjIyNkE3ODJDNkRFMjI();
    }

    /**
     * Stops downloading.</br>
     */
    public void stop() {
        MEJBRjFDNEFENjk4NEFDQkJDODdDMzNERTQyMzkxRDA();
    }

    /**
     * Performs recycling.<br>
     * <p></p><br>
     *
     * @throws IllegalStateException if one of the listeners is not set
     */
    public void reset() {

        // reset() has the same precondition as asyncPrepare(): all three listeners must be set.
        if( errorListener == null || infoListener == null || preparedListener == null)
        {
            throw new IllegalStateException("listener had not set");
        }

        /**
         * same prerequisite as the constructor
         */
        //Ensure that all required attributes are set before reset
        if (appContext != null) {
            // The same setup as setDataSource() is reapplied before the native reset, using the
            // shared appContext.
            initFilesPath(appContext);
        }
        if (appContext != null && licensePath != null) {
            initAgent(appContext, licensePath);
        }
        if (filesPath != null) {
            NTVDMzJENDIzMUExNEExMkI3Q0NDM0QzMjdCMDIzMDQ(filesPath);
        }
        if (licensePath != null) {
            MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(licensePath);
        }

        //Call to native reset()
        MDQ0RkZDM0FEREI4NDg2Rjk3NzIxQ0YzNkUwREIwQ0Q();

        // Remove all event pending to error, info and other
        handler.removeCallbacksAndMessages(null);

        /*
         * Clean up references of most of java side attributes.
         */
        playreadyAgent = null;
    }

    /**
     * No longer does anything; kept for compatibility.
     * <p></p><br>
     *
     * @throws
     */
    @Deprecated
    public void cleanup() {

    }



    /**
     * Erase all intermediary cached files
     * </p>
     */
    public void deleteData() {
        Q0QzRDRBMDVCNzBGNDU4Mzg2NEVBQjQ5RDQzOTE0RDg();
    }

    /**
     * Set ID. Has no effect.<br>
     * <p></p><br>
     *
     * @param id
     * @throws
     */
    public void setID(int id) {

    }

        /**
     * Event handler Java level where the Native library will notify about errors, info and prepared
     * state. Received events are forwarded to registered listener.
     * <p></p><br>
     *
     */
    private class EventHandler extends Handler {

        private VODownloader downloader;

        public EventHandler(VODownloader d, Looper looper) {
            super(looper);
            downloader = d;
        }


        @Override
        public void handleMessage(Message msg) {

            // Events are dropped while the native handle is still 0, so no listener fires before
            // the native session exists or after it has been cleared.
            if (0L == downloader.m329t7p639082847842) {
                return;
            }

            // The message type carries the category only: 0 means prepared, 100 means info and 200
            // means error. The DOWNLOADER_INFO_/DOWNLOADER_ERROR_ code itself arrives in arg1, and
            // arg2 is passed on as "extra".
            switch (msg.what) {
                case 0: // prepared
                    if (preparedListener != null)
                        preparedListener.onPrepared(downloader);
                    break;

                case 100: // info
                    if (infoListener != null)
                        infoListener.onInfo(downloader, msg.arg1, msg.arg2);
                    break;

                case 200: // error
                    if (errorListener != null)
                        errorListener.onError(downloader, msg.arg1, msg.arg2);
                    break;

            }
        }
    }

    /**
     * VODownloader error listener. To enable it, call setOnErrorListener
     * </p>
     * <p>
     * Downloader errors:
     *  VODownloader.DOWNLOADER_ERROR_UNKNOWN,
     *  VODownloader.DOWNLOADER_ERROR_NETWORK_BROKEN,
     *  VODownloader.DOWNLOADER_ERROR_NOMORESPACE,
     *  VODownloader.DOWNLOADER_ERROR_VERSION_UNSUPPORTED,
     *  VODownloader.DOWNLOADER_ERROR_LIVE_UNSUPPORTED,
     *  VODownloader.DOWNLOADER_ERROR_BAD_URL,
     *  VODownloader.DOWNLOADER_ERROR_CACHEALLOWFLAG_NO,
     *  VODownloader.DOWNLOADER_ERROR_OFFLINE_NOT_ALLOWED
     * <p>
     * </p>
     */
    public interface OnErrorListener {
        /**
         * Downloader error functional interface.</br>
         *
         * @param downloader 	The VODownloader the error pertains to.
         * @param what			VODownloader.DOWNLOADER_ERROR_NETWORK_BROKEN: Broken network.
         *						VODownloader.DOWNLOADER_ERROR_NOMORESPACE: Out of space.
         *						VODownloader.DOWNLOADER_ERROR_BAD_URL: Bad URL.
         *						VODownloader.DOWNLOADER_ERROR_UNKNOWN: Unspecified error.
         *						VODownloader.DOWNLOADER_ERROR_VERSION_UNSUPPORTED
         *						VODownloader.DOWNLOADER_ERROR_LIVE_UNSUPPORTED
         * @param extra
         */
        boolean onError(VODownloader downloader, int what, int extra);
    }

    /**
     * Interface definition for a callback to be invoked to communicate some info
     * about the VODownloader.</p></br>
     *
     * @see VODownloader.OnErrorListener
     */
    public interface OnInfoListener {
        /**
         * Downloader info functional interface.</br>
         * </p>
         *
         * @param downloader The VODownloader the info pertains to.
         * @param what       VODownloader.DOWNLOADER_INFO_NETWORK_DOWN: Network has just been broke.
         *                   VODownloader.DOWNLOADER_INFO_NETWORK_BACK: Network has just come back.
         *                   VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS: Downloading progress.
         *                   VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED: download completed.
         * @param extra
         */
        boolean onInfo(VODownloader downloader, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked when the VODownloader is prepared.</p></br>
     */
    public interface OnPreparedListener {
        /**
         * Called when the downloader is prepared.</br>
         * </p>
         *
         * @param downloader The VODownloader that is prepared.
         */
        void onPrepared(VODownloader downloader);
    }

    @Override
    protected void finalize() throws Throwable {
        // Native resources are released when the instance is finalized, because no public release
        // method calls releaseResources().
        releaseResources();//Finalize native session
        super.finalize();//go up finalize
    }

    /**
     * Element type of the native holders lookup.
     */
    private static final class EmptyHolder
    {
        EmptyHolder() {
        }
    }

    /**
     * AudioTrack Information
     */
    public static final class AudioTrackInfo {
        // Current audio track language
    	public String language;

        // Current audio track name
        public String name;

        // Current audio default state
        public boolean isDefault;

        // Current audio downloaded duration
        public int downloadedDuration;

        /**
         * Role type (Main, Alternate, Dub, description, commentary, ...).
         */
        public AdaptationSetRole adaptationSetRole;

        /**
         * Accessibility (Visually Impaired, hard of hearing, ...).
         */
        public Accessibility accessibility;

        /**
         * Constructor of AudioTrackInfo.
         */
        public AudioTrackInfo(String language, String name, boolean isDefault, int downloadedDuration, int adaptationSetRole) {
            super();
            this.language = language;
            this.name = name;
            this.isDefault = isDefault;
            this.downloadedDuration = downloadedDuration;
            // The native int is used directly as the enum ordinal, so it must lie between 0 and
            // values().length - 1, or an ArrayIndexOutOfBoundsException is thrown. For example, 6
            // maps to MAIN. Reordering the enum constants changes this mapping.
            this.adaptationSetRole = AdaptationSetRole.values()[adaptationSetRole];
        }

        /**
         * Constructor of AudioTrackInfo.
         */
        public AudioTrackInfo(String language, String name, boolean isDefault, int downloadedDuration, int adaptationSetRole, int accessibility) {
            this(language, name, isDefault, downloadedDuration, adaptationSetRole);
            // The accessibility value is also an ordinal: 0 maps to UNSET and 7 maps to UNKNOWN.
            // Reordering the constants changes the meaning of every stored value.
            this.accessibility = Accessibility.values()[accessibility];
        }
    }

    /**
     * SubtitleTrack Information
     */

    public static final class SubtitleTrackInfo {
        // Current subtitle track language
        public String language;

        // Current subtitle track name
        public String name;

        // Current subtitle default state
        public boolean isDefault;

        // Current subtitle force state
        public boolean isForce;

        // Current subtitle downloaded duration
        public int downloadedDuration;

        /**
         * Role type (Main, Alternate, Dub, description, commentary, ...).
         */
        public AdaptationSetRole adaptationSetRole;

        /**
         * Accessibility (Visually Impaired, hard of hearing, ...).
         */
        public Accessibility accessibility;

        /**
         * Constructor of SubtitleTrackInfo.
         */
        public SubtitleTrackInfo(String language, String name, boolean isDefault, boolean isForce, int downloadedDuration, int adaptationSetRole) {
            super();
            this.language = language;
            this.name = name;
            this.isDefault = isDefault;
            this.isForce = isForce;
            this.downloadedDuration = downloadedDuration;
            // Same ordinal mapping as for audio tracks; values outside 0..9 throw.
            this.adaptationSetRole = AdaptationSetRole.values()[adaptationSetRole];
        }

        /**
         * Constructor of SubtitleTrackInfo.
         */
        public SubtitleTrackInfo(String language, String name, boolean isDefault, boolean isForce, int downloadedDuration, int adaptationSetRole, int accessibility) {
            this(language, name, isDefault, isForce, downloadedDuration, adaptationSetRole);
            // Same ordinal mapping as the audio accessibility field; values outside 0..7 throw.
            this.accessibility = Accessibility.values()[accessibility];
        }
    }

    /**
     * Role type of an adaptation set (Main, Alternate, Dub, description, commentary, ...).
     *
     */
    public static enum AdaptationSetRole
    {
        /**
         * The order of these constants is part of the native contract, because values are built
         * from their ordinals.
         */
        UNSET,
        ALTERNATE,
        COMMENTARY,
        DESCRIPTION,
        DUB,
        EMERGENCY,
        MAIN,
        SUBTITLE,
        SUPPLEMENTARY,
        UNKNOWN
    }

    /**
     * Accessibility (Visually Impaired, hard of hearing, ...).
     *
     */
    public static enum Accessibility
    {
        /**
         * The order of these constants is part of the native contract, because values are built
         * from their ordinals.
         */
        UNSET, VISUALLY_IMPAIRED, HARD_OF_HEARING, DESCRIPTION, ENHANCED_AUDIO_INTELLIGIBILITY, CAPTION, SIGN, UNKNOWN
    }
}
