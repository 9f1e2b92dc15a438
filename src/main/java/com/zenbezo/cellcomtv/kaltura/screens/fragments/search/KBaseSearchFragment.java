/*
 * Runs the search screen, which has an on-screen keyboard, an auto-complete or recent-searches
 * list and a results grid, with each list held in a child fragment placed in its own container. A
 * typed or spoken term arrives at onSearch and is checked by checkTerm before it goes to the view
 * model. The view model's three LiveData streams are observed and pushed into the child fragments,
 * and a placeholder title shows the no-results message. Focus movement between keyboard, list and
 * results is answered through the focus-listener callbacks. Opening an asset sets a flag so that
 * focus returns to the results afterwards. Voice search may first need the RECORD_AUDIO
 * permission, which is granted in one callback and started on the following resume.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.cinema.cinema_asset_fragment.KCinemaAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.vod_asset_fragment.KVodAssetFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.SearchFocusView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableSearchRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.arch.view.LLBaseFragment;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.KChosenSearchResultsAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;

public class KBaseSearchFragment extends LLBaseFragment<KBaseSearchViewModel> implements IMainFocusReceivedListener, IVoiceSearch, FocusManageableSearchRelativeLayout.SearchFocusListener, SearchFocusView.SearchFocusListener, CTVKeyboardWrapper.KeyboardWrapperCallback {

    public static final String TAG = "KBaseSearchFragment";
    /**
     * Argument key read in onCreateView; when true, voice search starts as soon as the view is
     * created.
     */
    public static final String EXTRA_KEY_START_VOICE_SEARCH = "extra_key_start_voice_search";

    /**
     * Matched in onRequestPermissionsResult to recognise the RECORD_AUDIO request made by
     * onVoiceSearchClick.
     */
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 3;

    private CTVKeyboardWrapper mKeyboardWrapper;
    private FrameLayout mSearchResultsContainer, mAutoCompleteContainer;
    private ImageView mArrowImage;
    private RelativeLayout mSearchResultsLayout;
    private FocusManageableSearchRelativeLayout mFocusManageableLayout;
    private CTVTextView mPlaceholderTitle, mAutoCompleteTitle;
    private SearchFocusView mSearchFocusView;

    /**
     * mShouldReturnToResult is set when an asset screen is opened and is consumed once by
     * onGetFocus, which then sends focus to the results instead of the keyboard.
     */
    private boolean mRecordAudioPermissionGranted, mShouldReturnToResult;
    /**
     * Terms shorter than this show recent searches instead of running a search; it is set in
     * initViewContent.
     */
    private int mAutoCompleteMinLettersNum;

    public static KBaseSearchFragment newInstance(boolean isStartVoiceSearch) {

        KBaseSearchFragment fragment = new KBaseSearchFragment();

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_KEY_START_VOICE_SEARCH, isStartVoiceSearch);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState, boolean restoredFromBackStack) {

        // The child fragments are added only on a fresh creation; after a restore the child
        // fragment manager already holds them under their tags, and replacing would swap them for
        // new empty instances.
        if (savedInstanceState == null) {
            replaceSearchAutoCompleteFragment();
            replaceSearchResultsFragment();
        }

        // startVoiceSearch needs mKeyboardWrapper, so it is looked up here rather than left to
        // initViews.
        if(getArguments().getBoolean(EXTRA_KEY_START_VOICE_SEARCH)){
            mKeyboardWrapper = view.findViewById(R.id.search_keyboard_wrapper);
            startVoiceSearch();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called again in onResume so the full layout and hidden top bar are set each time the
        // screen returns.
        handleLayoutStateAndTopBarVisibility();
        if(getActivity() instanceof KBaseMainActivity){
            ((KBaseMainActivity)getActivity()).darkenBackgroundPlayer(true);
        }

        // initViews must run before initListeners, because the listeners are attached to the views
        // found there.
        initViews(view);
        initListeners();
        initViewContent();

        if (mSearchFocusView != null) {
            mSearchFocusView.requestFocus();
        }
    }

    private void toggleTopBar(boolean visible) {
        if(getActivity() instanceof KBaseMainActivity){
            ((KBaseMainActivity)getActivity()).toggleTopBar(visible);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this fragment from the layout and drops a pending voice-search click, so
        // neither can reach the fragment after its view is gone.
        mFocusManageableLayout.setListener(null);
        CellcomTvSDK.getMainHandler().removeCallbacks(mStartVoiceSearchRunnable);
    }

    private void initViews(View view) {
        mKeyboardWrapper = view.findViewById(R.id.search_keyboard_wrapper);
        mFocusManageableLayout = view.findViewById(R.id.search_focus_manageable_layout);
        mSearchResultsLayout = view.findViewById(R.id.search_results_layout);
        mAutoCompleteContainer = view.findViewById(R.id.search_auto_complete_container);
        mAutoCompleteTitle = view.findViewById(R.id.search_auto_complete_title);
        mSearchResultsContainer = view.findViewById(R.id.search_results_container);
        mPlaceholderTitle = view.findViewById(R.id.search_placeholder_title);
        mSearchFocusView = view.findViewById(R.id.search_focus_view);

        mFocusManageableLayout.setHodor(false);
    }

    private void initListeners() {
        mFocusManageableLayout.setListener(this);
        mSearchFocusView.setListener(this);
        // Observers are bound to the view lifecycle, so they are removed with the view and
        // registered again on each onViewCreated.
        getViewModel().searchResult.observe(getViewLifecycleOwner(),searchResultObserver);
        getViewModel().personalList.observe(getViewLifecycleOwner(),personalListObserver);
        getViewModel().autoCompleteList.observe(getViewLifecycleOwner(),autoCompleteListObserver);
    }

    private void initViewContent() {
        // With 2, typing "a" shows recent searches and typing "ab" starts a search.
        mAutoCompleteMinLettersNum = 2;

    }

    private void replaceSearchAutoCompleteFragment() {
        getChildFragmentManager().beginTransaction().replace(R.id.search_auto_complete_container, KSearchAutoCompleteFragment.newInstance(), KSearchAutoCompleteFragment.TAG).commit();
    }

    private void replaceSearchResultsFragment() {
        getChildFragmentManager().beginTransaction().replace(R.id.search_results_container, KSearchResultFragment.newInstance(), KSearchResultFragment.TAG).commit();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_search;
    }

    @Override
    public void onResume() {
        super.onResume();

        FireBaseAnalyticsManager.getInstance().setScreenView(KalturaConstants.FireBaseKeyScreen.KEY_EVENT_SEARCH_CAT);
        FireBaseAnalyticsManager.getInstance().setCustomEvent(KalturaConstants.FireBaseKeyEvent.KEY_EVENT_SEARCH_CAT);

        // findFragmentById gives the fragment most recently added to that container, so when an
        // asset or results screen was added over this one, the layout is left as it is.
        if(getFragmentManager().findFragmentById(R.id.main_fragment_full_container) instanceof KBaseSearchFragment) {
            setLayoutVisibility(true);
        }

        // Re-sends any text already typed to the view model as hint text when the screen resumes.
        if(mKeyboardWrapper != null && !TextUtils.isEmpty(mKeyboardWrapper.getInput())) {
            getViewModel().setHintSearchText(mKeyboardWrapper.getInput());
        }

        // The flag is set in onRequestPermissionsResult, which runs before onResume, so the voice
        // search starts once the dialog closes. The flag is cleared here, so only that resume
        // starts voice search.
        if(mRecordAudioPermissionGranted){
            mRecordAudioPermissionGranted = false;
            startVoiceSearch();
        }

        // Re-applies the full layout state and hidden top bar after returning from another screen.
        handleLayoutStateAndTopBarVisibility();
    }

    public void handleLayoutStateAndTopBarVisibility(){
        if(getActivity() instanceof KBaseMainActivity){
            ((KBaseMainActivity)getActivity()).toggleLayoutState(KBaseMainActivity.MainLayoutState.FULL);
            // The top bar is hidden on a later pass of the main loop, after the layout state
            // switch has been made.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    toggleTopBar(false);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setLayoutVisibility(boolean shouldShow) {
        if (mFocusManageableLayout != null) {
            mFocusManageableLayout.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
            // The keyboard is made focusable whether the layout is shown or hidden.
            setKeyboardFocusable(true);
        }
    }

    public void startVoiceSearch() {
        // Focus moves to the voice button first, and the click follows 500 ms later through
        // mStartVoiceSearchRunnable, which onDestroyView removes if it is still pending.
        mKeyboardWrapper.getVoiceSearchButton().requestFocus();
        CellcomTvSDK.getMainHandler().postDelayed(mStartVoiceSearchRunnable, 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard callback is held only between onStart and onStop, so keyboard events do not
        // reach this fragment while it is stopped.
        mKeyboardWrapper.setKeyboardCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mKeyboardWrapper.setKeyboardCallback(null);
    }

    public void toggleArrowVisibility(boolean isVisible) {
        if (mArrowImage != null) {
            mArrowImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void hideKeyboard() {
        if (!mKeyboardWrapper.isKeyboardHidden()) {
            mKeyboardWrapper.hideKeyboard();
        }
    }

    public void startVodAssetFragment(KalturaMediaAsset mediaAsset) {
        // Set before the transaction so that when this screen regains focus, focus goes to the
        // results.
        mShouldReturnToResult = true;
        // Only an SVOD movie opens the cinema asset screen; any other asset, including null, opens
        // the VOD screen. Both replace the main container and are put on the back stack under the
        // VOD tag.
        if(mediaAsset != null && mediaAsset.isSvod() && mediaAsset.isMovie()){
            getParentFragmentManager().beginTransaction().replace(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(mediaAsset, KBaseMainActivity.MainLayoutState.FULL, KSearchManager.getInstance().mSource)).addToBackStack(KVodAssetFragment.TAG).commit();
        }else {
            KVodAssetFragment vodAssetFragment = KVodAssetFragment.newInstance(mediaAsset, false,true, KSearchManager.getInstance().mSource);
            getParentFragmentManager().beginTransaction().replace(R.id.main_fragment_full_container, vodAssetFragment).addToBackStack(KVodAssetFragment.TAG).commit();

            // The commit is not immediate, so the black background is applied on a later main-loop
            // pass once the new fragment's view may exist, and it is skipped if the view is still
            // null.
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(vodAssetFragment.getView() != null){
                        vodAssetFragment.getView().setBackgroundColor(getResources().getColor(R.color.black));
                    }
                }
            });
        }
    }

    public void startCinemaAssetFragment(KalturaMediaAsset mediaAsset) {
        mShouldReturnToResult = true;
        // Uses add rather than replace, so this fragment stays in the container beneath the cinema
        // screen.
        getFragmentManager().beginTransaction().add(R.id.main_fragment_full_container, KCinemaAssetFragment.newInstance(mediaAsset, KBaseMainActivity.MainLayoutState.FULL, KSearchManager.getInstance().mSource), KCinemaAssetFragment.TAG).addToBackStack(TAG).commit();
    }

    private void startGroupedResultsFragment(ArrayList<KalturaMediaAsset> results) {
        KSearchGroupedResultsFragment searchGroupedResultsFragment = KSearchGroupedResultsFragment.newInstance(results);
        getFragmentManager().beginTransaction().add(R.id.main_fragment_full_container, searchGroupedResultsFragment).addToBackStack(TAG).commit();
    }

    /**
     * Returns null when no fragment has that tag yet or the tagged fragment is of another type.
     */
    private KSearchAutoCompleteFragment getSearchAutoCompleteFragment() {
        String tag = KSearchAutoCompleteFragment.TAG;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof KSearchAutoCompleteFragment) {
            return (KSearchAutoCompleteFragment) fragment;
        }

        return null;
    }

    private KSearchResultFragment getSearchResultsFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KSearchResultFragment.TAG);
        if (fragment instanceof KSearchResultFragment) {
            return (KSearchResultFragment) fragment;
        }

        return null;
    }

    /**
     * Worked cases. An empty term cancels any pending auto-complete search and shows recent
     * searches. "a" shows recent searches but cancels nothing. "ab" while offline, with the
     * activity a KAbsBaseActivity, hands the error to the activity and changes nothing else. "ab"
     * while online puts the term in the list title and asks the view model to search.
     */
    private void checkTerm(String term, boolean isVoiceSearch) {

        if (TextUtils.isEmpty(term)) {
            KSearchManager.getInstance().cancelSearchForAutoComplete();
            mAutoCompleteTitle.setText(KDataUtils.getStringByKey("search_recent_searches"));
            getViewModel().loadPersonalList();
            return;
        }

        if (term.length() >= mAutoCompleteMinLettersNum) {

            if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof KAbsBaseActivity) {
                ((KAbsBaseActivity)getActivity()).handleInternetConnectivityError();
                return;
            }
            mAutoCompleteTitle.setText(term);
            getViewModel().searchTerm(term, isVoiceSearch);

        } else {
            mAutoCompleteTitle.setText(KDataUtils.getStringByKey("search_recent_searches"));
            getViewModel().loadPersonalList();
        }
    }

    public void setGainKeyboardFocus(boolean hasFocus) {
        mKeyboardWrapper.setGainKeyboardFocus(hasFocus);
    }

    @Override
    public boolean onVoiceSearchClick() {

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { // runtime permissions exist from API 23
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSION_RECORD_AUDIO);
                // Returns true while the permission dialog is pending; returns false when the
                // permission is already held or the platform is older than API 23.
                return true;
            }
        }

        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
            // An empty result (a cancelled dialog) or a denial leaves the flag false, so nothing
            // starts on resume.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mRecordAudioPermissionGranted = true;
                }
            }
        }
    }

    @Override
    public void onSearch(String term, boolean isVoiceSearch) {
        checkTerm(term, isVoiceSearch);
    }

    @Override
    public void onGridViewExpanded(boolean shouldExpand) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(KSearchResultFragment.TAG);
        // Grid parameters and container height change only when the results fragment exists; the
        // arrow is toggled either way.
        if (fragment instanceof KSearchResultFragment) {
            ((KSearchResultFragment) fragment).setGridViewParams(shouldExpand);
            setRowsContainerHeight(shouldExpand);
        }

        toggleArrowVisibility(shouldExpand);
    }

    private void setRowsContainerHeight(boolean shouldExpand) {
        if (mSearchResultsContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mSearchResultsContainer.getLayoutParams();
        if (layoutParams != null) {
            if (shouldExpand) {
                // The expanded state uses the rows-container height, and the collapsed state uses
                // the half-screen background height.
                layoutParams.height = (int) getResources().getDimension(R.dimen.search_results_rows_container_height_hodor);
            } else {
                layoutParams.height = (int) getResources().getDimension(R.dimen.main_activity_half_screen_hodor_container_background_height);
            }
            mSearchResultsContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View getKeyboardView() {
        // The auto-complete list is refreshed each time focus is about to move to the keyboard.
        notifyAutoCompleteList();
        return mKeyboardWrapper;
    }

    @Override
    public View getAutoCompleteListView() {
        // Returns null while the container is hidden, so it is not given as a focus target.
        if (mAutoCompleteContainer.getVisibility() == View.VISIBLE) {
            return mAutoCompleteContainer;
        }

        return null;
    }

    @Override
    public View getSearchResultsView() {
        if (mSearchResultsLayout.getVisibility() == View.VISIBLE) {
            notifyAutoCompleteList();
            return mSearchResultsContainer;
        }
        return null;
    }

    @Override
    public boolean isAutoCompleteListEmpty() {
        return isAutoCompleteFragmentEmpty();
    }

    @Override
    public boolean isResultListEmpty() {
        return isResultFragmentEmpty();
    }

    @Override
    public View dispatchDownClick() {
        // A down press goes to the results first, then to the auto-complete list, and otherwise
        // nowhere; the results view can still be null when its layout is hidden.
        if (!isResultFragmentEmpty()) {
            return getSearchResultsView();
        } else if (!isAutoCompleteListEmpty()){
            return getAutoCompleteListView();
        } else {
            return null;
        }
    }

    @Override
    public void goToTopMenu() {
        if(getActivity() instanceof KBaseMainActivity) {
            ((KBaseMainActivity) getActivity()).goToTopBar();
        }
    }

    private boolean isAutoCompleteFragmentEmpty() {
        KSearchAutoCompleteFragment searchAutoCompleteFragment = getSearchAutoCompleteFragment();
        return searchAutoCompleteFragment == null || searchAutoCompleteFragment.isEmpty();
    }

    private boolean isResultFragmentEmpty() {
        KSearchResultFragment searchResultsFragment = getSearchResultsFragment();
        return searchResultsFragment == null ||searchResultsFragment.isEmpty();
    }


    public void showResultsIfExist(String noResultsText) {
        // Null or empty text means there are results, so the results layout is shown and the
        // placeholder hidden. Any other text clears the results, but only when both child
        // fragments exist, and is shown as the placeholder message.
        if (TextUtils.isEmpty(noResultsText)) {
            if(mSearchResultsLayout != null)
            mSearchResultsLayout.setVisibility(View.VISIBLE);
            if(mPlaceholderTitle != null)
            mPlaceholderTitle.setVisibility(View.GONE);
        } else {
            KSearchResultFragment resultFragment = getSearchResultsFragment();
            KSearchAutoCompleteFragment autoCompleteFragment = getSearchAutoCompleteFragment();
            if (resultFragment != null && autoCompleteFragment != null) {
                resultFragment.clearResults();
            }
            if(mPlaceholderTitle != null) {
                mPlaceholderTitle.setText(noResultsText);
                mPlaceholderTitle.setVisibility(View.VISIBLE);
            }
        }
    }


    public void addSearchToEditText(KChosenSearchResultsAsset chosenSearchResultsAsset) {

        if (mKeyboardWrapper != null) {
            // Focus moves to the results container before the keyboard is hidden; the chosen
            // asset's name is then passed to the keyboard wrapper's onCharEntered.
            mSearchResultsContainer.requestFocus();
            hideKeyboard();
            mKeyboardWrapper.onCharEntered("", chosenSearchResultsAsset.getName());
        }
    }




    public void setKeyboardFocusable(boolean focusable) {
        mKeyboardWrapper.setFocusable(focusable);
    }

    private void notifyAutoCompleteList() {
        KSearchAutoCompleteFragment autoCompleteFragment = getSearchAutoCompleteFragment();
        if (autoCompleteFragment != null) {
            autoCompleteFragment.notifyList();
        }
    }

    @Override
    public void onGetFocus() {
        // The flag is cleared on first use, so only the first focus after opening an asset goes to
        // the results.
        if (mShouldReturnToResult) {
            mShouldReturnToResult = false;
            getSearchResultsView().requestFocus();
        } else {
            mKeyboardWrapper.requestFocus();
        }
    }

    @Override
    public void onSearchKeyEvent(KeyEvent event) {
        // The search key maps onto the voice button: key-down moves focus to it and key-up clicks
        // it, so one full press does both.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mKeyboardWrapper.getVoiceSearchButton().requestFocus();
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            mKeyboardWrapper.getVoiceSearchButton().performClick();
        }
    }

    private Observer<? super ArrayList<KalturaDisplayItem>> searchResultObserver = new Observer<ArrayList<KalturaDisplayItem>>() {
        @Override
        public void onChanged(ArrayList<KalturaDisplayItem> results) {

            // Results can arrive after the fragment has been detached; they are dropped then.
            if(!isAdded()){
                return;
            }

            // Null or empty results show the no-results message in the placeholder.
            if ((results == null || results.isEmpty())) {
                showResultsIfExist(KDataUtils.getStringByKey("no_search_results_found"));
            } else {
                showResultsIfExist(null);
                KSearchResultFragment searchResultsFragment = getSearchResultsFragment();
                if (searchResultsFragment != null) {
                    searchResultsFragment.loadResults(results);
                } else {
                    CTVLogUtils.e(TAG, "SearchResultsFragment is null");
                }
            }


        }
    };

    private Observer<? super ArrayList<KChosenSearchResultsAsset>> personalListObserver = new Observer<ArrayList<KChosenSearchResultsAsset>>() {
        @Override
        public void onChanged(ArrayList<KChosenSearchResultsAsset> results) {
            KSearchAutoCompleteFragment autoCompleteFragment = getSearchAutoCompleteFragment();
            if (autoCompleteFragment != null) {
                // Recent searches hide the placeholder, load into the auto-complete fragment and
                // take focus on its first item.
                showResultsIfExist(null);
                autoCompleteFragment.loadResults(results);
                autoCompleteFragment.focusOnFirstItem();
            } else {
                CTVLogUtils.e(TAG, "SearchAutoCompleteFragment is null");
            }


        }
    };

    private Observer<? super ArrayList<KChosenSearchResultsAsset>> autoCompleteListObserver = new Observer<ArrayList<KChosenSearchResultsAsset>>() {

        @Override
        public void onChanged(ArrayList<KChosenSearchResultsAsset> autoCompleteList) {
            KSearchAutoCompleteFragment autoCompleteFragment = getSearchAutoCompleteFragment();
            if (autoCompleteFragment != null) {
                // Suggestions are loaded without moving focus, unlike the recent-searches list.
                autoCompleteFragment.loadResults(autoCompleteList);
            } else {
                CTVLogUtils.e(TAG, "SearchAutoCompleteFragment is null");
            }
        }

    };

    private Runnable mStartVoiceSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable fires 500 ms after it is posted, so it first checks that the fragment
            // is still added.
            if(isAdded()){
                mKeyboardWrapper.getVoiceSearchButton().performClick();
            }
        }
    };

    @Override
    public boolean onMainFocusReceived() {
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }
}
