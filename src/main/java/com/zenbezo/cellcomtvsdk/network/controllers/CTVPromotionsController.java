/*
 * Loads the promotions for one promotion id. The constructor normalizes the id. start enqueues a
 * call to the URL built from the id alone. startSync blocks on a URL that also carries the force
 * flag, which is set through a chained setter. Errors reach the listener under PROMOTIONS. A
 * separate helper returns a fixed list of promotions without any network call.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVPromotion;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Response;

public class CTVPromotionsController extends AbsCTVController<List<CTVPromotion>> {

    /**
     * Stored without its leading slash.
     */
    private String mPromotionId;
    /**
     * Read only by startSync; start builds its URL without it.
     */
    private boolean mForceFetchRegularPromotion;

    public CTVPromotionsController(String promotionId) {
        // Only the first "/" is removed, so "/home/top" becomes "home/top". A null id throws a
        // NullPointerException here.
        if(promotionId.startsWith("/")){
            mPromotionId = promotionId.replaceFirst("/", "");
        }else {
            mPromotionId = promotionId;
        }
    }



    /**
     * Returns this so it can be chained, as in new
     * CTVPromotionsController(id).setForceFetchRegularPromotion(true).startSync().
     */
    public CTVPromotionsController setForceFetchRegularPromotion(boolean forceFetchRegularPromotion) {
        mForceFetchRegularPromotion = forceFetchRegularPromotion;
        return this;
    }



    /**
     * Blocking variant that returns the promotion list on success, or null on any caught failure.
     */
    public List<CTVPromotion> startSync() {
        mCall = buildRetrofit().create(CTVApi.class).loadPromotion(CTVUrlFactory.getPromotionsUrl(mPromotionId, mForceFetchRegularPromotion));
        try {
            return mCall.execute().body();
        } catch (IOException e) {
            // An IOException is printed, and control falls through to return null.
            e.printStackTrace();
        } catch (IllegalStateException e){
            // An IllegalStateException is reported to the listener once, and the listener is then
            // dropped so nothing else reaches it.
            if(mListener != null) {
                mListener.onError(CTVResponseType.PROMOTIONS, new IllegalStateException());
                mListener = null;
            }
        }
        // Reached only on a failed path. A successful execute returns earlier and keeps the
        // listener.
        this.setListener(null);
        return null;
    }

    @Override
    public void start() {
        // Uses the single-argument URL, so the force flag has no effect on the asynchronous path.
        mCall = buildRetrofit().create(CTVApi.class).loadPromotion(CTVUrlFactory.getPromotionsUrl(mPromotionId));
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Response<List<CTVPromotion>> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                CTVResponse<List<CTVPromotion>> ctvResponse = new CTVResponse<>(CTVResponseType.PROMOTIONS, response.body(), getExtra());
                mListener.onSuccess(ctvResponse);
            } else {
                mListener.onError(CTVResponseType.PROMOTIONS, new Exception(response.errorBody().toString()));
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if(mListener != null){
            mListener.onError(CTVResponseType.PROMOTIONS, t);
        }
    }



    /**
     * Builds three promotions with the same ref type, poster, and text. Each call gives them fresh
     * random ref ids, so ids differ between calls.
     */
    public List<CTVPromotion> getHardCodeNetflixPromotions(){
        List<CTVPromotion> promotions = new ArrayList<>();
        CTVPromotion firstPromotion = new CTVPromotion();
        firstPromotion.setRefType("NETFLIX");
        firstPromotion.setRefId(UUID.randomUUID().toString());
        firstPromotion.setPosterUrl("https://e27.co/wp-content/uploads/2015/09/Screen-Shot-2015-09-07-at-6.11.13-PM-e1441620792112.png");
        firstPromotion.setSortOrder(1);
        firstPromotion.setTitle("Test 1 NETFLIX");
        firstPromotion.setText("big");

        CTVPromotion secondPromotion = new CTVPromotion();
        secondPromotion.setRefType("NETFLIX");
        secondPromotion.setRefId(UUID.randomUUID().toString());
        secondPromotion.setPosterUrl("https://e27.co/wp-content/uploads/2015/09/Screen-Shot-2015-09-07-at-6.11.13-PM-e1441620792112.png");
        secondPromotion.setSortOrder(4);
        secondPromotion.setTitle("Test 2 NETFLIX");
        secondPromotion.setText("big");

        CTVPromotion thirdPromotion = new CTVPromotion();
        thirdPromotion.setRefType("NETFLIX");
        thirdPromotion.setRefId(UUID.randomUUID().toString());
        thirdPromotion.setPosterUrl("https://e27.co/wp-content/uploads/2015/09/Screen-Shot-2015-09-07-at-6.11.13-PM-e1441620792112.png");
        thirdPromotion.setSortOrder(6);
        thirdPromotion.setTitle("Test 3 NETFLIX");
        thirdPromotion.setText("big");

        // They are added out of sort order, so the list reads sort orders 4, 6, 1. A caller that
        // needs ordering must sort it.
        promotions.add(secondPromotion);
        promotions.add(thirdPromotion);
        promotions.add(firstPromotion);

        return promotions;
    }




}
