/*
 * Serves as the one shared entry point for the music features. Each public request starts a
 * network controller or a background fetch thread with this object as its listener. Results come
 * back through onSuccess, onError or one of the fetch callbacks, which store state and pass the
 * data to the registered listener lists. The state kept here includes the base domains, the known
 * users and the active one, the auth tokens, and three root menu lists that later home page
 * requests read. A usual order is loadBaseDomains, then a login, then loadMusicRootMenu, whose
 * answer chains a genre packages request before listeners receive onRootMenuSuccess. Login,
 * statistics, root menu, promotion package, song URL, favorites and most home page requests are
 * sent only while KCustomConfigManager's getMboxEnableEnable flag is on; when it is off they
 * return without any callback.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicAlbumWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicArtistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicBaseDomains;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategoryWithAssets;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicPlaylistWithSongs;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicSongAsset;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicUser;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVAddAssetToFavoritesResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetArtistResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetFavoritesListResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVGetSongUrlResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicSearchResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVRecentlySearchedResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeAlbumResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeArtistRadioAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeLoginResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistForAlbumResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumePlaylistResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRadioSongsAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeRootMenu;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongAssetResponse;
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVVolumeSongsPlaylistResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetArtistDetailsController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetPlaylistDetailsController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVGetSongForPlaylistController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVMusicSearchController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVAddAssetToFavoritesController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVAlbumDetailsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGenrePlayAllController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetArtistRadioAssetController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetFavoritesListController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetRadioSongsAssetsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetSongUrlController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetSongsForAlbumController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetSongsForPlaylistInMyMusicController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVPromotionPackagesController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVRemoveAssetFromFavoritesController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVSetStatisticsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVVolumeBaseUrlsController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVVolumeLoginUserController;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVVolumeRootMenuController;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchAllRadioStation;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchArtistHomePromotion;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchMusicHomeMoodPromotion;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchMusicHomePlaylistPromotion;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchMusicHomePromotion;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchMusicHomeRecentlyPlayed;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchMyMusicHomePromotion;
import com.zenbezo.cellcomtvsdk.threads.volume.FetchRecentlySearchedAssets;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

/**
 * Implements ICTVResponse for every controller started here, plus the callback interfaces of the
 * fetch threads, so one instance receives every result. The constructor is private, so callers
 * obtain the instance through getInstance.
 */
public class CTVMusicManager implements ICTVResponse, FetchMusicHomeRecentlyPlayed.FetchMusicHomeRecentlyPlayedCallBack, FetchMusicHomePromotion.FetchMusicHomePromotionCallBack, FetchRecentlySearchedAssets.FetchRecentlySearchedAssetsCallBack, FetchMyMusicHomePromotion.FetchMyMusicHomePromotionCallback, FetchAllRadioStation.FetchAllRadioStationListener {

    /* ==============================================================================================================
        public enums
    ================================================================================================================*/

    public enum MusicCategoryTypes {

        /**
         * Each constant carries the lowercase text returned by getValue. getMusicCategoryTypes
         * maps an asset's item type to one of these constants when the asset is added to or
         * removed from favorites.
         */
        albums("albums"),
        artists("artists"),
        songs("songs"),
        playlists("playlists");

        private String mValue;

