/*
 * Shows a large header for the selected asset: title, awards, details, description, a poster and a
 * blurred background. It is fed by two kinds of asset. setVodAsset fills the texts at once and
 * starts a CTVBlurImageThread straight away. setKalturaAsset only picks a scaled image URL and
 * posts a BlurRunnable to the SDK main handler 300 ms later, replacing any runnable still pending.
 * Both paths end in onBlurImageComplete, which drops images for an asset that is no longer current
 * and, for Kaltura assets, fills all texts there so they change together with the image.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.utils.KVODAssetInfoUtils;
import com.zenbezo.cellcomtv.threads.CTVBlurImageThread;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.utils.VODAssetInfoUtils;
import com.zenbezo.cellcomtvsdk.models.CTVVodAsset;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.kaltura.network.CTVKalturaUrlFactory;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

public class CTVTopShelf extends FrameLayout implements CTVBlurImageThread.BlurImageFetcherCallback
{
    /**
     * Pixel sizes read once, through the application context, when the class is loaded. They serve
     * both as the blur thread's target size and as the size requested in the Kaltura scale URL.
     */
    public static final int IMAGE_WIDTH = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.top_shelf_image_width);
    public static final int IMAGE_HEIGHT = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.top_shelf_image_height);

    /**
     * The pending delayed fetch for the Kaltura path, kept so that a newer setKalturaAsset can
     * remove it from the main handler before posting its own.
     */
    private Runnable mBlurRunnable;

    /**
     * The current selection for each path. onBlurImageComplete compares every returned image
     * against these, so a late image for an earlier asset is dropped.
     */
    private KalturaMediaAsset mCurrentKalturaAsset;
    private CTVVodAsset mCurrentVodAsset;

    private ViewGroup mTopicView;
    private ImageView mDolbyIcon;
    private CTVTextView mHdTextView;
    private ImageView mBackgroundImageView;
    private ImageView mMainImage;
    private TextView mAwards;
    private TextView mTitle;
    private TextView mDetails;
    private TextView mDescription;
    private TextView mIsWatched;
    private static final String TAG = CTVTopShelf.class.getSimpleName();

    public CTVTopShelf(Context context)
    {
        super(context);
        init();
    }

    public CTVTopShelf(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CTVTopShelf(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this frame and caches its child views; every setter below works on
     * these references.
     */
    private void init()
    {
        inflate(getContext(), R.layout.top_shelf_layout, this);

        mBackgroundImageView = (ImageView) findViewById(R.id.iv_top_shelf_background);
        mMainImage = (ImageView) findViewById(R.id.iv_top_shelf_image);
        mAwards = (TextView) findViewById(R.id.tv_top_shelf_awards);
        mTitle = (TextView) findViewById(R.id.tv_top_shelf_title);
        mDetails = (TextView) findViewById(R.id.tv_top_shelf_asset_details);
        mHdTextView = (CTVTextView) findViewById(R.id.tv_top_shelf_asset_details_hd_tv);
        mDescription = (TextView) findViewById(R.id.tv_top_shelf_asset_description);
        mDolbyIcon = (ImageView) findViewById(R.id.iv_dolby_icon);
        mTopicView = (ViewGroup) findViewById(R.id.tv_top_shelf_asset_topic);
        mIsWatched = (TextView) findViewById(R.id.is_watched);
    }

    public void setBackgroundImageView(Drawable drawable)
    {
        mBackgroundImageView.setImageDrawable(drawable);
    }

    public void setMainImage(Drawable drawable)
    {
        mMainImage.setImageDrawable(drawable);
    }

    /**
     * An empty or null string hides the view with INVISIBLE, which keeps its space in the layout
     * rather than collapsing it as GONE would; setDetails and setDescription follow the same rule.
     */
    public void setAwards(String awards)
    {
        if (mAwards != null)
        {
            if (!TextUtils.isEmpty(awards))
            {
                mAwards.setText(awards);
                mAwards.setVisibility(VISIBLE);
            } else
            {
                mAwards.setVisibility(INVISIBLE);
            }
        }
    }

    public void setTitle(String title)
    {
        if (mTitle != null)
            mTitle.setText(title);
    }

    public void setDetails(String details)
    {
        if (mDetails != null)
        {
            if (TextUtils.isEmpty(details))
            {
                mDetails.setVisibility(INVISIBLE);
            } else
            {
                mDetails.setText(details);
                mDetails.setVisibility(VISIBLE);
            }
        }
    }

    public void setDescription(String description)
    {
        if (mDescription != null)
        {
            if (TextUtils.isEmpty(description))
            {
                mDescription.setVisibility(INVISIBLE);
            } else
            {
                mDescription.setText(description);
                mDescription.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The older screens' asset: the texts come from its details at once, the images through the
     * blur thread. A null asset is ignored.
     */
    public void setVodAsset(CTVVodAsset vodAsset)
    {
        if (vodAsset == null)
        {
            return;
        }
        // Clearing the Kaltura selection makes any Kaltura image still in flight fail the check in
        // onBlurImageComplete, which needs a non-null current Kaltura asset.
        mCurrentKalturaAsset = null;
        mCurrentVodAsset = vodAsset;
        setVisibility(VISIBLE);
        setTitle(VODAssetInfoUtils.getTitleString(vodAsset, false));
        setAwards(VODAssetInfoUtils.getAwardString(vodAsset));
        setDetails(VODAssetInfoUtils.getInfoString(vodAsset));
        setDescription(VODAssetInfoUtils.getDescriptionString(vodAsset));
        // The poster from the VOD details wins when details exist; otherwise the asset's own
        // poster is used. With no URL no thread starts, and the images keep whatever they showed
        // before.
        String url = vodAsset.getVodDetails() != null ? vodAsset.getVodDetails().getPosterUrl() : vodAsset.getPosterUrl();
        if (!TextUtils.isEmpty(url))
        {
            CTVBlurImageThread thread = new CTVBlurImageThread(App.getAppContext(), url);
            thread.setWidth(IMAGE_WIDTH);
            thread.setHeight(IMAGE_HEIGHT);
            thread.setCallback(this);
            // The asset travels as the extra and comes back to onBlurImageComplete, where it is
            // matched by reference against mCurrentVodAsset.
            thread.setExtra(vodAsset);
            thread.setReturnToUIThread(true);
            thread.start();
        }
    }

    /**
     * Unlike setVodAsset, this sets no text here; texts and images are both filled in
     * onBlurImageComplete once the image arrives.
     */
    public void setKalturaAsset(KalturaMediaAsset kalturaAsset)
    {
        if (kalturaAsset == null)
        {
            return;
        }

        mCurrentKalturaAsset = kalturaAsset;

        String url;

        // A banner asset that has a banner poster uses that poster, otherwise the regular one is
        // used. Either is passed through the URL factory to request an image scaled to IMAGE_WIDTH
        // by IMAGE_HEIGHT.
        if (kalturaAsset.isBanner() && kalturaAsset.getPosterUrlBanner() != null)
        {
            url = CTVKalturaUrlFactory.getKalturaImageScaleUrl(kalturaAsset.getPosterUrlBanner(), IMAGE_WIDTH, IMAGE_HEIGHT);
        } else if (kalturaAsset.getPosterUrl() != null)
        {
            url = CTVKalturaUrlFactory.getKalturaImageScaleUrl(kalturaAsset.getPosterUrl(), IMAGE_WIDTH, IMAGE_HEIGHT);
        } else url = "";
        setVisibility(VISIBLE);
        // With an empty URL nothing is posted, so the callback never runs for this asset and the
        // texts are left as they were.
        if (!TextUtils.isEmpty(url))
        {
            // Removing the earlier runnable means that, for example, three selections 100 ms apart
            // start only one fetch, for the last asset, 300 ms after that selection.
            if (mBlurRunnable != null)
            {
                CellcomTvSDK.getMainHandler().removeCallbacks(mBlurRunnable);
            }

            mBlurRunnable = new BlurRunnable(url, mCurrentKalturaAsset, this);
            CellcomTvSDK.getMainHandler().postDelayed(mBlurRunnable, 300);
        }
    }

    /**
     * Besides building the text, this sets the quality badge and the Dolby icon. The topic group
     * is hidden first and shown again if either of them is visible.
     */
    private StringBuilder getDetailsString(KalturaMediaAsset kalturaAsset)
    {
        String year = KVODAssetInfoUtils.getYearString(kalturaAsset);
        String genre = KVODAssetInfoUtils.getGenreString(kalturaAsset);
        String country = KVODAssetInfoUtils.getCountryString(kalturaAsset);
        String rating = KVODAssetInfoUtils.getRatingString(kalturaAsset);
        KVODAssetInfoUtils.getAudioType(kalturaAsset);
        // Run time is included only for movies.
        String runTime = kalturaAsset.isMovie() ? KVODAssetInfoUtils.getRunTimeString(kalturaAsset, false) : "";
        String quality = kalturaAsset.getQuality();
        if (quality != null)
        {
            quality = Utils.convertUnicodeToIcon(quality);
        }
        mTopicView.setVisibility(GONE);
        if (!TextUtils.isEmpty(quality))
        {
            mHdTextView.setText(quality);
            mHdTextView.setVisibility(VISIBLE);
            mTopicView.setVisibility(VISIBLE);
        } else mHdTextView.setVisibility(GONE);
        if (KVODAssetInfoUtils.isDolbySupported(kalturaAsset))
        {
            mDolbyIcon.setVisibility(VISIBLE);
            mTopicView.setVisibility(VISIBLE);
        } else
        {
            mDolbyIcon.setVisibility(GONE);
        }
        // Quality is shown in the badge, so passing an empty hd argument keeps it out of the text.
        return getDetailsString(year, genre, country, rating, runTime, "");
    }

    /**
     * Joins the non-empty parts. Each part ends with a line break except genre, which ends with ",
     * " so that genre and country share a line. For example, "2010", "Drama", "France", "PG", ""
     * gives "2010\nDrama, France\nPG\n".
     */
    private StringBuilder getDetailsString(String year, String genre, String country, String rating, String runTime, String hd)
    {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(year))
        {
            sb.append(year);
            sb.append("\n");
        }

        if (!TextUtils.isEmpty(genre))
        {
            sb.append(genre);
            sb.append(", ");
        }

        if (!TextUtils.isEmpty(country))
        {
            sb.append(country);
            sb.append("\n");
        }

        if (!TextUtils.isEmpty(rating))
        {
            sb.append(rating);
            sb.append("\n");
        }

        if (!TextUtils.isEmpty(runTime))
        {
            sb.append(runTime);
            sb.append("\n");
        }

        if (!TextUtils.isEmpty(hd))
        {
            sb.append(hd);
        }

        return sb;
    }

    /**
     * Runs on the UI thread, because each fetch sets setReturnToUIThread(true). A view that is no
     * longer attached ignores the result.
     */
    @Override
    public void onBlurImageComplete(Drawable drawable, Drawable backgroundDrawable, Object extra)
    {
        if (!isAttachedToWindow())
        {
            return;
        }
        // VOD results return here whether they match or not, so they never reach the Kaltura
        // branch.
        if (extra instanceof CTVVodAsset)
        {
            if (extra == mCurrentVodAsset)
            {
                setMainImage(drawable);
                setBackgroundImageView(backgroundDrawable);
            }
            return;
        }
        if (extra instanceof KalturaMediaAsset && mCurrentKalturaAsset != null)
        {
            KalturaMediaAsset kalturaAsset = (KalturaMediaAsset) extra;
            // Ids are compared rather than references, so an equal asset that was fetched again
            // still counts as current.
            if (TextUtils.equals(kalturaAsset.getId(), mCurrentKalturaAsset.getId()))
            {
                if (TextUtils.equals(kalturaAsset.getId(), mCurrentKalturaAsset.getId()))
                {
                    setMainImage(drawable);
                    setBackgroundImageView(backgroundDrawable);
                }
                String title = KVODAssetInfoUtils.getTitleString(mCurrentKalturaAsset, false);
                String isWatched = KVODAssetInfoUtils.getAssetExtras(mCurrentKalturaAsset);
                String awards = KVODAssetInfoUtils.getAwardString(mCurrentKalturaAsset);
                // A banner that has its own banner title shows that title instead of the formatted
                // one.
                if (mCurrentKalturaAsset.isBanner() && mCurrentKalturaAsset.getBannerTitle() != null)
                {
                    setTitle(mCurrentKalturaAsset.getBannerTitle());
                } else
                {
                    setTitle(title);
                }
                setAwards(awards);
                // A null watched text leaves the previous text in place.
                if (isWatched != null)
                {
                    mIsWatched.setText(isWatched);
                }
                setDetails(getDetailsString(mCurrentKalturaAsset).toString());
                String description = KVODAssetInfoUtils.getDescriptionString(mCurrentKalturaAsset);
                // The joined string always contains the two line breaks, so it is never empty and
                // this call always shows the description view.
                setDescription(description + "\n\n" + KVODAssetInfoUtils.getInfoString(mCurrentKalturaAsset));
            }
        }
    }

    /**
     * Static, so the posted runnable holds only the URL, asset and callback it was given. When the
     * main handler runs it, it starts the blur thread with the same settings as setVodAsset, with
     * the asset as the extra.
     */
    public static class BlurRunnable implements Runnable
    {
        private CTVBlurImageThread.BlurImageFetcherCallback mCallback;
        private String mUrl;
        private KalturaMediaAsset mMediaAsset;

        public BlurRunnable(String url, KalturaMediaAsset mediaAsset, CTVBlurImageThread.BlurImageFetcherCallback callback)
        {
            CTVLogUtils.d(TAG, "BlurRunnable has created");
            mUrl = url;
            mMediaAsset = mediaAsset;
            mCallback = callback;
        }

        @Override
        public void run()
        {
            CTVLogUtils.d(TAG, "BlurRunnable has running");
            CTVBlurImageThread thread = new CTVBlurImageThread(App.getAppContext(), mUrl);
            thread.setWidth(IMAGE_WIDTH);
            thread.setHeight(IMAGE_HEIGHT);
            thread.setCallback(mCallback);
            thread.setExtra(mMediaAsset);
            thread.setReturnToUIThread(true);
            thread.start();
        }
    }
}
