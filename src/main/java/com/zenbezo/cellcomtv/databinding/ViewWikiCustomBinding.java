/*
 * Holds typed references to the views of the view_wiki_custom layout so callers reach them without
 * their own lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order, then either returns one binding whose
 * fields never change or throws with the name of the first id it could not find. The root and
 * mainContainer are the same LinearLayout, and the included subtree is wrapped in its own
 * ItgViewExtraInfoBinding.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

public final class ViewWikiCustomBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts it to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Binding for the included extra-info subtree, built by ItgViewExtraInfoBinding.bind from the
   * view found under include_extra_info.
   */
  @NonNull
  public final ItgViewExtraInfoBinding includeExtraInfo;

  @NonNull
  public final ImageView logoItg;

  @NonNull
  public final LinearLayout mainButton;

  /**
   * Same object as rootView, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final ImageButton smallCloseButton;

  @NonNull
  public final CTVTextView tvContent;

  private ViewWikiCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull ItgViewExtraInfoBinding includeExtraInfo, @NonNull ImageView logoItg,
      @NonNull LinearLayout mainButton, @NonNull LinearLayout mainContainer,
      @NonNull ScrollView scroller, @NonNull ImageButton smallCloseButton,
      @NonNull CTVTextView tvContent) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.includeExtraInfo = includeExtraInfo;
    this.logoItg = logoItg;
    this.mainButton = mainButton;
    this.mainContainer = mainContainer;
    this.scroller = scroller;
    this.smallCloseButton = smallCloseButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWikiCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout params. attachToParent then adds
   * the tree by hand with parent.addView, which needs a non-null parent.
   */
  @NonNull
  public static ViewWikiCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wiki_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWikiCustomBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view. For example, a missing tvContent leaves id at R.id.tvContent, and the message ends in
    // a resource name such as package:id/tvContent.
    missingId: {
      id = com.cellcom.cellcom_tv.R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The include is bound only after its root view is found, so a missing include reports
      // include_extra_info rather than an id inside it.
      id = com.cellcom.cellcom_tv.R.id.include_extra_info;
      View includeExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeExtraInfo == null) {
        break missingId;
      }
      ItgViewExtraInfoBinding binding_includeExtraInfo = ItgViewExtraInfoBinding.bind(includeExtraInfo);

      id = R.id.logo_itg;
      ImageView logoItg = ViewBindings.findChildViewById(rootView, id);
      if (logoItg == null) {
        break missingId;
      }

      id = com.cellcom.cellcom_tv.R.id.mainButton;
      LinearLayout mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.smallCloseButton;
      ImageButton smallCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      CTVTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewWikiCustomBinding((LinearLayout) rootView, closeIcon, binding_includeExtraInfo,
          logoItg, mainButton, mainContainer, scroller, smallCloseButton, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
