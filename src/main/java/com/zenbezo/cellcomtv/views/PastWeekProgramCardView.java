package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;

/**
 * Present Past week program card view - contains a CTVTextView for time, a CTVTextView for episode name & text view for continue watching option
 */
public class PastWeekProgramCardView extends BaseCardView {

    // instance variables
    private CTVTextView mTimeTextView;
    private CTVTextView mNameTextView;
    private CTVTextView mBookmarkTextView;
    private RelativeLayout mLayout;
    private boolean mAttachedToWindow;

    /**
     * The one-argument form themes the context with resource 0 and passes 0 to
     * buildCustomCardView, so the Leanback image card style lookup is skipped here.
     */
    public PastWeekProgramCardView(Context context) {
        super(new ContextThemeWrapper(context, 0), null, 0);
        buildCustomCardView(0);
    }

    public PastWeekProgramCardView(Context context, AttributeSet attrs, int defStyle) {
        // The themed context must exist before the super call, so the style is resolved in a
        // static helper; it is resolved a second time for buildCustomCardView.
        super(getStyledContext(context, attrs, defStyle), attrs, defStyle);
        buildCustomCardView(getImageCardViewStyle(context, attrs, defStyle));
    }

    /**
     * a method that initializes the UI views from XML
     */
    private void buildCustomCardView(int cardTheme) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_past_week_program_card, this);

        // The styled attributes are obtained and recycled but no value is read from them in
        // between.
        TypedArray a = getContext().obtainStyledAttributes(cardTheme, R.styleable.lbImageCardView);

        // Any of these lookups returns null if the inflated layout lacks the id; the setters below
        // guard the two text views against that.
        mLayout = findViewById(R.id.past_week_program_layout);
        mTimeTextView = findViewById(R.id.past_week_program_time_text_view);
        mNameTextView = findViewById(R.id.past_week_program_name_text_view);
        mBookmarkTextView = findViewById(R.id.past_week_program_continue_text_view);

        a.recycle();
    }


    /**
     * a method that retrieves the bookmark text view
     *
     * @return the bookmark text view
     */
    public CTVTextView getBookmarkTextView() {
        return mBookmarkTextView;
    }

    /**
     * toggle the bookmark text view visibility
     *
     * @param isDataAvailable - a boolean representing if the data is available
     */
    public void setBookmarkVisibility(boolean isDataAvailable) {
        // GONE rather than INVISIBLE, so the bookmark text takes no space when there is no data.
        if (isDataAvailable) {
            mBookmarkTextView.setVisibility(VISIBLE);
        } else {
            mBookmarkTextView.setVisibility(GONE);
        }
    }

    /**
     * toggle the bookmark text view color
     *
     * @param isCurrentlyInFocus - boolean representing if the bookmark is currently focused
     */
    public void setBookmarkColor (boolean isCurrentlyInFocus) {
        if(isCurrentlyInFocus) {
            // Colors come from the application context, so they do not follow the theme wrapped
            // around this card.
            mBookmarkTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.white));
        } else {
            mBookmarkTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.hot_pink));
        }
    }

    private static Context getStyledContext(Context context, AttributeSet attrs, int defStyle) {
        final int theme = getImageCardViewStyle(context, attrs, defStyle);
        return new ContextThemeWrapper(context, theme);
    }

    /**
     * An explicit style attribute from XML wins; otherwise the image card view style is read from
     * the Leanback theme, with 0 when neither is set.
     */
    private static int getImageCardViewStyle(Context context, AttributeSet attrs, int defStyle) {
        int cardTheme = attrs == null ? 0 : attrs.getStyleAttribute();
        if (cardTheme == 0) {
            TypedArray a = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
            // index of the image card view style in the Leanback theme attributes
            cardTheme = a.getResourceId(30, 0);
            a.recycle();
        }
        return cardTheme;
    }


    /**
     * sets the time text in the time text view
     * @param time - the time to be added
     */
    public void setTimeText(String time) {
        if (mTimeTextView != null) {
            mTimeTextView.setText(time);
        }
    }

    /**
     * sets the main text in the name text view
     * @param text - the text to be added
     */
    public void setNameText(String text) {
        if (mNameTextView != null) {
            mNameTextView.setText(text);
        }
    }

    /**
     * gets the background layout of the view
     * @return - relative layout
     */
    public RelativeLayout getLayout() {
        return mLayout;
    }


    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets alpha changes draw without an offscreen layer.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This flag is only written here and in onDetachedFromWindow; nothing in this class reads
        // it.
        mAttachedToWindow = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;

        super.onDetachedFromWindow();
    }

}
