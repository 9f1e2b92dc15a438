/*
 * Controls a login progress overlay whose progress-bar tint is fixed when the fragment is created
 * and whose backdrop can be switched at any time. The tint travels through the arguments:
 * newInstance(color) stores it, onCreate reads it and onCreateView applies it. Opacity settings go
 * through updateBackgroundOpacity, which both the setter and onCreateView call, so a value set
 * before the view exists is applied once the view is inflated. Dismissal marks the inherited
 * dismissed flag and fires the callback once.
 */
package com.zenbezo.cellcomtv.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVProgressBar;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

/**
 * this dialog is used for user-login progress.
 * the background can be transparent or opaque (purple by default), and the progress bar color can be set.
 */
public class LoginProgressDialog extends FullScreenDialogFragment {

    public static final String TAG = LoginProgressDialog.class.getSimpleName();
    public static final String KEY_COLOR = "key_color";

    private CTVProgressBar mProgressBar;
    /**
     * The backdrop color is applied only while this flag is true; otherwise the background view is
     * transparent.
     */
    private boolean mOpaqueBackground = false;
    /**
     * Holds a color resource id, not a color value. Zero means unset and is replaced with the
     * purple background resource.
     */
    private int mBackgroundColor;
    private View mViewBackground;
    private OnLoginProcessDialogDismissed mCallback;
    /**
     * Holds a color int for the progress bar, where 0 means no tint. Because of that, fully
     * transparent black (0x00000000) cannot be requested.
     */
    private int mColor;

    public static LoginProgressDialog newInstance() {
        Bundle args = new Bundle();

        LoginProgressDialog fragment = new LoginProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static LoginProgressDialog newInstance(@ColorInt int color) {
        Bundle args = new Bundle();
        args.putInt(KEY_COLOR, color);

        LoginProgressDialog fragment = new LoginProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(OnLoginProcessDialogDismissed callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // Bundle.getInt returns 0 when the key is absent, as with the no-argument newInstance,
            // which leaves the bar untinted.
            mColor = args.getInt(KEY_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ctv_progress_dialog_layout, container, false);

        mViewBackground = view.findViewById(R.id.login_dialog_background);
        mProgressBar = view.findViewById(R.id.loading_dialog_progress_bar);
        if (mColor != 0) {
            mProgressBar.setColorFilter(mColor);
        }
        // Applies opacity settings made before inflation, which updateBackgroundOpacity could not
        // apply then because mViewBackground was still null.
        updateBackgroundOpacity();

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The dialog window itself is made transparent, so only the layout's background view
        // determines what shows behind the progress bar.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViewContent() {

    }

    public void setOpaqueBackground(boolean opaqueBackground) {
        // The no-color overload always uses the purple background resource, both when turning the
        // backdrop on and when turning it off.
        setOpaqueBackground(opaqueBackground, R.color.purple_background_color);
    }

    public void setOpaqueBackground(boolean opaqueBackground, int backgroundColor) {
        mOpaqueBackground = opaqueBackground;
        mBackgroundColor = backgroundColor;
        updateBackgroundOpacity();
    }

    private void updateBackgroundOpacity() {
        // If the fragment is not added or the view is not built yet, this is a no-op. The fields
        // keep their values and onCreateView applies them later.
        if (isAdded() && mViewBackground != null) {

            if (mBackgroundColor == 0) {
                mBackgroundColor = R.color.purple_background_color;
            }

            if (mOpaqueBackground) {
                // ContextCompat.getColor turns the stored resource id into the color int that
                // setBackgroundColor expects.
                mViewBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), mBackgroundColor));
            } else {
                mViewBackground.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Adds the fragment through its own transaction and catches the IllegalStateException that
        // commit throws once the host's state is saved. In that case the failure is only logged
        // and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            CTVLogUtils.d(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {

        // Recorded before the callback runs, so the host can already see the dismissed flag when
        // it is notified.
        mWasDismmesed = true;

        if (mCallback != null) {
            mCallback.onLoginProgressDialogDismissed();
        }
        // Clearing the callback means each one set through setCallback fires at most once, and the
        // host is not referenced after dismissal.
        mCallback = null;

        super.onDismiss(dialogInterface);
    }

    public interface OnLoginProcessDialogDismissed {
        void onLoginProgressDialogDismissed();
    }
}
