/*
 * A title strip for the player info bar that shows a localized title, a clock and a logo over a
 * background chosen from XML attributes. init reads the attributes, inflates the layout, then
 * fills the title, background and clock; the LIVE type hides the title and logo. Each setter
 * checks its view for null, so it does nothing if the layout lacks that id.
 */
package com.zenbezo.cellcomtv.views.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.text.SimpleDateFormat;

public class InfoBarTopTitleView extends RelativeLayout
{
	/**
	 * One static formatter is shared by every instance and gives 24-hour hours and minutes, e.g.
	 * 14:05; SimpleDateFormat is not thread-safe.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
	
	public enum TopTitleType
    {
		LIVE,
		OTHER
	}
	
	private TopTitleType mType = TopTitleType.OTHER;
	private CTVTextView mTitleTxt;
	private CTVTextView mClockTxt;
	private ImageView mLogo;

	public InfoBarTopTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public InfoBarTopTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void init(AttributeSet attrs)
    {
		// These defaults stay in place in the layout preview or when no attributes are given.
		String titleTxt = "";
		int bgResId = 0;
		
		if (!this.isInEditMode() && attrs != null)
        {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InfoBarTopTitleView);
			
			try
            {
				// attribute indices: 0 = background resource, 1 = title type, 2 = title key
				titleTxt = a.getString(R.styleable.InfoBarTopTitleView_topTitleText);
				bgResId = a.getResourceId(R.styleable.InfoBarTopTitleView_topTitleBackground, R.drawable.info_bar_top_title_background_vod);
				// The int is used as an ordinal, so 0 is LIVE and 1 is OTHER; the enum order must
				// match the attribute values, and any value outside 0 to 1 throws
				// ArrayIndexOutOfBoundsException.
				int index = a.getInt(R.styleable.InfoBarTopTitleView_topTitleType, TopTitleType.OTHER.ordinal());
				mType = TopTitleType.values()[index];
			}
            finally
            {
				// Recycled in finally so the TypedArray is released even when reading an attribute
				// throws.
				a.recycle();
			}
		}
		
		inflate(getContext(), R.layout.player_info_bar_top_title, this);
		
		mTitleTxt = (CTVTextView) findViewById(R.id.txt_info_bar_title_view_title);
		mClockTxt = (CTVTextView) findViewById(R.id.txt_info_bar_title_view_clock);
		mLogo = (ImageView) findViewById(R.id.logo);
		
		// The attribute holds a lookup key rather than display text and is resolved through
		// KDataUtils; an absent attribute gives null and leaves the title unset.
		if (titleTxt != null)
		{
			setTitleTxt(KDataUtils.getStringByKey(titleTxt));
		}
		
		setBackground(ContextCompat.getDrawable(getContext(), bgResId));
		
		// Shows the time at inflation; the clock changes only when setClockTxt is called again.
		setClockTxt(System.currentTimeMillis());
		
		if (mType == TopTitleType.LIVE)
        {
			setTitleVisibility(false);
			setLogoVisibility(false);
		}
	}
	
	public void setTitleTxt(String title)
    {
		if (mTitleTxt != null)
        {
			mTitleTxt.setText(title);
		}
	}

	public void setTitleVisibility(boolean visible)
    {
		if (mTitleTxt != null)
        {
			// GONE rather than INVISIBLE, so the hidden view takes up no space.
			mTitleTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
		}		
	}
	
	public void setLogoVisibility(boolean visible)
    {
		if (mLogo != null)
        {
			mLogo.setVisibility(visible ? View.VISIBLE : View.GONE);
		}		
	}
	
	public void setClockTxt(long time)
    {
		if (mClockTxt != null)
        {
			mClockTxt.setText(getFormattedClockTime(time));
		}
	}
	
	private String getFormattedClockTime(long time)
    {
		return DATE_FORMAT.format(time);
	}
}