        MusicCategoryTypes(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Passed to CTVMusicSearchController as the kind of asset to search for; searchMusic
     * substitutes all when null is given.
     */
    public enum MusicSearchTypes {
        songs,
        albums,
        artist,
        playlist,
        all
    }

    /**
     * Tells the search whether the criteria is matched as an id or as a name; searchMusic uses
     * name when null is given.
     */
    public enum MusicParamSearchParametersTypes {
        id,
        name
    }

    /**
     * Each event carries the integer code given in its constructor, read through getValue.
     * setStatistics passes the constant to CTVSetStatisticsController. Within this class only
     * loginUserPassToken, addToFavorites and removeFromFavorites are ever sent.
     */
    public enum MusicStatisticsEventType {
        playedSongFromCatalog(122),
        playedSongFromFavorites(123),
        playedAlbumPlaylistFromCatalog(124),
        playedAlbumPlaylistFromFavorites(125),
        playedArtistRadio(126),
        playedGenreRadio(127),
        addToFavorites(128),
        removeFromFavorites(129),
        createUserPlaylist(130),
        loginUserPassToken(131),
        loginRefreshToken(132),
        recentlySearched(133);

        private int mValue;

        MusicStatisticsEventType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * The SerializedName on each constant lets Gson map the server's type text onto the constant,
     * and getValue returns the same text. The match is exact and case sensitive, so
     * mainPlaylistPackage starts in lowercase while the other names start in uppercase.
     * onLoadMusicRootMenu keeps promotionPackage entries, loadGeneraMusicRootMenu looks for
     * genrePackage, and getRecentlyPlayedSongsForRadioStation sets songRadioPackage.
     */
    public enum MusicContentType {
        @SerializedName("PromotionPackage")
        promotionPackage("PromotionPackage"),
        @SerializedName("GenrePackage")
        genrePackage("GenrePackage"),
        @SerializedName("MoodListPackage")
        moodListPackage("MoodListPackage"),
        @SerializedName("mainPlaylistPackage")
        mainPlaylistPackage("mainPlaylistPackage"),
        @SerializedName("RadioStationPackage")
        radioStationPackage("RadioStationPackage"),
        @SerializedName("MenuItemCreatePlaylist")
        menuItemCreatePlaylist("MenuItemCreatePlaylist"),
        @SerializedName("MenuItemMyFavorites")
        menuItemMyFavorites("MenuItemMyFavorites"),
        @SerializedName("MenuItemMyHistory")
        menuItemMyHistory("MenuItemMyHistory"),
        @SerializedName("MenuItemMyDownloads")
        menuItemMyDownloads("MenuItemMyDownloads"),
        @SerializedName("MenuItemSettings")
        menuItemSettings("MenuItemSettings"),
        @SerializedName("MenuItemRecentlyPlayed")
        menuItemRecentlyPlayed("MenuItemRecentlyPlayed"),
        @SerializedName("SongPackage")
        songPackage("SongPackage"),
        @SerializedName("AlbumPackage")
        albumPackage("AlbumPackage"),
        @SerializedName("PlaylistPackage")
        playlistPackage("PlaylistPackage"),
        @SerializedName("ArtistPackage")
        artistPackage("ArtistPackage"),
        @SerializedName("SongSrtipPackage")
        songSrtipPackage("SongSrtipPackage"),
        @SerializedName("MoodPackage")
        moodPackage("MoodPackage"),
        @SerializedName("MoodItem")
        moodItem("MoodItem"),
        @SerializedName("SongRadioChartPackage")
        songRadioChartPackage("SongRadioChartPackage"),
        @SerializedName("SongRadioPackage")
        songRadioPackage("SongRadioPackage");

        private String mValue;

        MusicContentType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /* ==============================================================================================================
        private & protected members
    ================================================================================================================*/

    private static final String TAG = CTVMusicManager.class.getSimpleName();
    /**
     * Set to true only by a successful login response; nothing in this class sets it back to
     * false.
     */
    private boolean mVolumeUserLoggedIn = false;
    /**
     * Holds users who logged in while no session was logged in, matched by user name. onUserLogin
     * marks the matching or newly added user active and every other user inactive.
     */
    private ArrayList<CTVMusicUser> mMusicUsers = new ArrayList<>();
    /**
     * Holds every category of the last root menu response, each tagged at the top level.
     * loadGeneraMusicRootMenu scans this list for the genre entry.
     */
    private ArrayList<CTVMusicCategory> mRootMenu = new ArrayList<>();
    /**
     * Holds only the root menu promotion packages chosen for the home page. It is rebuilt on each
     * root menu response and read by getMusicHomePageCategories and getNewMusicCategories.
     */
    private ArrayList<CTVMusicCategory> mRootMenuCategories = new ArrayList<>();
    /**
     * Holds the categories from the genre promotion packages response; replaced only when that
     * response has content.
     */
    private ArrayList<CTVMusicCategory> mRootMenuGenraCategories = new ArrayList<>();
    /**
     * Set by each successful login; null before the first one.
     */
    private CTVMusicUser mCurrentUser;
    /**
     * Null until a base URL response arrives with a value.
     */
    private CTVMusicBaseDomains mBaseDomains;
    /**
     * This is the only listener list guarded by the instance lock: its add, remove and notify
     * methods are synchronized, while the lists below are not. Each list starts null and is
     * created by its add method, which is why every notifier checks for null first.
     */
    private ArrayList<OnMusicManagerCallback> mOnMusicManagerCallbacks;
    private List<OnMusicHomePageCallback> mOnMusicHomePageCallbacks;
    private ArrayList<OnMusicAssetsListCallback> mOnMusicAssetsListCallbacks;
    private ArrayList<FavoritesCallback> mFavoritesCallbackArray;
    private List<SearchCallback> mSearchCallbacks;
    /**
     * Single slot: setFetchSongCallback replaces any earlier listener, and passing null clears it.
     */
    private FetchSongCallback mFetchSongCallback;
    private List<RadioStationCallback> mRadioStationCallback;
    /**
     * Single slot, replaced by setRecentlyPlayedSongsForRadioStationCallback.
     */
    private RecentlyPlayedSongsForRadioStationCallback mRecentlyPlayedSongsForRadioStationCallback;
    private List<OnMyMusicCallback> mOnMyMusicCallback;
    /**
     * Built by initMusicTokens from the most recent login response and exposed through getAuth and
     * getUserID.
     */
    private String auth_authorization,
            auth_refresh_token,
            auth_userId;
    /**
     * Written only by setErrorType. onError reports failures to listeners but never stores them
     * here.
     */
    private CTVVolumeErrorType mErrorType;
    /**
     * The most recent song URL request, kept so FetchSongUrl can cancel it before starting the
     * next one.
     */
    private CTVGetSongUrlController ctvGetSongUrlController;
    /**
     * The most recent search, kept so cancelSearch and searchMusic can cancel it.
     */
    private CTVMusicSearchController mSearchController;

    /**
     * Compared with the lowercased login status, so "Error" and "ERROR" also count as a failure.
     */
    public static final String ERROR_STRING = "error";

    /**
     * Single slot for album, artist and playlist detail results; setMusicDetailsCallback replaces
     * it.
     */
    private OnMusicDetailsCallback mOnMusicDetailsCallback;

    /* ==============================================================================================================
        private & protected methods
    ================================================================================================================*/

    private CTVMusicManager() {
    }

    private void createInitialMusicUser() {
    }

    /**
     * Holder class idiom: the JVM initialises LazyHolder, and with it the single instance, on the
     * first getInstance call. Class initialisation is thread safe, so no locking is needed here.
     */
    private static class LazyHolder {
        private static CTVMusicManager INSTANCE = new CTVMusicManager();
    }

    public static CTVMusicManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Runs under the instance lock and reports the outcome of a login to every non-null manager
     * listener.
     */
    private synchronized void notifyMusicUserLoginCallbacks(boolean isSuccess) {
        if (mOnMusicManagerCallbacks != null) {
            // A copy: a callback may remove itself (the main screen does once logged in).
            for (OnMusicManagerCallback c :
                    new ArrayList<>(mOnMusicManagerCallbacks)) {
                if (c != null) {
                    if (isSuccess) {
                        c.onMusicUserLoginSuccess();
                    } else {
                        c.onMusicUserLoginFailed();
                    }
                }
            }
        }
    }

    /**
     * Tells manager listeners that the root menu lists are ready. It is reached after the genre
     * packages succeed or fail, or at once when no genre request is made.
     */
    private synchronized void notifyRootMenu() {
        if (mOnMusicManagerCallbacks != null) {
            for (OnMusicManagerCallback c :
                    mOnMusicManagerCallbacks) {
                if (c != null) {
                    c.onRootMenuSuccess();
                }
            }
        }
    }

    /**
     * Called only when the base URL response carried a non-null value, so listeners can read
     * getBaseDomains right away.
     */
    private synchronized void notifyBaseDomainReceived() {
        if (mOnMusicManagerCallbacks != null) {
            for (OnMusicManagerCallback c :
                    mOnMusicManagerCallbacks) {
                if (c != null) {
                    c.onBaseDomainReceived();
                }
            }
        }
    }

    /**
     * Public so other classes can raise a music error on the same listeners. onError reaches this
     * method for every failure except connection and TLS handshake failures.
     */
    public synchronized void notifyVolumeError(CTVVolumeErrorType errorType, Throwable throwable) {
        if (mOnMusicManagerCallbacks != null) {
            for (OnMusicManagerCallback c :
                    mOnMusicManagerCallbacks) {
                if (c != null) {
                    c.onVolumeError(errorType, throwable);
                }
            }
        }
    }

    /* ==============================================================================================================
        public methods
    ================================================================================================================*/

    /* ***** listeners ***** */

    public synchronized void addMusicManagerListener(OnMusicManagerCallback listener) {
        // The list is created on the first registration. Duplicates are ignored because contains
        // compares with equals.
        if (mOnMusicManagerCallbacks == null) {
            mOnMusicManagerCallbacks = new ArrayList<>();
        }

        if (!mOnMusicManagerCallbacks.contains(listener)) {
            mOnMusicManagerCallbacks.add(listener);
        }
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public synchronized void removeMusicManagerListener(OnMusicManagerCallback listener) {
        if (mOnMusicManagerCallbacks != null) {
            if (mOnMusicManagerCallbacks.contains(listener)) {
                mOnMusicManagerCallbacks.remove(listener);
            }
        }
    }

    public void addMusicHomePageListener(OnMusicHomePageCallback listener) {
        // Null listeners are dropped before the list is created, so a first call with null leaves
        // the list null.
        if (listener == null) {
            return;
        }
        if (mOnMusicHomePageCallbacks == null) {
            mOnMusicHomePageCallbacks = new ArrayList<>();
        }

        if (!mOnMusicHomePageCallbacks.contains(listener)) {
            mOnMusicHomePageCallbacks.add(listener);
        }
    }

    public void removeMusicHomePageListener(OnMusicHomePageCallback listener) {
        if (listener == null) {
            return;
        }
        if (mOnMusicHomePageCallbacks != null) {
            mOnMusicHomePageCallbacks.remove(listener);
        }
    }

    /**
     * Follows the same rules as the home page listener: null is ignored and duplicates are
     * skipped.
     */
    public void addMusicAssetListListener(OnMusicAssetsListCallback listener) {
        if (listener == null) {
            return;
        }
        if (mOnMusicAssetsListCallbacks == null) {
            mOnMusicAssetsListCallbacks = new ArrayList<>();
        }

        if (!mOnMusicAssetsListCallbacks.contains(listener)) {
            mOnMusicAssetsListCallbacks.add(listener);
        }  
    }

    /**
     * The listener stops receiving results for song lists, albums and playlists.
     */
    public void removeMusicAssetListListener(OnMusicAssetsListCallback listener) {
        if (listener == null) {
            return;
        }
        if (mOnMusicAssetsListCallbacks != null) {
            mOnMusicAssetsListCallbacks.remove(listener);
        }
    }

    /**
     * These listeners receive the categories and the error produced by the my music fetch thread.
     */
    public void addMyMusicCallback(OnMyMusicCallback listener) {
        if (listener == null) {
            return;
        }
        if (mOnMyMusicCallback == null) {
            mOnMyMusicCallback = new ArrayList<>();
        }

        if (!mOnMyMusicCallback.contains(listener)) {
            mOnMyMusicCallback.add(listener);
        }
    }

    public void removeMyMusicCallback(OnMyMusicCallback listener) {
        if (listener == null) {
            return;
        }
        if (mOnMyMusicCallback != null) {
            mOnMyMusicCallback.remove(listener);
        }
    }

    /**
     * Duplicates are skipped through contains.
     */
    public void addFavoritesCallback(FavoritesCallback favoritesCallback) {
        if (mFavoritesCallbackArray == null) {
            mFavoritesCallbackArray = new ArrayList<>();
        }

        if (!mFavoritesCallbackArray.contains(favoritesCallback)) {
            mFavoritesCallbackArray.add(favoritesCallback);
        }
    }

    public void removeFavoritesCallback(FavoritesCallback favoritesCallback) {
        // The contains check before remove means an unregistered callback leaves the list
        // unchanged.
        if (mFavoritesCallbackArray != null && mFavoritesCallbackArray.contains(favoritesCallback)) {
            mFavoritesCallbackArray.remove(favoritesCallback);
        }
    }

    /**
     * Search listeners receive both live search results and recently searched items.
     */
    public void addSearchCallbacks(SearchCallback callback) {
        if (callback == null) {
            return;
        }
        if (mSearchCallbacks == null) {
            mSearchCallbacks = new ArrayList<>();
        }

        if (!mSearchCallbacks.contains(callback)) {
            mSearchCallbacks.add(callback);
        }
    }

    public void removeSearchCallbacks(SearchCallback callback) {
        if (callback == null) {
            return;
        }
        if (mSearchCallbacks != null) {
            mSearchCallbacks.remove(callback);
        }
    }

    /**
     * Replaces any previous listener; only one receives song URLs.
     */
    public void setFetchSongCallback(FetchSongCallback fetchSongCallback) {
        mFetchSongCallback = fetchSongCallback;
    }

    /**
     * All registered radio listeners receive the full station list from each fetchAllRadioStation
     * call.
     */
    public void addRadioStationCallback(RadioStationCallback radioStationCallback) {
        if (radioStationCallback == null) {
            return;
        }
        if (mRadioStationCallback == null) {
            mRadioStationCallback = new ArrayList<>();
        }

        if (!mRadioStationCallback.contains(radioStationCallback)) {
            mRadioStationCallback.add(radioStationCallback);
        }
    }

    public void removeRadioStationCallback(RadioStationCallback radioStationCallback) {
        if (radioStationCallback == null) {
            return;
        }
        if (mRadioStationCallback != null) {
            mRadioStationCallback.remove(radioStationCallback);
        }
    }

    /**
     * Replaces any previous listener; only one receives a station's recently played songs.
     */
    public void setRecentlyPlayedSongsForRadioStationCallback(RecentlyPlayedSongsForRadioStationCallback recentlyPlayedSongsForRadioStationCallback) {
        mRecentlyPlayedSongsForRadioStationCallback = recentlyPlayedSongsForRadioStationCallback;
    }

    /**
     * Only one listener receives album, artist and playlist details; a new one replaces the old.
     */
    public void setMusicDetailsCallback(OnMusicDetailsCallback musicDetailsCallback) {
        mOnMusicDetailsCallback = musicDetailsCallback;
    }

    /* ***** users ***** */

    public void loadBaseDomains() {
        // Not gated by the config flag. The answer arrives as VOLUME_BASE_URL in onSuccess, which
        // stores mBaseDomains and notifies listeners.
        CTVVolumeBaseUrlsController controller = new CTVVolumeBaseUrlsController();
        controller.setListener(this);
        controller.start();
    }

    /**
     * Builds the user object carried as the login request's extra. The user is not added to
     * mMusicUsers here.
     */
    public CTVMusicUser createActiveMusicUser(String email, String pass) {
        return new CTVMusicUser(email, pass);
    }

    public boolean validateMusicUsers() {
        // Returns true for an empty list, and false as soon as one stored user fails its own
        // check.
        for (CTVMusicUser user :
                mMusicUsers) {
            if (!user.validateMusicUser()) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<CTVMusicUser> getMusicUsers() {
        // Returns null rather than an empty list when no user has logged in yet, so callers must
        // check for null.
        if (!mMusicUsers.isEmpty()) {
            return mMusicUsers;
        }
        return null;
    }

    public CTVMusicUser getActiveUser() {
        // Null before the first successful login.
        if (mCurrentUser != null) {
            return mCurrentUser;
        }
        return null;
    }

    /* ***** config ***** */

    public CTVMusicBaseDomains getBaseDomains() {
        // Null until onSuccess has stored a non-null base URL response.
        if (mBaseDomains != null) {
            return mBaseDomains;
        }
        return null;
    }

    /**
     * Returns the field itself, not a copy. A later root menu response clears this list and then
     * assigns a new one, so a reference held from before ends up empty.
     */
    public ArrayList<CTVMusicCategory> getRootMenuCategories() {
        return mRootMenuCategories;
    }

    /**
     * Returns the field itself. A genre response with content assigns a new list, which an older
     * reference does not see.
     */
    public ArrayList<CTVMusicCategory> getGenereRootMenuCategories() {
        return mRootMenuGenraCategories;
    }

    /**
     * Stays true after the first successful login response for the rest of the process.
     */
    public boolean isVolumeUserLoggedIn() {
        return mVolumeUserLoggedIn;
    }

    public void loginUserSilent() {
        // Logs in again with the credentials the session manager keeps. When no session is logged
        // in, nothing happens, not even a callback.
        if (KalturaSessionManager.getInstance().isLoggedIn()) {
            String mail = KalturaSessionManager.getInstance().getVolumeEmail();
            String pass = KalturaSessionManager.getInstance().getVolumePassword();
            // A missing email or password is reported as a login failure at once. Otherwise the
            // outcome arrives through onSuccess or onError, and no callback follows at all if the
            // config flag is off.
            if (!TextUtils.isEmpty(mail) && !TextUtils.isEmpty(pass)) {
                userLogin(mail, pass);
            } else {
                notifyMusicUserLoginCallbacks(false);
            }
        }
    }

    public void userLogin(CTVMusicUser user) {
        // Unlike the overload below, this one is not gated by the config flag. The user object is
        // attached as the extra so onSuccess can store it.
        CTVVolumeLoginUserController controller = new CTVVolumeLoginUserController(user.getUserName(), user.getPassword());
        controller.setExtra(user);
        controller.setListener(this);
        controller.start();
    }

    public void userLogin(String email, String pass) {
        // Always attaches a fresh user object built from the same email and password as the extra.
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVVolumeLoginUserController controller = new CTVVolumeLoginUserController(email, pass);
            controller.setExtra(createActiveMusicUser(email, pass));
            controller.setListener(this);
            controller.start();
        }
    }

    public void setStatistics(CTVAbsMusicAsset asset, String userParamName, MusicStatisticsEventType statisticsType) {
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            // The bare event form is the fallback when both asset and userParamName are null, as
            // for the login event.
            CTVSetStatisticsController controller = new CTVSetStatisticsController(statisticsType);

            if (asset != null) {
                controller = new CTVSetStatisticsController(asset, statisticsType);
            }

            // A non-null userParamName wins over a non-null asset, which wins over the bare form.
            // For example, setStatistics(song, "x", addToFavorites) builds the name form, and the
            // asset is not sent.
            if (userParamName != null) {
                controller = new CTVSetStatisticsController(userParamName, statisticsType);
            }

            controller.setListener(this);
            controller.start();
        }
    }

    public void loadSongsForAlbum(CTVMusicAlbumAsset asset) {
        // Prefers the item ID and falls back to the ID; when both are empty, no request is made
        // and no callback follows. The asset is attached as the extra so the GET_SONGS_FOR_ALBUM
        // case can pair the songs with their album.
        String albumId = asset.getItemID();
        if (TextUtils.isEmpty(albumId)) {
            albumId = asset.getID();
        }

        if (!TextUtils.isEmpty(albumId)) {
            CTVGetSongsForAlbumController controller = new CTVGetSongsForAlbumController(albumId);
            controller.setListener(this);
            controller.setExtra(asset);
            controller.start();
        }
    }

    /**
     * Handles a login made while no session was logged in. It sets the tokens first, then updates
     * the user list and active user, sends the login statistic, and finally sets the logged-in
     * flag and notifies success.
     */
    private void onUserLogin(CTVVolumeLoginResponse loginResponse, CTVMusicUser extra) {

        /* create tokens */
        initMusicTokens(loginResponse);

        /* after collecting the tokens, create, save or setActive user. */
        if ((!TextUtils.isEmpty(auth_authorization)) &&
                (!TextUtils.isEmpty(auth_userId))) {
            // Success requires both an authorization value and a user ID; a response missing
            // either is reported as a failure and leaves the users untouched. This flag stays true
            // unless a stored user has the same user name as the login's user.
            boolean addNewUser = true;
            if ((mMusicUsers != null) && (!mMusicUsers.isEmpty())) {

                for (CTVMusicUser user :
                        mMusicUsers) {
                    // TextUtils.equals treats two nulls as equal. The matching user becomes active
                    // and every other stored user inactive, and when nothing matches, every stored
                    // user becomes inactive.
                    if (TextUtils.equals(user.getUserName(), extra.getUserName())) {
                        addNewUser = false;
                        user.setActive(true);
                    } else {
                        user.setActive(false);
                    }
                }
            }

            if (addNewUser) {
                // Builds the display name from first and last name joined by a space. First "A"
                // and last "B" give "A B", a last name alone gives " B" with a leading space, and
                // with neither name the user name is used.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(loginResponse.getFirstName())) {
                    sb.append(loginResponse.getFirstName());
                }

                if (!TextUtils.isEmpty(loginResponse.getLastName())) {
                    sb.append(" ");
                    sb.append(loginResponse.getLastName());
                }

                if (TextUtils.isEmpty(sb.toString())) {
                    extra.setName(extra.getUserName());
                } else {
                    extra.setName(sb.toString());
                }
                extra.setActive(true);
                mMusicUsers.add(extra);
            }

            // mCurrentUser becomes the login's own user object, even when a stored user with the
            // same name was the one marked active.
            mCurrentUser = extra;

            // Sent after the tokens are set, with neither an asset nor a name, so the bare event
            // form is used. Like every statistics call, it is skipped while the config flag is
            // off.
            setStatistics(null, null, MusicStatisticsEventType.loginUserPassToken);

            // The flag and callbacks come last, so a listener reacting to success already sees the
            // tokens and the current user.
            mVolumeUserLoggedIn = true;
            notifyMusicUserLoginCallbacks(true);
        } else {
            notifyMusicUserLoginCallbacks(false);
        }
    }

    private void initMusicTokens(CTVVolumeLoginResponse loginResponse) {
        // Clearing all three values first means a field missing from the response ends up null
        // instead of keeping the previous login's value.
        auth_authorization = null;
        auth_refresh_token = null;
        auth_userId = null;

        if (!TextUtils.isEmpty(loginResponse.getTokenType())
                && !TextUtils.isEmpty(loginResponse.getAccessToken())) {
            // For example, token type T and access token X give "T X". If either part is empty,
            // the authorization value stays null, and onUserLogin then reports a failure.
            auth_authorization = loginResponse.getTokenType() + " " + loginResponse.getAccessToken();
        }

        if (!TextUtils.isEmpty(loginResponse.getRefreshToken())) {
            auth_refresh_token = loginResponse.getRefreshToken();
        }

        if (!TextUtils.isEmpty(loginResponse.getUserID())) {
            auth_userId = loginResponse.getUserID();
        }


    }

    /* ***** get music environment parts ***** */

    public void loadMusicRootMenu() {
        // The answer arrives as VOLUME_ROOT_MENU and goes to onLoadMusicRootMenu with the genre
        // chaining enabled.
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVVolumeRootMenuController controller = new CTVVolumeRootMenuController();
            controller.setListener(this);
            controller.start();
        }
    }

    /**
     * Loads packages for the first genre category only. Nothing is requested if the root menu has
     * no genre entry, and in that case the root menu is reported at once, without genres.
     */
    public void loadGeneraMusicRootMenu() {
        if (mRootMenu == null) {
            return;
        }
        // Only the first genre entry is requested. loadPromotionPackages sends nothing while the
        // config flag is off, and in that case notifyRootMenu is never reached from here.
        for (CTVMusicCategory category : mRootMenu) {
            if (category.getType() == MusicContentType.genrePackage) { // ז'אנרים
                loadPromotionPackages(category);
                return;
            }
        }
        notifyRootMenu();
    }

    /**
     * Rebuilds the root menu lists from a response. The second parameter decides whether the genre
     * request may be chained; the only caller in this class passes true.
     */
    private void onLoadMusicRootMenu(CTVVolumeRootMenu volumeRootMenu, boolean staticsticsIfNeeded) {
        // Both lists are cleared only when the old root menu is non-empty. mRootMenuCategories is
        // replaced below anyway, so clearing it mainly affects anyone still holding the old list.
        if (mRootMenu != null && mRootMenu.size() > 0) {
            mRootMenu.clear();
            mRootMenuCategories.clear();
        }

        // Expects getContent to be non-null. Every category is tagged at the top level before it
        // is stored.
        for (CTVMusicCategory category : volumeRootMenu.getContent()) {
            category.setLevel(CTVMusicCategory.MusicCategoryLevel.tl);
            mRootMenu.add(category);
        }

        List<CTVMusicCategory> music_categories_promotion_packages_units = new ArrayList<>();
        ArrayList<CTVMusicCategory> music_categories_promotion_packages_all = new ArrayList<>();

        // An empty content list skips everything below, so no listener is notified for that
        // response.
        if ((mRootMenu != null) &&
                (!mRootMenu.isEmpty())) {

            for (CTVMusicCategory category : mRootMenu) {
                if (category.getType() != null) {
                    switch (category.getType()) {

                        // need to present promotion packages
                        case promotionPackage:
                            // Only promotion packages whose name contains the fixed marker text
                            // become home page entries. Each is tagged volumeHome and renamed to a
                            // fixed label, so later checks on the name see the label instead.
                            // Example: given a promotion package with the marker, a genre package,
                            // and a promotion package without the marker, only the first reaches
                            // mRootMenuCategories.
                            if (category.getName().contains("הבית")) { // packages for homepage
                                category.setTlType(CTVMusicCategory.MusicCategoryTL_Type.volumeHome);
                                category.setName("פלייליסט");
                                music_categories_promotion_packages_units.add(category);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    CTVLogUtils.e(TAG, "Received a null Category");
                }
            }

            // Copies the chosen categories into a fresh ArrayList, which is the field's declared
            // type.
            for (CTVMusicCategory category : music_categories_promotion_packages_units) {
                music_categories_promotion_packages_all.add(category);
            }
            mRootMenuCategories = music_categories_promotion_packages_all;

            // When the genre categories will be loaded, notifyRootMenu is deferred until the
            // PROMOTION_PACKAGES response arrives in onSuccess or onError. Otherwise listeners are
            // told right away.
            if (staticsticsIfNeeded && KCustomConfigManager.getInstance().getMboxEnableEnable()) {
                loadGeneraMusicRootMenu();
            } else {
                notifyRootMenu();
            }
        }
    }

    public void loadPromotionPackages(CTVMusicCategory rootMenu) {
        // Sends fixed arguments 14 and 1 with the category. The category's type travels as the
        // extra, and onSuccess acts only on genrePackage, so packages returned for any other type
        // are discarded.
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVPromotionPackagesController controller = new CTVPromotionPackagesController(rootMenu, 14, 1);
            controller.setExtra(rootMenu.getType());
            controller.setListener(this);
            controller.start();
        }
    }

    public void onGenrePromotionPackages(CTVVolumeRootMenu volumeRootMenu) {
        // A null response or null content keeps the previous genre list. Otherwise a new list
        // replaces the old one, and each category in it is tagged genreMusic.
        if (volumeRootMenu != null) {
            if (volumeRootMenu.getContent() != null) {
                mRootMenuGenraCategories = new ArrayList<>();

                for (CTVMusicCategory category : volumeRootMenu.getContent()) {
                    category.setTlType(CTVMusicCategory.MusicCategoryTL_Type.genreMusic);
                    mRootMenuGenraCategories.add(category);
                }
            }
        }
    }

    public void fetchAllRadioStation() {
        // Not gated by the config flag; the stations arrive through
        // onFetchAllRadioStationsComplete.
        FetchAllRadioStation fetchAllRadioStation = new FetchAllRadioStation();
        fetchAllRadioStation.setListener(this);
        fetchAllRadioStation.start();
    }

    @Override
    public void onFetchAllRadioStationsComplete(List<CTVRadioStation> content) {
        // Forwards the thread's result to every non-null radio station listener.
        if (mRadioStationCallback != null) {
            for (RadioStationCallback callback : mRadioStationCallback) {
                if (callback != null) {
                    callback.onFetchAllRadioStationsComplete(content);
                }
            }
        }
    }

    public void FetchSongUrl(CTVMusicSongAsset asset) {
        // Needs both an ID and a media file name; without either, nothing is sent. The URL reaches
        // the single FetchSongCallback through the GET_SONG_URL case.
        if (asset == null) {
            return;
        }

        String songID = asset.getID();
        String songType = asset.getMediaFileName();

        if (!TextUtils.isEmpty(songID) && !TextUtils.isEmpty(songType)) {
            if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
                // Only the last song asked for may answer, so an earlier pending fetch is cancelled.
                if (ctvGetSongUrlController != null) {
                    ctvGetSongUrlController.cancel();
                }
                ctvGetSongUrlController = new CTVGetSongUrlController(songID, songType);
                ctvGetSongUrlController.setListener(this);
                ctvGetSongUrlController.start();
            }
        }
    }

    public void onGenreMainPlayList(CTVVolumeSongAssetResponse response) {
        response.getContent();
    }

    public void loadSongsForUserPlaylist(CTVMusicPlaylistAsset asset) {
        String playlistId;
        int playListSourceId = asset.getSourceId();

        // A source ID of zero means there is none. For example, a source ID of 42 requests "42",
        // while 0 falls back to getID. No emptiness check is made on the ID, and the request is
        // not gated by the config flag.
        if (playListSourceId != 0) {
            playlistId = String.valueOf(playListSourceId);
        } else {
            playlistId = asset.getID();
        }

        CTVGetSongsForPlaylistInMyMusicController controller = new CTVGetSongsForPlaylistInMyMusicController(playlistId);
        controller.setListener(this);
        controller.setExtra(asset);
        // The playlist is attached as the extra; the GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC case pairs
        // the songs with it.
        controller.start();
    }

    public void getMusicHomePageCategories() {
        // jumbo
        if (mRootMenuCategories != null && mRootMenuCategories.size() > 0) {
            for (CTVMusicCategory category : mRootMenuCategories) {
                // Only the first volumeHome category feeds the jumbo. This part runs even with the
                // flag off, and listeners receive null when loadJumboSlider finds no usable item.
                if (category.getTlType() == CTVMusicCategory.MusicCategoryTL_Type.volumeHome) {
                    CTVMusicCategoryWithAssets<CTVAbsMusicAsset> sliders = loadJumboSlider(category);
                    notifyJumboLoaded(sliders);
                    break;
                }
            }
        }

        // recently played
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            // The two threads run independently, so the recently played and recommended results
            // may arrive in either order.
            FetchMusicHomeRecentlyPlayed fetchMusicHomeRecentlyPlayed = new FetchMusicHomeRecentlyPlayed(this);
            fetchMusicHomeRecentlyPlayed.start();

            // band 1 slider
            FetchMusicHomePromotion fetchMusicHomePromotion = new FetchMusicHomePromotion(this, CTVMusicCategory.MusicCategoryTL_Type.volumeHome);
            fetchMusicHomePromotion.start();
        }
    }

    private void notifyJumboLoaded(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> assets) {
        // Called on the caller's thread from the page request itself, not from a fetch callback.
        if (mOnMusicHomePageCallbacks != null) {
            for (OnMusicHomePageCallback callback : mOnMusicHomePageCallbacks) {
                if (callback != null) {
                    callback.onJumboLoaded(assets);
                }
            }
        }
    }

    private void notifyRecentlyPlayedLoaded(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> assets) {
        // Reached from the recently played fetch thread's callback.
        if (mOnMusicHomePageCallbacks != null) {
            for (OnMusicHomePageCallback callback : mOnMusicHomePageCallbacks) {
                if (callback != null) {
                    callback.onRecentlyPlayedLoaded(assets);
                }
            }
        }
    }

    private void notifyRecommendedLoaded(ArrayList<CTVMusicCategory> recommended, int index) {
        // Reached only through onFetchMusicHomePromotionComplete, which always passes index 0.
        if (mOnMusicHomePageCallbacks != null) {
            for (OnMusicHomePageCallback callback : mOnMusicHomePageCallbacks) {
                if (callback != null) {
                    callback.onRecommendedLoaded(recommended, index);
                }
            }
        }
    }

    public void getNewMusicCategories() {
        // jumbo
        if (mRootMenuCategories != null && mRootMenuCategories.size() > 0) {
            for (CTVMusicCategory category : mRootMenuCategories) {
                // Works like the home page version but looks for newMusic. It is not gated by the
                // config flag, and it starts no recently played thread.
                if (category.getTlType() == CTVMusicCategory.MusicCategoryTL_Type.newMusic) {
                    CTVMusicCategoryWithAssets<CTVAbsMusicAsset> sliders = loadJumboSlider(category);
                    notifyJumboLoaded(sliders);
                    break;
                }
            }
        }

        // band 1 slider
        FetchMusicHomePromotion fetchMusicHomePromotion = new FetchMusicHomePromotion(this, CTVMusicCategory.MusicCategoryTL_Type.newMusic);
        fetchMusicHomePromotion.start();
    }

    public void getMoodMusicCategories() {
        // Not gated; the thread receives this object as its callback.
        FetchMusicHomeMoodPromotion fetchMusicHomeMoodPromotion = new FetchMusicHomeMoodPromotion(this);
        fetchMusicHomeMoodPromotion.start();
    }

    public void getMusicPlaylist() {
        // Not gated; the thread receives this object as its callback.
        FetchMusicHomePlaylistPromotion fetchMusicHomePlaylistPromotion = new FetchMusicHomePlaylistPromotion(this);
        fetchMusicHomePlaylistPromotion.start();
    }

    public void getGenreSliders(CTVMusicCategory category) {
        // The thread is given the category itself rather than a top-level type.
        FetchMusicHomePromotion fetchMusicHomePromotion = new FetchMusicHomePromotion(this, category);
        fetchMusicHomePromotion.start();
    }

    public void getGenreMainPlaylist(CTVMusicCategory category) {
        Log.d(TAG, "load genre main playlist: ");

        // Requests the genre's songs with the fixed argument 25. The songs arrive through the
        // GENRE_PLAY_ALL case to the asset list listeners.
        CTVGenrePlayAllController controller = new CTVGenrePlayAllController(category, 25);
        controller.setListener(this);
        controller.start();
    }

    public void getAlbumDetailsById(String id) {
        CTVLogUtils.d(TAG, "load album details. id: " + id);

        // The result goes to the single OnMusicDetailsCallback through the ALBUM_DETAILS case.
        CTVAlbumDetailsController controller = new CTVAlbumDetailsController(id);
        controller.setListener(this);
        controller.start();
    }

    public void getArtistDetailsById(String id) {
        // The result goes to the single OnMusicDetailsCallback through the GET_ARTIST_BY_ID case.
        CTVGetArtistDetailsController controller = new CTVGetArtistDetailsController(id);
        controller.setListener(this);
        controller.start();
    }

    public void getArtistRadioAssets(String artistID) {
        // Requests the artist's radio songs with the fixed argument 50. They reach
        // onGetSongsAssetsSuccess, the same method used for the genre play-all songs.
        CTVGetArtistRadioAssetController controller = new CTVGetArtistRadioAssetController(artistID, 50);
        controller.setListener(this);
        controller.start();
    }

    public void getMyMusicPromotionPackages() {
        // The result comes back through onFetchMyMusicComplete, along with any error.
        FetchMyMusicHomePromotion fetchMyMusicHomePromotion = new FetchMyMusicHomePromotion(this);
        fetchMyMusicHomePromotion.start();
    }

    public void loadArtistSliders(CTVMusicArtistAsset asset) {
        // The asset must be non-null, since its ID is read at once.
        FetchArtistHomePromotion fetchArtistHomePromotion = new FetchArtistHomePromotion(this, asset.getID());
        fetchArtistHomePromotion.start();
    }

    /**
     * Wraps each banner item in the concrete asset class that matches its item type.
     */
    private CTVMusicCategoryWithAssets<CTVAbsMusicAsset> loadJumboSlider(CTVMusicCategory category) {
        CTVMusicCategoryWithAssets<CTVAbsMusicAsset> assets = new CTVMusicCategoryWithAssets<>();

        // jumbo
        if (category.getBanner() != null) {
            // Items with a null type, or a type outside the four cases, are skipped. For example,
            // a banner holding a song, an album and an untyped item yields two assets.
            for (CTVAbsMusicAsset banner : category.getBanner().getItems()) {
                if (banner.getItemType() != null) {
                    switch (banner.getItemType()) {
                        case song:
                            CTVMusicSongAsset song = new CTVMusicSongAsset(banner);
                            assets.getAssets().add(song);
                            break;
                        case album:
                            CTVMusicAlbumAsset album = new CTVMusicAlbumAsset(banner);
                            assets.getAssets().add(album);
                            break;
                        case playlist:
                            CTVMusicPlaylistAsset playlist = new CTVMusicPlaylistAsset(banner);
                            assets.getAssets().add(playlist);
                            break;
                        case artist:
                            CTVMusicArtistAsset artist = new CTVMusicArtistAsset(banner);
                            assets.getAssets().add(artist);
                            break;
                    }
                }
            }
        }

        // Returns null instead of an empty wrapper, which is what home page listeners then
        // receive.
        if (assets.getAssets().isEmpty()) {
            return null;
        }

        return assets;
    }

    public void loadSongsForPlaylist(CTVMusicPlaylistAsset asset) {
        // Prefers the item ID and falls back to the ID; when both are empty, no request is made
        // and no callback follows. The asset is attached as the extra for the
        // GET_SONGS_FOR_PLAYLIST case.
        String playlistId = asset.getItemID();
        if (TextUtils.isEmpty(playlistId)) {
            playlistId = asset.getID();
        }

        if (!TextUtils.isEmpty(playlistId)) {
            CTVGetSongForPlaylistController controller = new CTVGetSongForPlaylistController(playlistId);
            controller.setListener(this);
            controller.setExtra(asset);
            controller.start();
        }
    }

    public void getPlaylistDetailsById(String playlistId) {
        // The result goes to the single OnMusicDetailsCallback through the GET_PLAYLIST_BY_ID
        // case.
        CTVGetPlaylistDetailsController controller = new CTVGetPlaylistDetailsController(playlistId);
        controller.setListener(this);
        controller.start();
    }

    public void getFavoritesList() {
        // The list arrives through the GET_FAVORITES_LIST case to the favorites callbacks.
        if (KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVGetFavoritesListController controller = new CTVGetFavoritesListController();
            controller.setListener(this);
            controller.start();
        }
    }

    public void addAssetToFavorites(CTVAbsMusicAsset asset) {
        // The statistic is sent first, whether or not a request follows. An asset whose type maps
        // to no category type is counted but never sent to favorites.
        MusicCategoryTypes favoritesType = getMusicCategoryTypes(asset);
        setStatistics(asset, null, MusicStatisticsEventType.addToFavorites);

        if (favoritesType != null && KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVAddAssetToFavoritesController controller = new CTVAddAssetToFavoritesController(asset, favoritesType);
            controller.setListener(this);
            controller.start();
        }
    }

    public void removeAssetFromFavorites(CTVAbsMusicAsset asset) {
        // Follows the same order as addAssetToFavorites: the statistic is sent first, then a
        // request only when a category type was found.
        MusicCategoryTypes favoritesType = getMusicCategoryTypes(asset);
        setStatistics(asset, null, MusicStatisticsEventType.removeFromFavorites);

        if (favoritesType != null && KCustomConfigManager.getInstance().getMboxEnableEnable()) {
            CTVRemoveAssetFromFavoritesController controller = new CTVRemoveAssetFromFavoritesController(asset, favoritesType);
            controller.setListener(this);
            controller.start();
        }
    }

    private MusicCategoryTypes getMusicCategoryTypes(CTVAbsMusicAsset asset) {
        MusicCategoryTypes musicCategoryType = null;
        // The asset and its item type must be non-null, because switching on a null enum throws
        // NullPointerException. Any type outside the four cases gives null.
        switch (asset.getItemType()) {
            case song:
                musicCategoryType = MusicCategoryTypes.songs;
                break;
            case album:
                musicCategoryType = MusicCategoryTypes.albums;
                break;
            case playlist:
                musicCategoryType = MusicCategoryTypes.playlists;
                break;
            case artist:
                musicCategoryType = MusicCategoryTypes.artists;
                break;
        }
        return musicCategoryType;
    }

    public void loadRecentlySearchedItems() {
        // The results arrive through onFetchRecentlySearchedAssetsComplete, not through onSuccess,
        // where RECENTLY_SEARCHED is ignored.
        FetchRecentlySearchedAssets fetchRecentlySearchedAssets = new FetchRecentlySearchedAssets(this);
        fetchRecentlySearchedAssets.start();
    }

    public void getRecentlyPlayedSongsForRadioStation(String radioStationID) {
        CTVMusicCategory ctvMusicCategory = new CTVMusicCategory();
        // Only an all-digit ID is used: "17" is requested, while "" or "17a" are ignored with no
        // callback. A digit string too large for an int makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(radioStationID) && TextUtils.isDigitsOnly(radioStationID)) {
            ctvMusicCategory.setId(Integer.valueOf(radioStationID));
            ctvMusicCategory.setType(MusicContentType.songRadioPackage);
            // A temporary category carries the station ID and type, with fixed arguments 14 and 1.
            // The songs go through the GET_RADIO_SONGS case to the single radio songs listener.
            CTVGetRadioSongsAssetsController controller = new CTVGetRadioSongsAssetsController(ctvMusicCategory, 14, 1);
            controller.setListener(this);
            controller.start();
        }
    }

