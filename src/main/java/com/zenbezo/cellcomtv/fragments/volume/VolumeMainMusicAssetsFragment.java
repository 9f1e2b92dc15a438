/*
 * Shows the header and track rows for one music genre, artist, album or playlist, and hosts the
 * rows in a child VolumeMusicAssetsFragment. Arguments are read in onCreate. onViewCreated wires
 * the views and either builds the header at once or sends a details request, in which case
 * onGetMusicDetails builds it when the answer arrives. The favorites flow runs in a loop through
 * CTVMusicManager: a click disables the button and sends an add or remove request, the reply
 * triggers a full favorites refetch, and onGetAllFavoritesAssets re-enables the button and
 * refreshes its label. These callbacks are registered only between onResume and onPause.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.MainActivity;
import com.zenbezo.cellcomtv.data.VolumeDataManager;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.interfaces.IProgressableFragment;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.FocusManageableVolumeFrameLayout;
import com.zenbezo.cellcomtv.views.volume.VolumeCardView;
import com.zenbezo.cellcomtv.views.volume.VolumeSideMenuView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager.MusicContentType;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;

import java.util.ArrayList;
import java.util.List;

public class VolumeMainMusicAssetsFragment extends Fragment
        implements IFragmentBackPressed, IMainFocusReceivedListener,
        FocusManageableVolumeFrameLayout.OnFocusChangeBetweenViews,
        VolumeSideMenuView.OnFocusChangeFromMenuRecyclerCallback, VolumeSideMenuView.OnMenuButtonClicked,
        View.OnFocusChangeListener, View.OnClickListener, CTVMusicManager.FavoritesCallback,
        CTVMusicManager.OnMusicDetailsCallback, IProgressableFragment {

    /**
     * Argument keys shared by the factories and onCreate. A missing key reads back as null, or
     * false for the boolean.
     */
    private static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    private static final String EXTRA_MUSIC_CATEGORY = "extra_music_category";
    private static final String EXTRA_MUSIC_ASSET = "extra_music_asset";
    private static final String EXTRA_FROM_FAVORITES = "extra_from_favorites";

    public static final String TAG = "VolumeMainMusicAssetsFragment";

    /**
     * Rows container that hosts the child fragment. It is also where focus goes when it moves left
     * or is handed over by the main screen.
     */
    public FocusManageableVolumeFrameLayout mFocusManageableVolumeFrameLayout;
    private ImageView mMainImageView;
    private ImageView mMainPlayButton;
    private RelativeLayout mMainImageLayout;
    private CTVTextView mTitle;
    private CTVTextView mTitleGenre;
    private ViewGroup mTopButton;
    private ImageView mTopButtonImage;
    private CTVTextView mTopButtonText;
    private RelativeLayout mFavoriteButton;
    private ImageView mFavoriteButtonImage;
    private CTVTextView mFavoriteButtonText;
    private RelativeLayout mShuffleButton;

    private CTVProgressBar mProgressBar;


    /**
     * Set only by the category factory. The asset factory leaves it null.
     */
    private CTVMusicCategory mMusicCategory;
    /**
     * Child fragment that owns the rows, playback and shuffle. It is rebuilt each time
     * initViewContent runs past the type switch.
     */
    private VolumeMusicAssetsFragment mVolumeMusicAssetsFragment;
    private MusicContentType mContentType;
    private CTVAbsMusicAsset mMusicAsset;
    /**
     * Set in initViewContent for genre pages. onClick reads it so the top button plays the genre
     * instead of acting on an asset.
     */
    private boolean mIsGenrePage = false;
    private boolean isFavoriteSelected = false;
    private boolean onGetMusicDetailsReturned = false;
    /**
     * Passed on unchanged to the child fragment and to any artist page opened from here.
     */
    private boolean mFromFavorites = false;

    /**
     * Factory for a genre page. No asset is stored, so the asset-driven layout, detail loading and
     * favorites logic are all skipped.
     */
    public static VolumeMainMusicAssetsFragment newInstance(MusicContentType contentType, CTVMusicCategory musicCategory) {
        VolumeMainMusicAssetsFragment volumeMusicMainAssetsFragment = new VolumeMainMusicAssetsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTENT_TYPE, contentType);
        bundle.putParcelable(EXTRA_MUSIC_CATEGORY, musicCategory);
        volumeMusicMainAssetsFragment.setArguments(bundle);
        return volumeMusicMainAssetsFragment;
    }

    /**
     * Factory for an artist, album or playlist page. mMusicCategory stays null in this case.
     */
    public static VolumeMainMusicAssetsFragment newInstance(MusicContentType contentType, CTVAbsMusicAsset musicAsset, boolean fromFavorites) {
        VolumeMainMusicAssetsFragment volumeMusicMainAssetsFragment = new VolumeMainMusicAssetsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTENT_TYPE, contentType);
        bundle.putParcelable(EXTRA_MUSIC_ASSET, musicAsset);
        bundle.putBoolean(EXTRA_FROM_FAVORITES, fromFavorites);
        volumeMusicMainAssetsFragment.setArguments(bundle);
        return volumeMusicMainAssetsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each getter falls back to null, or false for the boolean, when its key was not written.
        // This lets both factories share this code.
        if (getArguments() != null) {
            mContentType = (MusicContentType) getArguments().getSerializable(EXTRA_CONTENT_TYPE);
            mMusicCategory = getArguments().getParcelable(EXTRA_MUSIC_CATEGORY);
            mMusicAsset = getArguments().getParcelable(EXTRA_MUSIC_ASSET);
            mFromFavorites = getArguments().getBoolean(EXTRA_FROM_FAVORITES);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_volume_main_music_assets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. The views must be bound before the listeners and visibility are set,
        // and the visibility is fixed before content arrives.
        initViews(view);
        initListeners();
        handleLayoutVisibilityByType();
        // When a details request goes out, the header is built later in onGetMusicDetails.
        // Otherwise it is built now from the argument data.
        if (!loadAssetDetails()) {
            initViewContent();
        }
    }

    /**
     * Sets up the three header buttons for the asset type. Artist: the top button is the favorites
     * toggle and shuffle and favorite are hidden. Album: the top button shows a label with the
     * artist's name, or is hidden when the album has no artist. Playlist: the top button is
     * hidden. Genre pages have no asset and are handled in initViewContent instead.
     */
    public void handleLayoutVisibilityByType() {
        if (mMusicAsset != null) {
            switch (mMusicAsset.getAssetType()) {
                case artist: {
                    mTopButton.setVisibility(View.VISIBLE);
                    mTopButtonImage.setVisibility(View.VISIBLE);
                    mTopButtonText.setText(getResources().getString(R.string.volume_music_assets_add_to_favorites));
                    mShuffleButton.setVisibility(View.GONE);
                    mFavoriteButton.setVisibility(View.GONE);

                    break;
                }
                case album: {
                    mTopButtonImage.setVisibility(View.GONE);
                    if (mMusicAsset.getArtist() != null) {
                        mTopButtonText.setText(getResources().getString(R.string.volume_music_assets_artist_page) + " " + mMusicAsset.getArtist().getName());
                    } else {
                        mTopButton.setVisibility(View.GONE);
                    }
                    mShuffleButton.setVisibility(View.VISIBLE);
                    mFavoriteButton.setVisibility(View.VISIBLE);

                    break;
                }
                case playlist: {
                    mTopButton.setVisibility(View.GONE);

                    mShuffleButton.setVisibility(View.VISIBLE);
                    mFavoriteButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view references and listeners, because the views can be recreated while
        // this fragment instance lives on.
        mProgressBar = null;
        mFocusManageableVolumeFrameLayout.setListener(null);
        mMainImageLayout.setOnFocusChangeListener(null);
        mFavoriteButton.setOnClickListener(null);
        mTopButton.setOnClickListener(null);
        mShuffleButton.setOnClickListener(null);
        mMainImageLayout.setOnClickListener(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus starts on the main image, which is the play control, whenever the page resumes.
        if (mMainImageLayout != null) {
            mMainImageLayout.requestFocus();
        }

        // The favorites list may have changed while the page was paused, so the label is refreshed
        // before listening again.
        updateAddToFavoritesButton();
        CTVMusicManager.getInstance().addFavoritesCallback(this);
        // The details callback is a single slot, unlike the favorites callback, which is added to
        // a list. Whichever page set it last receives the details answers.
        CTVMusicManager.getInstance().setMusicDetailsCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause, so replies that arrive while the page is in the background do not
        // touch its views.
        CTVMusicManager.getInstance().removeFavoritesCallback(this);
        CTVMusicManager.getInstance().setMusicDetailsCallback(null);
    }

    private void initViews(View view) {
        mFocusManageableVolumeFrameLayout = view.findViewById(R.id.volume_main_music_asset_rows_container);
        mMainImageLayout = view.findViewById(R.id.volume_main_music_assets_image_layout);
        mMainImageView = view.findViewById(R.id.volume_main_music_assets_image_view);
        mMainPlayButton = view.findViewById(R.id.volume_main_music_assets_play_button);
        mTitle = view.findViewById(R.id.volume_main_music_assets_title);
        mTitleGenre = view.findViewById(R.id.volume_main_music_assets_title_genre);
        mTopButton = view.findViewById(R.id.volume_main_music_assets_top_button);
        mTopButtonText = view.findViewById(R.id.volume_music_asset_card_top_button_text);
        mTopButtonImage = view.findViewById(R.id.volume_music_asset_card_top_button_image);
        mFavoriteButton = view.findViewById(R.id.volume_main_music_assets_favorite_button);
        mFavoriteButtonText = view.findViewById(R.id.volume_music_asset_card_favorite_text);
        mFavoriteButtonImage = view.findViewById(R.id.volume_music_asset_card_favorite_image);
        mShuffleButton = view.findViewById(R.id.volume_main_music_assets_shuffle_button);
        mProgressBar = view.findViewById(R.id.progress_volume_main_music_assets);
    }

    private void initListeners() {
        mFocusManageableVolumeFrameLayout.setListener(this);

        mMainImageLayout.setOnFocusChangeListener(this);

        mFavoriteButton.setOnClickListener(this);
        mTopButton.setOnClickListener(this);
        mShuffleButton.setOnClickListener(this);
        mMainImageLayout.setOnClickListener(this);

    }

    /**
     * Builds the header and mounts the child rows fragment. It runs either from onViewCreated or
     * once per details answer, and each run replaces the child in the rows container. Genre pages
     * and artists pass 1 as the child's first argument, while albums and playlists pass 0. The
     * title and image URL stay empty unless the source has an image URL.
     */
    private void initViewContent() {
        String url = "";
        String categoryName = "";

        // Compares the enum constant's name, so only the constant named exactly genrePackage
        // counts as a genre page.
        if (mContentType != null && mContentType.name().equals("genrePackage")) {
            mIsGenrePage = true;
            Log.d(TAG, "genrePackage");
            mVolumeMusicAssetsFragment = VolumeMusicAssetsFragment.newInstance(1, mMusicCategory, mFromFavorites);
            // Example: for a category named Jazz that has an image URL, the top button reads the
            // play-genre string followed by " Jazz". Without an image URL, the name is left off.
            String playText = getResources().getString(R.string.volume_music_assets_play_genre);
            if (mMusicCategory != null && !TextUtils.isEmpty(mMusicCategory.getImageUrl())) {
                url = mMusicCategory.getImageUrl();
                categoryName = getResources().getString(R.string.volume_music_assets_by_genre);

                //Set title
                playText += " " + mMusicCategory.getName();
                mTitleGenre.setText(" " + mMusicCategory.getName());
            }

            // On genre pages only the top button stays in use, as a text-only play button.
            mTopButtonImage.setVisibility(View.GONE);
            mTopButtonText.setText(playText);
            mShuffleButton.setVisibility(View.GONE);
            mFavoriteButton.setVisibility(View.GONE);
        } else if (mMusicAsset != null) {
            switch (mMusicAsset.getAssetType()) {
                case artist: {
                    mVolumeMusicAssetsFragment = VolumeMusicAssetsFragment.newInstance(1,
                            mMusicAsset, mFromFavorites);
                    if (!TextUtils.isEmpty(mMusicAsset.getImageUrl())) {
                        url = mMusicAsset.getImageUrl();
                        categoryName = mMusicAsset.getName();
                    }

                    break;
                }
                case album: {
                    mVolumeMusicAssetsFragment = VolumeMusicAssetsFragment.newInstance(0,
                            mMusicAsset, mFromFavorites);
                    if (!TextUtils.isEmpty(mMusicAsset.getImageUrl())) {
                        url = mMusicAsset.getImageUrl();
                        categoryName = mMusicAsset.getName();
                    }
                    break;
                }
                case playlist: {
                    mVolumeMusicAssetsFragment = VolumeMusicAssetsFragment.newInstance(0,
                            mMusicAsset, mFromFavorites);
                    if (mMusicAsset != null && !TextUtils.isEmpty(mMusicAsset.getImageUrl())) {
                        url = mMusicAsset.getImageUrl();
                        categoryName = mMusicAsset.getName();
                    }

                    break;
                }
                // For any other asset type the method returns early, before the title, image,
                // child fragment and focus are set.
                default: {
                    return;
                }
            }
        }

        mTitle.setText(categoryName);

        // Loads through the application context with a centre-cropped placeholder as the
        // thumbnail. The placeholder shows until the real image arrives, or stays when the URL
        // gives nothing.
        Glide.with(App.getAppContext())
                .load(url)
                .dontAnimate()
                .thumbnail(Glide
                        .with(App.getAppContext())
                        .load(R.drawable.volume_jumbo_cell_placeholder)
                        .centerCrop())
                .into(mMainImageView);

        // The asset may be a fresh copy from a details answer, so the favorites label is
        // recomputed against the stored list.
        updateAddToFavoritesButton();

        if (mVolumeMusicAssetsFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.volume_main_music_asset_rows_container, mVolumeMusicAssetsFragment).commit();
        }

        // Puts focus back on the play control after the child transaction is queued. The
        // transaction uses commit, so it runs asynchronously.
        mMainImageLayout.requestFocus();
    }

    /**
     * Returns true when the header will be built later by onGetMusicDetails. Albums, artists and
     * playlists return true only when a request is actually sent.
     */
    private boolean loadAssetDetails() {
        // Example for a playlist whose source id is 42: the request uses "42" even when an item id
        // also exists. With source id 0, the item id is used instead. Albums and artists use
        // getAssetID.
        String assetId;
        if (mContentType == null || !mContentType.name().equals("genrePackage")) {
            if (mMusicAsset != null && mMusicAsset.getAssetType() != null) {
                switch (mMusicAsset.getAssetType()) {
                    case album: {
                        assetId = getAssetID();
                        if (!TextUtils.isEmpty(assetId)) {
                            CTVMusicManager.getInstance().getAlbumDetailsById(assetId);
                            return true;
                        }
                        return false;
                    }
                    case artist: {
                        assetId = getAssetID();
                        if (!TextUtils.isEmpty(assetId)) {
                            CTVMusicManager.getInstance().getArtistDetailsById(assetId);
                            return true;
                        }
                        return false;
                    }
                    case playlist: {
                        String id = null;
                        // The playlist branch casts here, so an asset typed as playlist must be a
                        // CTVMusicPlaylistAsset.
                        if (((CTVMusicPlaylistAsset) mMusicAsset).getSourceId() != 0) {
                            id = String.valueOf(((CTVMusicPlaylistAsset) mMusicAsset).getSourceId());
                        } else if (mMusicAsset.getItemID() != null) {
                            id = mMusicAsset.getItemID();
                        }

                        if (!TextUtils.isEmpty(id)) {
                            CTVMusicManager.getInstance().getPlaylistDetailsById(id);
                            return true;
                        }
                        return false;
                    }
                }
            }
            // Returns false when there is no asset, no asset type, or a type with no details call.
            // In each of these cases the caller builds the header from the arguments alone.
            return false;
        }
        return false;
    }

    /**
     * Prefers the item id and falls back to the plain id only when the item id is null. An empty
     * item id is still returned, and loadAssetDetails then treats it as no id.
     */
    private String getAssetID() {
        return mMusicAsset.getItemID() == null ? mMusicAsset.getID() : mMusicAsset.getItemID();
    }

    /**
     * Pushes a new page for the given asset into the parent's rows container and adds it to the
     * back stack, so Back returns to this page. When this page is an artist, the artist is
     * attached to the asset first, so the new page's top button can show the artist's name.
     */
    public void startMusicAssetsFragment(CTVAbsMusicAsset musicAsset) {
        if (mMusicAsset instanceof CTVMusicArtistAsset) {
            musicAsset.setArtist((CTVMusicArtistAsset) mMusicAsset);
        }
        getFragmentManager().beginTransaction().add(R.id.volume_main_rows_container, newInstance(musicAsset.getContentType(), musicAsset, mFromFavorites)).addToBackStack(null).commit();
    }

    @Override
    public void toggleProgressBar(boolean shouldShow) {
        // The progress bar is released in onDestroyView, so this is only used while the view
        // exists.
        if (shouldShow) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToMainFragment() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns true only when the rows container exists and focus was requested on it. The caller
     * then knows this page took the focus.
     */
    @Override
    public boolean onMainFocusReceived() {
        if (mFocusManageableVolumeFrameLayout != null) {
            mFocusManageableVolumeFrameLayout.requestFocus();
            return true;
        }

        return false;
    }

    @Override
    public boolean onUnhandledUp() {
        return false;
    }

    /**
     * Requires the host activity to be a MainActivity, because the cast fails otherwise.
     */
    @Override
    public void goToTopTL() {
        ((MainActivity) getActivity()).goToTopBar();
    }

    /**
     * Does nothing unless the parent is a VolumeMainFragment. In that case the move stays
     * unhandled.
     */
    @Override
    public void goToSideMenu() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof VolumeMainFragment) {
            ((VolumeMainFragment) parentFragment).goToSideMenu();
        }
    }

    /**
     * Defines the D-pad graph around the header for moves the layout did not handle. Hidden
     * buttons are skipped by checking visibility. For example, Down from the image goes to the
     * favorite button when the top button is gone. A move Up from anything outside the header
     * buttons leaves for the activity's top bar.
     */
    @Override
    public void unhandledMove(View currentlyFocusedChild, int direction) {
        switch (direction) {
            // Down from the top button does nothing when the favorite button is hidden, as on
            // artist pages.
            case View.FOCUS_DOWN: {
                if (mTopButton == currentlyFocusedChild && mFavoriteButton.getVisibility() == View.VISIBLE) {
                    mFavoriteButton.requestFocus();
                } else if (mMainImageLayout == currentlyFocusedChild) {
                    if (mTopButton.getVisibility() == View.VISIBLE) {
                        mTopButton.requestFocus();
                    } else {
                        mFavoriteButton.requestFocus();
                    }
                }
                break;
            }
            // Left moves into the rows from any header button or card, except the favorite button,
            // which steps to shuffle first. Any other view falls back to the image.
            case View.FOCUS_LEFT: {
                if (mFavoriteButton == currentlyFocusedChild) {
                    mShuffleButton.requestFocus();
                } else if (mShuffleButton == currentlyFocusedChild || mMainImageLayout == currentlyFocusedChild || mTopButton == currentlyFocusedChild) {
                    mFocusManageableVolumeFrameLayout.requestFocus();
                } else if (currentlyFocusedChild instanceof VolumeCardView) {
                    mFocusManageableVolumeFrameLayout.requestFocus();
                } else {
                    mMainImageLayout.requestFocus();
                }
                break;
            }
            // Right from the rightmost header controls leaves for the side menu. Shuffle steps
            // right to favorite first.
            case View.FOCUS_RIGHT: {
                if (mShuffleButton == currentlyFocusedChild) {
                    mFavoriteButton.requestFocus();
                } else if (mMainImageLayout == currentlyFocusedChild || mFavoriteButton == currentlyFocusedChild || mTopButton == currentlyFocusedChild) {
                    goToSideMenu();
                } else {
                    mMainImageLayout.requestFocus();
                }
                break;
            }
            // Up walks back through the header: buttons go to the top button when it is shown, and
            // otherwise to the image.
            case View.FOCUS_UP: {
                if (mTopButton == currentlyFocusedChild) {
                    mMainImageLayout.requestFocus();
                } else if (mFavoriteButton == currentlyFocusedChild || mShuffleButton == currentlyFocusedChild) {
                    if (mTopButton.getVisibility() == View.VISIBLE) {
                        mTopButton.requestFocus();
                    } else {
                        mMainImageLayout.requestFocus();
                    }
                } else {
                    goToTopTL();
                }
                break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the image layout registers this listener. It scales the play icon to 125% while the
        // image has focus and back to 100% when focus leaves.
        switch (v.getId()) {
            case R.id.volume_main_music_assets_image_layout: {
                if (hasFocus) {
                    mMainPlayButton.animate().scaleY(1.25f).scaleX(1.25f).start();
                } else {
                    mMainPlayButton.animate().scaleY(1.0f).scaleX(1.0f).start();
                }

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volume_main_music_assets_image_layout: {
                // Playing the main image is delegated to the child, which owns the track list.
                // Before the child exists, the click does nothing.
                if (mVolumeMusicAssetsFragment != null) {
                    mVolumeMusicAssetsFragment.onMainImageButtonClicked();
                }
                break;
            }
            case R.id.volume_main_music_assets_favorite_button: {
                onAddToMyMusicClick();
                break;
            }
            case R.id.volume_main_music_assets_top_button: {

                // On genre pages the top button is a play button and behaves like the image.
                if (mIsGenrePage) {
                    if (mVolumeMusicAssetsFragment != null) {
                        mVolumeMusicAssetsFragment.onMainImageButtonClicked();
                    }
                } else {
                    // Artist pages use the top button as the favorites toggle. Album pages use it
                    // to open the album's artist, and playlists never reach here because their top
                    // button is hidden.
                    if (mMusicAsset.getAssetType().getValue().equals("Artist")) {
                        onAddToMyMusicClick();
                    } else {
                        startMusicAssetsFragment(mMusicAsset.getArtist());
                        // The album's rows stop listening, so the artist page's answers do not
                        // replace them underneath.
                        if (mVolumeMusicAssetsFragment != null) {
                            CTVMusicManager.getInstance().removeMusicHomePageListener(mVolumeMusicAssetsFragment);
                            CTVMusicManager.getInstance().removeMusicAssetListListener(mVolumeMusicAssetsFragment);
                        }
                    }
                }

                break;
            }
            case R.id.volume_main_music_assets_shuffle_button: {
                if (mVolumeMusicAssetsFragment != null) {
                    mVolumeMusicAssetsFragment.onShuffleButtonClicked();
                }
                break;
            }
        }
    }

    /**
     * Disables the button that was pressed, the top button for artists and the favorite button
     * otherwise. It stays disabled until onGetAllFavoritesAssets re-enables it, which blocks
     * repeated requests while one is pending. Whether to add or remove is decided from the cached
     * favorites list in VolumeDataManager.
     */
    private void onAddToMyMusicClick() {
        if (mMusicAsset == null) {
            return;
        }

        if (mMusicAsset.getAssetType().getValue().equals("Artist")) {
            mTopButton.setClickable(false);
        } else {
            mFavoriteButton.setClickable(false);
        }

        if (mMusicAsset != null) {
            if (!isAssetInFavorites()) {
                CTVMusicManager.getInstance().addAssetToFavorites(mMusicAsset);
            } else {
                CTVMusicManager.getInstance().removeAssetFromFavorites(mMusicAsset);
            }
        }
    }

    /**
     * The returned list is not used. A full favorites fetch follows, and its callback brings the
     * cache and button up to date.
     */
    @Override
    public void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> musicAssets) {
        CTVMusicManager.getInstance().getFavoritesList();
    }

    @Override
    public void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> musicAssets) {
        CTVMusicManager.getInstance().getFavoritesList();
    }

    /**
     * Genre pages have no asset, so they leave both the cache and the buttons untouched here.
     */
    @Override
    public void onGetAllFavoritesAssets(List<CTVMusicContentType> musicAssets) {
        if (mMusicAsset == null) {
            return;
        }

        if (mMusicAsset.getAssetType().getValue().equals("Artist")) {
            mTopButton.setClickable(true);
        } else {
            mFavoriteButton.setClickable(true);
        }

        // The cache is updated before the label is refreshed, because updateAddToFavoritesButton
        // reads it.
        VolumeDataManager.getInstance().setMusicContentType(musicAssets);
        updateAddToFavoritesButton();
    }

    /**
     * Uses the cached list, not a server call, so the label is only as fresh as the last fetch.
     */
    public void updateAddToFavoritesButton() {
        if (mMusicAsset != null) {
            toggleFavoritesButton(isAssetInFavorites());
        }
    }

    public boolean isAssetInFavorites() {
        return VolumeDataManager.getInstance().isInFavoritesList(mMusicAsset);
    }

    /**
     * A true flag means the asset is already a favorite, so the button offers removal and has a
     * pink tint. A false flag offers adding, and a transparent filter clears the tint. Artists
     * show this on the top button, and other types on the favorite button.
     */
    private void toggleFavoritesButton(boolean shouldRemoveFromFavorites) {
        if (mMusicAsset == null) {
            return;
        }

        if (shouldRemoveFromFavorites) {
            if (mMusicAsset.getAssetType().getValue().equals("Artist")) {
                mTopButtonText.setText(getResources().getString(R.string.volume_music_assets_remove_from_favorites));
                mTopButtonImage.setColorFilter(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            } else {
                mFavoriteButtonText.setText(getResources().getString(R.string.volume_music_assets_remove_from_favorites));
                mFavoriteButtonImage.setColorFilter(ContextCompat.getColor(App.getAppContext(), R.color.text_pink));
            }
        } else {

            if (mMusicAsset.getAssetType().getValue().equals("Artist")) {
                mTopButtonText.setText(getResources().getString(R.string.volume_music_assets_add_to_favorites));
                mTopButtonImage.setColorFilter(Color.TRANSPARENT);
            } else {
                mFavoriteButtonText.setText(getResources().getString(R.string.volume_music_assets_add_to_favorites));
                mFavoriteButtonImage.setColorFilter(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onMenuButtonClicked(CTVMusicCategory musicCategory, int position) {

    }

    @Override
    public void onSongButtonClick() {

    }

    /**
     * Answer to the details request sent in loadAssetDetails. It is ignored once the fragment is
     * detached, since getResources would then fail. A null answer keeps the argument asset, so the
     * header is still built, just from the original data.
     */
    @Override
    public void onGetMusicDetails(CTVAbsMusicAsset musicAsset) {

        if (!isAdded()) {
            return;
        }
        if (musicAsset != null) {
            mMusicAsset = musicAsset;
        } else {
            onGetMusicDetailsReturned = true;
        }


        initViewContent();
    }
}
