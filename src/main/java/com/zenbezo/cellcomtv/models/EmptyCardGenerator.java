/*
 * Hands out placeholder cards for rows with no content, choosing one empty model per row type and
 * setting its width before returning it. The single instance keeps one mutable placeholder of each
 * kind, so rows of the same type get the same object and the width set last wins. Live, recording
 * and app placeholders take the full-screen row width, while VOD, cinema and music placeholders
 * take a width chosen by emptyCardType.
 */
package com.zenbezo.cellcomtv.models;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtvsdk.interfaces.IEmptyable;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;
import com.zenbezo.cellcomtvsdk.models.CTVEmptyAbsMusicAsset;
import com.zenbezo.cellcomtvsdk.models.CTVEmptyChannel;
import com.zenbezo.cellcomtvsdk.models.CTVEmptyVODAsset;

class EmptyCardGenerator {

	private static final EmptyCardGenerator ourInstance = new EmptyCardGenerator();
	private CTVEmptyChannel mEmptyChannel;
	private CTVEmptyVODAsset mEmptyVodAsset;
	private CTVEmptyAbsMusicAsset mEmptyMusicAsset;
	private CTVApplicationModel mEmptyAppModel;
	private NPVRItem mEmptyNpvrItem;

	static EmptyCardGenerator getInstance() {
		return ourInstance;
	}

	private EmptyCardGenerator() {
		mEmptyChannel = new CTVEmptyChannel();
		mEmptyVodAsset = new CTVEmptyVODAsset();
		mEmptyMusicAsset = new CTVEmptyAbsMusicAsset();
		mEmptyAppModel = new CTVApplicationModel(null, null, null, null, null, false, true);
		mEmptyNpvrItem = new NPVRItem(0, null, true);
	}

	/**
	 * Row types not listed in the switch return null.
	 */
	public IEmptyable getEmptyCard(int cardType, int emptyCardType) {
		switch (cardType) {
			case CustomListRow.ROW_TYPE_LIVE:
				// getDimension returns float pixels that the cast truncates, whereas
				// getEmptyCardWidth uses getDimensionPixelSize, which rounds to whole pixels.
				mEmptyChannel.setEmptyViewCardWidth((int) App.getAppContext().getResources().getDimension(R.dimen.empty_vod_card_full_screen_row_width));
				return mEmptyChannel;
			case CustomListRow.ROW_TYPE_VOD:
			case CustomListRow.ROW_TYPE_CINEMA:
				mEmptyVodAsset.setEmptyViewCardWidth(getEmptyCardWidth(emptyCardType));
				return mEmptyVodAsset;
			case CustomListRow.ROW_TYPE_NPVR:
				mEmptyNpvrItem.setEmptyViewCardWidth((int) App.getAppContext().getResources().getDimension(R.dimen.empty_vod_card_full_screen_row_width));
				return mEmptyNpvrItem;
			case CustomListRow.ROW_TYPE_VOLUME_CARD:
			case CustomListRow.ROW_TYPE_VOLUME_PAGES_CARD:
			case CustomListRow.ROW_TYPE_VOLUME_CATEGORY_ROWS:
				mEmptyMusicAsset.setEmptyViewCardWidth(getEmptyCardWidth(emptyCardType));
				return mEmptyMusicAsset;
			case CustomListRow.ROW_TYPE_APPS:
				mEmptyAppModel.setEmptyViewCardWidth((int) App.getAppContext().getResources().getDimension(R.dimen.empty_vod_card_full_screen_row_width));
				return mEmptyAppModel;
		}
		return null;
	}

	/**
	 * Types 4 and 5 share the home-page width; any other value, such as 0, gives a width of 0.
	 */
	private int getEmptyCardWidth(int emptyCardType) {
		switch (emptyCardType) {
			case 1:
				return App.getAppContext().getResources().getDimensionPixelSize(R.dimen.empty_vod_card_full_screen_row_width);
			case 2:
				return App.getAppContext().getResources().getDimensionPixelSize(R.dimen.empty_volume_card_full_page_layout_width);
			case 3:
				return App.getAppContext().getResources().getDimensionPixelSize(R.dimen.empty_volume_card_short_row_layout_width);
			case 4:
				return App.getAppContext().getResources().getDimensionPixelSize(R.dimen.empty_volume_card_home_page_layout_width);
			case 5:
				return App.getAppContext().getResources().getDimensionPixelSize(R.dimen.empty_volume_card_home_page_layout_width);
		}
		return 0;
	}
}
