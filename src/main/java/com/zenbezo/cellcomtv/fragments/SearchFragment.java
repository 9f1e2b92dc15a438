/*
 * Runs the search screen, made of a keyboard wrapper, a child suggestions list
 * (SearchAutoCompleteFragment) and a results grid held by the activity's support fragment manager.
 * Typed terms arrive through onSearch. An empty term shows the recent searches, and a term of at
 * least the configured length goes to CTVSearchManager. Results return through the callback set in
 * onResume and cleared in onPause. They fill both child lists, or a placeholder replaces them when
 * nothing is found. Opening a VOD asset pushes its screen on top and saves the title for logged-in
 * users, and a later onGetFocus returns focus to the results.
 */
package com.zenbezo.cellcomtv.fragments;

import androidx.fragment.app.FragmentActivity;
import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVTabBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.SearchFocusView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusManageableSearchRelativeLayout;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.data.CTVSearchManager;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVSearchResult;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;
import com.zenbezo.cellcomtvsdk.threads.UnifyEpisodesIntoSeasonThread;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements IMainFocusReceivedListener, CTVSearchManager.SearchResultCallback,
        IVoiceSearch, CTVPreferencesManager.OnSetPreferencesComplete, FocusManageableSearchRelativeLayout.SearchFocusListener,
        SearchFocusView.SearchFocusListener, CTVKeyboardWrapper.KeyboardWrapperCallback {

    public static final String TAG = "SearchFragment";
    public static final String EXTRA_KEY_START_VOICE_SEARCH = "extra_key_start_voice_search";

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 3;

    private FrameLayout mAutoCompleteContainer;
    private FrameLayout mSearchResultsContainer;
    private RelativeLayout mSearchResultsLayout;
    private CTVTextView mAutoCompleteTitle;
    private CTVTextView mPlaceholderTitle;
    private FocusManageableSearchRelativeLayout mFocusManageableLayout;
    private SearchFocusView mSearchFocusView;

    /**
     * Minimum term length, read from custom configs in initViewContent; checkTerm ignores shorter
     * non-empty terms.
     */
    private int mAutoCompleteMinLettersNum;
    private CTVKeyboardWrapper mKeyboardWrapper;
    /**
     * Set when the record-audio permission is granted and consumed in onResume, so voice search
     * starts once the permission dialog closes and the fragment resumes.
     */
    private boolean mRecordAudioPermissionGranted;
    /**
     * True while a VOD asset screen opened from a result is on top, so onGetFocus returns focus to
     * the results grid rather than the keyboard.
     */
    private boolean mShouldReturnToResult;

    public static SearchFragment newInstance(boolean startVoiceSearch) {
        SearchFragment searchFragment = new SearchFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_KEY_START_VOICE_SEARCH, startVoiceSearch);
        searchFragment.setArguments(arguments);

        return searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_search, container, false);

        // Only on first creation; after a restore, the fragment managers bring back the saved
        // children, which are kept rather than replaced with fresh ones.
        if (savedInstanceState == null) {
            replaceSearchAutoCompleteFragment();
            replaceSearchResultsFragment();
        }

        initViews(layout);
        initListeners();
        initViewContent();

        // The flag set in newInstance starts voice search each time the view is created.
        if (getArguments().getBoolean(EXTRA_KEY_START_VOICE_SEARCH)) {
            startVoiceSearch();
        }

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Any running search is cancelled, and the pending delayed voice click is removed so it
        // cannot fire after the view is gone.
        CTVSearchManager.getInstance().cancelSearch();
        mFocusManageableLayout.setListener(null);
        CellcomTvSDK.getMainHandler().removeCallbacks(mStartVoiceSearchRunnable);
    }

    private void initViews(View rootView) {
        mKeyboardWrapper = (CTVKeyboardWrapper) rootView.findViewById(R.id.search_keyboard_wrapper);
        mFocusManageableLayout = (FocusManageableSearchRelativeLayout) rootView.findViewById(R.id.search_focus_manageable_layout);
        mSearchResultsLayout = (RelativeLayout) rootView.findViewById(R.id.search_results_layout);
        mAutoCompleteContainer = (FrameLayout) rootView.findViewById(R.id.search_auto_complete_container);
        mAutoCompleteTitle = (CTVTextView) rootView.findViewById(R.id.search_auto_complete_title);
        mSearchResultsContainer = (FrameLayout) rootView.findViewById(R.id.search_results_container);
        mPlaceholderTitle = (CTVTextView) rootView.findViewById(R.id.search_placeholder_title);
        mSearchFocusView = (SearchFocusView) rootView.findViewById(R.id.search_focus_view);
    }

    private void initListeners() {
        mFocusManageableLayout.setListener(this);
        mSearchFocusView.setListener(this);
    }

    private void initViewContent() {
        mAutoCompleteMinLettersNum = CTVCustomConfigsManager.getInstance().getSearchAutoCompleteLettersNum();
    }

    private void replaceSearchAutoCompleteFragment() {
        // The auto-complete list lives in the child fragment manager under its TAG, which is where
        // getSearchAutoCompleteFragment looks for it.
        getChildFragmentManager().beginTransaction().replace(R.id.search_auto_complete_container, SearchAutoCompleteFragment.newInstance(), SearchAutoCompleteFragment.TAG).commit();
    }

    private void replaceSearchResultsFragment() {
        // The results grid is a support fragment, so the activity's support manager holds it.
        ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.search_results_container, SearchResultsFragment.newInstance(), SearchResultsFragment.TAG).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        CTVTabBar.setShouldTopBarActOnFocus(true);
        // Both callbacks are registered only while resumed; onPause removes them in the same
        // pairing.
        CTVSearchManager.getInstance().setSearchResultCallback(this);
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);

        // For example, after a grant the flag is true, so the first onResume clears it and starts
        // voice search once.
        if (mRecordAudioPermissionGranted) {
            mRecordAudioPermissionGranted = false;
            startVoiceSearch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CTVSearchManager.getInstance().setSearchResultCallback(null);
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);
    }

    public void startVoiceSearch() {
        mKeyboardWrapper.getVoiceSearchButton().requestFocus();
        // The voice button gets focus now and is clicked 500 ms later; the runnable's isAdded
        // check skips the click if the fragment has been removed.
        CellcomTvSDK.getMainHandler().postDelayed(mStartVoiceSearchRunnable, 500);
    }

    private Runnable mStartVoiceSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                mKeyboardWrapper.getVoiceSearchButton().performClick();
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        hideTopBar();
        // The keyboard calls back into this fragment only between onStart and onStop.
        mKeyboardWrapper.setKeyboardCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        showTopBar();
        mKeyboardWrapper.setKeyboardCallback(null);
    }

    @Override
    public void onSearch(String term, boolean isFocusResults) {
        checkTerm(term, isFocusResults);
    }

    private void searchTerm(String term, boolean isFocusResults) {
        // Offline with an AbsBaseActivity host, the activity shows its connectivity error and no
        // search is sent; with any other host the search still goes out.
        if (!CTVConnectivityManager.getInstance().isConnectionAvailable() && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            return;
        }

        CTVSearchManager.getInstance().searchVod(term, 0, isFocusResults);
    }

    @Override
    public void onGetSearchResult() {
        if (!isAdded()) { // Fragment is detached
            return;
        }

        // The results are read from the search manager's stored list rather than passed in.
        ArrayList<CTVSearchResult> searchResults = CTVSearchManager.getInstance().getSearchResults();
        SearchResultsFragment searchResultsFragment = getSearchResultsFragment();
        if (searchResultsFragment != null) {
            searchResultsFragment.loadResults(searchResults);
        } else {
            CTVLogUtils.e(TAG, "SearchResultsFragment is null");
        }
    }

    @Override
    public void onGetBothSearchResult(ArrayList<CTVSearchResult> searchResults, ArrayList<CTVSearchResult> autoCompleteResults, boolean isFocusResults) {
        if (!isAdded()) { // Fragment is detached
            return;
        }

        // With no results, the placeholder text also clears both child lists and hides the results
        // layout; the auto-complete list is not refreshed.
        if (searchResults.isEmpty()) {
            showResultsIfExist(getResources().getString(R.string.no_search_results_found));

            return;
        }

        // Shows the results layout again if an earlier empty search hid it.
        showResultsIfExist(null); // null for hiding the placeholder title

        SearchResultsFragment searchResultsFragment = getSearchResultsFragment();
        if (searchResultsFragment != null) {
            searchResultsFragment.loadResults(searchResults);
        } else {
            CTVLogUtils.e(TAG, "SearchResultsFragment is null");
        }

        // When results should take focus, the keyboard is hidden first and focus moves to the
        // results container.
        if (isFocusResults) {
            mKeyboardWrapper.hideKeyboard();
            mSearchResultsContainer.requestFocus();
        }

        SearchAutoCompleteFragment searchAutoCompleteFragment = getSearchAutoCompleteFragment();
        if (searchAutoCompleteFragment != null) {
            searchAutoCompleteFragment.loadResults(autoCompleteResults);
        } else {
            CTVLogUtils.e(TAG, "SearchAutoCompleteFragment is null");
        }
    }

    @Override
    public void onGetVodAssetFromSearchResult(CTVSearchResult searchResult, CTVVodAsset vodAsset) {
        if (!isAdded()) { // Fragment is detached
            return;
        }

        // parentCategory stays null if the lookup throws, and the asset screen still opens without
        // it.
        CTVCategoryItem parentCategory = null;
        try {
            parentCategory = UnifyEpisodesIntoSeasonThread.getCategoryFromVodTreeWithId(vodAsset.getVodTreeId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        startVodAssetFragment(vodAsset, parentCategory);
        addSearchTermToLastSearched(searchResult);

    }

    @Override
    public void onSearchError(CTVResponseType responseType, Throwable throwable) {
        if (getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
        }
    }

    private void startVodAssetFragment(CTVVodAsset vodAsset, CTVCategoryItem parentCategory) {
        // Set before the transaction so that returning from the asset screen sends focus back to
        // the results.
        mShouldReturnToResult = true;
        VODAssetFragment vodAssetFragment = VODAssetFragment.newInstance(vodAsset, parentCategory, false, null, true);
        // Added on top with a back-stack entry, so this fragment stays in place and back
        // navigation returns to it.
        getFragmentManager().beginTransaction().add(R.id.main_fragment_container, vodAssetFragment).addToBackStack(TAG).commit();
    }

    @Nullable
    private SearchAutoCompleteFragment getSearchAutoCompleteFragment() {
        // Returns null if the child transaction has not run yet or the found fragment has another
        // type.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(SearchAutoCompleteFragment.TAG);
        if (fragment instanceof SearchAutoCompleteFragment) {
            return (SearchAutoCompleteFragment) fragment;
        }

        return null;
    }

    @Nullable
    private SearchResultsFragment getSearchResultsFragment() {
        androidx.fragment.app.Fragment fragment = ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);
        if (fragment instanceof SearchResultsFragment) {
            return (SearchResultsFragment) fragment;
        }

        return null;
    }

    private void hideTopBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleTopBar(true);
        }
    }

    private void showTopBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).toggleTopBar(false);
        }
    }

    /**
     * Success and failure of a preferences write both reload the recent list, so the list reflects
     * whatever the manager now holds.
     */
    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        onPreferencesComplete();
    }

    private void onPreferencesComplete() {
        if (isAdded()) {
            loadResultsToFragment();
        }
    }

    private void addSearchTermToLastSearched(CTVSearchResult searchResult) {
        // The language is detected from the Hebrew title: hebrew keeps the Hebrew title, russian
        // uses the Russian title, and any other type uses the English one.
        CTVSearchManager.SuggestFieldTypes suggestFieldType = CTVSearchManager.getSuggestFieldType(searchResult.getTitleHebrew());

        String titleToDisplay;
        switch (suggestFieldType) {
            case hebrew:
                titleToDisplay = searchResult.getTitleHebrew();
                break;
            case russian:
                titleToDisplay = searchResult.getTitleRussian();
                break;
            default:
                titleToDisplay = searchResult.getTitleEnglish();
                break;
        }

        // Only logged-in sessions store the title in the recent-search list.
        if (CTVSessionManager.getInstance().isLoggedIn()) {
            CTVPreferencesManager.getInstance().addLastSearchItemTitle(titleToDisplay);
        }
    }

    private void checkTerm(String term, boolean isFocusResults) {
        // An empty term cancels any pending auto-complete search, retitles the list as recent
        // searches, shows the results layout and reloads the saved terms.
        if (TextUtils.isEmpty(term)) {
            CTVSearchManager.getInstance().cancelSearchForAutoComplete();
            mAutoCompleteTitle.setText(getResources().getString(R.string.search_recent_searches));
            showResultsIfExist(null); // null for hiding the placeholder title


            loadResultsToFragment();

            return;
        }

        // For example, with a minimum of 2, "a" does nothing and "ab" sets the title to "ab" and
        // searches.
        if (term.length() >= mAutoCompleteMinLettersNum) {
            mAutoCompleteTitle.setText(term);
            searchTerm(term, isFocusResults);
        }
    }

    private void loadResultsToFragment() {
        SearchAutoCompleteFragment searchAutoCompleteFragment = getSearchAutoCompleteFragment();
        if (searchAutoCompleteFragment != null) {
            searchAutoCompleteFragment.loadResults(CTVPreferencesManager.getInstance().getLastSearchedTerms());
            searchAutoCompleteFragment.focusOnFirstItem();
        } else {
            CTVLogUtils.e(TAG, "SearchAutoCompleteFragment is null");
        }
    }

    @Override
    public void onGridViewExpanded(boolean expand) {
        // This page's result grid keeps its size; the keyboard never asks it to change.
    }

    @Override
    public boolean onVoiceSearchClick() {
        // The runtime permission check applies only from Android M; returns true when a permission
        // request was started and false when recording is already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSION_RECORD_AUDIO);

            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, because exactly one permission is requested.
        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mRecordAudioPermissionGranted = true;
        }
    }

    @Override
    public View getKeyboardView() {
        // The auto-complete rows are refreshed each time the keyboard view is requested.
        notifyAutoCompleteList();

        return mKeyboardWrapper;
    }

    @Nullable
    @Override
    public View getAutoCompleteListView() {
        // The auto-complete container is offered only while the results layout is visible, that
        // is, when no placeholder is shown.
        return mSearchResultsLayout.getVisibility() == View.VISIBLE ? mAutoCompleteContainer : null;
    }

    @Nullable
    @Override
    public View getSearchResultsView() {
        if (mSearchResultsLayout.getVisibility() == View.VISIBLE) {
            // Refreshes the auto-complete rows before the results container is returned.
            notifyAutoCompleteList();

            return mSearchResultsContainer;
        } else {
            return null;
        }
    }

    @Override
    public boolean onMainFocusReceived() {
        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    @Override
    public boolean isAutoCompleteListEmpty() {
        return isAutoCompleteFragmentEmpty();
    }

    @Override
    public void goToTopMenu() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).goToTopBar();
        }
    }

    @Override
    public View dispatchDownClick() {
        // Down navigation prefers the results grid, then the auto-complete list, and returns null
        // when both are empty.
        if (!isResultListEmpty()) {
            return getSearchResultsView();
        } else if (!isAutoCompleteListEmpty()) {
            return getAutoCompleteListView();
        }
        return null;
    }

    @Override
    public boolean isResultListEmpty() {
        return isResultFragmentEmpty();
    }

    private boolean isAutoCompleteFragmentEmpty() {
        SearchAutoCompleteFragment searchAutoCompleteFragment = getSearchAutoCompleteFragment();

        return searchAutoCompleteFragment == null || searchAutoCompleteFragment.isEmpty();
    }

    private boolean isResultFragmentEmpty() {
        SearchResultsFragment searchResultsFragment = getSearchResultsFragment();

        return searchResultsFragment == null || searchResultsFragment.isEmpty();
    }

    public void showResultsIfExist(String placeholderText) {
        // Null or empty text shows the results layout and hides the placeholder; any other text
        // hides the layout and shows the text.
        if (TextUtils.isEmpty(placeholderText)) {
            if (mSearchResultsLayout != null) {
                mSearchResultsLayout.setVisibility(View.VISIBLE);
            }

            if (mPlaceholderTitle != null) {
                mPlaceholderTitle.setVisibility(View.GONE);
            }
        } else {
            // Both lists are cleared only when both child fragments are found; if either is
            // missing, neither is cleared.
            if (getSearchResultsFragment() != null && getSearchAutoCompleteFragment() != null) {
                getSearchResultsFragment().clearResults();
                getSearchAutoCompleteFragment().clearResults();
            }

            if (mSearchResultsLayout != null) {
                mSearchResultsLayout.setVisibility(View.GONE);
            }

            if (mPlaceholderTitle != null) {
                mPlaceholderTitle.setText(placeholderText);
                mPlaceholderTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void addSearchToEditText(CTVSearchResult searchResult) {
        if (mKeyboardWrapper != null) {
            // Focus moves to the results container before the chosen title is passed to the
            // keyboard.
            mSearchResultsContainer.requestFocus();
            mKeyboardWrapper.onCharEntered("", searchResult.getTitleHebrew());
        }
    }

    private void notifyAutoCompleteList() {
        SearchAutoCompleteFragment searchAutoCompleteFragment = getSearchAutoCompleteFragment();
        if (searchAutoCompleteFragment != null) {
            searchAutoCompleteFragment.notifyList();
        }
    }


    @Override
    public void onGetFocus() {
        // The flag is cleared first, so only the first focus after returning from an asset screen
        // goes to the results.
        if (mShouldReturnToResult) {
            mShouldReturnToResult = false;
            getSearchResultsView().requestFocus();
        } else {
            mKeyboardWrapper.requestFocus();
        }
    }

    @Override
    public void onSearchKeyEvent(KeyEvent event) {
        // Pressing the search key focuses the voice button, and releasing it clicks the button, so
        // one full press starts voice search.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mKeyboardWrapper.getVoiceSearchButton().requestFocus();
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            mKeyboardWrapper.getVoiceSearchButton().performClick();
        }
    }
}
