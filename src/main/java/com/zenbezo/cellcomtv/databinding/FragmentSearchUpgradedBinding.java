/*
 * Binds the upgraded search layout, whose root is a FocusMangeableSearchUpgrated, into a holder of
 * 22 public view fields plus the root. The inflate overloads create the layout, optionally attach
 * it, and pass the root to bind. bind resolves 21 descendants by id one after another, stopping at
 * the first that is missing, and takes the remaining field from the root itself. On success the
 * private constructor stores every view once in final fields; on failure a NullPointerException
 * carries the resource name of the missing id.
 */
package com.zenbezo.cellcomtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardSearchView;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtv.views.focus_managers.FocusMangeableSearchUpgrated;

public final class FragmentSearchUpgradedBinding implements ViewBinding {
  /**
   * bind casts the passed view to this type twice, once for this field and once for
   * searchUpgradedContainer, so both always hold the same object.
   */
  @NonNull
  private final FocusMangeableSearchUpgrated rootView;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ConstraintLayout fastSearchContainer;

  @NonNull
  public final ImageView musicRowsContainerGradient;

  @NonNull
  public final FrameLayout searchAutoCompleteContainerBis;

  /**
   * Holds the five filter text views, but bind finds those by searching the whole root, not this
   * group.
   */
  @NonNull
  public final ConstraintLayout searchCategoriesFilter;

  @NonNull
  public final CTVTextView searchCategoriesFilterAll;

  @NonNull
  public final CTVTextView searchCategoriesFilterProgram;

  @NonNull
  public final CTVTextView searchCategoriesFilterTitle;

  @NonNull
  public final CTVTextView searchCategoriesFilterTvod;

  @NonNull
  public final CTVTextView searchCategoriesFilterVod;

  /**
   * Bound from id search_keyboard_wrapper; the view declared there must be a
   * CTVKeyboardSearchView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CTVKeyboardSearchView searchKeyboardWrapper;

  @NonNull
  public final CTVTextView searchLastSearch;

  @NonNull
  public final ConstraintLayout searchLeftContents;

  @NonNull
  public final FrameLayout searchResultsContainer;

  @NonNull
  public final ConstraintLayout searchRightContents;

  /**
   * Not a child lookup: bind fills it with the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FocusMangeableSearchUpgrated searchUpgradedContainer;

  @NonNull
  public final ImageView searchVerticalDivider;

  @NonNull
  public final CTVProgressBar serchResultLoading;

  @NonNull
  public final CTVTextView tvDescNoResultFound;

  @NonNull
  public final CTVTextView tvSubtitleActor;

  @NonNull
  public final CTVTextView tvTitleMostPopular;

  @NonNull
  public final CTVTextView tvTitleNoResultFound;

  /**
   * Only bind calls this, after all 21 lookups have succeeded, so no argument is null.
   */
  private FragmentSearchUpgradedBinding(@NonNull FocusMangeableSearchUpgrated rootView,
      @NonNull ImageView arrowUp, @NonNull ConstraintLayout fastSearchContainer,
      @NonNull ImageView musicRowsContainerGradient,
      @NonNull FrameLayout searchAutoCompleteContainerBis,
      @NonNull ConstraintLayout searchCategoriesFilter,
      @NonNull CTVTextView searchCategoriesFilterAll,
      @NonNull CTVTextView searchCategoriesFilterProgram,
      @NonNull CTVTextView searchCategoriesFilterTitle,
      @NonNull CTVTextView searchCategoriesFilterTvod,
      @NonNull CTVTextView searchCategoriesFilterVod,
      @NonNull CTVKeyboardSearchView searchKeyboardWrapper,
      @NonNull CTVTextView searchLastSearch, @NonNull ConstraintLayout searchLeftContents,
      @NonNull FrameLayout searchResultsContainer, @NonNull ConstraintLayout searchRightContents,
      @NonNull FocusMangeableSearchUpgrated searchUpgradedContainer,
      @NonNull ImageView searchVerticalDivider, @NonNull CTVProgressBar serchResultLoading,
      @NonNull CTVTextView tvDescNoResultFound, @NonNull CTVTextView tvSubtitleActor,
      @NonNull CTVTextView tvTitleMostPopular, @NonNull CTVTextView tvTitleNoResultFound) {
    this.rootView = rootView;
    this.arrowUp = arrowUp;
    this.fastSearchContainer = fastSearchContainer;
    this.musicRowsContainerGradient = musicRowsContainerGradient;
    this.searchAutoCompleteContainerBis = searchAutoCompleteContainerBis;
    this.searchCategoriesFilter = searchCategoriesFilter;
    this.searchCategoriesFilterAll = searchCategoriesFilterAll;
    this.searchCategoriesFilterProgram = searchCategoriesFilterProgram;
    this.searchCategoriesFilterTitle = searchCategoriesFilterTitle;
    this.searchCategoriesFilterTvod = searchCategoriesFilterTvod;
    this.searchCategoriesFilterVod = searchCategoriesFilterVod;
    this.searchKeyboardWrapper = searchKeyboardWrapper;
    this.searchLastSearch = searchLastSearch;
    this.searchLeftContents = searchLeftContents;
    this.searchResultsContainer = searchResultsContainer;
    this.searchRightContents = searchRightContents;
    this.searchUpgradedContainer = searchUpgradedContainer;
    this.searchVerticalDivider = searchVerticalDivider;
    this.serchResultLoading = serchResultLoading;
    this.tvDescNoResultFound = tvDescNoResultFound;
    this.tvSubtitleActor = tvSubtitleActor;
    this.tvTitleMostPopular = tvTitleMostPopular;
    this.tvTitleNoResultFound = tvTitleNoResultFound;
  }

