/*
 * Runs the music section screen: a side menu of categories next to one content container whose
 * child screens are swapped as the user picks a category or opens an asset, a radio station or
 * search. The side menu slides out and back with paired animations. A flag set during each
 * animation makes back presses do nothing until it ends. Back presses run a chain of cases: the
 * shown child first, then the stacked asset, search and station screens, then any kept category
 * screen, and last the home screen. Player and music manager callbacks are registered only between
 * onResume and onPause, and errors go to the shown child's progress bar and then to either
 * connectivity handling or a bottom error popup.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import androidx.fragment.app.FragmentActivity;
import android.animation.Animator;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.AbsBaseActivity;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.activities.VolumePlayerActivity;
import com.zenbezo.cellcomtv.fragments.dialogs.VolumeErrorBottomPopupFragment;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IProgressableFragment;
import com.zenbezo.cellcomtv.interfaces.IVoiceSearch;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;
import com.zenbezo.cellcomtv.views.volume.VolumeSideMenuView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager;

import java.util.ArrayList;

/**
 * Implements the listener interfaces of the side menu, the focus layout, the player manager and
 * the music manager so they call back into this one object; several of those callbacks are left
 * empty.
 */
public class VolumeMainFragment extends Fragment implements IFragmentBackPressed, IMainFocusReceivedListener, FocusManageableVolumeFrameLayout.OnFocusChangeBetweenViews,
        VolumeSideMenuView.OnFocusChangeFromMenuRecyclerCallback, VolumeSideMenuView.OnMenuButtonClicked,
        MusicPlayerManager.MusicPlayerListener, CTVMusicManager.OnMusicManagerCallback, IVoiceSearch {

    private static final String TAG = VolumeMainFragment.class.getSimpleName();

    private VolumeSideMenuView mVolumeSideMenuView;
    private FocusManageableVolumeFrameLayout mFocusManageableVolumeFrameLayout;
    private ImageView mSideMenuArrow;
    /**
     * The arrow layout sets the content container's right margin while it is visible; the side
     * menu layout is the container the open and close animations move sideways.
     */
    private RelativeLayout mArrowLayout, mVolumeSideMenuLayout;
    private CTVProgressBar mProgressBar;
    private CTVTextView mFavoriteNoContentAdded, mRadioStationHeaderTextView;

    /**
     * Set to true when either side menu animation starts and set back to false in its first-phase
     * end callback; onBackPressed consumes back presses while it is true.
     */
    private boolean mAnimationIsRunning;

    // Fragments
    private VolumeHomeFragment mVolumeHomeFragment;
    /**
     * Kept child screens: a non-null field marks a screen that onBackPressed can restore or
     * refocus, and nullVolumeFragments clears every one of them except the home fragment.
     */
    private VolumeNewMusicFragment mVolumeNewMusicFragment;
    private VolumeMoodFragment mVolumeMoodFragment;
    private VolumeMyMusicFragment mVolumeMyMusicFragment;
    private VolumeSearchFragment mVolumeSearchFragment;
    private VolumeMainMusicAssetsFragment mVolumeMainMusicAssetsFragment;
    private VolumeRadioStationFragment mVolumeRadioStationFragment;
    private VolumeRadioStationDetailsFragment mVolumeRadioStationDetailsFragment;

    /**
     * The argument bundle is empty, so the fragment carries no arguments.
     */
    public static VolumeMainFragment newInstance() {

        VolumeMainFragment fragment = new VolumeMainFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public VolumeMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Drops the child screen references and the progress bar so a recreated view starts with
        // none of them; the other view fields stay until initViews assigns them again.
        super.onDestroyView();

        nullVolumeFragments();
        mProgressBar = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_volume_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initListeners and initViewContent both use the views that initViews looks
        // up.
        initViews(view);
        initListeners();
        initViewContent();
    }

    private void initViews(View view) {

        mArrowLayout = view.findViewById(R.id.volume_side_menu_arrow_layout);
        mVolumeSideMenuView = view.findViewById(R.id.volume_side_menu_view);
        mSideMenuArrow = view.findViewById(R.id.volume_side_menu_view_arrow);
        mFocusManageableVolumeFrameLayout = view.findViewById(R.id.volume_main_rows_container);
        mProgressBar = view.findViewById(R.id.progress_volume_main);
        mFavoriteNoContentAdded = view.findViewById(R.id.volume_favorite_no_content_added_message);
        mRadioStationHeaderTextView = view.findViewById(R.id.volume_radio_station_header_text_view);
        mVolumeSideMenuLayout = view.findViewById(R.id.volume_side_menu_layout);
    }

    private void initListeners() {

        mVolumeSideMenuView.setOnFocusChangeFromVolumeRecyclerListener(this);
        mVolumeSideMenuView.setListener(this);
        mFocusManageableVolumeFrameLayout.setListener(this);
    }

    private void initViewContent() {

        // create home fragment
        mVolumeHomeFragment = VolumeHomeFragment.newInstance();

        loadCategories();
    }

    public void hideArrowLayout(boolean hide) {

        // With the arrow hidden the content container fills up to the right edge; with it shown,
        // the right margin equals the arrow layout width so the content does not lie under the
        // arrow.
        if (hide) {
            mArrowLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFocusManageableVolumeFrameLayout.getLayoutParams();
            lp.rightMargin = 0;
            mFocusManageableVolumeFrameLayout.setLayoutParams(lp);
        } else {
            mArrowLayout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFocusManageableVolumeFrameLayout.getLayoutParams();
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.volume_side_menu_arrow_layout_width);
            mFocusManageableVolumeFrameLayout.setLayoutParams(lp);
        }
    }

    private void loadCategories() {

        ArrayList<CTVMusicCategory> categories = CTVMusicManager.getInstance().getRootMenuCategories();
        // With no root categories, an AbsBaseActivity host resets the app and nothing is shown.
        if ((categories == null || categories.isEmpty()) && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).resetApp();
            return;
        }

        // Stops here once the fragment is detached.
        if (!isAdded()) return;

        // Works on a copy so the inserts below leave the manager's list untouched.
        ArrayList<CTVMusicCategory> alteredCategories = new ArrayList<>(CTVMusicManager.getInstance().getRootMenuCategories());
        CTVMusicCategory radioCategory = new CTVMusicCategory();
        radioCategory.setLevel(CTVMusicCategory.MusicCategoryLevel.tl);
        radioCategory.setTlType(CTVMusicCategory.MusicCategoryTL_Type.radioMusic);
        radioCategory.setName(App.getAppContext().getString(R.string.volume_side_menu_radio_category_title));

        // add(1, ...) needs at least one existing entry; for example [A, B] becomes [A, Radio, B].
        alteredCategories.add(1, radioCategory);

        CTVMusicCategory searchCategory = new CTVMusicCategory();
        searchCategory.setLevel(CTVMusicCategory.MusicCategoryLevel.tl);
        searchCategory.setTlType(CTVMusicCategory.MusicCategoryTL_Type.searchMusic);
        searchCategory.setName(App.getAppContext().getString(R.string.volume_side_menu_search_category_title));

        // Inserting at the same index pushes radio one place down: [A, Radio, B] becomes [A,
        // Search, Radio, B].
        alteredCategories.add(1, searchCategory);

        mVolumeSideMenuView.setData(alteredCategories);
    }

    /**
     * Returning true consumes the back press; returning false, only reached at the home screen or
     * with an empty container, lets the host go back from the music section.
     */
    @Override
    public boolean onBackPressed() {

        if (mAnimationIsRunning) {
            return true;
        }

        // Any back press hides this fragment's own progress bar.
        toggleProgressBar(false);

        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);

        // The shown child gets the first chance to consume the press.
        if (currentFragment instanceof IFragmentBackPressed
                && ((IFragmentBackPressed) currentFragment).onBackPressed()) {
            return true;
        }

        // volume music assets fragment
        if (currentFragment instanceof VolumeMainMusicAssetsFragment) {

            // in case user removes/adds asset to favorites, we want to refresh the my music screen
            if (mVolumeMyMusicFragment != null) {
                // The my music screen is told the asset was removed when the closing asset screen
                // no longer reports it in favorites.
                VolumeMainMusicAssetsFragment fragment = (VolumeMainMusicAssetsFragment) currentFragment;
                boolean assetIsInFavorites = fragment.isAssetInFavorites();
                mVolumeMyMusicFragment.setAssetRemovedFromFavorites(!assetIsInFavorites);
            }

            // popBackStack is queued, not run at once, so the back stack counts read below still
            // include the entry being popped.
            getChildFragmentManager().popBackStack();

            // The kept asset screen gets main focus back after the pop.
            if (mVolumeMainMusicAssetsFragment != null) {
                mVolumeMainMusicAssetsFragment.onMainFocusReceived();
            }

            // return to search fragment with List of assets (without keyboard)
            if (mVolumeSearchFragment != null && getChildFragmentManager().getBackStackEntryCount() > 0) {
                if (getChildFragmentManager().getBackStackEntryCount() == 1) {
                    sideMenuCloseAnimation();
                    hideArrowLayout(true);
                    mVolumeSearchFragment.focusAssetsList();
                } else {
                    // From portal or artist to search with assets (with keyboard)
                    Fragment searchAssetsFragment = getChildFragmentManager()
                            .findFragmentByTag("volume_main_music_asset_from_search");
                    if (searchAssetsFragment instanceof VolumeMainMusicAssetsFragment) {
                        ((VolumeMainMusicAssetsFragment) searchAssetsFragment).mFocusManageableVolumeFrameLayout.requestFocus();
                    }
                }
            }

            // While stacked screens remain, the press is consumed here.
            if (getChildFragmentManager().getBackStackEntryCount() != 0) {
                return true;
            }

            // Clearing the reference stops the last fallback below from putting this asset screen
            // back.
            mVolumeMainMusicAssetsFragment = null;
        }

        // return to search with keyboard (from search fragment with list of assets)
        if (currentFragment instanceof VolumeSearchFragment && getChildFragmentManager().getBackStackEntryCount() > 0) {

            getChildFragmentManager().popBackStack();
            if (mVolumeRadioStationDetailsFragment != null) {
                mVolumeRadioStationDetailsFragment.focusSongsList();
            }
            hideArrowLayout(false);
            return true;

        }

        // return to stations list from station song details fragment
        if (currentFragment instanceof VolumeRadioStationDetailsFragment && mVolumeRadioStationFragment != null) {

            getChildFragmentManager().popBackStack();

            if (mFocusManageableVolumeFrameLayout != null) {
                mFocusManageableVolumeFrameLayout.requestFocus();
            }

            mVolumeRadioStationDetailsFragment = null;

            return true;

        }

        // Fallbacks run in order: new music, my music, mood, then assets. The first kept screen
        // that is not already shown replaces the container contents without a back stack entry.
        if (!(currentFragment instanceof VolumeNewMusicFragment) && mVolumeNewMusicFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, mVolumeNewMusicFragment).commit();
            return true;
        }

        if (!(currentFragment instanceof VolumeMyMusicFragment) && mVolumeMyMusicFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, mVolumeMyMusicFragment).commit();
            return true;
        }
        if (!(currentFragment instanceof VolumeMoodFragment) && mVolumeMoodFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, mVolumeMoodFragment).commit();
            return true;
        }
        if (!(currentFragment instanceof VolumeMainMusicAssetsFragment) && mVolumeMainMusicAssetsFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, mVolumeMainMusicAssetsFragment).commit();
            return true;
        }

        // Nothing else to restore, so every kept screen reference is cleared before returning
        // home.
        nullVolumeFragments();

        // Reopens the menu without moving focus into it, shows the arrow and selects the home
        // category.
        if (currentFragment != null && !(currentFragment instanceof VolumeHomeFragment)) {
            sideMenuOpenAnimation(false);
            hideArrowLayout(false);
            mVolumeSideMenuView.clickOnHomeCategory();
            return true;
        }

        // back from volume home menu -> go to main menu
        return false;
    }

    /**
     * Only the home screen can report an empty page; any other child gives false.
     */
    public boolean isPageEmpty() {
        Fragment currentVolumeFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (currentVolumeFragment instanceof VolumeHomeFragment) {
            VolumeHomeFragment volumeHomeFragment = ((VolumeHomeFragment) currentVolumeFragment);
            return volumeHomeFragment.isPageEmpty();
        }
        return false;
    }

    public boolean isAtHomePage() {
        // Gives false while detached, before the child manager is queried.
        if (!isAdded()) {
            return false;
        }
        Fragment currentVolumeFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (currentVolumeFragment instanceof VolumeHomeFragment) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onMainFocusReceived() {

        // The shown child handles main focus first; otherwise the content container takes focus,
        // and false comes only when that view was never looked up.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (currentFragment instanceof IMainFocusReceivedListener) {
            boolean handled = ((IMainFocusReceivedListener) currentFragment).onMainFocusReceived();
            if (handled) {
                return true;
            }
        }

        if (mFocusManageableVolumeFrameLayout != null) {
            mFocusManageableVolumeFrameLayout.requestFocus();
            return true;
        }

        return false;
    }

