/*
 * Shows installed applications and games as up to two horizontal card rows, an apps row and a
 * games row, built from ApplicationHelper's saved order and kept current while the fragment is
 * resumed. loadRows builds the rows adapter once the activity exists. onResume reloads through the
 * update methods, and a package broadcast receiver adds or removes single cards, with each change
 * reported to the host through AppsRowCallbacks. A long-pressed card can enter a move mode held by
 * its MoveableArrayObjectAdapter; left and right keys then move it, and leaving the row or
 * clicking ends the mode and persists both rows' order. Row fields are null whenever their row is
 * absent, which getRowsCount and the update methods rely on.
 */
package com.zenbezo.cellcomtv.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.MoveableArrayObjectAdapter;
import com.zenbezo.cellcomtv.data.NetflixManager;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.presenters.AppCardPresenter;
import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;
import com.zenbezo.cellcomtvsdk.data.applications.CTVApplicationsData;
import com.zenbezo.cellcomtvsdk.enums.CTVNetflixType;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants;
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;
import com.zenbezo.cellcomtvsdk.services.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

public class AppsRowFragment extends BaseRowsFragment implements BaseOnItemViewSelectedListener, BaseOnItemViewClickedListener, AppCardPresenter.AppCardPresenterCallback
{
    public static final String TAG = AppsRowFragment.class.getSimpleName();
    /**
     * A row whose fresh list has this many cards is removed from the rows adapter rather than kept
     * on screen empty.
     */
    private static final int APPS_ROW_EMPTY_CARDS_COUNT = 0;
    /**
     * Card adapter behind the apps row; it also holds that row's move-mode state, which
     * hasSelectedCard reports.
     */
    private MoveableArrayObjectAdapter mAppsCardRowAdapter;
    private AppCardPresenter mAppCardPresenter;
    private CustomListRow mAppsListRow;
    private CustomListRow mGameListRow;
    private AppCardPresenter mGameCardPresenter;
    private MoveableArrayObjectAdapter mGamesCardRowAdapter;
    /**
     * Row object of the most recent selection, compared in onItemSelected to notice focus moving
     * into another row.
     */
    private Object mCurrentRow;
    /**
     * Host hooks; onViewCreated and onAppModelLongClicked call them without a null check, so they
     * must be set before the view is created, while the other call sites check for null.
     */
    private AppsRowCallbacks mAppsRowCallbacks;

    public static AppsRowFragment newInstance()
    {
        Bundle args = new Bundle();

        AppsRowFragment fragment = new AppsRowFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // onItemSelected below calls super, so BaseRowsFragment still records the selected row and
        // item that its left-key handling needs.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mAppsRowCallbacks.onAppsRowViewCreated();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The receiver is registered only while resumed and removed in onPause, so package changes
        // made while paused are picked up by the reload that follows.
        registerAppChangedReceiver();
        reloadAppsAndGames();
    }

    /**
     * Counts rows from the row fields, which are null whenever their row is not shown; for
     * example, with games installed but no apps this gives 1.
     */
    public int getRowsCount()
    {
        if(mAppsListRow != null && mGameListRow != null)
        {
            return 2;
        }
        else if(mGameListRow != null || mAppsListRow != null)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        unregisterAppChangedReciver();
    }

    public void setAppsRowCallbacks(AppsRowCallbacks callbacks)
    {
        mAppsRowCallbacks = callbacks;

    }

    private void reloadAppsAndGames()
    {
        CTVApplicationsData data = ApplicationHelper.refreshAndGetApplicationAndGames(App.getAppContext(), "com.cellcom.cellcom_tv");
        // Rows are touched only when the helper reports a change; the apps row goes to index 0 and
        // the games row is appended, so a new apps row lands above an existing games row.
        if(data.isNeedToRefresh())
        {
            updateAppsRow(data.getApplications());
            updateGamesRow(data.getGames());
            if(mAppsRowCallbacks != null)
            {
                mAppsRowCallbacks.onRowsCountChanged();
            }
        }
    }

