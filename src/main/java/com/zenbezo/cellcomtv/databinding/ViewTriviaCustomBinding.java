/*
 * Binds the main trivia panel layout. inflate builds the view tree and hands its root to bind.
 * bind looks up each required child in a fixed order and stops at the first one it cannot find.
 * Two included sub-layouts are wrapped in their own binding objects, whose bind runs against the
 * included root. mainContainer is taken from the root itself rather than searched for. The
 * finished binding gives callers getRoot for placing the panel, plus typed fields for the
 * question, points, scroll area, close controls, loading and error views.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewTriviaCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final LinearLayout flipContainer;

  /**
   * Holds the binding of an included sub-layout rather than a plain view, so that layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final ItgViewErrorContainerBinding includeErrorContainer;

  @NonNull
  public final ItgViewExtraInfoBinding includeExtraInfo;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView logoItg;

  @NonNull
  public final LinearLayout mainButton;

  /**
   * Refers to the same object that getRoot returns, exposed under a second name.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CTVTextView pointsText;

  @NonNull
  public final LinearLayout pointsView;

  @NonNull
  public final CTVTextView ptsText;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final ImageButton smallCloseButton;

  @NonNull
  public final CTVTextView totalText;

  @NonNull
  public final CTVTextView tvQuestion;

  @NonNull
  public final CTVTextView tvResult;

  /**
   * Only assigns fields; every argument has already been null-checked by bind.
   */
  private ViewTriviaCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout container, @NonNull ImageView errorIcon,
      @NonNull LinearLayout flipContainer, @NonNull ItgViewErrorContainerBinding includeErrorContainer,
      @NonNull ItgViewExtraInfoBinding includeExtraInfo, @NonNull ProgressBar loadingIndicator,
      @NonNull ImageView logoItg, @NonNull LinearLayout mainButton,
      @NonNull LinearLayout mainContainer, @NonNull CTVTextView pointsText,
      @NonNull LinearLayout pointsView, @NonNull CTVTextView ptsText,
      @NonNull LinearLayout questionContainer, @NonNull LinearLayout scrollContainer,
      @NonNull HorizontalScrollView scroller, @NonNull ImageButton smallCloseButton,
      @NonNull CTVTextView totalText, @NonNull CTVTextView tvQuestion,
      @NonNull CTVTextView tvResult) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.errorIcon = errorIcon;
    this.flipContainer = flipContainer;
    this.includeErrorContainer = includeErrorContainer;
    this.includeExtraInfo = includeExtraInfo;
    this.loadingIndicator = loadingIndicator;
    this.logoItg = logoItg;
    this.mainButton = mainButton;
    this.mainContainer = mainContainer;
    this.pointsText = pointsText;
    this.pointsView = pointsView;
    this.ptsText = ptsText;
    this.questionContainer = questionContainer;
    this.scrollContainer = scrollContainer;
    this.scroller = scroller;
    this.smallCloseButton = smallCloseButton;
    this.totalText = totalText;
    this.tvQuestion = tvQuestion;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The outermost view of the panel, to be added to a container or set as content.
    return rootView;
  }

  @NonNull
  public static ViewTriviaCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout parameters for the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTriviaCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout parameters, so bind receives the
    // panel's own root. Attaching is done afterwards by hand, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_trivia_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTriviaCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, and the code after it reports whichever
    // id was assigned last. Because lookups run in declaration order, the report always names the
    // first missing view. For example, if closeIcon and container are found but errorIcon is not,
    // the message names errorIcon and no later view is searched.
    missingId: {
      id = com.cellcom.cellcom_tv.R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.closeIcon);
      if (closeIcon == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, R.id.errorIcon);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.flipContainer;
      LinearLayout flipContainer = ViewBindings.findChildViewById(rootView, R.id.flipContainer);
      if (flipContainer == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.include_error_container;
      // The included layout's root is found by the include's id. If it is absent, the error names
      // the include, not a child inside it.
      View includeErrorContainer = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.include_error_container);
      if (includeErrorContainer == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind. If a child inside the include is missing,
      // that call throws its own exception, and this method's message and id are never reached.
      ItgViewErrorContainerBinding binding_includeErrorContainer = ItgViewErrorContainerBinding.bind(includeErrorContainer);

      id = com.cellcom.cellcom_tv.R.id.include_extra_info;
      View includeExtraInfo = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.include_extra_info);
      if (includeExtraInfo == null) {
        break missingId;
      }
      ItgViewExtraInfoBinding binding_includeExtraInfo = ItgViewExtraInfoBinding.bind(includeExtraInfo);

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loadingIndicator);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.logo_itg;
      ImageView logoItg = ViewBindings.findChildViewById(rootView, R.id.logo_itg);
      if (logoItg == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.mainButton;
      LinearLayout mainButton = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.mainButton);
      if (mainButton == null) {
        break missingId;
      }

      // No lookup is made for the root, because the child search in ViewBindings examines only the
      // views below rootView. The id variable is left unchanged here. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.pointsText;
      CTVTextView pointsText = ViewBindings.findChildViewById(rootView, R.id.pointsText);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.pointsView;
      LinearLayout pointsView = ViewBindings.findChildViewById(rootView, R.id.pointsView);
      if (pointsView == null) {
        break missingId;
      }

      id = R.id.ptsText;
      CTVTextView ptsText = ViewBindings.findChildViewById(rootView, R.id.ptsText);
      if (ptsText == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.questionContainer;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, com.cellcom.cellcom_tv.R.id.questionContainer);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, R.id.scrollContainer);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, R.id.scroller);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.smallCloseButton;
      ImageButton smallCloseButton = ViewBindings.findChildViewById(rootView, R.id.smallCloseButton);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.totalText;
      CTVTextView totalText = ViewBindings.findChildViewById(rootView, R.id.totalText);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      CTVTextView tvQuestion = ViewBindings.findChildViewById(rootView, R.id.tvQuestion);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvResult;
      CTVTextView tvResult = ViewBindings.findChildViewById(rootView, R.id.tvResult);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The wrapped include bindings are passed in
      // place of the raw included views.
      return new ViewTriviaCustomBinding((LinearLayout) rootView, closeIcon, container, errorIcon,
          flipContainer, binding_includeErrorContainer, binding_includeExtraInfo, loadingIndicator,
          logoItg, mainButton, mainContainer, pointsText, pointsView, ptsText, questionContainer,
          scrollContainer, scroller, smallCloseButton, totalText, tvQuestion, tvResult);
    }
    // Builds a "package:type/name" string from the last id tried. If the id is unknown to these
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
