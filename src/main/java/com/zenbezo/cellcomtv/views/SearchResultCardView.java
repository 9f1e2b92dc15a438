/*
 * Builds a search result card with an image inside a container and a title below it. The
 * constructor inflates the layout, looks up the children, and then resizes the image container
 * from dimension resources. Selection swaps the container background between a selected and a
 * plain drawable. The image fades in on attach if it was left fully transparent, and detach
 * cancels the fade and restores full opacity.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

/**
 * search result card view
 */
public class SearchResultCardView extends BaseCardView {

    // instance variables
    private ImageView mImageView;
    private TextView mTitleView;
    private RelativeLayout mImageViewLayout;

    private boolean mAttachedToWindow;

    public SearchResultCardView(Context context) {
        this(context, null);
    }

    public SearchResultCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildCustomCardView();
    }


    /**
     * a method that init the UI views
     */
    private void buildCustomCardView() {
        // Inflation has to come first, because initViews finds its views among the inflated
        // children.
        inflate(getContext(), R.layout.view_search_result_card, this);
        setFocusable(true);
        setFocusableInTouchMode(true);

        initViews();
    }

    private void initViews() {
        mImageView = findViewById(R.id.search_result_main_image);
        mTitleView = findViewById(R.id.search_result_main_text);
        mImageViewLayout = findViewById(R.id.search_result_main_image_layout);
        // Needs mImageViewLayout and mTitleView to have been found, so it is called only after the
        // lookups above.
        setCardLayoutParams();
    }

    /**
     * get the imageView of the card
     *
     * @return main image view of the card
     */
    public final ImageView getMainImageView() {
        return mImageView;
    }

    /**
     * "fade in" function
     */
    private void fadeIn() {
        // The alpha is set to 0 first. When the card is detached no animation starts and the image
        // stays transparent until onAttachedToWindow sees alpha 0 and runs this again.
        mImageView.setAlpha(0f);
        if (mAttachedToWindow) {
            mImageView.animate()
                    .alpha(1f)
                    .setDuration(mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * sets the main text in the title
     *
     * @param title - string text that will be the title
     */
    public void setTitleText(CharSequence title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setCardLayoutParams() {
        // The cast requires the image container's parent in the layout to be a LinearLayout; with
        // any other parent it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) mImageViewLayout.getLayoutParams();

        // getDimension returns pixels as a float, and the int cast drops the fraction.
        layoutParams.width = (int) App.getAppContext().getResources().getDimension(R.dimen.search_result_image_width);
        layoutParams.height = (int) App.getAppContext().getResources().getDimension(R.dimen.search_result_image_height);

        // The one-argument setTextSize takes scaled pixels (sp), so this is 14sp.
        mTitleView.setTextSize(14);

        mImageViewLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mAttachedToWindow = true;

        // The fade runs only while the image is at alpha 0; detach sets it back to 1, so a card
        // that is reattached does not fade again.
        if (mImageView.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;
        // Stops an unfinished fade so it cannot keep running after the card is detached.
        mImageView.animate().cancel();
        mImageView.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mImageViewLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.vod_card_image_background_selected));

        } else {

            mImageViewLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.vod_card_image_background));
        }
    }
}
