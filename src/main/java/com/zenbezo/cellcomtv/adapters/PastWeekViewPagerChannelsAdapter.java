package com.zenbezo.cellcomtv.adapters;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.network.CTVUrlFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager that appears endless: getCount() is Integer.MAX_VALUE and each pager position maps onto
 * the channel list modulo its size, with nine pages visible across the width.
 */
public class PastWeekViewPagerChannelsAdapter extends PagerAdapter {

    public static final int NUM_OF_CHANNELS_PER_PAGE = 9;
    private static final String TAG = PastWeekViewPagerChannelsAdapter.class.getSimpleName();
    private static final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.past_week_channel_image_width);
    private static final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.past_week_channel_image_layout_height);

    private List<CTVSubscribedChannel> mChannelList;

    // A map that helps us save the image view with its position while we will enlarge and minimize the images
    private SparseArray<ImageView> mItemsImageViewMap;

    public PastWeekViewPagerChannelsAdapter(List<CTVSubscribedChannel> channelList) {

        // The list is copied, so later changes to the caller's list do not reach the pager. An
        // empty list makes the modulo and the division below throw ArithmeticException.
        mChannelList = new ArrayList<>(channelList);
        mItemsImageViewMap = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // Example with 20 channels: pager position 45 shows channel 45 % 20 = 5.
        final int actualPosition = position % mChannelList.size();

        final String imageUrl = CTVUrlFactory.getImageScaleUrl(mChannelList.get(actualPosition).getImageUrl(), IMAGE_WIDTH, IMAGE_HEIGHT);

        // Adding the event view to ViewPager layout
        LayoutInflater layoutLnflater = LayoutInflater.from(collection.getContext());
        View item = layoutLnflater.inflate(R.layout.past_week_channel_view_pager_item, collection, false);

        ImageView imageView = (ImageView) item.findViewById(R.id.channel_img);

        // We need to hold that image view along with its REAL position in order to enlarge or minimize on selection
        // For that purpose we are using the position argument of this method and not actual position
        mItemsImageViewMap.put(position, imageView);

        // loading image
        Glide.with(App.getAppContext()).load(imageUrl).thumbnail(Glide.with(App.getAppContext()).load(R.drawable.past_week_channel_placeholder).fitCenter()).into(imageView);

        collection.addView(item);

        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View)view);

        // Keeps the map holding only views that are still attached, so minimizeAllItems does not
        // scale detached views.
        mItemsImageViewMap.remove(position);
    }

    @Override
    public int getCount() {

        // Very large count so the user can keep scrolling either way; real channels repeat every
        // mChannelList.size() positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 1/9 of the pager width, so nine channels fit on screen.
        return (1f / NUM_OF_CHANNELS_PER_PAGE);
    }

    //region Positions Calculation Methods
    public int getChannelMiddlePosition(@Nullable String selectedChannelId, boolean isRightSlow) {

        // So we can check where in the middle of the current channel positions scope is
        int selectedChannelPosition = getCount() / mChannelList.size() / 2 * mChannelList.size();

        selectedChannelPosition = addActualChannelPositionToMiddlePosition(selectedChannelId, selectedChannelPosition);

        // If user scroll to right side then select the next
        return (isRightSlow) ? (selectedChannelPosition + mChannelList.size()) : selectedChannelPosition;
    }

    /**
     * Adds the channel's index to the base position. When no id matches, or the id is null, it
     * adds size - 1 instead, which lands on the last channel.
     */
    private int addActualChannelPositionToMiddlePosition(String selectedChannelId, int selectedChannelPosition) {
        boolean isChannelFound = false;

        if (selectedChannelId != null) {
            for (CTVSubscribedChannel channel : mChannelList) {

                if (channel.getChannelId().equals(selectedChannelId)) {
                    isChannelFound = true;
                    // indexOf looks the channel up again by equals; with a duplicate entry it
                    // returns the first match rather than the loop's entry.
                    selectedChannelPosition += mChannelList.indexOf(channel);
                    break;
                }
            }
        }

        // If the selected channel was not found in actual channels list then we will set the middle position accordingly
        if (!isChannelFound) {
            selectedChannelPosition += (mChannelList.size() - 1);
        }

        return selectedChannelPosition;
    }

    //endregion

    //region Collection Manipulation Methods

    public ImageView getItemImageViewAtPosition(int position) {
        return mItemsImageViewMap.get(position);
    }
    public void enlargeItemAtPosition(int position, long animationDuration) {
        enlargeItem(getItemImageViewAtPosition(position), animationDuration);
    }

    private void enlargeItem(View item, long animationDuration) {

        if (item != null) {

            // Two separate animate() calls target the same ViewPropertyAnimator, so scaleX and
            // scaleY run together with one duration.
            item.animate().scaleX(1f).setDuration(animationDuration).setInterpolator(new DecelerateInterpolator());
            item.animate().scaleY(1f).setDuration(animationDuration).setInterpolator(new DecelerateInterpolator());
        }
    }

    private void minimizeItem(View item) {

        if (item != null) {
            // The running enlarge animation is cancelled first; otherwise it would keep going and
            // override the 0.5 scale set next.
            item.animate().cancel();
            item.setScaleX(0.5f);
            item.setScaleY(0.5f);
        }
    }

    /**
     * "except" is a raw pager position, the same kind of key the map uses, not a channel index.
     */
    public void minimizeAllItems(int except) {

        // We want to minimize all items from the SparseArray except the one that is positioned as the excepted position

        for (int i = 0; i < mItemsImageViewMap.size(); i++) {

            final int position = mItemsImageViewMap.keyAt(i);

            if (position != except) {
                minimizeItem(getItemImageViewAtPosition(position));
            }
        }

    }

    //endregion
}
