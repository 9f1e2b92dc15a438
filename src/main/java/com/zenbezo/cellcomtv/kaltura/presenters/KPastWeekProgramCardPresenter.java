/*
 * Leanback presenter that draws past-week programs as cards. onCreateViewHolder builds a focusable
 * card. onBindViewHolder stores the program in the holder and fills in the time range, the title
 * with its subtitle, and a continue-watching bookmark. A click on the card's layout is reported
 * through PastWeekProgramsListener. Focus changes switch the bookmark between its selected and
 * plain look.
 */
package com.zenbezo.cellcomtv.kaltura.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.Presenter;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.PastWeekProgramCardView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KContinueWatchManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;

public class KPastWeekProgramCardPresenter extends Presenter {
    private static final String TAG = "KPastWeekProgramCardPresenter";
    private Context mContext;
    /**
     * Remembers only the first holder ever bound and is never cleared or replaced here.
     */
    private Presenter.ViewHolder mFirstViewHolder;
    private PastWeekProgramsListener mListener;

    public void setListener(PastWeekProgramsListener listener) {
        mListener = listener;
    }

    @Override
    public KPastWeekProgramCardPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Cards are built with the application context, not the parent's context.
        mContext = App.getAppContext();

        PastWeekProgramCardView programCardView = new PastWeekProgramCardView(mContext);
        // The inner layout is made focusable because the click and focus listeners are attached to
        // the layout, not to the card root.
        programCardView.getLayout().setFocusable(true);
        programCardView.getLayout().setFocusableInTouchMode(true);
        return new ViewHolder(programCardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (mFirstViewHolder == null) {
            mFirstViewHolder = viewHolder;
        }

        KPastWeekProgramCardPresenter.ViewHolder holder = (KPastWeekProgramCardPresenter.ViewHolder) viewHolder;
        holder.setProgram((KalturaMediaAsset) item);
        // Passes the holder back into its own bind method, which sets the same program on it a
        // second time.
        holder.bindProgramCardView(viewHolder, holder.getProgram());
    }

    /**
     * Nothing is released on unbind; listeners and program stay on the holder until the next bind
     * overwrites them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }


    @Override
    public void onViewAttachedToWindow(@NonNull Presenter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Presenter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    class ViewHolder extends Presenter.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private PastWeekProgramCardView mCardView;
        private KalturaMediaAsset mProgram;

        public ViewHolder(View view) {
            super(view);
            mCardView = (PastWeekProgramCardView) view;

        }

        public void setProgram(KalturaMediaAsset program) {
            mProgram = program;
        }

        public KalturaMediaAsset getProgram() {
            return mProgram;
        }

        public PastWeekProgramCardView getCardView() {
            return mCardView;
        }

        private void bindProgramCardView(Presenter.ViewHolder viewHolder, KalturaMediaAsset program) {
            KPastWeekProgramCardPresenter.ViewHolder holder = (KPastWeekProgramCardPresenter.ViewHolder)viewHolder;
            holder.setProgram(program);

            // Joins the start and end times with a dash, each formatted by
            // CTVTimeUtils.convertDateToHoursAndMinutes.
            String time = CTVTimeUtils.convertDateToHoursAndMinutes(program.getStartDate()) + "-"
                    + CTVTimeUtils.convertDateToHoursAndMinutes(program.getEndDate());

            getCardView().setTimeText(time);
            setNameText(program);
            // Listeners are set again on every bind; since the holder itself is the listener, this
            // only reassigns the same object.
            getCardView().getLayout().setOnClickListener(this);
            getCardView().getLayout().setOnFocusChangeListener(this);

            setBookmark(program);
        }

        private void setNameText(KalturaMediaAsset program) {
            if(program == null) return;

            // The subtitle is added only when it is non-empty. Example: title "News" with subtitle
            // "Evening\n" becomes "News - Evening" after the line breaks are removed and the text
            // trimmed.
            String nameText = program.getTitle("");
            String programSubTitle = program.getProgramSubTitle();
            if(!TextUtils.isEmpty(programSubTitle)){
                programSubTitle = programSubTitle.replaceAll("\\n", "").trim();
                nameText += " - " + programSubTitle;
            }

            getCardView().setNameText(nameText);
        }

        private void setBookmark(KalturaMediaAsset program) {
            // The bookmark is visible only when KContinueWatchManager reports this program id as
            // last watched.
            boolean isLastWatchedUnfilter = KContinueWatchManager.getInstance().isLastWatchedUnfilter(program.getId());
            getCardView().setBookmarkVisibility(isLastWatchedUnfilter);
        }

        private void setBookmarkColor(boolean isSelected){
            getCardView().setBookmarkColor(isSelected);
        }


        @Override
        public void onClick(View v) {
            // Fires only for the past-week layout, only when a listener is set, and only if the
            // holder's root view is a PastWeekProgramCardView. That root view is what the listener
            // receives.
            if (v.getId() == R.id.past_week_program_layout && mListener != null && view instanceof PastWeekProgramCardView) {
                mListener.onProgramClicked(mProgram, (PastWeekProgramCardView) view);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus drives both the bookmark text's selected state and its color, so the bookmark
            // looks highlighted only while the card has focus.
            getCardView().getBookmarkTextView().setSelected(hasFocus);
            setBookmarkColor(hasFocus);
        }
    }

    public interface PastWeekProgramsListener {
        void onProgramClicked(KalturaMediaAsset program, PastWeekProgramCardView programCardView);
    }
}
