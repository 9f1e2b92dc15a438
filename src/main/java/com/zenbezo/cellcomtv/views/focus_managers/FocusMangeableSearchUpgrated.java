/*
 * Lets a listener drive focus on a search screen made of a keyboard, voice search, a last-search
 * entry and four category filters, keyed by the focused view's id or type. Each arrow move first
 * triggers a listener call chosen from the focused view. For example, left from a filter asks for
 * search results, and up and down walk the filters in a fixed chain. The normal LinearLayout
 * search still runs afterwards, and its result is returned. The listener must be set before any
 * arrow key reaches focusSearch, since that method calls it directly.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.DeviceModel;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVKeyboardCharItemView;
import com.zenbezo.cellcomtv.views.CTVVoiceSearchView;
import com.zenbezo.cellcomtv.views.VodCardView;

import javax.annotation.Nullable;

public class FocusMangeableSearchUpgrated extends LinearLayout {

    /**
     * Null until setListener is called. Only dispatchUnhandledMove checks it.
     */
    private SearchFocusListener mListener;

    public FocusMangeableSearchUpgrated(Context context) {
        super(context);
    }

    public FocusMangeableSearchUpgrated(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusMangeableSearchUpgrated(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusMangeableSearchUpgrated(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface SearchFocusListener {
        void getSearchResults(@Nullable View nextFocused);

        boolean isResultListEmpty();

        void goToLastSearch();

        void goToSpaceBar();

        void goToKeyboard();

        void goToVoice();

        /**
         * The boolean passed to the filter methods is true on down moves and false on up moves.
         */
        void goToFilterAll(boolean order);

        void goToFilterVod(boolean order);

        void goToFilterTvod(boolean order);

        void goToFilterProgram(boolean order);

        boolean isAutoCompleteListEmpty();

        void goToAutoComplet();
    }

    public void setListener(SearchFocusListener listener) {
        this.mListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        switch (direction) {
            // for left from the keyboard, voice or filter buttons we ask the listener for the search results
            case View.FOCUS_LEFT:
                // Ids are matched from two different R classes, so all of these resources must
                // resolve at compile time.
                switch (focused.getId()) {
                    case R.id.btn_keyboard_delete:
                    case com.cellcom.cellcom_tv.R.id.btn_keyboard_space:
                    case R.id.btn_voice_search:
                    case R.id.search_categories_filter_all:
                    case R.id.search_categories_filter_program:
                    case R.id.search_categories_filter_tvod:
                    case R.id.search_categories_filter_vod:
                    case com.cellcom.cellcom_tv.R.id.search_last_search:
                        // The listener is told about the move, but the default search below still
                        // runs and may move focus as well.
                        mListener.getSearchResults(focused);
                        break;
                }
                break;

            // for right we go to the autocomplete list if it has items,
            // otherwise from a vod card we go to the space bar on Amazon devices or to voice search elsewhere
            case View.FOCUS_RIGHT:
                // The autocomplete check comes first, so while it has items, any focused view, not
                // only a VOD card, calls goToAutoComplet.
                if (!mListener.isAutoCompleteListEmpty()) {
                    mListener.goToAutoComplet();
                } else if (focused instanceof VodCardView) {
                    // The device model decides whether an empty autocomplete list sends a VOD card
                    // to the space bar or to voice search.
                    if (Utils.getDeviceModel() == DeviceModel.Amazon) {
                        mListener.goToSpaceBar();
                    } else {
                        mListener.goToVoice();
                    }
                }
                break;

            // for up we move to the previous filter, the last search, voice search or the keyboard
            case View.FOCUS_UP:
                // Up walks the chain in reverse: tvod to program, program to vod, vod to all, all
                // to last search, and last search to voice. The single-line layout goes up to the
                // keyboard.
                switch (focused.getId()) {
                    case R.id.single_line_layout:
                        mListener.goToKeyboard();
                        break;
                    case com.cellcom.cellcom_tv.R.id.search_last_search:
                        mListener.goToVoice();
                        break;
                    case R.id.search_categories_filter_vod:
                        mListener.goToFilterAll(false);
                        break;
                    case R.id.search_categories_filter_program:
                        mListener.goToFilterVod(false);
                        break;
                    case R.id.search_categories_filter_all:
                        mListener.goToLastSearch();
                        break;
                    case R.id.search_categories_filter_tvod:
                        mListener.goToFilterProgram(false);
                        break;
                }
                break;

            // for down we move to the next filter
            case View.FOCUS_DOWN:
                // from voice search or a keyboard key we go to the last search
                if (focused instanceof CTVVoiceSearchView || focused instanceof CTVKeyboardCharItemView) {
                    // Voice and keyboard-key views are matched by type rather than id, before the
                    // id switch runs.
                    mListener.goToLastSearch();
                }
                if (focused != null) {
                    // Down walks the chain forward: last search to all, all to vod, vod to
                    // program, and program to tvod.
                    switch (focused.getId()) {
                        case com.cellcom.cellcom_tv.R.id.search_last_search:
                            mListener.goToFilterAll(true);
                            break;
                        case R.id.search_categories_filter_vod:
                            mListener.goToFilterProgram(true);
                            break;
                        case R.id.search_categories_filter_program:
                            mListener.goToFilterTvod(true);
                            break;
                        case R.id.search_categories_filter_all:
                            mListener.goToFilterVod(true);
                            break;
                    }
                }
                break;
        }
        // Every path reaches this line, so the listener calls above always act beside the
        // framework's own search result.
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        super.dispatchUnhandledMove(focused, direction);

        if (mListener != null) {
            // Only a left move from the single-line layout triggers the listener here, after the
            // default handling has run.
            if (direction == View.FOCUS_LEFT && focused.getId() == R.id.single_line_layout) {
                mListener.getSearchResults(focused);
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }
}
