/*
 * Shows a full-screen popup for a user whose account is restricted, with its text and buttons
 * chosen from the restricted-user manager's current status. newInstance decides once, from that
 * status, whether the user may cancel the popup; initViews, initListeners and initViewContent then
 * bind the layout, wire the clicks and fill in the content. Tapping the phone button opens a
 * phone-number dialog with this fragment as its listener, and when that dialog is dismissed this
 * one closes as well. Every dismissal, whatever its cause, is reported to the listener set through
 * setListener.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KRestrictedUserManager;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVTimeUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

public class KUserDebtDialogFragment extends FullScreenDialogFragment implements View.OnClickListener, KPickPhoneNumberDialogFragment.KPickPhoneNumberDialogInterface{

    private CTVTextView mTitle;
    private CTVTextView mPickTelButton;
    private CTVTextView mRemindMeLaterButton;
    private CTVTextView mInfoServiceTxt;
    private CTVTextView mCloseButton;

    /**
     * Null until setListener is called; onDismiss checks it so the popup can close with no host
     * listening.
     */
    private KUserDebtDialogInterface mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(KUserDebtDialogInterface listener){
        mListener = listener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mListener != null){
            mListener.onKUserDebtDialogDismissed();
        }
    }

    public static KUserDebtDialogFragment newInstance(){
        KUserDebtDialogFragment dialogFragment = new KUserDebtDialogFragment();
        // Cancelability is fixed here from the status at creation time and is not revisited if the
        // status changes while the popup is open.
        if(KRestrictedUserManager.getInstance().isUserStatusIsFullyBlock()){
            dialogFragment.setDarkenBackground();
            dialogFragment.setCancelable(true); //allow user to move out from the popup
        } else{
            dialogFragment.setCancelable(false); //pop up can't be cancelled by the user
        }
        return  dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_debt_dialogfragment, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        mTitle = rootView.findViewById(R.id.user_debt_title);
        mPickTelButton = rootView.findViewById(R.id.user_debt_pick_tel);
        mRemindMeLaterButton = rootView.findViewById(R.id.user_debt_remind_later);
        mInfoServiceTxt = rootView.findViewById(R.id.user_debt_info_service);
        mCloseButton = rootView.findViewById(R.id.user_debt_close);
    }

    @Override
    protected void initListeners() {
        mPickTelButton.setOnClickListener(this);
        mRemindMeLaterButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {

        CTVLogUtils.d(TAG, "current user in debt status: " + KRestrictedUserManager.getInstance().getCurrentUserStatus());
        ErrorUpdatedPopup errorUpdatedPopup = null;

        // Any other status leaves errorUpdatedPopup null, so the title and info text keep whatever
        // the layout sets, and the buttons keep their layout visibility.
        switch (KRestrictedUserManager.getInstance().getCurrentUserStatus()){

            case USER_FULLY_BLOCKED:
                errorUpdatedPopup = KErrorsManager.getInstance().getFullRestrictionPopUp();
                mRemindMeLaterButton.setVisibility(View.GONE);

                // The local time in milliseconds is turned into seconds to match
                // getNextTimeEnterPhone, e.g. 1,000,000 ms becomes 1000 s, which is then compared
                // with a stored 1200.
                long currentTime = CTVTimeUtils.getCurrentLocalTime() / 1000L;

                // While a next-entry time is set and has not passed, only Close is offered, e.g.
                // 1000 <= 1200. Once it has passed, or when it is 0, meaning no waiting period,
                // phone entry is offered instead.
                if(KRestrictedUserManager.getInstance().getNextTimeEnterPhone() != 0 && currentTime <= KRestrictedUserManager.getInstance().getNextTimeEnterPhone()){
                    mCloseButton.setVisibility(View.VISIBLE);
                    mPickTelButton.setVisibility(View.GONE);
                } else{
                    mCloseButton.setVisibility(View.GONE);
                    mPickTelButton.setVisibility(View.VISIBLE);
                }

                break;
            case USER_PARTIALLY_BLOCKED:
                errorUpdatedPopup = KErrorsManager.getInstance().getPartialRestrictionPopUp();

                // On the last attempt the remind-later way out is removed, so the user is left
                // with phone entry.
                if(KRestrictedUserManager.getInstance().isUserExceededMaxTries()){ //last attempt
                    mRemindMeLaterButton.setVisibility(View.GONE);
                }
                break;
        }

        // The title is built from the lines separated by spaces, and the third line is added only
        // when it is non-empty: "A", "B", "" gives "A B", while "A", "B", "C" gives "A B C".
        if(errorUpdatedPopup != null){
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(errorUpdatedPopup.getFirstLine());
            stringBuilder.append(" ");
            stringBuilder.append(errorUpdatedPopup.getSecondLine());
            if(!TextUtils.isEmpty(errorUpdatedPopup.getThirdLine())){
                stringBuilder.append(" ");
                stringBuilder.append(errorUpdatedPopup.getThirdLine());
            }

            mTitle.setText(stringBuilder.toString());
            mInfoServiceTxt.setText(errorUpdatedPopup.getBottomText());
        }
        mRemindMeLaterButton.setText(KDataUtils.getStringByKey("remind_me_later"));
        mPickTelButton.setText(KDataUtils.getStringByKey("restriction_input_number"));

        mCloseButton.setText(KDataUtils.getStringByKey("error_fragment_close"));

        mPickTelButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_debt_pick_tel:
                goToPickTel();
                break;
            case R.id.user_debt_close:
                dismiss();
                break;
            case R.id.user_debt_remind_later:
                handleRemindMeLater();
                break;
        }

    }

    /**
     * The manager records the choice before dismiss, so the listener called from onDismiss sees
     * the updated state.
     */
    private void handleRemindMeLater() {
        KRestrictedUserManager.getInstance().onRemindLaterClicked();
        dismiss();
    }

    private void goToPickTel() {
        KPickPhoneNumberDialogFragment pickPhoneNumberDialogFragment = KPickPhoneNumberDialogFragment.newInstance();
        pickPhoneNumberDialogFragment.setListener(this);

        // When the fragment is detached there is no activity, so nothing is shown and this popup
        // stays open.
        if(getActivity() != null){
            pickPhoneNumberDialogFragment.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * dismissAllowingStateLoss does not throw if the host's state has already been saved when the
     * phone dialog closes.
     */
    @Override
    public void onPickPhoneNumberDialogDismiss() {
        //if you close pick phone dialog from error screen - we want error screen to close as well
        dismissAllowingStateLoss();
    }

    /**
     * Called from onDismiss on every way out: Close, remind later, the phone dialog closing, or a
     * user cancel when cancelable.
     */
    public interface  KUserDebtDialogInterface{
        void onKUserDebtDialogDismissed();
    }

    public static final String TAG = KUserDebtDialogFragment.class.getSimpleName();

}
