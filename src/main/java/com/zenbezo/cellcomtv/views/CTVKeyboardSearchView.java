/*
 * Builds an on-screen search keyboard for focus-driven (D-pad) navigation. It has a five-column
 * grid of character keys for Hebrew, English, Russian or digits, a row of language buttons above
 * the grid, space and delete keys, and a voice-search button with a recognition progress
 * indicator. Typed characters, deletions and recognized speech are not stored here; they are
 * forwarded to a KeyboardCallbacks listener, and a KeyboardVoiceCallback may take over the voice
 * button and the move to a result view. Child views are found at construction, but listeners, the
 * speech helper and the grid adapter are set up only in onAttachedToWindow and torn down on
 * detach, so setKeyboardType before attachment only records the type. focusSearch routes D-pad
 * moves by hand between the grid, the language buttons and the side keys, relying on the grid's
 * column count and on whether the grid is laid out right-to-left.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.DeviceModel;
import com.zenbezo.cellcomtv.enums.KeyboardViewInput;
import com.zenbezo.cellcomtv.helpers.SpeechRecognitionHelper;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;
import com.zenbezo.cellcomtv.kaltura.adapters.KeyboardCharAdapter;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtv.views.recognition_progress.CTVRecognitionProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click, long-click and focus listener for the buttons it owns, as the adapter's
 * callback for character taps and as the speech helper's listener, so all input passes through the
 * methods below.
 */
public class CTVKeyboardSearchView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, KeyboardCharAdapter.KeyboardCharCallback, SpeechRecognitionHelper.SpeechRecognitionListener {

    /**
     * Column count of the character grid; the fixed positions used in focusSearch and initKeyboard
     * depend on it, e.g. position 5 is the first cell of the second row and 12 is the middle cell
     * of the third.
     */
    private static final int CHAR_COLUMN = 5;
    public CTVVoiceSearchView voiceSearchView;
    private KeyboardVoiceCallback mCallbackVoice;
    private KeyboardCallbacks mCallback;
    private CTVKeyboardGeneralTextView mRussianButton;
    private CTVKeyboardGeneralTextView mEnglishButton;
    private CTVKeyboardGeneralTextView mHebrewButton;
    private CTVKeyboardGeneralTextView mNumbersButton;
    private RecyclerView mKeyboardRecyclerView;
    private CTVKeyboardGeneralImageView mDeleteButton;
    private CTVKeyboardGeneralTextView mSpaceButton;
    private List<String> mHebChars;
    private List<String> mEnglishChars;
    private List<String> mRussianChars;
    private List<String> mNumbersChars;
    /**
     * True from hide until show; it guards both, so a repeated call starts no second animation.
     */
    private boolean mHidden;
    private StringBuilder mOutputBuilder;
    /**
     * Height captured at the first pre-draw, used by show as the target height of the expand
     * animation.
     */
    private int mHeight;
    private IKeyboardItem mKeyboardItemFocusedView;
    /**
     * Starts as Hebrew; the keyboardInput attribute may override it in initView.
     */
    private KeyboardViewInput mKeyboardType = KeyboardViewInput.Hebrew;
    private List<String> mSymbolsChars;
    private CTVRecognitionProgressView mRecognitionProgressView;
    private ViewGroup mKeyboardSpaceDeleteWrapper;
    /**
     * Limits the initial focus placement in initKeyboard to the first keyboard built.
     */
    private boolean mFirstKeyboardInit = true;
    private KeyboardCharAdapter keyboardCharAdapter;
    private ConstraintLayout controlPannelConstraintLayout;
    private ConstraintSet controlPannelConstraintSet;
    private SpeechRecognitionHelper mSpeechRecognitionHelper;
    private ArrayList<ArrayList<String>> mChars;
    /**
     * Language buttons in the order focus walks through them: Hebrew, English, Russian, Numbers.
     * The grid-row mappings in focusSearch imply this is also their left-to-right order on screen.
     */
    private ArrayList<View> orderToTypeKeyboard = new ArrayList<>();
    private ConstraintLayout mControlPanel;
    /**
     * Control panel children left visible by the latest adjustViewToPhoneNumber call.
     */
    private ArrayList<View> mControlPanelVisibleChildren;

