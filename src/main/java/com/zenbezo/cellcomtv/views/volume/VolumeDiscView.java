/*
 * Shows a music item either as a cover-image card or, via setDiscSelected, as a spinning record
 * disc with a lighting overlay, plus a song name and two content lines. setDiscSelected swaps the
 * visible layer and asks MusicPlayerManager whether music is playing. It then starts, resumes or
 * pauses the rotation through the animation methods, each of which does nothing unless the view is
 * attached to a window. setSongContent feeds checkDivider, which lays out the content lines and
 * their divider.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.services.MusicPlayerManager;
import com.zenbezo.cellcomtv.utils.PausableRotateAnimation;
import com.zenbezo.cellcomtv.views.CTVTextView;

public class VolumeDiscView extends FrameLayout
{
	public FrameLayout getImageContainer()
	{
		return mImageContainer;
	}

	private ImageView mFullImage;
	private CTVTextView mSongName, mSongContent1, mSongContent2;
	private FrameLayout mImageContainer, mDiscContainer;
	private ImageView mCenterImage;
	private ImageView mImageDiscLighting;

	public VolumeDiscView(@NonNull Context context)
	{
		this(context, null);
	}

	public VolumeDiscView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public VolumeDiscView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Inflates the layout into this view and caches its children; every other method reads these
	 * fields, so it runs from each constructor before any setter can be used.
	 */
	public void init()
	{
		inflate(getContext(), R.layout.disc_view_layout, this);
		mImageDiscLighting =  findViewById(R.id.image_disc_lighting);
		mFullImage = findViewById(R.id.volume_disc_full_image);
		mCenterImage = findViewById(R.id.volume_disc_center_image);
		mImageContainer = findViewById(R.id.disc_image_container);
		mDiscContainer = findViewById(R.id.volume_disc_record_container);
		mSongName = findViewById(R.id.tv_volume_disc_view_song_name);
		mSongContent1 = findViewById(R.id.tv_volume_disc_view_content_1);
		mSongContent2 = findViewById(R.id.tv_volume_disc_view_content_2);
	}

	/**
	 * When selected, the rotation follows the player: playing starts or resumes it, otherwise the
	 * existing rotation is paused. Unselecting clears the rotation, so the next selection builds a
	 * fresh one from 0 degrees.
	 */
	public void setDiscSelected(boolean selected)
	{
		if(selected)
		{
			mDiscContainer.setVisibility(VISIBLE);
			mImageDiscLighting.setVisibility(VISIBLE);
			mImageContainer.setVisibility(GONE);
			if(MusicPlayerManager.getInstance().isPlaying())
				startAnimation();
			else
				pauseAnimation();
		}
		else
		{
			mImageContainer.setVisibility(VISIBLE);
			mDiscContainer.setVisibility(GONE);
			stopAnimation();
			mImageDiscLighting.setVisibility(GONE);
		}
	}

	public void startAnimation()
	{
		if(isAttachedToWindow())
		{
			// An attached PausableRotateAnimation gets resume() and the method returns, so the
			// disc keeps its angle. Only when none exists is a new one built: 0 to 359 degrees
			// around the container's centre, one turn per 2000 ms at constant speed, repeating
			// forever and holding its last transform.
			Animation animation = mDiscContainer.getAnimation();
			if(animation instanceof PausableRotateAnimation)
			{
				((PausableRotateAnimation) animation).resume();
				return;
			}
			PausableRotateAnimation rotate = new PausableRotateAnimation(0, 359,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(2000);
			rotate.setInterpolator(new LinearInterpolator());
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setFillAfter(true);
			mDiscContainer.startAnimation(rotate);
		}
	}

	public void pauseAnimation()
	{
		if(isAttachedToWindow())
		{
			Animation animation = mDiscContainer.getAnimation();
			if(animation instanceof PausableRotateAnimation)
			{
				((PausableRotateAnimation) animation).pause();
			}
		}
	}

	public void stopAnimation()
	{
		if(isAttachedToWindow())
		{
			mDiscContainer.clearAnimation();
		}
	}

	public ImageView getCenterImage()
	{
		return mCenterImage;
	}

	public ImageView getFullImage()
	{
		return mFullImage;
	}

	/**
	 * Returns whatever view group the layout made the parent of the first content line.
	 */
	public ViewGroup getContentContainerView()
	{
		return (ViewGroup) mSongContent1.getParent();
	}

	public void setSongName(String songName)
	{
		mSongName.setText(songName);
	}

	public void setSongContent(String content1, String content2)
	{
		mSongContent1.setText(content1);
		mSongContent2.setText(content2);
		checkDivider();
	}

	/**
	 * Layout follows which lines have text. With content1 "x" and content2 "", content1 is centred
	 * and content2 and the divider are hidden; text only in content2 mirrors this. When both have
	 * text, or both are empty, both stay visible, aligned right and left, with the divider shown
	 * between them.
	 */
	public void checkDivider()
	{
		boolean text1Empty = TextUtils.isEmpty(mSongContent1.getText().toString()),
				text2Empty = TextUtils.isEmpty(mSongContent2.getText().toString()),
				hasText1 = !text1Empty,
				hasText2 = !text2Empty;
		View divider = findViewById(R.id.iv_content_divider);
		if(hasText1 && !hasText2)
		{
			mSongContent1.setGravity(Gravity.CENTER);
			mSongContent1.setVisibility(VISIBLE);
			mSongContent2.setVisibility(GONE);
			divider.setVisibility(GONE);
		}
		else if(!hasText1 && hasText2)
		{
			mSongContent1.setVisibility(GONE);
			mSongContent2.setVisibility(VISIBLE);
			mSongContent2.setGravity(Gravity.CENTER);
			divider.setVisibility(GONE);
		}
		else
		{
			mSongContent1.setVisibility(VISIBLE);
			mSongContent1.setGravity(Gravity.RIGHT);
			mSongContent2.setVisibility(VISIBLE);
			mSongContent2.setGravity(Gravity.LEFT);
			divider.setVisibility(VISIBLE);
		}
	}

	/**
	 * Separate from setDiscSelected: this only swaps the image container's background between the
	 * selected and normal drawables, leaving visibility and rotation alone.
	 */
	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
		int drawableResource = selected ? R.drawable.disc_card_image_background_selected : R.drawable.disc_card_image_background;
		mImageContainer.setBackground(ContextCompat.getDrawable(getContext(), drawableResource));
	}
}
