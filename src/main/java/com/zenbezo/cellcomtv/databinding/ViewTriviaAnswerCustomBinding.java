/*
 * Wraps one inflated answer-option layout. The inflate overloads build the view tree and pass its
 * root to bind. bind finds five required children under that root and keeps them, with the root,
 * in final fields. The constructor is private, so every instance comes from bind, which either
 * returns a binding with every field set or throws.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewTriviaAnswerCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton answerButton;

    @NonNull
    public final FrameLayout framelayoutAnswerTrivia;

    @NonNull
    public final ImageView ivCheckmark;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final CTVTextView tvTitle;

    /**
     * Stores the references as given without checking them; bind has already rejected any null
     * before calling this.
     */
    private ViewTriviaAnswerCustomBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton answerButton,
            @NonNull FrameLayout framelayoutAnswerTrivia, @NonNull ImageView ivCheckmark,
            @NonNull ImageView ivIcon, @NonNull CTVTextView tvTitle) {
        this.rootView = rootView;
        this.answerButton = answerButton;
        this.framelayoutAnswerTrivia = framelayoutAnswerTrivia;
        this.ivCheckmark = ivCheckmark;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outermost view of the layout, which is what a caller attaches to a container
        // or shows as content.
        return rootView;
    }

    @NonNull
    public static ViewTriviaAnswerCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriviaAnswerCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout parameters
        // for the root. The add below is kept separate so that bind always receives the layout's
        // own root rather than the parent. If attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.view_trivia_answer_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriviaAnswerCustomBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this labeled block and skips the constructor. Control then
        // falls to the throw with id still holding the identifier of the view that was not found.
        // Lookups run in field order, so if answerButton and the frame are found but ivCheckmark
        // is absent, the message names ivCheckmark.
        missingId: {
            id = com.cellcom.cellcom_tv.R.id.answerButton;
            AppCompatButton answerButton = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.answerButton);
            if (answerButton == null) {
                break missingId;
            }

            id = R.id.framelayout_answer_trivia;
            FrameLayout framelayoutAnswerTrivia = ViewBindings.findChildViewById(rootView, R.id.framelayout_answer_trivia);
            if (framelayoutAnswerTrivia == null) {
                break missingId;
            }

            id = com.cellcom.cellcom_tv.R.id.ivCheckmark;
            ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.ivCheckmark);
            if (ivCheckmark == null) {
                break missingId;
            }

            id = com.cellcom.cellcom_tv.R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.ivIcon);
            if (ivIcon == null) {
                break missingId;
            }

            id = com.cellcom.cellcom_tv.R.id.tvTitle;
            CTVTextView tvTitle = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a LinearLayout, even
            // when every child was found.
            return new ViewTriviaAnswerCustomBinding((LinearLayout) rootView, answerButton,
                    framelayoutAnswerTrivia, ivCheckmark, ivIcon, tvTitle);
        }
        // getResourceName turns the numeric id into a "package:type/name" string so the exception
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
