/*
 * Steers remote-control focus in an NPVR series screen made of series-recording rows and two
 * buttons, a delete-all button on top and a keep-series button below it. The custom rules apply
 * only once a callback has been set through setOnFocusChangedBetweenViews. focusSearch then reads
 * type, position and item-count tags, either from the focused view or from the itemView of a
 * ViewHolder stored as its plain tag. For each direction it either keeps focus where it is, tells
 * the callback to move to another area (TL, recordings or side buttons) while keeping focus, or
 * falls back to the normal ConstraintLayout search. Without a callback every move uses the normal
 * search.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.enums.NPVRRecordingType;

public class FocusManageableNPVRSeriesConstraintLayout extends ConstraintLayout {

    private static final int TOP_DELETE_BTN = R.id.btn_delete_all_recordings;
    private static final int BOTTOM_KEEP_RECORDINGS_BTN = R.id.btn_keep_recording_series;

    /**
     * Receives the cross-area focus requests; while it is null, focusSearch applies none of the
     * rules below.
     */
    private OnFocusChangedBetweenViewsCallback mOnFocusChangedBetweenViewsListener;


    public FocusManageableNPVRSeriesConstraintLayout(Context context) {
        super(context);
    }

    public FocusManageableNPVRSeriesConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusManageableNPVRSeriesConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (mOnFocusChangedBetweenViewsListener != null) {
            // Both start at -1, so a row without position or count tags never passes the first-row
            // test (0), and the last-row test compares -1 with -2 and fails.
            int buttonPosition = -1;
            int buttonItemCount = -1;
            Object buttonTypeObject;
            if(focused.getTag() != null) {
                // A ViewHolder kept as the plain tag means the tags live on its itemView, so all
                // three are read from there; any other plain tag leaves position and count at -1.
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
                // With no plain tag, position and count are read only for series-recording rows.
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

                // Tagged views are matched against the two button IDs first: delete-all moves down
                // by the normal search, and keep-series is the bottom, so it keeps focus.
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
                            // On the last row nothing lies below, so focus stays; e.g. position 4
                            // with item count 5 gives 4 == 5 - 1. Any other row moves on by the
                            // normal search.
                            if (buttonPosition == (buttonItemCount - 1)) {
                                return focused;
                            } else {
                                return super.focusSearch(focused, direction);
                            }
                        }
                    } else {
                        // An untagged delete-all button is judged by its own position and count
                        // tags and keeps focus when they mark it as last.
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

                    // Every case not returned above ends at the normal search after the switch.
                    break;

                case View.FOCUS_UP:

                    // Moving up from the delete-all button or from the first series row (position
                    // 0) asks the callback to go to TL, and returns the focused view so the normal
                    // search does not choose a target.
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

                    // Left from either button hands over to the recordings through the callback;
                    // left from a series row is blocked without any callback.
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

                    // Right is blocked on both buttons; from a series row the callback is asked to
                    // move to the side buttons.
                    if((focused.getId() == TOP_DELETE_BTN) || (focused.getId() == BOTTOM_KEEP_RECORDINGS_BTN)) {
                        return focused;
                    } else {
                        if(buttonTypeObject == NPVRRecordingType.SERIES_RECORDING) {
                            mOnFocusChangedBetweenViewsListener.onFocusChangedToSideButtons();
                            return focused;
                        }
                    }
                    break;

                // Other directions, such as forward and backward, use the normal search.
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
     * Each method is called right before focusSearch returns the currently focused view, so any
     * real move is left to the implementation.
     */
    public interface OnFocusChangedBetweenViewsCallback {

        void onFocusChangedToTL();

        void onFocusChangedToRecordings();

        void onFocusChangedToSideButtons();
    }

}
