/*
 * Layout contract for taking a callback about focus moving between views.
 */
package com.zenbezo.cellcomtv.interfaces;

public interface IAssetFragmentManageableLayout {

    public void setOnFocusChangedBetweenViews(IOnFocusChangedBetweenViewsCallback iOnFocusChangedBetweenViewsCallback);
}
