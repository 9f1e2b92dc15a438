/*
 * Shows the info bar for a live channel. init hands the current EPG program to the parent and
 * loads the channel logo scaled to the bar's image size. The data object must be a
 * CTVSubscribedChannel. onTick refreshes a 0–100 progress from the current program's start time
 * and duration, and placeholder programs show 0. Back presses are never consumed here.
 */
package com.zenbezo.cellcomtv.fragments.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.PlayerMode;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

public class LivePlayerInfoBarFragment extends AbsPlayerInfoBarFragment {

    //region Members

    private static final String TAG = LivePlayerInfoBarFragment.class.getSimpleName();

    //endregion

    //region Base

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player_info_bar_live, container, false);

        return v;
    }

    @Override
    public void init(PlayerMode playerMode, Object data, CTVEPGProgram epg, CTVVodAsset episode) {
        super.init(playerMode, data, epg, episode);

        setEpgData(epg);

        int width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.player_info_bar_channel_image_width);
        int height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.player_info_bar_channel_image_height);
        // The data is cast to CTVSubscribedChannel, so any other type throws a ClassCastException.
        // The image URL is built for the dimensions read above.
        String imageUrl = CTVUrlFactory.getImageScaleUrl(((CTVSubscribedChannel) data).getImageUrl(), width, height);
        setInfoImage(imageUrl);
    }

    //endregion

    //region Overridden

    @Override
    protected boolean consumeInfoBarBackPress() {
        // Returning false leaves every back press to the caller.
        return false;
    }

    //endregion

    //region Progress

    @Override
    public void onTick() {
        super.onTick();

        if (!isAdded() || mCurrentProgram == null) {
            return;
        }
        // Progress uses a maximum of 100. Placeholder programs stay at 0 rather than being
        // computed from their times.
        updateProgress(mCurrentProgram.isFakeProgram() ? 0 : Utils.calculateProgressViewProgress(mCurrentProgram.getStartTime(), mCurrentProgram.getDuration()), 100);
    }

    //endregion
}
