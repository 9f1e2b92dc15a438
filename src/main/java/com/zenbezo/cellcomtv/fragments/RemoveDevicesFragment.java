/*
 * Lists the user's other devices so one can be removed from the account. On view creation it
 * fetches the devices with CTVGetDevicesController, using credentials kept in static fields by
 * newInstance. onSuccess filters the list, fills a new adapter and writes the managed and
 * unmanaged counts. Confirming a row calls CTVSessionManager.removeDevice and shows a progress
 * dialog; the session manager's onDeviceRemoved closes it and notifies the host activity, which
 * must implement RemoveDevicesCallback. onXSelected and deleteConfirmBackButtonClick switch the
 * focusability of the row images while a delete confirmation is open.
 */
package com.zenbezo.cellcomtv.fragments;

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
import com.zenbezo.cellcomtv.adapters.RemoveDevicesAdapter;
import com.zenbezo.cellcomtv.fragments.dialogs.LoginProgressDialog;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVCredential;
import com.zenbezo.cellcomtvsdk.data.CTVSessionManager;
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetDevicesController;

import java.util.ArrayList;
import java.util.List;

public class RemoveDevicesFragment extends Fragment implements View.OnClickListener, ICTVResponse, RemoveDevicesAdapter.RemoveItemCallback, CTVSessionManager.SessionLoginCallback {

	public static final String TAG = RemoveDevicesFragment.class.getSimpleName();

	private RecyclerView mRecyclerView;
	private RemoveDevicesAdapter mAdapter;
	private LoginProgressDialog mProgressDialog;
	private CTVTextView mInsertDetailsTxt;
	private CTVTextView mMaximumDevicesTxt;
	private CTVTextView mTitleBarTxt;
	private View mTitleBar;
	/**
	 * The host activity, cast and stored in onAttach.
	 */
	private RemoveDevicesCallback mCallback;
	/**
	 * The static credentials are shared by every instance and are not in the arguments, so the
	 * last newInstance call decides which account getDevices queries.
	 */
	private static String mEmail;
	private static String mPassword;

	public interface RemoveDevicesCallback {
		void onDeleteConfirmed();
	}

