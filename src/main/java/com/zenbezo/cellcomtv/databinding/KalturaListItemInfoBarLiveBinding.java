/*
 * Binds the views of the kaltura_list_item_info_bar_live layout to typed fields, so callers reach
 * each child view directly instead of looking it up. The inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up twenty child views by resource
 * ID in a fixed order and stops at the first one it cannot find, throwing with that ID's resource
 * name. If every lookup succeeds, bind passes the views, with the root cast to FrameLayout, to the
 * private constructor. The layout must keep every ID listed in bind, or binding fails at runtime.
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
import com.zenbezo.cellcomtv.kaltura.views.KMultiRecordRecyclerView;
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.InfoBarRecordButtonView;

/**
 * Instances come only from bind, because the constructor is private, and each public final field
 * gives direct access to one bound view, for example binding.txtTime.
 */
public final class KalturaListItemInfoBarLiveBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It is private and returned through getRoot, which
   * narrows the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InfoBarRecordButtonView btnRecord;

  @NonNull
  public final CTVTextView btnWatch;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final ImageView futureProgramArrowLeft;

  @NonNull
  public final ImageView imageRecordStatus;

  @NonNull
  public final FrameLayout infoBarCurrentProgramPosterFrameLayout;

  @NonNull
  public final FrameLayout infoBarFutureProgramPosterFrameLayout;

  @NonNull
  public final ImageView infoBarPosterImageView;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutDetailsMain;

  @NonNull
  public final RelativeLayout layoutDetailsScrollHolder;

  @NonNull
  public final KMultiRecordRecyclerView layoutRecordButtonRecycler;

  @NonNull
  public final CTVSeekBar progressBar;

  @NonNull
  public final CTVTextView textDetailsHolderProgramName;

  @NonNull
  public final CTVTextView textDetailsHolderTime;

  @NonNull
  public final CTVTextView txtDateIndicator;

  @NonNull
  public final CTVTextView txtDescription;

  @NonNull
  public final CTVTextView txtProgram;

  @NonNull
  public final CTVTextView txtProgramDateIndicator;

  @NonNull
  public final CTVTextView txtTime;

  /**
   * The constructor only stores the views it receives and checks nothing itself, so the non-null
   * promise on every field depends on bind having rejected any missing view first.
   */
  private KalturaListItemInfoBarLiveBinding(@NonNull FrameLayout rootView,
      @NonNull InfoBarRecordButtonView btnRecord, @NonNull CTVTextView btnWatch,
      @NonNull FrameLayout buttonsContainer, @NonNull ImageView futureProgramArrowLeft,
      @NonNull ImageView imageRecordStatus,
      @NonNull FrameLayout infoBarCurrentProgramPosterFrameLayout,
      @NonNull FrameLayout infoBarFutureProgramPosterFrameLayout,
      @NonNull ImageView infoBarPosterImageView, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout layoutDetailsMain, @NonNull RelativeLayout layoutDetailsScrollHolder,
      @NonNull KMultiRecordRecyclerView layoutRecordButtonRecycler, @NonNull CTVSeekBar progressBar,
      @NonNull CTVTextView textDetailsHolderProgramName, @NonNull CTVTextView textDetailsHolderTime,
      @NonNull CTVTextView txtDateIndicator, @NonNull CTVTextView txtDescription,
      @NonNull CTVTextView txtProgram, @NonNull CTVTextView txtProgramDateIndicator,
      @NonNull CTVTextView txtTime) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.btnWatch = btnWatch;
    this.buttonsContainer = buttonsContainer;
    this.futureProgramArrowLeft = futureProgramArrowLeft;
    this.imageRecordStatus = imageRecordStatus;
    this.infoBarCurrentProgramPosterFrameLayout = infoBarCurrentProgramPosterFrameLayout;
    this.infoBarFutureProgramPosterFrameLayout = infoBarFutureProgramPosterFrameLayout;
    this.infoBarPosterImageView = infoBarPosterImageView;
    this.layoutButtons = layoutButtons;
    this.layoutDetailsMain = layoutDetailsMain;
    this.layoutDetailsScrollHolder = layoutDetailsScrollHolder;
    this.layoutRecordButtonRecycler = layoutRecordButtonRecycler;
    this.progressBar = progressBar;
    this.textDetailsHolderProgramName = textDetailsHolderProgramName;
    this.textDetailsHolderTime = textDetailsHolderTime;
    this.txtDateIndicator = txtDateIndicator;
    this.txtDescription = txtDescription;
    this.txtProgram = txtProgram;
    this.txtProgramDateIndicator = txtProgramDateIndicator;
    this.txtTime = txtTime;
  }

  /**
   * This returns the exact view that was passed to bind, so adding it to or removing it from a
   * container acts on the live layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KalturaListItemInfoBarLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the root's layout_* attributes from the XML are not resolved
    // against any container, and the view is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KalturaListItemInfoBarLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve layout parameters, and attach is always false.
    // Inflating with attach true would return parent instead of the new root, which bind needs.
    View root = inflater.inflate(R.layout.kaltura_list_item_info_bar_live, parent, false);
    // When attachToParent is true, parent must be non-null despite the annotation, otherwise
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static KalturaListItemInfoBarLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being looked up, so after a break it names exactly the
    // missing view. The labeled block lets every failed check share the single throw at the end of
    // the method.
    missingId: {
      id = R.id.btn_record;
      // findChildViewById returns null when no view with this ID is found. The result is assigned
      // to the declared type unchecked, so a view of another class under this ID fails with a
      // ClassCastException rather than taking the break path.
      InfoBarRecordButtonView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several IDs are missing the exception reports only
      // the first. For example, with both btn_watch and txt_time absent, the message names
      // btn_watch.
      id = R.id.btn_watch;
      CTVTextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.future_program_arrow_left;
      ImageView futureProgramArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (futureProgramArrowLeft == null) {
        break missingId;
      }

      id = R.id.image_record_status;
      ImageView imageRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageRecordStatus == null) {
        break missingId;
      }

      id = R.id.info_bar_current_program_poster_frame_layout;
      FrameLayout infoBarCurrentProgramPosterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoBarCurrentProgramPosterFrameLayout == null) {
        break missingId;
      }

      id = R.id.info_bar_future_program_poster_frame_layout;
      FrameLayout infoBarFutureProgramPosterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoBarFutureProgramPosterFrameLayout == null) {
        break missingId;
      }

      id = R.id.info_bar_poster_image_view;
      ImageView infoBarPosterImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoBarPosterImageView == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_details_main;
      LinearLayout layoutDetailsMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsMain == null) {
        break missingId;
      }

      id = R.id.layout_details_scroll_holder;
      RelativeLayout layoutDetailsScrollHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsScrollHolder == null) {
        break missingId;
      }

      id = R.id.layout_record_button_recycler;
      KMultiRecordRecyclerView layoutRecordButtonRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordButtonRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CTVSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_details_holder_program_name;
      CTVTextView textDetailsHolderProgramName = ViewBindings.findChildViewById(rootView, id);
      if (textDetailsHolderProgramName == null) {
        break missingId;
      }

      id = R.id.text_details_holder_time;
      CTVTextView textDetailsHolderTime = ViewBindings.findChildViewById(rootView, id);
      if (textDetailsHolderTime == null) {
        break missingId;
      }

      id = R.id.txt_date_indicator;
      CTVTextView txtDateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (txtDateIndicator == null) {
        break missingId;
      }

      id = R.id.txt_description;
      CTVTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_program;
      CTVTextView txtProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtProgram == null) {
        break missingId;
      }

      id = R.id.txt_program_date_indicator;
      CTVTextView txtProgramDateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (txtProgramDateIndicator == null) {
        break missingId;
      }

      id = R.id.txt_time;
      CTVTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. A root of another type fails here with
      // a ClassCastException, even after all twenty lookups have succeeded.
      return new KalturaListItemInfoBarLiveBinding((FrameLayout) rootView, btnRecord, btnWatch,
          buttonsContainer, futureProgramArrowLeft, imageRecordStatus,
          infoBarCurrentProgramPosterFrameLayout, infoBarFutureProgramPosterFrameLayout,
          infoBarPosterImageView, layoutButtons, layoutDetailsMain, layoutDetailsScrollHolder,
          layoutRecordButtonRecycler, progressBar, textDetailsHolderProgramName,
          textDetailsHolderTime, txtDateIndicator, txtDescription, txtProgram,
          txtProgramDateIndicator, txtTime);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing an unchecked NullPointerException means callers need no try block, and a missing
    // view shows up at bind time rather than at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
