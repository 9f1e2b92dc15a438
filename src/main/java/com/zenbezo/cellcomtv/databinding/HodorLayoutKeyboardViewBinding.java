/*
 * Wraps an inflated keyboard layout whose root is a RelativeLayout and exposes its required child
 * views as typed final fields. Callers get an instance in one of two ways: inflate builds the tree
 * from the hodor_layout_keyboard_view resource and can attach it to a parent, and bind wraps a
 * tree that was inflated elsewhere. bind looks up each child in a fixed order and returns only
 * when every lookup succeeds. The first missing view stops binding with a NullPointerException
 * that names its resource. An instance holds no other state, so each field keeps the same view for
 * the life of the binding.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralImageView;
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralTextView;

public final class HodorLayoutKeyboardViewBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CTVKeyboardGeneralImageView btnKeyboardDelete;

    @NonNull
    public final CTVKeyboardGeneralTextView btnKeyboardSpace;

    @NonNull
    public final LinearLayout keyboardContainerWrapper;

    @NonNull
    public final CTVKeyboardGeneralImageView keyboardDeleteForPhoneNumber;

    /**
     * This is not a looked-up child: bind assigns the root view itself here, so this field and
     * getRoot refer to the same object.
     */
    @NonNull
    public final RelativeLayout keyboardFocusManageableLayout;

    @NonNull
    public final LinearLayout keyboardFrame;

    @NonNull
    public final Space keyboardSpace1;

    @NonNull
    public final LinearLayout keyboardViewContainer;

    @NonNull
    public final LinearLayout panelControlFrame;

    @NonNull
    public final CTVKeyboardGeneralTextView tvEnglishSmallButton;

    @NonNull
    public final CTVKeyboardGeneralTextView tvHebrewButton;

    @NonNull
    public final CTVKeyboardGeneralTextView tvNumbersButton;

    @NonNull
    public final CTVKeyboardGeneralTextView tvRussianButton;

    @NonNull
    public final CTVKeyboardGeneralTextView tvSymbolsButton;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private HodorLayoutKeyboardViewBinding(@NonNull RelativeLayout rootView,
            @NonNull CTVKeyboardGeneralImageView btnKeyboardDelete,
            @NonNull CTVKeyboardGeneralTextView btnKeyboardSpace,
            @NonNull LinearLayout keyboardContainerWrapper,
            @NonNull CTVKeyboardGeneralImageView keyboardDeleteForPhoneNumber,
            @NonNull RelativeLayout keyboardFocusManageableLayout, @NonNull LinearLayout keyboardFrame,
            @NonNull Space keyboardSpace1, @NonNull LinearLayout keyboardViewContainer,
            @NonNull LinearLayout panelControlFrame,
            @NonNull CTVKeyboardGeneralTextView tvEnglishSmallButton,
            @NonNull CTVKeyboardGeneralTextView tvHebrewButton,
            @NonNull CTVKeyboardGeneralTextView tvNumbersButton,
            @NonNull CTVKeyboardGeneralTextView tvRussianButton,
            @NonNull CTVKeyboardGeneralTextView tvSymbolsButton) {
        this.rootView = rootView;
        this.btnKeyboardDelete = btnKeyboardDelete;
        this.btnKeyboardSpace = btnKeyboardSpace;
        this.keyboardContainerWrapper = keyboardContainerWrapper;
        this.keyboardDeleteForPhoneNumber = keyboardDeleteForPhoneNumber;
        this.keyboardFocusManageableLayout = keyboardFocusManageableLayout;
        this.keyboardFrame = keyboardFrame;
        this.keyboardSpace1 = keyboardSpace1;
        this.keyboardViewContainer = keyboardViewContainer;
        this.panelControlFrame = panelControlFrame;
        this.tvEnglishSmallButton = tvEnglishSmallButton;
        this.tvHebrewButton = tvHebrewButton;
        this.tvNumbersButton = tvNumbersButton;
        this.tvRussianButton = tvRussianButton;
        this.tvSymbolsButton = tvSymbolsButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HodorLayoutKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HodorLayoutKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false whatever attachToParent is, so the parent only supplies layout params
        // during inflation and the returned View is the layout's own root rather than the parent;
        // attaching happens through addView below.
        View root = inflater.inflate(R.layout.hodor_layout_keyboard_view, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HodorLayoutKeyboardViewBinding bind(@NonNull View rootView) {
        // Holds the id of the view currently being looked up, so that after a break it names the
        // view that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, and falling
        // through to the return means every view was found. For example, if btn_keyboard_delete
        // and btn_keyboard_space exist but keyboard_container_wrapper does not, id is left at
        // keyboard_container_wrapper and the message names that resource.
        missingId:
        {
            id = R.id.btn_keyboard_delete;
            CTVKeyboardGeneralImageView btnKeyboardDelete = ViewBindings.findChildViewById(rootView,
                    id);
            if (btnKeyboardDelete == null) {
                break missingId;
            }

            id = com.cellcom.cellcom_tv.R.id.btn_keyboard_space;
            CTVKeyboardGeneralTextView btnKeyboardSpace = ViewBindings.findChildViewById(rootView,
                    id);
            if (btnKeyboardSpace == null) {
                break missingId;
            }

            id = R.id.keyboard_container_wrapper;
            LinearLayout keyboardContainerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (keyboardContainerWrapper == null) {
                break missingId;
            }

            id = R.id.keyboard_delete_for_phone_number;
            CTVKeyboardGeneralImageView keyboardDeleteForPhoneNumber = ViewBindings.findChildViewById(rootView,
                    id);
            if (keyboardDeleteForPhoneNumber == null) {
                break missingId;
            }

            // Taken from the root by a cast instead of a lookup. This runs before keyboard_frame
            // is searched, so a root that is not a RelativeLayout throws ClassCastException here
            // once the first four views are found.
            RelativeLayout keyboardFocusManageableLayout = (RelativeLayout) rootView;

            id = R.id.keyboard_frame;
            LinearLayout keyboardFrame = ViewBindings.findChildViewById(rootView, id);
            if (keyboardFrame == null) {
                break missingId;
            }

            id = R.id.keyboard_space_1;
            Space keyboardSpace1 = ViewBindings.findChildViewById(rootView, id);
            if (keyboardSpace1 == null) {
                break missingId;
            }

            id = R.id.keyboard_view_container;
            LinearLayout keyboardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (keyboardViewContainer == null) {
                break missingId;
            }

            id = R.id.panel_control_frame;
            LinearLayout panelControlFrame = ViewBindings.findChildViewById(rootView, id);
            if (panelControlFrame == null) {
                break missingId;
            }

            id = R.id.tv_english_small_button;
            CTVKeyboardGeneralTextView tvEnglishSmallButton = ViewBindings.findChildViewById(rootView, id);
            if (tvEnglishSmallButton == null) {
                break missingId;
            }

            id = R.id.tv_hebrew_button;
            CTVKeyboardGeneralTextView tvHebrewButton = ViewBindings.findChildViewById(rootView, id);
            if (tvHebrewButton == null) {
                break missingId;
            }

            id = R.id.tv_numbers_button;
            CTVKeyboardGeneralTextView tvNumbersButton = ViewBindings.findChildViewById(rootView, id);
            if (tvNumbersButton == null) {
                break missingId;
            }

            id = R.id.tv_russian_button;
            CTVKeyboardGeneralTextView tvRussianButton = ViewBindings.findChildViewById(rootView, id);
            if (tvRussianButton == null) {
                break missingId;
            }

            id = R.id.tv_symbols_button;
            CTVKeyboardGeneralTextView tvSymbolsButton = ViewBindings.findChildViewById(rootView, id);
            if (tvSymbolsButton == null) {
                break missingId;
            }

            // Reached only after all thirteen child lookups and the root cast succeeded.
            return new HodorLayoutKeyboardViewBinding((RelativeLayout) rootView, btnKeyboardDelete,
                    btnKeyboardSpace, keyboardContainerWrapper, keyboardDeleteForPhoneNumber,
                    keyboardFocusManageableLayout, keyboardFrame, keyboardSpace1,
                    keyboardViewContainer, panelControlFrame, tvEnglishSmallButton, tvHebrewButton,
                    tvNumbersButton, tvRussianButton, tvSymbolsButton);
        }
        // Converts the numeric id into its full resource name for the message, using the resources
        // of rootView's context.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
