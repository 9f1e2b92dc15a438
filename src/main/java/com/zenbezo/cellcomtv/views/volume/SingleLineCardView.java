/*
 * Shows a leanback card with one line of text in a fixed-height row. Its themed context comes from
 * the style attribute in attrs or, failing that, the image card style read from the LeanbackTheme
 * styleable. After inflation the row height is forced to the single_line_item_height dimension and
 * the text size to 14. Callers set the text, switch it between pink for active and white for
 * inactive, and may reach the inner layout through getLayout.
 */
package com.zenbezo.cellcomtv.views.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public class SingleLineCardView extends BaseCardView {

    private RelativeLayout mLayout;
    private CTVTextView mTextView;
    private RelativeLayout mMainLayout;

    private boolean mAttachedToWindow;

    public SingleLineCardView(Context context, int styleResId) {
        // This constructor wraps the context with the given style directly and skips the style
        // lookup.
        super(new ContextThemeWrapper(context, styleResId), null, 0);
        buildCustomCardView(styleResId);
    }

    public SingleLineCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardViewStyle);
    }

    public SingleLineCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The styled context is built by a static helper because it must exist before the super
        // call.
        super(getStyledContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        int cardType = getImageCardViewStyle(context, attrs, defStyleAttr);
        // The same style resolution is repeated here, so the built card and its themed context use
        // the same style.
        buildCustomCardView(cardType);
    }

    private void buildCustomCardView(int styleResId) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_line_card, this);
        TypedArray a =
                getContext()
                        .obtainStyledAttributes(styleResId, R.styleable.lbImageCardView);

        mMainLayout = (RelativeLayout) findViewById(R.id.single_line_result_item_layout);
        mLayout = (RelativeLayout) findViewById(R.id.single_line_layout);
        mTextView = (CTVTextView) findViewById(R.id.single_line_text_view);

        setLayoutHeight();

        a.recycle();
    }

    private void setLayoutHeight(){

        ViewGroup.LayoutParams params = mMainLayout.getLayoutParams();
        // getDimension returns pixels as a float; the cast drops the fraction.
        params.height = (int) App.getAppContext().getResources().getDimension(R.dimen.single_line_item_height);

        mTextView.setTextSize(14);

        // The params are set again so the new height takes effect on the next layout.
        mMainLayout.setLayoutParams(params);
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int theme = getImageCardViewStyle(context, attrs, defStyleAttr);

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
        return wrapper;
    }

    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // 0 when there are no attrs or the XML declares no style.
        int defStyleRes = attrs==null ? 0 : attrs.getStyleAttribute();
        if (defStyleRes == 0) {
            TypedArray a = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // index of the image card view style within the LeanbackTheme styleable
            defStyleRes = a.getResourceId(30, 0);
            a.recycle();
        }
        return defStyleRes;
    }

    public SingleLineCardView(Context context) {
        this(context, null);
    }

    public void setText(String text){
        if(mTextView != null){
            mTextView.setText(text);
        }
    }

    public void setTextColor(boolean isActive){
        if(mTextView != null){
            // Pink for active, white for inactive, resolved against the application context.
            mTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), (isActive ? R.color.text_pink : R.color.white)));
        }
    }

    public RelativeLayout getLayout(){
        return mLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

}