  @Override
  @NonNull
  public FocusMangeableSearchUpgrated getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static FragmentSearchUpgradedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUpgradedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root rather than the parent; the parent,
    // if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_search_upgraded, parent, false);
    // When this is true the parent must be non-null; a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the root already added to the parent stays
    // there.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUpgradedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups go in this fixed order and the first null ends the block, so when several views
      // are missing only the earliest is reported; arrow_up is checked first.
      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.fast_search_container;
      ConstraintLayout fastSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (fastSearchContainer == null) {
        break missingId;
      }

      id = R.id.music_rows_container_gradient;
      ImageView musicRowsContainerGradient = ViewBindings.findChildViewById(rootView, id);
      if (musicRowsContainerGradient == null) {
        break missingId;
      }

      id = R.id.search_auto_complete_container_bis;
      FrameLayout searchAutoCompleteContainerBis = ViewBindings.findChildViewById(rootView, id);
      if (searchAutoCompleteContainerBis == null) {
        break missingId;
      }

      id = R.id.search_categories_filter;
      ConstraintLayout searchCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesFilter == null) {
        break missingId;
      }

      id = R.id.search_categories_filter_all;
      CTVTextView searchCategoriesFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesFilterAll == null) {
        break missingId;
      }

      id = R.id.search_categories_filter_program;
      CTVTextView searchCategoriesFilterProgram = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesFilterProgram == null) {
        break missingId;
      }

      id = R.id.search_categories_filter_title;
      CTVTextView searchCategoriesFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesFilterTitle == null) {
        break missingId;
      }

      id = R.id.search_categories_filter_tvod;
      CTVTextView searchCategoriesFilterTvod = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesFilterTvod == null) {
        break missingId;
      }

      id = R.id.search_categories_filter_vod;
      CTVTextView searchCategoriesFilterVod = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesFilterVod == null) {
        break missingId;
      }

      id = R.id.search_keyboard_wrapper;
      CTVKeyboardSearchView searchKeyboardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboardWrapper == null) {
        break missingId;
      }

      // This id is read from the R class of package com.cellcom.cellcom_tv, not the imported R;
      // findChildViewById matches the integer against the ids of views under the root.
      id = com.cellcom.cellcom_tv.R.id.search_last_search;
      CTVTextView searchLastSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchLastSearch == null) {
        break missingId;
      }

      id = R.id.search_left_contents;
      ConstraintLayout searchLeftContents = ViewBindings.findChildViewById(rootView, id);
      if (searchLeftContents == null) {
        break missingId;
      }

      // R.id.search_results_container is also used by FragmentSearchBinding; each binding searches
      // only under the root passed to it, so the two layouts do not interfere.
      id = R.id.search_results_container;
      FrameLayout searchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsContainer == null) {
        break missingId;
      }

      id = R.id.search_right_contents;
      ConstraintLayout searchRightContents = ViewBindings.findChildViewById(rootView, id);
      if (searchRightContents == null) {
        break missingId;
      }

      // Taken from the root instead of found by id, so it needs no null check and can never be the
      // id named in the error.
      FocusMangeableSearchUpgrated searchUpgradedContainer = (FocusMangeableSearchUpgrated) rootView;

      id = R.id.search_vertical_divider;
      ImageView searchVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchVerticalDivider == null) {
        break missingId;
      }

      id = R.id.serch_result_loading;
      CTVProgressBar serchResultLoading = ViewBindings.findChildViewById(rootView, id);
      if (serchResultLoading == null) {
        break missingId;
      }

      id = R.id.tv_desc_no_result_found;
      CTVTextView tvDescNoResultFound = ViewBindings.findChildViewById(rootView, id);
      if (tvDescNoResultFound == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_actor;
      CTVTextView tvSubtitleActor = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleActor == null) {
        break missingId;
      }

      id = R.id.tv_title_most_popular;
      CTVTextView tvTitleMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMostPopular == null) {
        break missingId;
      }

      id = R.id.tv_title_no_result_found;
      CTVTextView tvTitleNoResultFound = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNoResultFound == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the first and the searchUpgradedContainer
      // arguments are the same root object.
      return new FragmentSearchUpgradedBinding((FocusMangeableSearchUpgrated) rootView, arrowUp,
          fastSearchContainer, musicRowsContainerGradient, searchAutoCompleteContainerBis,
          searchCategoriesFilter, searchCategoriesFilterAll, searchCategoriesFilterProgram,
          searchCategoriesFilterTitle, searchCategoriesFilterTvod, searchCategoriesFilterVod,
          searchKeyboardWrapper, searchLastSearch, searchLeftContents, searchResultsContainer,
          searchRightContents, searchUpgradedContainer, searchVerticalDivider, serchResultLoading,
          tvDescNoResultFound, tvSubtitleActor, tvTitleMostPopular, tvTitleNoResultFound);
    }
    // Converts the failing id to its full resource name for the message; Resources.getResourceName
    // throws NotFoundException when the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
