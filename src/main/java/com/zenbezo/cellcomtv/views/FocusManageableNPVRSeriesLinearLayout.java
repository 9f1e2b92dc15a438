/*
 * Applies to a LinearLayout the same directional focus rules as the NPVR series ConstraintLayout.
 * Series-recording rows and the delete-all and keep-series buttons are recognised by view IDs and
 * by tags holding type, position and item count. Once a callback is registered, focusSearch
 * gathers those tags from the focused view or from the itemView of a ViewHolder set as its plain
 * tag. For each direction it then keeps focus, keeps focus after asking the callback to switch
 * area, or defers to the LinearLayout search. With no callback, focusSearch behaves exactly like
 * LinearLayout's.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;

public class FocusManageableNPVRSeriesLinearLayout extends LinearLayout {

    private static final int TOP_DELETE_BTN = R.id.btn_delete_all_recordings;
    private static final int BOTTOM_KEEP_RECORDINGS_BTN = R.id.btn_keep_recording_series;

    /**
     * While this is null, focusSearch skips the tag reading and every custom rule.
     */
    private OnFocusChangedBetweenViewsCallback mOnFocusChangedBetweenViewsListener;


    public FocusManageableNPVRSeriesLinearLayout(Context context) {
        super(context);
    }

    public FocusManageableNPVRSeriesLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableNPVRSeriesLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusManageableNPVRSeriesLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mOnFocusChangedBetweenViewsListener != null) {
            // The -1 defaults keep untagged rows out of both the first-row check (0) and the
            // last-row check, since -1 never equals -1 - 1.
            int buttonPosition = -1;
            int buttonItemCount = -1;
            Object buttonTypeObject;
            if(focused.getTag() != null) {
                // Tags can sit on the itemView of a ViewHolder held as the plain tag; a plain tag
                // of any other kind yields only the type, read from the focused view.
                if (focused.getTag() instanceof RecyclerView.ViewHolder) {
                    RecyclerView.ViewHolder recyclerViewChildView = ((RecyclerView.ViewHolder) focused.getTag());

                    buttonTypeObject = recyclerViewChildView.itemView.getTag(R.integer.npvr_button_type_tag);
                    Object buttonPositionObject = recyclerViewChildView.itemView.getTag(R.integer.npvr_button_position_tag);
                    if(buttonPositionObject != null) {
                        buttonPosition = (int) buttonPositionObject;
                    }
                    Object buttonItemCountObject = recyclerViewChildView.itemView.getTag(R.integer.npvr_button_item_count_tag);
                    if(buttonItemCountObject != null) {
                        buttonItemCount = (int) buttonItemCountObject;
                    }

                } else {
                    buttonTypeObject = focused.getTag(R.integer.npvr_button_type_tag);
                }
            } else {
                // Position and count are read only when the untagged view is a series-recording
                // row.
                buttonTypeObject = focused.getTag(R.integer.npvr_button_type_tag);
                if (buttonTypeObject == NPVRRecordingType.SERIES_RECORDING) {
                    Object buttonPositionObject = focused.getTag(R.integer.npvr_button_position_tag);
                    if (buttonPositionObject != null) {
                        buttonPosition = (int) buttonPositionObject;
                    }
                    Object buttonItemCountObject = focused.getTag(R.integer.npvr_button_item_count_tag);
                    if (buttonItemCountObject != null) {
                        buttonItemCount = (int) buttonItemCountObject;
                    }
                }
            }


            switch (direction) {

                // Down from a tagged delete-all button uses the normal search, while a tagged
                // keep-series button holds focus as the lowest control.
                case View.FOCUS_DOWN:
                    if(focused.getTag() != null) {
                        if(focused.getId() == TOP_DELETE_BTN) {
                            return super.focusSearch(focused, direction);
                        } else if(focused.getId() == BOTTOM_KEEP_RECORDINGS_BTN) {
                            return focused;
                        }
                    }

                    if (buttonTypeObject != null) {
                        if(buttonTypeObject == NPVRRecordingType.SERIES_RECORDING) {
                            // The last row pins focus; e.g. position 2 with item count 3 matches 3
                            // - 1. Earlier rows go down by the normal search.
                            if (buttonPosition == (buttonItemCount - 1)) {
                                return focused;
                            } else {
                                return super.focusSearch(focused, direction);
                            }
                        }
                    } else {
                        // When there is no type tag, the delete-all button reads its own position
                        // and count, and it keeps focus only if they mark it as last.
                        if(focused.getId() == TOP_DELETE_BTN) {

                            Object buttonPositionObject = focused.getTag(R.integer.npvr_button_position_tag);
                            if(buttonPositionObject != null) {
                                buttonPosition = (int)buttonPositionObject;
                            }

                            Object buttonItemCountObject = focused.getTag(R.integer.npvr_button_item_count_tag);
                            if(buttonItemCountObject != null) {
                                buttonItemCount = (int)buttonItemCountObject;
                            }

                            if(buttonPosition == (buttonItemCount - 1)) {
                                return focused;
                            } else {
                                return super.focusSearch(focused, direction);
                            }
                        }
                    }

                    // Unmatched cases drop to the normal search at the end of the method.
                    break;

                case View.FOCUS_UP:

                    // Up from delete-all, or from series row 0, leaves the area: the callback is
                    // told to go to TL, and the focused view is returned so no neighbour is chosen
                    // here.
                    if(focused.getId() == TOP_DELETE_BTN) {
                        mOnFocusChangedBetweenViewsListener.onFocusChangedToTL();
                        return focused;
                    } else if(focused.getId() == BOTTOM_KEEP_RECORDINGS_BTN) {
                        return super.focusSearch(focused, direction);
                    } else {
                        if(buttonTypeObject == NPVRRecordingType.SERIES_RECORDING) {
                            if(buttonPosition == 0) {
                                mOnFocusChangedBetweenViewsListener.onFocusChangedToTL();
                                return focused;
                            } else {
                                return super.focusSearch(focused, direction);
                            }
                        }
                    }
                    break;

                case View.FOCUS_LEFT:

                    // Left from either button asks the callback to return to the recordings; a
                    // series row simply keeps focus.
                    if((focused.getId() == TOP_DELETE_BTN) || (focused.getId() == BOTTOM_KEEP_RECORDINGS_BTN)) {
                        mOnFocusChangedBetweenViewsListener.onFocusChangedToRecordings();
                        return focused;
                    } else {
                        if(buttonTypeObject == NPVRRecordingType.SERIES_RECORDING) {
                            return focused;
                        }
                    }

                    break;


                case View.FOCUS_RIGHT:

                    // The buttons ignore right; a series row keeps focus and asks the callback for
                    // the side buttons.
                    if((focused.getId() == TOP_DELETE_BTN) || (focused.getId() == BOTTOM_KEEP_RECORDINGS_BTN)) {
                        return focused;
                    } else {
                        if(buttonTypeObject == NPVRRecordingType.SERIES_RECORDING) {
                            mOnFocusChangedBetweenViewsListener.onFocusChangedToSideButtons();
                            return focused;
                        }
                    }
                    break;

                // Non-arrow directions fall back to the LinearLayout search.
                default:
                    return super.focusSearch(focused, direction);

            }
        }

        return super.focusSearch(focused, direction);
    }

    /**
     * Passing null switches the custom rules off again.
     */
    public void setOnFocusChangedBetweenViews(OnFocusChangedBetweenViewsCallback listener) {
        mOnFocusChangedBetweenViewsListener = listener;
    }

    /**
     * focusSearch always returns the focused view right after calling any of these, so the
     * implementation performs the move.
     */
    public interface OnFocusChangedBetweenViewsCallback {

        void onFocusChangedToTL();

        void onFocusChangedToRecordings();

        void onFocusChangedToSideButtons();
    }

}
