/*
 * Resolves a playable URL for a program in a playlist. It picks the given program, or the current
 * one from the list by start time. It then requests that program's playback info, fetches VOD
 * details for the first vod id in the program's attributes, and builds the URL through
 * CTVUrlsUtils with the playlist id. As in the VOD variant, run only starts the first request and
 * ICTVResponse callbacks drive the rest. mEpgProgram and mPlaylistPlaybackInfo are set by earlier
 * steps and read by later ones. There is no retry: every outcome goes straight to notifyResult,
 * which posts to the main handler.
 */
package com.zenbezo.cellcomtvsdk.data.drm;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVDRMError;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVVODDetails;
import com.zenbezo.cellcomtvsdk.models.CTVVODProgramAttributes;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVVodDetailsController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVPlaybackInfoController;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVUrlsUtils;

import java.util.List;
import java.util.Map;

class CTVDrmVodPlaylistUrlThread extends Thread implements ICTVResponse<Map<String, Object>> {

    private static final String TAG = CTVDrmVodPlaylistUrlThread.class.getSimpleName();
    private List<CTVEPGProgram> mPlaylistProgramList;
    private CTVEPGProgram mEpgProgram;
    private boolean mAddPostfix;
    private String mPlaylistId;
    private DrmPlaylistUrlThreadCallback mListener;
    private Map<String, Object> mPlaylistPlaybackInfo;

    public CTVDrmVodPlaylistUrlThread(CTVEPGProgram epgProgram, String playlistId,
                                      List<CTVEPGProgram> playlistProgramList, boolean addPostfix,
                                      DrmPlaylistUrlThreadCallback listener) {
        mEpgProgram = epgProgram;
        mPlaylistId = playlistId;
        mPlaylistProgramList = playlistProgramList;
        mAddPostfix = addPostfix;
        mListener = listener;
    }

    @Override
    public void run() {
        // This is compared directly with each program's getStartTime, so both must use the same
        // clock and units.
        long currentTime = CTVTimeUtils.getCurrentLocalTime();
        // With no program given, the last listed program whose start is strictly before now is
        // taken; in a time-ordered list that is the one on air.
        if (mEpgProgram == null && mPlaylistProgramList != null) {
            for (int i = mPlaylistProgramList.size() - 1; i >= 0; i--) {
                CTVEPGProgram program = mPlaylistProgramList.get(i);
                // The difference must be positive, so a program starting exactly now is skipped.
                // Example: starts 100, 200, 300 and now 250 gives 300 skipped (negative) and 200
                // chosen.
                if (currentTime - program.getStartTime() > 0) {
                    mEpgProgram = program;
                    break;
                }
            }
        }
        // Still null when no program was passed and the list is null, empty, or holds only
        // programs starting at or after now.
        if (mEpgProgram != null) {
            new CTVPlaybackInfoController(mEpgProgram).setListener(this).start();
        } else {
            notifyResult(null, CTVDRMError.CURRENT_PROGRAM_NOT_EXIST);
        }
    }

    @Override
    public void onSuccess(final CTVResponse<Map<String, Object>> result) {
        switch (result.getResponseType()) {
            case PLAYBACK_INFO:
                // Parsing and the details request run on a fresh worker thread, not on the
                // callback's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> playbackInfo = result.getResponse();
                        mPlaylistPlaybackInfo = playbackInfo;
                        parseResult();
                    }
                }).start();
                break;
            case PROMOTIONS:
                Object response = result.getResponse();
                // A PROMOTIONS response of another type is ignored and nothing is posted.
                if (response instanceof CTVVODDetails) {
                    parseVodDetails((CTVVODDetails) response, null);
                }
                break;
        }
    }

    private void parseResult() {
        // Only null is rejected here; an empty map goes on to the details request.
        if (mPlaylistPlaybackInfo != null) {
            // mEpgProgram is non-null here, since run only starts the playback-info request after
            // setting it.
            CTVVODProgramAttributes attributes = mEpgProgram.getAttributes();
            if (attributes != null) {
                List<String> vodIds = attributes.getVodId();
                if (vodIds != null && vodIds.size() > 0) {
                    // Only the first vod id is used; any later ids in the list are ignored.
                    String vodId = vodIds.get(0);
                    if (!TextUtils.isEmpty(vodId)) {
                        CTVVodDetailsController controller = new CTVVodDetailsController(vodId);
                        controller.setListener(this);
                        controller.start();
                    } else {
                        // An empty id, missing attributes and missing playback info all report
                        // PLAYBACK_INFO_DOESNT_EXISTS; only a null or empty id list gets
                        // NO_VOD_ID_IN_PROGRAM.
                        notifyResult(null, CTVDRMError.PLAYBACK_INFO_DOESNT_EXISTS);
                    }
                } else {
                    notifyResult(null, CTVDRMError.NO_VOD_ID_IN_PROGRAM);
                }
            } else {
                notifyResult(null, CTVDRMError.PLAYBACK_INFO_DOESNT_EXISTS);
            }
        } else {
            notifyResult(null, CTVDRMError.PLAYBACK_INFO_DOESNT_EXISTS);
        }
    }

    private void parseVodDetails(CTVVODDetails response, Throwable t) {
        if (response != null) {
            // This path has no caller-supplied asset, so a fresh one holding only the fetched
            // details is handed to CTVUrlsUtils.
            CTVVodAsset vodAsset = new CTVVodAsset();
            vodAsset.setVodDetails(response);
            // The playlist id is passed as the third argument, where the VOD variant passes an
            // empty string.
            CTVUrlsUtils.checkConcurrency(mPlaylistPlaybackInfo, vodAsset, mPlaylistId);
            String url = CTVUrlsUtils.fetchUrlFromPlaybackInfo(vodAsset, mPlaylistPlaybackInfo, mAddPostfix);
            if (!TextUtils.isEmpty(url)) {
                notifyResult(url, CTVDRMError.NONE, t);
            } else {
                notifyResult(null, CTVDRMError.PLAYBACK_INFO_DOESNT_EXISTS, t);
            }
        } else {
            // A failed details fetch reports an error with no URL.
            notifyResult(null, CTVDRMError.PLAYBACK_INFO_DOESNT_EXISTS, t);
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        switch (responseType) {
            case PLAYBACK_INFO:
                // The controller's throwable is forwarded to the listener with the error.
                notifyResult(null, CTVDRMError.PLAYBACK_INFO_DOESNT_EXISTS, t);
                break;
            case PROMOTIONS:
                // A failed details request is not retried; it ends at once with
                // PLAYBACK_INFO_DOESNT_EXISTS and the throwable.
                parseVodDetails(null, t);
                break;
        }
    }

    /**
     * Used for failures detected locally, which have no throwable to report.
     */
    private void notifyResult(final String ans, final CTVDRMError error) {
        notifyResult(ans, error, null);
    }

    private void notifyResult(final String ans, final CTVDRMError error, final Throwable t) {
        // Posted to the SDK's main handler. mListener is nulled after the first delivery, so any
        // later posted result is dropped.
        CellcomTvSDK.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDrmPlaylistUrlComplete(ans, error, t);
                    mListener = null;
                }
            }
        });
    }

    public interface DrmPlaylistUrlThreadCallback {
        /**
         * ans is non-null only when error is NONE; t is null for failures found without a network
         * error.
         */
        void onDrmPlaylistUrlComplete(String ans, CTVDRMError error, Throwable t);
    }
}
