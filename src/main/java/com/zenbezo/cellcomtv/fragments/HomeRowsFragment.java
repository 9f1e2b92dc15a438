/*
 * Home rows fragment whose overrides only call through to BaseHomeRowsFragment, which does all the
 * row loading.
 */
package com.zenbezo.cellcomtv.fragments;

import android.os.Bundle;
import android.view.View;

public class HomeRowsFragment extends BaseHomeRowsFragment {

    public static HomeRowsFragment newInstance() {
        HomeRowsFragment homeRowsFragment = new HomeRowsFragment();
        // An empty bundle is set, so getArguments returns a non-null value for any code that reads
        // it.
        Bundle args = new Bundle();
        homeRowsFragment.setArguments(args);
        return homeRowsFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void loadRows() {
        super.loadRows();
    }

}
