/*
 * Steers focus on a search screen between an on-screen keyboard, a results view and an
 * autocomplete list, using a listener for the target views and emptiness checks. focusSearch
 * answers first: for each direction it returns a listener-supplied view, returns the focused view
 * to keep focus, or leaves the result null so the RelativeLayout search runs. When the framework
 * then reports a move as unhandled, dispatchUnhandledMove runs the default handling and afterwards
 * requests focus on the keyboard, results or autocomplete list directly. The mHodor flag changes
 * which views an up move sends back to the keyboard.
 */
package com.zenbezo.cellcomtv.views.focus_managers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper;
import com.zenbezo.cellcomtv.views.SearchResultCardView;
import com.zenbezo.cellcomtv.views.VodCardView;

public class FocusManageableSearchRelativeLayout extends RelativeLayout {

    /**
     * Set from outside, false by default, and read by the up-move handling of both methods.
     */
    private boolean mHodor;
    private SearchFocusListener mListener;

    public void setListener(SearchFocusListener mListener) {
        this.mListener = mListener;
    }

    public void setHodor(boolean mHodor) {
        this.mHodor = mHodor;
    }

    public interface SearchFocusListener {
        boolean isResultListEmpty();

        boolean isAutoCompleteListEmpty();

        View getSearchResultsView();

        View getAutoCompleteListView();

        void goToTopMenu();

        View getKeyboardView();

        View dispatchDownClick();
    }

    public FocusManageableSearchRelativeLayout(Context context) {
        super(context);
    }

    public FocusManageableSearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableSearchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        // Stays null for any case that should fall through to the default search at the end.
        View nextFocused = null;
        if (mListener != null) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    // Keyboard keys keep focus on a left move. Other views go to the results view
                    // only when the result list is non-empty, and otherwise the default search
                    // decides.
                    if (!(focused instanceof IKeyboardItem)) {
                        if (!mListener.isResultListEmpty()) {
                            nextFocused = mListener.getSearchResultsView();
                        }
                    } else {
                        nextFocused = focused;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    // Right goes to the autocomplete view from any focused view whenever that list
                    // has items.
                    if (!mListener.isAutoCompleteListEmpty()) {
                        nextFocused = mListener.getAutoCompleteListView();
                    }
                    break;
                case View.FOCUS_UP:
                    if (!(focused instanceof IKeyboardItem)) {
                        // When mHodor is false, no up move is handled here, so the default search
                        // and later dispatchUnhandledMove decide.
                        if (mHodor) {
                            if (focused.getId() == R.id.single_line_layout) {
                                mListener.goToTopMenu();
                                nextFocused = focused;
                            } else if (focused instanceof SearchResultCardView) {
                                // This moves focus directly and returns the focused view, so normal
                                // focus search does not run and move focus elsewhere.
                                mListener.getKeyboardView().requestFocus();
                                nextFocused = focused;
                            }
                        }
                    }
                    break;
                case View.FOCUS_DOWN:
                    // The single-line layout never moves down.
                    if (focused.getId() == R.id.single_line_layout) {
                        nextFocused = focused;
                    } else {
                        // Other views let the listener pick the target, and a null answer keeps
                        // focus on the current view instead of falling back to the default search.
                        nextFocused = mListener.dispatchDownClick();
                        if (nextFocused == null) {
                            return focused;
                        }
                    }
                    break;
            }
            if (nextFocused != null) {
                return nextFocused;
            }
        }
        nextFocused = super.focusSearch(focused, direction);
        return nextFocused;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // Default unhandled-move handling runs first and its result is returned unchanged, so the
        // focus requests below are side effects that do not alter the return value.
        boolean res = super.dispatchUnhandledMove(focused, direction);

        if (mListener != null) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    // Left acts only when the listener's keyboard view is a CTVKeyboardWrapper. A
                    // shown keyboard takes focus; if it is hidden, only the single-line layout
                    // sends focus to the results view.
                    if (mListener.getKeyboardView() instanceof CTVKeyboardWrapper) {
                        if (!((CTVKeyboardWrapper) mListener.getKeyboardView()).isKeyboardHidden()) {
                            mListener.getKeyboardView().requestFocus();
                        } else {
                            if (mListener != null) {
                                if (focused.getId() == R.id.single_line_layout) {
                                    View view = mListener.getSearchResultsView();
                                    view.requestFocus();
                                }
                            }
                        }
                    }
                    break;
                case View.FOCUS_RIGHT:
                    // move focus into the autocomplete list when it has items
                    if (!mListener.isAutoCompleteListEmpty()) {
                        // The list is fetched again after the emptiness check, and a null view is
                        // skipped.
                        View autocompleteList = mListener.getAutoCompleteListView();
                        if (autocompleteList != null) {
                            autocompleteList.requestFocus();
                        }
                    }
                    break;
                case View.FOCUS_UP:
                    // moving up from a result card returns focus to the keyboard
                    if (mHodor) {
                        if (focused instanceof SearchResultCardView) {
                            mListener.getKeyboardView().requestFocus();
                        }
                    } else {
                        // Without mHodor, VOD cards and the single-line layout also send an up
                        // move back to the keyboard.
                        if (focused instanceof VodCardView || focused.getId() == R.id.single_line_layout) {
                            mListener.getKeyboardView().requestFocus();
                        }
                    }
                    break;
            }
        }
        return res;
    }
}
