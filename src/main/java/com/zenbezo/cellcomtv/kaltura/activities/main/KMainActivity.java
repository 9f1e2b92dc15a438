/*
 * Main activity on top of KBaseMainActivity that routes focus and keys for the fragment in the
 * full-screen container. It sends unhandled up moves to the top bar and opens the channels page
 * for a deep link. In onKeyDown it stops down presses past the last visible settings row and
 * forwards keys to fragments that implement OnKeyEventsListener.
 */
package com.zenbezo.cellcomtv.kaltura.activities.main;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.interfaces.IMainFocusReceivedListener;
import com.zenbezo.cellcomtv.kaltura.fragments.settings.SettingsMainScreenFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.channels.KChannelsFragment;
import com.zenbezo.cellcomtv.kaltura.screens.main.KBaseMainActivity;
import com.zenbezo.cellcomtv.views.CTVSettingsRow;
import com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;
import java.util.List;

public class KMainActivity extends KBaseMainActivity {

    private final static String TAG = KMainActivity.class.getSimpleName();

    /**
     * Implemented by fragments in the full-screen container that want key events; onKeyDown
     * forwards keys to them only while a CTVSettingsRow or Button holds focus.
     */
    public interface OnKeyEventsListener{
        /**
         * Handle key events displayed on screen being presented by a fragment.
         * @param keyCode Pressed key code.
         * @param event Received key event
         */
        void onKeyEvent(int keyCode, KeyEvent event);

        /**
         * Check if the fragment has received focus.
         * @return true if the fragment holds focus, false otherwise
         */
        boolean hasFocus();
    }

    @Override
    public View OnFocusChangedFromMainHalfContainer(int direction) {

        super.OnFocusChangedFromMainHalfContainer(direction);

        Fragment mainFullScreenFragment = getSupportFragmentManager().findFragmentById(com.zenbezo.cellcomtv.R.id.main_fragment_full_container);
        // onUnhandledUp is called for every direction before the direction is checked. Focus moves
        // to the top bar only when it returns true and the direction is FOCUS_UP.
        if (mainFullScreenFragment instanceof IMainFocusReceivedListener) {
            if (((IMainFocusReceivedListener) mainFullScreenFragment).onUnhandledUp()) {
                if (direction == View.FOCUS_UP){
                    goToTopBar();
                }
            }
        }
        // Always returns null and discards any view returned by super.
        return null;
    }

    /**
     * Clears the deep-link flag, then selects the channels tab and stores it as the last top-bar
     * selection so the two stay in sync, hides the info bar, and loads a new KChannelsFragment.
     */
    public void deepLinkToChannels() {
        KDataManager.getInstance().setDeepLinkChannelsFlag(false);
        mKalturaTabBar.scrollAndSelectPage(TopBarSelectedType.CHANNELS);
        mLastSelectedTopBarSelectedType = TopBarSelectedType.CHANNELS;
        hideBackgroundPlayerInfoBarIfVisible();
        KChannelsFragment fragment = new KChannelsFragment();
        loadNewMainFragment(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /**
         * Delegate the event to the active fragment when a settings row or a button holds focus.
         */
        Fragment mainFullScreenFragment = getSupportFragmentManager().findFragmentById(com.zenbezo.cellcomtv.R.id.main_fragment_full_container);
        // Visible settings rows of the sub-menu in child order; used only for the down-key bound
        // check.
        List<View> buttonsChildren = new ArrayList<>();
        if (mainFullScreenFragment instanceof OnKeyEventsListener){
            if(mainFullScreenFragment instanceof SettingsMainScreenFragment && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The sub-menu is the child fragment in mainFrame. Its root view is cast to
                // ViewGroup, so it must be one.
                Fragment settingsSubMenuFragment = mainFullScreenFragment.getChildFragmentManager().findFragmentById(com.zenbezo.cellcomtv.R.id.mainFrame);
                if (settingsSubMenuFragment != null && settingsSubMenuFragment.getView() != null) {
                    ViewGroup parent = (ViewGroup) settingsSubMenuFragment.getView();
                    int childCount = parent.getChildCount();
                    // Only direct children of the root are scanned, and hidden rows are skipped,
                    // so the bound is the last visible row.
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        if (child instanceof CTVSettingsRow && child.getVisibility() == View.VISIBLE) {
                            buttonsChildren.add(child);
                        }
                    }
                    // Example: with rows A, B and C visible and focus on C, DOWN returns true
                    // here, so neither the fragment nor super sees the key.
                    if(!buttonsChildren.isEmpty() && getCurrentFocus() == buttonsChildren.get(buttonsChildren.size() - 1)) {
                        CTVLogUtils.i(TAG, "Key press ignored - no more items exist in this sub-category settings column");
                        return true;
                    }
                }
            }
            // Forwarding does not consume the key: super.onKeyDown still runs afterwards.
            if (getCurrentFocus() instanceof CTVSettingsRow || getCurrentFocus() instanceof Button){
                ((OnKeyEventsListener) mainFullScreenFragment).onKeyEvent(keyCode,event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
