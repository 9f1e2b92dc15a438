/*
 * Pairs each recording state with an int from 1 to 6, which in the current order equals the
 * ordinal plus one.
 */
package com.zenbezo.cellcomtvsdk.enums;

public enum CTVRecordingState {

    SCHEDULED(1),
    ONGOING(2),
    PROCESSING(3),
    COMPLETED(4),
    FAILED(5),
    DELETED(6);


    private int mState;

    CTVRecordingState(int state){
        mState = state;
    }

    public int getState(){
        return mState;
    }
}
