/*
 * Keeps the user's list of rented VOD assets in one shared instance, runs rental purchases and
 * passes each result to registered listeners. getRentalsList starts a controller whose replies
 * come back through onSuccess or onError, which store the list and notify IRentalsCallback
 * listeners. rentAsset hands the purchase to a repository whose onRentComplete does one of two
 * things: it notifies IRentVodCallback listeners at once, or it first refetches the rentals and
 * reports the rent only when that fetch ends. mShouldUpdateAfterRent and mCurrentRentVodId carry
 * that pending rent between the two asynchronous steps, and as single fields they hold one pending
 * rent at a time.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRentVODConfirmResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVRentalsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class CTVCinemaManager implements ICTVResponse<ArrayList<CTVVodAsset>>, CTVRentVodAssetRepository.IRentVodRepoCallback {

    private static final String TAG = "CTVCinemaManager";
    /**
     * Listeners for rental-list results. Copy-on-write, so the notify loops walk a snapshot while
     * other threads add or remove.
     */
    private CopyOnWriteArrayList<IRentalsCallback> mCallBacks;
    private CopyOnWriteArrayList<IRentVodCallback> mRentCallBacks;
    /**
     * The list from the last successful RENTALS reply. It is null until the first one arrives and
     * is replaced whole on each success, never merged.
     */
    private ArrayList<CTVVodAsset> mRentalsResponse;
    /**
     * Chooses which callback notifyRentalsComplete fires. Only isRentalsNeedUpdate sets it, so the
     * last call to that method decides whether the next delivery counts as a refresh.
     */
    private boolean isRefresh = false;
    /**
     * True from rentAsset(..., true) until the RENTALS reply, success or error, of the refetch
     * that the rent triggers.
     */
    private boolean mShouldUpdateAfterRent;
    /**
     * Id of the rent waiting on that refetch. onRentComplete sets it, and it is cleared once the
     * rent is reported.
     */
    private String mCurrentRentVodId;

    public interface IRentalsCallback {

        void onRentalsComplete(ArrayList<CTVVodAsset> rentals);

        void onRentalsError(Throwable error);

        void onRentalsRefreshComplete(ArrayList<CTVVodAsset> rentals);
    }

    public interface IRentVodCallback {

        void onRentComplete(String vodId);

        void onRentError(Throwable error);
    }

    /**
     * The nested holder is initialised on first use, and JVM class initialisation runs once, so
     * every caller gets the same instance.
     */
    public static CTVCinemaManager getInstance() {

        return LazyHolder.INSTANCE;
    }

    private CTVCinemaManager(){
        mCallBacks = new CopyOnWriteArrayList<>();
        mRentCallBacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Synchronized so the contains check and the add happen as one step. A listener already
     * present is not added twice.
     */
    public synchronized void addRentalsCallBack(IRentalsCallback callback){

        if(!mCallBacks.contains(callback)){

            mCallBacks.add(callback);
        }
    }

    public synchronized void removeRentalsCallBack(IRentalsCallback callback){

        mCallBacks.remove(callback);
    }

    public synchronized void addRentVodAssetCallBack(IRentVodCallback callback){

        if(!mRentCallBacks.contains(callback)){

            mRentCallBacks.add(callback);
        }
    }

    public synchronized void removeRentVodAssetCallBack(IRentVodCallback callback){

        mRentCallBacks.remove(callback);
    }

    /**
     * Each call builds a new controller with this manager as its listener, so every fetch,
     * including the refetch after a rent, answers through onSuccess or onError.
     */
    public void getRentalsList() {

        CTVRentalsController rentalsController = new CTVRentalsController();
        rentalsController.setListener(this);
        rentalsController.start();
    }

    /**
     * The flag is stored before the request starts so onRentComplete can read it. priceIndex is
     * mapped through CTVDataUtils to the string the repository sends with the vod id.
     */
    public void rentAsset(String vodId, int priceIndex, boolean shouldUpdateAfterRent) {

        mShouldUpdateAfterRent = shouldUpdateAfterRent;
        String secretCode = CTVDataUtils.getRealPriceStringByPriceIndex(priceIndex);

        CTVRentVodAssetRepository rentVodAssetRepository = new CTVRentVodAssetRepository();
        rentVodAssetRepository.rentVodAsset(vodId, secretCode, this);
    }

    /**
     * One outcome fans out to every listener, as a refresh or a plain completion depending on the
     * current isRefresh value.
     */
    private void notifyRentalsComplete(ArrayList<CTVVodAsset> rentalsList) {

        if(mCallBacks != null && !mCallBacks.isEmpty()){

            for (IRentalsCallback callback : mCallBacks) {
                if(callback != null){
                    if(isRefresh){
                        callback.onRentalsRefreshComplete(rentalsList);
                    } else {
                        callback.onRentalsComplete(rentalsList);
                    }
                }
            }
        }
    }

    private void notifyRentalsError(Throwable error) {

        if(mCallBacks != null && !mCallBacks.isEmpty()){

            for (IRentalsCallback callback : mCallBacks) {
                if(callback != null){
                    callback.onRentalsError(error);
                }
            }
        }
    }

    private void notifyRentVodComplete(String vodId) {

        if(mRentCallBacks != null && !mRentCallBacks.isEmpty()){

            for (IRentVodCallback callback : mRentCallBacks) {
                if(callback != null){
                    callback.onRentComplete(vodId);
                }
            }
        }
    }

    private void notifyRentVodError(Throwable error) {

        if(mRentCallBacks != null && !mRentCallBacks.isEmpty()){

            for (IRentVodCallback callback : mRentCallBacks) {
                if(callback != null){
                    callback.onRentError(error);
                }
            }
        }
    }

    /**
     * Uses the cached list, so it returns null until a rentals fetch has succeeded.
     */
    public static CTVVodAsset getRentedAsset(CTVVodAsset vodAsset){

        return getRentedAsset(vodAsset, getInstance().getRentals());
    }

    /**
     * Compares the asset's getId with each rental's getVodId and returns the first match. It
     * returns null for a null or empty list or when nothing matches, and vodAsset must be
     * non-null. Example: id "A" against rentals with vod ids ["B", "A"] returns the second rental.
     */
    public static CTVVodAsset getRentedAsset(CTVVodAsset vodAsset, ArrayList<CTVVodAsset> rentals){

        if(rentals == null || rentals.isEmpty()){

            return null;
        }

        String vodId = vodAsset.getId();

        for (CTVVodAsset rentAsset: rentals) {

            if (TextUtils.equals(vodId, rentAsset.getVodId())){

                return rentAsset;
            }
        }

        return null;
    }

    /**
     * hasAssets short-circuits to false before any lookup when no rentals are cached.
     */
    public static boolean isVodAssetRented(CTVVodAsset vod) {
        if(!getInstance().hasAssets()){

            return false;
        }

        CTVVodAsset rentedAsset = getRentedAsset(vod, getInstance().getRentals());
        return rentedAsset != null;
    }

    public ArrayList<CTVVodAsset> getRentals(){
        return mRentalsResponse;
    }

    public boolean hasAssets() {
        return (mRentalsResponse != null && !mRentalsResponse.isEmpty());
    }

    /**
     * Returns true at the first cached rental whose expiry makes getDiffFromNow return null, and
     * sets isRefresh so the next completed fetch goes to onRentalsRefreshComplete. Otherwise it
     * clears isRefresh and returns false, which includes the case where no list is cached.
     */
    public boolean isRentalsNeedUpdate() {
        if (mRentalsResponse != null) {
            for (CTVVodAsset asset : mRentalsResponse) {
                if (CTVTimeUtils.getDiffFromNow(asset.getExpires()) == null) {
                    isRefresh = true;
                    return true;
                }
            }
        }
        isRefresh = false;
        return false;
    }

    /**
     * A reply that follows a rent with update requested is reported to rent listeners only. The
     * rentals listeners then get nothing, even though the cached list has been replaced.
     */
    @Override
    public void onSuccess(CTVResponse<ArrayList<CTVVodAsset>> response) {
        switch (response.getResponseType()) {

            case RENTALS:
                mRentalsResponse = response.getResponse();
                CTVLogUtils.d(TAG, "update rentals list complete");
                if (mShouldUpdateAfterRent){
                    mShouldUpdateAfterRent = false;
                    notifyRentVodComplete(mCurrentRentVodId);
                    mCurrentRentVodId = null;
                } else {
                    notifyRentalsComplete(mRentalsResponse);
                }
                break;

        }
    }

    /**
     * The rent itself has already completed by this point, so a failed refetch still reports
     * onRentComplete rather than an error. Only a plain fetch reports its failure to the rentals
     * listeners.
     */
    @Override
    public void onError(CTVResponseType type, Throwable e) {

        switch (type){

            case RENTALS:

                if (mShouldUpdateAfterRent) {
                    mShouldUpdateAfterRent = false;
                    notifyRentVodComplete(mCurrentRentVodId);
                    mCurrentRentVodId = null;
                } else {
                    notifyRentalsError(e);
                }
                break;
        }
    }

    @Override
    public void onRentComplete(String vodId, CTVRentVODConfirmResponse response) {
        // Stored before the refetch starts because the id is needed only when that fetch's reply
        // arrives, in onSuccess or onError.
        mCurrentRentVodId = vodId;
        if (mShouldUpdateAfterRent) {
            CTVLogUtils.d(TAG, "onRentComplete: update rentals list");
            getRentalsList();
        } else {
            notifyRentVodComplete(vodId);
        }
    }

    /**
     * Rent failures go straight to the rent listeners, and no refetch is started.
     */
    @Override
    public void onRentError(Throwable error) {
        notifyRentVodError(error);
    }

    private static class LazyHolder{

        private static CTVCinemaManager INSTANCE = new CTVCinemaManager();
    }
}