	/**
	 * True between onXSelected and deleteConfirmBackButtonClick; the host reads it through
	 * isDeletedSelected.
	 */
	private boolean mDeleteSelected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.remove_devices_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// initView must run before the fetch, since onSuccess writes to mRecyclerView and
		// mInsertDetailsTxt.
		getDevices();
		initListeners();
		initViewContent();
	}

	public static RemoveDevicesFragment newInstance(String email, String password) {
		RemoveDevicesFragment fragment = new RemoveDevicesFragment();

		// If either value is null, both are taken from CTVCredential, so a single non-null
		// argument is discarded.
		if (email == null || password == null) {
			email = CTVCredential.getInstance().getUserName();
			password = CTVCredential.getInstance().getPassword();
		}
		mEmail = email;
		mPassword = password;
		return fragment;
	}

	private void getDevices() {

		// Results come back through onSuccess or onError on this fragment.
		CTVGetDevicesController devicesController = new CTVGetDevicesController(mEmail, mPassword);
		devicesController.setListener(this);
		devicesController.start();

	}

	@Override
	public void onSuccess(CTVResponse ctvResponse) {
		// The answer can arrive after the user has left this screen.
		if (!isAdded()) return;

		switch (ctvResponse.getResponseType()) {
			case GET_DEVICES:
				List<CTVDevice> devices = (List<CTVDevice>) ctvResponse.getResponse();
				// A new adapter is built for each devices response and replaces any earlier one.
				mAdapter = new RemoveDevicesAdapter(this);
				ArrayList<CTVDevice> filterdList = new ArrayList<>();
				for (CTVDevice d : devices) {
					// Keeps only devices that are not this client and not managed. For example,
					// with devices A (this client, unmanaged), B (managed) and C (unmanaged), only
					// C is listed, while the counts below give managed 1 and unmanaged 2.
					if (!CTVCredential.getInstance().getClientID().equals(d.getClientId()) && !d.isManaged()) {
						filterdList.add(d);
					}
				}
				mAdapter.setData(filterdList);
				mRecyclerView.setAdapter(mAdapter);
				mRecyclerView.requestFocus();

				// Extract the number of managed and unmanaged devices.
				int managed = 0;
				int unManaged = 0;

				for (CTVDevice device : devices) {
					if (device.isManaged()) {
						managed++;
					} else {
						unManaged++;
					}
				}
				// The text is start, space, managed, space, middle, unmanaged, space, end; there
				// is no space between the middle text and the unmanaged count.
				mInsertDetailsTxt.setText(getResources().getString(R.string.remove_device_lower_title_start) + " " + managed
						+ " " + getResources().getString(R.string.remove_device_lower_title_middle) +
						unManaged + " " + getResources().getString(R.string.remove_device_lower_title_end));
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(CTVResponseType ctvResponseType, Throwable error) {
		// Errors are only printed, so the list stays empty and the count text unchanged.
		error.printStackTrace();
	}

	private void initView(View view) {
		mInsertDetailsTxt = (CTVTextView) view.findViewById(R.id.remove_devices_insert);
		mMaximumDevicesTxt = (CTVTextView) view.findViewById(R.id.remove_devices_top_title);
		mTitleBarTxt = (CTVTextView) view.findViewById(R.id.login_bar_title);
		mTitleBar = view.findViewById(R.id.remove_devices_title_bar);
		if (mTitleBarTxt != null) {
			mTitleBarTxt.setText(getResources().getString(R.string.num_of_devices));
		}

		// Inside SettingsActivity the top title is hidden but keeps its space (INVISIBLE), and the
		// title bar is removed from the layout (GONE).
		if (getActivity() instanceof SettingsActivity) {

			if (mMaximumDevicesTxt != null) {
				mMaximumDevicesTxt.setVisibility(View.INVISIBLE);
			}
			if(mTitleBar != null){
				mTitleBar.setVisibility(View.GONE);
			}
		}
		mRecyclerView = (RecyclerView) view.findViewById(R.id.remove_devices_recycler_view);

		if (mRecyclerView != null) {
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		}
	}

	private void initListeners() {
		// Registers for onDeviceRemoved; onDestroyView unregisters it.
		CTVSessionManager.getInstance().addSessionLoginCallback(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CTVSessionManager.getInstance().removeSessionLoginCallback(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		}

	}

	private void initViewContent() {


	}

	@Override
	public void onDeleteConfirmed(CTVDevice device, int position) {
		// The removal is started before the dialog is shown, and onDeviceRemoved reports its
		// result.
		CTVSessionManager.getInstance().removeDevice(device);
		mProgressDialog = new LoginProgressDialog();
		mProgressDialog.setOpaqueBackground(true, android.R.color.black);
		// Shown with an empty tag, so it is reached only through mProgressDialog and not by tag
		// lookup.
		mProgressDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
	}

	@Override
	public void onXSelected() {
		mDeleteSelected = true;
		// Makes each row's delete image unfocusable while a confirmation is open.
		for (int i = 0; i < mAdapter.getItemCount(); i++) {
			mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_image).setFocusable(false);
		}
	}

	/**
	 * Makes the images focusable again. The row whose confirm view has focus hides it and moves
	 * focus back to its own image.
	 */
	public void deleteConfirmBackButtonClick() {
		for (int i = 0; i < mAdapter.getItemCount(); i++) {
			mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_image).setFocusable(true);
			if (mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_confirm).isFocused()) {
				mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_confirm).setVisibility(View.GONE);
				mRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remove_devices_list_item_image).requestFocus();
			}
		}
		mDeleteSelected = false;
	}

	public boolean isDeletedSelected() {
		return mDeleteSelected;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement RemoveDevicesCallback fails at attach time with a
			// ClassCastException.
			mCallback = (RemoveDevicesCallback) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onDeviceRemoved(boolean isFinished) {
		// Closes the dialog opened in onDeleteConfirmed, then tells the host that the deletion
		// went through.
		mProgressDialog.dismiss();
		mCallback.onDeleteConfirmed();
	}

	/**
	 * The login callbacks come with the session interface and do nothing on this screen.
	 */
	@Override
	public void onLoginSuccess() {

	}

	@Override
	public void onLoginFail(CTVLoginState ctvLoginState) {

	}
}