    public CTVKeyboardSearchView(Context context) {
        super(context);
        initView(null);
    }

    public CTVKeyboardSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CTVKeyboardSearchView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Inflates the layout into this view, reads the initial keyboard type, loads the character
     * sets and finds the child views; listeners and the adapter wait until attachment.
     */
    private void initView(final AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_keyboard_search_view, this);
        setFocusable(true);
        if (!isInEditMode()) {
            if (attrs != null) {
                //get attributes
                TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CTVKeyboardView);

                try {
                    // An attribute value outside the enum's range makes values()[index] throw. The
                    // empty catch then keeps the default Hebrew type, and finally still recycles
                    // the TypedArray.
                    int index = array.getInt(R.styleable.CTVKeyboardView_keyboardInput, 0);
                    if (index != -1) {
                        mKeyboardType = KeyboardViewInput.values()[index];
                    }
                } catch (Exception e) {
                } finally {
                    array.recycle();
                }
            }
        }
        // Created here so hasContent sees a non-null builder from construction on.
        mOutputBuilder = new StringBuilder();
        loadLanguages();
        initViews();

        // Records the laid-out height once, before the first draw, then unregisters itself so
        // later height changes do not overwrite it. Returning false cancels that one drawing pass.
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mHeight = getHeight();
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }

    /**
     * Reads each character set from the application context's resources. Arrays.asList wraps them
     * as fixed-size lists, and initKeyboard copies them into ArrayLists for mChars.
     */
    private void loadLanguages() {
        mHebChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.hebrew_characters_upgrated));
        mEnglishChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.english_characters_upgrated));
        mRussianChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.russian_characters_upgrated));
        mNumbersChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.numbers_characters_upgrated));
        mSymbolsChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.symbols_characters));
    }

    /**
     * The same panel_control_frame view is stored both as mControlPanel and as
     * controlPannelConstraintLayout. The ConstraintSet clone captures that panel's constraints as
     * they are right after inflation.
     */
    private void initViews() {
        mSpaceButton = this.findViewById(com.cellcom.cellcom_tv.R.id.btn_keyboard_space);
        mDeleteButton = this.findViewById(R.id.btn_keyboard_delete);
        mKeyboardRecyclerView = (RecyclerView) this.findViewById(R.id.char_keybord_recycler_view);
        if (mKeyboardRecyclerView != null) {
            // With five columns, grid position p sits in row p / 5 and column p % 5, counted from
            // the start edge, which is the right edge when the grid is RTL.
            mKeyboardRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), CHAR_COLUMN));
        }
        mControlPanel = findViewById(R.id.panel_control_frame);
        mRussianButton = this.findViewById(R.id.tv_russian_button);
        mEnglishButton = this.findViewById(R.id.tv_english_small_button);
        mHebrewButton = this.findViewById(R.id.tv_hebrew_button);
        mNumbersButton = this.findViewById(R.id.tv_numbers_button);
        mKeyboardSpaceDeleteWrapper = this.findViewById(R.id.keyboard_frame);
        voiceSearchView = this.findViewById(R.id.btn_voice_search);
        mRecognitionProgressView = this.findViewById(R.id.voice_search_indicator);
        controlPannelConstraintLayout = this.findViewById(R.id.panel_control_frame);
        controlPannelConstraintSet = new ConstraintSet();
        controlPannelConstraintSet.clone(controlPannelConstraintLayout);
    }

    /**
     * Runs on each attach, and onDetachedFromWindow removes these listeners again. The delete key
     * also gets a long-click listener, and every child of the control panel gets a focus listener.
     */
    private void initListeners() {
        mRussianButton.setOnClickListener(this);
        mEnglishButton.setOnClickListener(this);
        mHebrewButton.setOnClickListener(this);
        mNumbersButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        mDeleteButton.setOnLongClickListener(this);
        mSpaceButton.setOnClickListener(this);
        voiceSearchView.setOnClickListener(this);

        mDeleteButton.setOnFocusChangeListener(this);
        mSpaceButton.setOnFocusChangeListener(this);
        for (int i = 0; i < mControlPanel.getChildCount(); i++) {
            mControlPanel.getChildAt(i).setOnFocusChangeListener(this);
        }
    }

    /**
     * Creates a new speech helper on each attach; the old one is destroyed on detach. The helper
     * reports results to this view and takes the progress view as its recognition listener.
     */
    private void initRecognitionProgressView() {
        mSpeechRecognitionHelper = new SpeechRecognitionHelper(App.getAppContext());
        mSpeechRecognitionHelper.setListener(this);
        mSpeechRecognitionHelper.setRecognitionListener(mRecognitionProgressView);
        int[] colors =
                {
                        ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_4),
                        ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_3),
                        ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_2),
                        ContextCompat.getColor(App.getAppContext(), R.color.voice_recognition_1),
                };
        mRecognitionProgressView.setColors(colors);
        // Bar and circle sizes are given in dp. play starts the indicator's animation here, and
        // onReadyForSpeech makes the indicator visible and calls play again.
        mRecognitionProgressView.setBarMaxHeightsInDp(new int[]{20, 24, 18, 23, 16});
        mRecognitionProgressView.setCircleRadiusInDp(3);
        mRecognitionProgressView.setSpacingInDp(4);
        mRecognitionProgressView.setIdleStateAmplitudeInDp(2);
        mRecognitionProgressView.setRotationRadiusInDp(20);
        mRecognitionProgressView.play();
    }

    /**
     * Lets each language button apply its selected-state text color; this runs before initKeyboard
     * marks one of them selected.
     */
    private void applyTextColor() {
        mRussianButton.applySelectedTextColor();
        mEnglishButton.applySelectedTextColor();
        mHebrewButton.applySelectedTextColor();
        mNumbersButton.applySelectedTextColor();
    }

    /**
     * Rebuilds the grid for mKeyboardType: marks the matching language button selected, sets the
     * grid's layout direction, shows or hides panels for phone-number input and installs a fresh
     * adapter. It does nothing while detached, so onAttachedToWindow calls it again once the view
     * is attached.
     */
    private void initKeyboard() {
        if (isAttachedToWindow()) {
            boolean isPhoneNumber = false;
            mChars = new ArrayList<>();
            switch (mKeyboardType) {
                case English:
                    mEnglishButton.setSelected(true);
                    mChars.add(new ArrayList<>(mEnglishChars));
                    mKeyboardRecyclerView.setLayoutDirection(LAYOUT_DIRECTION_LTR);
                    break;
                case Hebrew:
                    mHebrewButton.setSelected(true);
                    mChars.add(new ArrayList<>(mHebChars));
                    mKeyboardRecyclerView.setLayoutDirection(LAYOUT_DIRECTION_RTL);
                    break;
                case Russian:
                    mRussianButton.setSelected(true);
                    mChars.add(new ArrayList<>(mRussianChars));
                    mKeyboardRecyclerView.setLayoutDirection(LAYOUT_DIRECTION_LTR);
                    break;
                case Numbers:
                    mNumbersButton.setSelected(true);
                    mChars.add(new ArrayList<>(mNumbersChars));
                    mKeyboardRecyclerView.setLayoutDirection(LAYOUT_DIRECTION_LTR);
                    break;
                // Phone_number reuses the digit set and the Numbers button but leaves the grid's
                // layout direction as it was.
                case Phone_number:
                    mNumbersButton.setSelected(true);
                    mChars.add(new ArrayList<>(mNumbersChars));
                    isPhoneNumber = true;
                    break;
            }
            // Rebuilt each time in the fixed Hebrew, English, Russian, Numbers order that
            // mooveFocusInsideControlPannel walks.
            orderToTypeKeyboard.clear();
            orderToTypeKeyboard.add(mHebrewButton);
            orderToTypeKeyboard.add(mEnglishButton);
            orderToTypeKeyboard.add(mRussianButton);
            orderToTypeKeyboard.add(mNumbersButton);
            adjustViewToPhoneNumber(isPhoneNumber);
            // A new adapter per build, fed the same list as the switch above; the default branch
            // covers English.
            keyboardCharAdapter = new KeyboardCharAdapter();
            keyboardCharAdapter.setCallback(this);
            switch (mKeyboardType) {
                case Hebrew:
                    keyboardCharAdapter.setData(mHebChars);
                    break;
                case Russian:
                    keyboardCharAdapter.setData(mRussianChars);
                    break;
                case Numbers:
                case Phone_number:
                    keyboardCharAdapter.setData(mNumbersChars);
                    break;
                default:
                    keyboardCharAdapter.setData(mEnglishChars);
                    break;
            }
            mKeyboardRecyclerView.setAdapter(keyboardCharAdapter);
            // This runs only on the first build and only on the device model tested here. Once the
            // grid has laid out, focus goes to position 7 (row 1, column 2) for digits or to 12
            // (row 2, column 2) for letters, the middle column of a five-column grid.
            if (mFirstKeyboardInit && Utils.getDeviceModel() == DeviceModel.Amazon) {
                mKeyboardRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        switch (mKeyboardType) {
                            case Numbers:
                                keyboardCharAdapter.focusToPosition(7);
                                mKeyboardRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                break;
                            case English:
                            case Hebrew:
                            case Russian:
                                keyboardCharAdapter.focusToPosition(12);
                                mKeyboardRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            // Cleared even when no layout listener was added, so later rebuilds never reposition
            // focus this way.
            mFirstKeyboardInit = false;
        }
    }

    /**
     * For phone-number input this hides the space/delete frame and every control panel child;
     * otherwise it shows them all. mControlPanelVisibleChildren is refilled from scratch, so in
     * phone mode it ends up empty.
     */
    private void adjustViewToPhoneNumber(boolean isPhoneNumber) {
        mControlPanelVisibleChildren = new ArrayList<>();
        mKeyboardSpaceDeleteWrapper.setVisibility(isPhoneNumber ? View.GONE : View.VISIBLE);
        for (int i = 0; i < mControlPanel.getChildCount(); i++) {
            View childAt = mControlPanel.getChildAt(i);
            childAt.setVisibility(isPhoneNumber ? View.GONE : View.VISIBLE);
            if (childAt.getVisibility() == VISIBLE) {
                mControlPanelVisibleChildren.add(childAt);
            }
        }
    }

    /**
     * On the device model tested here the voice button is hidden and no focus is requested. On
     * others the voice button takes focus and is shown. Always returns true.
     */
    public boolean firstRequestFocus() {
        if (Utils.getDeviceModel() == DeviceModel.Amazon) {
            voiceSearchView.setVisibility(GONE);
        } else {
            voiceSearchView.requestFocus();
            voiceSearchView.setVisibility(VISIBLE);
        }
        return true;
    }

    /**
     * Order matters here: the speech helper and listeners come first, and initKeyboard runs last
     * because it only acts once isAttachedToWindow is true.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initRecognitionProgressView();
        initListeners();
        applyTextColor();
        initKeyboard();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSpaceButton != null) {
            mSpaceButton.setOnFocusChangeListener(null);
            mSpaceButton.setOnClickListener(null);
        }

        if (mDeleteButton != null) {
            mDeleteButton.setOnFocusChangeListener(null);
            mDeleteButton.setOnClickListener(null);
        }

        if (mControlPanel != null) {
            for (int i = 0; i < mControlPanel.getChildCount(); i++) {
                mControlPanel.getChildAt(i).setOnFocusChangeListener(null);
                mControlPanel.getChildAt(i).setOnClickListener(null);
            }
        }
        if (mControlPanelVisibleChildren != null) {
            mControlPanelVisibleChildren.clear();
        }
        destroySpeechRecognition();
    }

    /**
     * Collapses the view with an animation; mHidden is set first, so a second call while hidden is
     * ignored.
     */
    public void hide(long duration) {
        if (!mHidden) {
            mHidden = true;
            Utils.collapse(this, duration, 0);
        }
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Expands back to mHeight, the height seen at the first pre-draw; does nothing unless hide ran
     * before.
     */
    public void show(int duration) {
        if (mHidden) {
            mHidden = false;
            Utils.expand(this, duration, mHeight);
        }
    }

    /**
     * Rebuilds only when the type changes. Before attachment, initKeyboard returns at once and the
     * type is applied on attach.
     */
    public void setKeyboardType(KeyboardViewInput type) {
        if (mKeyboardType != type) {
            mKeyboardType = type;
            initKeyboard();
        }
    }

    /**
     * Space sends a single space and delete asks for one deletion through mCallback, which is used
     * without a null check, so setKeyboardCallback must be called before these keys are clicked.
     * Any other view is treated as a language button: all four are deselected first, so only the
     * one re-selected by initKeyboard stays highlighted.
     */
    @Override
    public void onClick(View v) {
        if (v == mSpaceButton) {
            mCallback.onCharEntered(" ");
        } else if (v == mDeleteButton) {
            mCallback.onDeleteChar();
        } else if (v == voiceSearchView) {
            onVoiceSearchClick();
        } else {
            clearSelectedButtons();
            switch (v.getId()) {
                case R.id.tv_numbers_button:
                    onNumbersClicked();
                    break;
                case R.id.tv_english_small_button:
                    onEnglishSmallButtonClicked();
                    break;
                case R.id.tv_hebrew_button:
                    onHebrewButtonClicked();
                    break;
                case R.id.tv_russian_button:
                    onRussianButtonClicked();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing unless the view is attached and a KeyboardCallbacks is set. A voice callback
     * that returns true takes over the click. Otherwise a recognizer starts unless one is already
     * active, so repeated clicks do not open a second session.
     */
    public void onVoiceSearchClick() {
        if (isAttachedToWindow() && mCallback != null) {
            if (mCallbackVoice != null && mCallbackVoice.onVoiceSearchClick()) {
                return;
            }
            if (!mSpeechRecognitionHelper.isActive()) {
                mSpeechRecognitionHelper.startSpeechRecognizer();
            }
        }
    }

    private void clearSelectedButtons() {
        mRussianButton.setSelected(false);
        mEnglishButton.setSelected(false);
        mHebrewButton.setSelected(false);
        mNumbersButton.setSelected(false);
    }

    /**
     * Each language handler switches the type and then moves focus into the grid.
     */
    private void onRussianButtonClicked() {
        setKeyboardType(KeyboardViewInput.Russian);
        mKeyboardRecyclerView.requestFocus();
    }

    private void onEnglishSmallButtonClicked() {
        setKeyboardType(KeyboardViewInput.English);
        mKeyboardRecyclerView.requestFocus();
    }

    private void onHebrewButtonClicked() {
        setKeyboardType(KeyboardViewInput.Hebrew);
        mKeyboardRecyclerView.requestFocus();
    }

    private void onNumbersClicked() {
        setKeyboardType(KeyboardViewInput.Numbers);
        mKeyboardRecyclerView.requestFocus();
    }

    public void setKeyboardCallback(KeyboardCallbacks callback) {
        mCallback = callback;
    }

    public void setVoiceKeyboardCallback(KeyboardVoiceCallback callback) {
        mCallbackVoice = callback;
    }

    /**
     * Routes D-pad moves by hand before returning the default search result; the requestFocus
     * calls below move focus directly. The mappings assume, left to right, the Hebrew, English,
     * Russian (two columns) and Numbers buttons above grid row 0, with delete left of that row,
     * space left of grid row 0 and voice left of row 1. In an RTL grid the left column holds
     * positions 4 and 9; in an LTR grid, 0 and 5.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        boolean mMooveFocusAlready = false;
        if (direction != View.FOCUS_LEFT) {
            if (direction != View.FOCUS_UP) {
                if (direction != View.FOCUS_RIGHT) {
                    // Down from a language button lands on the grid cell under it; for example,
                    // Hebrew goes to position 4, the leftmost cell, when RTL and to 0 when LTR.
                    if (direction == View.FOCUS_DOWN) {
                        if (focused instanceof CTVKeyboardGeneralTextView) {
                            if (mKeyboardRecyclerView.getLayoutDirection() != LAYOUT_DIRECTION_LTR) {
                                switch (focused.getId()) {
                                    case R.id.tv_english_small_button:
                                        keyboardCharAdapter.focusToPosition(3);
                                        break;
                                    case R.id.tv_hebrew_button:
                                        keyboardCharAdapter.focusToPosition(4);
                                        break;
                                    case R.id.tv_numbers_button:
                                        keyboardCharAdapter.focusToPosition(0);
                                        break;
                                    case R.id.tv_russian_button:
                                        keyboardCharAdapter.focusToPosition(1);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (focused.getId()) {
                                    case R.id.tv_english_small_button:
                                        keyboardCharAdapter.focusToPosition(1);
                                        break;
                                    case R.id.tv_hebrew_button:
                                        keyboardCharAdapter.focusToPosition(0);
                                        break;
                                    case R.id.tv_numbers_button:
                                        keyboardCharAdapter.focusToPosition(4);
                                        break;
                                    case R.id.tv_russian_button:
                                        keyboardCharAdapter.focusToPosition(3);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            synchronized (mKeyboardRecyclerView) {
                                mKeyboardRecyclerView.notify();
                            }
                        }
                        // Down in the side column: delete goes to space, and space goes to voice.
                        switch (focused.getId()) {
                            case R.id.btn_keyboard_delete:
                                mSpaceButton.requestFocus();
                                break;
                            case com.cellcom.cellcom_tv.R.id.btn_keyboard_space:
                                voiceSearchView.requestFocus();
                                break;
                            default:
                                break;
                        }
                    }
                } else {

                    // Right from a language button moves to the next unselected one. The space key
                    // is excluded because it has the same view type.
                    if (focused instanceof CTVKeyboardGeneralTextView && focused.getId() != com.cellcom.cellcom_tv.R.id.btn_keyboard_space) {
                        mooveFocusInsideControlPannel(true, focused);

                    }
                    switch (focused.getId()) {
                        // Right from space or voice enters the leftmost cell of grid row 0 or row
                        // 1: positions 4 and 9 when RTL, 0 and 5 when LTR.
                        case com.cellcom.cellcom_tv.R.id.btn_keyboard_space:

                            if (mKeyboardRecyclerView.getLayoutDirection() != LAYOUT_DIRECTION_LTR) {
                                keyboardCharAdapter.focusToPosition(4);
                            } else {
                                keyboardCharAdapter.focusToPosition(0);
                            }
                            break;
                        case R.id.btn_voice_search:
                            if (mKeyboardRecyclerView.getLayoutDirection() != LAYOUT_DIRECTION_LTR) {
                                keyboardCharAdapter.focusToPosition(9);
                            } else {
                                keyboardCharAdapter.focusToPosition(5);
                            }
                            break;
                        case R.id.btn_keyboard_delete:
                            // Right from delete goes to the first language button that is not
                            // selected.
                            goToFirstControlPannel();
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Up from a grid cell. The cell's position is found by looking up its text in the
                // adapter's list, so a character listed twice resolves to its first index. Only
                // row-0 cells move up, to the button above them, and not if that button is already
                // selected; e.g. in LTR, position 2 or 3 goes to Russian.
                if (focused instanceof CTVKeyboardCharItemView) {

                    String mChar = ((CTVKeyboardCharItemView) focused).getText().toString();
                    int position = keyboardCharAdapter.getCharList().indexOf(mChar);
                    if (mKeyboardRecyclerView.getLayoutDirection() != LAYOUT_DIRECTION_LTR) {
                        if (position == 0 && !mNumbersButton.isSelected()) {
                            mNumbersButton.requestFocus();
                        } else if ((position == 1 || position == 2) && !mRussianButton.isSelected()) {
                            mRussianButton.requestFocus();
                        } else if (position == 3 && !mEnglishButton.isSelected()) {
                            mEnglishButton.requestFocus();
                        } else if (position == 4 && !mHebrewButton.isSelected()) {
                            mHebrewButton.requestFocus();
                        }
                    } else {
                        if (position == 4 && !mNumbersButton.isSelected()) {
                            mNumbersButton.requestFocus();
                        } else if ((position == 2 || position == 3) && !mRussianButton.isSelected()) {
                            mRussianButton.requestFocus();
                        } else if (position == 1 && !mEnglishButton.isSelected()) {
                            mEnglishButton.requestFocus();
                        } else if (position == 0 && !mHebrewButton.isSelected()) {
                            mHebrewButton.requestFocus();
                        }
                    }

                }
                // Up in the side column: space goes to delete, and voice goes to space.
                switch (focused.getId()) {
                    case com.cellcom.cellcom_tv.R.id.btn_keyboard_space:
                        mDeleteButton.requestFocus();
                        break;
                    case R.id.btn_voice_search:
                        mSpaceButton.requestFocus();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Left from a grid cell: the leftmost cell of row 0 goes to space and that of row 1
            // goes to voice. Any other cell asks the voice callback, when set, to go to the result
            // view.
            if (focused instanceof CTVKeyboardCharItemView) {

                String mChar = ((CTVKeyboardCharItemView) focused).getText().toString();
                int position = keyboardCharAdapter.getCharList().indexOf(mChar);
                if (mKeyboardRecyclerView.getLayoutDirection() != LAYOUT_DIRECTION_LTR) {
                    if (position == 4) {
                        mSpaceButton.requestFocus();
                        mMooveFocusAlready = true;
                    } else if (position == 9) {
                        // On the device model tested here, firstRequestFocus hides the voice
                        // button, so this cell goes to the result view instead; this path needs a
                        // voice callback to be set.
                        if (Utils.getDeviceModel() == DeviceModel.Amazon) {
                            mCallbackVoice.goToResultView();
                        } else {
                            voiceSearchView.requestFocus();
                        }
                        mMooveFocusAlready = true;
                    }
                } else {
                    if (position == 0) {
                        mSpaceButton.requestFocus();
                        mMooveFocusAlready = true;
                    } else if (position == 5) {
                        voiceSearchView.requestFocus();
                        mMooveFocusAlready = true;
                    }
                }
                if (!mMooveFocusAlready && mCallbackVoice!=null) {
                    mCallbackVoice.goToResultView();
                }
            }
            // Left from a language button moves to the previous unselected one, or from Hebrew to
            // delete.
            if (focused instanceof CTVKeyboardGeneralTextView && focused.getId() != com.cellcom.cellcom_tv.R.id.btn_keyboard_space) {
                mooveFocusInsideControlPannel(false, focused);
            }
        }
        // Returned whether or not focus was already moved above.
        return super.focusSearch(focused, direction);
    }

    /**
     * Walks orderToTypeKeyboard one step forward or back from currentView, recursing past the
     * selected button so it never gets focus. Example: forward from English with Russian selected
     * recurses from Russian and focuses Numbers; backward from English with Hebrew selected
     * recurses from Hebrew, index 0, and focuses delete. Forward from Numbers, or from a view not
     * in the list, does nothing.
     */
    public void mooveFocusInsideControlPannel(boolean forward, View currentView) {
        int mPositionThatCantBeFocused = -1;
        if (orderToTypeKeyboard.contains(currentView)) {
            final int index = orderToTypeKeyboard.indexOf(currentView);
            if (!forward && index == 0) {
                mDeleteButton.requestFocus();
                return;
            }
            if (forward && index + 1 < orderToTypeKeyboard.size()) {
                mPositionThatCantBeFocused = index + 1;
            } else if (!forward && index - 1 > -1) {
                mPositionThatCantBeFocused = index - 1;
            }
        }
        if (mPositionThatCantBeFocused > -1 && mPositionThatCantBeFocused < orderToTypeKeyboard.size()) {
            View potentialViewToRequestFocus = orderToTypeKeyboard.get(mPositionThatCantBeFocused);
            if (!potentialViewToRequestFocus.isSelected()) {
                potentialViewToRequestFocus.requestFocus();
            } else {
                mooveFocusInsideControlPannel(forward, potentialViewToRequestFocus);
            }
        }
    }

    /**
     * Focuses the first language button, Hebrew, unless it is the selected one, in which case it
     * focuses the second, English.
     */
    public void goToFirstControlPannel() {
        switch (mKeyboardType) {
            case Hebrew:
                mEnglishButton.requestFocus();
                break;
            default:
                mHebrewButton.requestFocus();
                break;
        }
    }

    /**
     * Registered on many views in initListeners but reacts to nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Removes this view as listener before destroying the helper, then drops the reference;
     * onAttachedToWindow creates a new one.
     */
    private void destroySpeechRecognition() {
        if (mSpeechRecognitionHelper != null) {
            mSpeechRecognitionHelper.setListener(null);
            mSpeechRecognitionHelper.destroy();
            mSpeechRecognitionHelper = null;
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public boolean hasContent() {
        return mOutputBuilder != null && !mOutputBuilder.toString().isEmpty();
    }

    public void reset() {
        resetFocus();
    }

    /**
     * Forgets the remembered focused key and runs the initial focus placement again.
     */
    public void resetFocus() {
        mKeyboardItemFocusedView = null;
        firstRequestFocus();
    }

    /**
     * A long press on delete swaps in an empty builder when a KeyboardCallbacks is set. Returning
     * false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        if (mCallback != null) {
            mOutputBuilder = new StringBuilder();
        }
        return false;
    }

    /**
     * Forwards a grid key tap, which the adapter reports here, to the KeyboardCallbacks listener.
     */
    @Override
    public void onCharClicked(String charSequence) {
        if (mCallback != null) {
            mCallback.onCharEntered(charSequence);
        }
    }

    /**
     * Partial transcripts go through the same onVoiceSearch as final results, so the listener sees
     * the query grow while speech is being recognized.
     */
    @Override
    public void onSpeechRecognizerPartialResults(String partialResults) {
        if (mCallback != null) {
            mCallback.onVoiceSearch(partialResults);
        }
    }

    /**
     * Swaps the mic button for the progress indicator while listening. Any call with show false,
     * or any call while detached, restores the mic button and focuses it.
     */
    public void showSpeechIndicator(boolean show) {
        if (isAttachedToWindow() && show) {
            mRecognitionProgressView.setVisibility(View.VISIBLE);
            voiceSearchView.setVisibility(View.GONE);
        } else {
            mRecognitionProgressView.setVisibility(View.GONE);
            voiceSearchView.setVisibility(View.VISIBLE);
            voiceSearchView.requestFocus();
        }
    }

    /**
     * Ends the session and clears the typed query through onClearAllChar. It acts only while
     * attached, since the helper is destroyed on detach.
     */
    private void resetVoiceSearch() {
        if (isAttachedToWindow()) {
            mSpeechRecognitionHelper.cancel();
            if (mCallback != null) {
                mCallback.onClearAllChar();
            }
            showSpeechIndicator(false);
        }
    }

    /**
     * A null result is treated like a failure and resets the session. Otherwise the indicator is
     * hidden, and the text, with every U+200F right-to-left mark removed, is passed on as the
     * query.
     */
    @Override
    public void onSpeechRecognizerResults(String results) {
        if (isAttachedToWindow()) {
            if (results == null) {
                resetVoiceSearch();
            } else {
                showSpeechIndicator(false);
                String resultsWithoutSpecialChars = results.replaceAll("\u200f", "");
                if (mCallback != null) {
                    mCallback.onVoiceSearch(resultsWithoutSpecialChars);
                }
            }
        }
    }

    @Override
    public void onSpeechRecognizerError(int errorCode) {
        if (isAttachedToWindow()) {
            // Every error resets the session; a no-match error also asks the user to try again.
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
     * The recognizer is now listening: the indicator replaces the mic button and its animation
     * restarts.
     */
    @Override
    public void onReadyForSpeech() {
        if (isAttachedToWindow()) {
            showSpeechIndicator(true);
            mRecognitionProgressView.play();
        }
    }

    /**
     * Guarded because findViewById returns null when the layout lacks the view.
     */
    public void focusOnSpaceButton() {
        if (mSpaceButton != null) {
            mSpaceButton.requestFocus();
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onEndOfSpeech(String resultsText) {

    }

    /**
     * Receives the keyboard's output; this view keeps no query text of its own and reports each
     * key, deletion, recognized phrase and clear-all here.
     */
    public interface KeyboardCallbacks {

        void onCharEntered(String string);

        void onDeleteChar();

        void onVoiceSearch(String x);

        void onClearAllChar();

    }

    /**
     * Optional voice hook: onVoiceSearchClick returns true to take over the voice button, and
     * focusSearch calls goToResultView on some left moves out of the grid.
     */
    public interface KeyboardVoiceCallback {

        boolean onVoiceSearchClick();

        void goToResultView();
    }

}
