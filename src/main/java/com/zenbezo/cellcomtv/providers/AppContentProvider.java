/*
 * Serves search suggestions to the Android search framework by turning a suggest-query URI into a
 * synchronous backend search. query checks the URI against the matcher, makes sure the SDK is
 * initialised and passes the first selection argument to getSuggestions. getKalturaWordMatch then
 * turns each media asset in the response into one MatrixCursor row: id, title, description, a
 * scaled poster URL and a JSON string of asset details in the intent-extra-data column. The
 * matcher and image size are static, set in onCreate and read on every query. Program results are
 * kept only when their channel is unknown or purchased, and the provider accepts no writes.
 */
package com.zenbezo.cellcomtv.providers;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVClientType;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KAgeLevels;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KChannelsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KSearchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaDisplayItem;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AssetActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContentProvider extends ContentProvider {

    private static final String TAG = "AppContentProvider";
    /**
     * Static and built in onCreate; query dereferences it, so it is usable only after onCreate has
     * run.
     */
    private static UriMatcher mUriMatcher;

    public static final String SERIE = "serie";
    public static final String MOVIE = "movie";
    public static final String TVOD = "tvod";
    public static final String PROGRAM = "program";
    public static final String EPG = "epg";

    public static final String KEY_RESULT_ASSET_ID = "assetId";
    public static final String KEY_RESULT_REF_ID = "refId";
    public static final String KEY_RESULT_POSTER_URL = "posterUrl";
    public static final String KEY_RESULT_ASSET_TREE = "assetTree";
    public static final String KEY_RESULT_ASSET_TYPE = "assetType";
    public static final String KEY_RESULT_ASSET_TITLE = "assetTitle";
    public static final String KEY_RESULT_RATING = "rating";

    public static final String KALTURA_SERIES = "Series";
    public static final String KALTURA_SEASON = "Season";
    public static final String KALTURA_CINEMA = "Cinema";
    public static final String KALTURA_EPISODE = "Episode";
    public static final String KALTURA_MOVIE = "Movie";
    public static final String KALTURA_PROGRAM = "Program";

    private static final int SEARCH_SUGGEST = 0;

    /**
     * Pixel sizes passed to the image-scale URL builder; both stay 0 if onCreate found no context
     * or resources.
     */
    private static int IMAGE_WIDTH;
    private static int IMAGE_HEIGHT;

    @Override
    public boolean onCreate() {
        // With a null context buildUriMatcher registers no paths, so every later query falls to
        // the Unknown Uri branch and throws.
        mUriMatcher = buildUriMatcher(getContext());
        if (getContext() != null && getContext().getResources() != null) {
            IMAGE_WIDTH = getContext().getResources().getDimensionPixelSize(R.dimen.search_result_image_width);
            IMAGE_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.search_result_image_height);
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Both the bare suggest path and the path with one trailing segment map to SEARCH_SUGGEST;
        // any other URI throws.
        switch (mUriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                // The search text is read from selectionArgs[0], so an empty array would throw an
                // ArrayIndexOutOfBoundsException at the return below.
                if (selectionArgs == null) {
                    throw new IllegalArgumentException(
                            "selectionArgs must be provided for the Uri: " + uri);
                }

                // Initialises the SDK on first use so the search call has a configured client;
                // once initialised, later queries skip this.
                if (!CellcomTvSDK.isInitialized()) {
                    CellcomTvSDK.init(App.getAppContext(), CTVClientType.TV).baseUrl("http://stream.example/");
                }

                CTVLogUtils.d(TAG, "entered query selectionArgs - " + Arrays.toString(selectionArgs));

                // Only the first selection argument is used; any further ones are ignored.
                return getSuggestions(selectionArgs[0]);
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert, update and delete change nothing and report no row,
        // and getType gives no MIME type.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Column names of the suggestions cursor; four of them map to SearchManager suggestion
     * columns, which tell the search UI where to find the title, the description, the card image
     * and the extra data returned when a suggestion is picked.
     */
    public class SearchContentTableConsts {
        static final String KEY_ID = "_id";
        static final String KEY_NAME = SearchManager.SUGGEST_COLUMN_TEXT_1;
        static final String KEY_DESCRIPTION = SearchManager.SUGGEST_COLUMN_TEXT_2;
        static final String KEY_IMAGE = SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE;
        static final String KEY_DATA = SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA;
    }

    /**
     * Registers the suggest-query path under the authority read from resources, both bare and with
     * one trailing segment, e.g. .../search_suggest_query/abc.
     */
    private static UriMatcher buildUriMatcher(Context context) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        if (context != null) {
            String authority = context.getString(R.string.app_provider_authorities);
            matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
            matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
        }

        return matcher;
    }

    private Cursor getSuggestions(String query) {
        // The exact, case-sensitive text "dummy" returns null instead of a cursor, so no search
        // and no analytics event happen for it.
        if (query.equals("dummy")) {
            return null;
        } else {
            // Lowercases the text before searching and asks for the five columns in the same order
            // in which each row array is built later.
            return getKalturaWordMatch(query.toLowerCase(),
                    new String[]{
                            SearchContentTableConsts.KEY_ID,
                            SearchContentTableConsts.KEY_NAME,
                            SearchContentTableConsts.KEY_DESCRIPTION,
                            SearchContentTableConsts.KEY_IMAGE,
                            SearchContentTableConsts.KEY_DATA
                    });
        }
    }

    /**
     * Searches Kaltura for the given text and builds a suggestions cursor.
     * @param query The text to search for
     * @param columns The columns of the returned cursor
     * @return Cursor with a row for each matching media asset.
     */
    private Cursor getKalturaWordMatch(String query, String[] columns) {
        // An analytics event is sent for every non-"dummy" query, including ones that find
        // nothing.
        FireBaseAnalyticsManager.getInstance().setRCUEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_RCU_VOICE_SEARCH);

        Log.d(TAG, query);
        Log.d(TAG, Arrays.toString(columns));

        // The second argument is only an initial capacity; the cursor grows as rows are added.
        MatrixCursor matrixCursor = new MatrixCursor(columns, columns.length);

        // Blocks the calling thread until the search returns; a null response or a null asset list
        // leaves the cursor empty rather than returning null.
        AssetActionListResponse response = KSearchManager.getInstance().fetchSynchronousSearchResults(query);
        JSONObject assetToSend;
        if (response != null) {
            if ((response.getResult() != null) && response.getResult().getMediaAssetList() != null) {
                for (KalturaDisplayItem item : response.getResult().getMediaAssetList()) {
                    // Items that are not media assets produce no row.
                    if (item instanceof KalturaMediaAsset) {
                        KalturaMediaAsset searchResultAsset = ((KalturaMediaAsset)item);

                        String posterURl = searchResultAsset.getPosterUrl();
                        // The scaled URL fills the card image column, while the JSON below keeps
                        // the unscaled poster URL.
                        String kalturaImageScaleUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(posterURl , IMAGE_WIDTH, IMAGE_HEIGHT);
                        String id = searchResultAsset.getId();
                        // Stays empty unless the asset resolves to a program (channel id) or a
                        // series (series id).
                        String ref = "";
                        assetToSend = new JSONObject();
                        // A missing genre is stored as an empty string so the JSON key is always
                        // present.
                        String assetTree = searchResultAsset.getGenere() != null ? searchResultAsset.getGenere() : "";

                        // Compares the asset's type, as a string, with the program type id from
                        // the session; only matching assets go through the channel purchase check.
                        if (String.valueOf(searchResultAsset.getType()).equals(KalturaSessionManager.getInstance().getMediaTypes().getProgram())) {
                            // Looks the channel up by the program's EPG channel id, which must be
                            // non-null here because toString is called on it.
                            KalturaMediaAsset asset = KChannelsManager.getInstance().getChannelByExtIDs(searchResultAsset.getEpgChannelId().toString());

                            // Programs of channels that are not purchased are skipped
                            if (asset == null || asset.isPurchased()) {
                                // A JSONException is only printed; the row is still added with
                                // whatever keys were put before the failure.
                                try {
                                    String type = searchResultAsset.getMediaType().getTypeDescription();

                                    // An UNKNOWN media type on an asset that reports isProgram is
                                    // treated as a program, and its EPG channel id becomes the
                                    // ref: channel 123 gives ref "123".
                                    if (type.equals(KMediaType.UNKNOWN.getTypeDescription()) && searchResultAsset.isProgram()) {
                                        type = KMediaType.PROGRAM.getTypeDescription();
                                        ref = String.valueOf(searchResultAsset.getEpgChannelId());
                                    }

                                    // For a series the ref becomes the series id, overwriting any
                                    // value set above.
                                    if (type != null && type.equals(KMediaType.SERIES.getTypeDescription())) {
                                        ref = searchResultAsset.getSeriesId();
                                    }

                                    // A movie flagged as TVOD is reported with the cinema type
                                    // description instead of movie.
                                    if (type != null && type.equals(KMediaType.MOVIE.getTypeDescription()) && searchResultAsset.isTvod()) {
                                        type = KMediaType.CINEMA.getTypeDescription();
                                    }

                                    assetToSend.put(KEY_RESULT_ASSET_ID, id);
                                    assetToSend.put(KEY_RESULT_REF_ID, ref);
                                    assetToSend.put(KEY_RESULT_ASSET_TYPE, type);
                                    assetToSend.put(KEY_RESULT_POSTER_URL, searchResultAsset.getPosterUrl());
                                    assetToSend.put(KEY_RESULT_ASSET_TREE, assetTree);
                                    assetToSend.put(KEY_RESULT_ASSET_TITLE, searchResultAsset.getTitle());

                                    Log.d(TAG, "getParentalRating - " + searchResultAsset.getParentalRating());

                                    // A null rating or the AGE_NONE level is sent as "0"; any
                                    // other value is passed on as returned.
                                    if (searchResultAsset.getParentalRating() == null || searchResultAsset.getParentalRating().equals(KAgeLevels.AGE_NONE.toString())) {
                                        assetToSend.put(KEY_RESULT_RATING, "0");
                                    } else {
                                        assetToSend.put(KEY_RESULT_RATING, searchResultAsset.getParentalRating());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Element order must match the columns array: id, name,
                                // description, image, then the JSON extra data.
                                Object[] row = new Object[]{
                                        String.valueOf(searchResultAsset.getId()),
                                        searchResultAsset.getTitle(),
                                        searchResultAsset.getDescription(),
                                        kalturaImageScaleUrl,
                                        assetToSend.toString()
                                };

                                CTVLogUtils.d(TAG, "searchResultAsset - " + searchResultAsset.toString());
                                CTVLogUtils.d(TAG, "getVodId - " + searchResultAsset.getId());
                                CTVLogUtils.d(TAG, "getChannelId - " + searchResultAsset.getEpgChannelId());
                                CTVLogUtils.d(TAG, "getSeriesID - " + searchResultAsset.getSeriesId());
                                CTVLogUtils.d(TAG, "getType - " + searchResultAsset.getType());
                                CTVLogUtils.d(TAG, "getPosterUrl - " + searchResultAsset.getPosterUrl());
                                CTVLogUtils.d(TAG, "getProgramId - " + searchResultAsset.getEpgId());
                                CTVLogUtils.d(TAG, "assetToSend - " + assetToSend.toString());
                                CTVLogUtils.d(TAG, "getRating - " + searchResultAsset.getParentalRating());
                                CTVLogUtils.d(TAG, "-----------------------");

                                matrixCursor.addRow(row);
                            }
                        } else {
                            // Assets that are not of the program type skip the channel lookup and
                            // always get a row, mapped the same way as above.
                            try {
                                String type = searchResultAsset.getMediaType().getTypeDescription();

                                if (type.equals(KMediaType.UNKNOWN.getTypeDescription()) && searchResultAsset.isProgram()) {
                                    type = KMediaType.PROGRAM.getTypeDescription();
                                    ref = String.valueOf(searchResultAsset.getEpgChannelId());
                                }

                                if (type != null && type.equals(KMediaType.SERIES.getTypeDescription())) {
                                    ref = searchResultAsset.getSeriesId();
                                }

                                if (type != null && type.equals(KMediaType.MOVIE.getTypeDescription()) && searchResultAsset.isTvod()) {
                                    type = KMediaType.CINEMA.getTypeDescription();
                                }

                                assetToSend.put(KEY_RESULT_ASSET_ID, id);
                                assetToSend.put(KEY_RESULT_REF_ID, ref);
                                assetToSend.put(KEY_RESULT_ASSET_TYPE, type);
                                assetToSend.put(KEY_RESULT_POSTER_URL, searchResultAsset.getPosterUrl());
                                assetToSend.put(KEY_RESULT_ASSET_TREE, assetTree);
                                assetToSend.put(KEY_RESULT_ASSET_TITLE, searchResultAsset.getTitle());

                                Log.d(TAG, "getParentalRating - " + searchResultAsset.getParentalRating());

                                if (searchResultAsset.getParentalRating() == null || searchResultAsset.getParentalRating().equals(KAgeLevels.AGE_NONE.toString())) {
                                    assetToSend.put(KEY_RESULT_RATING, "0");
                                } else {
                                    assetToSend.put(KEY_RESULT_RATING, searchResultAsset.getParentalRating());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Object[] row = new Object[]{
                                    String.valueOf(searchResultAsset.getId()),
                                    searchResultAsset.getTitle(),
                                    searchResultAsset.getDescription(),
                                    kalturaImageScaleUrl,
                                    assetToSend.toString()
                            };

                            CTVLogUtils.d(TAG, "searchResultAsset - " + searchResultAsset.toString());
                            CTVLogUtils.d(TAG, "getVodId - " + searchResultAsset.getId());
                            CTVLogUtils.d(TAG, "getChannelId - " + searchResultAsset.getEpgChannelId());
                            CTVLogUtils.d(TAG, "getSeriesID - " + searchResultAsset.getSeriesId());
                            CTVLogUtils.d(TAG, "getType - " + searchResultAsset.getType());
                            CTVLogUtils.d(TAG, "getPosterUrl - " + searchResultAsset.getPosterUrl());
                            CTVLogUtils.d(TAG, "getProgramId - " + searchResultAsset.getEpgId());
                            CTVLogUtils.d(TAG, "assetToSend - " + assetToSend.toString());
                            CTVLogUtils.d(TAG, "getRating - " + searchResultAsset.getParentalRating());
                            CTVLogUtils.d(TAG, "-----------------------");

                            matrixCursor.addRow(row);
                        }
                    }
                }
            }
        }

        // Returns a cursor that may be empty; this method itself never returns null.
        return matrixCursor;
    }
}
