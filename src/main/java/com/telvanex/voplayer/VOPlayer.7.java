package com.telvanex.voplayer;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.drm.impl.EmbeddedDrmAgent;
import com.telvanex.drm.impl.MediaDrmAgent;
import com.telvanex.drm.impl.PlayReadyAgent;
import com.telvanex.drm.impl.RightsInfoFetcher;
import com.telvanex.drm.impl.VerimatrixAgent;
import com.telvanex.drm.impl.VodrmAgent;
import com.telvanex.exceptions.VOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Player facade. Most getters forward to delegate when it is set, and only otherwise use the
 * built-in engine or the cast session. A new getter should keep that order.
 */
public class VOPlayer extends PlayerBase {
    /**
     * Static, so it is shared by every player. getSubtitle uses it as a charset name for subtitle
     * formats 0 and 1, so it must be non-null before such a subtitle is read.
     */
    private static String currentSubtitleLanguage;
    /**
     * Static and shared by all instances. getAgentPlayready passes it to the check that picks the
     * embedded agent over PlayReadyAgent.
     */
    private static int drmEngineLevel = 7;
    private String dataSource2;
    @SuppressWarnings("FieldCanBeLocal")
    private VOSurfaceView surfaceView = null;
    private VOSystemInfo systemInfo = null;
    private String lastLicenseUrl = null;
    private String defaultCodecName = null;
    private String dataSource = null;
    private Context appContext = null;
    private VOPlaybackSessionReport sessionReport = null;
    private String codecsTypeName = null;
    private DelegatePlayer delegate = null;
    private double playbackRate = 1.0;
    private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
    private EDrmEngineType drmEngineType = EDrmEngineType.DefaultEngine;
    private PlayReadyAgent playReadyAgent = null;
    private EmbeddedDrmAgent embeddedDrmAgent = null;
    private MediaDrmAgent mediaDrmAgent = null;
    private VodrmAgent voDrmAgent = null;
    private RightsInfoFetcher widevineAgent = null;
    private VerimatrixAgent verimatrixAgent = null;
    private String drmServerUrl2 = null;
    private Object castSession = null;
    private boolean autoStart = true;
    AdController adController = null;
    private Lifecycle lifecycle = null;
    private CopyOnWriteArraySet<OnPreparedListener> preparedListeners;
    private CopyOnWriteArraySet<OnDownloadUpdateListener> downloadUpdateListeners;
    private CopyOnWriteArraySet<OnVideoSizeChangedListener> videoSizeListeners;

    /**
     * The possible DRM types
     */
    public enum EDrmType {
        /** PlayReady DRM */
        PLAYREADY,
        /** Widevine DRM */
        WIDEVINE,
        /** VoDRM */
        VODRM,
        /** FairPlay DRM */
        FAIRPLAY,
        /** Verimatrix DRM */
        VERIMATRIX
    }

    /**
     * The possible DRM engine types
     */
    public enum EDrmEngineType {
        /** Default DRM engine */
        DefaultEngine,
        /** Embedded DRM engine */
        Embedded,
        /** MediaDrm DRM engine */
        MediaDrm
    }

    /**
     * The media type
     */
    public enum VOMediaType {
        /** Unknown media type */
        VOMediaTypeUnkwown,
        /** Video stream */
        VOMediaTypeVideo,
        /** Audio stream */
        VOMediaTypeAudio
    }

    /**
     * The possible state
     */
    public enum PlayerState {
        /** state after VOPlayer has just been created */
        IDLE,

        /** state after playback source has been assigned*/
        INITIALIZED,

        /** state during prepare()*/
        PREPARING,

        /** state after prepare()*/
        PREPARED,

        /** state during playback*/
        PLAYING,

        /** state after playback is finished */
        PLAYBACK_COMPLETE,

        /** state after pause() is called*/
        PAUSED,

        /** state after an error occurred*/
        ERROR,

        /** state after release() is called*/
        RELEASED,

        /** state while casting */
        CASTING,
    }

    private enum WmkFlag {
        WMK_SURFACE_CHECKED,  // Watermarking - the surface was checked
        ENABLE_WMK_FOR_CLEAR_CONTENT,
    }

