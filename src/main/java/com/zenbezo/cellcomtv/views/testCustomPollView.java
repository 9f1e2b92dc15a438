/*
 * Poll view that inflates view_poll_custom into itself when constructed. It keeps the context so
 * that createAnswerView can build each answer as a new testCustomPollAnswerView with the matching
 * custom layout.
 */
package com.zenbezo.cellcomtv.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbezo.cellcomtv.R;
import com.valnolio.inthegametv.ITGPollAnswerView;
import com.valnolio.inthegametv.ITGPollView;

public class testCustomPollView extends ITGPollView {
    Context mCtx;
    public testCustomPollView(Context context) {
        super(context);
        mCtx = context;
        LayoutInflater.from(context).inflate(R.layout.view_poll_custom, this, true);
    }

    @Override
    public ITGPollAnswerView createAnswerView() {
        return new testCustomPollAnswerView(mCtx);
    }
}
