/*
 * Builds an on-screen keyboard for remote-control (D-pad) navigation. It has one or more rows of
 * character keys, space and delete keys, and a control panel of language and symbol buttons, all
 * inside a layout inflated into this RelativeLayout. Attaching the view registers listeners and
 * builds the key rows for the current KeyboardViewInput, and detaching removes them again. Key
 * clicks append to an internal StringBuilder and report each change through KeyboardCallbacks.
 * focusSearch overrides directional focus with the neighbour logic in onRightClick, onLeftClick,
 * onUpClick and onDownClick, which use per-row indexes, precomputed above/below maps and
 * nearest-center distance searches.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.KeyboardViewInput;
import com.zenbezo.cellcomtv.interfaces.IKeyboardItem;
import com.zenbezo.cellcomtv.utils.Utils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click, focus-change and long-click listener for its own keys and buttons, so a single
 * onClick dispatches every key press by comparing the clicked view against the stored button
 * references.
 */
public class CTVKeyboardView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {

    /**
     * Holds the text typed so far; addChar appends to it and onDeleteClicked trims it, while
     * setOutput, reset and onLongClick replace it with a new builder.
     */
    private StringBuilder mOutputBuilder;
    /**
     * Guards hide and show so that repeated calls in the same direction start no second animation.
     */
    private boolean mHidden;
    private KeyboardViewInput mKeyboardType = KeyboardViewInput.Hebrew;
    /**
     * Full height captured once before the first draw; show uses it as the expand target, so it
     * stays 0 if show runs before that first pre-draw pass.
     */
    private int mHeight;
    private CTVKeyboardGeneralTextView mSpaceButton;
    private CTVKeyboardGeneralImageView mDeleteButton;
    private CTVKeyboardGeneralImageView mDeleteButtonForPhoneNumber;
    private CTVKeyboardGeneralTextView mRussianButton;
    private CTVKeyboardGeneralTextView mEnglishButton;
    private CTVKeyboardGeneralTextView mHebrewButton;
    private CTVKeyboardGeneralTextView mNumbersButton;
    private CTVKeyboardGeneralTextView mSymbolsButton;
    private LinearLayout mKeyboardViewContainer;
    private LinearLayout mControlPanel;
    private ViewGroup mKeyboardSpaceDeleteWrapper;
    /**
     * Control-panel children left VISIBLE by adjustViewToPhoneNumber, in layout order; left/right
     * moves step through this list, so in phone mode it is empty and panel navigation finds
     * nothing.
     */
    private ArrayList<View> mControlPanelVisibleChildren;
    private View mSpaceView1;
    /**
     * Maps each key to the nearest key in the row above (mAboveCharMap) or below (mBelowCharMap);
     * both maps are rebuilt by calculateFocusMap after every keyboard rebuild.
     */
    private HashMap<CTVKeyboardCharItemView, CTVKeyboardCharItemView> mAboveCharMap;
    private HashMap<CTVKeyboardCharItemView, CTVKeyboardCharItemView> mBelowCharMap;

    /**
     * One inner list per row of keys; each branch of the type switch in initKeyboard adds exactly
     * one row.
     */
    private ArrayList<ArrayList<String>> mChars;
    private List<String> mHebChars;
    private List<String> mEnglishChars;
    private List<String> mRussianChars;
    private List<String> mNumbersChars;
    private List<String> mSymbolsChars;
    /**
     * Last keyboard item that gained focus, set in onFocusChange and cleared in resetFocus.
     */
    private IKeyboardItem mKeyboardItemFocusedView;
    private KeyboardCallbacks mCallback;
    /**
     * True until the first initKeyboard run, which forces focus onto the default key even when the
     * view does not hold focus yet.
     */
    private boolean mFirstKeyboardInit = true;

    public CTVKeyboardView(Context context) {
        super(context);
        initView(null);
    }

