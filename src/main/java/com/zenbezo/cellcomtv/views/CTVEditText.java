/*
 * An EditText whose font, text direction and hint come from XML attributes and a dictionary
 * lookup. init reads a font index, an LTR flag and a hint key. It sets right-to-left unless that
 * flag is true, and fetches the hint by key. setLanguage can later refetch the hint for one
 * language and pick the direction from the language string.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.utils.Consts;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class CTVEditText extends AppCompatEditText {

    private static final String TAG = "CTVEditText";

    /**
     * Set only from the ctvEditDirectionLtr attribute; while false, init forces right-to-left.
     */
    private boolean mTextDirectionLtr;
    private String mLanguage = "";

    public void setLanguage(String language) {
        mLanguage = language;
        if (dictionaryKey != null) {
            setHint(KDataUtils.getStringByKey(dictionaryKey, language));
        }

        // An empty code or one containing "heb" gives right-to-left; for example "eng" gives LTR,
        // while "heb" and "" give RTL.
        if (!mLanguage.isEmpty() && !mLanguage.contains("heb")) {
            setTextDirection(TEXT_DIRECTION_LTR);
        } else {
            setTextDirection(TEXT_DIRECTION_RTL);
        }
    }

    /**
     * Hint key from the ctvEditHintKey attribute; null means neither init nor setLanguage sets a
     * hint.
     */
    String dictionaryKey = null;


    public enum CTVFontTypeface {

        CTV_REGULAR(Consts.TypeFaces.CTV_REGULAR),
        CTV_BOLD(Consts.TypeFaces.CTV_BOLD);

        private Typeface fontTypeface;

        CTVFontTypeface(Typeface fontTypeface) {
            this.fontTypeface = fontTypeface;
        }

        public Typeface getFontTypeface() {
            return fontTypeface;
        }
    }

    public CTVEditText(Context context) {
        super(context);
        init(null);
    }

    public CTVEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CTVEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CTVEditText);
                try {
                    // The attribute value indexes CTVFontTypeface and defaults to 0 (CTV_REGULAR);
                    // any exception here, such as an index out of range, is swallowed and skips
                    // the remaining attribute reads.
                    setTypeface(CTVFontTypeface.values()[typedArray.getInt(R.styleable.CTVEditText_ctvEditFont, 0)].getFontTypeface());
                    mTextDirectionLtr = typedArray.getBoolean(R.styleable.CTVEditText_ctvEditDirectionLtr, false);
                    dictionaryKey = typedArray.getString(R.styleable.CTVEditText_ctvEditHintKey);

                } catch (Exception e) {
                } finally {
                    typedArray.recycle();
                }
            }
        }

        if (!mTextDirectionLtr) {
            this.setTextDirection(TEXT_DIRECTION_RTL);
        }

        if (dictionaryKey != null) {
            // The first hint uses the key without a language and is wrapped in right-to-left
            // marks; setLanguage later replaces it without the marks.
            setHint('\u200F' + KDataUtils.getStringByKey(dictionaryKey) + '\u200F');
        }
        // Only the gain of focus is handled: the hint turns white and nothing here turns it back.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setHintTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

}