    public void forceMultithreadDecoding(boolean multithreadDecodingType) {
        ODg4NDEyNzc4NTRFNEE4NkJDRTAyRjFBMERFM0Y5ODI(multithreadDecodingType);
    }

    public VOAdSwitchPoint[] getAdSwitchPoints() {
        if (this.delegate!= null)
            return this.delegate.getAdSwitchPoints();
        return (VOAdSwitchPoint[])TDhEDQUI4QkQIzQzIyQTUxMUQ0IzQzIyQTDhERUE4QJD();
    }

    public VOPlayreadyAgent getAgentPlayready() {
        return this.getAgentPlayready(EDrmEngineType.Embedded);
    }

    /**
     * Each engine's agent is created once and cached. Embedded and DefaultEngine share a branch,
     * but the engine type recorded is the one passed in. drmType and drmEngineType change only
     * when an agent is returned.
     */
    public VOPlayreadyAgent getAgentPlayready(final EDrmEngineType drmEngineType) {
        VOPlayreadyAgent drmAgent = null;

        switch (drmEngineType) {
            case MediaDrm:
                if (this.mediaDrmAgent == null)
                    this.mediaDrmAgent = new MediaDrmAgent(this.appContext, this);

                drmAgent=this.mediaDrmAgent;
                break;
            case Embedded:
            case DefaultEngine:
                if (Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(drmEngineLevel)) {
                    if (this.embeddedDrmAgent == null)
                        this.embeddedDrmAgent = new EmbeddedDrmAgent(this.appContext);

                    drmAgent=this.embeddedDrmAgent;
                } else {
                    if (this.playReadyAgent == null)
                        this.playReadyAgent = new PlayReadyAgent(this.appContext, (VOPlayer) this);

                    drmAgent=this.playReadyAgent;
                }
                break;
        }

         /* If it is a valid PR agent, then set the drm type and the drm engine type */
        if (drmAgent != null) {
            this.drmType=DrmAgent.EDrmType.DRM_TYPE_PLAYREADY;
            this.drmEngineType=drmEngineType;
        }

        return drmAgent;
    }

    /**
     * The agent is not cached; every call asks VerimatrixAgent.getInstanceWithKeys again. If the
     * identifier cannot be read, the error is printed and null is passed. drmEngineType is left
     * unchanged.
     */
    public VOVerimatrixAgent getAgentVerimatrix() {
        String uniqueIdentifier = null;
        try {
            uniqueIdentifier = this.getUniqueIdentifier(this.appContext);
        } catch (VOException e) {
            e.printStackTrace();
        }
        this.verimatrixAgent = VerimatrixAgent.getInstanceWithKeys(this, this.dataSource, uniqueIdentifier);
        this.drmType=DrmAgent.EDrmType.DRM_TYPE_VERIMATRIX;
        return this.verimatrixAgent;
    }

    /**
     * drmServerUrl2 and the MediaDrm engine type are applied only when the agent is first created.
     * drmType is set on every call, so whichever agent getter ran last decides drmType.
     */
    public VOViaccessAgent getAgentVodrm() {
        if (this.voDrmAgent == null) {
            this.voDrmAgent = new com.telvanex.drm.impl.VodrmAgent(this.appContext, (VOPlayer) this);
            this.drmEngineType=EDrmEngineType.MediaDrm;
            this.voDrmAgent.setDrmServerUrl(this.drmServerUrl2);
        }
        this.drmType=DrmAgent.EDrmType.DRM_TYPE_VODRM;
        return this.voDrmAgent;
    }

    /**
     * Same caching rule as getAgentVodrm: the server URL is copied once at creation, and drmType
     * is reset on every call.
     */
    public VOWidevineAgent getAgentWidevine() {
        if (this.widevineAgent == null) {
            this.widevineAgent = new RightsInfoFetcher(this.appContext, (VOPlayer) this);
            this.drmEngineType=EDrmEngineType.MediaDrm;
            this.widevineAgent.setDrmServerUrl(this.drmServerUrl2);
        }
        this.drmType=DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
        return this.widevineAgent;
    }