    public CTVKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CTVKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The layout is inflated before any findViewById in initViews, because every button
        // reference comes from this inflated tree.
        inflate(getContext(), R.layout.layout_keyboard_view, this);
        setFocusable(true);
        // reading extra param
        if (!isInEditMode() && attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CTVKeyboardView);
            try {
                // The keyboardInput attribute is read as an int and used as an index into
                // KeyboardViewInput.values(), so the attribute values must follow the enum's
                // declaration order; for example 2 selects values()[2]. An index outside the array
                // throws, the empty catch swallows it, and the Hebrew default stays in place.
                int tempKeyboardType = a.getInt(R.styleable.CTVKeyboardView_keyboardInput, 0);
                if (tempKeyboardType != -1) {
                    KeyboardViewInput[] items = KeyboardViewInput.values();
                    mKeyboardType = items[tempKeyboardType];
                }
            } catch (Exception e) {

            } finally {
                // recycle runs in finally so the TypedArray is returned even when the enum lookup
                // throws.
                a.recycle();
            }
        }

        mOutputBuilder = new StringBuilder();
        loadLanguages();
        initViews();
        // get height of whole view on create.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mHeight = getHeight();
                getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels the drawing pass that triggered this callback.
                return false;
            }
        });
    }

    private void loadLanguages() {
        // Character lists come from string-array resources through the application context, so
        // every instance shares the same key sets.
        mHebChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.hebrew_characters));
        // Arrays.asList is backed by the resource array, and reverse flips it in place, so the
        // first Hebrew entry in the resource becomes the last key of the row; initKeyboard copies
        // the list before using it.
        Collections.reverse(mHebChars);
        mEnglishChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.english_characters));
        mRussianChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.russian_characters));
        mNumbersChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.numbers_characters));
        mSymbolsChars = Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.symbols_characters));
    }

    /**
     * Init all views
     */
    private void initViews() {
        // The space button id comes from a different R class than the other ids in this method.
        mSpaceButton = (CTVKeyboardGeneralTextView) findViewById(com.cellcom.cellcom_tv.R.id.btn_keyboard_space);
        mDeleteButton = (CTVKeyboardGeneralImageView) findViewById(R.id.btn_keyboard_delete);
        mKeyboardViewContainer = (LinearLayout) findViewById(R.id.keyboard_view_container);
        mControlPanel = (LinearLayout) findViewById(R.id.panel_control_frame);
        mRussianButton = (CTVKeyboardGeneralTextView) findViewById(R.id.tv_russian_button);
        mEnglishButton = (CTVKeyboardGeneralTextView) findViewById(R.id.tv_english_small_button);
        mHebrewButton = (CTVKeyboardGeneralTextView) findViewById(R.id.tv_hebrew_button);
        mNumbersButton = (CTVKeyboardGeneralTextView) findViewById(R.id.tv_numbers_button);
        mSymbolsButton = (CTVKeyboardGeneralTextView) findViewById(R.id.tv_symbols_button);
        mDeleteButtonForPhoneNumber = (CTVKeyboardGeneralImageView) findViewById(R.id.keyboard_delete_for_phone_number);
        mSpaceView1 = findViewById(R.id.keyboard_space_1);
        mKeyboardSpaceDeleteWrapper = (ViewGroup) findViewById(R.id.keyboard_frame);
    }

    /**
     * Runs on every attach and is undone in onDetachedFromWindow. Click listeners go to the five
     * language buttons, both delete buttons and space, and focus listeners go to every
     * control-panel child, so onFocusChange also tracks focus on panel children.
     */
    private void initListeners() {
        mRussianButton.setOnClickListener(this);
        mEnglishButton.setOnClickListener(this);
        mHebrewButton.setOnClickListener(this);
        mNumbersButton.setOnClickListener(this);
        mSymbolsButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        // Only the main delete button gets a long-click listener; its long press clears the whole
        // output in onLongClick.
        mDeleteButton.setOnLongClickListener(this);
        mSpaceButton.setOnClickListener(this);
        mDeleteButtonForPhoneNumber.setOnClickListener(this);
        mDeleteButton.setOnFocusChangeListener(this);
        mSpaceButton.setOnFocusChangeListener(this);

        mDeleteButtonForPhoneNumber.setOnFocusChangeListener(this);

        for (int i = 0; i < mControlPanel.getChildCount(); i++) {
            mControlPanel.getChildAt(i).setOnFocusChangeListener(this);
        }
    }

    private void applyTextColor() {
        mRussianButton.applySelectedTextColor();
        mEnglishButton.applySelectedTextColor();
        mHebrewButton.applySelectedTextColor();
        mNumbersButton.applySelectedTextColor();
        mSymbolsButton.applySelectedTextColor();
    }

    /**
     * Init keyboard rows for the current keyboard type
     */
    private void initKeyboard() {
        // Returns early before attach, because the focus map and focus requests depend on
        // laid-out, attached views; onAttachedToWindow calls this again, so a type set earlier
        // through setKeyboardType is built then.
        if (!isAttachedToWindow())
            return;

        mChars = new ArrayList<>();
        boolean isPhoneNumber = false;

        // Marks the matching language button as selected and queues its characters as one row.
        // Phone_number reuses the numbers characters and the numbers button and only differs by
        // switching the layout to phone mode below.
        switch (mKeyboardType) {
            case Hebrew:
                mHebrewButton.setSelected(true);
                mChars.add(new ArrayList<>(mHebChars));
                break;
            case English:
                mEnglishButton.setSelected(true);
                mChars.add(new ArrayList<>(mEnglishChars));
                break;
            case Russian:
                mRussianButton.setSelected(true);
                mChars.add(new ArrayList<>(mRussianChars));
                break;
            case Numbers:
                mNumbersButton.setSelected(true);
                mChars.add(new ArrayList<>(mNumbersChars));
                break;
            case Symbols:
                mSymbolsButton.setSelected(true);
                mChars.add(new ArrayList<>(mSymbolsChars));
                break;
            case Phone_number:
                mNumbersButton.setSelected(true);
                mChars.add(new ArrayList<>(mNumbersChars));
                isPhoneNumber = true;
                break;
        }
        // Runs for every type, so switching from phone mode back to a normal type restores the
        // space/delete wrapper and the control panel.
        adjustViewToPhoneNumber(isPhoneNumber);

        String text;
        // The space label is looked up by string key: Hebrew and Russian have their own keys, and
        // every other type, Numbers and Symbols included, uses the English label.
        switch (mKeyboardType) {
            case Hebrew:
                text = KDataUtils.getStringByKey("space_in_hebrew");
                break;
            case Russian:
                text = KDataUtils.getStringByKey("space_in_russian");
                break;
            default:
                text = KDataUtils.getStringByKey("space_in_english");
                break;
        }
        mSpaceButton.setText(text);
        // Old rows are removed before new ones are added; without this, switching language would
        // stack the new rows under the old ones.
        removeKeyboardChars();
        for (ArrayList<String> rowChars : mChars) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            rowLayout.setLayoutParams(rowLayoutParams);
            for (String charText : rowChars) {
                CTVKeyboardCharItemView c = new CTVKeyboardCharItemView(getContext());
                // Each key view reports focus and clicks to this class, which is how onClick sees
                // CTVKeyboardCharItemView clicks and appends their text.
                c.setOnFocusChangeListener(this);
                c.setOnClickListener(this);
                c.setText(charText);
                rowLayout.addView(c);
            }
            mKeyboardViewContainer.addView(rowLayout);
        }
        // The focus map is computed in a posted Runnable rather than inline because it measures
        // each key's global center point, which is only meaningful after the new keys are laid
        // out.
        post(new Runnable() {
            @Override
            public void run() {
                calculateFocusMap();
            }
        });
        // Focus moves to the default key only when the keyboard already holds focus or this is the
        // first build, so a language switch made while focus is elsewhere does not steal it.
        if (hasFocus() || mFirstKeyboardInit)
            firstRequestFocus();
        mFirstKeyboardInit = false;
    }

    /**
     * Adjust view to Phone number
     */
    private void adjustViewToPhoneNumber(boolean isPhone) {
        // Rebuilt on every call, so the list always matches the visibility set in this pass.
        mControlPanelVisibleChildren = new ArrayList<>();
        // In phone mode the spacer and the phone-number delete key appear and the normal
        // space/delete wrapper is hidden; otherwise the reverse.
        mSpaceView1.setVisibility(isPhone ? VISIBLE : GONE);
        mDeleteButtonForPhoneNumber.setVisibility(isPhone ? VISIBLE : GONE);
        mKeyboardSpaceDeleteWrapper.setVisibility(isPhone ? GONE : VISIBLE);

        for (int i = 0; i < mControlPanel.getChildCount(); i++) {
            View child = mControlPanel.getChildAt(i);
            // The panel children are hidden in phone mode and shown otherwise, and the visible
            // ones are collected.
            child.setVisibility(isPhone ? GONE : VISIBLE);
            // Because visibility was set on the line just above, the list ends up holding every
            // panel child when not in phone mode and none in phone mode.
            if (child.getVisibility() == VISIBLE)
                mControlPanelVisibleChildren.add(child);
        }
    }

    /**
     * Set default focus on the first row: middle for Hebrew, end for phone number, start otherwise
     */
    public boolean firstRequestFocus() {
        // Always targets row 0. For example, a first row of 22 keys gets focus on index 11 for
        // Hebrew, index 21 for phone number and index 0 for every other type.
        if (mKeyboardType == KeyboardViewInput.Hebrew) {
            if (handleKeyboardRequestFocus(0, FocusPosition.MIDDLE)) {
                return true;
            }
        } else if (mKeyboardType == KeyboardViewInput.Phone_number) {
            if (handleKeyboardRequestFocus(0, FocusPosition.END)) {
                return true;
            }
        } else {
            if (handleKeyboardRequestFocus(0, FocusPosition.START)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculate above and below focus map
     */
    private void calculateFocusMap() {
        mAboveCharMap = new HashMap<>();
        mBelowCharMap = new HashMap<>();

        // For each row, this pairs every key with its nearest key in the adjacent row by distance
        // between global center points; onUpClick and onDownClick then read the pairing from the
        // maps instead of measuring on each key press.
        for (int row = 0; row < mKeyboardViewContainer.getChildCount(); row++) {
            LinearLayout currentRow = (LinearLayout) mKeyboardViewContainer.getChildAt(row);

            // Calculate all upper and lower chars
            int upRow = row - 1;
            int downRow = row + 1;
            // check upper
            if (upRow >= 0) {
                LinearLayout upperRow = (LinearLayout) mKeyboardViewContainer.getChildAt(upRow);
                for (int rowChar = 0; rowChar < currentRow.getChildCount(); rowChar++) {
                    CTVKeyboardCharItemView targetView = (CTVKeyboardCharItemView) currentRow.getChildAt(rowChar);
                    // The upper-row scan starts at the last key and moves toward index 0 with a
                    // strict less-than, so on a tie the key with the higher index wins. For
                    // example, with upper centers at x=80 and x=120 and the target at x=100, the
                    // key at x=120 is kept.
                    CTVKeyboardCharItemView shortestDistanceView = (CTVKeyboardCharItemView) upperRow.getChildAt(upperRow.getChildCount() - 1);
                    double shortestDistance = targetView.getDistance(shortestDistanceView.getGlobalCenterPoint());
                    for (int i = upperRow.getChildCount() - 2; i >= 0; i--) {
                        CTVKeyboardCharItemView view = (CTVKeyboardCharItemView) upperRow.getChildAt(i);
                        double tempDistance = targetView.getDistance(view.getGlobalCenterPoint());
                        if (tempDistance < shortestDistance) {
                            shortestDistanceView = (CTVKeyboardCharItemView) upperRow.getChildAt(i);
                            shortestDistance = tempDistance;
                        }
                    }
                    mAboveCharMap.put(targetView, shortestDistanceView);
                }
            }

            // check lower
            if (downRow < mChars.size()) {
                LinearLayout lowerRow = (LinearLayout) mKeyboardViewContainer.getChildAt(downRow);
                for (int rowChar = 0; rowChar < currentRow.getChildCount(); rowChar++) {
                    CTVKeyboardCharItemView targetView = (CTVKeyboardCharItemView) currentRow.getChildAt(rowChar);
                    int shortestDistanceIndex = 0;
                    CTVKeyboardCharItemView shortestDistanceView = (CTVKeyboardCharItemView) lowerRow.getChildAt(shortestDistanceIndex);
                    double shortestDistance = targetView.getDistance(shortestDistanceView.getGlobalCenterPoint());
                    // The lower-row scan moves upward from index 0 with a strict less-than, so on
                    // a tie the lower index wins; in the x=80/x=120 example above, the key at x=80
                    // is chosen.
                    for (int i = 1; i < lowerRow.getChildCount(); i++) {
                        CTVKeyboardCharItemView view = (CTVKeyboardCharItemView) lowerRow.getChildAt(i);
                        double tempDistance = targetView.getDistance(view.getGlobalCenterPoint());
                        if (tempDistance < shortestDistance) {
                            shortestDistanceIndex = i;
                            shortestDistance = tempDistance;
                        }
                    }
                    shortestDistanceView = (CTVKeyboardCharItemView) lowerRow.getChildAt(shortestDistanceIndex);
                    mBelowCharMap.put(targetView, shortestDistanceView);
                }
            }
        }
    }

    /**
     * Handle on delete clicked
     * @return false if there is nothing to delete
     */
    private boolean onDeleteClicked() {
        // Removes only the last character and reports the remaining text. For example, "abc"
        // becomes "ab" and onDeleteChar receives "ab". An empty output returns false and sends no
        // callback.
        if (mOutputBuilder.length() > 0) {
            mOutputBuilder.deleteCharAt(mOutputBuilder.length() - 1);
            if (mCallback != null) {
                mCallback.onDeleteChar(mOutputBuilder.toString());
            }
            return true;
        }
        return false;
    }

    /**
     * Add character to output
     */
    public boolean addChar(String c) {
        // Nothing is appended without a callback, and the callback's canAddChar can veto each
        // character, for example to limit length; after a successful append onCharEntered receives
        // both the character and the full text.
        if (mOutputBuilder != null && mCallback != null && mCallback.canAddChar(c)) {
            mOutputBuilder.append(c);
            mCallback.onCharEntered(c, mOutputBuilder.toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Order matters: listeners and colours are set before initKeyboard, which needs
        // isAttachedToWindow to be true and so only builds the rows from here on.
        initListeners();
        applyTextColor();
        initKeyboard();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Each reference is null-checked before listeners are detached.
        if (mSpaceButton != null) {
            mSpaceButton.setOnFocusChangeListener(null);
            mSpaceButton.setOnClickListener(null);
        }

        if (mDeleteButton != null) {
            mDeleteButton.setOnFocusChangeListener(null);
            mDeleteButton.setOnClickListener(null);
        }

        if (mDeleteButtonForPhoneNumber != null) {
            mDeleteButtonForPhoneNumber.setOnFocusChangeListener(null);
            mDeleteButtonForPhoneNumber.setOnClickListener(this);
        }

        if (mKeyboardViewContainer != null) {
            // Key views are removed here, so a later reattach rebuilds them through
            // onAttachedToWindow.
            removeKeyboardChars();
        }

        if (mControlPanel != null) {
            for (int i = 0; i < mControlPanel.getChildCount(); i++) {
                mControlPanel.getChildAt(i).setOnFocusChangeListener(null);
                mControlPanel.getChildAt(i).setOnClickListener(null);
            }
        }

        if (mControlPanelVisibleChildren != null) {
            // The list is cleared so that the navigation methods see no panel children until
            // adjustViewToPhoneNumber refills it.
            mControlPanelVisibleChildren.clear();
        }
    }

    private void removeKeyboardChars() {
        if (mKeyboardViewContainer != null) {
            // On each pass the loop reads the container's first row and clears listeners on its
            // keys; removeAllViews then drops every row at once.
            for (int row = 0; row < mKeyboardViewContainer.getChildCount(); row++) {
                LinearLayout currentRow = (LinearLayout) mKeyboardViewContainer.getChildAt(0);
                if (currentRow.getChildCount() > 0) {
                    for (int rowChar = 0; rowChar < currentRow.getChildCount(); rowChar++) {
                        View targetView = currentRow.getChildAt(rowChar);
                        if (targetView != null) {
                            targetView.setOnClickListener(null);
                            targetView.setOnFocusChangeListener(null);
                        }
                    }
                }
            }
            mKeyboardViewContainer.removeAllViews();
        }
    }

    /**
     * Hide keyboard
     */
    public void hide(long duration) {
        if (!mHidden) {
            mHidden = true;
            // Utils.collapse is called with target height 0; the mHidden flag is set first, so a
            // second hide during the animation does nothing.
            Utils.collapse(this, duration, 0);
        }
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Show keyboard
     */
    public void show(int duration) {
        if (mHidden) {
            mHidden = false;
            // Expands back to mHeight, the height captured on the first pre-draw.
            Utils.expand(this, duration, mHeight);
        }
    }

    /**
     * Set keyboard type
     */
    public void setKeyboardType(KeyboardViewInput type) {
        // Setting the current type again does nothing. Otherwise every language button is
        // deselected before initKeyboard selects the one for the new type, so exactly one button
        // ends up selected.
        if (mKeyboardType != type) {
            mKeyboardType = type;
            clearSelectedButtons();
            initKeyboard();
        }
    }

    /**
     * Set default output
     */
    public void setOutput(String input) {
        // Replaces the output without calling the callback; null or empty input leaves it empty.
        mOutputBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(input)) {
            mOutputBuilder.append(input);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are checked in a fixed order: space, the two delete buttons, any character key,
        // and then the language buttons by id. Clicks on any other view only deselect the language
        // buttons.
        if (view == mSpaceButton) {
            addChar(" ");
        } else if (view == mDeleteButton || view == mDeleteButtonForPhoneNumber) {
            onDeleteClicked();
        } else if (view instanceof CTVKeyboardCharItemView) {
            CTVKeyboardCharItemView c = (CTVKeyboardCharItemView) view;
            // The key's displayed text is the character appended, so a key's label and its
            // inserted value are always the same.
            addChar(c.getText().toString());
        } else {
            clearSelectedButtons();
            switch (view.getId()) {
                case R.id.tv_russian_button:
                    onRussianButtonClicked();
                    break;
                case R.id.tv_english_small_button:
                    onEnglishSmallButtonClicked();
                    break;
                case R.id.tv_hebrew_button:
                    onHebrewButtonClicked();
                    break;
                case R.id.tv_symbols_button:
                    onSymbolsClicked();
                    break;
                case R.id.tv_numbers_button:
                    onNumbersClicked();
                    break;
            }
        }
    }

    private void clearSelectedButtons() {
        mRussianButton.setSelected(false);
        mEnglishButton.setSelected(false);
        mHebrewButton.setSelected(false);
        mNumbersButton.setSelected(false);
        mSymbolsButton.setSelected(false);
    }

    private void onRussianButtonClicked() {
        setKeyboardType(KeyboardViewInput.Russian);
    }

    private void onEnglishSmallButtonClicked() {
        setKeyboardType(KeyboardViewInput.English);
    }

    private void onHebrewButtonClicked() {
        setKeyboardType(KeyboardViewInput.Hebrew);
    }

    private void onSymbolsClicked() {
        setKeyboardType(KeyboardViewInput.Symbols);
    }

    private void onNumbersClicked() {
        setKeyboardType(KeyboardViewInput.Numbers);
    }

    /**
     * Get view which need to get focus on right keyboard click.
     */
    public View onRightClick(IKeyboardItem view) {
        // Delete keys are the right-most items, so null is returned and focusSearch falls back to
        // the default search.
        if (mDeleteButton == view || mDeleteButtonForPhoneNumber == view) {
            return null;
        }

        // Character keys first move to the next key in their own row. The lookups below are
        // reached only for non-key views or for the last key of a row.
        View tempView = getNextOrPreviousFocusCharView(view, true);
        if (tempView != null)
            return tempView;

        if (view == mSpaceButton) {
            return mDeleteButton;
        }

        // handle control panel views
        int index = mControlPanelVisibleChildren.indexOf(view);
        if (index >= 0 && index < mControlPanelVisibleChildren.size() - 1) {
            return mControlPanelVisibleChildren.get(index + 1);
        } else if (view instanceof CTVKeyboardCharItemView && mDeleteButtonForPhoneNumber.getVisibility() != GONE) {
            return mDeleteButtonForPhoneNumber;
        }
        return null;
    }

    /**
     * Get view which need to get focus on left keyboard click.
     */
    public View onLeftClick(IKeyboardItem view) {
        // Previous key in the same row; the first key of a row falls through and gets null, since
        // it matches none of the later cases.
        View tempView = getNextOrPreviousFocusCharView(view, false);
        if (tempView != null)
            return tempView;

        if (view == mDeleteButton) {
            return mSpaceButton;
        }

        // handle control panel views
        int index = mControlPanelVisibleChildren.indexOf(view);
        if (index > 0 && index <= mControlPanelVisibleChildren.size() - 1) {
            return mControlPanelVisibleChildren.get(index - 1);
        } else if (view == mDeleteButtonForPhoneNumber && mControlPanelVisibleChildren != null && mControlPanelVisibleChildren.indexOf(view) == -1) {
            View nextView = getNextFocusKeyboardCharView(view);
            if (nextView != null) {
                return nextView;
            }
        }
        return null;
    }

    /**
     * Get view which need to get focus on up keyboard click.
     */
    public View onUpClick(IKeyboardItem view) {
        // Keys move to their mapped upper neighbour. With only one row the map is empty, so up
        // from a key returns null and the default search takes over.
        if (view instanceof CTVKeyboardCharItemView) {
            View tempView = getAboveOrBelowFocusCharView(mAboveCharMap, view);
            if (tempView != null) {
                return tempView;
            }
        } else if (mControlPanelVisibleChildren != null) {

            // An item missing from the panel list (space, either delete key) goes to the nearest
            // key of the last row. A visible panel child goes to whichever of space or delete is
            // nearer, which is null in phone mode.
            int index = mControlPanelVisibleChildren.indexOf(view);
            if (index == -1) {
                View nextView = getNextFocusKeyboardCharView(view);
                if (nextView != null) {
                    return nextView;
                }
            }

            if (index >= 0 && index <= mControlPanelVisibleChildren.size() - 1) {
                View nextView = getNextFocusSpaceOrDeleteButton(view);
                if (nextView != null) {
                    return nextView;
                }
            }
        }

        return null;
    }

    /**
     * Get view which need to get focus on down keyboard click.
     */
    public View onDownClick(IKeyboardItem view) {
        // Keys try their mapped lower neighbour first and otherwise drop to the nearer of space
        // and delete.
        if (view instanceof CTVKeyboardCharItemView) {
            View tempView = getAboveOrBelowFocusCharView(mBelowCharMap, view);
            if (tempView != null) {
                return tempView;
            }

            View nextView = getNextFocusSpaceOrDeleteButton(view);
            if (nextView != null) {
                return nextView;
            }
        }

        // Space and delete move down to the nearest visible control-panel button.
        if (view == mDeleteButton || view == mSpaceButton) {
            View nextView = getNextFocusControlPanelView(view);
            if (nextView != null) {
                return nextView;
            }
        }

        return null;
    }

    private View getNextOrPreviousFocusCharView(IKeyboardItem view, boolean right) {
        if (view instanceof CTVKeyboardCharItemView) {
            CTVKeyboardCharItemView currentView = (CTVKeyboardCharItemView) view;
            LinearLayout currentKeyboardRow = ((LinearLayout) currentView.getParent());
            // Left/right movement uses the key's index within its parent row, so it never wraps to
            // another row.
            int index = currentKeyboardRow.indexOfChild(currentView);
            if (right) {
                index++;
            } else {
                index--;
            }

            // it's last view in row
            if (index >= currentKeyboardRow.getChildCount() || index < 0) {
                return null;
            }

            return currentKeyboardRow.getChildAt(index);
        }
        return null;
    }


    private View getAboveOrBelowFocusCharView(HashMap<CTVKeyboardCharItemView, CTVKeyboardCharItemView> map, IKeyboardItem view) {
        // The cast assumes a character key, which both callers check before calling. Fewer than
        // two rows, or a map not yet built by the posted calculateFocusMap, yields null.
        CTVKeyboardCharItemView currentView = (CTVKeyboardCharItemView) view;
        if (mKeyboardViewContainer.getChildCount() > 1 && map != null && !map.isEmpty()) {
            return map.get(currentView);
        }
        return null;
    }

    private View getNextFocusKeyboardCharView(IKeyboardItem view) {
        if (mKeyboardViewContainer != null && mKeyboardViewContainer.getChildCount() > 0) {
            // get last row
            LinearLayout row = (LinearLayout) mKeyboardViewContainer.getChildAt(mKeyboardViewContainer.getChildCount() - 1);
            if (row != null && row.getChildCount() > 0) {
                int shortestDistanceIndex = 0;
                CTVKeyboardCharItemView shortestDistanceView = (CTVKeyboardCharItemView) row.getChildAt(shortestDistanceIndex);
                PointF center = view.getGlobalCenterPoint();
                double shortestDistance = Utils.getDistance(shortestDistanceView.getGlobalCenterPoint(), center);
                // Strict less-than keeps the lowest index on ties. For example, with key centers
                // at x=40 and x=80 and a source at x=60, both are 20 away and the key at x=40 is
                // returned.
                for (int i = 1; i < row.getChildCount(); i++) {
                    CTVKeyboardCharItemView chatView = (CTVKeyboardCharItemView) row.getChildAt(i);
                    double tempDistance = Utils.getDistance(chatView.getGlobalCenterPoint(), center);
                    if (tempDistance < shortestDistance) {
                        shortestDistanceIndex = i;
                        shortestDistance = tempDistance;
                    }
                }

                return (CTVKeyboardCharItemView) row.getChildAt(shortestDistanceIndex);
            }
        }
        return null;
    }

    private View getNextFocusControlPanelView(IKeyboardItem view) {
        if (!isAttachedToWindow())
            return null;

        if (mControlPanelVisibleChildren != null && !mControlPanelVisibleChildren.isEmpty()) {
            int shortestDistanceIndex = 0;
            View shortestDistanceView = mControlPanelVisibleChildren.get(shortestDistanceIndex);

            // The nearest-panel search runs only when the first visible child is a
            // CTVKeyboardGeneralTextView, and later children of other types are skipped, so
            // non-text panel items are never chosen.
            if (shortestDistanceView instanceof CTVKeyboardGeneralTextView) {
                PointF center = ((CTVKeyboardGeneralTextView) shortestDistanceView).getGlobalCenterPoint();
                double shortestDistance = Utils.getDistance(view.getGlobalCenterPoint(), center);
                for (int i = 1; i < mControlPanelVisibleChildren.size(); i++) {
                    View chatView = mControlPanelVisibleChildren.get(i);
                    if (chatView instanceof CTVKeyboardGeneralTextView) {
                        double tempDistance = Utils.getDistance(view.getGlobalCenterPoint(), ((CTVKeyboardGeneralTextView) chatView).getGlobalCenterPoint());
                        if (tempDistance < shortestDistance) {
                            shortestDistanceIndex = i;
                            shortestDistance = tempDistance;
                        }
                    }
                }
                return mControlPanelVisibleChildren.get(shortestDistanceIndex);
            }
        }
        return null;
    }

    private View getNextFocusSpaceOrDeleteButton(IKeyboardItem view) {
        // Returns null when detached or in phone mode, where the space/delete wrapper is GONE.
        if (!isAttachedToWindow() ||
                mKeyboardSpaceDeleteWrapper.getVisibility() != VISIBLE) {
            return null;
        }

        PointF center = view.getGlobalCenterPoint();

        if (mSpaceButton.getGlobalCenterPoint() == null || mDeleteButton.getGlobalCenterPoint() == null) {
            return null;
        }

        double distanceToSpace = Utils.getDistance(mSpaceButton.getGlobalCenterPoint(), center);
        double distanceToDelete = Utils.getDistance(mDeleteButton.getGlobalCenterPoint(), center);

        // Ties go to the delete button because only a strictly smaller distance selects space.
        if (distanceToSpace < distanceToDelete) {
            return mSpaceButton;
        } else {
            return mDeleteButton;
        }
    }

    /**
     * Set callback for all keyboard actions
     */
    public void setKeyboardCallback(KeyboardCallbacks callback) {
        // The callback gates and receives every output change; without one, addChar refuses every
        // character.
        mCallback = callback;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextView = null;
        // Only keyboard items get custom routing. Other focused views, other directions, or a null
        // result from the handlers all fall through to the framework's search.
        if (focused instanceof IKeyboardItem) {
            switch (direction) {
                case View.FOCUS_RIGHT:
                    nextView = onRightClick((IKeyboardItem) focused);
                    break;
                case View.FOCUS_LEFT:
                    nextView = onLeftClick((IKeyboardItem) focused);
                    break;
                case View.FOCUS_DOWN:
                    nextView = onDownClick((IKeyboardItem) focused);
                    break;
                case View.FOCUS_UP:
                    nextView = onUpClick((IKeyboardItem) focused);
                    break;
            }
            if (nextView != null) {
                return nextView;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Unless focus arrives moving left, move it to the default key
        if (gainFocus && direction != View.FOCUS_LEFT) {
            firstRequestFocus();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gains of focus are recorded, so the field keeps the last focused item after focus
        // leaves the keyboard.
        if (hasFocus && view instanceof IKeyboardItem) {
            mKeyboardItemFocusedView = (IKeyboardItem) view;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on delete replaces the output with an empty builder and reports an empty
        // result. Without a callback nothing is cleared, and in both cases false is returned,
        // leaving the long press unconsumed.
        if (mCallback != null) {
            mOutputBuilder = new StringBuilder();
            mCallback.onDeleteChar(mOutputBuilder.toString());
            return false;
        }
        return false;
    }

    /**
     * Check if Keyboard has content in it
     * @return true if has false if not
     */
    public boolean hasContent() {
        // Checks the builder's text, so setOutput with a non-empty string also counts as content.
        return mOutputBuilder != null && !mOutputBuilder.toString().isEmpty();
    }

    /**
     * Reset focus and report an empty output to the callback
     */
    public void reset() {
        // The stored output is cleared and the callback is told the text is empty.
        mOutputBuilder = new StringBuilder();
        // Focus returns to the default key before the callback reports empty text with an empty
        // character.
        resetFocus();
        if (mCallback != null)
            mCallback.onCharEntered("", "");
    }

    public void resetFocus() {
        // Clears the tracked item before firstRequestFocus, which triggers onFocusChange and
        // records the default key again.
        mKeyboardItemFocusedView = null;
        firstRequestFocus();
    }

    /**
     * Picks a key within a row for handleKeyboardRequestFocus: START is index 0, END the last
     * index and MIDDLE the count divided by two.
     */
    public enum FocusPosition {START, END, MIDDLE}

    /**
     * Call back for all key board actions
     */
    public interface KeyboardCallbacks {
        /**
         * Asked before every append, including space; returning false leaves the output unchanged.
         */
        boolean canAddChar(String c);
        /**
         * Receives the added character and the full output after it; reset calls it with two empty
         * strings.
         */
        void onCharEntered(String c, String result);
        /**
         * Receives the whole remaining output, which is empty after a long press on delete.
         */
        void onDeleteChar(String result);
    }

    /**
     * Handle focus when request focus for CTVKeyboardView
     *
     * @param keyboardRow row index, -1 for last row, -2 for middle row
     * @param focusPosition - START for start position, MIDDLE for middle and END for end
     */
    public boolean handleKeyboardRequestFocus(int keyboardRow, FocusPosition focusPosition) {
        if (mKeyboardViewContainer != null && mKeyboardViewContainer.getChildCount() > 0) {
            // The special row values resolve against the current row count. For example, with 3
            // rows -1 becomes 2 and -2 becomes 1, and with 4 rows -2 becomes 2.
            if (keyboardRow == -1) { // last row
                keyboardRow = mKeyboardViewContainer.getChildCount() - 1;
            } else if (keyboardRow == -2) { // middle row
                keyboardRow = mKeyboardViewContainer.getChildCount() / 2;
            }

            ViewGroup row = (ViewGroup) mKeyboardViewContainer.getChildAt(keyboardRow);

            // START keeps this default of 0 because the switch has no START case.
            int requestedFocusChar = 0;
            switch (focusPosition) {
                case MIDDLE:
                    requestedFocusChar = row.getChildCount() / 2;
                    break;
                case END:
                    requestedFocusChar = row.getChildCount() - 1;
                    break;
            }

            // Returns true once focus has been requested, whatever requestFocus itself returns;
            // false means no rows exist yet, for example before attach.
            row.getChildAt(requestedFocusChar).requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Find the char view of the last row closest to the given screen point
     */
    public View setFocusFromVoiceSearch(PointF viewLocationAtScreen) {
        // Returns the last-row key whose global center is nearest the given screen point, with
        // ties going to the lowest index. It does not request focus itself, so the caller must
        // focus the returned view.
        if (mKeyboardViewContainer != null && mKeyboardViewContainer.getChildCount() > 0) {
            // get last row
            LinearLayout row = (LinearLayout) mKeyboardViewContainer.getChildAt(mKeyboardViewContainer.getChildCount() - 1);
            if (row != null && row.getChildCount() > 0) {
                int shortestDistanceIndex = 0;
                CTVKeyboardCharItemView shortestDistanceView = (CTVKeyboardCharItemView) row.getChildAt(shortestDistanceIndex);
                double shortestDistance = Utils.getDistance(shortestDistanceView.getGlobalCenterPoint(), viewLocationAtScreen);
                for (int i = 1; i < row.getChildCount(); i++) {
                    CTVKeyboardCharItemView chatView = (CTVKeyboardCharItemView) row.getChildAt(i);
                    double tempDistance = Utils.getDistance(chatView.getGlobalCenterPoint(), viewLocationAtScreen);
                    if (tempDistance < shortestDistance) {
                        shortestDistanceIndex = i;
                        shortestDistance = tempDistance;
                    }
                }
                CTVKeyboardCharItemView nextFocusedView = (CTVKeyboardCharItemView) row.getChildAt(shortestDistanceIndex);
                return nextFocusedView;
            }
        }
        return null;
    }
}
