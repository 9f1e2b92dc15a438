/*
 * Model for the category list screen, adding nothing to LLBaseModel.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.categories;

import com.zenbezo.cellcomtvsdk.arch.model.LLBaseModel;

public class KCategoryListModel extends LLBaseModel {

    public KCategoryListModel() {
        super();
    }

}
