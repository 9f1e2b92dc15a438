/*
 * Builds KSQL filter strings for Kaltura asset, EPG and subscription searches. A single lazily
 * created instance reads the user's customer type and per-brand feature parameters from
 * KalturaSessionManager. It turns them into a base filter plus five templates of the form "(and %s
 * <filter>)", where the %s is left open for a caller's clause. The builders format their own
 * clause into one of those templates, or return a bare clause when no template applies. Only the
 * constructor and resetKSQL fill the static template fields, so getInstance() has to run before
 * the static builders are used, and resetKSQL is needed to pick up later session changes.
 */
package com.zenbezo.cellcomtvsdk.kaltura.network;

import android.text.TextUtils;
import android.util.Log;

import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaCustomerType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KParameterForBrand;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KalturaSQLFactory {
    private static final String TAG = "KalturaSQLFactory";

    public static final String EPG_ID = "epg_id";
    public static final String MEDIA_ID = "media_id";
    public static final String SERIES_ID = "SeriesID";

    /**
     * Static, so the constructor and resetKSQL write it and every instance shares it; it has two
     * %s slots, the first for the caller clause and the second for the filter.
     */
    private static String mAndTemplate;
    private String mOrTemplate;

    /**
     * Each of these five templates keeps exactly one literal %s for the caller clause; the
     * builders fill it with a second String.format call. They differ only in which Category values
     * they exclude on top of the base filter.
     */
    private static String mKsql;
    private static String mKsqlWithoutKidsAsset;
    private static String mKsqlWithoutKidsWithoutSVODAsset;
    private static String mKsqlWithoutPromoAsset;
    private static String mKsqlWithoutSVODPromoAsset;

    /**
     * The base filter after initKSQLParams, closing parenthesis included, e.g. "(and
     * customer_type_blacklist!='1'  is_adult!='1')".
     */
    private String mBasicKSql;

    private KalturaSQLFactory() {
        mAndTemplate = "(and %s %s)";
        mOrTemplate = "(or %s %s)";
        initKSQLParams(KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand());
    }

    /**
     * Re-reads the customer type and brand features from the session manager and rebuilds the base
     * filter and all five templates. Without this call they keep the values read when the instance
     * was created.
     */
    public void resetKSQL(){
        mAndTemplate = "(and %s %s)";
        mOrTemplate = "(or %s %s)";
        initKSQLParams(KalturaSessionManager.getInstance().getFeaturesPerDeviceBrand());
    }

    /**
     * Returns a bare clause such as SeriesID='42' with no template around it and no escaping of
     * the value.
     */
    public static String getSeriesIdQuery(String seriesId) {
        return String.format("%s='%s'", SERIES_ID, seriesId);
    }

    /**
     * Worked example: for a non-tester with one disallowed brand parameter whose kSql is
     * "is_adult='0'", mBasicKSql becomes "(and customer_type_blacklist!='1'  is_adult!='1')" and
     * mKsql becomes "(and %s (and customer_type_blacklist!='1'  is_adult!='1'))". A BASIC_TESTER
     * gets no blacklist condition.
     */
    private void initKSQLParams(HashMap<String, KParameterForBrand> featuresPerDeviceBrand) {
        if (KalturaSessionManager.getInstance().getUserCustomerType() == KalturaCustomerType.BASIC_TESTER) {
            mBasicKSql = "(and ";

        } else {
            mBasicKSql = "(and customer_type_blacklist!='1' ";
        }

        // Only non-null parameters whose brand type is not allowed add a clause. HashMap iteration
        // order is unspecified, so the order of these clauses may vary between runs.
        for (String key : featuresPerDeviceBrand.keySet()) {
            KParameterForBrand parameter = featuresPerDeviceBrand.get(key);
            if (parameter != null && !parameter.isBrandTypeAllowed()) {
                String kSqlString = parameter.getkSql();
                // The whole kSql string is replaced, not just the matching part, whenever it
                // contains is_adult='0' anywhere.
                if (kSqlString.contains("is_adult='0'")) {
                    kSqlString = "is_adult!='1'";
                }

                mBasicKSql += " " + kSqlString;
            }
        }

        // These four variants are cut from mBasicKSql before its closing parenthesis is appended
        // on the next lines, so their extra Category conditions land inside the same (and ...)
        // group.
        String filterKids = mBasicKSql + " Category!='TL_KIDS'  Category!='TL_CELLCOM' )";
        String filterKidsAndSVOD = mBasicKSql + " Category!='TL_KIDS'  Category!='TL_CELLCOM'  Category!='TL_SVOD')";
        String filterPromo = mBasicKSql + " Category!='TL_CELLCOM' )";
        String filterPromoAndSVOD = mBasicKSql + " Category!='TL_CELLCOM' Category!='TL_SVOD')";
        mBasicKSql += ")";

        // Passing "%s" as the first argument keeps a literal %s in the result, which is the slot
        // the builders later fill.
        mKsql = String.format(mAndTemplate, "%s", mBasicKSql);
        mKsqlWithoutKidsAsset = String.format(mAndTemplate, "%s", filterKids);
        mKsqlWithoutKidsWithoutSVODAsset = String.format(mAndTemplate, "%s", filterKidsAndSVOD);
        mKsqlWithoutPromoAsset = String.format(mAndTemplate, "%s", filterPromo);
        mKsqlWithoutSVODPromoAsset = String.format(mAndTemplate, "%s", filterPromoAndSVOD);

        CTVLogUtils.d(TAG, mKsql);
    }

    /**
     * The JVM initialises this holder class on the first getInstance() call, so the constructor
     * runs once, on first use rather than at class load.
     */
    private static class LazyHolder {
        private static KalturaSQLFactory INSTANCE = new KalturaSQLFactory();
    }

    /**
     * Returns a singleton instance of this class
     *
     * @return a KalturaSQLFactory instance
     */
    public static KalturaSQLFactory getInstance() {
        return KalturaSQLFactory.LazyHolder.INSTANCE;
    }

    /**
     * Returns the base filter alone, with no slot for a caller clause.
     */
    public String getKSqlWithDRMParams() {
        return mBasicKSql;
    }


    /**
     * Chooses the clause built by getSearchKSQLWithFilter; a null value is treated as ALL.
     */
    public enum FilterType {
        ALL, VOD, PROGRAM, TVOD
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added in front of a
     * quote is not doubled again: O'Neil becomes O\'Neil and a\b becomes a\\b. Null stays null,
     * which String.format later writes as the text "null".
     */
    private static String escapeKsqlValue(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Returns "" while the session has no media types. Otherwise the escaped text is matched
     * against SearchTitle on movie or series assets, or on movie assets with PPV_module!+''. The
     * clause is placed in the template that excludes TL_CELLCOM.
     */
    public static String getSearchKSQL(String text) {
        if (KalturaSessionManager.getInstance().getMediaTypes() == null) return "";
        text = escapeKsqlValue(text);
        String asset_type_vod = KalturaSessionManager.getInstance().getMediaTypes().getMovie();
        String asset_type_series = KalturaSessionManager.getInstance().getMediaTypes().getSeries();
        String asset_type_epg = KalturaSessionManager.getInstance().getMediaTypes().getEPG();

        long now_in_seconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        long last_week_in_seconds = TimeUnit.SECONDS.convert(7L, TimeUnit.DAYS);

        return String.format(mKsqlWithoutPromoAsset, String.format("(or (and (and " +
                "SearchTitle ~'%s' " +

                "(or asset_type='%s' asset_type='%s' " +
                "(and asset_type='%s' PPV_module!+'')))) )", text, asset_type_vod, asset_type_series, asset_type_vod));
    }

    /**
     * Movie or series assets through the template that excludes both TL_KIDS and TL_CELLCOM; it
     * returns "" while media types are unset.
     */
    public static String getMostPopularItems() {
        if (KalturaSessionManager.getInstance().getMediaTypes() == null) return "";
        String asset_type_vod = KalturaSessionManager.getInstance().getMediaTypes().getMovie();
        String asset_type_series = KalturaSessionManager.getInstance().getMediaTypes().getSeries();
        String asset_type_epg = KalturaSessionManager.getInstance().getMediaTypes().getEPG();


        return String.format(mKsqlWithoutKidsAsset, String.format("(or asset_type='%s' asset_type='%s')", asset_type_vod, asset_type_series));
    }

    /**
     * Every branch fills the TL_CELLCOM-excluding template. The escaped text is repeated once for
     * each %s it occupies in the chosen clause.
     */
    public static String getSearchKSQLWithFilter(String text, FilterType filterType) {
        if (KalturaSessionManager.getInstance().getMediaTypes() == null) return "";
        text = escapeKsqlValue(text);
        String ksql = KalturaSQLFactory.mKsqlWithoutPromoAsset;
        String asset_type_vod = KalturaSessionManager.getInstance().getMediaTypes().getMovie();
        String asset_type_series = KalturaSessionManager.getInstance().getMediaTypes().getSeries();
        String asset_type_epg = KalturaSessionManager.getInstance().getMediaTypes().getEPG();

        long now_in_seconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        // A Unix timestamp one week back, e.g. now 1,000,000 gives 1,000,000 − 604,800 = 395,200.
        // It is the lower bound for EPG programs in the PROGRAM and ALL clauses.
        long last_week_in_seconds = now_in_seconds - TimeUnit.SECONDS.convert(7L, TimeUnit.DAYS);

        if (filterType == null) filterType = FilterType.ALL;
        switch (filterType) {
            case VOD:
                // Title or actor match on movie and series assets. The trailing (and ...) group
                // follows the closed (or ...) group, so inside the template it is ANDed with the
                // match and requires PPV_module!='1'.
                ksql = String.format(ksql, String.format(
                        "(or (and (and " +
                                "(or " +
                                "SearchTitle  ~'%s' " +
                                " SearchActors  ~'%s'" +
                                ") (or asset_type='%s' asset_type='%s'))) ) " +
                                "(and customer_type_blacklist!='1'    Is_adult!='1' PPV_module!='1' )",
                        text, text, asset_type_vod, asset_type_series
                ));
                break;

            case TVOD:
                // Same layout as VOD, but movie assets only and the trailing group requires
                // PPV_module='1'.
                ksql = String.format(ksql, String.format(
                        "(or (and (and " +
                                "(or " +
                                "SearchActors  ~'%s' " +
                                "SearchTitle ~'%s') (or asset_type='%s'  PPV_module!+''))))" +
                                " (and customer_type_blacklist!='1'    Is_adult!='1' PPV_module='1')",

                        text, text, asset_type_vod
                ));
                break;

            case PROGRAM:
                // Title or name match on EPG programs that started strictly between a week ago and
                // now and have both start-over and catch-up enabled.
                ksql = String.format(ksql, String.format(
                        "(or (and (or  SearchTitle  ~'%s' " +
                                "name~'%s' ) " +
                                "(and asset_type='%s' " +
                                "start_date<'%s' start_date>'%s' "+
                                "enableStartOver='1' " +
                                "enableCatchUp = '1')))",
                        text, text,  asset_type_epg,
                        now_in_seconds, last_week_in_seconds
                ));
                break;

            case ALL:
                // ORs the VOD-style title or actor match, also admitting movie assets with
                // PPV_module!+'', with the week-old EPG catch-up match on name.
                ksql = String.format(ksql, String.format("(or (and (and " +
                                "(or SearchTitle  ~'%s'  SearchActors  ~'%s') " +
                                "(or asset_type='%s' asset_type='%s' " +
                                "(and asset_type='%s' PPV_module!+'')))) " +
                                "(and name~'%s' asset_type='%s' start_date<'%s' start_date>'%s' " +
                                "enableStartOver='1' " +
                                "enableCatchUp = '1'))", text, text, asset_type_vod, asset_type_series, asset_type_vod, text, asset_type_epg,
                        now_in_seconds, last_week_in_seconds));
                break;

            default:
                // Like ALL, but the VOD side matches on SearchTitle only, without SearchActors.
                ksql = String.format(ksql, String.format("(or (and (and SearchTitle ~'%s' " +
                                "(or asset_type='%s' asset_type='%s' " +
                                "(and asset_type='%s' PPV_module!+''))) " +
                                "(and name~'%s' asset_type='%s' start_date<'%s' start_date>'%s' " +
                                "enableStartOver='1' " +
                                "enableCatchUp = '1'))", text, asset_type_vod, asset_type_series, asset_type_vod, text, asset_type_epg,
                        now_in_seconds, last_week_in_seconds));
                break;
        }

        return ksql;
    }

    public static String getLivePTKSQL()
    {
        // Live assets only: subscription_type='ltv' placed in the base template.
        return String.format(mKsql, String.format("subscription_type='ltv'"));
    }

    /**
     * The same list string goes into all three subscription id fields inside angle brackets; no
     * template is applied.
     */
    public static String getSubscriptionListKSQL(String subscriptionList) {
        return String.format("(OR short_subscription_id='<%s>' " +
                "long_subscription_id='<%s>' " +
                "extra_subscription_id='<%s>')", subscriptionList, subscriptionList, subscriptionList);
    }


    public static String getPackageLiveAndVOD() {
        // svod is added as a third subscription type only when the custom config enables SVOD.
        if(KCustomConfigManager.getInstance().isSvodEnabled()) {
            return String.format(mKsql, "(or subscription_type='ltv' subscription_type='vod' subscription_type='svod')");
        }
        return String.format(mKsql, "(or subscription_type='ltv' subscription_type='vod')");
    }

    public static String getPremiumPackagesKSQL(String packageId) {
        return String.format(
                mKsql,
                String.format("(or long_subscription_id='%s' extra_subscription_id='%s')",
                        packageId, packageId
                ));
    }

    /**
     * Each id adds a long and an extra subscription alternative to one (or ...) group: ["a","b"]
     * gives four alternatives. An empty list gives "(or)", and a null list throws
     * NullPointerException in the loop.
     */
    public static String getMultiplePremiumPackagesKSQL(List<String> packagesId) {
        String ksql = "(or";
        for (String id: packagesId)
        {
            ksql += String.format(" long_subscription_id='%s' extra_subscription_id='%s'", id, id);
        }
        ksql += ")";
        ksql = String.format(mKsql, ksql);
        return ksql;
    }

    /**
     * A missing or zero bound defaults to 10,800 seconds before or after now. The three (and ...)
     * cases match programs that start inside the window, end inside it or span it whole. For a
     * window of 1000–2000 these are 1500–2500, 900–1500 and 500–2500. No template is applied.
     */
    public String getEPGKSQLforChannel(String externalIds, Long pStartTime, Long pEndTime) {
        long now_in_seconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        Long startTimeInSeconds = pStartTime;
        Long endTimeInSeconds = pEndTime;

        if (pStartTime == null || pStartTime == 0L) {
            startTimeInSeconds = now_in_seconds - TimeUnit.SECONDS.convert(3L, TimeUnit.HOURS);
        }
        if (pEndTime == null || pEndTime == 0L) {
            endTimeInSeconds = now_in_seconds + TimeUnit.SECONDS.convert(3L, TimeUnit.HOURS);
        }

        return String.format("(and epg_channel_id='%s' (or (and start_date >= '%s' start_date < '%s') (and end_date > '%s' end_date <= '%s') (and start_date < '%s' end_date > '%s')))", externalIds,
                startTimeInSeconds, endTimeInSeconds, startTimeInSeconds, endTimeInSeconds, startTimeInSeconds, endTimeInSeconds);
    }

    /**
     * Overlap test for one program interval: matches rows on the channel that end after its start
     * and start no later than its end.
     */
    public String getProgramQuery(String epgChannelId, long programStartTimeinSec, long programEndTimeinSec) {
        return String.format("(and epg_channel_id:'%s'" +
                " end_date>'%s'" +
                " start_date<='%s')", epgChannelId, programStartTimeinSec, programEndTimeinSec);
    }

    /**
     * Matches the external id on movie or episode assets, reading media types from the session
     * without a null check.
     */
    public String getPlayoutAsset(String externalId) {
        return String.format("(and externalId='%s' (or asset_type='%s' asset_type='%s'))", externalId, KalturaSessionManager.getInstance().getMediaTypes().getMovie(), KalturaSessionManager.getInstance().getMediaTypes().getEpisode());
    }

    public String getEPGKSQLforChannels(List<KalturaMediaAsset> externalIds, Long pStartTime, Long pEndTime) {
        long now_in_seconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        Long startTimeInSeconds = pStartTime;
        Long endTimeInSeconds = pEndTime;

        if (pStartTime == null || pStartTime == 0L) {
            startTimeInSeconds = now_in_seconds - TimeUnit.SECONDS.convert(3L, TimeUnit.HOURS);
        }
        if (pEndTime == null || pEndTime == 0L) {
            endTimeInSeconds = now_in_seconds + TimeUnit.SECONDS.convert(3L, TimeUnit.HOURS);
        }

        // Joins the assets' external ids with commas; an asset whose external id is null
        // contributes the text "null".
        String ids = "";
        for (int i = 0; i < externalIds.size(); i++) {

            ids += externalIds.get(i).getExternalIds();
            if (i != externalIds.size() - 1) {
                ids += ",";
            }
        }
        // Unlike getEPGKSQLforChannel, this uses ':' over the id list, and its first case tests
        // end_date >= start with start_date < end.
        return String.format("(and epg_channel_id:'%s' (or (and end_date >= '%s' start_date < '%s') (and end_date > '%s' end_date <= '%s') (and start_date < '%s' end_date > '%s')))", ids,
                startTimeInSeconds, endTimeInSeconds, startTimeInSeconds, endTimeInSeconds, startTimeInSeconds, endTimeInSeconds);
    }

    public String getCurrentProgramsKSQL(List<KalturaMediaAsset> externalIds) {
        long now_in_seconds = CTVTimeUtils.getCurrentLocalTime() / 1000;


        // Programs on the listed channels airing at this second; both bounds are strict.
        return String.format("(and epg_channel_id:'%s' (and start_date<'%s' end_date>'%s'))", listToString(externalIds), now_in_seconds, now_in_seconds);
    }

    public String getCurrentProgramsKSQLWithTimeZero() {
        return String.format("(and start_date<'0' end_date>'0' asset_type='epg')");
    }

    /**
     * Uses the external id and falls back to the asset id. An asset with neither adds nothing
     * while ids is still empty, but adds a lone comma once an id has been written: [x, none] gives
     * "x,".
     */
    public String listToString(List<KalturaMediaAsset> externalIds) {
        String ids = "";

        for (KalturaMediaAsset asset : externalIds) {
            if (!TextUtils.isEmpty(ids)) {
                ids += ",";
            }
            if (asset.getExternalIds() != null) {
                ids += asset.getExternalIds();
            } else if (asset.getId() != null) {
                ids += asset.getId();
            }
        }

        return ids;
    }

    public String getPersonalListAddKSQL(String title) {

        // Wraps the unescaped title in three single quotes on each side.
        return String.format("title='''%s'''", title);
    }

    public String getFavoritesFetchKSQL(String mediaIDs) {
        Log.e("ksql:= ", "" + mediaIDs.toString());
        // Matches media_id against the caller's id string inside the base template; a null
        // argument throws in the log call first.
        return String.format(
                mKsql,
                String.format(
                        "(and %s:'%s')",
                        MEDIA_ID, mediaIDs
                )
        );
    }

    public String getRecordsFetchKSQL(String recordIds) {

        // The caller supplies complete clauses; they are only wrapped in one (or ...) group.
        return String.format("(or %s)", recordIds);
    }

    /**
     * {@link #getAssetsKsql(java.util.ArrayList, boolean)} with the KSQL template applied
     *
     * @param mediaIDs the given assets IDs
     * @return the KSQL string
     */
    public String getAssetsKsql(ArrayList<String> mediaIDs) {
        Log.e("ksql:= ", "" + mediaIDs.toString());
        // The overload logs the ids again before building the templated query.
        return getAssetsKsql(mediaIDs, false);
    }

    /**
     * Creating and returning a KSQL for assets fetch according to given assets IDs
     *
     * @param mediaIDs        the given assets IDs
     * @param withoutTemplate if true returns only the built KSQL without apply the KSQL template,
     *                        default is false
     * @return the KSQL string
     */
    public String getAssetsKsql(ArrayList<String> mediaIDs, boolean withoutTemplate) {
        Log.e("ksql:= ", mediaIDs == null ? "null" : "" + mediaIDs.toString());
        // A null list gives "" and no query.
        if (mediaIDs == null) {
            return "";
        }
        StringBuilder ksql = new StringBuilder();
        ksql.append("(and ").append(MEDIA_ID).append(":");
        // Null entries and the string "null" are skipped. The opening quote is written before the
        // first kept entry and the closing quote after the last kept entry.
        boolean opened = false;
        for (int i = 0; i < mediaIDs.size(); i++) {
            if (mediaIDs.get(i) == null || mediaIDs.get(i).equals("null")) {
                continue;
            }

            if (!opened) {
                ksql.append("'");
                opened = true;
            } else {
                ksql.append(",");
            }
            ksql.append(mediaIDs.get(i));
        }
        // If every entry was skipped, no quotes are written and the result holds "media_id:" with
        // nothing after it. ["1", null, "null", "2"] gives "(and media_id:'1,2')".
        if (opened) {
            ksql.append("'");
        }

        // The SVOD exclusion is added only on the untemplated path and only when SVOD is disabled.
        // It is appended right after the closing quote, e.g. "(and media_id:'1,2'(and
        // Category!='TL_SVOD'))".
        if (withoutTemplate && !KCustomConfigManager.getInstance().isSvodEnabled()) {
            ksql.append("(and Category!='TL_SVOD')");

        }
        ksql.append(")");

        if (withoutTemplate){
            return ksql.toString();
        }
        // The templated path relies on the base filter instead and adds no Category condition
        // here.
        return String.format(mKsql, ksql.toString());
    }

    public String getProgramsKsql(ArrayList<String> epgIDs) {
        long now_in_seconds = CTVTimeUtils.getCurrentLocalTime() / 1000;
        // Lower bound seven days before now; only programs starting after it match.
        Long starttime_in_seconds = now_in_seconds - TimeUnit.SECONDS.convert(7L, TimeUnit.DAYS);
        if (epgIDs == null) {
            return "";
        }
        StringBuilder ksql = new StringBuilder();
        ksql.append("(and ").append(EPG_ID).append(":");
        // Entries are joined as given, nulls included as "null". An empty list writes no quotes,
        // leaving "(and epg_id: (and start_date > 'T'))".
        for (int i = 0; i < epgIDs.size(); i++) {

            if (i == 0) {
                ksql.append("'");
            } else {
                ksql.append(",");
            }
            ksql.append(epgIDs.get(i));
            if (i == epgIDs.size() - 1) {
                ksql.append("'");
            }
        }
        ksql.append(" (and start_date > '"+starttime_in_seconds+"')");

        ksql.append(")");
        return ksql.toString();
    }

    public String getSeasonEpisodesKsql(String seasonId, String seasonNumber) {
        // The seasonId value is compared with the SeriesID field, and seasonNumber with
        // SeasonNumber, inside the base template, e.g. "(and SeriesID='7' SeasonNumber='2')".
        String ksql =
                String.format(
                        mKsql,
                        "(and " + KalturaSQLFactory.SERIES_ID + "='" + seasonId + "' SeasonNumber='" + seasonNumber + "')"
        );
        return ksql;
    }

    public String getSeasonKsql(String seasonId) {
        // Same SeriesID match as getSeasonEpisodesKsql without the season number condition.
        String ksql =
                String.format(
                        mKsql,
                        KalturaSQLFactory.SERIES_ID + "='" + seasonId + "'"
                );
        return ksql;
    }

    public String getRecordingsAssetsKsql(ArrayList<String> mediaIDs, boolean addParams) {
            // Returns one of two fixed strings: the EPG_ID field name when addParams is true,
            // otherwise a recording query with both dates below '0'.
            return addParams ?
                    EPG_ID :
                    "(and asset_type='recording' start_date < '0' end_date < '0')";


    }
}
