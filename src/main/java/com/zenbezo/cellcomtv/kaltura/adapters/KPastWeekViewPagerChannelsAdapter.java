/*
 * Shows a looping strip of channel posters in a ViewPager, nine pages wide per screen, with each
 * page's image scaled up or down to mark focus. The pager is given a huge page count, and each
 * position maps back into the channel list by modulo, so the list seems endless in both
 * directions. Every created page registers its ImageView under its pager position, and destroying
 * the page removes it. Callers use that registry to find a channel's middle position, enlarge the
 * focused image and shrink all the others.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;

import java.util.ArrayList;
import java.util.List;

public class KPastWeekViewPagerChannelsAdapter extends PagerAdapter {

    public static final int NUM_OF_CHANNELS_PER_PAGE = 9;

    private static final String TAG = "PastWeekViewPagerChannelsAdapter";
    private static final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.past_week_channel_image_width);
    private static final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.past_week_channel_image_layout_height);
    /**
     * A copy of the constructor's list; it must not be empty, because its size is used as a
     * divisor.
     */
    private List<KalturaMediaAsset> mChannelList;
    /**
     * Holds only live pages, keyed by raw pager position, not by channel index.
     */
    private SparseArray<ImageView> mItemsImageViewMap;

    public KPastWeekViewPagerChannelsAdapter(List<KalturaMediaAsset> channels) {
        mChannelList = new ArrayList<>(channels);
        mItemsImageViewMap = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.past_week_channel_view_pager_item, container, false);

        // Wraps the huge pager position onto a channel: with 10 channels, position 23 shows
        // channel 3.
        int correctPos = position % mChannelList.size();
        KalturaMediaAsset currentChannel = mChannelList.get(correctPos);

        String imageUrl = CTVKalturaUrlFactory.getKalturaImageScaleUrl(currentChannel.getPosterUrl(), IMAGE_WIDTH, IMAGE_HEIGHT);
        ImageView imageView = view.findViewById(R.id.channel_img);
        CTVTextView channelNumber = view.findViewById(R.id.channelNumber);
        View divider = view.findViewById(R.id.divider);

        mItemsImageViewMap.put(position, imageView);

        // The placeholder drawable is loaded as the thumbnail, so it shows until the scaled poster
        // arrives.
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .thumbnail(Glide.with(App.getAppContext()).load(R.drawable.past_week_channel_placeholder).fitCenter())
                .into(imageView);

        // With channel numbers turned off, the divider is hidden too, so no separator is left
        // beside a missing number.
        if (KCustomConfigManager.getInstance().getTVChannelNumberEnable()) {
            channelNumber.setText(currentChannel.getChannelNumber());
        } else {
            channelNumber.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mItemsImageViewMap.remove(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a ninth of the pager width, so nine channels are visible at once.
        return 1f / 9f;
    }

    /**
     * Starts from a multiple of the list size near the middle of the count, so the channel index
     * there is 0 and the user can scroll far either way. With 10 channels: 2147483647 / 10 =
     * 214748364, / 2 = 107374182, * 10 = 1073741820. The index of the matching channel is then
     * added.
     */
    public int getChannelMiddlePosition(String externalChannelId, boolean isInSecondLoop) {
        int position = (getCount() / mChannelList.size() / 2) * mChannelList.size();
        if (externalChannelId != null) {
            boolean isFound = false;
            for (int i = 0; i < mChannelList.size(); i++) {
                // An empty id on either side never matches, so it falls through to the
                // last-channel fallback.
                if (!TextUtils.isEmpty(mChannelList.get(i).getExternalId()) && !TextUtils.isEmpty(externalChannelId) && mChannelList.get(i).getExternalId().equals(externalChannelId)) {
                    position += i;
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                // fall back to the last channel of the loop
                position += mChannelList.size() - 1;
            }
        } else {
            // fall back to the last channel of the loop
            position += mChannelList.size() - 1;
        }
        // Moves one full loop forward, to the same channel one cycle later.
        if (isInSecondLoop) {
            position += mChannelList.size();
        }
        return position;
    }

    public ImageView getItemImageViewAtPosition(int position) {
        // Returns null for a position whose page is not instantiated.
        return mItemsImageViewMap.get(position);
    }

    public void enlargeItemAtPosition(int position, long duration) {
        ImageView imageView = getItemImageViewAtPosition(position);
        enlargeItem(imageView, duration);
    }

    private void enlargeItem(View view, long duration) {
        if (view != null) {
            // Animates back to full size; it is the counterpart of minimizeItem's 0.5 scale.
            view.animate().scaleX(1).setDuration(duration).setInterpolator(new DecelerateInterpolator());
            view.animate().scaleY(1).setDuration(duration).setInterpolator(new DecelerateInterpolator());
        }
    }

    private void minimizeItem(View view) {
        if (view != null) {
            // Cancels any running enlarge animation first, or it would overwrite the half scale
            // set next.
            view.animate().cancel();
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
        }
    }

    /**
     * Only pages currently in the registry are shrunk; pages created later keep the scale they
     * were inflated with.
     */
    public void minimizeAllItems(int positionToSkip) {
        for (int i = 0; i < mItemsImageViewMap.size(); i++) {
            int position = mItemsImageViewMap.keyAt(i);
            if (position != positionToSkip) {
                minimizeItem((getItemImageViewAtPosition(position)));
            }
        }
    }
}
