/*
 * Hosts the music side menu: a vertical list of categories with a mini player stacked above it,
 * and turns list clicks, mini player buttons and D-pad moves into calls on two outer listeners.
 * The layout is inflated in the constructor and its two children are looked up once. The menu
 * adapter reports category clicks back here, where repeat clicks are filtered and the highlighted
 * row is tracked before the outer click listener is told. The mini player's focus and button
 * callbacks are likewise routed through this view. Its listeners are dropped on detach and
 * restored on attach.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.adapters.volume.VolumeSideMenuRecyclerAdapter;
import com.zenbezo.cellcomtv.adapters.volume.VolumeSideMenuSubCategoryRecyclerAdapter;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicCategory;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.List;

public class VolumeSideMenuView extends FrameLayout implements VolumeSideMenuRecyclerAdapter.CategoryRecyclerListener, VolumeMiniPlayer.OnFocusChangeFromMiniPlayerCallback, VolumeMiniPlayer.OnMiniPlayerButtonClicked {

    public interface OnMenuButtonClicked {
        void onSongButtonClick();

        void onMenuButtonClicked(CTVMusicCategory musicSubCategory, int position);
    }

    public interface OnFocusChangeFromMenuRecyclerCallback {
        void goToTopTL();

        void goToMainFragment();
    }

    /**
     * Outer target for focus that leaves the menu (top row or main content); every use is
     * null-checked, so with no callback set those moves do nothing.
     */
    private OnFocusChangeFromMenuRecyclerCallback mFocusChangeFromMenuRecyclerListener;

    private RecyclerView mRecyclerView;

    private VolumeMiniPlayer mMiniPlayer;

    private VolumeSideMenuRecyclerAdapter mMenuAdapter;

    private List<CTVMusicCategory> mMenuCategories;

    private OnMenuButtonClicked mListener;

    /**
     * Holds the click listener while the view is detached, so no clicks are forwarded then;
     * onAttachedToWindow moves it back into mListener.
     */
    private OnMenuButtonClicked mDetachedListener;

    /**
     * Mirrors whether the mini player sits in its shown position; it is set as soon as show or
     * hide is called, before any animation ends, and decides where an upward focus move goes.
     */
    private boolean isMiniPlayerVisible;

    /**
     * The last clicked row holder, category or sub-category, whose text colour marks the current
     * selection.
     */
    private RecyclerView.ViewHolder previousClickedHolder;

    public VolumeSideMenuView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VolumeSideMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VolumeSideMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnFocusChangeFromVolumeRecyclerListener(OnFocusChangeFromMenuRecyclerCallback callback) {
        mFocusChangeFromMenuRecyclerListener = callback;
    }

    /**
     * The order matters: initView looks up children of the inflated layout, and initListeners
     * needs the mini player that initView found.
     */
    private void init(Context context) {
        inflate(context, R.layout.volume_side_menu_view, this);

        initView();

        initListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the mini player callbacks that onDetachedFromWindow cleared.
        if (mMiniPlayer != null) {
            initListeners();
        }
        // A listener set through setListener while detached wins over the one parked at detach.
        if (mListener == null) {
            mListener = mDetachedListener;
        }
        mDetachedListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMiniPlayer != null) {
            mMiniPlayer.setOnFocusChangeFromMiniPlayerListener(null);
            mMiniPlayer.setListener(null);
        }

        mDetachedListener = mListener;
        mListener = null;
    }

    /**
     * Updates mini player visibility show it or hide it according to isAlive boolean
     */
    public void updateMiniPlayerVisibility() {
        // The player manager's alive state is the single source for visibility. Both branches pass
        // true, so the menu jumps to its new layout without animating.
        isMiniPlayerVisible = MusicPlayerManager.getInstance().isAlive();
        CTVLogUtils.d("TEST", "updateMiniPlayerVisibility: isMiniPlayerVisible: " + isMiniPlayerVisible);
        if (isMiniPlayerVisible) {
            //update mini player data
            mMiniPlayer.updateMiniPlayer();

            //make mini player visible and translate the recycler view.
            showMiniPlayer(true);
        } else {
            hideMiniPlayer(true);
        }
    }

    public void togglePlayState(boolean isPlaying) {
        if (mMiniPlayer != null) {
            mMiniPlayer.togglePlayState(isPlaying);
        }
    }

    public void setData(List<CTVMusicCategory> categories) {
        // A null list is ignored and the previous categories stay shown.
        if (categories != null) {
            mMenuCategories = categories;
            // init adapter
            mMenuAdapter.setData(mMenuCategories);
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mMiniPlayer = findViewById(R.id.menu_mini_player);

        mRecyclerView = findViewById(R.id.menu_recycler_view);

        mMenuAdapter = new VolumeSideMenuRecyclerAdapter();
        mMenuAdapter.setMenuItemClicked(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mMenuAdapter);
    }

    private void initListeners() {
        mMiniPlayer.setOnFocusChangeFromMiniPlayerListener(this);
        mMiniPlayer.setListener(this);
    }

    public void setListener(OnMenuButtonClicked listener) {
        mListener = listener;
    }

    public void focusOnLastFocusedCell() {
        if (mRecyclerView != null && mMenuAdapter != null) {
            mMenuAdapter.focusOnLastFocusedCell();
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        boolean dispatched = super.dispatchUnhandledMove(focused, direction);

        // if we're coming from up
        if (direction == FOCUS_UP) {
            if (mFocusChangeFromMenuRecyclerListener != null) {
                if (isMiniPlayerVisible) {
                    mMiniPlayer.getFocusFromRecycler();
                } else {
                    mFocusChangeFromMenuRecyclerListener.goToTopTL();
                }
            }
        }

        return dispatched;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        switch (direction) {
            // Left hands focus to the main content but returns the same view, so focus search
            // itself never leaves the menu. Up, right and down also stay put; any other direction
            // uses the default search.
            case FOCUS_LEFT:
                if (mFocusChangeFromMenuRecyclerListener != null) {
                    mFocusChangeFromMenuRecyclerListener.goToMainFragment();
                }
                return focused;
            case FOCUS_UP:
            case FOCUS_RIGHT:
            case FOCUS_DOWN:
                return focused;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void onExpandedCategoryExpanded() {
        if (mRecyclerView != null) {
            // Scrolls to the last row so an expanded category at the end comes into view, e.g.
            // with 5 categories to position 4.
            mRecyclerView.smoothScrollToPosition(mMenuCategories.size() - 1);
        }
    }

    /**
     * Focuses and clicks the home category (first item)
     **/
    public void clickOnHomeCategory() {
        // The holder at position 0 is taken from the rows currently laid out; the focus request
        // comes before the click.
        VolumeSideMenuRecyclerAdapter.CategoryViewHolder homeCategoryHolder = (VolumeSideMenuRecyclerAdapter.CategoryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
        homeCategoryHolder.itemView.findViewById(R.id.side_menu_item_layout).requestFocus();
        homeCategoryHolder.itemView.findViewById(R.id.side_menu_item_layout).performClick();
    }

    @Override
    public void onCategoryClicked(RecyclerView.ViewHolder holder, CTVMusicCategory category, int position) {
        // A second click on the same holder is ignored unless it is the home category. A repeated
        // sub-category holder is not a CategoryViewHolder, so it passes this check and is handled
        // again.
        if (previousClickedHolder == holder) {
            if ((previousClickedHolder instanceof VolumeSideMenuRecyclerAdapter.CategoryViewHolder)) {
                CTVMusicCategory.MusicCategoryTL_Type type = ((VolumeSideMenuRecyclerAdapter.CategoryViewHolder) previousClickedHolder).getCategoryType();
                // only the home category may be clicked again
                if (type == null || type != CTVMusicCategory.MusicCategoryTL_Type.volumeHome) {
                    return;
                }
            }
        }

        // change the text color to original color
        changeCategoryTextColor();

        previousClickedHolder = holder;

        // change selected category text color
        changeCategoryTextColor();

        if (mListener != null) {
            mListener.onMenuButtonClicked(category, position);
        }
    }

    /**
     * Changes the text color of the previously clicked category or sub category view holder
     **/
    private void changeCategoryTextColor() {
        // Only category and sub-category holders change colour; any other holder type is left as
        // it is.
        if (previousClickedHolder != null) {
            if (previousClickedHolder instanceof VolumeSideMenuRecyclerAdapter.CategoryViewHolder) {
                VolumeSideMenuRecyclerAdapter.CategoryViewHolder holder = (VolumeSideMenuRecyclerAdapter.CategoryViewHolder) previousClickedHolder;
                holder.changeTextColor();
            }

            if (previousClickedHolder instanceof VolumeSideMenuSubCategoryRecyclerAdapter.SubCategoryViewHolder) {
                VolumeSideMenuSubCategoryRecyclerAdapter.SubCategoryViewHolder holder = (VolumeSideMenuSubCategoryRecyclerAdapter.SubCategoryViewHolder) previousClickedHolder;
                holder.changeTextColor();
            }
        }
    }

    @Override
    public void goToMainFragment() {
        if (mFocusChangeFromMenuRecyclerListener != null) {
            mFocusChangeFromMenuRecyclerListener.goToMainFragment();
        }
    }

    @Override
    public void goToTopTL() {
        if (mFocusChangeFromMenuRecyclerListener != null) {
            mFocusChangeFromMenuRecyclerListener.goToTopTL();
        }
    }

    @Override
    public void goToRecycler() {
        if (mRecyclerView != null) {
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public void onStopButtonClicked() {
        //stop button is clicked from mini player so hide mini player.
        hideMiniPlayer(false);

        //get back focus to recycler.
        goToRecycler();
    }

    @Override
    public void onSongButtonClick() {
        if (mListener != null) {
            mListener.onSongButtonClick();
        }
    }

    /**
     * Hidden state: the mini player is moved up by the translation dimension and the list returns
     * to 0. With a 120 px dimension, the mini player sits at -120 and the list at 0.
     */
    public void hideMiniPlayer(boolean dontAnimate) {
        isMiniPlayerVisible = false;
        if (dontAnimate) {
            mMiniPlayer.setTranslationY(-1 * App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_mini_player_translation_y));
            mRecyclerView.setTranslationY(0);
        } else {
            mMiniPlayer.animate().translationY(-1 * App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_mini_player_translation_y)).start();
            mRecyclerView.animate().translationY(0).start();
        }
    }

    /**
     * Shown state: the mini player returns to 0 and the list moves down by the same dimension.
     * With a 120 px dimension, the list sits at 120 below the mini player.
     */
    public void showMiniPlayer(boolean dontAnimate) {
        isMiniPlayerVisible = true;
        if (dontAnimate) {
            mMiniPlayer.setTranslationY(0);
            mRecyclerView.setTranslationY(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_mini_player_translation_y));
        } else {
            mMiniPlayer.animate().translationY(0).start();
            mRecyclerView.animate().translationY(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.volume_mini_player_translation_y)).start();
        }
    }

    public void focusOnPlayPauseButton() {
        // Does nothing while the view is detached.
        if (isAttachedToWindow()) {
            if (mMiniPlayer != null) {
                mMiniPlayer.focusOnPlayPauseButton();
            }
        }
    }
}
