/*
 * Wraps the activity_splash layout so callers get its root RelativeLayout and eighteen typed child
 * views: CTVTextView and CTVProgressBar views, image views, a frame layout and linear layouts.
 * Both inflate overloads inflate the layout and pass the root to bind, which resolves every child
 * by id in a fixed order before calling the private constructor. Because bind either returns a
 * fully populated instance or throws, code holding an ActivitySplashBinding can use each public
 * field without null checks. The fields are final, so they keep pointing at the same views for the
 * object's lifetime.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. It is the same object passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CTVTextView apkDownloadProgressTv;

    @NonNull
    public final FrameLayout apkProgressBarLayout;

    @NonNull
    public final ImageView imageSplash;

    @NonNull
    public final CTVProgressBar progressBarApk;

    @NonNull
    public final ImageView splashAnimationBlueCircle;

    @NonNull
    public final ImageView splashAnimationGreenCircle;

    @NonNull
    public final LinearLayout splashAnimationLayout;

    @NonNull
    public final ImageView splashAnimationPinkCircle;

    @NonNull
    public final ImageView splashAnimationRedCircle;

    @NonNull
    public final ImageView splashAnimationYellowCircle;

    @NonNull
    public final ImageView splashFadeBottom;

    @NonNull
    public final ImageView splashFadeTop;

    @NonNull
    public final ImageView splashHeaderLogo;

    @NonNull
    public final ImageView splashLogoImage;

    @NonNull
    public final LinearLayout splashLogoLayout;

    @NonNull
    public final ImageView splashLogoText;

    @NonNull
    public final CTVTextView splashLogoTextView;

    @NonNull
    public final CTVProgressBar splashProgressBar;

    /**
     * Private, so instances come only from bind, which ensures all nineteen arguments are non-null
     * views taken from one root. The argument order must match the call at the end of bind.
     */
    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
            @NonNull CTVTextView apkDownloadProgressTv,
            @NonNull FrameLayout apkProgressBarLayout, @NonNull ImageView imageSplash,
            @NonNull CTVProgressBar progressBarApk, @NonNull ImageView splashAnimationBlueCircle,
            @NonNull ImageView splashAnimationGreenCircle,
            @NonNull LinearLayout splashAnimationLayout,
            @NonNull ImageView splashAnimationPinkCircle,
            @NonNull ImageView splashAnimationRedCircle,
            @NonNull ImageView splashAnimationYellowCircle, @NonNull ImageView splashFadeBottom,
            @NonNull ImageView splashFadeTop, @NonNull ImageView splashHeaderLogo,
            @NonNull ImageView splashLogoImage, @NonNull LinearLayout splashLogoLayout,
            @NonNull ImageView splashLogoText, @NonNull CTVTextView splashLogoTextView,
            @NonNull CTVProgressBar splashProgressBar) {
        this.rootView = rootView;
        this.apkDownloadProgressTv = apkDownloadProgressTv;
        this.apkProgressBarLayout = apkProgressBarLayout;
        this.imageSplash = imageSplash;
        this.progressBarApk = progressBarApk;
        this.splashAnimationBlueCircle = splashAnimationBlueCircle;
        this.splashAnimationGreenCircle = splashAnimationGreenCircle;
        this.splashAnimationLayout = splashAnimationLayout;
        this.splashAnimationPinkCircle = splashAnimationPinkCircle;
        this.splashAnimationRedCircle = splashAnimationRedCircle;
        this.splashAnimationYellowCircle = splashAnimationYellowCircle;
        this.splashFadeBottom = splashFadeBottom;
        this.splashFadeTop = splashFadeTop;
        this.splashHeaderLogo = splashHeaderLogo;
        this.splashLogoImage = splashLogoImage;
        this.splashLogoLayout = splashLogoLayout;
        this.splashLogoText = splashLogoText;
        this.splashLogoTextView = splashLogoTextView;
        this.splashProgressBar = splashProgressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the returned view is the new root, not parent. When attachToParent
        // is true the root is then added with addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message.
        int id;
        // Each of the eighteen lookups below sets id before searching. When one returns null and
        // breaks out, id still names that view, and the later lookups are skipped.
        missingId: {
            // findChildViewById searches the root's descendants, so these ids must sit below the
            // root view, not on the root itself. The found view is assigned to the declared type
            // without a check here, so a view of another class under the same id fails with
            // ClassCastException.
            id = R.id.apk_download_progress_tv;
            CTVTextView apkDownloadProgressTv = ViewBindings.findChildViewById(rootView, id);
            if (apkDownloadProgressTv == null) {
                break missingId;
            }

            id = R.id.apk_progress_bar_layout;
            FrameLayout apkProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (apkProgressBarLayout == null) {
                break missingId;
            }

            id = R.id.image_splash;
            ImageView imageSplash = ViewBindings.findChildViewById(rootView, id);
            if (imageSplash == null) {
                break missingId;
            }

            id = R.id.progress_bar_apk;
            CTVProgressBar progressBarApk = ViewBindings.findChildViewById(rootView, id);
            if (progressBarApk == null) {
                break missingId;
            }

            // The animation lookups run in the order blue circle, green circle, animation layout,
            // pink, red, then yellow. If both the green and pink circles are missing, the
            // exception names only the green one.
            id = R.id.splash_animation_blue_circle;
            ImageView splashAnimationBlueCircle = ViewBindings.findChildViewById(rootView, id);
            if (splashAnimationBlueCircle == null) {
                break missingId;
            }

            id = R.id.splash_animation_green_circle;
            ImageView splashAnimationGreenCircle = ViewBindings.findChildViewById(rootView, id);
            if (splashAnimationGreenCircle == null) {
                break missingId;
            }

            id = R.id.splash_animation_layout;
            LinearLayout splashAnimationLayout = ViewBindings.findChildViewById(rootView, id);
            if (splashAnimationLayout == null) {
                break missingId;
            }

            id = R.id.splash_animation_pink_circle;
            ImageView splashAnimationPinkCircle = ViewBindings.findChildViewById(rootView, id);
            if (splashAnimationPinkCircle == null) {
                break missingId;
            }

            id = R.id.splash_animation_red_circle;
            ImageView splashAnimationRedCircle = ViewBindings.findChildViewById(rootView, id);
            if (splashAnimationRedCircle == null) {
                break missingId;
            }

            id = R.id.splash_animation_yellow_circle;
            ImageView splashAnimationYellowCircle = ViewBindings.findChildViewById(rootView, id);
            if (splashAnimationYellowCircle == null) {
                break missingId;
            }

            // Example: if splash_fade_bottom is missing, every view from apk_download_progress_tv
            // to splash_animation_yellow_circle has already been found. id now holds
            // splash_fade_bottom, and the block exits before splash_fade_top is searched.
            id = R.id.splash_fade_bottom;
            ImageView splashFadeBottom = ViewBindings.findChildViewById(rootView, id);
            if (splashFadeBottom == null) {
                break missingId;
            }

            id = R.id.splash_fade_top;
            ImageView splashFadeTop = ViewBindings.findChildViewById(rootView, id);
            if (splashFadeTop == null) {
                break missingId;
            }

            id = R.id.splash_header_logo;
            ImageView splashHeaderLogo = ViewBindings.findChildViewById(rootView, id);
            if (splashHeaderLogo == null) {
                break missingId;
            }

            id = R.id.splash_logo_image;
            ImageView splashLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (splashLogoImage == null) {
                break missingId;
            }

            id = R.id.splash_logo_layout;
            LinearLayout splashLogoLayout = ViewBindings.findChildViewById(rootView, id);
            if (splashLogoLayout == null) {
                break missingId;
            }

            // splashLogoText is an ImageView, while splashLogoTextView under the next id is a
            // CTVTextView. Swapping the view types in the layout would make these assignments
            // fail.
            id = R.id.splash_logo_text;
            ImageView splashLogoText = ViewBindings.findChildViewById(rootView, id);
            if (splashLogoText == null) {
                break missingId;
            }

            id = R.id.splash_logo_text_view;
            CTVTextView splashLogoTextView = ViewBindings.findChildViewById(rootView, id);
            if (splashLogoTextView == null) {
                break missingId;
            }

            id = R.id.splash_progress_bar;
            CTVProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (splashProgressBar == null) {
                break missingId;
            }

            // Arguments go positionally in the constructor's order. Both the constructor and this
            // call list the views alphabetically by field name, so a new view must be inserted at
            // the same place in both.
            return new ActivitySplashBinding((RelativeLayout) rootView, apkDownloadProgressTv,
                    apkProgressBarLayout, imageSplash, progressBarApk, splashAnimationBlueCircle,
                    splashAnimationGreenCircle, splashAnimationLayout, splashAnimationPinkCircle,
                    splashAnimationRedCircle, splashAnimationYellowCircle, splashFadeBottom,
                    splashFadeTop, splashHeaderLogo, splashLogoImage, splashLogoLayout,
                    splashLogoText, splashLogoTextView, splashProgressBar);
        }

        // Only reachable through a break. getResourceName converts the stored id into its full
        // resource name, which is appended to the message before the NullPointerException is
        // thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
