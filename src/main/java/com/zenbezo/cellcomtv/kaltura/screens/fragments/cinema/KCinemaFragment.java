/*
 * Runs the cinema browsing screen. A rows child fragment lists assets above a top shelf and a
 * blurred full-size background for the current asset. The view model signals when rows should load
 * and which asset is current. Each new current asset is stored, shown on the top shelf and given
 * to BlurRunnable, which is posted with a delay on the main handler. The blur thread calls back
 * onBlurImageComplete, which applies the images only if that asset is still current. Focus
 * callbacks from the layout switch between the rows, the top bar and an up arrow, and a dismissed
 * error dialog triggers a connectivity check followed by a refresh.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.data.DataManager;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtv.views.CTVCinemaTopShelf;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaListRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.event_bus.EventObserver;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

/**
 * Implements the layout's focus callbacks, the blur callback, the connectivity callback and the
 * event bus observer, so all of them report back to this one instance.
 */
public class KCinemaFragment extends LLBaseFragment<KCinemaViewModel> implements
        FocusManageableCinemaListRelativeLayout.CinemaListFocusListener,
        IMainFocusReceivedListener, CTVBlurImageThread.BlurImageFetcherCallback,
        DataManager.CheckConnectionCallback,
        EventObserver {
    
    /**
     * Arguments key for the category int read in onCreate; when the key is missing the value
     * defaults to 0.
     */
    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";
    
    /**
     * Fixed pixel size requested for promoted assets, which use the big poster; other assets use
     * the dimension resources instead.
     */
    public static final int PROMOTED_ASSET_WIDTH = 1280;
    public static final int PROMOTED_ASSET_HEIGHT = 720;
    /**
     * Delay before a blur starts; together with removeCallbacks in setFragmentBackground it means
     * that quickly moving across assets fetches only the last one.
     */
    public static final int BLUR_DELAY_MILLIS = 200;
    private ImageView mFullImage;
    private FocusManageableCinemaListRelativeLayout mFocusManageableLayout;
    private FrameLayout mCategoriesContainer;
    private ImageView mArrowUp;
    /**
     * Lets toggleArrowUp animate only on a real change of state.
     */
    private boolean mArrowVisible;
    private int mCategoryItem;
    private CTVProgressBar mProgress;
    /**
     * Asset last reported by the view model; compared by reference to drop blur work for assets
     * that are no longer current.
     */
    private KalturaMediaAsset mCurrentVodAsset;
    /**
     * Starts true in onCreate, is passed to the asset fragment and is reapplied in onResume.
     */
    private boolean mFirstRowSelected;
    private CTVCinemaTopShelf mTopShelf;
    /**
     * A single runnable is reused for every blur request, so removeCallbacks on it cancels
     * whichever request is still pending.
     */
    private BlurRunnable mBlurRunnable;
    
    public static KCinemaFragment newInstance(int type) {
        KCinemaFragment fragment = new KCinemaFragment();
        Bundle in = new Bundle();
        in.putInt(EXTRA_KEY_CATEGORY_ITEM, type);
        fragment.setArguments(in);
        return fragment;
    }
    
    @Override
    protected int getLayoutID() {  
        return R.layout.cinema_fragment;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLayoutState(true);
        getViewModel().setChildFragmentManager(getChildFragmentManager());
        // Views must be bound before observers are attached, since the current-asset observer
        // writes to mTopShelf and the background image views.
        initViews(view);
        initObservers();
        initListeners();
        if (getActivity() instanceof KMainActivity){
            ((KMainActivity) getActivity()).darkenBackgroundPlayer(true);
        }
        // Also called after a reconnection in onCheckConnectionComplete.
        getViewModel().refreshPageIfNeeded();
    }

    /**
     * initialize observers
     */
    private void initObservers() {
        // Observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        getViewModel().loadRows().observe(getViewLifecycleOwner(), loadRowsObserver);
        getViewModel().setCurrentAsset().observe(getViewLifecycleOwner(), setCurrentAsset);
    }

    /**
     * show or hide the progress bar
     * @param show state
     */
    public void toggleProgressBar(boolean show) {
        if (show) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * setLayout state
     * @param layoutState layout state
     */
    private void setLayoutState(boolean layoutState) {
        FragmentActivity activity = getActivity();
        if (activity instanceof KBaseMainActivity) {
            ((KBaseMainActivity) activity).toggleLayoutState(KBaseMainActivity.MainLayoutState.SEMI_TRANSPARENT, layoutState);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments at all the field keeps its default of 0.
            mCategoryItem = getArguments().getInt(EXTRA_KEY_CATEGORY_ITEM, 0);
        }
        mFirstRowSelected = true;
        mBlurRunnable = new BlurRunnable();
    }

    /**
     * initialize all view elements
     * @param view parent view
     */
    private void initViews(View view) {
        mProgress = view.findViewById(R.id.cinema_progress_bar);
        mTopShelf = view.findViewById(R.id.cinema_top_shelf);
        mFullImage = view.findViewById(R.id.cinema_full_image);
        mFocusManageableLayout = view.findViewById(R.id.cinema_main_layout);
        mCategoriesContainer = view.findViewById(R.id.cinema_rows_container);
        mArrowUp = view.findViewById(R.id.iv_cinema_arrow_up);
    }

    /**
     * initialize listeners
     */
    private void initListeners() {
        if (mFocusManageableLayout != null) {
            mFocusManageableLayout.setListener(this);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_CINEMA_CAT);
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_CINEMA_CAT);
        // Reapplies the saved first-row state so the arrow and top bar match it again after the
        // screen resumes.
        toggleFirstRowSelected(mFirstRowSelected);
        // Registered here and unregistered in onPause, so dialog events are handled only while the
        // screen is resumed.
        EventsBus.getInstance().registerEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
        // Gives focus back to the rows fragment when one has already been added.
        if (getChildFragmentManager() != null) {
            if (getChildFragmentManager().findFragmentByTag(KCinemaRowsFragment.TAG) != null) {
                ((KCinemaRowsFragment)getChildFragmentManager().findFragmentByTag(KCinemaRowsFragment.TAG)).requestFocus();
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The flag is reset without animating, so the next toggleArrowUp(true) always runs the
        // show animation.
        mArrowVisible = false;
        EventsBus.getInstance().unregisterEvent(EventType.ERROR_DIALOG_HAS_DISMISSED, this);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending blur so it does not start after the views are gone.
        if (mBlurRunnable != null) {
            CellcomTvSDK.getMainHandler().removeCallbacks(mBlurRunnable);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (mFocusManageableLayout != null) {
            // Detaches this fragment from the layout before dropping the reference.
            mFocusManageableLayout.setListener(null);
            mFocusManageableLayout = null;
        }
        mCategoriesContainer = null;
    }
    
    public void loadRows() {
        KCinemaRowsFragment rowsFragment = KCinemaRowsFragment.newInstance(mCategoryItem);
        // The rows fragment takes focus only when no asset fragment is present in the parent
        // fragment manager.
        rowsFragment.setShouldRequestFocus(getFragmentManager().findFragmentByTag(KCinemaAssetFragment.TAG) == null);
        // Replacing under a fixed tag keeps a single rows fragment that onResume and isPageEmpty
        // can find.
        getChildFragmentManager().beginTransaction().replace(R.id.cinema_rows_container, rowsFragment, KCinemaRowsFragment.TAG).commit();
    }
    
    public void startVodAssetFragment(KalturaMediaAsset current) {
        if (isAdded()) {
            KCinemaAssetFragment assetFragment;
            // The top bar is hidden before the asset fragment covers the screen.
            toggleTopBar(false);
            assetFragment = KCinemaAssetFragment.newInstance(current, KBaseMainActivity.MainLayoutState.FULL, mFirstRowSelected, KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_CINEMA.getKey());
            // Hands over the current blurred background so the asset fragment can show it.
            assetFragment.setDrawables(mFullImage.getDrawable());
            // Added, not replaced, into the activity's container and put on the back stack, so
            // back pops it and this screen is shown again.
            getFragmentManager().beginTransaction().add(R.id.main_fragment_full_container, assetFragment, KCinemaAssetFragment.TAG).addToBackStack(KCinemaAssetFragment.TAG).commit();
        }
    }

    public void onAssetSelected(KalturaMediaAsset current) {
        getViewModel().onAssetSelected(current);
    }
    
    @Override
    public View goToCategoriesList() {
        return mCategoriesContainer;
    }
    
    @Override
    public void goToTopBar() {
        if (isAdded()) {
            ((KMainActivity) getActivity()).goToTopBar();
        }
    }

    /**
     * set fragment background with top shelf
     * @param assets asset
     */
    private void setFragmentBackground(KalturaMediaAsset assets) {
        if (!isAdded()) {
            return;
        }
        
        String url;
        int width;
        int height;
        boolean promotedAsset = assets.isPromotedAsset();
        
        // Calculate the blurred image dimensions
        width = promotedAsset ? PROMOTED_ASSET_WIDTH : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_width);
        height = promotedAsset ? PROMOTED_ASSET_HEIGHT : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_height);

        // Any exception while building the URL is printed and the background is left as it was.
        try {
            url = promotedAsset ? assets.getBigPosterUrl() : assets.getPosterUrl();
            url = CTVKalturaUrlFactory.getKalturaImageScaleUrl(url, width, height);
            
            // With an empty URL nothing is scheduled and the previous background stays.
            if (!TextUtils.isEmpty(url)) { // Only fetch non empty urls
                if (mBlurRunnable != null) {
                    mBlurRunnable.setUrl(url);
                    mBlurRunnable.setVodAsset(assets);
                    mBlurRunnable.setWidth(width);
                    mBlurRunnable.setHeight(height);

                    // Removing before posting debounces requests: if three assets arrive within
                    // 200 ms, only the runnable posted for the third one runs.
                    CellcomTvSDK.getMainHandler().removeCallbacks(mBlurRunnable);
                    CellcomTvSDK.getMainHandler().postDelayed(mBlurRunnable, BLUR_DELAY_MILLIS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onBlurImageComplete(Drawable backgroundImg, Drawable topShelfBackgroundImg, Object extra) {
        // The extra is the asset attached to the blur thread in BlurRunnable.run.
        if (isAdded() && extra instanceof KalturaMediaAsset) {
            KalturaMediaAsset assets = (KalturaMediaAsset) extra;
            // Results for an asset that is no longer current are ignored.
            if (isVodAssetsEquals(assets)) {
                // Promoted assets put the first drawable on the full image and clear the top
                // shelf; other assets put the first on the top shelf and the second on the full
                // image.
                if (assets.isPromotedAsset()) {
                    mTopShelf.setImageDrawable(null);
                    mFullImage.setImageDrawable(backgroundImg);
                } else {
                    mTopShelf.setImageDrawable(backgroundImg);
                    mFullImage.setImageDrawable(topShelfBackgroundImg);
                }
            }
        }
    }
    
    /**
     * Uses reference identity, so a different object holding the same data counts as different.
     */
    public boolean isVodAssetsEquals(KalturaMediaAsset b) {
        return mCurrentVodAsset == b;
    }
    
    @Override
    public boolean onUnhandledUp() {
        // Reports an unhandled up press as not consumed here.
        return false;
    }
    
    @Override
    public boolean onMainFocusReceived() {
        // Always reports the focus as taken after moving it to the rows container.
        getCategoriesContainerFocus();
        return true;
    }
    
    public void getCategoriesContainerFocus() {
        mCategoriesContainer.requestFocus();
    }
    
    /**
     * toggle first item row selected state
     * @param b state
     */
    public void toggleFirstRowSelected(boolean b) {
        mFirstRowSelected = b;
        // The top bar shows and the arrow hides only when the first row is selected and no asset
        // fragment is on screen; every other case does the opposite.
        if (b && getAssetFragment() == null) {
            toggleArrowUp(false);
            toggleTopBar(true);
        } else {
            toggleArrowUp(true);
            toggleTopBar(false);
        }
    }

    public KCinemaAssetFragment getAssetFragment() {
        // Looks in the parent fragment manager by container id; returns null when the container is
        // empty or holds another fragment type.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment_full_container);
        if (fragment instanceof KCinemaAssetFragment) {
            return (KCinemaAssetFragment) fragment;
        }
        return null;
    }

    /**
     * toggle top bar state
     * @param b state
     */
    private void toggleTopBar(boolean b) {
        if (getActivity() instanceof KMainActivity) {
            ((KMainActivity) getActivity()).toggleTopBar(b);
        }
    }
    
    /**
     * toggle Arrow up state
     * @param show state
     */
    private void toggleArrowUp(boolean show) {
        if (show) {
            if (!mArrowVisible) {
                // Showing slides the arrow back to its resting position and fades it in over 300
                // ms; hiding slides it by the dimension offset and fades it out.
                mArrowUp.animate().translationY(0).alpha(1).setDuration(300).start();
                mArrowVisible = true;
            }
        } else {
            if (mArrowVisible) {
                int distance = getResources().getDimensionPixelSize(R.dimen.cinema_arrow_up_translation_y);
                mArrowUp.animate().translationY(distance).alpha(0).setDuration(300).start();
                mArrowVisible = false;
            }
        }
    }
    
    public boolean isPageEmpty() {
        // Counts as empty while no rows fragment has been added yet.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KCinemaRowsFragment.TAG);
        if (fragment instanceof KCinemaRowsFragment) {
            return ((KCinemaRowsFragment) fragment).isPageEmpty();
        } else {
            return true;
        }
    }
    
    @Override
    public void onEvent(EventType eventType, Object data) {
        // Events that arrive while detached are ignored.
        if (isAdded()) {
            switch (eventType) {
                case ERROR_DIALOG_HAS_DISMISSED:
                    // The result comes back through onCheckConnectionComplete.
                    DataManager.getInstance().checkForInternetConnection(this);
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onCheckConnectionComplete(boolean internetEstablished) {
        // Refreshes only when attached and the connection is up.
        if (isAdded() && internetEstablished) {
            getViewModel().refreshPageIfNeeded();
        }
    }


    /**
     * observe for the rows load signal and load the rows fragment
     */
    private Observer<? super Boolean> loadRowsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (isAdded()){
                // Only a true value loads rows; false is ignored.
                if (aBoolean){
                    loadRows();
                }
            }
        }
    };

    /**
     * observe for the current asset and update the top shelf and background
     */
    private Observer<? super KalturaMediaAsset> setCurrentAsset = new Observer<KalturaMediaAsset>() {
        @Override
        public void onChanged(KalturaMediaAsset kalturaMediaAsset) {
            if (isAdded()) {
                // Stored before the background is requested, so the runnable and the blur callback
                // compare against this asset.
                mCurrentVodAsset = kalturaMediaAsset;
                mTopShelf.setVodAsset(kalturaMediaAsset);
                setFragmentBackground(kalturaMediaAsset);
            }
        }
    };

    //----------------------------------------------------------------------------------------------------------
    // Inner Classes
    //----------------------------------------------------------------------------------------------------------
    
    public class BlurRunnable implements Runnable {
        
        /**
         * All four values are overwritten by setFragmentBackground before each post.
         */
        private KalturaMediaAsset vodAsset;
        private String url;
        private int width;
        private int height;
        
        public void setVodAsset(KalturaMediaAsset vodAsset) {
            this.vodAsset = vodAsset;
        }
        
        public void setUrl(String url) {
            this.url = url;
        }
        
        public void setWidth(int width) {
            this.width = width;
        }
        
        public void setHeight(int height) {
            this.height = height;
        }
        
        @Override
        public void run() {
            // Checked again at run time, since the current asset may have changed during the
            // delay.
            if (isVodAssetsEquals(vodAsset)) {
                // Start the thread which will blur the poster
                // and display on background
                CTVBlurImageThread blurImageThread = new CTVBlurImageThread(App.getAppContext(), url);
                blurImageThread.setWidth(width);
                blurImageThread.setHeight(height);
                blurImageThread.setCallback(KCinemaFragment.this);
                blurImageThread.setExtra(vodAsset);
                // Makes the callback run on the UI thread so it can update views.
                blurImageThread.setReturnToUIThread(true);
                blurImageThread.start();
                
                // Banners have their top shelf cleared at once, before the blur finishes.
                if (vodAsset.isBanner()) { // Clear top shelf
                    mTopShelf.setImageDrawable(null);
                }
            }
        }
    }
}