    public VOAlternateInfo[] getAlternatesInfo() {
        if (this.delegate != null)
            return this.delegate.getAlternatesInfo();
        return (VOAlternateInfo[])QUQ3Qzg3NEREOENFNDZEN0E2RUQ3NTIzM0Y2MjEwRDU();
    }

    public VOAudioTrack[] getAudioTracks() {
        if (this.delegate != null)
            return this.delegate.getAudioTracks();
        // While casting, tracks come from the cast session, which is assumed to be a CastManager.
        return (VOAudioTrack[])(this.isCasting() ? ((CastManager)this.castSession).getAudioTracks() : QzE3NEU1Q0ZGNEI3NDE4RUIxMzUwM0YxRkZERjFFN0E());
    }

    public String getCodecName(VOMediaType mediaType) {
        String codecName;
        if (this.delegate != null)
            codecName = this.delegate.getCodecName(mediaType);
        else {
            // default comes first but still covers VOMediaTypeUnkwown. For video and audio,
            // defaultCodecName is read only after the native call for stream 0 or 1.
            switch (mediaType) {
                default:
                    codecName="Media type Unknow";
                    break;
                case VOMediaTypeVideo:
                    NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(0);
                    codecName = this.defaultCodecName;
                    break;
                case VOMediaTypeAudio:
                    NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(1);
                    codecName = this.defaultCodecName;
                    break;
            }
            // A null or empty name falls back to "voplayer.sw.unknow".
            if (codecName == null || codecName.equals("")) {
                codecName = "voplayer.sw.unknow";
            }

        }
        return codecName;
    }

    public int getCodecsType() {
        int codecsType;
        if (this.delegate != null)
            codecsType = this.delegate.getCodecsType();
        else {
            // Known codes 1 to 8 map to a label. Any other code leaves the label null.
            codecsType = RDNEMkM2NUU0REYyNDhFNTlFMUY3NzI0OUQzRTcwMkY(this.systemInfo, true);
            String codecsTypeName = null;
            switch (codecsType) {
                default:
                    codecsTypeName = null;
                    break;
                case 5:
                    codecsTypeName = "SW";
                    break;
                case 2:
                    codecsTypeName = "HW/MC_NT";
                    break;
                case 4:
                    codecsTypeName = "HW/SF_NT";
                    break;
                case 1:
                    codecsTypeName = "HW/MC_TU";
                    break;
                case 3:
                    codecsTypeName = "HW/SF_TU";
                    break;
                case 7:
                    codecsTypeName = "HW/MC_TU_TV";
                    break;
                case 6:
                    codecsTypeName = "HW/AML";
                    break;

                case 8:
                    codecsTypeName = "HW/MC_TU_GL";
                    break;

            }

            // Updates the field, not the local. When delegate is set, the field keeps its previous
            // value.
            this.codecsTypeName = codecsTypeName;
        }
        return codecsType;
    }

    public int getCurrentBufferLevel() {
        if (this.delegate != null)
            return this.delegate.getCurrentBufferLevel();
        return QzMwQ0ExQjYyQTFCNDc5NDkyOEIwNzNDNzE1NEQxOTI();
    }


    public int getCurrentLiveLatency() {
        if (this.delegate != null)
            return this.delegate.getCurrentLiveLatency();
        return NzI3MDVFQzVBMzc3NEE5NTk4REY4M0NGNkM4QTdBQzIK();
    }

    /**
     * Returns the current presentation time stamp.
     *
     * @return The current PTS.
     */
    public long getCurrentPTS() {
        if (this.delegate != null)
            return this.delegate.getCurrentPTS();
        return ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK();
    }

    public int getCurrentPosition() {
        int position;

        if (this.delegate != null)
            position = this.delegate.getCurrentPosition();
        else {
            if (this.isCasting())
                position = ((CastManager)this.castSession).getPosition();
            else {
                // If the engine is not in a state to report a position, the result is 0.
                position = 0;
                try {
                    position = MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY();
                } catch (IllegalStateException ex) {
                    // position stays 0
                }
            }
            // Positive positions are pushed into the cast session whenever one exists, even when
            // not casting. A later cast therefore starts from the last known position.
            if (position > 0 && this.castSession != null) {
                ((CastManager) this.castSession).setPosition(position);
            }
        }
        return position;
    }