    public void cancelSearch() {
        // Has no effect when no search was started. A cancelled search is expected to send no
        // result to the search listeners.
        if(mSearchController != null) {
            mSearchController.cancel();
        }
    }

    // cancels any running search before starting a new one
    public void searchMusic(String criteria, int criteriaType, MusicSearchTypes searchCriteriaType, MusicParamSearchParametersTypes searchParameterCriteria) {
        // Searches when there is text or a non-zero type. For example, empty criteria with type 0
        // does nothing, while empty criteria with type 3 still searches. The request is not gated
        // by the config flag.
        if (!(TextUtils.isEmpty(criteria)) || (criteriaType != 0)) {
            if (searchParameterCriteria == null) {
                searchParameterCriteria = MusicParamSearchParametersTypes.name;
            }

            if (searchCriteriaType == null) {
                searchCriteriaType = MusicSearchTypes.all;
            }

            if(mSearchController != null) {
                mSearchController.cancel();
            }

            mSearchController = new CTVMusicSearchController(criteria, criteriaType, searchCriteriaType, searchParameterCriteria);
            mSearchController.setListener(this);
            mSearchController.start();
        }
    }

    public CTVVolumeErrorType getErrorType() {
        // Returns only what setErrorType stored, or null if it was never called.
        return mErrorType;
    }

