/*
 * Base for dialogs that fill the screen. onCreate applies a no-title style, and onViewCreated
 * hands the new view to the subclass's three init hooks. onStart stretches the window and applies
 * the optional black or dimmed background chosen through the setters. The setters only flip flags,
 * so a call made after the dialog has started shows no effect until the next onStart.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenbezo.cellcomtv.R;

/**
 * Dialog shown over the whole screen. Like FullScreenFragment, it runs initViews, initListeners
 * and initViewContent, in that order, once the view exists.
 */
public abstract class FullScreenDialogFragment extends DialogFragment {

    /**
     * Passed to setDimAmount, whose range is 0 for no dimming to 1 for fully dark, so the screen
     * behind stays faintly visible.
     */
    private static final float DARKEN_DIM_AMOUNT = 0.8f;

    protected boolean mWasDismmesed = false;
    protected boolean mDarkenBackground = false;
    private boolean mBlackBackground = false;

    private int resource = R.style.FullscreenBlack;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FullScreenDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog is built; the resource is always FullscreenBlack.
        setStyle(DialogFragment.STYLE_NO_TITLE, resource);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners and content depend on the views found here, so this order must hold.
        initViews(view);
        initListeners();
        initViewContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Reapplied on every start, since the window's size is reset when the dialog is
            // rebuilt.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Set here, after the dialog is built, so it wins over a background a subclass set.
            if (mBlackBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }
            // A darkened dialog lets the screen behind it show through, dimmed.
            if (mDarkenBackground) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(DARKEN_DIM_AMOUNT);
            }
        }
    }

    /**
     * Takes effect when the dialog starts, so it is called before it is shown.
     */
    public void setDarkenBackground() {
        mDarkenBackground = true;
    }

    /**
     * Hides the screen behind the dialog with a black background. Takes effect when the dialog
     * starts.
     */
    public void setBlackBackground() {
        mBlackBackground = true;
    }

    protected abstract void initViews(View view);

    protected abstract void initListeners();

    protected abstract void initViewContent();

    /**
     * Only subclasses set this flag; this class never does.
     */
    public boolean wasDismmesed() {
        return mWasDismmesed;
    }
}
