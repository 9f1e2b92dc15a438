/*
 * Row presenter for category rows that passes its zoom factor, callbacks and header presenter to
 * CustomListRowPresenter and fixes its last flag to true.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtv.presenters.CustomListRowPresenter;
import com.zenbezo.cellcomtv.presenters.CustomRowHeaderPresenter;

public class CategoriesListRowPresenter extends CustomListRowPresenter {

    public CategoriesListRowPresenter(int focusZoomFactor, RowItemCallbacks rowItemCallbacks, CustomRowHeaderPresenter mRowHeaderPresenter) {
        super(focusZoomFactor, rowItemCallbacks, mRowHeaderPresenter, true);
    }
}
