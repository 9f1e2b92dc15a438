package com.valnolio.inthegametv

import android.view.View

// Casts a child view to an answer view, or gives null for any other view.
internal object ITGTriviaViewShowPromotionListClosure : (View) -> ITGTriviaAnswerView? {
    /**
     * A non-answer child gives null, so callers can skip it.
     */
    override fun invoke(view: View): ITGTriviaAnswerView? {
        return view as? ITGTriviaAnswerView
    }
}
