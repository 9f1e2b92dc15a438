/*
 * Fetches the promotion packages of one music category and reports only its playlist-type entries
 * to a FetchMusicHomePromotionCallBack. One constructor names a root menu type, which run resolves
 * against the root categories in CTVMusicManager. The other constructor gives the category
 * directly. Each constructor sets one of the two fields and nulls the other, and run picks its
 * branch from that. The callback interface declared here is shared with the artist, mood and
 * playlist promotion threads.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionPackagesController;

import java.util.ArrayList;

public class FetchMusicHomePromotion extends Thread {

    private FetchMusicHomePromotionCallBack mListener;
    private CTVMusicCategory mMusicCategory;
    private CTVMusicCategory.MusicCategoryTL_Type mMusicCategoryTL_type;

    public FetchMusicHomePromotion(FetchMusicHomePromotionCallBack listener, CTVMusicCategory.MusicCategoryTL_Type musicCategoryTL_type) {
        mListener = listener;
        mMusicCategoryTL_type = musicCategoryTL_type;
        mMusicCategory = null;
    }

    /**
     * Selects the direct-category branch in run. The type field stays null, so the reported type
     * comes from the category itself.
     */
    public FetchMusicHomePromotion(FetchMusicHomePromotionCallBack listener, CTVMusicCategory musicCategory) {
        mListener = listener;
        mMusicCategoryTL_type = null;
        mMusicCategory = musicCategory;
    }

    @Override
    public void run() {
        ArrayList<CTVMusicCategory> categories = new ArrayList<>();

        if (mMusicCategoryTL_type != null) {
            if (CTVMusicManager.getInstance().getRootMenuCategories() != null) {
                for (CTVMusicCategory rootCategory : CTVMusicManager.getInstance().getRootMenuCategories()) {
                    if (rootCategory.getTlType() == mMusicCategoryTL_type) {

                        // Only the first root category with a matching type is fetched. If none
                        // matches, categories stays empty and the listener below still gets an
                        // empty list with the requested type.
                        CTVPromotionPackagesController controller = new CTVPromotionPackagesController(rootCategory, null, 1);
                        CTVVolumeRootMenu responseMenu = controller.startSync();

                        // A null response is reported at once as a null list and run returns. This
                        // lets callers tell a failed request from an empty one.
                        if (responseMenu == null) {
                            mListener.onFetchMusicHomePromotionComplete(null, rootCategory.getTlType());
                            mListener = null;
                            return;
                        }

                        populateCategories(responseMenu, categories);
                        break;
                    }
                }
            }
        } else if (mMusicCategory != null) {
            CTVPromotionPackagesController controller = new CTVPromotionPackagesController(mMusicCategory, null, 1);
            CTVVolumeRootMenu responseMenu = controller.startSync();

            if (responseMenu == null) {
                mListener.onFetchMusicHomePromotionComplete(null, mMusicCategory.getTlType());
                mListener = null;
                return;
            }

            populateCategories(responseMenu, categories);
        }

        if (mListener != null) {

            // When the thread was built from a category there is no requested type, so the
            // category's own type is reported instead.
            CTVMusicCategory.MusicCategoryTL_Type type = mMusicCategoryTL_type == null ? mMusicCategory.getTlType() : mMusicCategoryTL_type;

            mListener.onFetchMusicHomePromotionComplete(categories, type);
            mListener = null;
        }
    }

    /**
     * Keeps an entry when its type value, lowercased, contains "playlist". For example, a value
     * "PlayList" becomes "playlist" and is kept, while a value without that word is dropped. A
     * null content list adds nothing.
     */
    private void populateCategories(CTVVolumeRootMenu responseMenu, ArrayList<CTVMusicCategory> categories) {
        if (responseMenu != null && responseMenu.getContent() != null) {
            for (final CTVMusicCategory category : responseMenu.getContent()) {
                String categoryName = category.getType().getValue().toLowerCase();
                if (categoryName.contains("playlist")) {
                    categories.add(category);
                }
            }
        }
    }

    public interface FetchMusicHomePromotionCallBack {
        void onFetchMusicHomePromotionComplete(ArrayList<CTVMusicCategory> categories, CTVMusicCategory.MusicCategoryTL_Type rootCategoryTLType);
    }
}
