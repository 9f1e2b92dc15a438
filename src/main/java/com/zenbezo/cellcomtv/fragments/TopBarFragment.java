/*
 * newInstance takes no arguments and sets nothing on the new fragment.
 */
package com.zenbezo.cellcomtv.fragments;

/**
 * The top bar row of the main screen; behaviour is all inherited from BaseTopBarFragment.
 */
public class TopBarFragment extends BaseTopBarFragment {

    public static TopBarFragment newInstance() {
        return new TopBarFragment();
    }
}