//region Utils

    public void toggleProgressBar(boolean visibility) {

        // mProgressBar is null after onDestroyView, so this is only for callers that run while the
        // view exists.
        if (visibility) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void toggleFavoriteNoContentAddedMessage(boolean visibility) {

        if (visibility) {
            mFavoriteNoContentAdded.setVisibility(View.VISIBLE);
        } else {
            mFavoriteNoContentAdded.setVisibility(View.GONE);
        }
    }

    public void toggleRadioStationHeader(boolean visibility) {

        // Guarded so late callbacks after detach or view teardown do nothing.
        if (!isAdded() || mRadioStationHeaderTextView == null) return;

        if (visibility) {
            mRadioStationHeaderTextView.setVisibility(View.VISIBLE);
        } else {
            mRadioStationHeaderTextView.setVisibility(View.GONE);
        }
    }
//endregion

 //region focusing

    @Override
    public void goToTopTL() {

        // The home screen turns its jumbo movement back on before focus leaves for the activity's
        // top bar; the cast needs a MainActivity host.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (fragment instanceof VolumeHomeFragment) {
            VolumeHomeFragment volumeHomeFragment = (VolumeHomeFragment) fragment;
            volumeHomeFragment.toggleJumboMovement(true);
        }

        ((MainActivity) getActivity()).goToTopBar();
    }

    @Override
    public void goToSideMenu() {

        // Outside home the menu has been slid away, so it is animated open and focuses its last
        // cell when done; on home it is focused directly.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (currentFragment != null && !(currentFragment instanceof VolumeHomeFragment)) {
            sideMenuOpenAnimation(true);
        } else {
            mVolumeSideMenuView.focusOnLastFocusedCell();
        }
    }

    @Override
    public void unhandledMove(View view, int direction) {

        // Asset, station details and search screens handle their own focus edges first, before the
        // generic handling below.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);

        if (currentFragment != null && currentFragment instanceof VolumeMainMusicAssetsFragment) {
            ((VolumeMainMusicAssetsFragment) currentFragment).unhandledMove(view, direction);
            return;
        }

        if (currentFragment != null && currentFragment instanceof VolumeRadioStationDetailsFragment) {
            ((VolumeRadioStationDetailsFragment) currentFragment).unhandledMove(view, direction);
            return;
        }

        if (currentFragment != null && currentFragment instanceof VolumeSearchFragment) {
            ((VolumeSearchFragment) currentFragment).unhandledMove(view, direction);
            return;
        }

        // Right behaves like goToSideMenu and up moves to the top bar; other directions are
        // ignored here.
        if (direction == View.FOCUS_RIGHT) {

            if (currentFragment != null && !(currentFragment instanceof VolumeHomeFragment)) {
                sideMenuOpenAnimation(true);
            } else {
                mVolumeSideMenuView.focusOnLastFocusedCell();
            }

        } else if (direction == View.FOCUS_UP) {
            goToTopTL();
        }
    }

    /**
     * Opens in two phases. The arrow slides right by its own width and fades out; when it ends,
     * the content shifts by the side menu translation, the menu layout returns to zero offset and
     * the menu fades in.
     */
    private void sideMenuOpenAnimation(final boolean shouldFocusOnLastFocused) {

        mAnimationIsRunning = true;

        mSideMenuArrow.animate().
                translationX(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_side_menu_arrow_layout_width)).alpha(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Cleared at the end of the first phase, so back presses are accepted
                        // while the second phase is still running.
                        mAnimationIsRunning = false;

                        // A view's property animator keeps its listener for later animations, so
                        // it is removed to stop the arrow's restore in sideMenuCloseAnimation from
                        // running this callback again.
                        mSideMenuArrow.animate().setListener(null);

                        mFocusManageableVolumeFrameLayout.animate().translationX(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_side_menu_translation_x)).start();
                        mVolumeSideMenuLayout.animate().translationX(0).start();
                        mVolumeSideMenuView.animate().alpha(1).start();

                        // With station details kept, focus goes to the mini player's play/pause
                        // button instead of a menu cell.
                        if (mVolumeRadioStationDetailsFragment != null) {
                            mVolumeSideMenuView.focusOnPlayPauseButton();
                        } else {
                            if (shouldFocusOnLastFocused) {
                                mVolumeSideMenuView.focusOnLastFocusedCell();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    @Override
    public void goToMainFragment() {

        // Home keeps its menu in place, so only other screens collapse it; the content container
        // always takes focus.
        final Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (currentFragment != null && !(currentFragment instanceof VolumeHomeFragment)) {
            sideMenuCloseAnimation();
        }

        mFocusManageableVolumeFrameLayout.requestFocus();
    }

    /**
     * Reverses the open animation. The menu layout slides right by the menu width while the
     * content returns to zero offset at the same time; when the slide ends, the arrow comes back
     * and the menu view fades out.
     */
    private void sideMenuCloseAnimation() {

        mAnimationIsRunning = true;

        mVolumeSideMenuLayout.animate().translationX(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_side_menu_width))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        mAnimationIsRunning = false;

                        // Removed for the same reason as in the open animation: otherwise the
                        // later arrow animation would run this callback again.
                        mVolumeSideMenuLayout.animate().setListener(null);

                        mSideMenuArrow.animate().translationX(0).alpha(1).start();
                        mVolumeSideMenuView.animate().alpha(0).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();

        mFocusManageableVolumeFrameLayout.animate().translationX(0).start();
    }

//endregion

    public void startMusicAssetsFragment(CTVAbsMusicAsset asset, boolean fromFavoritesScreen) {

        mVolumeMainMusicAssetsFragment = null;
        // Replaced without a back stack entry, so this kept reference is what onBackPressed uses
        // to restore or drop the screen.
        mVolumeMainMusicAssetsFragment = VolumeMainMusicAssetsFragment.newInstance(asset.getContentType(), asset, fromFavoritesScreen);

        getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, mVolumeMainMusicAssetsFragment).commit();

        sideMenuCloseAnimation();

        mFocusManageableVolumeFrameLayout.requestFocus();
    }

    public void startRadioStationDetails(CTVRadioStation radioStation) {

        // Added over the current contents with a back stack entry, so popping it uncovers the
        // stations grid; the kept reference also steers focus in sideMenuOpenAnimation.
        mVolumeRadioStationDetailsFragment = VolumeRadioStationDetailsFragment.newInstance(radioStation);
        getChildFragmentManager().beginTransaction().add(R.id.volume_main_rows_container, mVolumeRadioStationDetailsFragment)
                .addToBackStack(VolumeRadioStationDetailsFragment.TAG).commit();

        sideMenuCloseAnimation();

        mFocusManageableVolumeFrameLayout.requestFocus();
    }

    public void startSearchFragmentFromRadioStationDetails(String query) {

        // Stacked over station details with the search tag; onBackPressed pops it and refocuses
        // the details song list.
        mVolumeSearchFragment = VolumeSearchFragment.newInstance(query);
        getChildFragmentManager().beginTransaction().add(R.id.volume_main_rows_container, mVolumeSearchFragment, VolumeSearchFragment.TAG)
                .addToBackStack(VolumeSearchFragment.TAG).commit();

        sideMenuCloseAnimation();
        // The arrow is hidden so search uses the full width.
        hideArrowLayout(true);

        mFocusManageableVolumeFrameLayout.requestFocus();
    }

    @Override
    public void onMenuButtonClicked(CTVMusicCategory item, int position) {

        // Checks run in order: the fragment must be attached, the network must be available, and
        // only top-level categories open a screen.
        if (!isAdded()) return;

        if (!CTVConnectivityManager.getInstance().isConnectionAvailable()) {
            if (getActivity() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
            }
            return;
        }

        // only top level categories have a fragment to show
        if (item.getTlType() == null) return;

        // Because every kept reference is cleared first, each null check in the switch below
        // creates a fresh screen.
        nullVolumeFragments();

        toggleProgressBar(false);

        Fragment currentFragment;
        // The radio stations grid is a support fragment, held by the activity's support manager.
        androidx.fragment.app.Fragment supportFragment = null;
        String tag;

        // Each case except home and the default also collapses the side menu; search additionally
        // hides the arrow.
        switch (item.getTlType()) {
            case volumeHome:
                currentFragment = mVolumeHomeFragment;
                tag = VolumeHomeFragment.TAG;
                break;
            case newMusic:
                if (mVolumeNewMusicFragment == null) {
                    mVolumeNewMusicFragment = VolumeNewMusicFragment.newInstance();
                }
                currentFragment = mVolumeNewMusicFragment;
                tag = VolumeNewMusicFragment.TAG;
                sideMenuCloseAnimation();
                break;
            case myMusic:
                if (mVolumeMyMusicFragment == null) {
                    mVolumeMyMusicFragment = VolumeMyMusicFragment.newInstance();
                }
                currentFragment = mVolumeMyMusicFragment;
                tag = VolumeMyMusicFragment.TAG;
                sideMenuCloseAnimation();
                break;
            case moodMusic:
                if (mVolumeMoodFragment == null) {
                    mVolumeMoodFragment = VolumeMoodFragment.newInstance();
                }
                currentFragment = mVolumeMoodFragment;
                tag = VolumeMoodFragment.TAG;
                sideMenuCloseAnimation();
                break;
            case genreMusic:
                if (mVolumeMainMusicAssetsFragment == null) {
                    mVolumeMainMusicAssetsFragment = VolumeMainMusicAssetsFragment.newInstance(item.getType(), item);
                }
                currentFragment = mVolumeMainMusicAssetsFragment;
                tag = VolumeMainMusicAssetsFragment.TAG;
                sideMenuCloseAnimation();
                break;
            case searchMusic:
                if (mVolumeSearchFragment == null) {
                    mVolumeSearchFragment = VolumeSearchFragment.newInstance(null);
                }
                currentFragment = mVolumeSearchFragment;
                tag = VolumeSearchFragment.TAG;
                sideMenuCloseAnimation();
                hideArrowLayout(true);
                break;
            case radioMusic:
                if (mVolumeRadioStationFragment == null) {
                    mVolumeRadioStationFragment = VolumeRadioStationFragment.newInstance(6);
                }
                // Only the support manager receives a fragment for radio.
                currentFragment = null;
                supportFragment = mVolumeRadioStationFragment;
                tag = VolumeRadioStationFragment.TAG;
                sideMenuCloseAnimation();
                break;
            default:
                currentFragment = mVolumeHomeFragment;
                tag = VolumeHomeFragment.TAG;
                break;
        }

        // we have to remove all backstack because the home menu is main menu for volume channel
        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        while (backStackCount > 0) {
            getChildFragmentManager().popBackStack();
            --backStackCount;
        }

        // Both managers place fragments in the same container id, so each must remove its own
        // shown fragment when the other kind takes over; the cast needs a FragmentActivity host.
        androidx.fragment.app.FragmentManager supportManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        androidx.fragment.app.Fragment shownSupportFragment = supportManager.findFragmentById(R.id.volume_main_rows_container);
        // Radio removes the shown child and puts the grid in through the support manager; other
        // categories remove any grid still shown there.
        if (supportFragment != null) {
            Fragment shownFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
            if (shownFragment != null) {
                getChildFragmentManager().beginTransaction().remove(shownFragment).commit();
            }
            supportManager.beginTransaction().replace(R.id.volume_main_rows_container, supportFragment, tag).commit();
        } else if (shownSupportFragment != null) {
            supportManager.beginTransaction().remove(shownSupportFragment).commit();
        }
        // The home and default cases reuse the fragment made in initViewContent.
        if (currentFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, currentFragment,
                    tag).commit();
        }
    }

    @Override
    public void onSongButtonClick() {

        // Does nothing without a live player. In song mode it opens the full player with the
        // current list and song; in radio mode it opens details for the playing station.
        if (MusicPlayerManager.isAlive()) {

            if (!MusicPlayerManager.getInstance().isRadioMode()) {

                ArrayList<CTVMusicSongAsset> songAssets = MusicPlayerManager.getInstance().getCurrentSongs();
                CTVMusicSongAsset songAsset = MusicPlayerManager.getInstance().getCurrentSong();

                Intent intent = VolumePlayerActivity.newIntent(App.getAppContext(), songAssets, songAsset, false, false);
                startActivity(intent);
            } else {

                CTVRadioStation radioStation = MusicPlayerManager.getInstance().getRadioStation();
                startRadioStationDetails(radioStation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are added here and removed in onPause, so callbacks arrive only while resumed.
        // The player listener is added only if a player exists; addMusicPlayerListener is public
        // so it can be called again later.
        updateMiniPlayerVisibility();

        addMusicPlayerListener();

        CTVMusicManager.getInstance().addMusicManagerListener(this);
    }

    public void addMusicPlayerListener() {
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().addListener(this);
        }
    }

    public void updateMiniPlayerVisibility() {

        // Null until initViews has run.
        if (mVolumeSideMenuView == null) return;

        mVolumeSideMenuView.updateMiniPlayerVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();

        removeMusicPlayerListener();

        CTVMusicManager.getInstance().removeMusicManagerListener(this);
    }

    private void removeMusicPlayerListener() {
        if (MusicPlayerManager.isAlive()) {
            MusicPlayerManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onBaseDomainReceived() {

    }

    @Override
    public void onRootMenuSuccess() {

    }

    @Override
    public boolean onUnhandledUp() {
        // Returning false leaves unhandled up moves to other handlers.
        return false;
    }

    @Override
    public void onMusicUserLoginSuccess() {

    }

    @Override
    public void onMusicUserLoginFailed() {

    }

//region MUSIC PLAYER LISTENER functions

    @Override
    public void onStartPlaying() {
        // A new song shows or refreshes the mini player in the side menu.
        updateMiniPlayerVisibility();
    }

    @Override
    public void onPlayPause(boolean play) {

    }

    @Override
    public void onError(CTVVolumeErrorType error) {

        // Ignored after detach.
        if (!isAdded()) return;

        // The player manager has already told an internet error from a failed URL.
        onVolumeError(error);
    }

    @Override
    public void onRadioMuted(boolean muted) {

    }

    @Override
    public void onDestroyPlayer() {
        // Guarded because the player can be torn down while this view does not exist.
        if (mVolumeSideMenuView != null) {
            mVolumeSideMenuView.hideMiniPlayer(false);
        }
    }

    @Override
    public void onSongPrepare(CTVMusicSongAsset songAsset) {
        // While a song prepares, the mini player visibility is refreshed and togglePlayState gets
        // false.
        if (mVolumeSideMenuView != null) {
            mVolumeSideMenuView.updateMiniPlayerVisibility();
            mVolumeSideMenuView.togglePlayState(false);
        }
    }

    @Override
    public void onSendStatistics(CTVMusicSongAsset songAsset) {

    }

//endregion

    private void nullVolumeFragments() {

        // Only references are cleared; the fragment managers keep whatever they hold until a later
        // transaction changes it.
        mVolumeNewMusicFragment = null;
        mVolumeMyMusicFragment = null;
        mVolumeMoodFragment = null;
        mVolumeSearchFragment = null;
        mVolumeMainMusicAssetsFragment = null;
        mVolumeRadioStationFragment = null;
        mVolumeRadioStationDetailsFragment = null;
    }

    @Override
    public void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable) {
        // The throwable is dropped; only the error type decides the handling.
        onVolumeError(errorType);
    }

    public void onVolumeError(final CTVVolumeErrorType error) {

        if (!isAdded()) return;

        // A shown child that shows progress has its spinner stopped before the error is reported.
        Fragment fragmentInside = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);

        if (fragmentInside instanceof IProgressableFragment) {
            IProgressableFragment progressableFragment = (IProgressableFragment) fragmentInside;
            progressableFragment.toggleProgressBar(false);
        }

        // Internet errors go to the host's connectivity handling; every other error, or any error
        // when the host is not an AbsBaseActivity, opens the bottom popup.
        if (error == CTVVolumeErrorType.internetError && getActivity() instanceof AbsBaseActivity) {
            ((AbsBaseActivity) getActivity()).handleInternetConnectivityError();
        } else {
            loadBottomPopupFragment(error);
        }
    }

    public void loadBottomPopupFragment(CTVVolumeErrorType error) {

        // No popup is shown while the host shows a progress dialog, or when one already sits in
        // the main container, which stops popups from stacking up.
        if (getActivity() instanceof AbsBaseActivity && ((AbsBaseActivity) getActivity()).hasProgressDialog()) {
            return;
        }

        // The popup goes into the activity's main container with a back stack entry, so popping
        // that entry removes it.
        androidx.fragment.app.Fragment fragmentInside = ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (fragmentInside instanceof VolumeErrorBottomPopupFragment) {
            return;
        }

        ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, VolumeErrorBottomPopupFragment.newInstance(error))
                .addToBackStack(VolumeErrorBottomPopupFragment.TAG).commit();
    }

    @Override
    public void onSearchKeyEvent(KeyEvent keyEvent) {

        // A shown child that supports voice search receives the key event itself.
        Fragment currentVolumeFragment = getChildFragmentManager().findFragmentById(R.id.volume_main_rows_container);
        if (currentVolumeFragment instanceof IVoiceSearch) {
            ((IVoiceSearch) currentVolumeFragment).onSearchKeyEvent(keyEvent);
            return;
        }

        // Otherwise switches to a fresh search screen the same way onMenuButtonClicked does: clear
        // kept references, pop the stack, remove any support grid, then replace the container
        // contents.
        nullVolumeFragments();
        toggleProgressBar(false);

        if (mVolumeSearchFragment == null) {
            // The second argument is true here, unlike the menu and station paths, which build
            // search with one argument.
            mVolumeSearchFragment = VolumeSearchFragment.newInstance(null, true);
        }

        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        while (backStackCount > 0) {
            getChildFragmentManager().popBackStack();
            --backStackCount;
        }
        androidx.fragment.app.FragmentManager supportManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        androidx.fragment.app.Fragment shownSupportFragment = supportManager.findFragmentById(R.id.volume_main_rows_container);
        if (shownSupportFragment != null) {
            supportManager.beginTransaction().remove(shownSupportFragment).commit();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.volume_main_rows_container, mVolumeSearchFragment, VolumeSearchFragment.TAG).commit();

        // Collapses the menu and hides the arrow, as the search menu category does.
        sideMenuCloseAnimation();
        hideArrowLayout(true);
    }
 }
