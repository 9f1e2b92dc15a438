/*
 * Gives typed access to the twenty child views of the list_item_info_bar_live layout under its
 * FrameLayout root. These include a record button and a recorder list, a watch button, a seek bar,
 * and poster frames for the current and future programs, plus the text views for program name,
 * time, description and date indicators. inflate creates the view tree, and bind resolves every
 * child in a fixed order before calling the private constructor. A caller therefore either gets an
 * object whose fields are all set or a NullPointerException naming the first missing id.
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
import com.zenbezo.cellcomtv.views.CTVSeekBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.player.InfoBarRecordButtonView;
import com.zenbezo.cellcomtv.views.player.MultiRecordRecyclerView;

/**
 * Fields are final and filled only by the constructor, which bind calls after all twenty lookups
 * have succeeded; callers can use them without null checks for the life of the binding.
 */
public final class ListItemInfoBarLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's InfoBarRecordButtonView rather than a plain View, so the layout must
   * declare that class under btn_record for the assignment in bind to succeed.
   */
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

  /**
   * Held alongside btnRecord; both are bound from the same root, so the binding carries the single
   * button and the list together.
   */
  @NonNull
  public final MultiRecordRecyclerView layoutRecordButtonRecycler;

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
   * Private so that instances only come from bind, the one place that proves each view exists; the
   * argument order must match the call at the end of bind, since several parameters share a type
   * and a swap would compile silently.
   */
  private ListItemInfoBarLiveBinding(@NonNull FrameLayout rootView,
      @NonNull InfoBarRecordButtonView btnRecord, @NonNull CTVTextView btnWatch,
      @NonNull FrameLayout buttonsContainer, @NonNull ImageView futureProgramArrowLeft,
      @NonNull ImageView imageRecordStatus,
      @NonNull FrameLayout infoBarCurrentProgramPosterFrameLayout,
      @NonNull FrameLayout infoBarFutureProgramPosterFrameLayout,
      @NonNull ImageView infoBarPosterImageView, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout layoutDetailsMain,
      @NonNull RelativeLayout layoutDetailsScrollHolder,
      @NonNull MultiRecordRecyclerView layoutRecordButtonRecycler,
      @NonNull CTVSeekBar progressBar, @NonNull CTVTextView textDetailsHolderProgramName,
      @NonNull CTVTextView textDetailsHolderTime, @NonNull CTVTextView txtDateIndicator,
      @NonNull CTVTextView txtDescription, @NonNull CTVTextView txtProgram,
      @NonNull CTVTextView txtProgramDateIndicator, @NonNull CTVTextView txtTime) {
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInfoBarLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout params are not taken from any
    // container, so the caller is expected to add it to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInfoBarLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the layout params follow parent without
    // adding the view. Attaching then happens through addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_info_bar_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInfoBarLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so whichever lookup fails, the error path reads the id of
    // exactly that view.
    missingId: {
      // Lookups search the given root, so ids such as txt_description that also appear in other
      // info bar layouts resolve only within this item's tree.
      id = R.id.btn_record;
      InfoBarRecordButtonView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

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

      // For example, if the first eleven lookups succeed and this one returns null, control leaves
      // the block with id equal to layout_record_button_recycler; the eight later text and seek
      // bar views are never looked up.
      id = R.id.layout_record_button_recycler;
      MultiRecordRecyclerView layoutRecordButtonRecycler = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to FrameLayout without a check; a layout whose top element has another
      // type fails here with ClassCastException after all lookups have passed.
      return new ListItemInfoBarLiveBinding((FrameLayout) rootView, btnRecord, btnWatch,
          buttonsContainer, futureProgramArrowLeft, imageRecordStatus,
          infoBarCurrentProgramPosterFrameLayout, infoBarFutureProgramPosterFrameLayout,
          infoBarPosterImageView, layoutButtons, layoutDetailsMain, layoutDetailsScrollHolder,
          layoutRecordButtonRecycler, progressBar, textDetailsHolderProgramName,
          textDetailsHolderTime, txtDateIndicator, txtDescription, txtProgram,
          txtProgramDateIndicator, txtTime);
    }
    // Only the first missing view is reported, so a layout missing several ids shows them one at a
    // time across runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
