/*
 * Shows a full-screen overlay with an app's icon next to a chooser offering "change position" and
 * "uninstall," placed at screen coordinates supplied by the caller. The coordinates are stored in
 * the arguments Bundle, while the app model, callbacks and an opaque extra object are kept in
 * plain fields. Positioning happens in a one-shot pre-draw listener, because the chooser's
 * measured width is needed before it can be placed. Either button reports to
 * ApplicationDialogCallbacks, passing this fragment so the receiver can read the model and extra,
 * and then the dialog dismisses.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.presenters.AppCardPresenter;
import com.zenbezo.cellcomtvsdk.models.CTVApplicationModel;

public class ApplicationDetailsDialogFragment extends FullScreenDialogFragment implements ViewTreeObserver.OnPreDrawListener, View.OnClickListener {

    public static final String TAG = ApplicationDetailsDialogFragment.class.getSimpleName();

    private static final String ARGS_X_LOCATION = "args_x_location";
    private static final String ARGS_Y_LOCATION = "args_y_location";

    private CTVApplicationModel mApplicationModel;

    private View mAppIconWrapper;
    private View mChooserWrapper;

    private ImageView mAppIcon;

    private TextView mUninstall;
    private TextView mChangePosition;

    private ApplicationDialogCallbacks mApplicationDialogCallbacks;

    private Object mExtra;

    /**
     * x and y are the anchor point in pixels; the model, callbacks and extra are set directly on
     * the instance rather than put in the Bundle.
     */
    public static ApplicationDetailsDialogFragment newInstance(int x, int y, CTVApplicationModel applicationModel, ApplicationDialogCallbacks callbacks, Object extra) {
        Bundle args = new Bundle();
        args.putInt(ARGS_X_LOCATION, x);
        args.putInt(ARGS_Y_LOCATION, y);
        ApplicationDetailsDialogFragment fragment = new ApplicationDetailsDialogFragment();
        fragment.setArguments(args);
        fragment.setApplicationModel(applicationModel);
        fragment.setExtra(extra);
        fragment.setApplicationDialogCallbacks(callbacks);
        return fragment;
    }

    public void setApplicationModel(CTVApplicationModel applicationModel) {
        mApplicationModel = applicationModel;
    }

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        this.mExtra = extra;
    }

    public CTVApplicationModel getApplicationModel() {
        return mApplicationModel;
    }

    public void setApplicationDialogCallbacks(ApplicationDialogCallbacks applicationDialogCallbacks) {
        mApplicationDialogCallbacks = applicationDialogCallbacks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_application_details, container, false);
    }

    @Override
    protected void initViews(View view) {
        mChooserWrapper = view.findViewById(R.id.dialog_application_details_chooser_wrapper);
        mAppIconWrapper = view.findViewById(R.id.dialog_application_details_image_wrapper);
        mUninstall = view.findViewById(R.id.dialog_application_details_uninstall);
        mChangePosition = view.findViewById(R.id.dialog_application_details_change_position);
        mAppIcon = view.findViewById(R.id.dialog_application_details_image);
    }

    @Override
    protected void initListeners() {
        // Registered on the icon wrapper so positioning waits until layout has measured the
        // chooser.
        mAppIconWrapper.getViewTreeObserver().addOnPreDrawListener(this);
        mChangePosition.setOnClickListener(this);
        mUninstall.setOnClickListener(this);
    }

    @Override
    protected void initViewContent() {
        AppCardPresenter.loadAppMainImage(mAppIcon, mApplicationModel);
    }

    @Override
    public boolean onPreDraw() {
        int x = getArguments().getInt(ARGS_X_LOCATION);
        int y = getArguments().getInt(ARGS_Y_LOCATION);
        final int offset = getResources().getDimensionPixelSize(R.dimen.apps_dynamic_view_offset);
        // Removing the listener first makes the positioning run only once, not before every frame.
        mAppIconWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
        mAppIconWrapper.setX(x + offset);
        mAppIconWrapper.setY(y);
        mChooserWrapper.setY(y);
        // The chooser's right edge meets the icon's left edge: with x = 500, offset = 20 and a
        // chooser width of 300, the icon sits at 520 and the chooser at 220.
        mChooserWrapper.setX(x - mChooserWrapper.getWidth() + offset);
        // Returning false cancels this frame's draw, so the views first appear at their new
        // positions rather than jumping there.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_application_details_change_position:
                if (mApplicationDialogCallbacks != null) {
                    mApplicationDialogCallbacks.onPositionChangeClicked(this);
                }
                break;
            case R.id.dialog_application_details_uninstall:
                if (mApplicationDialogCallbacks != null) {
                    mApplicationDialogCallbacks.onUninstallClicked(this);
                }
                break;
        }
        // Dismisses after any click, after the matching callback has run.
        dismiss();
    }

    /**
     * Both methods receive the dialog itself so getApplicationModel and getExtra are reachable
     * from the handler.
     */
    public interface ApplicationDialogCallbacks {

        void onPositionChangeClicked(ApplicationDetailsDialogFragment dialogFragment);

        void onUninstallClicked(ApplicationDetailsDialogFragment dialogFragment);
    }

}