    public void setErrorType(CTVVolumeErrorType errorType) {
        mErrorType = errorType;
    }

    /* ==============================================================================================================
        interface implementations
    ================================================================================================================*/

    /**
     * listener callbacks
     */

    @Override
    public void onSuccess(CTVResponse response) {
        // Each case casts response.getResponse to the model its controller produces, and some
        // cases also cast the extra attached when the request started.
        switch (response.getResponseType()) {
            case VOLUME_BASE_URL:
                mBaseDomains = (CTVMusicBaseDomains) response.getResponse();

                if (mBaseDomains != null) {
                    notifyBaseDomainReceived();
                }
                break;
            case VOLUME_LOGIN_USER:
                CTVVolumeLoginResponse loginResponse = (CTVVolumeLoginResponse) response.getResponse();
                // Only a literal error status counts as a failure here. On the session path below,
                // a response whose tokens are empty still counts as success.
                final boolean failed = Objects.equals(loginResponse.getStatus().toLowerCase(), CTVMusicManager.ERROR_STRING);
                // just refreshing tokens and the session's music user --> no need for loading setStatistics
                if (KalturaSessionManager.getInstance().isLoggedIn()) {
                    // With a session logged in, the stored user list is not touched and no login
                    // statistic is sent; the extra becomes the current user directly.
                    if (failed) {
                        notifyMusicUserLoginCallbacks(false);
                    } else {
                        initMusicTokens(loginResponse);
                        mCurrentUser = (CTVMusicUser) response.getExtra();
                        mVolumeUserLoggedIn = true;
                        notifyMusicUserLoginCallbacks(true);
                    }
                } else {
                    // Without a session, onUserLogin decides success by the tokens rather than by
                    // the status.
                    CTVMusicUser user = (CTVMusicUser) response.getExtra();
                    onUserLogin(loginResponse, user);
                }
                break;
            case VOLUME_ROOT_MENU:
                onLoadMusicRootMenu((CTVVolumeRootMenu) response.getResponse(), true);
                break;
            case PROMOTION_PACKAGES:
                CTVVolumeRootMenu promotionPackageRootMenu = (CTVVolumeRootMenu) response.getResponse();
                // Only genre package answers are handled; an answer carrying any other extra is
                // dropped without notifying anyone. Comparing the extra by identity works here
                // because enum constants are singletons.
                if (response.getExtra() != null && response.getExtra() == MusicContentType.genrePackage) {
                    onGenrePromotionPackages(promotionPackageRootMenu);
                    notifyRootMenu();
                }
                break;
            case GET_RADIO_SONGS:
                CTVVolumeRadioSongsAssetResponse volumeRadioSongsAssetResponse = (CTVVolumeRadioSongsAssetResponse) response.getResponse();
                if (mRecentlyPlayedSongsForRadioStationCallback != null) {
                    mRecentlyPlayedSongsForRadioStationCallback.onGetRecentlyPlayedSongsForRadioStationComplete(volumeRadioSongsAssetResponse.getContent());
                }
                break;
            case GENRE_PLAY_ALL:
                // Genre play-all and artist radio both reach onGetSongsAssetsSuccess, so a
                // listener cannot tell them apart from the call alone.
                CTVVolumeSongAssetResponse genreSongAssetResponse = (CTVVolumeSongAssetResponse) response.getResponse();
                notifyGetGenreSongsAssets(genreSongAssetResponse.getContent());
                break;
            case GET_SONGS_FOR_PLAYLIST:
                // The extra is the playlist asset attached by loadSongsForPlaylist; without it the
                // response is ignored.
                if (response.getExtra() != null) {
                    CTVVolumeSongsPlaylistResponse volumeSongsPlaylistResponse = (CTVVolumeSongsPlaylistResponse) response.getResponse();
                    CTVMusicPlaylistAsset playlistAsset = (CTVMusicPlaylistAsset) response.getExtra();
                    CTVMusicPlaylistWithSongs playlistWithSongs = new CTVMusicPlaylistWithSongs(playlistAsset,volumeSongsPlaylistResponse.getContent());
                    notifyGetPlaylistWithSongsAssets(playlistWithSongs);
                }
                break;
            case GET_ARTIST_RADIO:
                CTVVolumeArtistRadioAssetResponse artistRadioAssetResponse = (CTVVolumeArtistRadioAssetResponse) response.getResponse();
                notifyGetGenreSongsAssets(artistRadioAssetResponse.getContent());
                break;
            case GET_SONG_URL:
                CTVGetSongUrlResponse getSongUrlResponse = (CTVGetSongUrlResponse) response.getResponse();
                if (mFetchSongCallback != null) {
                    mFetchSongCallback.onGetSongUrl(getSongUrlResponse.getContent());
                }
                break;
            case MUSIC_SEARCH_RESPONSE:
                CTVMusicSearchResponse mMusicSearchResponse = (CTVMusicSearchResponse) response.getResponse();
                notifyGetSearchResponse(mMusicSearchResponse);
                break;
            case ALBUM_DETAILS:
                // Album, artist and playlist details share one listener method and differ only in
                // the asset's runtime type.
                CTVVolumeAlbumResponse getCTVVolumeAlbumDetailsResponse = (CTVVolumeAlbumResponse) response.getResponse();
                notifyGetMusicDetails(getCTVVolumeAlbumDetailsResponse.getContent());
                break;
            case GET_ARTIST_BY_ID:
                CTVGetArtistResponse getCTVGetArtistByIDResponse = (CTVGetArtistResponse) response.getResponse();
                notifyGetMusicDetails(getCTVGetArtistByIDResponse.getContent());
                break;
            case GET_PLAYLIST_BY_ID:
                CTVVolumePlaylistResponse
                        getCTVGetPlaylistByIDResponse = (CTVVolumePlaylistResponse) response.getResponse();
                notifyGetMusicDetails(getCTVGetPlaylistByIDResponse.getContent());
                break;

            case GET_FAVORITES_LIST:
                CTVGetFavoritesListResponse getFavoritesListResponse = (CTVGetFavoritesListResponse) response.getResponse();
                // Passes the content list as received, with no filtering.
                notifyGetAllFavoritesAssets(getFavoritesListResponse.getContent());
                break;
            case ADD_ASSET_TO_FAVORITES:
                CTVAddAssetToFavoritesResponse addAssetToFavoritesResponse = (CTVAddAssetToFavoritesResponse) response.getResponse();
                notifyAddAssetToFavorites(addAssetToFavoritesResponse.getContent());
                break;

            case REMOVE_ASSET_FROM_FAVORITES:
                CTVAddAssetToFavoritesResponse removeFromFavoritesResponse = (CTVAddAssetToFavoritesResponse) response.getResponse();
                notifyRemoveAssetToFavorites(removeFromFavoritesResponse.getContent());
                break;
            case RECENTLY_SEARCHED:
                // Recently searched items reach listeners through the fetch thread's callback
                // instead of this case.
                break;
            case GET_SONGS_FOR_ALBUM:
                // The extra is the album attached by loadSongsForAlbum; the songs are paired with
                // it before listeners are told.
                if (response.getExtra() != null) {
                    CTVVolumePlaylistForAlbumResponse volumeAlbumSongsResponse = (CTVVolumePlaylistForAlbumResponse) response.getResponse();
                    CTVMusicAlbumAsset albumAsset = (CTVMusicAlbumAsset) response.getExtra();
                    CTVMusicAlbumWithSongs albumWithSongs = new CTVMusicAlbumWithSongs(albumAsset,volumeAlbumSongsResponse.getContent());
                    notifyGetAlbumWithSongsAssets(albumWithSongs);
                }
                break;
            case GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC:
                // The extra is the playlist attached by loadSongsForUserPlaylist. The result goes
                // to the same listener method as catalog playlist songs.
                CTVVolumeSongAssetResponse volumeSAssetResponse = (CTVVolumeSongAssetResponse) response.getResponse();
                CTVMusicPlaylistAsset playlistAsset = (CTVMusicPlaylistAsset) response.getExtra();
                CTVMusicPlaylistWithSongs playlistWithSongs = new CTVMusicPlaylistWithSongs(playlistAsset,volumeSAssetResponse.getContent());
                notifyGetPlaylistWithSongsAssets(playlistWithSongs);
                break;

            default:
                break;
        }
    }