    /**
     * Reconciles the apps row with a fresh list in three cases: an existing row with an empty list
     * is removed and its field nulled; an existing row with cards has its adapter emptied and
     * refilled, keeping the same row object on screen; a missing row with cards is created and
     * inserted at the top. A missing row with an empty list stays missing.
     */
    private void updateAppsRow(List<CTVApplicationModel> newApps)
    {
        if(mAppsListRow != null)
        {
            if(newApps.size() == APPS_ROW_EMPTY_CARDS_COUNT)
            {
                ((ArrayObjectAdapter)getAdapter()).remove(mAppsListRow);
                mAppsListRow = null;
            }
            else
            {
                mAppsCardRowAdapter.clear();
                mAppsCardRowAdapter.addAll(0, newApps);
            }
        }
        else if(newApps.size() > 0)
        {
            initAppsRow(newApps);
            ((ArrayObjectAdapter)getAdapter()).add(0, mAppsListRow);
        }

    }

    /**
     * Same reconciliation as updateAppsRow, except that a newly created games row is appended
     * after the other rows.
     */
    private void updateGamesRow(List<CTVApplicationModel> newGames)
    {
        if(mGameListRow != null)
        {
            if(newGames.size() == APPS_ROW_EMPTY_CARDS_COUNT)
            {
                ((ArrayObjectAdapter)getAdapter()).remove(mGameListRow);
                mGameListRow = null;
            }
            else
            {
                mGamesCardRowAdapter.clear();
                mGamesCardRowAdapter.addAll(0, newGames);
            }
        }
        else if(newGames.size() > 0)
        {
            initGamesRow(newGames);
            ((ArrayObjectAdapter)getAdapter()).add(mGameListRow);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Builds the rows before the first onResume, whose reload then only applies changes the
        // helper reports.
        loadRows();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Clearing the presenter callbacks stops them reaching this fragment after its view is
        // gone; nulling the rows and adapters makes getRowsCount return 0 until loadRows rebuilds
        // them.
        if(mAppCardPresenter !=  null)
        {
            mAppCardPresenter.setCallback(null);
            mAppCardPresenter = null;
        }

        if(mGameCardPresenter !=  null) {
            mGameCardPresenter.setCallback(null);
            mGameCardPresenter = null;
        }
        mGameListRow = null;
        mAppsListRow = null;
        mAppsCardRowAdapter = null;
        mGamesCardRowAdapter = null;
    }

    /**
     * Loads a grid of cards with app posters and titles from saved or system app list
     */
    private void loadRows() {
        // Any exception is printed and swallowed; if it happens before setAdapter, no rows adapter
        // is set.
        try
        {
            CustomRowHeaderPresenter customRowHeaderPresenter = new CustomRowHeaderPresenter(R.color.text_white, 20);
            CustomListRowPresenter rowPresnter = new CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, null, customRowHeaderPresenter);
            ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(rowPresnter);


            // Apps and games in the order that saveApplicationAndGamesOrder kept.
            CTVApplicationsData data = ApplicationHelper.refreshAndGetApplicationAndGames(App.getAppContext(), "com.cellcom.cellcom_tv");

            List<CTVApplicationModel> applicationList = data.getApplications();
            List<CTVApplicationModel> gamesList = data.getGames();
            // Null or empty lists produce no row; the apps row is added first, so it is row 0 when
            // both exist.
            if(applicationList != null && applicationList.size() > 0)
            {
                initAppsRow(applicationList);
                rowsAdapter.add(mAppsListRow);
            }

            if(gamesList != null && gamesList.size() > 0)
            {
                initGamesRow(gamesList);
                rowsAdapter.add(mGameListRow);
            }



            setAdapter(rowsAdapter);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Each call creates a new presenter with this fragment as its callback and a new
     * MoveableArrayObjectAdapter, replacing the previous fields rather than reusing them.
     */
    private void initAppsRow(List<CTVApplicationModel> applicationModelList)
    {

        HeaderItem header = new HeaderItem(getResources().getString(R.string.app_list_category));
        mAppCardPresenter = new AppCardPresenter();
        mAppCardPresenter.setCallback(this);

        mAppsCardRowAdapter = new MoveableArrayObjectAdapter(mAppCardPresenter);
        mAppsCardRowAdapter.addAll(0, applicationModelList);

        mAppsListRow = new CustomListRow(header, mAppsCardRowAdapter, CustomListRow.ROW_TYPE_APPS);
    }

    /**
     * Mirrors initAppsRow with the games header; both rows use ROW_TYPE_APPS.
     */
    private void initGamesRow(List<CTVApplicationModel> gamesList)
    {
        HeaderItem header = new HeaderItem(getResources().getString(R.string.game_list_category));
        mGameCardPresenter = new AppCardPresenter();
        mGameCardPresenter.setCallback(this);
        mGamesCardRowAdapter = new MoveableArrayObjectAdapter(mGameCardPresenter);
        mGamesCardRowAdapter.addAll(0, gamesList);

        mGameListRow = new CustomListRow(header, mGamesCardRowAdapter, CustomListRow.ROW_TYPE_APPS);

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row)
    {

        super.onItemSelected(itemViewHolder, item, rowViewHolder, row);
        // If focus lands in another row while either adapter has a card in move mode, the move is
        // ended and the order saved; mCurrentRow is then left unchanged, so the next selection is
        // compared again.
        if(mCurrentRow != row && ((mAppsCardRowAdapter != null && mAppsCardRowAdapter.hasSelectedCard()) || (mGamesCardRowAdapter != null && mGamesCardRowAdapter.hasSelectedCard())))
        {
            if(stopMovementModeAndReset())
                return;
        }
        mCurrentRow = row;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row)
    {
        if(item instanceof CTVApplicationModel)
        {
            // A click during move mode only ends the move and saves the order; the card is not
            // launched.
            if(stopMovementModeAndReset())
                return;

            CTVApplicationModel appModel = (CTVApplicationModel)item;
            // A card with this fixed title is opened through NetflixManager instead of its
            // launcher intent, and no analytics event is sent for it.
            if(appModel.getTitle().equals("Netflix"))
            {
                CTVNetflixType typeAppNetFlixClick = CTVNetflixType.TYPE_APPLICATION_PAGE_APP_NETFLIX;
                NetflixManager.getInstance().openNetflix(getActivity(), typeAppNetFlixClick);
                return;
            }

            if(appModel != null && appModel.getPackageName() != null)
            {
                // Logs an analytics event with the package name and the app-page placement before
                // the launcher intent starts.
                FireBaseAnalyticsManager.getInstance().setDownloadApp(appModel.getPackageName(), KalturaConstants.FireBaseKeyPlacement.KEY_ACTION_MENU_APP_PAGE);
            }

            startActivity(appModel.getLauncherIntent());

        }
    }


    @Override
    public boolean onAppModelLongClicked(AppCardPresenter.AppCardPresenterViewHolder vh, CTVApplicationModel model)
    {
        // Only unlocked cards of an attached fragment are offered for moving; the card's on-screen
        // top-left coordinates are passed to the host along with the card.
        if(isAdded() && !model.isLockPosition())
        {
            int[] posXY = new int[2];
            vh.view.getLocationOnScreen(posXY);
            mAppsRowCallbacks.onAppLongClicked(model, posXY[0], posXY[1], vh);
        }

        return false;
    }

    /**
     * Routes a package broadcast. An installed package is looked up and added to the games or apps
     * row according to isGame, and a removed package is searched for by name; the order of both
     * rows is then saved. An install for which the helper returns no model returns early without
     * saving.
     */
    private void onAppPackageChanged(String packageName, boolean wasInstalled)
    {
        if(wasInstalled)
        {
            CTVApplicationModel applicationModel = ApplicationHelper.getModelFromPackageName(packageName, App.getAppContext());
            if(applicationModel == null)
            {
                return;
            }

            if(applicationModel.isGame())
            {
                onGameAdded(applicationModel);
            }
            else
            {
                onAppAdded(applicationModel);
            }
        }
        else
        {
            onAppRemoved(packageName);
        }

        saveApplicationAndGamesOrder();

    }

    /**
     * Searches the apps row first and the games row only if nothing was found there, comparing
     * package names case-insensitively and removing just the first match.
     */
    private void onAppRemoved(String packageName) {
        boolean foundInApps = false;
        if(mAppsCardRowAdapter != null)
        {
            for(int i = 0; i <mAppsCardRowAdapter.size(); i++)
            {
                CTVApplicationModel applicationModel = (CTVApplicationModel)mAppsCardRowAdapter.get(i);
                if(applicationModel.getPackageName().equalsIgnoreCase(packageName))
                {
                    mAppsCardRowAdapter.remove(applicationModel);
                    foundInApps = true;
                    if(mAppsRowCallbacks != null)
                        mAppsRowCallbacks.onRowsCountChanged();
                    break;
                }
            }
        }

        if(!foundInApps)
        {
            if(mGamesCardRowAdapter != null)
            {
                for(int j = 0; j <mGamesCardRowAdapter.size(); j++)
                {
                    CTVApplicationModel applicationModel = (CTVApplicationModel)mGamesCardRowAdapter.get(j);
                    if(applicationModel.getPackageName().equalsIgnoreCase(packageName))
                    {
                        mGamesCardRowAdapter.remove(applicationModel);
                        if(mAppsRowCallbacks != null)
                            mAppsRowCallbacks.onRowsCountChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Appends to the existing apps adapter; when there is none, creates the row with this single
     * card and adds it after the current rows.
     */
    private void onAppAdded(CTVApplicationModel model)
    {
        if(mAppsCardRowAdapter != null)
        {
            mAppsCardRowAdapter.addItem(model);
        }
        else
        {
            List<CTVApplicationModel> modelList = new ArrayList<>();
            modelList.add(model);
            initAppsRow(modelList);
            ((ArrayObjectAdapter)getAdapter()).add(mAppsListRow);
        }

        if(mAppsRowCallbacks != null)
        {
            mAppsRowCallbacks.onRowsCountChanged();
        }
    }

    /**
     * Same as onAppAdded, but for the games row.
     */
    private void onGameAdded(CTVApplicationModel model)
    {
        if(mGamesCardRowAdapter != null)
        {
            mGamesCardRowAdapter.addItem(model);
        }
        else
        {
            List<CTVApplicationModel> modelList = new ArrayList<>();
            modelList.add(model);
            initGamesRow(modelList);
            ((ArrayObjectAdapter)getAdapter()).add(mGameListRow);
        }

        if(mAppsRowCallbacks != null)
        {
            mAppsRowCallbacks.onRowsCountChanged();
        }
    }


    /**
     * Persists the current on-screen order of each row that has an adapter, so a later load
     * returns the cards in this order; a row without an adapter is not written by this call.
     */
    private void saveApplicationAndGamesOrder()
    {
        if(mAppsCardRowAdapter != null)
        {
            List<CTVApplicationModel> data = mAppsCardRowAdapter.unmodifiableList();
            ApplicationHelper.saveApplicationListToPref(data);
        }

        if(mGamesCardRowAdapter != null)
        {
            List<CTVApplicationModel> data = mGamesCardRowAdapter.unmodifiableList();
            ApplicationHelper.saveGamesListToPref(data);
        }
    }
    @Override
    public boolean onLeftClick(KeyEvent keyEvent)
    {
        // While a card is in move mode, the adapter consumes the key to move it; otherwise the
        // base class's wrap handling runs.
        if(mAppsCardRowAdapter != null && mAppsCardRowAdapter.hasSelectedCard() && mAppsCardRowAdapter.onLeftClick(keyEvent))
        {
            return true;
        }

        if(mGamesCardRowAdapter != null && mGamesCardRowAdapter.hasSelectedCard() && mGamesCardRowAdapter.onLeftClick(keyEvent))
        {
            return true;
        }

        super.onLeftClick(keyEvent);
        return false;
    }

    @Override
    public boolean onRightClick(KeyEvent keyEvent)
    {
        // The right key is consumed only by a row in move mode; the base method is not called.
        if(mAppsCardRowAdapter != null && mAppsCardRowAdapter.hasSelectedCard() && mAppsCardRowAdapter.onRightClick(keyEvent))
        {
            return true;
        }

        if(mGamesCardRowAdapter != null && mGamesCardRowAdapter.hasSelectedCard() && mGamesCardRowAdapter.onRightClick(keyEvent))
        {
            return true;
        }

        return false;
    }

    /**
     * Ends move mode in the apps row if it is active, otherwise in the games row, and saves both
     * orders; a true result tells callers that the event was spent on ending the move.
     */
    public boolean stopMovementModeAndReset()
    {
        if(mAppsCardRowAdapter != null && mAppsCardRowAdapter.hasSelectedCard())
        {
            mAppsCardRowAdapter.resetLongPressItemIndex();
            saveApplicationAndGamesOrder();
            return true;
        }
        else if(mGamesCardRowAdapter != null && mGamesCardRowAdapter.hasSelectedCard())
        {
            mGamesCardRowAdapter.resetLongPressItemIndex();
            saveApplicationAndGamesOrder();
            return true;
        }

        return false;
    }

    private void registerAppChangedReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        // Registered on the application context, so unregisterAppChangedReciver must use that same
        // context.
        App.getAppContext().registerReceiver(appReceiver, intentFilter);
    }

    private void unregisterAppChangedReciver()
    {
        App.getAppContext().unregisterReceiver(appReceiver);
    }

    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // An update sends a removed and an added broadcast, both marked as replacing, and
            // these are skipped so the card keeps its saved position.
            if(intent != null && intent.getAction() != null && intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
            {
                switch (intent.getAction())
                {
                    case Intent.ACTION_PACKAGE_ADDED:
                        // getSchemeSpecificPart strips the package: scheme and leaves the package
                        // name.
                        onAppPackageChanged(intent.getData().getSchemeSpecificPart(), true);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED:
                        onAppPackageChanged(intent.getData().getSchemeSpecificPart(), false);
                        break;
                }
            }
        }
    };

    /**
     * Puts the card into move mode in the games adapter when the card is a game and that adapter
     * exists, otherwise in the apps adapter; a holder of any other type is ignored.
     */
    public void onChangePositionClicked(Object holder, CTVApplicationModel model)
    {
        if(holder instanceof AppCardPresenter.AppCardPresenterViewHolder)
        {
            AppCardPresenter.AppCardPresenterViewHolder viewHolder = (AppCardPresenter.AppCardPresenterViewHolder)holder;
            if(mGamesCardRowAdapter != null && model.isGame())
            {
                mGamesCardRowAdapter.setLongPressItem(viewHolder, model);
            }
            else if(mAppsCardRowAdapter != null)
            {
                mAppsCardRowAdapter.setLongPressItem(viewHolder, model);
            }
        }

    }

    /**
     * Hooks the host implements: the view is ready, a movable card was long-clicked (with its
     * screen position), and a row or card count changed.
     */
    public interface AppsRowCallbacks
    {
        void onAppsRowViewCreated();
        void onAppLongClicked(CTVApplicationModel appModel, int appCardXpost, int appCardYpos, Object vh);
        void onRowsCountChanged();
    }

}
