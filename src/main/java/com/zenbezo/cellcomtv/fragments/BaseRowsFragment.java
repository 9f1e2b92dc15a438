/*
 * Gives row screens a left-key wrap. onItemSelected records the adapter, grid view and item of the
 * latest selection, and onLeftClick uses them to jump from the last card of a non-cyclic row back
 * to the first. Subclasses call onItemSelected through super to keep this state current, and
 * onRightClick does nothing here.
 */
package com.zenbezo.cellcomtv.fragments;

import android.view.KeyEvent;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.zenbezo.cellcomtv.adapters.MoveableArrayObjectAdapter;
import com.zenbezo.cellcomtv.interfaces.IMoveableRows;
import com.zenbezo.cellcomtv.kaltura.screens.topBar.KBaseTopBarCardView;
import com.zenbezo.cellcomtv.models.CustomListRow;
import com.zenbezo.cellcomtv.models.RowArrayObjectAdapter;
import com.zenbezo.cellcomtv.views.TopBarCardView;

public class BaseRowsFragment extends RowsSupportFragment implements IMoveableRows, BaseOnItemViewSelectedListener
{
    private ArrayObjectAdapter mCurrentRowAdapter;
    private HorizontalGridView mCurrentRowViewHolder;
    /**
     * Set after a wrap and cleared when the key is released, so holding the key down wraps only
     * once per press.
     */
    private boolean mPreventContinuesPress;
    private Object mCurrentItem;

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // Assumes every row is a CustomListRow shown by a ListRowPresenter; any other row type
        // throws ClassCastException here.
        mCurrentRowAdapter = (ArrayObjectAdapter) ((CustomListRow) row).getAdapter();
        mCurrentRowViewHolder = ((ListRowPresenter.ViewHolder)rowViewHolder).getGridView();
        mCurrentItem = item;
    }
    @Override
    public boolean onLeftClick(KeyEvent keyEvent)
    {
        boolean ret = false;
        // Leave left navigation to the top bar when one of its cards has focus
        if(isAdded() && getActivity() != null && getActivity().getCurrentFocus() instanceof TopBarCardView)
        {
            return false;
        }
        if(isAdded() && getActivity() != null && getActivity().getCurrentFocus() instanceof KBaseTopBarCardView)
        {
            return false;
        }

        // Key-down and repeat events may wrap; a key-up, or having no selection yet, falls to the
        // else branch and rearms the wrap.
        if(mCurrentRowAdapter != null && keyEvent.getAction() != KeyEvent.ACTION_UP)
        {
            int currItemIndex = 0;
            boolean isRowCycle = true;
            // Cyclic rows and adapters of any other type never wrap here; moveable rows always
            // qualify.
            if(mCurrentRowAdapter instanceof  RowArrayObjectAdapter)
            {
                isRowCycle = ((RowArrayObjectAdapter) mCurrentRowAdapter).isCyclic();
                currItemIndex = mCurrentRowAdapter.indexOf(mCurrentItem);
            }
            else if(mCurrentRowAdapter instanceof MoveableArrayObjectAdapter)
            {
                isRowCycle = false;
                currItemIndex = mCurrentRowAdapter.indexOf(mCurrentItem);
            }
            else
            {
                isRowCycle = true;
            }

            if(!isRowCycle)
            {
                // Example: in a five-card non-cyclic row with index 4 selected, a left press
                // scrolls to position 0, focuses that card if its view is already laid out, and
                // consumes the key.
                if(!mPreventContinuesPress && currItemIndex == mCurrentRowAdapter.unmodifiableList().size() - 1)
                {
                    mCurrentRowViewHolder.scrollToPosition(0);
                    if(mCurrentRowViewHolder.findViewHolderForAdapterPosition(0) != null)
                    {
                        mCurrentRowViewHolder.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                    }
                    ret = true;
                    mPreventContinuesPress = true;
                }
            }
        }
        else
        {
            mPreventContinuesPress = false;
        }

        return ret;
    }

    @Override
    public boolean onRightClick(KeyEvent keyEvent)
    {

        return false;
    }
}
