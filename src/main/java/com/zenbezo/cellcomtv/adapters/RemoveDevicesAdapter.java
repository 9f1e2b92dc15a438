/*
 * Lists devices with a two-step delete. Clicking a row's X reveals, enables and focuses a confirm
 * label, then calls onXSelected. Clicking the confirm label calls onDeleteConfirmed with the
 * device and position recorded at bind time. Focus changes on either control swap the X icon image
 * and the name colour. setData only swaps the list reference, so the caller decides when the rows
 * are refreshed.
 */
package com.zenbezo.cellcomtv.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;

import java.util.ArrayList;
import java.util.List;

public class RemoveDevicesAdapter extends RecyclerView.Adapter<RemoveDevicesAdapter.ViewHolder> {

    /**
     * Starts empty so the count is 0 before setData; setData then makes the adapter share the
     * caller's list.
     */
    private List<CTVDevice> mDevicesList = new ArrayList<>();
    private RemoveDevicesAdapter.RemoveItemCallback mItemCallback;

    public interface RemoveItemCallback {
        void onXSelected();
        /**
         * The position passed is the one recorded when the row was last bound.
         */
        void onDeleteConfirmed(CTVDevice device, int position);
    }

    public RemoveDevicesAdapter(RemoveDevicesAdapter.RemoveItemCallback callback) {
        this.mItemCallback = callback;
        notifyDataSetChanged();
    }

    public void setData(List<CTVDevice> devicesList) {
        // No notify call is made here, so the rows shown stay as they are until the adapter is
        // notified.
        mDevicesList = devicesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_remove_devices, parent, false);
        return new ViewHolder(view, mItemCallback);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDevicesList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDevicesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private CTVDevice mDevice;
        /**
         * Captured in bind and not updated if the row moves, unless it is bound again.
         */
        private int mPosition;
        private RemoveDevicesAdapter.RemoveItemCallback mItemCallback;
        private CTVTextView mDeviceName;
        private ImageView mDeviceDelete;
        private CTVTextView mDeviceDeleteConfirm;

        private ViewHolder(View itemView, RemoveDevicesAdapter.RemoveItemCallback mItemCallback) {
            super(itemView);
            this.mItemCallback = mItemCallback;
            mDeviceName = (CTVTextView) itemView.findViewById(R.id.remove_devices_list_item_name);
            mDeviceDelete = (ImageView) itemView.findViewById(R.id.remove_devices_list_item_image);
            mDeviceDeleteConfirm = (CTVTextView) itemView.findViewById(R.id.remove_devices_list_item_confirm);
            // Both controls share this holder as listener, and onClick and onFocusChange branch on
            // the view id.
            mDeviceDelete.setOnClickListener(this);
            mDeviceDeleteConfirm.setOnClickListener(this);
            mDeviceDelete.setOnFocusChangeListener(this);
            mDeviceDeleteConfirm.setOnFocusChangeListener(this);
        }

        private void bind(CTVDevice item, int position) {
            mDevice = item;
            mPosition = position;
            mDeviceName.setText(mDevice.getName());
        }

        @Override
        public void onClick(View v) {
            // A view id matching neither case is ignored.
            switch (v.getId()) {
                case R.id.remove_devices_list_item_confirm:
                    mItemCallback.onDeleteConfirmed(mDevice, mPosition);
                    break;
                case R.id.remove_devices_list_item_image:
                    // The label is made visible, focusable and clickable before requestFocus,
                    // because a hidden or non-focusable view cannot take focus.
                    mDeviceDeleteConfirm.setVisibility(View.VISIBLE);
                    mDeviceDeleteConfirm.setFocusable(true);
                    mDeviceDeleteConfirm.setClickable(true);
                    mDeviceDeleteConfirm.requestFocus();
                    mItemCallback.onXSelected();
                    break;
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // hasFocus is not read, so each branch runs both when its view gains focus and when it
            // loses it; e.g. either focus event on the confirm label shows the selected X icon and
            // a pink name.
            switch (v.getId()) {
                case R.id.remove_devices_list_item_confirm:
                    mDeviceDelete.setImageResource(R.drawable.x_icon_remove_device_selected);
                    mDeviceName.setTextColor(App.getAppContext().getResources().getColor(R.color.text_pink));
                    break;
                case R.id.remove_devices_list_item_image:
                    mDeviceDelete.setImageResource(R.drawable.x_icon_remove_device_unselected);
                    mDeviceName.setTextColor(App.getAppContext().getResources().getColor(R.color.text_white));
                    break;
            }
        }
    }
}
