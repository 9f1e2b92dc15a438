/*
 * Home screen fragment that adds up-key handling to BaseHomeFragment: an up press that nothing
 * else handled is passed to the child fragment tagged with HomeRowsFragment.TAG.
 */
package com.zenbezo.cellcomtv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;

public class HomeFragment extends BaseHomeFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onUnhandledUp(){
        Fragment fragment = getChildFragmentManager().findFragmentByTag(HomeRowsFragment.TAG);

        // Returns false when no child has that tag or the child does not implement
        // IMainFocusReceivedListener. Otherwise the child's answer decides.
        return fragment instanceof IMainFocusReceivedListener && ((IMainFocusReceivedListener) fragment).onUnhandledUp();
    }
}
