/*
 * Fills a cinema header with title, awards, a details line, a description and a center image, from
 * either of two asset types. Both setVodAsset overloads read strings through their info utils.
 * Each builds a details line joined by " | " from year, rating, genre, country and runtime, and
 * skips parts that are null, empty or contain "null". Awards and image become INVISIBLE rather
 * than GONE when empty, so their layout space is kept.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;

public class CTVCinemaTopShelf extends FrameLayout {
	
	private TextView mAwards;
	private TextView mDetails;
	private TextView mTitle;
	private TextView mDescription;
	
	private ImageView mImageView;

	public CTVCinemaTopShelf(Context context) {
		super(context);
		init();
	}
	
	public CTVCinemaTopShelf(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CTVCinemaTopShelf(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		inflate(getContext(), R.layout.cinema_top_shelf_layout, this);
		
		mAwards = (TextView) findViewById(R.id.tv_cinema_top_shelf_awards);
		mTitle = (TextView) findViewById(R.id.tv_cinema_top_shelf_title);
		mDescription = (TextView) findViewById(R.id.tv_cinema_top_shelf_description);
		mDetails = (TextView) findViewById(R.id.tv_cinema_top_shelf_details);
		mImageView = (ImageView) findViewById(R.id.iv_cinema_top_shelf_center_image);
	}
	
	/**
	 * Empty awards hide the view but keep its old text.
	 */
	public void setAwards(String awards) {
		if (mAwards != null) {
			if (!TextUtils.isEmpty(awards)) {
				mAwards.setText(awards);
				mAwards.setVisibility(View.VISIBLE);
			} else {
				mAwards.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void setDescription(String description) {
		if (mDescription != null) {
			mDescription.setText(description);
		}
	}
	
	public void setDetails(String details) {
		if (mDetails != null) {
			mDetails.setText(details);
		}
	}
	
	public void setImageDrawable(Drawable imageDrawable) {
		if (mImageView != null) {
			if (imageDrawable != null) {
				mImageView.setImageDrawable(imageDrawable);
				mImageView.setVisibility(View.VISIBLE);
			} else {
				mImageView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public ImageView getImageView() {
		return mImageView;
	}

	/**
	 * Set VOD asset
	 * @param asset
	 */
	public void setVodAsset(KalturaMediaAsset asset) {
		// A null asset leaves all previous content as it was.
		if (asset == null) {
			return;
		}
		
		String title = KVODAssetInfoUtils.getTitleString(asset,false);
		String awards = KVODAssetInfoUtils.getAwardString(asset);
		
		setTitle(title);
		setAwards(awards);
		
		StringBuilder detailsBuilder = new StringBuilder();
		
		// DETAILS DRAWABLE
		mDetails.setCompoundDrawablePadding(0);
		mDetails.setCompoundDrawablesRelative(null, null, null, null);
		
		// YEAR
		String yearString = asset.getYear();
		// The "null" check also drops strings that merely contain that word, such as a value built
		// from a missing field.
		if (yearString != null && !yearString.isEmpty() && !yearString.contains("null")) {
			detailsBuilder.append(yearString);
		}
		
		// RATING
		String ratingString = KVODAssetInfoUtils.getRatingString(asset);
		// The separator is written before every part after the year. With no year, rating "16" and
		// genre "Drama", the line reads " | 16 | Drama".
		if (ratingString != null && !ratingString.isEmpty() && !ratingString.contains("null")) {
			detailsBuilder.append(" | ").append(ratingString);
		}
		
		// GENRE
		String genreString = KVODAssetInfoUtils.getGenreString(asset);
		if (genreString != null && !genreString.isEmpty() && !genreString.contains("null")) {
			detailsBuilder.append(" | ").append(genreString);
		}
		
		// COUNTRY
		String countryString = KVODAssetInfoUtils.getCountryString(asset);
		if (countryString != null && !countryString.isEmpty() && !countryString.contains("null")) {
			detailsBuilder.append(" | ").append(countryString);
		}
		
		// RUNTIME
		String runTimeString = KVODAssetInfoUtils.getRunTimeString(asset,false);
		if (runTimeString != null && !runTimeString.isEmpty() && !runTimeString.contains("null")) {
			detailsBuilder.append(" | ").append(runTimeString);
		}
		
		// UPDATE DETAILS
		setDetails(detailsBuilder.toString());
		
		//DESCRIPTION
		setDescription(KVODAssetInfoUtils.getDescriptionString(asset, true) + "\n");
	}
	
	/**
	 * The older cinema page's asset, with the same title, awards, details line and description.
	 * A null asset leaves the previous content unchanged.
	 */
	public void setVodAsset(CTVVodAsset asset) {
		if (asset == null) {
			return;
		}
		setTitle(VODAssetInfoUtils.getTitleString(asset, false));
		setAwards(VODAssetInfoUtils.getAwardString(asset));
		mDetails.setCompoundDrawablePadding(0);
		mDetails.setCompoundDrawablesRelative(null, null, null, null);
		StringBuilder detailsBuilder = new StringBuilder();
		// Same order as the other overload. Here the separator is added only once the builder has
		// text, so with no year the result is "16 | Drama".
		for (String part : new String[]{VODAssetInfoUtils.getYearString(asset), VODAssetInfoUtils.getRatingString(asset),
				VODAssetInfoUtils.getGenreString(asset), VODAssetInfoUtils.getCountryString(asset),
				VODAssetInfoUtils.getRunTimeString(asset, false)}) {
			if (part != null && !part.isEmpty() && !part.contains("null")) {
				detailsBuilder.append(detailsBuilder.length() > 0 ? " | " : "").append(part);
			}
		}
		setDetails(detailsBuilder.toString());
		setDescription(VODAssetInfoUtils.getDescriptionString(asset, true) + "\n");
	}

	/**
	 * Get the image drawable shown in main image view
	 * @return the drawable, or null if there is no image view
	 */
	public Drawable getMainImageDrawable() {
		// Returns whatever setImageDrawable last set, even while the view is INVISIBLE.
		if (mImageView != null) {
			return mImageView.getDrawable();
		}
		
		return null;
	}
}
