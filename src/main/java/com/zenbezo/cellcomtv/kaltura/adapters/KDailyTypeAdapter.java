/*
 * Shows subscription packages as rows with a title, subtitle, price and repeat type, each string
 * built by Utils from the package and mLanguage. A row grows when it gains focus and shrinks when
 * it loses focus, animating both its height and its text size; the first row is drawn grown on
 * bind. A click reports the row's bound position to KDailyItemCallback. setData and setLanguage
 * only store values, so the caller refreshes the list afterwards.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.Utils;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject;

import java.util.ArrayList;
import java.util.List;

public class KDailyTypeAdapter extends RecyclerView.Adapter<KDailyTypeAdapter.ViewHolder> {

    private static final String TAG = "RemoveDevicesAdapter";
    private List<KalturaSubscriptionObject> mDailyList = new ArrayList<>();
    private KDailyItemCallback mItemCallback;
    private Context mContext;
    private static int ANIMATION_DURATION;
    /**
     * Sizes are in dp and are converted to pixels with pxFromDp. A grown row goes from 45 to 55 in
     * height, and its text goes from 6 to 7.5.
     */
    private static int RELATIVE_LAYOUT_SIZE = 45;
    private static int RELATIVE_LAYOUT_SIZE_BIG = 55;
    private static int TEXT_SIZE = 6;
    private static float TEXT_SIZE_BIG = 7.5f;

    private String mLanguage;


    public interface KDailyItemCallback {
        void onItemClick(int cachePosition);
    }

    /**
     * Divides by the display density; at density 2.0, 90 px gives 45 dp.
     */
    public static float dpFromPx(Context context, float pixel) {
        return pixel / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Multiplies by the display density; at density 2.0, 45 dp gives 90 px.
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public KDailyTypeAdapter(KDailyItemCallback mItemCallback, Context context) {
        this.mItemCallback = mItemCallback;
        this.mContext = context;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying RecyclerView. The list must not be null, since
     * getItemCount reads its size.
     */
    public void setData(List<KalturaSubscriptionObject> dailyList) {
        mDailyList = dailyList;
    }

    public void setLanguage(String language){
        mLanguage = language;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.k_daily_package_list_item, parent, false);
        return new ViewHolder(itemView, mItemCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Language and context are passed on each bind, so a setLanguage call shows on rows only
        // once they are bound again.
        holder.bind(mDailyList.get(position), position, mContext, mLanguage);
    }

    @Override
    public int getItemCount() {
        return mDailyList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

        private KalturaSubscriptionObject mDailyType;
        private CTVTextView mDailyTitle;
        private CTVTextView mDailySubTitle;
        private CTVTextView mDailyPrice;
        private CTVTextView mDailyRepeatlyText;
        KDailyItemCallback mItemCallback;
        Context mContext;
        private float textSize = 0;
        private View itemView;


        private ViewHolder(View itemView, KDailyItemCallback mItemCallback) {
            super(itemView);
            this.itemView = itemView;
            this.mItemCallback = mItemCallback;
            mDailyTitle = itemView.findViewById(R.id.main_text);
            textSize = mDailyTitle.getTextSize();
            mDailySubTitle = itemView.findViewById(R.id.secondery_text);
            mDailyPrice = itemView.findViewById(R.id.price);
            mDailyRepeatlyText = itemView.findViewById(R.id.repeatly);

            itemView.setOnFocusChangeListener(this);
        }


        /**
         * The title and subtitle come from the same Utils call, with indexes 0 and 1.
         */
        private void bind(KalturaSubscriptionObject dailyType, final int position, Context context, String language){
            mDailyType = dailyType;
            mContext = context;
            mDailyTitle.setText(Utils.getPriceDescription(dailyType, language, 0));
            mDailySubTitle.setText(Utils.getPriceDescription(mDailyType, language, 1));
            mDailyPrice.setText(Utils.getPackagePrice(dailyType, true));
            mDailyRepeatlyText.setText(Utils.getPackageType(mDailyType, language));

            // The listener is replaced on each bind and captures that bind's position, so the
            // callback receives the position the row had when it was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemCallback.onItemClick(position);
                }
            });


            // Text sizes are reset to the small size before changeSize runs; the pxFromDp result
            // is truncated to int, so 6 dp at density 2.0 gives 12.
            mDailyTitle.setTextSize((int)KDailyTypeAdapter.pxFromDp(mContext, (float) TEXT_SIZE));
            mDailySubTitle.setTextSize((int)KDailyTypeAdapter.pxFromDp(mContext, (float) TEXT_SIZE));
            mDailyPrice.setTextSize((int)KDailyTypeAdapter.pxFromDp(mContext, (float) TEXT_SIZE));
            mDailyRepeatlyText.setTextSize((int)KDailyTypeAdapter.pxFromDp(mContext, (float) TEXT_SIZE));

            // Only position 0 starts grown; every other row animates to the small size.
            changeSize(itemView, mDailyTitle, mDailySubTitle, mDailyPrice, mDailyRepeatlyText, position == 0);
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            changeSize(itemView, mDailyTitle, mDailySubTitle, mDailyPrice ,mDailyRepeatlyText, view.hasFocus());
        }


        /**
         * Starts two animators together: row height between 45 and 55 dp, and text size between 6
         * and 7.5 dp, each converted and truncated to int. At density 2.0, that is 90 to 110 px
         * for height and 12 to 15 for text. When getBigger is false, both run in reverse.
         */
        public void changeSize(final View view, final CTVTextView title, final CTVTextView subtitle, final CTVTextView price, CTVTextView repeatlyText, boolean getBigger){
            ValueAnimator anim = ValueAnimator.ofInt((int) KDailyTypeAdapter.pxFromDp(mContext, (float) RELATIVE_LAYOUT_SIZE), (int) KDailyTypeAdapter.pxFromDp(mContext, (float) RELATIVE_LAYOUT_SIZE_BIG));
            if(!getBigger){
                anim = ValueAnimator.ofInt((int) KDailyTypeAdapter.pxFromDp(mContext, (float) RELATIVE_LAYOUT_SIZE_BIG), (int) KDailyTypeAdapter.pxFromDp(mContext, (float) RELATIVE_LAYOUT_SIZE));
            }
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the animated height into the row's layout params and
                    // reapplies them, so the row is measured again.
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = val;
                    view.setLayoutParams(layoutParams);
                }
            });
            anim.setDuration(KDailyTypeAdapter.ANIMATION_DURATION);

            ValueAnimator textSizeAnimator = ValueAnimator.ofFloat((int) KDailyTypeAdapter.pxFromDp(mContext, (float) TEXT_SIZE), (int) KDailyTypeAdapter.pxFromDp(mContext, TEXT_SIZE_BIG));
            if(!getBigger){
                textSizeAnimator = ValueAnimator.ofFloat((int) KDailyTypeAdapter.pxFromDp(mContext, TEXT_SIZE_BIG), (int) KDailyTypeAdapter.pxFromDp(mContext, (float) TEXT_SIZE));
            }
            textSizeAnimator.setDuration(KDailyTypeAdapter.ANIMATION_DURATION);
            textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float val = (float) valueAnimator.getAnimatedValue();
                    // Only the title, subtitle and price follow the animation; the repeat text
                    // keeps the size set in bind.
                    title.setTextSize(val);
                    subtitle.setTextSize(val);
                    price.setTextSize(val);
                }
            });
            textSizeAnimator.start();

            anim.start();
        }

    }
}
