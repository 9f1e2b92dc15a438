/*
 * Hosts the home tab by inflating its layout and placing a HomeRowsFragment child into the rows
 * container. Focus, up-key and back-press events are forwarded to that child, found by tag or by
 * container id, and the answer is false when the child is missing or doesn't implement the
 * interface. The focus-managing layout holds this fragment as its callback only between onResume
 * and onPause. Opening a VOD asset replaces the activity's main container and adds a back-stack
 * entry so back returns here.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IFragmentBackPressed;
import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.views.BaseFocusManageableHomeRelativeLayout;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;

/**
 * The main fragment for home tab screen
 *
 */
public class BaseHomeFragment extends Fragment
        implements IMainFocusReceivedListener, BaseFocusManageableHomeRelativeLayout.IHomeFocusCallback,
                    IFragmentBackPressed {

    private static final String TAG = "BaseHomeFragment";

    private BaseFocusManageableHomeRelativeLayout mFocusManageableHomeRelativeLayout;
    private FrameLayout mRowsContainer;

    public static BaseHomeFragment newInstance() {
        return new BaseHomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows child is requested in onCreate, before the view exists; commit only schedules
        // the transaction. Because this runs on every onCreate, a recreated fragment also replaces
        // any restored rows child with a fresh one.
        loadRows();
    }

    public void loadRows() {
        HomeRowsFragment fragment = HomeRowsFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.home_rows_container, fragment, HomeRowsFragment.TAG).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFocusManageableHomeRelativeLayout = view.findViewById(R.id.home_container);
        mRowsContainer = (FrameLayout) view.findViewById(R.id.home_rows_container);
    }

    @Override
    public boolean onMainFocusReceived() {
        // The tag matches the one loadRows uses; the result is false if no such child exists yet.
        Fragment rowsFragment = getChildFragmentManager().findFragmentByTag(HomeRowsFragment.TAG);
        return rowsFragment instanceof IMainFocusReceivedListener && ((IMainFocusReceivedListener)rowsFragment).onMainFocusReceived();
    }

    @Override
    public boolean onUnhandledUp() {
        Fragment rowsFragment = getChildFragmentManager().findFragmentByTag(HomeRowsFragment.TAG);
        return rowsFragment instanceof IMainFocusReceivedListener && ((IMainFocusReceivedListener) rowsFragment).onUnhandledUp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and clearing in onPause keeps the layout from calling into a
        // fragment that is not in the foreground.
        mFocusManageableHomeRelativeLayout.setCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFocusManageableHomeRelativeLayout.setCallback(null);
    }

    @Override
    public View goToRows() {
        // The rows container is the focus target only while attached; otherwise null tells the
        // layout there is nowhere to go.
        if(isAdded()) {
            return mRowsContainer;
        }

        return null;
    }

    @Override
    public View goUpFromRows() {
        // Nothing sits above the rows in this screen, so moving up from them has no target.
        return null;
    }

    public void startVodAssetFragment(CTVVodAsset parentAsset, CTVCategoryItem categoryItem, CTVVodAsset relatedAsset) {
        Fragment fragment = VODAssetFragment.newInstance(parentAsset, categoryItem, false, relatedAsset, false);
        // Uses the parent's fragment manager, so the asset screen replaces the whole main
        // container, not just the rows; the back-stack entry lets back restore the home screen.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).addToBackStack(TAG).commit();
    }

    @Override
    public boolean onBackPressed() {
        // first check our own rows
        Fragment rowsFragment = getChildFragmentManager().findFragmentById(R.id.home_rows_container);
        // Looked up by container id rather than by tag; false lets the activity handle back itself
        // when the child isn't back-aware.
        if(rowsFragment instanceof IFragmentBackPressed) {
            return ((IFragmentBackPressed) rowsFragment).onBackPressed();
        }

        return false;
    }
}
