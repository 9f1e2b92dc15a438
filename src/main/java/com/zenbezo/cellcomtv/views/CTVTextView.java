/*
 * A text view that picks its font from an attribute index and loads its text and hint from
 * dictionary keys in the current language. It also sets the text direction. setLanguage later
 * reloads the text and hint from the keys kept from the attributes.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class CTVTextView extends AppCompatTextView {
    private static final String TAG = CTVTextView.class.getSimpleName();

    /**
     * Still "" while init runs from the constructor, so the first lookups use an empty language.
     */
    private String mLanguage = "";
    String dictionaryKey = null;
    String hintKey = null;
    private boolean mTextDirectionLtr;

    public enum CTVFontTypeface {
        CTV_REGULAR(Consts.TypeFaces.CTV_REGULAR),
        CTV_BOLD(Consts.TypeFaces.CTV_BOLD),
        CTV_BLACK(Consts.TypeFaces.CTV_BLACK);

        private Typeface fontTypeface;

        CTVFontTypeface(Typeface fontTypeface) {
            this.fontTypeface = fontTypeface;
        }

        public Typeface getFontTypeface() {
            return fontTypeface;
        }
    }

    /**
     * Sets LTR when the language is non-empty and does not contain "heb", and RTL otherwise. For
     * example, "eng" gives LTR, while "heb" or "" gives RTL.
     */
    public void setLanguage(String language) {
        mLanguage = language;
        if (dictionaryKey != null) {
            this.setText(KDataUtils.getStringByKey(dictionaryKey, language));
        }

        if (hintKey != null) {
            this.setHint(KDataUtils.getStringByKey(hintKey, mLanguage));
        }

        if (!mLanguage.isEmpty() && !mLanguage.contains("heb")) {
            this.setTextDirection(TEXT_DIRECTION_LTR);
        } else {
            this.setTextDirection(TEXT_DIRECTION_RTL);
        }
    }

    public CTVTextView(Context context) {
        super(context);
        init(null);
    }

    public CTVTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CTVTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {

                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CTVTextView);
                try {
                    // The attribute value indexes the enum by order: 0 regular, 1 bold, 2 black.
                    // An out-of-range index throws into the catch below, and the remaining
                    // attributes are then left unread.
                    setTypeface(CTVFontTypeface.values()[typedArray.getInt(R.styleable.CTVTextView_ctvTextFont, 0)].getFontTypeface());
                    mTextDirectionLtr = typedArray.getBoolean(R.styleable.CTVTextView_ctvTextDirectionLtr, false);
                    dictionaryKey = typedArray.getString(R.styleable.CTVTextView_ctvTextDictionaryKey);
                    hintKey = typedArray.getString(R.styleable.CTVTextView_ctvTextHintKey);
                } catch (Exception e) {
                } finally {
                    typedArray.recycle();
                }
            }
        }

        // With the empty starting language this sets RTL unless ctvTextDirectionLtr is true.
        if (!mTextDirectionLtr && (mLanguage.isEmpty() || mLanguage.equals("heb"))) {
            this.setTextDirection(TEXT_DIRECTION_RTL);
        }

        if (dictionaryKey != null) {
            this.setText(KDataUtils.getStringByKey(dictionaryKey, mLanguage));
        }

        if (hintKey != null) {
            this.setHint(KDataUtils.getStringByKey(hintKey, mLanguage));
        }
    }

    /**
     * Looks up the key in the current language without storing it, so a later setLanguage does not
     * reload this text. A null key is ignored.
     */
    public void setTextDictionnaryKeyText(String key) {
        if (key != null) {
            setText(KDataUtils.getStringByKey(key, mLanguage));
        }
    }
}
