/*
 * Poll answer view that, when constructed, inflates view_poll_answer_custom and attaches it to
 * itself, so each answer shows that custom layout.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbezo.cellcomtv.R;
import com.valnolio.inthegametv.ITGPollAnswerView;

public class testCustomPollAnswerView extends ITGPollAnswerView {
    public testCustomPollAnswerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_poll_answer_custom, this, true);
    }

}