    private void notifyGetMusicDetails(CTVAbsMusicAsset content) {
        // Does nothing when no details listener has been set.
        if (mOnMusicDetailsCallback != null) {
            mOnMusicDetailsCallback.onGetMusicDetails(content);
        }
    }

    private void notifyGetGenreSongsAssets(ArrayList<CTVMusicSongAsset> content) {
        // The isEmpty check only skips the loop; listeners that were never added get nothing.
        if (mOnMusicAssetsListCallbacks != null && !mOnMusicAssetsListCallbacks.isEmpty()) {
            for (OnMusicAssetsListCallback callback : mOnMusicAssetsListCallbacks) {
                if (callback != null) {
                    callback.onGetSongsAssetsSuccess(content);
                }
            }
        }
    }

    private void notifyGetAlbumWithSongsAssets(CTVMusicAlbumWithSongs albumWithSongs) {
        if (mOnMusicAssetsListCallbacks != null && !mOnMusicAssetsListCallbacks.isEmpty()) {
            for (OnMusicAssetsListCallback callback : mOnMusicAssetsListCallbacks) {
                if (callback != null) {
                    callback.onGetAlbumWithSongsAssetsSuccess(albumWithSongs);
                }
            }
        }
    }
    private void notifyGetPlaylistWithSongsAssets(CTVMusicPlaylistWithSongs playlistWithSongs) {
        if (mOnMusicAssetsListCallbacks != null && !mOnMusicAssetsListCallbacks.isEmpty()) {
            for (OnMusicAssetsListCallback callback : mOnMusicAssetsListCallbacks) {
                if (callback != null) {
                    callback.onGetPlaylistWithSongsAssetsSuccess(playlistWithSongs);
                }
            }
        }
    }


