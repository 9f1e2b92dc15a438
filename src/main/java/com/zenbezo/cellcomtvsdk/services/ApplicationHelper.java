/*
 * Builds the TV launcher's list of launchable apps from the package manager and keeps its order in
 * line with package lists cached through CTVSharedPrefsManager.
 * getAllInstalledLeanbackApplications collects a model for each package that has a leanback launch
 * intent, and can add a store-link entry for PACKAGE_NAME_DISNEY when the config enables it.
 * getLeanbackInstalledApplications and getLeanbackInstalledApplicationsAndGames then pull the
 * pinned packages to the front in a fixed order, and the second also splits out games and applies
 * the cached order. The refresh methods compare the fresh lists with the cached names to decide
 * whether the caller must rebuild its rows or only reorder them.
 */
package com.zenbezo.cellcomtvsdk.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtvsdk.R;
import com.zenbezo.cellcomtvsdk.data.applications.CTVApplicationsData;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

public class ApplicationHelper {

    private static final String TAG = "ApplicationHelper";

    public static final String PACKAGE_NAME_GOOGLE_MUSIC = "com.google.android.music";
    public static final String PACKAGE_NAME_YOUTUBE_MUSIC = "com.google.android.youtube.tvmusic";
    public static final String PACKAGE_NAME_NETFLIX = "com.netflix.ninja";
    public static final String PACKAGE_NAME_GOOGLE_PLAY = "com.android.vending";
    public static final String PACKAGE_NAME_AMAZON_PRIME_VIDEO = "com.amazon.amazonvideo.livingroom";
    public static final String PACKAGE_NAME_DISNEY = "com.disneyplus.mea";
    public static final String PACKAGE_NAME_GOOGLE_GAMES = "com.google.android.play.games";
    public static final String PACKAGE_NAME_YOUTUBE = "com.google.android.youtube.tv";
    public static final String PACKAGE_NAME_ANY_DESK = "com.anydesk.anydeskandroid.custom";
    public static final String PACKAGE_NAME_AMAZON_PRIME_VIDEO_DEBUG = "com.amazon.amazonvideo.livingroom.debug";
    public static final String PACKAGE_NAME_CELLCOM = "com.cellcom.cellcom_tv";
    public static final String PACKAGE_NAME_CELLCOM_LAB = "com.cellcom.cellcom_tv.lab";
    public static final String PACKAGE_NAME_CELLCOM_QA = "com.cellcom.cellcom_tv.qa";
    public static final String PACKAGE_NAME_CELLCOM_DEV = "com.cellcom.cellcom_tv.dev";
    public static final String PACKAGE_NAME_CELLCOM_STB = "com.cellcom.cellcom_tv.stb";
    public static final String PACKAGE_NAME_CELLCOM_STB_LAB = "com.cellcom.cellcom_tv.stb.lab";
    public static final String PACKAGE_NAME_CELLCOM_STB_QA = "com.cellcom.cellcom_tv.stb.qa";
    public static final String PACKAGE_NAME_CELLCOM_STB_DEV = "com.cellcom.cellcom_tv.stb.dev";
    public static final String PACKAGE_NAME_SPOTIFY_APP = "com.spotify.tv.android";


    /**
     * System apps listed here still appear in the launcher list. isPackageNameExistInlist also
     * matches by substring, so any package whose name contains an entry counts as listed.
     */
    private static ArrayList<String> mWhiteListSystemApps = new ArrayList<>();