    public int getCurrentPositionAbsolute() {
        int position;

        if (this.delegate != null)
            position = this.delegate.getCurrentPositionAbsolute();
        else {
            if (this.isCasting())
                position = ((CastManager)this.castSession).getPosition();
            else {
                position = 0;
                try {
                    position = MEIxQkYyQTUxQjA2NDM1OEE5MDlBQkFGM0Q5QjlGMDY();
                } catch (IllegalStateException ex) {
                    // position stays 0
                }
            }
            // Same rule as getCurrentPosition: positive positions are written back into any
            // existing cast session.
            if (position > 0 && this.castSession != null) {
                ((CastManager) this.castSession).setPosition(position);
            }
        }
        return position;
    }

    public int getCurrentUTCTime() {
        if (this.delegate != null)
            return this.delegate.getCurrentUTCTime();
        return ODQ4MUVGQkIzQTVCNEJBRjg4NTNDM0YzOUIyNTVDNEM();
    }

    public ArrayList<Map.Entry<VOPlayer.EDrmType, String>> getDRMAgentCapabilities(Context context)
            throws VOException {
        ArrayList<Map.Entry<VOPlayer.EDrmType, String>> capabilities = new ArrayList<>();

        // FairPlay
        capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.FAIRPLAY, "None"));

        // Widevine
        String widevineCapabilities;
        // Calling getAgentWidevine here has side effects. It creates the agent if needed, sets
        // drmType to DRM_TYPE_WIDEVINE and may switch drmEngineType to MediaDrm. Level 18 is the
        // first Android API level with MediaDrm.
        if (Build.VERSION.SDK_INT>=18)
            widevineCapabilities = this.getAgentWidevine().getMaxSecurityLevelString();
        else
            widevineCapabilities = "None";
        capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.WIDEVINE, widevineCapabilities));

        // Entries added inside this block before an exception stay in the list, and "Unknown"
        // entries are appended after them. A type can therefore appear twice, for example VODRM
        // when buildNativeInfo throws.
        try {
            String sdkVersion = this.getSdkVersion(this.appContext).toLowerCase();
            // VoDRM
            String vodrmCapabilities;
            vodrmCapabilities = buildDrmInfo(sdkVersion);
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VODRM, vodrmCapabilities));

            // PlayReady
            String  playReadyCapabilities;
            playReadyCapabilities = buildNativeInfo(sdkVersion);
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.PLAYREADY, playReadyCapabilities));

            // Verimatrix
            String verimatrixCapabilities;
            // Checked against the lowercased SDK version string.
            if (sdkVersion.contains("_vmx"))
                verimatrixCapabilities = "Software";
            else
                verimatrixCapabilities = "None";
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VERIMATRIX, verimatrixCapabilities));

        } catch (Exception e) {
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VODRM, "Unknown"));
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.PLAYREADY, "Unknown"));
            capabilities.add(new AbstractMap.SimpleEntry<>(EDrmType.VERIMATRIX, "Unknown"));

        }
        return capabilities;
    }

    /**
     * Only video/avc and video/hevc are accepted; anything else throws IllegalArgumentException.
     * isDecoder selects the secure set. systemInfo must be non-null.
     */
    public VOPerformancePoint[] getDefaultPerformancePoints(String mimeType, boolean isDecoder) {
        VOPerformancePoint[] ppoints;
        if ("video/avc".equalsIgnoreCase(mimeType)) {
            ppoints = isDecoder ? this.systemInfo.performancePointsForSecureH264 : this.systemInfo.performancePointsForH264;
        } else {
            if (!"video/hevc".equalsIgnoreCase(mimeType)) {
                throw new IllegalArgumentException();
            }
            ppoints = isDecoder ? this.systemInfo.performancePointsForSecureHEVC : this.systemInfo.performancePointsForHEVC;
        }
        return ppoints;
    }

    public VODownloadedFragment getDownloadedFragment(int position) {
        VODownloadedFragment ret;
        if (this.delegate != null)
            ret = this.delegate.getDownloadedFragment(position);
        else {
            ret = (VODownloadedFragment)REY2MkUyNDE4NTU0NDFFOTlCM0E1NDYzRTMxNTdERDg(position);
            if (ret == null)
                ret = null;
        }
        return ret;
    }

    public int getDuration() {
        if (this.delegate != null)
            return this.delegate.getDuration();
        return M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk();
    }

    public int getExperienceMetricsFail() throws UnsupportedOperationException {
        return Rjg1NkNBRDFCQ0JGNDI4NDg4MEJFNkY3RTNFQjYyQkY();
    }

    public int getExperienceMetricsSuccess() throws UnsupportedOperationException {
        return QTYyMjcyNzI1ODY2NDUxMjlCNThDRjI4NTAzQjlENzM();
    }

    public Bitmap getFrameAt(int uTimeMs) {
        // While an ad controller exists, frames come from it instead of the main content.
        return (this.adController!=null) ? this.adController.getFrame(uTimeMs) : this.createFrameBitmap(uTimeMs);
    }

    public int getHttpStreamingAlternateBitrate() {
        if (this.delegate != null)
            return this.delegate.getHttpStreamingAlternateBitrate();
        return MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ();
    }

    public int getHttpStreamingCurrentBitrate() {
        if (this.delegate != null)
            return this.delegate.getHttpStreamingCurrentBitrate();
        return RTU3REI2NzU3RTQ4NDgxODg0N0RGRkFCQTIwNEFDQTA();
    }

    public int getHttpStreamingEdgePosition() {
        int edge;
        if (this.delegate != null)
            edge = this.delegate.getHttpStreamingEdgePosition();
        else {
            edge = 0;
            // The edge is the third entry of the extended range. If there is no such entry, the
            // edge is 0.
            int[] range = this.getHttpStreamingSeekableRangeExtended();
            if (range != null && 3 <= range.length)
                edge = range[2];
        }
        return edge;
    }

    public ByteBuffer getHttpStreamingMetadataId3() {
        int size = N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0ISize();
        // Zero or a negative size means no ID3 metadata, so null is returned instead of an empty
        // buffer.
        if (size <= 0)
            return null;
        // Direct buffer of exactly size bytes, filled by the call below.
        ByteBuffer id3Buffer = ByteBuffer.allocateDirect(size);
        if (id3Buffer != null)
            N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0I(id3Buffer, size);
        return id3Buffer;
    }

    public int[] getHttpStreamingSeekableRange() {
        int[] range = getHttpStreamingSeekableRangeExtended();
        // Keeps only start and end. For example, {0, 120000, 120000} becomes {0, 120000}.
        return Arrays.copyOfRange(range, 0, 2);
    }

    @Override
    protected int[] getHttpStreamingSeekableRangeExtended() {
        if (this.delegate != null)
            return this.delegate.getHttpStreamingSeekableRangeExtended();
        int[] range;
        range = RUVBQ0EzNjlBRkU1NEEyNTk2NjgxOTI1NTZCQjU0MUM();
        // -1 in the first entry means there is no seekable range. The whole duration is then
        // reported, for example duration 120000 gives {0, 120000, 120000}, so the edge equals the
        // end.
        if (range == null || -1 == range[0]) {
            range = new int[]{0, 0, 0};
            range[1] = range[2] = getDuration();
        }
        return range;
    }

    VOPlaybackSessionReport getNonFilteredPlaybackSessionReport() {
        // Unlike getPlaybackSessionReport, the report is returned without checking its fields.
        return (QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ()) ? this.sessionReport : null;
    }

    public VOPerformancePoint[] getPerformancePoints(String mimeType, boolean isDecoder) {
        VOPerformancePoint[] ppoints;
        if ("video/avc".equalsIgnoreCase(mimeType)) {
            ppoints = isDecoder ? this.systemInfo.performancePointsSet1 : this.systemInfo.performancePointsSet2;
        } else {
            if (!"video/hevc".equalsIgnoreCase(mimeType)) {
                throw new IllegalArgumentException();
            }
            ppoints = isDecoder ? this.systemInfo.performancePointsSet3 : this.systemInfo.performancePointsSet4;
        }
        return (ppoints == null) ? this.getDefaultPerformancePoints(mimeType, isDecoder) : ppoints;
    }

    /**
     * Returns null if terminated_code is non-empty or any listed counter is negative. A missing
     * key or an unexpected value type throws, and the report is then returned without those
     * checks.
     */
    public VOPlaybackSessionReport getPlaybackSessionReport() {
        if (!QTkwMDRDQTRDRDc0NDA2REIzRDM2RDM4MzM2MUYwQUQ())
            return null;
        if (this.sessionReport == null)
            return null;

        try {
            // Return null if the session report contains invalid fields
            if (this.sessionReport.getInternalValues() == null)
                return null;

            if(((String)this.sessionReport.getInternalValues().get("terminated_code")).length() > 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("average_bitrate")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("average_bandwidth")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("average_time_in_rebuffering")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("nb_alternate_switch_dn")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("nb_alternate_switch_up")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("session_duration")) < 0) {
                return null;
            }
            if (((Integer)this.sessionReport.getValue("rebuffering_count")) < 0) {
                return null;
            }
        } catch (Exception ex) {
            return this.sessionReport;
        }

        return this.sessionReport;
    }

    public double getPlaybackSpeed() {
        return this.playbackRate;
    }

    public int getPlayerType() {
        PlayerState state = this.getState();
        if ((PlayerState.PREPARED == state) || (PlayerState.PLAYING == state) || (PlayerState.PAUSED == state))
            return NzM2NjgyQUM4NkVGNDg3RDk1MTJDQjczNjAwQTk5RDUK();
        return -1;
    }

    public PlayerState getState() {
        if (this.delegate != null)
            return this.delegate.getState();
        // The native state value is used as an index into PlayerState.values(). Reordering or
        // inserting constants in PlayerState shifts which state each native value maps to.
        return this.isCasting() ? PlayerState.CASTING : PlayerState.values()[ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM()];
    }

    public String getStreamURL() {
        // Keep this call before reading lastLicenseUrl.
        QzA1NkYwQUNGNkVGNEEyREI5ODBDMUI5MENCNzQ3Mjk();
        return this.lastLicenseUrl;
    }

    public String getStreamUri() {
        return this.dataSource2;
    }

    public VOSubtitle getSubtitle(int subtitleTrackIndex) throws UnsupportedEncodingException {
        if (this.delegate != null)
            return this.delegate.getSubtitle(subtitleTrackIndex);
        VOSubtitle subtitle = new VOSubtitle("emptySub");
        // null is returned when no subtitle is available for the track.
        if (RDNEQkFDODc4RjI2NEI5QUEzMUI0NDBCMjNFQTI5NjE(subtitle, subtitleTrackIndex)){
            String subtitleCharsetType;

            switch (subtitle.getFormat()) {
                case 0:
                case 1:
                    // Text that does not survive a UTF-8 round trip falls back to Cp1252
                    if (currentSubtitleLanguage.equals("UTF-8") && (new String(subtitle.getRAWText(), "UTF-8")).getBytes().length != subtitle.getRAWText().length) {
                        subtitleCharsetType = "Cp1252";
                    } else {
                        subtitleCharsetType = currentSubtitleLanguage;
                    }
                    subtitle.setText(
                            subtitle.getRAWText(),
                            subtitleCharsetType);
                    break;

                case 2:
                    subtitleCharsetType = "UTF-8";
                    subtitle.setText(
                            subtitle.getRAWText(),
                            subtitleCharsetType);
                    break;

                case 3:
                    subtitleCharsetType = "UTF-16LE";
                    subtitle.setText(
                            subtitle.getRAWText(),
                            subtitleCharsetType);
                    break;

                default:
                    // Other formats default to the unicode charset
                    subtitle.setText(
                            subtitle.getRAWText(),
                            "unicode");
                    break;
            }

            return subtitle;
        }
        return null;
    }

}
