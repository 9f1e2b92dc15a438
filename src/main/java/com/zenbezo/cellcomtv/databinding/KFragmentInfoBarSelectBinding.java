/*
 * Inflates the k_fragment_info_bar_select layout and binds its six listed views in a fixed order,
 * producing an immutable holder of typed references. The first missing id aborts with an exception
 * that names it.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;

/**
 * The private constructor makes bind the only way to create an instance; getRoot returns the same
 * RelativeLayout that bind received.
 */
public final class KFragmentInfoBarSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CTVTextView back;

  @NonNull
  public final CTVTextView infoBarLanguageExplain;

  @NonNull
  public final CTVTextView infoBarLanguageHeb;

  @NonNull
  public final LinearLayout infoBarLanguageHebView;

  @NonNull
  public final CTVTextView infoBarLanguageRu;

  @NonNull
  public final LinearLayout infoBarLanguageRuView;

  private KFragmentInfoBarSelectBinding(@NonNull RelativeLayout rootView, @NonNull CTVTextView back,
      @NonNull CTVTextView infoBarLanguageExplain, @NonNull CTVTextView infoBarLanguageHeb,
      @NonNull LinearLayout infoBarLanguageHebView, @NonNull CTVTextView infoBarLanguageRu,
      @NonNull LinearLayout infoBarLanguageRuView) {
    this.rootView = rootView;
    this.back = back;
    this.infoBarLanguageExplain = infoBarLanguageExplain;
    this.infoBarLanguageHeb = infoBarLanguageHeb;
    this.infoBarLanguageHebView = infoBarLanguageHebView;
    this.infoBarLanguageRu = infoBarLanguageRu;
    this.infoBarLanguageRuView = infoBarLanguageRuView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KFragmentInfoBarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KFragmentInfoBarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned binding wraps the layout's root rather
    // than parent. parent is still used for the root's LayoutParams and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.k_fragment_info_bar_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KFragmentInfoBarSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so if both back and a later view are missing,
      // the error names back.
      id = R.id.back;
      CTVTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.info_bar_language_explain;
      CTVTextView infoBarLanguageExplain = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLanguageExplain == null) {
        break missingId;
      }

      id = R.id.info_bar_language_heb;
      CTVTextView infoBarLanguageHeb = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLanguageHeb == null) {
        break missingId;
      }

      id = R.id.info_bar_language_heb_view;
      LinearLayout infoBarLanguageHebView = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLanguageHebView == null) {
        break missingId;
      }

      id = R.id.info_bar_language_ru;
      CTVTextView infoBarLanguageRu = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLanguageRu == null) {
        break missingId;
      }

      id = R.id.info_bar_language_ru_view;
      LinearLayout infoBarLanguageRuView = ViewBindings.findChildViewById(rootView, id);
      if (infoBarLanguageRuView == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a layout whose root is not a
      // RelativeLayout passes every check and then fails here with ClassCastException.
      return new KFragmentInfoBarSelectBinding((RelativeLayout) rootView, back,
          infoBarLanguageExplain, infoBarLanguageHeb, infoBarLanguageHebView, infoBarLanguageRu,
          infoBarLanguageRuView);
    }
    // getResourceName yields the package:type/entry form, naming, for example,
    // info_bar_language_ru_view when that view is the first one absent. The exception is a
    // NullPointerException whichever view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
