/*
 * Turns recording records into their media assets. Only recordings whose status is RECORDED are
 * kept, and their ids go into a KSQL search query. That query is paged 50 at a time through
 * AssetActionListController, sorted by start date descending. Assets from every page build up in
 * mAllRecordingsList. Once the reported total is covered, each asset gets the status, type and
 * record id of its matching recording, and the callback receives the list. An error on any page
 * sends the callback the assets gathered so far, along with the error.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaActionListFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaRecordingResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AssetActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KFetchRecordingsAssetsThread extends Thread implements ICTVResponse {


    private final static String TAG = "KFetchAllRecodingsThrea";
    private RecordingsAssetsFetchCallback mListener;
    private List<KalturaRecordingResult> mRecordings;
    /**
     * Collects assets across all pages; it is never cleared, and the callback receives this same
     * list instance.
     */
    private List<KalturaMediaAsset> mAllRecordingsList = new ArrayList<>();
    /**
     * Stays false, so later pages repeat the first page's checkRecStatus value of false.
     */
    private boolean mShouldFetchRecordingStatus = false;
    private int mPageSize = 50;
    private int mPageIndex = 1;

    public KFetchRecordingsAssetsThread(RecordingsAssetsFetchCallback listener, List<KalturaRecordingResult> list) {
        this.mListener = listener;
        this.mRecordings = list;
    }

    @Override
    public void run() {
       // Only recordings whose status is RECORDED (in any case) are looked up.
       fetchMediaAssetsFromRecords(getRecordingsSpecificStatusAssets(mRecordings,"RECORDED"),false);
    }

    /**
     * Each page rebuilds the same query from the given list, and only the pager changes. The list
     * is attached as the controller's extra so onSuccess gets it back for the next page.
     */
    private void fetchMediaAssetsFromRecords(List<KalturaRecordingResult> list,boolean checkRecStatus) {
        ArrayList<String> idsList = getRecordingsAssetsIdsList(list);
        KalturaSQLFactory factory = KalturaSQLFactory.getInstance();
        String ksql = factory.getRecordingsAssetsKsql(idsList,checkRecStatus);
        CTVLogUtils.d(TAG, "ksql: " + ksql);
        KalturaActionListFilter filter = new KalturaActionListFilter("KalturaSearchAssetFilter", ksql, "START_DATE_DESC");
        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);
        AssetActionListController controller = new AssetActionListController(filter, pager);
        controller.setListener(this);
        controller.setExtra(list);
        controller.start();
    }

    private ArrayList<String> getRecordingsAssetsIdsList(List<KalturaRecordingResult> list) {
        ArrayList<String> ids = new ArrayList<>();
        if (list != null) {
            for (KalturaRecordingResult res : list) {
                // The asset id is preferred, with the EPG id as a fallback. A recording with both
                // ids 0 adds nothing to the query.
                if ((res.getAssetId() != 0)) {
                    ids.add(String.valueOf(res.getAssetId()));
                }else if(  (res.getEpgId() != 0)){
                    ids.add(String.valueOf(res.getEpgId()));
                }
            }
        }
        return ids;
    }

    @Override
    public void onSuccess(CTVResponse response) {
        CTVLogUtils.d("KNPVRManager", "onSuccess: - " + response.getResponseType());
        switch (response.getResponseType()) {
            case KALTURA_ASSET_ACTION_LIST:
                AssetActionListResponse responseObj = (AssetActionListResponse) response.getResponse();
                AssetActionListResult result = responseObj.getResult();
                List<KalturaMediaAsset> mediaAssetList = result.getMediaAssetList();
                // This is the list that fetchMediaAssetsFromRecords attached with setExtra, reused
                // to build the next page's request.
                List<KalturaRecordingResult> recordingList = (List<KalturaRecordingResult>) response.getExtra();
                if (mediaAssetList != null && !mediaAssetList.isEmpty()) {
                    mAllRecordingsList.addAll(mediaAssetList);
                }
                // Paging stops once pages times 50 reaches the total. With a total of 120, pages 1
                // (50) and 2 (100) continue and page 3 (150) ends it; a total of 0 ends after the
                // first page.
                boolean pageRequestComplete = (mPageIndex*mPageSize >= responseObj.getResult().getTotalCount());
                if (pageRequestComplete) {
                    // Details come from the full mRecordings list, not the status-filtered one.
                    updateAssetsWithRecordingsDetails(mAllRecordingsList, mRecordings);
                    notifyResult(null);
                } else {
                    mPageIndex += 1;
                    fetchMediaAssetsFromRecords(recordingList,mShouldFetchRecordingStatus);
                }
                break;


        }
    }

    /**
     * Matches each asset id against each record's asset id as a string, and the first match wins.
     * A record known only by EPG id has asset id 0, so it matches only an asset whose id is "0".
     */
    private void updateAssetsWithRecordingsDetails(List<KalturaMediaAsset> assets, List<KalturaRecordingResult> records) {
        if (assets == null) return;
        if (records == null) return;
        for (KalturaMediaAsset asset : assets) {
            for (KalturaRecordingResult record : records) {
                if (asset.getId().equals(String.valueOf(record.getAssetId()))) {
                    asset.setRecordingStatus(record.getStatus());
                    asset.setRecordingType(record.getType());
                    asset.setRecordId(String.valueOf(record.getId()));
                    break;
                }
            }
        }
    }

    /**
     * The status comparison lowercases both sides, so "recorded" and "RECORDED" both match.
     */
    private List<KalturaRecordingResult> getRecordingsSpecificStatusAssets(List<KalturaRecordingResult> recordings,
                                                                           String status){
        List<KalturaRecordingResult> recordingRecordedList=new ArrayList<>();
        for(KalturaRecordingResult res:recordings){
            if(res.getStatus().toLowerCase().equals(status.toLowerCase())){
                recordingRecordedList.add(res);
            }
        }
        return recordingRecordedList;
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable t) {
        CTVLogUtils.e(TAG, "onError: " + t.getMessage());
        switch (responseType) {
            case KALTURA_ASSET_ACTION_LIST:
                notifyResult(t);
                break;
        }
    }

    /**
     * The listener is not cleared, so every call reaches it.
     */
    private void notifyResult(Throwable error) {
        if (mListener != null) {
            mListener.onFetchRecordingsAssets(mAllRecordingsList, error);
        }

    }

    public interface RecordingsAssetsFetchCallback {
        void onFetchRecordingsAssets(List<KalturaMediaAsset> list, Throwable error);
    }
}
