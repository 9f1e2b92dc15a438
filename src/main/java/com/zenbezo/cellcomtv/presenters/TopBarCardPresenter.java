/*
 * Binds top-bar cards with the base presenter's binding, then calls handleNotifications(false) on
 * each bound card view.
 */
package com.zenbezo.cellcomtv.presenters;

import androidx.leanback.widget.Presenter;

public class TopBarCardPresenter extends BaseTopBarCardPresenter {

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        // The cast assumes the base presenter created a BaseTopBarCardPresenter.ViewHolder.
        BaseTopBarCardPresenter.ViewHolder holder = (BaseTopBarCardPresenter.ViewHolder) viewHolder;
        holder.mCardView.handleNotifications(false);
    }
}
