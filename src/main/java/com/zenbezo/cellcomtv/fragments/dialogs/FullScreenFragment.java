/*
 * Abstract base for non-dialog fragments that splits view setup into three hooks run from
 * onViewCreated. It also keeps a dismissed flag and a darken-background flag, and subclasses read
 * or set them.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.cellcomtv.R;

public abstract class FullScreenFragment extends Fragment {

    /**
     * Reported by wasDismmesed(). Nothing in this class sets it, so it stays false unless a
     * subclass changes it.
     */
    protected boolean mWasDismmesed = false;
    protected boolean mDarkenBackground = false;

    private int resource = R.style.FullscreenBlack;

    public FullScreenFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: views are bound first, so listeners and content can use the fields
        // that initViews assigned.
        initViews(view);
        initListeners();
        initViewContent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setDarkenBackground() {
        mDarkenBackground = true;
    }

    protected abstract void initViews(View view);

    protected abstract void initListeners();

    protected abstract void initViewContent();

    public boolean wasDismmesed() {
        return mWasDismmesed;
    }
}
