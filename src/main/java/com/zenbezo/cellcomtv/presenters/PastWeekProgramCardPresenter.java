/*
 * Builds cards for past-week EPG programs, each showing a start-end time range, the title with an
 * optional subtitle, and a bookmark marker. Binding stores the program in the holder, and the
 * holder registers itself as the click and focus listener on the card's inner layout. Clicks pass
 * the program to PastWeekProgramsListener, and focus changes recolour the bookmark. For the first
 * holder ever bound, a focus change also tells the listener to toggle its shadow.
 */
package com.zenbezo.cellcomtv.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.PastWeekProgramCardView;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.utils.CTVDataUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

public class PastWeekProgramCardPresenter extends Presenter {

    private static final String TAG = "PastWeekProgramCardPresenter";

    private Context mContext;
    private PastWeekProgramsListener mListener;
    /**
     * Records the first holder bound and is never cleared. onFocusChange compares holders against
     * it to decide when to toggle the shadow.
     */
    private Presenter.ViewHolder mFirstViewHolder;

    public void setListener(PastWeekProgramsListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = App.getAppContext();
        PastWeekProgramCardView view = new PastWeekProgramCardView(mContext);
        // Focus and clicks are handled by the inner layout rather than the card view, and the
        // holder's listeners are attached to that same layout.
        view.getLayout().setFocusable(true);
        view.getLayout().setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (mFirstViewHolder==null){
            mFirstViewHolder = viewHolder;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.setProgram((CTVEPGProgram) item);
        // bindProgramCardView sets the program on the holder again and then fills the card from
        // it.
        holder.bindProgramCardView(viewHolder, holder.getProgram());
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener{
        private PastWeekProgramCardView mCardView;
        private CTVEPGProgram mProgram;

        public ViewHolder(View view){
            super(view);
            this.mCardView = (PastWeekProgramCardView) view;
        }


        public void setProgram(CTVEPGProgram program) {
            this.mProgram = program;
        }

        public CTVEPGProgram getProgram() {
            return this.mProgram;
        }

        public PastWeekProgramCardView getCardView() {
            return this.mCardView;
        }

        private void bindProgramCardView(Presenter.ViewHolder viewHolder, CTVEPGProgram program) {
            ((ViewHolder) viewHolder).setProgram(program);
            // Both ends are formatted by CTVTimeUtils.convertDateToHoursAndMinutes and joined with
            // a hyphen.
            getCardView().setTimeText(CTVTimeUtils.convertDateToHoursAndMinutes(program.getStartTime()) + "-" + CTVTimeUtils.convertDateToHoursAndMinutes(program.getEndTime()));

            setNameText(program);
            // The holder itself is the listener, so clicks read the mProgram set by the latest
            // bind.
            getCardView().getLayout().setOnClickListener(this);
            getCardView().getLayout().setOnFocusChangeListener(this);
            setBookmark(program);
        }

        private void setNameText(CTVEPGProgram program) {
            if(program == null) {
                return;
            }
            // An empty fallback is used for the title, and " - subtitle" is added only when the
            // subtitle is non-empty; for example, "News" with "Evening" becomes "News - Evening".
            String title = program.getTitle("");
            String subtitle = CTVDataUtils.getProgramSubtitle(program);

            String programnName = title;
            if(!TextUtils.isEmpty(subtitle)) programnName += " - " + subtitle;
            getCardView().setNameText(programnName);
        }

        private void setBookmark(CTVEPGProgram program) {
            // The bookmark appears only on the card whose program id equals the stored backscroll
            // bookmark id; when no id is stored, every card hides it.
            String programId = CTVPreferencesManager.getInstance().getBackscrollBookmarkProgramId();
            if (programId!=null){
                boolean isEqual = TextUtils.equals(program.getProgramId(),programId);
                getCardView().setBookmarkVisibility(isEqual);
            }else {
                getCardView().setBookmarkVisibility(false);
            }
        }

        private void setBookmarkColor(boolean hasFocus) {
            getCardView().setBookmarkColor(hasFocus);
        }


        @Override
        public void onClick(View v) {
            // Only clicks on the program layout count, and nothing happens if no listener is set.
            if (v.getId() == R.id.past_week_program_layout) {
                if(mListener != null) {
                    mListener.onProgramClicked(mProgram);
                }
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // This is a reference comparison, so only the first holder bound affects the shadow,
            // showing it when that card loses focus and hiding it when the card gains focus.
            if (this == mFirstViewHolder) {
                if (mListener != null) {
                    mListener.toggleShadow(!hasFocus);
                }
            }
            getCardView().getBookmarkTextView().setSelected(hasFocus);
            setBookmarkColor(hasFocus);

        }
    }

    public interface PastWeekProgramsListener {
        void onProgramClicked(CTVEPGProgram epgProgram);
        void toggleShadow(boolean isVisible);
    }
}