    private void notifyGetSearchResponse(CTVMusicSearchResponse mMusicSearchResponse) {
        // Null entries are skipped, although addSearchCallbacks already refuses null.
        if (mSearchCallbacks != null && !mSearchCallbacks.isEmpty()) {
            for (SearchCallback callback : mSearchCallbacks) {
                if (callback != null) {
                    callback.onGetSearchResponse(mMusicSearchResponse);
                }
            }
        }

    }

    private void notifyGetRecentlySearchedAssets(ArrayList<CTVRecentlySearchedResponse> content) {
        // Called from the fetch thread's callback.
        if (mSearchCallbacks != null) {
            for (SearchCallback callback : mSearchCallbacks) {
                if (callback != null) {
                    callback.onGetRecentlySearchedResponse(content);
                }
            }
        }
    }

    private void notifyGetAllFavoritesAssets(List<CTVMusicContentType> content) {
        if (mFavoritesCallbackArray != null && !mFavoritesCallbackArray.isEmpty()) {
            // A copy: a callback may remove itself (the main screen does once it has the list).
            for (FavoritesCallback callback : new ArrayList<>(mFavoritesCallbackArray)) {
                // Each callback receives the same list instance.
                callback.onGetAllFavoritesAssets(content);
            }
        }
    }

    private void notifyAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> content) {
        if (mFavoritesCallbackArray != null && !mFavoritesCallbackArray.isEmpty()) {
            // Iterates the live list, unlike the get-all notifier above.
            for (FavoritesCallback callback : mFavoritesCallbackArray) {
                callback.onAddAssetToFavorites(content);
            }
        }
    }

