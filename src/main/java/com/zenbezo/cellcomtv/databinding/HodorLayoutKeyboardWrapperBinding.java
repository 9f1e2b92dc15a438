/*
 * Binds a layout whose root is a LinearLayout and exposes six required descendants as final
 * fields, among them a keyboard view and a voice search view. inflate builds the tree from the
 * hodor_layout_keyboard_wrapper resource and hands it to bind, and bind can also wrap a tree that
 * was inflated elsewhere. Lookups run in a fixed order, and the first absent view ends binding
 * with a NullPointerException that names its resource. As a result, a returned instance has every
 * field set.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardView;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.CTVVoiceSearchView;
import com.zenbezo.cellcomtv.views.recognition_progress.CTVRecognitionProgressView;

public final class HodorLayoutKeyboardWrapperBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so bind fails with ClassCastException if the root is not a
     * LinearLayout. The cast runs only after all six lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CTVVoiceSearchView btnVoiceSearch;

    @NonNull
    public final CTVKeyboardView ctvKeyboardView;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final ImageView keyboardArrowUp;

    @NonNull
    public final CTVTextView tvKeyboardInput;

    @NonNull
    public final CTVRecognitionProgressView voiceSearchIndicator;

    private HodorLayoutKeyboardWrapperBinding(@NonNull LinearLayout rootView,
            @NonNull CTVVoiceSearchView btnVoiceSearch, @NonNull CTVKeyboardView ctvKeyboardView,
            @NonNull LinearLayout inputContainer, @NonNull ImageView keyboardArrowUp,
            @NonNull CTVTextView tvKeyboardInput,
            @NonNull CTVRecognitionProgressView voiceSearchIndicator) {
        this.rootView = rootView;
        this.btnVoiceSearch = btnVoiceSearch;
        this.ctvKeyboardView = ctvKeyboardView;
        this.inputContainer = inputContainer;
        this.keyboardArrowUp = keyboardArrowUp;
        this.tvKeyboardInput = tvKeyboardInput;
        this.voiceSearchIndicator = voiceSearchIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HodorLayoutKeyboardWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: no container layout params are applied and the root
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HodorLayoutKeyboardWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that the returned View is the layout root itself even when a parent
        // is given; the parent only shapes its layout params.
        View root = inflater.inflate(R.layout.hodor_layout_keyboard_wrapper, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HodorLayoutKeyboardWrapperBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so that the failure message can name the view that was not
        // found.
        int id;
        // A failed lookup breaks to the code after this block. For instance, if btn_voice_search
        // and ctv_keyboard_view are found but input_container is not, id still holds
        // input_container when the exception is built.
        missingId:
        {
            id = R.id.btn_voice_search;
            CTVVoiceSearchView btnVoiceSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceSearch == null) {
                break missingId;
            }

            id = R.id.ctv_keyboard_view;
            CTVKeyboardView ctvKeyboardView = ViewBindings.findChildViewById(rootView, id);
            if (ctvKeyboardView == null) {
                break missingId;
            }

            id = R.id.input_container;
            LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.keyboard_arrow_up;
            ImageView keyboardArrowUp = ViewBindings.findChildViewById(rootView, id);
            if (keyboardArrowUp == null) {
                break missingId;
            }

            id = R.id.tv_keyboard_input;
            CTVTextView tvKeyboardInput = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyboardInput == null) {
                break missingId;
            }

            id = R.id.voice_search_indicator;
            CTVRecognitionProgressView voiceSearchIndicator = ViewBindings.findChildViewById(rootView, id);
            if (voiceSearchIndicator == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views.
            return new HodorLayoutKeyboardWrapperBinding((LinearLayout) rootView, btnVoiceSearch,
                    ctvKeyboardView, inputContainer, keyboardArrowUp, tvKeyboardInput,
                    voiceSearchIndicator);
        }
        // getResourceName turns the int id into its full resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
