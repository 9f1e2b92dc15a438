/*
 * Styles leanback row headers and keeps handles to two special rows so their header text can be
 * changed after binding. Each bind applies right-to-left text direction, the configured color
 * resource, a fixed typeface and the text size. It then records the header item and view when the
 * row's header id equals LIVE_ROW_ID or JUMBO_ROW_ID. The update methods write new text into the
 * stored HeaderItem's content description and, while a view is still tracked, show it at once.
 * Header names containing "{" are parsed as JSON into a CTVHeader, and its title is passed to
 * KDataUtils.setTextWithHtml.
 */
package com.zenbezo.cellcomtv.presenters;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;

import com.google.gson.Gson;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtvsdk.models.CTVHeader;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

/**
 * A custom RowHeaderPresenter used for managing row headers.
 */
public class CustomRowHeaderPresenter extends RowHeaderPresenter {

    /**
     * A color resource id, resolved through ContextCompat.getColor on every bind, not a packed
     * color value.
     */
    private int mColor;
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
     */
    private int mTextSize;
    public static final int LIVE_ROW_ID = 111;
    /**
     * The live row's HeaderItem keeps the latest text in its content description, so the text
     * survives the view being recycled and rebound.
     */
    private HeaderItem mLiveHeaderItem;
    /**
     * Set only while a view holder is bound to the live row, and cleared when that view is rebound
     * to another row.
     */
    private RowHeaderView mLiveRowHeaderView;
    public static final int JUMBO_ROW_ID = 112;
    private HeaderItem mJumboHeaderItem;
    private RowHeaderView mJumboRowHeaderView;


    public CustomRowHeaderPresenter(int color, int textSize) {
        mColor = color;
        mTextSize = textSize;
    }

    /**
     * Does nothing until a live row has been bound. Once it has, the visible text of the live
     * header comes from the content description rather than the name.
     */
    public void updateLiveHeaderText(CharSequence text){
        if (mLiveHeaderItem != null) {
            mLiveHeaderItem.setContentDescription(text);

            RowHeaderView rowHeaderView = mLiveRowHeaderView;
            if (rowHeaderView != null) {
                rowHeaderView.setText(mLiveHeaderItem.getContentDescription());
            }
        }
    }
    /**
     * Same flow as the live header, using the jumbo row's stored item and view.
     */
    public void updateJumboHeaderText(CharSequence text){
        if (mJumboHeaderItem != null) {
            mJumboHeaderItem.setContentDescription(text);

            RowHeaderView rowHeaderView = mJumboRowHeaderView;
            if (rowHeaderView != null) {
                rowHeaderView.setText(mJumboHeaderItem.getContentDescription());
            }
        }
    }

    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder vh) {
        super.onSelectLevelChanged(vh);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        super.onBindViewHolder(vh, item);
        // All styling is reapplied on every bind because recycled views may carry styling from an
        // earlier row.
        RowHeaderView headerView = vh.view.findViewById(R.id.row_header);
        headerView.setTextDirection(View.TEXT_DIRECTION_RTL);
        headerView.setTextColor(ContextCompat.getColor(App.getAppContext(),mColor));
        headerView.setTypeface(Consts.TypeFaces.CTV_BLACK);
        headerView.setTextSize(mTextSize);
        // Views are recycled, so a view tracked for the live or jumbo row may now be showing
        // another row. Dropping the reference keeps later updates from writing into the wrong
        // header, and it is set again below if the row still matches.
        if (headerView == mLiveRowHeaderView) {
            mLiveRowHeaderView = null;
        }
        if (headerView == mJumboRowHeaderView) {
            mJumboRowHeaderView = null;
        }
        // The cast requires every bound item to be a ListRow; any other Row type throws
        // ClassCastException.
        ListRow listRow = (ListRow) item;
        HeaderItem headerItem = listRow.getHeaderItem();
        if (headerItem != null) {

            if (headerItem.getId() == LIVE_ROW_ID){
                mLiveHeaderItem = headerItem;
                mLiveRowHeaderView = headerView;
                // Replaces the name that super.onBindViewHolder displayed with the stored content
                // description.
                updateLiveHeaderText(headerItem.getContentDescription());
            }

            if (headerItem.getId() == JUMBO_ROW_ID){
                mJumboHeaderItem = headerItem;
                mJumboRowHeaderView = headerView;
                updateJumboHeaderText(headerItem.getContentDescription());
            }

            // This runs after the live and jumbo handling, so a JSON name's title overrides the
            // content description on those rows too.
            String headerItemName = headerItem.getName();
            if (headerItemName != null) {
                // Any name containing a brace is treated as JSON; malformed JSON makes Gson throw
                // JsonSyntaxException.
                if(headerItemName.contains("{")) {
                    Gson gson = new Gson();
                    CTVHeader ctvHeader = gson.fromJson(headerItemName, CTVHeader.class);
                    String title = ctvHeader.getTitle();
                    KDataUtils.setTextWithHtml(headerView,title);
                }
            }
        }
    }

}
