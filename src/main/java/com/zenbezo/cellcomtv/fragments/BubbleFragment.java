/*
 * Shows a full-screen overlay that draws an enlarged card image at a given screen position and
 * places a clickable bubble beside it. The position and image size travel in the arguments bundle
 * built by newInstance, while setExtra, setImage and setBubbleCallback hold plain fields that
 * initViews and the click path read later. After layout, a one-time pre-draw listener moves the
 * card and bubble into place. Clicking the bubble or the remove button passes mExtra to the
 * callback and dismisses; pausing also dismisses, and onDestroy recycles the bitmap.
 */
package com.zenbezo.cellcomtv.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.CTVAbsAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class BubbleFragment extends FullScreenDialogFragment implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    public static final String TAG = BubbleFragment.class.getSimpleName();

    private static final String KEY_X_LOCATION = "key_x_location";
    private static final String KEY_Y_LOCATION = "key_y_location";
    private static final String KEY_IMAGE_WIDTH = "key_image_width";
    private static final String KEY_IMAGE_HEIGHT = "key_image_height";

    private CTVTextView mRemove;
    private ConstraintLayout mBubble;
    private LinearLayout mOpacityBackground;
    private ImageView mCardView;
    private BubbleCallback mBubbleCallback;
    private Object mExtra;
    private Bitmap mBitmap;

    /**
     * Keeping the values in the arguments bundle rather than in fields lets them survive when the
     * system recreates the fragment.
     */
    public static BubbleFragment newInstance(int xPoint, int yPoint, int imageWidth, int imageHeight) {
        Bundle args = new Bundle();
        args.putInt(KEY_X_LOCATION, xPoint);
        args.putInt(KEY_Y_LOCATION, yPoint);
        args.putInt(KEY_IMAGE_WIDTH, imageWidth);
        args.putInt(KEY_IMAGE_HEIGHT, imageHeight);
        BubbleFragment fragment = new BubbleFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void setBubbleCallback(BubbleCallback bubbleCallback) {
        mBubbleCallback = bubbleCallback;
    }

    /**
     * The object is handed back unchanged to the callback on click, and its type decides whether
     * the bitmap is shown.
     */
    public void setExtra(Object Extra) {
        mExtra = Extra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bubble_fragment_view, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBubble.setOnClickListener(null);
    }

    @Override
    protected void initViews(View view) {
        mRemove = view.findViewById(R.id.bubble_button);
        mBubble = view.findViewById(R.id.vod_card_main_layout_bubble);
        mOpacityBackground = view.findViewById(R.id.main_opacity_black);
        mCardView = view.findViewById(R.id.bubble_card_view);
        int imageWidth = getArguments().getInt(KEY_IMAGE_WIDTH);
        int imageHeight = getArguments().getInt(KEY_IMAGE_HEIGHT);
        ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
        // The card is drawn 14% larger than the source image, truncated to whole pixels; for
        // example, 200 by 300 becomes 228 by 342.
        layoutParams.width = (int) (imageWidth * 1.14);
        layoutParams.height = (int) (imageHeight * 1.14);
        mCardView.setLayoutParams(layoutParams);

        // The bitmap is applied only for these two asset types; for any other extra, the image
        // view keeps whatever the layout gives it.
        if (mExtra instanceof CTVAbsAsset || mExtra instanceof KalturaMediaAsset) {
            if (mBitmap != null){
                mCardView.setImageBitmap(mBitmap);
            }
        }
    }

    @Override
    protected void initViewContent() {

    }

    @Override
    protected void initListeners() {
        mBubble.setOnClickListener(this);
        mRemove.setOnClickListener(this);
        mBubble.setFocusable(true);
        mRemove.setFocusable(true);
        mBubble.requestFocus();
        // Positioning waits for the pre-draw pass because the bubble's width is only known after
        // layout.
        mCardView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bubble_button:
            // Both ids fall through to the same handler, so either view acts as one button.
            case R.id.vod_card_main_layout_bubble:
                onBubbleClicked();
                break;
        }
    }

    /**
     * The callback is optional, but the dialog is dismissed either way.
     */
    private void onBubbleClicked() {
        if (mBubbleCallback != null) {
            mBubbleCallback.onBubbleClicked(mExtra);
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the commit throws IllegalStateException, for instance after the host's state has been
        // saved, the error is only logged and the overlay is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            CTVLogUtils.d(TAG, "Exception: " + e.getMessage());
        }

    }

    @Override
    public void onPause() {
        // Dismissing on pause keeps the overlay from still being on screen when the user returns.
        dismiss();
        super.onPause();
    }

    @Override
    public boolean onPreDraw() {
        int xPoint = getArguments().getInt(KEY_X_LOCATION);
        int yPoint = getArguments().getInt(KEY_Y_LOCATION);
        int offsetX = getResources().getDimensionPixelSize(R.dimen.vod_bubble_card_offset_x);
        int offsetY = getResources().getDimensionPixelSize(R.dimen.vod_bubble_card_offset_x);
        // Removing the listener here makes the positioning run only once, not on every frame.
        mCardView.getViewTreeObserver().removeOnPreDrawListener(this);
        mCardView.setX(xPoint);
        mCardView.setY(yPoint);
        int mBubbleOffsetX = getResources().getDimensionPixelSize(R.dimen.bubble_offset_x);
        int mBubbleOffsetY = getResources().getDimensionPixelSize(R.dimen.bubble_offset_y);
        // This puts the bubble's right edge at the card's x plus an offset; for example, with
        // xPoint 500, width 300 and an offset of 20, the bubble starts at 220.
        int xoffset = xPoint - mBubble.getWidth() + mBubbleOffsetX;
        int yoffset = yPoint + mBubbleOffsetY;
        mBubble.setX(xoffset);
        mBubble.setY(yoffset);
        // Returning false cancels the current draw, so the first frame appears with the new
        // positions.
        return false;
    }

    public interface BubbleCallback {
        void onBubbleClicked(Object extra);
    }

    public void setImage(Bitmap bitmap){
        this.mBitmap = bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixels, so a bitmap passed to setImage must not be drawn
        // anywhere else afterwards.
        mOpacityBackground.setVisibility(View.GONE);
        if (mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
