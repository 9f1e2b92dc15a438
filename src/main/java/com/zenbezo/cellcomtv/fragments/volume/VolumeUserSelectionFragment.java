/*
 * Lists the stored music users, lets one be made active or deleted, and opens the screen for
 * adding a new user. Selecting a user and deleting a user work the same way: each changes the
 * users in the music manager's list, registers for the preferences callback and writes the list to
 * preferences. The success and failure callbacks both end in onPreferencesComplete, which logs in
 * silently when a re-login is pending and then tells the host activity. onAttach requires the host
 * to implement MusicUserSelectionCallback, and the re-login flag is kept across instance state.
 */
package com.zenbezo.cellcomtv.fragments.volume;

import androidx.fragment.app.FragmentActivity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.activities.SettingsActivity;
import com.zenbezo.cellcomtv.adapters.volume.VolumeUserSelectionAdapter;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.fragments.dialogs.VolumeDeleteUserDialogFragment;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicUser;

import java.util.ArrayList;

public class VolumeUserSelectionFragment extends Fragment implements View.OnClickListener, VolumeUserSelectionAdapter.MusicUserSelectionCallback,
        CTVPreferencesManager.OnSetPreferencesComplete, VolumeDeleteUserDialogFragment.OnDeleteAcceptedCallback {

    /**
     * Bundle key for mShuoldReLogin. onSaveInstanceState writes it and onCreateView reads it back.
     */
    public static final String SHUOLD_RELOGIN = "SHUOLD_RELOGIN";
    private CTVTextView mAddUserButton;

    private CTVTextView mTitleBarTxt;
    private View mTitleBar;

    private RecyclerView mRecyclerView;
    public final static String TAG = VolumeUserSelectionFragment.class.getSimpleName();

    private VolumeUserSelectionAdapter mAdapter;
    private MusicUserSelectionCallback mCallback;
    private LoginProgressDialog mProgressDialog;
    private CTVMusicUser mUser;
    /**
     * Set when the active user changes. onPreferencesComplete clears it after one silent login, so
     * a second completion does not log in again.
     */
    private boolean mShuoldReLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.volume_user_selection_fragment, container, false);

        if (savedInstanceState != null) {
            mShuoldReLogin = savedInstanceState.getBoolean(SHUOLD_RELOGIN);
        }

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initListeners and initViewContent use the views it
        // finds.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        initViewContent();
    }

    public static VolumeUserSelectionFragment newInstance() {
        return new VolumeUserSelectionFragment();
    }

    private void initView(View view) {
        mTitleBarTxt = (CTVTextView) view.findViewById(R.id.login_bar_title);
        mTitleBar = view.findViewById(R.id.volume_user_selection_title_bar);
        mTitleBarTxt.setText(getResources().getString(R.string.cellcom_volume_title));

        // Inside the settings activity the title bar is hidden.
        if (getActivity() instanceof SettingsActivity) {
            mTitleBar.setVisibility(View.GONE);
        }

        mAddUserButton = (CTVTextView) view.findViewById(R.id.volume_user_selection_add_user);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.volume_user_selection_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initListeners() {
        mAddUserButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the callback means a preference write that finishes after the pause notifies
        // nothing, so the host is not told and no silent login happens.
        CTVPreferencesManager.getInstance().removeOnSetPreferencesCompleteCallback(this);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * If the manager has no user list, the adapter is never attached and the list stays empty.
     */
    private void initViewContent() {
        mAdapter = new VolumeUserSelectionAdapter(this);
        ArrayList<CTVMusicUser> users = CTVMusicManager.getInstance().getMusicUsers();

        if (users != null) {
            mAdapter.setData(users);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.volume_user_selection_add_user) {
            // Added to the back stack so Back returns to this list.
            getFragmentManager().beginTransaction().replace(R.id.settings_frame_layout_container, VolumeAddUserFragment.newInstance()).addToBackStack(null).commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback fails here at once, not later when a user is
        // selected.
        try {
            mCallback = (MusicUserSelectionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onXSelected(CTVMusicUser user, int position) {
        // The user is kept so onDeleteAccepted can find it again after the confirmation dialog
        // closes.
        mUser = user;
        VolumeDeleteUserDialogFragment dialog = VolumeDeleteUserDialogFragment.newInstance(user.getName());
        dialog.setOnDeleteAcceptedListener(this);
        dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), TAG);
    }

    @Override
    public void onUserNameSelected(CTVMusicUser user, int position) {
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");

        ArrayList<CTVMusicUser> musicUsers = CTVMusicManager.getInstance().getMusicUsers();

        // Users are compared by reference, so exactly the selected object is marked active and
        // every other user is marked inactive.
        for (CTVMusicUser musicUser : musicUsers) {
            if (musicUser == user) {
                musicUser.setActive(true);
            } else {
                musicUser.setActive(false);
            }
        }

        // The flag and the callback are set before the write, so the completion callback finds the
        // re-login pending and is not missed.
        mShuoldReLogin = true;
        CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
        CTVPreferencesManager.getInstance().updateMusicUsersToPreferences(musicUsers);
    }

    @Override
    public void onSetPreferencesCompleteSuccessfully() {
        // Success and failure end the same way: the host is told and a pending login runs even if
        // the write failed.
        onPreferencesComplete();
    }

    @Override
    public void onSetPreferencesCompleteFailed() {
        onPreferencesComplete();
    }

    private void onPreferencesComplete() {
        if (mShuoldReLogin) {
            // The flag is cleared before logging in, so only one silent login runs per change.
            mShuoldReLogin = false;
            CTVMusicManager.getInstance().loginUserSilent();

        }
        if (mCallback != null) {
            mCallback.onMusicUserSelected();
        }
    }

    @Override
    public void onDeleteAccepted() {
        // The user is matched by reference in the manager's list. If the user is not found,
        // nothing is written and the progress dialog stays until onPause.
        mProgressDialog = new LoginProgressDialog();
        mProgressDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");

        ArrayList<CTVMusicUser> musicUsers = CTVMusicManager.getInstance().getMusicUsers();
        CTVMusicUser userToDelete = null;
        for (CTVMusicUser user : musicUsers) {
            if (user == mUser) {
                userToDelete = user;
                break;
            }
        }

        if (userToDelete != null) {
            musicUsers.remove(userToDelete);

            // The active user was removed, so fall back to the first automatic user
            if (mUser.isActive()) {
                mShuoldReLogin = true;

                // Only the first automatic user is made active. If no automatic user is left, no
                // user is active after the write.
                for (CTVMusicUser user : musicUsers) {
                    if (user.isAutoUser()) {
                        user.setActive(true);
                        break;
                    }
                }
            }

            CTVPreferencesManager.getInstance().addOnSetPreferencesCompleteCallback(this);
            CTVPreferencesManager.getInstance().updateMusicUsersToPreferences(musicUsers);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps a pending re-login across recreation, so a write completing later still logs in.
        if (outState != null) {
            outState.putBoolean(SHUOLD_RELOGIN, mShuoldReLogin);
        }
    }

    /**
     * onMusicUserSelected is called after each preference write that this fragment starts, whether
     * the write succeeded or failed.
     */
    public interface MusicUserSelectionCallback {
        void onMusicUserSelected();

        void onMusicUserDeleteConfirmed();
    }

}
