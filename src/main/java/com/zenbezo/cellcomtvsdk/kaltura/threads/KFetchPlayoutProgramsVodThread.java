/*
 * Looks up the asset linked to a playout channel's external id with one asset-list query and
 * passes the first returned asset to the callback given at construction. run() builds the KSQL,
 * asks for results ordered by views descending in the session's preferred language, and starts the
 * controller with this thread as listener. onSuccess sends a Kaltura error response to onError,
 * which only logs it, so on failure or an empty result the callback is never called.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaError;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs.AbsKalturaResponse;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class KFetchPlayoutProgramsVodThread extends Thread implements ICTVResponse {
    private static final String TAG = "KFetchPlayoutProgramsVodThread";
    private String mExternalId;
    private KFetchPlayoutProgramsVodThreadCallback mCallback;

    public KFetchPlayoutProgramsVodThread(String externalId, KFetchPlayoutProgramsVodThreadCallback callback) {
        mExternalId = externalId;
        mCallback = callback;
    }

    //
    // Thread
    //

    @Override
    public void run() {
        fetchAssetForPlayoutChannel(mExternalId);
    }

    /**
     * Public and not tied to run(), so it can also be called with another id; the controller it
     * starts answers through onSuccess or onError.
     */
    public void fetchAssetForPlayoutChannel(String externalId) {
        String ksql = KalturaSQLFactory.getInstance().getPlayoutAsset(externalId);
        CTVLogUtils.d(TAG, "fetchAssetForPlayoutChannel: KSQL: " + ksql);

        KalturaActionListFilter assetListFilter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, "VIEWS_DESC");
        AssetActionListController controller = new AssetActionListController(assetListFilter, KalturaSessionManager.getInstance().getPreferredLanguage());
        controller.setListener(this);
        controller.start();
    }

    //
    // ICTVResponse
    //
    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d(TAG, "onSuccess: - " + response.getResponseType());
        // A response can arrive through onSuccess yet carry an error inside the Kaltura payload;
        // that case becomes an exception holding the server message and is handled as a failure.
        if (response.getResponse() instanceof AbsKalturaResponse && ((AbsKalturaResponse) response.getResponse()).hasError()) {
            AbsKalturaError error = ((AbsKalturaResponse) response.getResponse()).getResult().getError();
            CTVLogUtils.d(TAG, "onSuccess: WITH ERROR - " + error.getMessage());
            onError(response.getResponseType(), new Exception(error.getMessage()));
            return;
        }
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse assetListResponse = (AssetActionListResponse) response.getResponse();
                AssetActionListResult result = assetListResponse.getResult();
                ArrayList<KalturaMediaAsset> assets = result.getMediaAssetList();
                // Only the first asset is passed on, which under the requested views-descending
                // sort is the most-viewed match; an empty list or a missing callback means no
                // call.
                if (assets != null && !assets.isEmpty() && mCallback != null) {
                    mCallback.KFetchPlayoutProgramsVodThreadComplete(result.getMediaAssetList().get(0));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable error) {
        // Failures are only logged, and callers get no notification.
        CTVLogUtils.e(TAG, "onError: - " + error.getMessage());
    }

    public interface KFetchPlayoutProgramsVodThreadCallback {
        void KFetchPlayoutProgramsVodThreadComplete(KalturaMediaAsset vodAsset);
    }
}
