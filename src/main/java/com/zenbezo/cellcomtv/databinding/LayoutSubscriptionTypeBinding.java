/*
 * Binds the subscription type layout, which has a footer text view and a top image under a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * looks up both children, fails with a NullPointerException naming the first missing one, and
 * otherwise wraps them in an immutable instance.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class LayoutSubscriptionTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CTVTextView subscriptionTypeFooter;

  @NonNull
  public final ImageView subscriptionTypeTopImage;

  /**
   * Private so instances exist only after bind has found both views.
   */
  private LayoutSubscriptionTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CTVTextView subscriptionTypeFooter, @NonNull ImageView subscriptionTypeTopImage) {
    this.rootView = rootView;
    this.subscriptionTypeFooter = subscriptionTypeFooter;
    this.subscriptionTypeTopImage = subscriptionTypeTopImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so bind receives the layout root. With
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_subscription_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The footer is looked up before the top image. If both are missing, the break fires at the
    // footer, id holds R.id.subscription_type_footer, and only that name is reported.
    missingId: {
      id = R.id.subscription_type_footer;
      CTVTextView subscriptionTypeFooter = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTypeFooter == null) {
        break missingId;
      }

      id = R.id.subscription_type_top_image;
      ImageView subscriptionTypeTopImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTypeTopImage == null) {
        break missingId;
      }

      // Reached after both lookups succeed; the cast needs a ConstraintLayout root or throws
      // ClassCastException.
      return new LayoutSubscriptionTypeBinding((ConstraintLayout) rootView, subscriptionTypeFooter,
          subscriptionTypeTopImage);
    }
    // Converts the failing ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
