/*
 * Contract for a live card view that exposes its title, image and seek-bar views and sets the
 * title, subtitle, zap number and progress.
 */
package com.zenbezo.cellcomtv.interfaces;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public interface ILiveCardView {

    TextView getTitleView();
    void setTitleText(String value);
    void setSubTitleText(CharSequence value);
    void setZapNumberViewValue(String value);
    ImageView getMainImageView();
    SeekBar getProgressBar();
    void setProgressBar(int value);
}
