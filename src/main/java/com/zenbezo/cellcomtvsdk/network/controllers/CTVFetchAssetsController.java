/*
 * Fetches the VOD assets of one category, either by a background call whose result reaches the
 * listener or by a blocking call that returns the list. The constructor fixes the category, the
 * sort settings and the ebcs query fragment, and both start paths pass them to CTVUrlFactory to
 * build the same URL. onResponse and onFailure report under the ASSETS response type, and only
 * when a listener is set.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.List;

import retrofit2.Response;

public class CTVFetchAssetsController extends AbsCTVController<List<CTVVodAsset>> {

    /**
     * Set once in the constructor and read by both start and startSync, so each request from one
     * instance uses the same query.
     */
    private String mCategoryId;
    private String mSortCriteria;
    private String mSortOrder;
    /**
     * Holds one or more ebcs=VALUE pairs joined by "&", which the URL factory receives as a single
     * string.
     */
    private String mEbcs;




    public CTVFetchAssetsController(String categoryId, String sortCriteria, String sortOrder) {

        mCategoryId = categoryId;
        mSortCriteria = sortCriteria;
        mSortOrder = sortOrder;

        //set ebcs manually for playing staging assets
        if(CTVPreferencesManager.getInstance().isStagingEnabled()) {

            // In staging every entry in this fixed list becomes its own ebcs parameter.
            String[] stagingEbcs = new String[]{"EBC_ODG_STB","EBC_NOGA_STB","EBC_ANDROID_TAB","EBC_4K","EBC_CTV","EBC_CELLCOM_STB","EBC_VU_STB","EBC_CELLCOM_IPHONE","EBC_ANDROID_PHONE","EBC_STB","EBC_CELLCOM_IPAD","EBC_CELLCOM_ANDROID","EBC_PD","EBC_PC","EBC_EXT4","EBC_EXT3","EBC_EXT2","EBC_EXT1","EBC_ODG_ANDROID","EBC_IPAD","EBC_ODG_TABLET","EBC_CELLCOM_TABLET","EBC_ODG_IPAD","EBC_ODG_IPHONE","EBC_IPHONE","EBC_STB_DEMO"};
            StringBuilder ebcsBuilder = new StringBuilder();

            // The separator is added only between entries, so three entries A, B and C give
            // "ebcs=A&ebcs=B&ebcs=C" with no trailing "&".
            for(int i = 0;i<stagingEbcs.length;i++){
                ebcsBuilder.append("ebcs="+stagingEbcs[i]);
                if(i < stagingEbcs.length-1)
                    ebcsBuilder.append("&");
            }

            mEbcs = ebcsBuilder.toString();

        }else{

            // Outside staging a single value is sent: TV clients get the first value, and every
            // other client type gets the second.
            mEbcs = "ebcs=" + (CellcomTvSDK.getClientType() == CTVClientType.TV ? "EBC_STB" : "EBC_IPAD");

        }

    }


    /**
     * Clears the listener, then blocks for the response. It returns the body, or null on any
     * exception; for a non-2xx response Retrofit's body() is also null.
     */
    public List<CTVVodAsset> startSync() {
        this.setListener(null);
        mCall = buildRetrofit().create(CTVApi.class).getAssetsForCategory(CTVUrlFactory.getAssetsForCategoryUrl(mCategoryId, mSortCriteria, mSortOrder,mEbcs));
        try {
            return mCall.execute().body();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public void start() {


        mCall = buildRetrofit().create(CTVApi.class).getAssetsForCategory(CTVUrlFactory.getAssetsForCategoryUrl(mCategoryId, mSortCriteria, mSortOrder,mEbcs));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<List<CTVVodAsset>> response) {
        if(mListener != null) {
            // Success needs both a 2xx status and a non-null body. A 2xx response with an empty
            // body is reported through onError with its code and message.
            if (response.isSuccessful() && response.body() != null) {
                CTVResponse<List<CTVVodAsset>> responseChannels = new CTVResponse<>(CTVResponseType.ASSETS, response.body(), getExtra());
                mListener.onSuccess(responseChannels);
            } else {
                mListener.onError(CTVResponseType.ASSETS,
                        new Exception("Failed to get assets. ResponseCode: " + response.code() + " - " + response.message()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null) {
            mListener.onError(CTVResponseType.ASSETS, t);
        }
    }
}
