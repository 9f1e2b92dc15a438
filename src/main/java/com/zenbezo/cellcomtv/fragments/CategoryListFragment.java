/*
 * Shows one category page: a top shelf that previews the focused VOD asset above a child
 * CategoryListRowsFragment that holds the rows. The child fragment reports each selection to
 * onAssetSelected. If the asset already has VOD details, it goes straight to the shelf. Otherwise
 * details are fetched asynchronously, either directly by id or, for assets without an id, by first
 * listing assets for the derived ENH id. Both paths end in onFetchDetailsForAssetComplete, which
 * feeds the detailed asset back into onAssetSelected only if it still matches mCurrentVodAsset, so
 * a late reply for an item the user has moved past is dropped.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.views.CTVTopShelf;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableCategoryListRelativeLayout;
import com.zenbezo.cellcomtvsdk.data.assets.CTVAssetsManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVFetchAssetsController;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends Fragment implements FocusManageableCategoryListRelativeLayout.CategoryListFocusListener, CTVAssetsManager.CTVFetchDetailsForAssetsCallback, IMainFocusReceivedListener, ICTVResponse<List<CTVVodAsset>> {

    /**
     * Tag passed as the fetch extra so onFetchDetailsForAssetComplete can tell which request path
     * a reply came from.
     */
    public static final String EXTRA_LOAD_VOD_DETAILS = "extra_load_vod_details";
    private static final String EXTRA_LOAD_SERIES_DETAILS = "extra_load_series_details";
    private CTVTopShelf mTopShelf;

    private FocusManageableCategoryListRelativeLayout mFocusManageableLayout;
    private FrameLayout mCategoriesContainer;
    private CTVCategoryItem mCategoryItem;
    private CTVVodAsset mCurrentVodAsset;
    /**
     * Last first-row flag from the rows fragment; kept so a detail reply can re-enter
     * onAssetSelected with the same top bar and shadow state.
     */
    private boolean mFirstRowSelected;
    private ImageView mBottomShadow;
    public static final int DURATION = 300;

    public static CategoryListFragment newInstance(CTVCategoryItem categoryItem) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        // The row fragment built in loadRows receives this item through setCategoryItem rather
        // than its own arguments.
        args.putParcelable(EXTRA_KEY_CATEGORY_ITEM, categoryItem);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String EXTRA_KEY_CATEGORY_ITEM = "extra_key_category_item";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryItem = getArguments().getParcelable(EXTRA_KEY_CATEGORY_ITEM);
        }
        // Builds the rows once per fragment creation, replacing any child already in the container
        // under CategoryListRowsFragment.TAG.
        loadRows();
    }

    public void loadRows() {
        // Created with null arguments, so the category must be set through setCategoryItem; focus
        // is requested so the first non-empty card takes focus once the rows load.
        CategoryListRowsFragment fragment = CategoryListRowsFragment.newInstance(null);
        fragment.setCategoryItem(mCategoryItem);
        fragment.setShouldRequestFocus(true);
        getChildFragmentManager().beginTransaction().replace(R.id.categories_list_container, fragment, CategoryListRowsFragment.TAG).commit();

    }

    public boolean isPageEmpty() {

        // Looks the child up by tag, so this depends on loadRows having used the same TAG.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CategoryListRowsFragment.TAG);

        if (fragment instanceof CategoryListRowsFragment) {
            return ((CategoryListRowsFragment) fragment).isPageEmpty();
        }

        // With no rows fragment attached yet, the page is reported as not empty.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        initViews(view);
        initListeners();
        return view;
    }

    private void initListeners() {
        mFocusManageableLayout.setListener(this);
    }

    private void initViews(View view) {
        mTopShelf = view.findViewById(R.id.categories_top_shelf);
        mCategoriesContainer = view.findViewById(R.id.categories_list_container);
        mFocusManageableLayout = view.findViewById(R.id.category_list_parent);
        mBottomShadow = (ImageView) view.findViewById(R.id.top_shelf_bottom_shadow);
    }


    /**
     * Entry point for every row selection and for detail replies. An empty asset still updates
     * mFirstRowSelected but changes nothing else. The top bar and bottom shadow show only when the
     * selection is below the first row.
     */
    public void onAssetSelected(CTVVodAsset asset, boolean firstRowSelected) {
        mFirstRowSelected = firstRowSelected;
        if (asset == null || asset.isEmpty()) {
            return;
        }

        mCurrentVodAsset = asset;
        if (isAdded() && getActivity() != null) {
            ((MainActivity) getActivity()).toggleTopBar(!mFirstRowSelected);
            toggleBottomShadow(!mFirstRowSelected);
        }
        // Without details, the shelf is not updated here; it updates when the reply comes back
        // through this method with details attached.
        if (asset.getVodDetails() == null) {

            if (asset.getId() != null) {
                ArrayList<CTVVodAsset> assets = new ArrayList<>();
                assets.add(asset);

                CTVAssetsManager manager = new CTVAssetsManager();
                manager.setExtra(EXTRA_LOAD_VOD_DETAILS);
                // A single-element list is sent; the reply arrives tagged with
                // EXTRA_LOAD_VOD_DETAILS.
                manager.fetchDetailsForAssets(assets, this, true);
            } else {
                // Assets with no id are resolved through their ENH id. The controller carries the
                // original asset as its extra so onSuccess can copy its type and tree id onto the
                // result.
                String enhId = CTVDataUtils.getENHIdFromVodTreeID(asset);
                // When offline, no request is made and the shelf keeps its previous asset.
                if (CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                    CTVFetchAssetsController controller = new CTVFetchAssetsController(enhId, "EXPIRATION_DATE", "DESCENDING");
                    controller.setExtra(asset);
                    controller.setListener(this);
                    controller.start();
                }
            }
        } else {
            mTopShelf.setVodAsset(asset);
        }
    }

    @Override
    public View goToCategoriesList() {
        return mCategoriesContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).toggleTopBar(false);
        }
        // Views are released here because the layout is rebuilt in onCreateView; the fetch
        // callbacks check isAdded before touching them.
        mTopShelf = null;
        mCategoryItem = null;
        mFocusManageableLayout = null;
        mCategoriesContainer = null;
        mBottomShadow = null;
    }

    @Override
    public void goToTopBar() {
        // Guards against key events arriving after detach, when getActivity could be null.
        if (isAdded())
            ((MainActivity) getActivity()).goToTopBar();
    }

    public void startVodAssetFragment(CTVVodAsset vodAsset, CTVCategoryItem categoryItem) {
        // Replaces the whole main container and adds to the back stack, so Back returns to this
        // category page.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, VODAssetFragment.newInstance(vodAsset, categoryItem, false, null, false)).addToBackStack(VODAssetFragment.TAG).commit();
    }

    @Override
    public void onFetchDetailsForAssetComplete(List<CTVVodAsset> vodAssets, Object extra) {
        // Replies can outlive the fragment; dropping them here avoids touching released views.
        if (!isAdded()) {
            return;
        }

        if (extra instanceof String) {
            switch ((String) extra) {
                case EXTRA_LOAD_VOD_DETAILS:
                    // Both tags are handled the same way: the first result is applied only if it
                    // still matches the current selection, which re-enters onAssetSelected and now
                    // reaches the top shelf.
                    if (vodAssets != null && !vodAssets.isEmpty() && isVodAssetsEquals(vodAssets.get(0))) {
                        onAssetSelected(vodAssets.get(0), mFirstRowSelected);
                    }
                    break;
                case EXTRA_LOAD_SERIES_DETAILS:

                    if (vodAssets != null && !vodAssets.isEmpty() && isVodAssetsEquals(vodAssets.get(0))) {
                        onAssetSelected(vodAssets.get(0), mFirstRowSelected);
                    }
                    break;
            }
        }
    }

    /**
     * Matches by VOD id first, then by the ENH id derived from each asset. The derived-id check is
     * what lets a series reply, whose VOD id can differ, match the asset that requested it.
     */
    public boolean isVodAssetsEquals(CTVVodAsset vodAsset) {
        if (TextUtils.equals(mCurrentVodAsset.getVodId(), vodAsset.getVodId())) {
            return true;
        }

        if (TextUtils.equals(CTVDataUtils.getENHIdFromVodTreeID(vodAsset), CTVDataUtils.getENHIdFromVodTreeID(mCurrentVodAsset))) {
            return true;
        }

        return false;
    }

    @Override
    public void onSuccess(CTVResponse<List<CTVVodAsset>> response) {
        if (!isAdded()) {
            return;
        }

        if (response.getResponse() != null && !response.getResponse().isEmpty() && isAdded()) {
            ArrayList<CTVVodAsset> vodAssets = new ArrayList<>();
            vodAssets.addAll(response.getResponse());

            CTVAssetsManager manager = new CTVAssetsManager();
            manager.setExtra(EXTRA_LOAD_SERIES_DETAILS);

            CTVVodAsset asset = (CTVVodAsset) response.getExtra();
            // The original asset's type and tree id are copied onto the first result, which is the
            // element isVodAssetsEquals later compares through getENHIdFromVodTreeID.
            vodAssets.get(0).setAssetType(asset.getAssetType());
            vodAssets.get(0).setVodTreeId(asset.getVodTreeId());
            manager.fetchDetailsForAssets(vodAssets, this, true);
        }
    }

    public void toggleBottomShadow(boolean isVisible) {
        if (isVisible) {
            // Fades over DURATION milliseconds (300) instead of toggling visibility, so the view
            // keeps its layout space.
            mBottomShadow.animate().alpha(1).setDuration(DURATION).start();
        } else {
            mBottomShadow.animate().alpha(0).setDuration(DURATION).start();
        }
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        if (!isAdded()) {
            return;
        }
        CTVLogUtils.e("TEST", throwable.toString());
        // Any failure in the no-id listing step hands off to the activity's connection check.
        if (getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).checkConnectionWhileNavigate();
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        // Returns true after moving focus into the rows container, reporting that main focus was
        // taken.
        mCategoriesContainer.requestFocus();
        return true;
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }
}
