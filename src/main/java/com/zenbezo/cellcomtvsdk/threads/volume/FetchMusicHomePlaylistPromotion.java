/*
 * Finds the root menu category of type playList in the shared CTVMusicManager, fetches its
 * promotion packages synchronously on this thread, and reports the content tagged playList. Only
 * the first matching root category is fetched. If the root menu is null or has no such entry, run
 * returns without calling the listener.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionPackagesController;

import java.util.ArrayList;
import java.util.List;

public class FetchMusicHomePlaylistPromotion extends Thread {

    private FetchMusicHomePromotion.FetchMusicHomePromotionCallBack mListener;

    public FetchMusicHomePlaylistPromotion(FetchMusicHomePromotion.FetchMusicHomePromotionCallBack listener) {
        mListener = listener;
    }

    @Override
    public void run() {

        if (CTVMusicManager.getInstance().getRootMenuCategories() != null) {
            for (CTVMusicCategory rootCategory : CTVMusicManager.getInstance().getRootMenuCategories()) {
                if (rootCategory.getTlType() == CTVMusicCategory.MusicCategoryTL_Type.playList) {

                    CTVPromotionPackagesController controller = new CTVPromotionPackagesController(rootCategory, 20, 1);
                    // startSync blocks this thread until the request ends. A null response is
                    // reported as a null list, so the listener still learns that the fetch
                    // finished.
                    CTVVolumeRootMenu responseMenu = controller.startSync();

                    if (responseMenu != null) {
                        dispatchResult(responseMenu.getContent());
                    } else {
                        dispatchResult(null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Casts the list to ArrayList to fit the callback signature, then clears the listener so it is
     * called at most once.
     */
    private void dispatchResult(List<CTVMusicCategory> categories) {
        if (mListener != null) {
            mListener.onFetchMusicHomePromotionComplete((ArrayList<CTVMusicCategory>) categories, CTVMusicCategory.MusicCategoryTL_Type.playList);
            mListener = null;
        }
    }
}