    private void notifyRemoveAssetToFavorites(ArrayList<CTVAbsMusicAsset> content) {
        if (mFavoritesCallbackArray != null && !mFavoritesCallbackArray.isEmpty()) {
            // Receives the removal response's content, which uses the same model class as an add.
            for (FavoritesCallback callback : mFavoritesCallbackArray) {
                callback.onRemoveAssetFromFavorites(content);
            }
        }
    }

    public String getAuth() {
        // Null until a login response carries both a token type and an access token.
        return auth_authorization;
    }

    public String getUserID() {
        // Null until a login response carries a user ID.
        return auth_userId;
    }

    @Override
    public void onError(CTVResponseType responseType, Throwable throwable) {
        // The value stays noError for PROMOTION_PACKAGES and for types without a case here, such
        // as ALBUM_DETAILS and GET_SONGS_FOR_PLAYLIST_IN_MY_MUSIC. Listeners still receive that
        // value through onVolumeError.
        CTVVolumeErrorType errorType = CTVVolumeErrorType.noError;
        switch (responseType) {
            case VOLUME_BASE_URL:
                errorType = CTVVolumeErrorType.baseDomainError;
                break;
            case VOLUME_LOGIN_USER:
                errorType = CTVVolumeErrorType.loginError;
                break;
            case VOLUME_ROOT_MENU:
                errorType = CTVVolumeErrorType.rootMenuError;
                break;
            case PROMOTION_PACKAGES:
                // the genre packages failed: the root menu is reported without them
                notifyRootMenu();
                break;
            case GET_RADIO_SONGS:
                errorType = CTVVolumeErrorType.errorFetchingRadioStationSongs;
                break;
            case GENRE_PLAY_ALL:
                errorType = CTVVolumeErrorType.errorFetchingMainGenrePlaylist;
                break;
            case GET_SONGS_FOR_PLAYLIST:
                errorType = CTVVolumeErrorType.errorFetchingPlaylistSongs;
                break;
            case GET_ARTIST_RADIO:
                errorType = CTVVolumeErrorType.errorFetchingArtistRadio;
                break;
            case GET_SONG_URL:
                errorType = CTVVolumeErrorType.failedToFetchUrl;
                break;
            case MUSIC_SEARCH_RESPONSE:
            case RECENTLY_SEARCHED:
                errorType = CTVVolumeErrorType.musicSearchError;
                break;
            case GET_ARTIST_BY_ID:
                errorType = CTVVolumeErrorType.errorFetchArtistFailed;
                break;
            case GET_PLAYLIST_BY_ID:
                errorType = CTVVolumeErrorType.errorFetchPlaylistFailed;
                break;
            case GET_FAVORITES_LIST:
            case ADD_ASSET_TO_FAVORITES:
            case REMOVE_ASSET_FROM_FAVORITES:
                errorType = CTVVolumeErrorType.musicFavoritesError;
                break;
            case GET_SONGS_FOR_ALBUM:
                errorType = CTVVolumeErrorType.errorFetchingAlbumSongs;
                break;
            case GET_ALL_RADIO_STATIONS:
                errorType = CTVVolumeErrorType.errorFetchingRadioStationList;
                break;
        }
        // Connection refusals and TLS handshake failures are not reported at all. Because login
        // failures here never go through notifyMusicUserLoginCallbacks, a login failing with
        // ConnectException reaches no listener.
        if (!(throwable instanceof ConnectException) && !(throwable instanceof SSLHandshakeException)) {
            notifyVolumeError(errorType, throwable);
        }
    }

