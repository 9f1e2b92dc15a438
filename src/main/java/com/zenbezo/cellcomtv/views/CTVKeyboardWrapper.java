/*
 * A LinearLayout that combines an on-screen keyboard view, an input text view, a voice-search
 * button and a recognition indicator, and passes typed or spoken text to a
 * KeyboardWrapperCallback. Key presses arrive through the keyboard callbacks and voice results
 * through the speech listener, and both end in searchTerm. searchTerm writes the text to the input
 * view and the keyboard, updates the search icon and calls onSearch. XML attributes are read once
 * in initView and choose the wrapper type, whether the keyboard may collapse, and which
 * decorations show. Listeners and the speech helper are created on attach and released on detach,
 * and several public methods do nothing while detached.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.KeyboardViewInput;
import com.zenbezo.cellcomtv.enums.KeyboardWrapperType;
import com.zenbezo.cellcomtv.helpers.SpeechRecognitionHelper;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.recognition_progress.CTVRecognitionProgressView;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class CTVKeyboardWrapper extends LinearLayout implements CTVKeyboardView.KeyboardCallbacks, View.OnClickListener, SpeechRecognitionHelper.SpeechRecognitionListener, View.OnFocusChangeListener {
    /**
     * Duration in milliseconds shared by the keyboard hide and show animations, the arrow fade and
     * the text view collapse and expand.
     */
    public static final int ANIMATION_DURATION = 300;
    /**
     * Counts digits only, because canAddChar measures getInput, which strips the dash.
     */
    private static final int MAX_LENGTH_PHONE_NUMBER = 10;
    private static final String DASH = "-";
    /**
     * The dash goes after the first three digits, so "1234567" is shown as "123-4567".
     */
    private static final int DASH_INDEX = 3;

    private CTVKeyboardView mKeyboardView;
    private TextView mInputTextView;
    private KeyboardWrapperCallback mCallback;
    private boolean mHideSearchIconFlag;
    private ImageView mArrowUp;
    private CTVVoiceSearchView mVoiceSearchView;
    private CTVTextView mErrorText;
    private CTVRecognitionProgressView mRecognitionProgressView;
    private SpeechRecognitionHelper mSpeechRecognitionHelper;
    /**
     * mCollapse comes from the wrapperCollapse attribute and never changes; mKeyboardHidden tracks
     * the current state, and hideKeyboard and showKeyboard check both.
     */
    private boolean mCollapse, mKeyboardHidden;
    /**
     * Cached by the first hideTextView so that showTextView can expand back to it; 0 means it has
     * not been captured yet.
     */
    private int mTextViewHeight;
    private KeyboardWrapperType mKeyboardType;
    /**
     * Set when focus moves left and consumed by onFocusChanged, which hands focus back to it and
     * clears it.
     */
    private View lastViewFocused;

    private boolean mGainKeyboardFocus = true;

    /**
     * Recorded once, at the first pre-draw pass.
     */
    private int mHeight;
    /**
     * Runs on every attach and builds a new helper each time. The wrapper receives the recognition
     * results, while the progress view gets the raw recognition events so it can animate.
     */
    private void initRecognitionProgressView() {
        mSpeechRecognitionHelper = new SpeechRecognitionHelper(App.getAppContext());
        mSpeechRecognitionHelper.setListener(this);
        mSpeechRecognitionHelper.setRecognitionListener(mRecognitionProgressView);

        int[] colors = {
                ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_4),
                ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_3),
                ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_2),
                ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_1)
        };
        int[] heights = {20, 24, 18, 23, 16};

        mRecognitionProgressView.setColors(colors);
        mRecognitionProgressView.setBarMaxHeightsInDp(heights);
        mRecognitionProgressView.setCircleRadiusInDp(3);
        mRecognitionProgressView.setSpacingInDp(4);
        mRecognitionProgressView.setIdleStateAmplitudeInDp(2);
        mRecognitionProgressView.setRotationRadiusInDp(20);
        mRecognitionProgressView.play();
    }

    /**
     * The listener is cleared before destroy so that no result reaches a detached wrapper, and the
     * field is nulled so that a second call does nothing.
     */
    private void destroySpeechRecognition() {
        if (mSpeechRecognitionHelper != null) {
            mSpeechRecognitionHelper.setListener(null);
            mSpeechRecognitionHelper.destroy();
            mSpeechRecognitionHelper = null;
        }
    }

    public CTVKeyboardWrapper(final Context context) {
        super(context);
        initView(null);
    }

    public CTVKeyboardWrapper(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CTVKeyboardWrapper(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(final AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_keyboard_wrapper, this);
        setOrientation(VERTICAL);
        setFocusable(true);
        mKeyboardView = findViewById(R.id.ctv_keyboard_view);
        mInputTextView = findViewById(R.id.tv_keyboard_input);
        mArrowUp = findViewById(R.id.keyboard_arrow_up);
        mVoiceSearchView = findViewById(R.id.btn_voice_search);
        mErrorText = findViewById(R.id.errorText);
        mRecognitionProgressView = findViewById(R.id.voice_search_indicator);

        // Removes itself after the first pass, so the height is captured only once; returning
        // false cancels that first frame's draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mHeight = getHeight(); // Height is ready

                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });


        // Attributes are skipped in the layout editor and when the view is built from code, which
        // leaves mKeyboardType null and every flag false.
        if (!isInEditMode() && attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CTVKeyboardWrapper);

            try {
                String key = attributes.getString(R.styleable.CTVKeyboardWrapper_wrapperHintKey);
                mInputTextView.setHint(KDataUtils.getStringByKey(key));

                mCollapse = attributes.getBoolean(R.styleable.CTVKeyboardWrapper_wrapperCollapse, false);
                mHideSearchIconFlag = attributes.getBoolean(R.styleable.CTVKeyboardWrapper_wrapperHideSearchIcon, false);
                final boolean shouldShowVoiceSearch = attributes.getBoolean(R.styleable.CTVKeyboardWrapper_wrapperShowVoiceSearch, false);
                // The button stays visible only when the attribute asks for it and the device
                // supports recognition; that visibility later decides whether onAttachedToWindow
                // attaches the click listener.
                if (!shouldShowVoiceSearch || !SpeechRecognitionHelper.isRecognitionAvailable(getContext())) {
                    mVoiceSearchView.setVisibility(GONE);
                }
                final boolean shouldHideErrorLabel = attributes.getBoolean(R.styleable.CTVKeyboardWrapper_wrapperHideErrorLabel, false);
                if (shouldHideErrorLabel) {
                    mErrorText.setVisibility(INVISIBLE);
                }

                // The default 0 selects the first enum constant, and -1 leaves the type null. An
                // index past the end of the enum throws into the empty catch, which skips every
                // attribute read after it.
                final int typeIndex = attributes.getInt(R.styleable.CTVKeyboardWrapper_wrapperType, 0);
                if (typeIndex != -1) {
                    mKeyboardType = KeyboardWrapperType.values()[typeIndex];
                    switch (mKeyboardType) {
                        case SEARCH:
                            mInputTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon, 0);
                            final int inputIndex = attributes.getInt(R.styleable.CTVKeyboardWrapper_wrapperKeyboardInput, 0);
                            if (inputIndex != -1) {
                                final KeyboardViewInput keyboardViewInput = KeyboardViewInput.values()[inputIndex];
                                mKeyboardView.setKeyboardType(keyboardViewInput);
                            }
                            break;
                        case PHONE_NUMBER:
                            mInputTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                            mKeyboardView.setKeyboardType(KeyboardViewInput.Phone_number);
                            break;
                    }
                }

                final boolean shouldHideInputText = attributes.getBoolean(R.styleable.CTVKeyboardWrapper_wrapperHideInputText, false);
                if (shouldHideInputText) {
                    mInputTextView.setBackground(getResources().getDrawable(R.drawable.input_number_rounded_bg));
                    mInputTextView.setGravity(Gravity.CENTER);
                }
            } catch (final Exception e) {
            } finally {
                // Recycled in finally so the TypedArray is returned even when the catch swallows
                // an exception.
                attributes.recycle();
            }
        }
    }

    public CTVTextView getErrorText() {
        return mErrorText;
    }

    /**
     * Forces the label visible, even when wrapperHideErrorLabel made it invisible.
     */
    public void setErrorText(String text) {
        mErrorText.setText(text);
        mErrorText.setVisibility(VISIBLE);
    }

    public void setKeyboardCallback(final KeyboardWrapperCallback callback) {
        mCallback = callback;
    }

    /**
     * Listeners are attached here and removed in onDetachedFromWindow, so the keyboard and voice
     * button never call a detached wrapper.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initRecognitionProgressView();
        mKeyboardView.setKeyboardCallback(this);
        mVoiceSearchView.setOnFocusChangeListener(this);
        if (mVoiceSearchView.getVisibility() == View.VISIBLE) {
            mVoiceSearchView.setOnClickListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroySpeechRecognition();
        mKeyboardView.setKeyboardCallback(null);
        mVoiceSearchView.setOnFocusChangeListener(null);
        if (mVoiceSearchView.getVisibility() == View.VISIBLE) {
            mVoiceSearchView.setOnClickListener(null);
        }
    }

    /**
     * Every keyboard edit, whether an add or a delete, takes the same path as a non-voice search.
     */
    @Override
    public void onCharEntered(String prevInput, final String newInput) {
        searchTerm(newInput, false);
    }

    @Override
    public void onDeleteChar(final String newInput) {
        searchTerm(newInput, false);
    }

    /**
     * Only the phone-number type limits input. A null input is refused, and "123-4567890" yields
     * "1234567890" from getInput; its length of 10 blocks another digit.
     */
    @Override
    public boolean canAddChar(String char_) {
        boolean canAdd = true;
        if (mKeyboardType == null) {
            return canAdd;
        }
        switch (mKeyboardType) {
            case PHONE_NUMBER:
                String currentText = getInput();
                //Prevent input over x chars
                if (currentText == null || currentText.length() >= MAX_LENGTH_PHONE_NUMBER) {
                    canAdd = false;
                }
                break;
        }
        return canAdd;
    }

    /**
     * setInput formats the displayed text, and setOutput syncs the keyboard's own buffer, which
     * matters when the text came from voice. While detached the whole update is dropped, callback
     * included.
     */
    public void searchTerm(final String term, boolean isVoice) {
        if (isAttachedToWindow()) {
            setInput(term);
            mKeyboardView.setOutput(term);

            // Show or hide the search icon depending on the input
            toggleDrawableState(term);
            if (mCallback != null) {
                mCallback.onSearch(term, isVoice);
            }
        }
    }


    /**
     * Only applies to the search type with the hide flag set: the icon shows on empty input and is
     * removed once any character is present.
     */
    private void toggleDrawableState(String s) {
        if (mKeyboardType != KeyboardWrapperType.SEARCH) {
            return;
        }
        if (mHideSearchIconFlag) {
            if (s.length() > 0) {
                mInputTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mInputTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon, 0);
            }
        }
    }


    /**
     * Left and right keep focus in place, with left also remembering the focused view. Up moves
     * from a keyboard key to the voice button. Down from the voice button expands the keyboard and
     * asks it for the key nearest the button's center.
     */
    @Override
    public View focusSearch(final View focused, int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                lastViewFocused = focused;
                return focused;
            case View.FOCUS_UP:
                if (focused == mVoiceSearchView) {
                    return focused;
                } else if (focused instanceof IKeyboardItem) {
                    return mVoiceSearchView;
                }
                break;
            case View.FOCUS_RIGHT:
                if (focused == mVoiceSearchView || focused instanceof IKeyboardItem) {
                    return focused;
                }
                break;
            case View.FOCUS_DOWN:
                if (focused == mVoiceSearchView) {
                    if (isKeyboardHidden()) {
                        showKeyboard();
                    }
                    return mKeyboardView.setFocusFromVoiceSearch(mVoiceSearchView.getGlobalCenterPoint());
                }
        }
        final View superFocused = super.focusSearch(focused, direction);
        // When the default search moves focus downward out of the current view, the keyboard
        // collapses.
        if (superFocused != focused && direction == View.FOCUS_DOWN) {
            hideKeyboard();
        }
        return superFocused;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && mGainKeyboardFocus && isFocusable()) {
            if (lastViewFocused == null) {
                if (!mKeyboardView.hasFocus()) {
                    mKeyboardView.firstRequestFocus();
                    showKeyboard();
                } else {
                    mKeyboardView.requestFocus();
                }
            }
        }
        if (lastViewFocused != null) {
            lastViewFocused.requestFocus();
            lastViewFocused = null;
        }
    }

    public boolean isKeyboardHidden() {
        return mKeyboardHidden;
    }

    /**
     * Runs only when collapsing is enabled and the keyboard is not already hidden, so repeated
     * calls do not restart the animation. The arrow fades in, and Utils.collapse is given its
     * arrow_up_height size, which showKeyboard reverses with 0.
     */
    public void hideKeyboard() {
        if (isAttachedToWindow() && mCollapse && !mKeyboardHidden) {
            mKeyboardHidden = true;
            mKeyboardView.hide(ANIMATION_DURATION);
            mArrowUp.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
            int arrowSize = getResources().getDimensionPixelSize(R.dimen.arrow_up_height);
            Utils.collapse(mArrowUp, ANIMATION_DURATION, arrowSize);
        }
    }

    public void showKeyboard() {
        if (isAttachedToWindow() && mCollapse && mKeyboardHidden) {
            mKeyboardView.show(ANIMATION_DURATION);
            mKeyboardHidden = false;
            mArrowUp.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
            Utils.collapse(mArrowUp, ANIMATION_DURATION, 0);
        }
    }

    public void setGainKeyboardFocus(boolean gainKeyboardFocus) {
        mGainKeyboardFocus = gainKeyboardFocus;
    }

    /**
     * The height is taken only while it is still 0, so a later call after the view has collapsed
     * cannot overwrite it with 0.
     */
    public void hideTextView() {
        if (isAttachedToWindow()) {
            if (mTextViewHeight == 0) {
                mTextViewHeight = mInputTextView.getHeight();
            }
            Utils.collapse(mInputTextView, ANIMATION_DURATION, 0);
        }
    }

    public void showTextView() {
        if (isAttachedToWindow()) {
            Utils.expand(mInputTextView, ANIMATION_DURATION, mTextViewHeight);
        }
    }

    public boolean hasContent() {
        return mKeyboardView.hasContent();
    }

    public void clearContent() {
        mKeyboardView.reset();
    }

    public void addChar(final String c) {
        mKeyboardView.addChar(c);
    }

    public CTVVoiceSearchView getVoiceSearchButton() {
        return mVoiceSearchView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_voice_search:
                onVoiceSearchClick();
                break;
        }
    }

    /**
     * The callback returns true when it handles the click itself. Recognition starts only when a
     * callback exists, returns false, and no recognition is already active.
     */
    public void onVoiceSearchClick() {
        if (isAttachedToWindow() && mCallback != null && !mCallback.onVoiceSearchClick()) {
            if (!mSpeechRecognitionHelper.isActive()) {
                mSpeechRecognitionHelper.startSpeechRecognizer();
            }
        }
    }

    /**
     * Only phone numbers longer than three characters get the dash, so "123" stays "123" and
     * "1234" becomes "123-4".
     */
    public void setInput(final String text) {
        String formatted = text;
        if (mKeyboardType == KeyboardWrapperType.PHONE_NUMBER && text.length() > DASH_INDEX) {
            formatted = text.subSequence(0, DASH_INDEX).toString() + DASH + text.subSequence(DASH_INDEX, text.length()).toString();
        }

        mInputTextView.setText(formatted);
    }

    /**
     * For the phone type the dash is removed, so callers see raw digits; returns null only when
     * the view lookup failed.
     */
    public String getInput() {
        if (mInputTextView != null) {
            String input = mInputTextView.getText().toString();
            return mKeyboardType == KeyboardWrapperType.PHONE_NUMBER ? input.replace(DASH, "") : input;
        }
        return null;
    }

    public void setInputTextWatcher(final TextWatcher textWatcher) {
        mInputTextView.addTextChangedListener(textWatcher);
    }

    /**
     * INVISIBLE keeps the indicator's layout space, so the surrounding views do not shift when it
     * toggles.
     */
    public void showSpeechIndicator(final boolean show) {
        if (isAttachedToWindow()) {
            mRecognitionProgressView.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Clearing through onCharEntered fires onSearch with an empty, non-voice term, so the callback
     * sees the reset too.
     */
    private void resetVoiceSearch() {
        if (isAttachedToWindow()) {
            mSpeechRecognitionHelper.cancel();
            onCharEntered("", "");
            showSpeechIndicator(false);
        }
    }

    /**
     * Partial results are only displayed; no search is sent until the final result arrives.
     */
    @Override
    public void onSpeechRecognizerPartialResults(final String results) {
        if (isAttachedToWindow()) {
            setInput(results);
        }
    }

    /**
     * A null result counts as a failure and resets. Otherwise every U+200F right-to-left mark is
     * stripped before the text is searched as voice input.
     */
    @Override
    public void onSpeechRecognizerResults(final String results) {
        if (isAttachedToWindow()) {
            if (results == null) {
                resetVoiceSearch();
            } else {
                showSpeechIndicator(false);
                String formatted = results.replaceAll("\u200f", "");
                searchTerm(formatted, true);
            }
        }
    }

    /**
     * Every error resets the state; a no-match error also asks the user to try again.
     */
    @Override
    public void onSpeechRecognizerError(final int errorCode) {
        if (isAttachedToWindow()) {
            switch (errorCode) {
                case SpeechRecognizer.ERROR_NETWORK:
                default:
                    resetVoiceSearch();
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    Toast.makeText(App.getAppContext(), R.string.no_match_found_try_again, Toast.LENGTH_SHORT).show();
                    resetVoiceSearch();
                    break;
            }
        }
    }

    /**
     * Uses setInput rather than searchTerm, so the "listening" prompt appears in the field without
     * triggering a search.
     */
    @Override
    public void onReadyForSpeech() {
        if (isAttachedToWindow()) {
            setInput(KDataUtils.getStringByKey("listening"));
            showSpeechIndicator(true);
            mRecognitionProgressView.play();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (isAttachedToWindow()) {
        }
    }

    @Override
    public void onEndOfSpeech(final String input) {
        if (isAttachedToWindow()) {
        }
    }

    @Override
    public void onCancel() {
        if (isAttachedToWindow()) {

        }
    }

    /**
     * Registered on the voice button. When it gains focus while the keyboard is collapsed, the
     * keyboard expands, and a task posted to the main handler then moves focus into the keyboard
     * after the current focus change finishes.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (isKeyboardHidden() && isFocusable() && hasFocus) {
            showKeyboard();
            CellcomTvSDK.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    mKeyboardView.clearFocus();
                    mKeyboardView.requestFocus();
                    mKeyboardView.firstRequestFocus();
                }
            });
        }

    }

    /**
     * onSearch receives each keyboard edit and each final voice result; onVoiceSearchClick returns
     * true to take over the voice click.
     */
    public interface KeyboardWrapperCallback {
        void onSearch(final String term, boolean isVoice);

        boolean onVoiceSearchClick();

        void onGridViewExpanded(boolean expand);
    }
}
