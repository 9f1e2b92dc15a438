/*
 * Holds LiveData commands for the cinema screen and checks whether its rows fragment has content.
 * refreshPageIfNeeded pushes true to the loadRows LiveData when the page is empty and a connection
 * exists, and onAssetSelected pushes non-null assets to the setCurrentAsset LiveData.
 * setChildFragmentManager has to be called before isPageEmpty or refreshPageIfNeeded, because both
 * read that manager.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zenbezo.cellcomtv.kaltura.screens.fragments.categories.KCategoryListRowsFragment;
import com.zenbezo.cellcomtvsdk.arch.view_model.LLBaseViewModel;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

public class KCinemaViewModel  extends LLBaseViewModel<KCinemaModel> {


    /**
     * Only ever given true, by refreshPageIfNeeded.
     */
    private MutableLiveData<Boolean> loadRowsMLD;
    private MutableLiveData<KalturaMediaAsset> setCurrentAssetMLD;
    private FragmentManager mChildFragmentManager;

    public KCinemaViewModel(Application application) {
        super(application);
        loadRowsMLD = new MutableLiveData<>();
        setCurrentAssetMLD = new MutableLiveData<>();
    }

    //region ViewCommands
    MutableLiveData<Boolean> loadRows(){ return loadRowsMLD; }
    MutableLiveData<KalturaMediaAsset> setCurrentAsset(){ return setCurrentAssetMLD; }
    //endregion


    @Override
    public void onViewResumed() {
        super.onViewResumed();
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
    }

    //region Intializers
    void setChildFragmentManager(FragmentManager childFragmentManager){
        mChildFragmentManager = childFragmentManager;
    }
    //endregion

    void refreshPageIfNeeded() {
        // A refresh is requested only for an empty page with a connection; offline, nothing is
        // queued.
        if(isPageEmpty()) {
            if (CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                // setValue must run on the main thread, so this method is called from there.
                loadRowsMLD.setValue(true);
            }
        }
    }

    public boolean isPageEmpty() {

        // Looks up by the rows fragment's tag; the result is true unless the fragment found is a
        // KCategoryListRowsFragment, in which case that fragment's own check decides, and a
        // missing fragment also counts as empty.
        Fragment fragment = mChildFragmentManager.findFragmentByTag(KCinemaRowsFragment.TAG);
        boolean isEmpty = true;
        if(fragment instanceof KCategoryListRowsFragment) {
            KCategoryListRowsFragment cinemaFragment = (KCategoryListRowsFragment) fragment;
            isEmpty = cinemaFragment.isPageEmpty();
        }

        return isEmpty;
    }

    public void onAssetSelected(KalturaMediaAsset kalturaMediaAsset) {
        if(kalturaMediaAsset != null) {
            // Null assets are ignored, so observers keep the last asset they received.
            setCurrentAssetMLD.setValue(kalturaMediaAsset);
        }
    }
}
