/*
 * A music search screen built from a keyboard wrapper, a row of five category buttons and a child
 * results fragment. Typed or voice input reaches onSearch and then checkTerm, which either runs a
 * search in the results fragment or, for a blank term, shows recent results. mLastSelectedButton
 * is shared by the D-pad handler, the focus colouring and the tab switch, so one index drives both
 * which button holds focus and which result type is shown. Voice search may first need the
 * record-audio permission, and a grant is only acted on at the next onResume. Search errors go to
 * the activity for connectivity problems and otherwise to a bottom popup.
 */
package com.zenbezo.cellcomtv.fragments.volume;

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

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.fragments.dialogs.VolumeErrorBottomPopupFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IProgressableFragment;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.views.BaseTopBarCardView;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CTVVoiceSearchView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;
import com.zenbezo.cellcomtv.views.volume.VolumeSideMenuView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;

import java.util.ArrayList;
import java.util.List;

public class VolumeSearchFragment extends Fragment implements IFragmentBackPressed,
    IMainFocusReceivedListener, FocusManageableVolumeFrameLayout.OnFocusChangeBetweenViews,
    VolumeSideMenuView.OnFocusChangeFromMenuRecyclerCallback,
    VolumeSideMenuView.OnMenuButtonClicked,
    View.OnFocusChangeListener,
    View.OnClickListener,
    CTVMusicManager.FavoritesCallback,
    IVoiceSearch,
    VolumeSearchMusicAssetsFragment.SearchMusicAssetsListener, CTVKeyboardWrapper.KeyboardWrapperCallback, IProgressableFragment {
  
  public static final String TAG = VolumeSearchFragment.class.getSimpleName();
  private static final String ARGS_SEARCH_TERM = "extra_search_term";
  private static final String ARGS_START_VOICE_SEARCH = "args_start_voice_search";
  /**
   * Tag for the detail fragment that startMusicAssetsFragment adds over the search rows.
   */
  public static final String VOLUME_MAIN_MUSIC_ASSET_FROM_SEARCH = "volume_main_music_asset_from_search";
  /**
   * Filled in initViewContent in index order 0 recent, 1 artists, 2 songs, 3 albums, 4 playlists;
   * selectCategoryButton and getMusicSearchType rely on the same order.
   */
  private ArrayList<CTVTextView> mCategoryButtons = new ArrayList<>();
  /**
   * Index into mCategoryButtons of the current category; unhandledMove keeps it within 0 to size
   * minus one.
   */
  private int mLastSelectedButton = 0;
  
  private CTVKeyboardWrapper mKeyboardWrapper;
  private VolumeSearchMusicAssetsFragment mVolumeSearchMusicAssetsFragment;
  private CTVProgressBar mProgressBar;
  private FocusManageableVolumeFrameLayout mFocusManageableVolumeFrameLayout;
  private String mSearchTerm;
  /**
   * One-shot flag set when the permission result arrives and cleared in onResume as it starts
   * voice search.
   */
  private boolean mRecordAudioPermissionGranted;
  private CTVTextView mSearchRecentSearchesButton;
  private CTVTextView mSearchArtistButton;
  private CTVTextView mSearchSongsButton;
  private CTVTextView mSearchAlbumsButton;
  private CTVTextView mSearchPlaylistsButton;
  /**
   * Matched in onRequestPermissionsResult to pick out this fragment's own request.
   */
  private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 3;
  
  public static VolumeSearchFragment newInstance(String searchTerm) {
    return newInstance(searchTerm, false);
  }
  
  /**
   * Both arguments are always put in the bundle, so onViewCreated can read the voice flag, which
   * defaults to false through the one-argument overload.
   */
  public static VolumeSearchFragment newInstance(String searchTerm, boolean startVoiceSearch) {
    VolumeSearchFragment volumeSearchFragment = new VolumeSearchFragment();
    Bundle args = new Bundle();
    args.putString(ARGS_SEARCH_TERM, searchTerm);
    args.putBoolean(ARGS_START_VOICE_SEARCH, startVoiceSearch);
    volumeSearchFragment.setArguments(args);
    return volumeSearchFragment;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mSearchTerm = getArguments().getString(ARGS_SEARCH_TERM);
    }
  }
  
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_volume_search, container, false);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The results fragment is created before initViewContent, which attaches it and may send it
    // the first term.
    mVolumeSearchMusicAssetsFragment = VolumeSearchMusicAssetsFragment.newInstance(null);
    mVolumeSearchMusicAssetsFragment.setListener(this);
    
    initViews(view);
    initListeners();
    initViewContent();
    
    // When voice search is asked for at creation, focus goes to the voice button now and the click
    // follows 500 ms later through the same runnable that startVoiceSearch posts.
    if (getArguments().getBoolean(ARGS_START_VOICE_SEARCH)) {
      
      mKeyboardWrapper.getVoiceSearchButton().requestFocus();
      CellcomTvSDK.getMainHandler().postDelayed(mStartVoiceSearchRunnable, 500);
    }
  }
  
  
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mProgressBar = null;
  }
  
  @Override
  public void onResume() {
    super.onResume();
    
    // Voice search after a permission grant starts here and not in onRequestPermissionsResult; the
    // flag is cleared first so a later resume does not start it again.
    if (mRecordAudioPermissionGranted) {
      mRecordAudioPermissionGranted = false;
      startVoiceSearch();
    }
  }
  
  /**
   * Posted with a delay, so it may run after the fragment is detached; the isAdded check skips the
   * click in that case.
   */
  private Runnable mStartVoiceSearchRunnable = new Runnable() {
    @Override
    public void run() {
      if (isAdded()) {
        mKeyboardWrapper.getVoiceSearchButton().performClick();
      }
    }
  };
  
  private void startVoiceSearch() {
    mKeyboardWrapper.getVoiceSearchButton().requestFocus();
    CellcomTvSDK.getMainHandler().postDelayed(mStartVoiceSearchRunnable, 500);
  }
  
  @Override
  public void onPause() {
    super.onPause();

  }


  @Override
  public boolean onBackPressed() {
    return false;
  }
  
  public void updateAddToFavoritesButton() {

  }

  /**
   * Caches the buttons, keyboard, results container and progress bar, and gives the keyboard first
   * focus. The recent button starts pink to mark it as the selected but unfocused category, the
   * same colour onFocusChange gives it when focus leaves.
   */
  private void initViews(View v) {
    mSearchRecentSearchesButton = (CTVTextView) v.findViewById(R.id.volume_search_recent_searches_button);
    mSearchArtistButton = (CTVTextView) v.findViewById(R.id.volume_search_artists_button);
    mSearchSongsButton = (CTVTextView) v.findViewById(R.id.volume_search_songs_button);
    mSearchAlbumsButton = (CTVTextView) v.findViewById(R.id.volume_search_albums_button);
    mSearchPlaylistsButton = (CTVTextView) v.findViewById(R.id.volume_search_playlist_button);
    mKeyboardWrapper = (CTVKeyboardWrapper) v.findViewById(R.id.volume_keyboard_wrapper);
    mFocusManageableVolumeFrameLayout = (FocusManageableVolumeFrameLayout) v.findViewById(R.id.volume_search_content_container);
    mKeyboardWrapper.requestFocus();
    mProgressBar = (CTVProgressBar) v.findViewById(R.id.progress_volume_search);
    
    mSearchRecentSearchesButton.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
  }

  private void initListeners() {
    
    mKeyboardWrapper.setKeyboardCallback(this);
    
  }

  private void initViewContent() {

    mCategoryButtons.clear();
    mCategoryButtons.add(mSearchRecentSearchesButton);
    mCategoryButtons.add(mSearchArtistButton);
    mCategoryButtons.add(mSearchSongsButton);
    mCategoryButtons.add(mSearchAlbumsButton);
    mCategoryButtons.add(mSearchPlaylistsButton);
    
    // Only the button at mLastSelectedButton reacts in onFocusChange, but every button gets the
    // listener because the index changes while navigating.
    for (CTVTextView button : mCategoryButtons) {
      button.setOnFocusChangeListener(this);
    }
    
    // The results fragment must be attached before the initial term is entered on the next lines,
    // because that term triggers a search in it.
    // The results grid is a support fragment, so the activity's support manager holds it.
    ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.volume_search_content_container, mVolumeSearchMusicAssetsFragment).commit();
    
    if (mSearchTerm != null) {
      // An empty first argument with the saved term hands the whole term to the keyboard at once,
      // the same way onRecentSearchClicked enters a recent item's name.
      mKeyboardWrapper.onCharEntered("", mSearchTerm);
    }
  }

  private void onAddToMyMusicClick() {
   
  }

  /**
   * Requests focus on the button at mLastSelectedButton and switches the results to the matching
   * type. An index outside 0 to 4 moves no focus, yet still switches the tab to all.
   */
  private void selectCategoryButton() {
    switch (mLastSelectedButton) {
      case 0:
        mSearchRecentSearchesButton.requestFocus();
        break;
      case 1:
        mSearchArtistButton.requestFocus();
        break;
      case 2:
        mSearchSongsButton.requestFocus();
        break;
      case 3:
        mSearchAlbumsButton.requestFocus();
        break;
      case 4:
        mSearchPlaylistsButton.requestFocus();
        break;
    }
      
    if (mVolumeSearchMusicAssetsFragment != null) {
      mVolumeSearchMusicAssetsFragment.switchTabs(getMusicSearchType(mLastSelectedButton));
    }
  }

  @Override
  public void goToMainFragment() {

  }

  @Override
  public void onMenuButtonClicked(CTVMusicCategory category, int position) {

  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> assets) {

  }

  @Override
  public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> assets) {

  }

  /**
   * The detail screen is added on top, not swapped in, under the tag above and on the back stack,
   * so back returns to the search results. getFragmentManager is used because this class extends
   * the platform Fragment.
   */
  public void startMusicAssetsFragment(CTVAbsMusicAsset musicAsset) {
    VolumeMainMusicAssetsFragment volumeMainMusicAssetsFragment = VolumeMainMusicAssetsFragment.newInstance(musicAsset.getContentType(), musicAsset, false);
    getFragmentManager().beginTransaction().add(R.id.volume_main_rows_container, volumeMainMusicAssetsFragment, VOLUME_MAIN_MUSIC_ASSET_FROM_SEARCH).addToBackStack(null).commit();
  
    // Only a VolumeMainFragment parent is told to update its arrow layout; with any other parent
    // the step is skipped.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null && parentFragment instanceof VolumeMainFragment) {
      ((VolumeMainFragment) parentFragment).hideArrowLayout(false);
    }
  }

  @Override
  public void onSongButtonClick() {

  }

  /**
   * Shows or hides this screen's own progress bar, unlike toggleProgressBar, which forwards to the
   * results fragment.
   */
  public void toggleSearchProgressBar(boolean isVisible) {
    if (isVisible) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Focus moves to the results container only when the results fragment and container both exist.
   */
  public void focusAssetsList() {
    if (mVolumeSearchMusicAssetsFragment != null && mFocusManageableVolumeFrameLayout != null) {
      mFocusManageableVolumeFrameLayout.requestFocus();
    }
  }

  /**
   * Whenever the main screen hands focus here, it lands on the keyboard and the call reports it as
   * handled.
   */
  @Override
  public boolean onMainFocusReceived() {
    mKeyboardWrapper.requestFocus();

    return true;
  }

  @Override
  public boolean onUnhandledUp() {
    return false;
  }

  /**
   * Requires the host activity to be a MainActivity; the cast fails for any other host.
   */
  @Override
  public void goToTopTL() {
    
    MainActivity activity = (MainActivity) getActivity();
    activity.goToTopBar();
  }

  @Override
  public void goToSideMenu() {

    Fragment parentFragment = getParentFragment();
    if (parentFragment != null && parentFragment instanceof VolumeMainFragment) {
      ((VolumeMainFragment) parentFragment).goToSideMenu();
    }
  }

  /**
   * Routes D-pad moves that the focused view could not handle itself. Left and right step through
   * the category buttons, skipping keyboard keys: left raises the index and right lowers it, each
   * bounded by the list ends, so with index 4 a left move does nothing. Down and up move between
   * top bar, keyboard, category row and results.
   */
  @Override
  public void unhandledMove(View parentView, int direction) {
    
    switch (direction) {
      
      case View.FOCUS_LEFT:
        if (!(parentView instanceof IKeyboardItem)) {
          if (parentView instanceof CTVTextView) {
            if (mLastSelectedButton < (mCategoryButtons.size() - 1)) {
              mLastSelectedButton++;
              selectCategoryButton();
            }
          }
        }
        break;
      
      case View.FOCUS_RIGHT:
        if (!(parentView instanceof IKeyboardItem)) {
          if (parentView instanceof CTVTextView) {
            if (mLastSelectedButton > 0) {
              mLastSelectedButton--;
              selectCategoryButton();
            }
          }
        }
        break;
      
      case View.FOCUS_DOWN:
        // Branch order matters: a view that is both a keyboard item and a text view takes the
        // keyboard branch and goes to the category row.
        if (parentView instanceof BaseTopBarCardView) {
          mKeyboardWrapper.requestFocus();
        }
        else if (parentView instanceof IKeyboardItem) {
          selectCategoryButton();
        }
        else if (parentView instanceof CTVTextView){
          // Moving down from a category button enters the results only when the results adapter
          // has items, so focus cannot drop into an empty grid.
          if (!mVolumeSearchMusicAssetsFragment.isAdapterEmpty()) {
            mFocusManageableVolumeFrameLayout.requestFocus();
          }
        }
        break;
    
      case View.FOCUS_UP:
        // The voice search view is tested first, so up from it goes to the top bar, up from
        // another text view goes to the keyboard, and up from anything else, such as the results,
        // goes to the category row.
        if (parentView instanceof CTVVoiceSearchView) {
          goToTopTL();
        }
        else if (parentView instanceof CTVTextView) {
          mKeyboardWrapper.requestFocus();
        }
        else {
          selectCategoryButton();
        }
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

    // Only the button matching mLastSelectedButton changes colour: white while focused, pink when
    // focus leaves, so the selected category stays marked.
    if (mCategoryButtons.get(mLastSelectedButton) == v) {
      if (!hasFocus) {
        mCategoryButtons.get(mLastSelectedButton).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
      } else {
        mCategoryButtons.get(mLastSelectedButton).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_white));
      }
    }
  }

  /**
   * Renames the first category button between the recent and popular labels; checkTerm resets it
   * to recent when the term is blank.
   */
  public void changeRecentToPopular(boolean isPopular) {
    if (isPopular) {
      mSearchRecentSearchesButton.setText(getResources().getString(R.string.volume_search_popular_results));
    } else {
      mSearchRecentSearchesButton.setText(getResources().getString(R.string.volume_search_recent_searches));
    }
  }

  /**
   * Maps a category index to a search type, for example 2 gives songs and 4 gives playlist. Index
   * 0 and any out-of-range value give all.
   */
  private CTVMusicManager.MusicSearchTypes getMusicSearchType(int index) {
    CTVMusicManager.MusicSearchTypes musicType = CTVMusicManager.MusicSearchTypes.all;

    switch (index) {
      case 1:
        musicType = CTVMusicManager.MusicSearchTypes.artist;
        break;
      case 2:
        musicType = CTVMusicManager.MusicSearchTypes.songs;
        break;
      case 3:
        musicType = CTVMusicManager.MusicSearchTypes.albums;
        break;
      case 4:
        musicType = CTVMusicManager.MusicSearchTypes.playlist;
        break;
      default:
        return CTVMusicManager.MusicSearchTypes.all;
    }
    return musicType;
  }

  /**
   * A clicked recent item is entered through the keyboard like a typed term, then focus moves to
   * the results; a null item or name skips the entry, yet focus still moves.
   */
  @Override
  public void onRecentSearchClicked(CTVAbsMusicAsset item) {
    if (item != null && item.getName() != null) {
      mKeyboardWrapper.onCharEntered("", item.getName());
    }
    focusAssetsList();
  }

  @Override
  public void onSearchError(CTVVolumeErrorType errorType) {
    // The progress bar is hidden before any branch, so an error never leaves it showing.
    toggleSearchProgressBar(false);
    // A connectivity error goes to the activity when it is an AbsBaseActivity and never opens the
    // popup.
    if (errorType == CTVVolumeErrorType.internetError) {
      if (getActivity() instanceof AbsBaseActivity) {
        ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
      }
      return;
    }
    // A popup is shown only when the rows container does not already hold one, so repeated errors
    // do not stack popups.
    boolean showPopup = !(((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.volume_main_rows_container) instanceof VolumeErrorBottomPopupFragment);
    
    // A null error type shows nothing.
    if (showPopup && errorType != null) {
      VolumeErrorBottomPopupFragment popupFragment = VolumeErrorBottomPopupFragment.newInstance(errorType);
      ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().add(R.id.volume_main_rows_container, popupFragment).addToBackStack(VolumeErrorBottomPopupFragment.TAG).commit();
    }
  }

  @Override
  public void onGetAllFavoritesAssets(List<CTVMusicContentType> contents) {

  }

  private void toggleFavoritesButton(boolean enabled) {

  }

  @Override
  public void onSearch(String searchTerm, boolean fromVoice) {
    checkTerm(searchTerm, fromVoice);
  }

  @Override
  public void onGridViewExpanded(boolean expand) {
    // This page's result grid keeps its size; the keyboard never asks it to change.
  }

  @Override
  public boolean onVoiceSearchClick() {
    // Returns true only when a permission request is issued; below API 23, or with the permission
    // already granted, it returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSION_RECORD_AUDIO);
        

        return true;
      }
    }
    return false;
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    
    if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
      // Only a granted first result sets the flag; a denial or an empty result array leaves it
      // false and voice search does not start.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        
        mRecordAudioPermissionGranted = true;
      }
    }
  }
  
  /**
   * Trims the term and picks a path. For example "  abba " becomes "abba" and searchMusic runs
   * with it, while "   " becomes empty, so the button label returns to recent, any search still
   * running is cancelled and recent results load instead.
   */
  private void checkTerm(String term, boolean isVoiceSearch) {
    
    mSearchTerm = term.trim();
    
    if (mVolumeSearchMusicAssetsFragment != null && !TextUtils
        .isEmpty(mSearchTerm)) {
      mVolumeSearchMusicAssetsFragment.searchMusic(mSearchTerm, 0, null);
    }
    
    if (TextUtils.isEmpty(mSearchTerm)) {
      changeRecentToPopular(false);
      if (mVolumeSearchMusicAssetsFragment != null) {
        mVolumeSearchMusicAssetsFragment.cancelSearch();
        mVolumeSearchMusicAssetsFragment.searchRecentMusic();
      }
    }
  }

  @Override
  public void onSearchKeyEvent(KeyEvent event) {
    // A press focuses the voice button and the release clicks it, so one press and release of the
    // search key starts voice search once.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      mKeyboardWrapper.getVoiceSearchButton().requestFocus();
    }
    
    if (event.getAction() == KeyEvent.ACTION_UP) {
      mKeyboardWrapper.getVoiceSearchButton().performClick();
    }
  }
  
  @Override
  public void toggleProgressBar(boolean isVisible) {
    // The results fragment is a support fragment, so it is looked up through the activity's
    // support manager in the content container; if something else is there, nothing happens.
    androidx.fragment.app.Fragment fragment = ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.volume_search_content_container);
    
    if (fragment instanceof VolumeSearchMusicAssetsFragment) {
      ((VolumeSearchMusicAssetsFragment) fragment).toggleProgress(isVisible);
    }
  }
}