    /**
     * FetchRecentlySearchedAssetsCallBack
     */

    @Override
    public void onFetchRecentlySearchedAssetsComplete(ArrayList<CTVRecentlySearchedResponse> response) {
        // Forwards the thread's list unchanged to the search listeners.
        notifyGetRecentlySearchedAssets(response);
    }

    /**
     * FetchMusicHomeRecentlyPlayedCallBack
     */

    @Override
    public void onFetchMusicHomeRecentlyPlayedComplete(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> recent) {
        // The value may be whatever the thread produced, including an empty category.
        notifyRecentlyPlayedLoaded(recent);
    }

    /**
     * FetchMusicHomePromotionCallBack
     */

    @Override
    public void onFetchMusicHomePromotionComplete(ArrayList<CTVMusicCategory> allPromotions, CTVMusicCategory.MusicCategoryTL_Type type) {
        // Every listed type is reported with index 0; any type not listed is dropped.
        switch (type) {
            case unknown:
            case volumeHome:
            case newMusic:
            case myMusic:
            case moodMusic:
            case genreMusic:
            case playList:
                notifyRecommendedLoaded(allPromotions, 0);
                break;
        }
    }

    /**
     * Interfaces
     */
    public interface OnMusicManagerCallback {
        /**
         * These are session-level events. The callbacks run while the manager's instance lock is
         * held.
         */
        void onMusicUserLoginSuccess();
        void onMusicUserLoginFailed();
        void onRootMenuSuccess();
        void onBaseDomainReceived();
        void onVolumeError(CTVVolumeErrorType errorType, Throwable throwable);
    }

    public interface OnMusicHomePageCallback {
        /**
         * Receives null when the chosen category had no usable banner items.
         */
        void onJumboLoaded(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> response);

        void onRecentlyPlayedLoaded(CTVMusicCategoryWithAssets<CTVAbsMusicAsset> response);

        void onRecommendedLoaded(ArrayList<CTVMusicCategory> categories, int index);
    }

    public interface FavoritesCallback {
        /**
         * The get-all method is called over a copy of the listener list, while the add and remove
         * results use the live list.
         */
        void onGetAllFavoritesAssets(List<CTVMusicContentType> response);

        void onAddAssetToFavorites(ArrayList<CTVAbsMusicAsset> content);

        void onRemoveAssetFromFavorites(ArrayList<CTVAbsMusicAsset> content);
    }

    public interface SearchCallback {

        /**
         * Live search results come from onSuccess, and recently searched items from the fetch
         * thread.
         */
        void onGetSearchResponse(CTVMusicSearchResponse mMusicSearchResponse);

        void onGetRecentlySearchedResponse(ArrayList<CTVRecentlySearchedResponse> content);
    }

    public interface FetchSongCallback {
        /**
         * Receives the content of the latest song URL request; an earlier request is cancelled
         * when a new one starts.
         */
        void onGetSongUrl(String url);
    }

    public interface RadioStationCallback {
        /**
         * Receives the thread's station list for every fetchAllRadioStation call.
         */
        void onFetchAllRadioStationsComplete(List<CTVRadioStation> content);
    }

    public interface RecentlyPlayedSongsForRadioStationCallback {
        /**
         * Receives the songs of the station passed to getRecentlyPlayedSongsForRadioStation.
         */
        void onGetRecentlyPlayedSongsForRadioStationComplete(List<CTVMusicSongAsset> content);
    }

    public interface OnMusicDetailsCallback {
        /**
         * Receives album, artist or playlist details from the three detail requests.
         */
        void onGetMusicDetails(CTVAbsMusicAsset content);
    }

    public interface OnMusicAssetsListCallback {
        /**
         * onGetSongsAssetsSuccess serves both genre play-all and artist radio, while the other two
         * methods receive a song list paired with its album or playlist.
         */
        void onGetSongsAssetsSuccess(ArrayList<CTVMusicSongAsset> content);
        void onGetAlbumWithSongsAssetsSuccess(CTVMusicAlbumWithSongs albumWithSongs);
        void onGetPlaylistWithSongsAssetsSuccess(CTVMusicPlaylistWithSongs playlistWithSongs);
    }

    public interface OnMyMusicCallback {
        /**
         * Receives the categories together with any error the thread reported.
         */
        void onMyMusicLoaded(ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> response, Throwable throwable);
    }

    @Override
    public void onFetchMyMusicComplete(ArrayList<CTVMusicCategoryWithAssets<CTVAbsMusicAsset>> myMusicCategories, Throwable throwable) {
        // The thread's error, if any, is passed along with the categories instead of going through
        // onError.
        if (mOnMyMusicCallback != null) {
            for (OnMyMusicCallback callback : mOnMyMusicCallback) {
                if (callback != null) {
                    callback.onMyMusicLoaded(myMusicCategories, throwable);
                }
            }
        }
    }
}
