package com.zenbezo.cellcomtv.interfaces;

/**
 * Implemented by fragments that want the first chance at a back press.
 */
public interface IFragmentBackPressed {

    /**
     * on user click back button
     *
     * @return - true if the fragment handled the back pressed - and false to let the parent activity
     * handle the back press
     */
    boolean onBackPressed();
}
