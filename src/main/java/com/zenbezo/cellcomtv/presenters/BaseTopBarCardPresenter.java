/*
 * Leanback presenter that creates focusable top-bar tab views and binds a TopBarCategoryItem to
 * each one: tab type, volume flag, an optional past-week icon, the title and the selected state
 * with the category poster. Unbind and window attach do nothing, so each bind has to set every
 * property itself, because a recycled view keeps what the previous item left.
 */
package com.zenbezo.cellcomtv.presenters;

import androidx.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.TopBarSelectedType;
import com.zenbezo.cellcomtv.models.TopBarCategoryItem;
import com.zenbezo.cellcomtv.views.TopBarCardView;
import com.zenbezo.cellcomtvsdk.models.CTVCategoryItem;

public class BaseTopBarCardPresenter extends Presenter
{
	static class ViewHolder extends Presenter.ViewHolder
	{
		public TopBarCardView mCardView;
		
		public ViewHolder(View view)
		{
			super(view);
			mCardView = (TopBarCardView) view;
		}
	}
	
	private static final String TAG = "BaseTopBarCardPresenter";
	
	@Override
	public BaseTopBarCardPresenter.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		// The view is built with the application context, not the parent's context.
		TopBarCardView cardView = new TopBarCardView(App.getAppContext());
		
		cardView.setFocusable(true);
		cardView.setFocusableInTouchMode(true);
		
		return new BaseTopBarCardPresenter.ViewHolder(cardView);
	}
	
	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item)
	{
		TopBarCategoryItem topBarCategoryItem = (TopBarCategoryItem) item;
		CTVCategoryItem categoryItem = topBarCategoryItem.getCategoryItem();
		
		BaseTopBarCardPresenter.ViewHolder holder = (BaseTopBarCardPresenter.ViewHolder) viewHolder;
		
		// The app enum is mapped to the SDK enum by constant name, so valueOf throws
		// IllegalArgumentException if the SDK type has no constant with the same name.
		holder.mCardView.setItemType(com.zenbezo.cellcomtvsdk.enums.TopBarSelectedType.valueOf(topBarCategoryItem.getTopBarSelectedType().name()));
		holder.mCardView.checkSettingsTypeVisibility();
		holder.mCardView.setIsVolume(topBarCategoryItem.getTopBarSelectedType() == TopBarSelectedType.VOLUME);
		holder.mCardView.setRightDrawable(null, null);
		
		// Only past-week tabs get an icon, with a separate drawable for the selected state; other
		// tabs clear any icon a recycled view still shows.
		if (topBarCategoryItem.getTopBarSelectedType() == TopBarSelectedType.PAST_WEEK)
		{
			holder.mCardView.setRightDrawable(App.getAppContext().getDrawable(R.drawable.past_week_icon),
			                                  App.getAppContext().getDrawable(R.drawable.past_week_icon_selected));
		}
		else
		{
			holder.mCardView.setRightDrawable(null, null);
		}
		
		holder.mCardView.setTitleText(categoryItem.getTitle());
		// The plain and bold titles both take the same text, and toggleSelected gets the selection
		// flag and poster URL together.
		holder.mCardView.setTitleBoldText(categoryItem.getTitle());
		holder.mCardView.toggleSelected(topBarCategoryItem.isSelected(), categoryItem.getPosterUrl());
	}
	
	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder)
	{
	
	}
	
	@Override
	public void onViewAttachedToWindow(Presenter.ViewHolder holder)
	{
	
	}
}
