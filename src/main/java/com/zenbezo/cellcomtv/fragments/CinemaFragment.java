/*
 * Drives a cinema screen that hosts a child rows fragment and shows the selected VOD asset in a
 * top shelf over a blurred background. When an asset is selected, its details are loaded first:
 * either directly through an assets manager, or through an asset lookup followed by a details
 * fetch. The selection is then passed to the shelf, and a debounced blur job is posted. The blur
 * thread's result sets the shelf and full-screen images. Every asynchronous callback compares its
 * asset with mCurrentVodAsset by reference and drops stale results. A first-row flag controls an
 * animated up arrow, and the host's top bar is semi-transparent while this fragment lives.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.BaseMainActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtv.views.CTVCinemaTopShelf;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCinemaListRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself as the listener to the focus layout, the assets manager, the fetch
 * controller and the blur thread, so every asynchronous path reports back through the methods
 * below.
 */
public class CinemaFragment extends Fragment
        implements FocusManageableCinemaListRelativeLayout.CinemaListFocusListener,
        CTVAssetsManager.CTVFetchDetailsForAssetsCallback, IMainFocusReceivedListener, ICTVResponse<List<CTVVodAsset>>, CTVBlurImageThread.BlurImageFetcherCallback {

    /**
     * Delay before a blur job runs. Selections made within 200 ms of each other replace the
     * pending job, so only the last one loads and blurs an image.
     */
    public static final int BLUR_DELAY_MILLIS = 200;
    /**
     * Tag for a details fetch started directly from onAssetSelected. It is matched in
     * onFetchDetailsForAssetComplete.
     */
    public static final String EXTRA_LOAD_VOD_DETAILS = "extra_load_vod_details";

    /**
     * Tag for a details fetch that follows an asset lookup in onSuccess. It is handled the same
     * way as the direct tag.
     */
    private static final String EXTRA_LOAD_SERIES_DETAILS = "extra_load_series_details";
    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";

    /**
     * Scale size used for jumbo-big assets in place of the dimension resources.
     */
    public static final int PROMOTED_ASSET_WIDTH = 1280;
    public static final int PROMOTED_ASSET_HEIGHT = 720;

    private CTVCinemaTopShelf mTopShelf;

    private CTVCategoryItem mCategoryItem;

    /**
     * Kept across pause so that onResume can restore the arrow state. It starts as true in
     * onCreate.
     */
    private boolean mFirstRowSelected;

    /**
     * Lets toggleArrowUp animate only when visibility actually changes. onPause resets it to
     * false.
     */
    private boolean mArrowVisible;

    private FocusManageableCinemaListRelativeLayout mFocusManageableLayout;
    private FrameLayout mCategoriesContainer;

    /**
     * Image for full background
     */
    private ImageView mFullImage;

    private ImageView mArrowUp;

    /**
     * A single reused instance, so removeCallbacks cancels the previously posted blur before a new
     * one is posted.
     */
    private BlurRunnable mBlurRunnable;

    // current vod asset, after details request we use this current vod asset instance
    private CTVVodAsset mCurrentVodAsset;


    /**
     * The category item travels in the arguments and is read back in onCreate.
     */
    public static CinemaFragment newInstance(CTVCategoryItem initialCategoryItem) {
        CinemaFragment fragment = new CinemaFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_KEY_CATEGORY_ITEM, initialCategoryItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.cinema_fragment, container, false);
        // The top bar is set semi-transparent both here and in onViewCreated. onDestroy sets it
        // back to false.
        setTopBarSemiTransparent(true);
        initViews(layout);

        initListeners();
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarSemiTransparent(true);
    }

    private void setTopBarSemiTransparent(boolean semiTransparent) {
        Activity activity = getActivity();
        if (activity instanceof BaseMainActivity) {
            ((BaseMainActivity) activity).setTopBarSemiTransparent(semiTransparent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mCategoryItem stays null, and loadRows passes that null on to the rows
        // fragment.
        if (getArguments() != null) {
            mCategoryItem = getArguments().getParcelable(EXTRA_KEY_CATEGORY_ITEM);
        }

        mFirstRowSelected = true;
        mBlurRunnable = new BlurRunnable();

        // Rows are loaded in onCreate, so a new rows fragment is committed once per fragment
        // instance rather than on each view creation.
        loadRows();
    }

    private void initViews(View layout) {
        mTopShelf = (CTVCinemaTopShelf) layout.findViewById(R.id.cinema_top_shelf);
        mFocusManageableLayout = (FocusManageableCinemaListRelativeLayout) layout.findViewById(R.id.cinema_main_layout);
        mFullImage = (ImageView) layout.findViewById(R.id.cinema_full_image);
        mCategoriesContainer = (FrameLayout) layout.findViewById(R.id.cinema_rows_container);
        mArrowUp = (ImageView) layout.findViewById(R.id.iv_cinema_arrow_up);
    }

    private void initListeners() {
        if (mFocusManageableLayout != null) {
            mFocusManageableLayout.setListener(this);
        }
    }

    public void loadRows() {
        CinemaRowsFragment cinemaRowsFragment = CinemaRowsFragment.newInstance(null);
        cinemaRowsFragment.setCategoryItem(mCategoryItem);
        cinemaRowsFragment.setShouldRequestFocus(true);
        // The replace uses CinemaRowsFragment.TAG so that isPageEmpty can find the rows fragment
        // later.
        getChildFragmentManager().beginTransaction().replace(R.id.cinema_rows_container, cinemaRowsFragment, CinemaRowsFragment.TAG).commit();
    }

    /**
     * Delegates to the rows fragment. It returns false when no rows fragment is attached under the
     * tag.
     */
    public boolean isPageEmpty() {
        Fragment cinemaRowsFragment = getChildFragmentManager().findFragmentByTag(CinemaRowsFragment.TAG);
        boolean result = false;
        if (cinemaRowsFragment instanceof CinemaRowsFragment) {
            result = ((CinemaRowsFragment) cinemaRowsFragment).isPageEmpty();
        }

        return result;
    }


    /**
     * Pushes the asset screen into the main container and onto the back stack, so back returns to
     * this screen. It does nothing when the fragment is detached.
     */
    public void startVodAssetFragment(CTVVodAsset selectedAsset) {
        if (isAdded()) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).toggleTopBar(true);
            }

            getFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_container, CinemaAssetFragment.newInstance(selectedAsset), CinemaAssetFragment.TAG)
                    .addToBackStack(VODAssetFragment.TAG)
                    .commit();
        }
    }

    /**
     * Null or empty assets are ignored. The asset becomes current before any request starts, so
     * later callbacks can test relevance against it. Without details, it either fetches details by
     * id or, when there is no id, looks assets up by the derived entity id, sorted by expiration
     * date descending. The method then returns without touching the shelf. The shelf is filled
     * when onFetchDetailsForAssetComplete calls this method again with the fetched asset.
     */
    public void onAssetSelected(CTVVodAsset vodAsset) {
        if (vodAsset == null || vodAsset.isEmpty()) {
            return;
        }

        mCurrentVodAsset = vodAsset;

        if (vodAsset.getVodDetails() == null) {
            if (vodAsset.getId() != null) {
                ArrayList<CTVVodAsset> assets = new ArrayList<>();
                assets.add(vodAsset);
                CTVAssetsManager assetsManager = new CTVAssetsManager();
                assetsManager.setExtra(EXTRA_LOAD_VOD_DETAILS);//this extra string just for example, can be something else, or some extra object, depends on your needs
                assetsManager.fetchDetailsForAssets(assets, this, true);
            } else {
                String entityID = CTVDataUtils.getENHIdFromVodTreeID(vodAsset);
                // With no connection, no lookup starts and the shelf keeps its previous content.
                if (CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                    CTVFetchAssetsController assetsController = new CTVFetchAssetsController(entityID,
                            "EXPIRATION_DATE",
                            "DESCENDING");
                    // The original asset rides along as the extra so that onSuccess can copy its
                    // type and tree id and check that it is still current.
                    assetsController.setExtra(vodAsset);
                    assetsController.setListener(this);
                    assetsController.start();
                }
            }

            return;
        }

        mTopShelf.setVodAsset(vodAsset);
        setFragmentBackground(vodAsset);
    }


    /**
     * Returns early when the fragment is detached. The scale URL comes from the asset's poster or,
     * failing that, from its details poster. For a jumbo-big asset it is scaled to 1280x720. If
     * neither poster exists, no blur is posted and the old images stay.
     */
    private void setFragmentBackground(final CTVVodAsset vodAsset) {
        if (!isAdded()) {
            return;
        }

        boolean isJumboBig = vodAsset.isJumboBig();

        int bluredWidth = isJumboBig ? PROMOTED_ASSET_WIDTH : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_width);
        int bluredHeight = isJumboBig ? PROMOTED_ASSET_HEIGHT : getResources().getDimensionPixelSize(R.dimen.cinema_backround_image_height);

        String originalImageUrl = "";

        if (vodAsset.getPosterUrl() != null) {
            originalImageUrl = CTVUrlFactory.getImageScaleUrl(vodAsset.getPosterUrl(), bluredWidth, bluredHeight);
        } else if (vodAsset.getVodDetails() != null && vodAsset.getVodDetails().getPosterUrl() != null) {
            originalImageUrl = CTVUrlFactory.getImageScaleUrl(vodAsset.getVodDetails().getPosterUrl(), bluredWidth, bluredHeight);
        }

        if (!TextUtils.isEmpty(originalImageUrl)) {
            mBlurRunnable.setUrl(originalImageUrl);
            mBlurRunnable.setVodAsset(vodAsset);
            mBlurRunnable.setWidth(bluredWidth);
            mBlurRunnable.setHeight(bluredHeight);

            // Removing before posting debounces the request, so only the newest asset is blurred
            // after BLUR_DELAY_MILLIS.
            CellcomTvSDK.getMainHandler().removeCallbacks(mBlurRunnable);
            CellcomTvSDK.getMainHandler().postDelayed(mBlurRunnable, BLUR_DELAY_MILLIS);
        }
    }

    // blur is made on another thread and the result returns on the UI thread
    @Override
    public void onBlurImageComplete(Drawable image, Drawable fullBackgroundImage, Object extra) {
        // The extra is the asset that BlurRunnable handed to the blur thread.
        if (!isAdded() || !(extra instanceof CTVVodAsset)) {
            return;
        }

        CTVVodAsset vodAsset = (CTVVodAsset) extra;

        // Drops a blur result that belongs to an asset the user has already moved past.
        if (isVodAssetsEquals(vodAsset)) {
            if (vodAsset.isJumboBig()) { // we use different background image and clear the first image
                mTopShelf.setImageDrawable(null);
                mFullImage.setImageDrawable(image);
            } else {
                mTopShelf.setImageDrawable(image);
                mFullImage.setImageDrawable(fullBackgroundImage);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the saved first-row state so that the arrow matches it after returning to
        // this screen.
        toggleFirstRowSelected(mFirstRowSelected);
    }

    @Override
    public void onPause() {
        super.onPause();
        mArrowVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending blur post after the view is gone. A blur thread that has already
        // started is still filtered by the isAdded check in its callback.
        CellcomTvSDK.getMainHandler().removeCallbacks(mBlurRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the opaque top bar for whatever screen follows.
        setTopBarSemiTransparent(false);
        mCategoryItem = null;
        if (mFocusManageableLayout != null) {
            mFocusManageableLayout.setListener(null);
            mFocusManageableLayout = null;
        }
        mCategoriesContainer = null;
    }


    @Override
    public View goToCategoriesList() {
        // The focus layout moves focus to the rows container that this returns.
        return mCategoriesContainer;
    }


    @Override
    public void goToTopBar() {
        if (isAdded()) {
            ((MainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public void onFetchDetailsForAssetComplete(List<CTVVodAsset> assets, Object extra) {
        if (!isAdded()) {
            return;
        }

        if (!(extra instanceof String)) {
            return;
        }

        switch ((String) extra) {
            case EXTRA_LOAD_VOD_DETAILS:
                if (assets != null && !assets.isEmpty() && isVodAssetsEquals(assets.get(0))) {
                    onAssetSelected(assets.get(0));
                }
                break;

            case EXTRA_LOAD_SERIES_DETAILS:
                if (assets != null && !assets.isEmpty() && isVodAssetsEquals(assets.get(0))) {
                    onAssetSelected(assets.get(0));
                }
                break;
        }
    }

    /**
     * Because we use threads and callbacks, something may return after we change vodAsset, and then it is not relevant anymore. we use isVodAssetsEquals to make sure
     * we work with the same asset, and not try to populate it if it is not relevant anymore.
     */
    public boolean isVodAssetsEquals(CTVVodAsset vodAsset) {
        // Uses reference equality, not equals. A new object from a fetch therefore counts as
        // different, which is why onSuccess reassigns mCurrentVodAsset.
        return mCurrentVodAsset == vodAsset;
    }

    @Override
    public void onSuccess(CTVResponse<List<CTVVodAsset>> response) {
        if (!isAdded()) {
            return;
        }

        // An empty or null lookup result starts nothing, and the shelf stays as it was.
        if (response.getResponse() != null && !response.getResponse().isEmpty()) {
            if (isAdded()) {
                ArrayList<CTVVodAsset> vodAssets = new ArrayList<>();
                vodAssets.addAll(response.getResponse());

                CTVAssetsManager assetsManager = new CTVAssetsManager();
                assetsManager.setExtra(EXTRA_LOAD_SERIES_DETAILS);//this extra string just for example, can be something else, or some extra object, depends on your needs

                // This is the asset that onAssetSelected set as the controller's extra.
                CTVVodAsset oldVodAsset = (CTVVodAsset) response.getExtra();
                // If the looked-up asset is still current, the first result takes its place in
                // mCurrentVodAsset, so isVodAssetsEquals accepts it when details return.
                vodAssets.get(0).setAssetType(oldVodAsset.getAssetType());
                vodAssets.get(0).setVodTreeId(oldVodAsset.getVodTreeId());
                if (isVodAssetsEquals(oldVodAsset)) {
                    mCurrentVodAsset = vodAssets.get(0);
                }

                // Details are fetched for every returned asset under the series tag, but the
                // completion handler only uses the first one.
                assetsManager.fetchDetailsForAssets(vodAssets, this, true);
            }
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Moves focus to the rows container and reports the event as handled.
        getCategoriesContainerFocus();
        return true;
    }

    public void getCategoriesContainerFocus() {
        mCategoriesContainer.requestFocus();
    }

    @Override
    public void onError(CTVResponseType type, Throwable t) {
        if (!isAdded()) {
            return;
        }

        // Logs the failure and asks the host activity to check connectivity.
        CTVLogUtils.e("TEST", t.toString());
        if (getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    /**
     * hide arrow up according first row selected boolean
     */
    public void toggleFirstRowSelected(boolean isFirstRowSelected) {
        // When the first row is selected the arrow is hidden, and otherwise it is shown.
        mFirstRowSelected = isFirstRowSelected;

        if (mFirstRowSelected) {
            toggleArrowUp(false);
        } else {
            toggleArrowUp(true);
        }
    }

    private void toggleArrowUp(boolean show) {
        if (show) {
            if (!mArrowVisible) {
                // The show animation slides the arrow back to its resting position and fades it in
                // over 300 ms.
                mArrowUp.animate().translationY(0).alpha(1).setDuration(300).start();
                mArrowVisible = true;
            }
        } else if (mArrowVisible) {

            // The hide animation slides the arrow down by the dimension offset and fades it out
            // over 300 ms.
            int translationY = getResources().getDimensionPixelSize(R.dimen.cinema_arrow_up_translation_y);
            mArrowUp.animate().translationY(translationY).alpha(0).setDuration(300).start();
            mArrowVisible = false;
        }
    }

    @Override
    public boolean onUnhandledUp() {
        // Up presses are left to other handlers.
        return false;
    }

    /**
     * Holds the parameters of the latest blur request. The same instance is refilled before each
     * post, so a run always uses the values from the most recent setFragmentBackground call.
     */
    public class BlurRunnable implements Runnable {

        private CTVVodAsset vodAsset;
        private String url;
        private int width;
        private int height;

        public void setVodAsset(CTVVodAsset vodAsset) {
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
            // Rechecks relevance when the job runs, because the selection may change during the
            // delay. The blur thread returns on the UI thread with the asset as its extra, so
            // onBlurImageComplete can check relevance again.
            if (isVodAssetsEquals(vodAsset)) {
                CTVBlurImageThread imageFetcher = new CTVBlurImageThread(App.getAppContext(), url);
                imageFetcher.setWidth(width);
                imageFetcher.setHeight(height);
                imageFetcher.setCallback(CinemaFragment.this);
                imageFetcher.setExtra(vodAsset);
                imageFetcher.setReturnToUIThread(true);
                imageFetcher.start();

                // For a jumbo asset the shelf image is cleared right away, so the old image does
                // not linger while the full background loads.
                if (vodAsset.isJumboBig()) {// if jumbo we delete old image
                    mTopShelf.setImageDrawable(null);
                }
            }
        }
    }
}