    static {
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_LAB);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_QA);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_DEV);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_STB);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_STB_LAB);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_STB_QA);
        mWhiteListSystemApps.add(PACKAGE_NAME_CELLCOM_STB_DEV);
        mWhiteListSystemApps.add(PACKAGE_NAME_GOOGLE_MUSIC);
        mWhiteListSystemApps.add(PACKAGE_NAME_YOUTUBE_MUSIC);
        mWhiteListSystemApps.add(PACKAGE_NAME_GOOGLE_GAMES);
        mWhiteListSystemApps.add(PACKAGE_NAME_GOOGLE_PLAY);
        mWhiteListSystemApps.add(PACKAGE_NAME_NETFLIX);
        mWhiteListSystemApps.add(PACKAGE_NAME_YOUTUBE);
        mWhiteListSystemApps.add(PACKAGE_NAME_AMAZON_PRIME_VIDEO);
        mWhiteListSystemApps.add(PACKAGE_NAME_SPOTIFY_APP);

    }

    /**
     * Returns one model for each launchable package, in the order getInstalledApplications gives
     * them. A non-null skipPackageName removes that one package from the result.
     */
    public static List<CTVApplicationModel> getAllInstalledLeanbackApplications(Context context, String skipPackageName) {

        List<CTVApplicationModel> installedApplications = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        //handle disney
        if (KCustomConfigManager.getInstance().isDisneyPlusEnabled()) {
            // A bare ApplicationInfo that holds only the package name is enough for the leanback
            // lookup. Its other fields keep their defaults, so flags is 0 and the model is never
            // marked as a game.
            ApplicationInfo disneiApplicationInfo = new ApplicationInfo();
            disneiApplicationInfo.packageName = PACKAGE_NAME_DISNEY;
            // A null result means the package has no leanback launch intent. When it does have
            // one, the loop below adds it like any other package, so this entry is added only when
            // that lookup fails.
            if (getModelFromAppInfo(packageManager, disneiApplicationInfo) == null) {
                //disney app not installed, use a store link model
                CTVApplicationModel model = getModelFromServer(packageManager, disneiApplicationInfo, context);
                if (model != null) {
                    model.setPackageName(PACKAGE_NAME_DISNEY);
                    installedApplications.add(model);
                }
            }
        }

        for (ApplicationInfo appInfo : packages)
        {
            final String packageName = appInfo.packageName;

            // getModelFromAppInfo returns null under this same condition, so filtering here keeps
            // null models out of the list.
            if (packageManager.getLeanbackLaunchIntentForPackage(packageName) == null) {  //app has no leanback launch activity
                continue;
            }

            // FLAG_SYSTEM is bit 0, so the test matches exactly when that bit is set. Listed
            // packages skip the test. For example, PACKAGE_NAME_AMAZON_PRIME_VIDEO_DEBUG passes
            // through the substring match because it contains PACKAGE_NAME_AMAZON_PRIME_VIDEO.
            if(!isPackageNameExistInlist(packageName, mWhiteListSystemApps) &&
                    ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {  //system app that is not whitelisted
                continue;
            }

            if(skipPackageName != null && skipPackageName.equals(packageName)) {
                continue;
            }

            // This is non-null, because the leanback check above has already passed.
            CTVApplicationModel applicationModel = getModelFromAppInfo(packageManager, appInfo);
            installedApplications.add(applicationModel);
        }

        return installedApplications;

    }

    /**
     * Matches exactly first, then by substring: packageName counts as listed when it contains any
     * entry. For example, PACKAGE_NAME_CELLCOM_STB_QA contains PACKAGE_NAME_CELLCOM. It returns
     * false for a null or empty list and for an empty name.
     */
    private static boolean isPackageNameExistInlist(String packageName, List<String> whiteList) {

        if(whiteList == null || whiteList.isEmpty() || TextUtils.isEmpty(packageName)) {
            return false;
        }

        if(whiteList.contains(packageName)) {
            return true;
        }

        for (String whiteItem : whiteList) {
            if(packageName.contains(whiteItem)) {
                return true;
            }
        }


        return false;
    }

    /**
     * Sorts the leanback apps into one list. Recognised packages are marked as locked and held
     * aside, and the rest keep their scan order. The held packages are then put in front in a
     * fixed order. With saveToPref, the resulting package names become the cached full list.
     */
    public static List<CTVApplicationModel> getLeanbackInstalledApplications(Context context, String skipPackageName, boolean saveToPref) {

        List<CTVApplicationModel> allApps = getAllInstalledLeanbackApplications(context, skipPackageName);

        List<CTVApplicationModel> result = new ArrayList<>();
        CTVApplicationModel googleStoreModel = null;
        CTVApplicationModel netfliModel = null;
        CTVApplicationModel amazonPrimeModel = null;
        CTVApplicationModel disneyModel = null;
        CTVApplicationModel youtubeModel = null;
        CTVApplicationModel youtubeMusicModel = null;
        CTVApplicationModel googleGamesModel = null;
        CTVApplicationModel spotifyAppModel = null;

        for (CTVApplicationModel app : allApps) {

            // Package matching is exact and case-sensitive here. Only the default branch falls
            // back to a substring match.
            switch (app.getPackageName()) {

                case PACKAGE_NAME_GOOGLE_PLAY:
                    app.setLockPosition(true);
                    googleStoreModel = app;
                    break;

                case PACKAGE_NAME_GOOGLE_MUSIC:
                // Both music packages share one slot. If both are installed, the one scanned later
                // replaces the other, and the earlier one is dropped from the result.
                case PACKAGE_NAME_YOUTUBE_MUSIC:
                    youtubeMusicModel = app;
                    youtubeMusicModel.setLockPosition(true);
                    break;

                case PACKAGE_NAME_GOOGLE_GAMES:
                    app.setLockPosition(true);
                    googleGamesModel = app;
                    break;

                case PACKAGE_NAME_DISNEY:
                    app.setLockPosition(true);
                    disneyModel = app;
                    break;
                case PACKAGE_NAME_YOUTUBE:
                    app.setLockPosition(true);
                    youtubeModel = app;
                    break;

                // This package is marked locked but is stored in no slot and not added to result,
                // so it never appears in the returned list.
                case "com.google.android.videos":
                    //locked but left out of the list
                    app.setLockPosition(true);
                    break;

                case PACKAGE_NAME_NETFLIX:
                    app.setLockPosition(true);
                    netfliModel = app;
                    break;

                case PACKAGE_NAME_AMAZON_PRIME_VIDEO:
                    app.setLockPosition(true);
                    amazonPrimeModel = app;
                    break;

                case PACKAGE_NAME_SPOTIFY_APP:
                    app.setLockPosition(true);
                    spotifyAppModel = app;
                    break;

                default:
                    // Catches variants whose names contain PACKAGE_NAME_AMAZON_PRIME_VIDEO, such
                    // as the debug package. They take the same slot, so the one scanned last wins.
                    // The break inside the if skips the add to result below.
                    if(app.getPackageName().contains(PACKAGE_NAME_AMAZON_PRIME_VIDEO)) {
                        app.setLockPosition(true);
                        amazonPrimeModel = app;
                        break;
                    }

                    result.add(app);
                    break;
            }

        }

        // counter is the next free front index. Each present pinned app is inserted there, and a
        // missing one takes no slot. Example: with only the store, PACKAGE_NAME_NETFLIX and
        // PACKAGE_NAME_YOUTUBE present, the front becomes store at 0, PACKAGE_NAME_NETFLIX at 1
        // and PACKAGE_NAME_YOUTUBE at 2, followed by the other apps.
        int counter = 0;

        if(googleStoreModel != null) {
            result.add(counter, googleStoreModel);
            counter++;
        }

        if(netfliModel != null) {
            result.add(counter, netfliModel);
            counter++;
        }

        if(amazonPrimeModel != null) {
            result.add(counter, amazonPrimeModel);
            counter++;
        }

        if(disneyModel != null) {
            result.add(counter, disneyModel);
            counter++;
        }

        if(youtubeModel != null) {
            result.add(counter, youtubeModel);
            counter++;
        }

        if(youtubeMusicModel != null) {
            result.add(counter, youtubeMusicModel);
            counter++;
        }

        if(googleGamesModel != null) {
            result.add(counter, googleGamesModel);
            counter++;
        }

        if(spotifyAppModel != null) {
            result.add(counter, spotifyAppModel);
        }

        if(saveToPref) {
            saveAllApplicationsListToPref(result);
        }

        return result;

    }

    /**
     * Works in two stages. A change in which apps exist returns the fresh list with the refresh
     * flag set. A change in order alone returns the apps in their cached order without the flag.
     * The cache is not written here, because saveToPref is false.
     */
    public static CTVApplicationsData refreshAndGetAllAppList(Context context, String skipPackageName) {

        List<String> cachedApplications = CTVSharedPrefsManager.getInstance().getAllAppsListPackages();

        List<CTVApplicationModel> allApps = getLeanbackInstalledApplications(context, skipPackageName, false);

        // The order-free check treats a moved app as unchanged. So a true result here means the
        // size differs or a cached name is gone.
        boolean needToRefreshList = needToRefreshList(cachedApplications, allApps, false);

        if (needToRefreshList) {
            return new CTVApplicationsData(true, allApps);
        }

        // Runs only when the same names are present. A true result now can only come from the
        // order. Example: cached [a,b,c] against current [a,c,b] is false above but true here.
        if (needToRefreshList(cachedApplications, allApps)) {
            ArrayList<CTVApplicationModel> reordered = reorderTheList(cachedApplications, allApps);
            return new CTVApplicationsData(false, reordered);
        }

        return new CTVApplicationsData(false, allApps);
    }

    /**
     * The cached lists are read before getLeanbackInstalledApplicationsAndGames, because that call
     * writes the new lists to prefs. The comparison is against the previous state, and it takes
     * order into account for both apps and games.
     */
    public static CTVApplicationsData refreshAndGetApplicationAndGames(Context context, String skipPackageName) {
        List<String> cachedApps = CTVSharedPrefsManager.getInstance().getAppsListPackages();
        List<String> cachedGames = CTVSharedPrefsManager.getInstance().getGamesListPackages();

        CTVApplicationsData allApps = getLeanbackInstalledApplicationsAndGames(context, skipPackageName);

        List<CTVApplicationModel> apps = allApps.getApplications();
        List<CTVApplicationModel> games = allApps.getGames();

        boolean needToRefreshList = needToRefreshList(cachedApps, apps) || needToRefreshList(cachedGames, games);
        allApps.setNeedToRefresh(needToRefreshList);

        return allApps;
    }

    /**
     * Splits the leanback apps into games and non-games. Games skip the pinning switch entirely
     * and keep their scan order. The non-games pin the recognised packages at the front as in
     * getLeanbackInstalledApplications, but this version has no PACKAGE_NAME_DISNEY slot, so that
     * package falls to default and is added as a normal app. Both lists are then reordered by
     * their cached names and written back to prefs.
     */
    public static CTVApplicationsData getLeanbackInstalledApplicationsAndGames(Context context, String skipPackageName) {
        List<CTVApplicationModel> allApps = getAllInstalledLeanbackApplications(context, skipPackageName);

        List<CTVApplicationModel> apps = new ArrayList<>();
        List<CTVApplicationModel> games = new ArrayList<>();
        CTVApplicationModel googleStoreModel = null;
        CTVApplicationModel netfliModel = null;
        CTVApplicationModel amazonPrimeModel = null;
        CTVApplicationModel youtubeModel = null;
        CTVApplicationModel youtubeMusicModel = null;
        CTVApplicationModel googleGamesModel = null;
        CTVApplicationModel spotifyAppModel = null;

        for (CTVApplicationModel app : allApps) {
            if (app.isGame()) {
                games.add(app);
            } else {
                switch (app.getPackageName()) {
                    case PACKAGE_NAME_GOOGLE_PLAY:
                        app.setLockPosition(true);
                        googleStoreModel = app;
                        break;

                    case PACKAGE_NAME_GOOGLE_MUSIC:
                    case PACKAGE_NAME_YOUTUBE_MUSIC:
                        youtubeMusicModel = app;
                        youtubeMusicModel.setLockPosition(true);
                        break;

                    case PACKAGE_NAME_GOOGLE_GAMES:
                        app.setLockPosition(true);
                        googleGamesModel = app;
                        break;

                    case PACKAGE_NAME_YOUTUBE:
                        app.setLockPosition(true);
                        youtubeModel = app;
                        break;

                    case "com.google.android.videos":
                        //locked but left out of the list
                        app.setLockPosition(true);
                        break;

                    case PACKAGE_NAME_NETFLIX:
                        app.setLockPosition(true);
                        netfliModel = app;
                        break;

                    case PACKAGE_NAME_AMAZON_PRIME_VIDEO:
                    // Here the debug variant is matched exactly, not by substring as in
                    // getLeanbackInstalledApplications. Other names that contain
                    // PACKAGE_NAME_AMAZON_PRIME_VIDEO fall to default.
                    case PACKAGE_NAME_AMAZON_PRIME_VIDEO_DEBUG:
                        app.setLockPosition(true);
                        amazonPrimeModel = app;
                        break;

                    case PACKAGE_NAME_SPOTIFY_APP:
                        app.setLockPosition(true);
                        spotifyAppModel = app;
                        break;

                    default:
                        apps.add(app);
                        break;
                }
            }
        }

        // Builds the same fixed front order as getLeanbackInstalledApplications, minus the
        // PACKAGE_NAME_DISNEY slot. sortListByPref below can still move these entries.
        int counter = 0;

        if(googleStoreModel != null) {
            apps.add(counter, googleStoreModel);
            counter++;
        }

        if(netfliModel != null) {
            apps.add(counter, netfliModel);
            counter++;
        }

        if(amazonPrimeModel != null) {
            apps.add(counter, amazonPrimeModel);
            counter++;
        }

        if(youtubeModel != null) {
            apps.add(counter, youtubeModel);
            counter++;
        }

        if(youtubeMusicModel != null) {
            apps.add(counter, youtubeMusicModel);
            counter++;
        }

        if(googleGamesModel != null) {
            apps.add(counter, googleGamesModel);
            counter++;
        }

        if(spotifyAppModel != null) {
            apps.add(counter, spotifyAppModel);
        }

        //sort the list from prefs
        List<String> orderedGamesFromPref = CTVSharedPrefsManager.getInstance().getGamesListPackages();
        // sortListByPref reorders the list it receives from prefs in place, before using it to
        // order games.
        sortListByPref(games, orderedGamesFromPref);

        List<String> orderedAppsFromPref = CTVSharedPrefsManager.getInstance().getAppsListPackages();
        sortListByPref(apps, orderedAppsFromPref);

        // Saving after the sort means the next call sees this order as the cached one.
        saveApplicationListToPref(apps);
        saveGamesListToPref(games);

        return new CTVApplicationsData(true, games, apps);
    }

    private static boolean needToRefreshList(List<String> cachedApplications, List<CTVApplicationModel> applications) {
        return needToRefreshList(cachedApplications, applications, true);
    }

    /**
     * Compares position by position. When checkOrder is false, a mismatch still counts as no
     * change if the cached name appears anywhere in applications. Example: cached [a,b,c] against
     * [a,c,b] gives false without the order check and true with it. A size difference returns true
     * at once. Empty cached entries are skipped, and names are compared ignoring case.
     */
    private static boolean needToRefreshList(List<String> cachedApplications, List<CTVApplicationModel> applications, boolean checkOrder) {

        if(applications.size() != cachedApplications.size()) {
            return true;
        }

        // The size check above makes applications.get(i) valid for every i here.
        for (int i=0; i < cachedApplications.size(); i++) {
            String cachedStrApplication = cachedApplications.get(i);
            String newStrApplications = applications.get(i).getPackageName();

            if(TextUtils.isEmpty(cachedStrApplication)) {
                continue;
            }

            if(!cachedStrApplication.equalsIgnoreCase(newStrApplications)) {

                //when order doesn't matter, a moved app is not a change
                if(!checkOrder) {
                    if(appNameExistInList(cachedStrApplication, applications)) {
                        continue;
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Checks, ignoring case, whether any model has this package name. Returns false for a null or
     * empty list.
     */
    public static boolean appNameExistInList(String cachedStrApplication, List<CTVApplicationModel> applications) {

        if(applications == null || applications.isEmpty()) {
            return false;
        }

        for (CTVApplicationModel nextApplication : applications) {
            if(nextApplication.getPackageName().equalsIgnoreCase(cachedStrApplication)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Builds a list in cached order, one model for each cached name that has a match. Current apps
     * that are missing from the cache are not added, and cached names that have no app are
     * dropped.
     */
    private static ArrayList<CTVApplicationModel> reorderTheList(List<String> cachedApplications, List<CTVApplicationModel> applications) {

        ArrayList<CTVApplicationModel> result = new ArrayList<>();

        for (int i=0; i < cachedApplications.size(); i++) {
            String packageName = cachedApplications.get(i);

            if(getTheAppByName(packageName, applications) != null) {
                result.add(getTheAppByName(packageName, applications));
            }
        }

        return result;

    }

    /**
     * Returns the first model whose package name matches, ignoring case, or null when nothing
     * matches or the input is null or empty.
     */
    private static CTVApplicationModel getTheAppByName(String packageName, List<CTVApplicationModel> applications) {

        if(applications == null || applications.isEmpty() || packageName == null) {
            return null;
        }

        for (CTVApplicationModel nextApplication : applications) {
            if(nextApplication.getPackageName().equalsIgnoreCase(packageName)) {
                return nextApplication;
            }
        }

        return null;

    }

    /**
     * Returns null when the package has no leanback launch intent. Otherwise it fills the model
     * from that intent, the fallback icon and banner lookups, the label and the FLAG_IS_GAME bit.
     */
    public static CTVApplicationModel getModelFromAppInfo(PackageManager pm, ApplicationInfo appInfo) {

        String packageName = appInfo.packageName;

        Intent launchIntent = pm.getLeanbackLaunchIntentForPackage(packageName);

        if (launchIntent != null) {
            Drawable icon = getIcon(pm, appInfo);
            final boolean isGame = isGame(appInfo.flags);
            final Drawable banner      = getBanner(appInfo, pm, packageName);
            final CharSequence label = pm.getApplicationLabel(appInfo);

            return new CTVApplicationModel(packageName, icon, banner, launchIntent, label, isGame);
        }

        return null;
    }

    /**
     * Builds a model even when the package is not installed. Without a leanback intent, it makes
     * an ACTION_VIEW intent to a fixed market URI and uses the bundled drawable as both icon and
     * banner.
     */
    public static CTVApplicationModel getModelFromServer(PackageManager pm, ApplicationInfo appInfo, Context context) {

        String packageName = appInfo.packageName;

        Intent launchIntent = pm.getLeanbackLaunchIntentForPackage(packageName);

        if(launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_VIEW , Uri.parse("market://details?id=com.disneyplus.mea&hl=fr&gl=IL"));
            try {
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.disney);

                final boolean isGame = isGame(appInfo.flags);
                final CharSequence label = pm.getApplicationLabel(appInfo);

                // Returns from inside the try. If anything in it throws, launchIntent is already
                // non-null, so control falls through to the block below and builds the model from
                // the package manager instead.
                return new CTVApplicationModel(packageName, icon, icon, launchIntent, label, isGame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (launchIntent != null) {
            Drawable icon = getIcon(pm, appInfo);

            final boolean isGame = isGame(appInfo.flags);
            final Drawable banner      = getBanner(appInfo, pm, packageName);
            final CharSequence label = pm.getApplicationLabel(appInfo);

            return new CTVApplicationModel(packageName, icon, banner, launchIntent, label, isGame);
        }

        return null;
    }

    /**
     * Tries three sources in turn: the application's own icon, then the icon of the first activity
     * that resolves for a leanback launcher MAIN intent in that package, and then that activity's
     * application icon. It can still return null when none of them gives an icon.
     */
    private static Drawable getIcon(PackageManager pm, ApplicationInfo appInfo) {

        Drawable icon = appInfo.loadIcon(pm);

        if(icon == null) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.setPackage(appInfo.packageName);
            mainIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);

            if (pkgAppsList != null && !pkgAppsList.isEmpty()) {
                ResolveInfo info = pkgAppsList.get(0);
                icon = info.activityInfo.loadIcon(pm);

                if(icon == null) {
                    icon = info.activityInfo.applicationInfo.loadIcon(pm);
                }
            }
        }

        return icon;

    }

    /**
     * Uses the same fallback chain as getIcon, but for the leanback banner: application, then the
     * first leanback launcher activity, then that activity's application.
     */
    private static Drawable getBanner(ApplicationInfo appInfo, PackageManager pm, String packageName) {

        Drawable banner = appInfo.loadBanner(pm);

        if(banner == null) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.setPackage(packageName);
            mainIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);

            if (pkgAppsList != null && !pkgAppsList.isEmpty()) {
                ResolveInfo info = pkgAppsList.get(0);
                banner = info.activityInfo.loadBanner(pm);

                if(banner == null) {
                    banner = info.activityInfo.applicationInfo.loadBanner(pm);
                }
            }
        }

        return banner;

    }

    /**
     * Returns null when the package is not installed (the exception is printed) and also when it
     * has no leanback launch intent.
     */
    public static CTVApplicationModel getModelFromPackageName(String packageName, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName,0);
            return getModelFromAppInfo(pm, appInfo);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Skips null models and models with empty package names, so the saved list can be shorter than
     * the model list it came from.
     */
    private static ArrayList<String> getPackageNameList(List<CTVApplicationModel> apps) {

        ArrayList<String> result = new ArrayList<>();

        for (CTVApplicationModel nextApp : apps) {
            if(nextApp == null || TextUtils.isEmpty(nextApp.getPackageName())) {
                continue;
            }

            result.add(nextApp.getPackageName());

        }
        return result;
    }

    public static void saveAllApplicationsListToPref(List<CTVApplicationModel> allApps) {
        ArrayList<String> packagesList = getPackageNameList(allApps);
        CTVSharedPrefsManager.getInstance().setAllAppsList(packagesList);
    }

    public static void saveGamesListToPref(List<CTVApplicationModel> games) {
        ArrayList<String> packagesList = getPackageNameList(games);
        CTVSharedPrefsManager.getInstance().setGamesList(packagesList);
    }

    public static void saveApplicationListToPref(List<CTVApplicationModel> games) {
        ArrayList<String> packagesList = getPackageNameList(games);
        CTVSharedPrefsManager.getInstance().setAppsList(packagesList);
    }

    /**
     * Moves models whose package names appear in the pref list to the front, in pref order.
     * Unmatched models keep their relative order after them. An empty or null pref list leaves
     * models unchanged.
     */
    private static void sortListByPref(List<CTVApplicationModel> models, List<String> orderedStrPrefList) {

        if(orderedStrPrefList == null || orderedStrPrefList.isEmpty()) {
            return;
        }

        int counter = 0;

        // Before matching, the pref list is changed in place. PACKAGE_NAME_NETFLIX goes to index
        // 0, the first name containing PACKAGE_NAME_AMAZON_PRIME_VIDEO goes next, and
        // PACKAGE_NAME_YOUTUBE goes after them. counter tracks the next slot, so absent packages
        // do not leave gaps.
        if(orderedStrPrefList.contains(PACKAGE_NAME_NETFLIX)) {
            orderedStrPrefList.remove(PACKAGE_NAME_NETFLIX);
            orderedStrPrefList.add(0, PACKAGE_NAME_NETFLIX);
            counter++; //skip netflix position
        }

        String amazonPrimePackageName = null;

        for (String nextPackageName : orderedStrPrefList) {
            if(nextPackageName.contains(PACKAGE_NAME_AMAZON_PRIME_VIDEO)) {
                amazonPrimePackageName = nextPackageName;
                break;
            }
        }

        if(amazonPrimePackageName != null) {
            orderedStrPrefList.remove(amazonPrimePackageName);
            orderedStrPrefList.add(counter, amazonPrimePackageName);
            counter++; //skip amazon position
        }

        if(orderedStrPrefList.contains(PACKAGE_NAME_YOUTUBE)) {
            orderedStrPrefList.remove(PACKAGE_NAME_YOUTUBE);
            orderedStrPrefList.add(counter, PACKAGE_NAME_YOUTUBE);
        }

        // start is the next front slot to fill. Example: models [x,y] with prefs [y,x]. y is
        // removed and reinserted at 0, giving [y,x] with start 1. x is removed, leaving [y], and
        // since start equals the size it is appended, giving [y,x].
        int start = 0;

        for (String nextPackageName : orderedStrPrefList)   //for every item in sorted pref list
        {
            for (int i=0; i<models.size(); i++) {  //for every item in list
                CTVApplicationModel nextModel = models.get(i);

                if(!TextUtils.isEmpty(nextPackageName) && nextPackageName.equalsIgnoreCase(nextModel.getPackageName())) {
                    // The model is removed before it is reinserted, so the size check below
                    // compares against the shortened list. When start has reached that size, the
                    // model is appended instead, and start does not advance.
                    models.remove(i);

                    if(start < models.size()) {
                        models.add(start, nextModel);

                        start++;
                    } else {
                        models.add(nextModel);
                    }

                    // Stops at the first match, so each pref name moves at most one model.
                    break;
                }
            }
        }

    }

    /**
     * Does nothing when no leanback launch intent exists. isAppInstalled and the launch both
     * perform the same lookup.
     */
    public static void openApp(Context context, String packageName) {
        if(ApplicationHelper.isAppInstalled(context, packageName)) {
            Intent installedIntent = context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
            context.startActivity(installedIntent);
        }
    }

    /**
     * "Installed" here means the package has a leanback launch intent. An installed package
     * without one returns false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return context.getPackageManager().getLeanbackLaunchIntentForPackage(packageName) != null;
    }

    private static boolean isGame(int flags) {
        // True exactly when the FLAG_IS_GAME bit is already set, because OR-ing in a bit that is
        // already present leaves flags unchanged.
        return ((flags | ApplicationInfo.FLAG_IS_GAME) == flags);
    }

}
