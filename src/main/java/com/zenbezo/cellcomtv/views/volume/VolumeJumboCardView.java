/*
 * Builds a focusable Leanback card showing one main image inside a linear layout whose background
 * marks selection. The constructors first resolve a card style resource, from the XML style
 * attribute or else from the Leanback theme. They wrap the context in that style before the base
 * card and the inflated layout are created. The image fades in on attach when its alpha is 0, and
 * detaching cancels the fade and restores full opacity.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

public class VolumeJumboCardView extends BaseCardView
{
	private ImageView mImageView;
	private LinearLayout mMainLinearLayout;
	private boolean mAttachedToWindow;

	private void buildCustomCardView(int cardStyleResId)
	{
		setFocusable(true);
		setFocusableInTouchMode(true);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_volume_jumbo_card, this);

		TypedArray cardViewStyledAttributes = getContext().obtainStyledAttributes(cardStyleResId, R.styleable.lbImageCardView);

		mImageView = findViewById(R.id.jumbo_main_image_view);
		mMainLinearLayout = findViewById(R.id.jumbo_main_linear_layout);

		cardViewStyledAttributes.recycle();
	}

	private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr)
	{
		int cardStyleResId = getImageCardViewStyle(context, attrs, defStyleAttr);
		return new ContextThemeWrapper(context, cardStyleResId);
	}

	/**
	 * Takes the style named by the XML style attribute; when attrs is null or names no style the
	 * result is 0 and the theme lookup below supplies one, still 0 if the theme has none.
	 */
	private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr)
	{
		int cardStyleResId;

		if (attrs == null)
		{
			cardStyleResId = 0;
		}
		else
		{
			cardStyleResId = attrs.getStyleAttribute();
		}

		if (cardStyleResId == 0)
		{
			// No style resource defined in xml so obtain the default style from LeanbackTheme.
			TypedArray a = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
			cardStyleResId = a.getResourceId(30, 0);

			a.recycle();
		}

		return cardStyleResId;
	}

	public VolumeJumboCardView(final Context context, int cardStyleResId)
	{
		super(new ContextThemeWrapper(context, cardStyleResId), null, 0);
		buildCustomCardView(cardStyleResId);
	}

	/**
	 * The style is resolved twice, once to theme the context handed to the base class and once for
	 * buildCustomCardView; both calls take the same arguments and so yield the same id.
	 */
	public VolumeJumboCardView(final Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
		buildCustomCardView(getImageCardViewStyle(context, attrs, defStyleAttr));
	}

	public VolumeJumboCardView(final Context context, AttributeSet attrs)
	{
		this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
	}

	public VolumeJumboCardView(final Context context)
	{
		this(context, null);
	}

	public final ImageView getMainImageView()
	{
		return mImageView;
	}

	/**
	 * Alpha is zeroed even while detached; the animation to 1 then waits for onAttachedToWindow,
	 * which calls this again because alpha is still 0.
	 */
	private void fadeIn()
	{
		mImageView.setAlpha(0f);
		if (mAttachedToWindow)
		{
			mImageView.animate().alpha(1f).setDuration(mImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mAttachedToWindow = true;
		if (mImageView.getAlpha() == 0f)
		{
			fadeIn();
		}
	}

	/**
	 * Resetting alpha to 1 means a card reattached later shows at once instead of fading again.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		mAttachedToWindow = false;
		mImageView.animate().cancel();
		mImageView.setAlpha(1f);
		super.onDetachedFromWindow();
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);

		if (selected)
		{
			mMainLinearLayout.setBackground(ContextCompat.getDrawable(App.getAppContext(), R.drawable.volume_card_image_background_selected));
		}
		else
		{
			mMainLinearLayout.setBackground(ContextCompat.getDrawable(App.getAppContext(), R.drawable.vod_card_image_background));
		}
	}

	@Override
	public boolean hasOverlappingRendering()
	{
		return false;
	}
}
