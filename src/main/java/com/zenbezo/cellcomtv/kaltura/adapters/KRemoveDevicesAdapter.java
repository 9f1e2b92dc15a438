/*
 * Lists devices with a two-step delete. Clicking a row's X icon reveals a confirm label, moves
 * focus to it and reports the row position through onXSelected. Clicking the confirm label then
 * passes the bound device to onDeleteConfirmed. The device whose udid equals the user unique ID
 * stored in CTVSharedPrefsManager is drawn bold with a current-device label. Focus changes on the
 * X icon and confirm label switch the icon drawable and the name colour, fade the device image,
 * and hide the confirm label once neither view has focus. setData only swaps the list reference
 * without notifying, so the caller has to refresh the adapter.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaDevice;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import java.util.ArrayList;
import java.util.List;

public class KRemoveDevicesAdapter extends RecyclerView.Adapter<KRemoveDevicesAdapter.ViewHolder> {
    private static final String TAG = "RemoveDevicesAdapter";
    /**
     * Replaced wholesale by setData with the caller's own list, so caller edits show up at the
     * next bind.
     */
    private List<KalturaDevice> mDevicesList = new ArrayList<>();
    private KRemoveItemCallback mItemCallback;

    public interface KRemoveItemCallback {
        void onXSelected(int position);

        void onDeleteConfirmed(KalturaDevice deviceId);
    }

    public KRemoveDevicesAdapter(KRemoveItemCallback mItemCallback) {
        this.mItemCallback = mItemCallback;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, and a null list would make getItemCount throw on the next
     * layout.
     */
    public void setData(List<KalturaDevice> deviceData) {

        mDevicesList = deviceData;

    }

    @Override
    public KRemoveDevicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remove_devices, parent, false);
        return new KRemoveDevicesAdapter.ViewHolder(view, mItemCallback);
    }

    @Override
    public void onBindViewHolder(KRemoveDevicesAdapter.ViewHolder holder, int position) {
        holder.bind(mDevicesList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDevicesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private CTVTextView mDeviceName, mDeviceDeleteConfirm, mCurrentDevice;
        private ImageView mDeviceDelete;
        private ImageView mDeviceImage;
        private KRemoveItemCallback mItemCallback;
        private KalturaDevice mDevice;

        private ViewHolder(View itemView, KRemoveItemCallback callback) {
            super(itemView);
            mItemCallback = callback;
            mDeviceName = itemView.findViewById(R.id.remove_devices_list_item_name);
            mDeviceDelete = itemView.findViewById(R.id.remove_devices_list_item_image);
            mDeviceDeleteConfirm = itemView.findViewById(R.id.remove_devices_list_item_confirm);
            mDeviceImage = itemView.findViewById(R.id.device_image_view);

            // The X icon and confirm label share this holder as click and focus listener; onClick
            // tells them apart by view id and onFocusChange by identity.
            mDeviceDelete.setOnClickListener(this);
            mDeviceDeleteConfirm.setOnClickListener(this);
            mDeviceDelete.setOnFocusChangeListener(this);
            mDeviceDeleteConfirm.setOnFocusChangeListener(this);
            mCurrentDevice = itemView.findViewById(R.id.remove_devices_current);
            // The current-device label never takes focus, so focus moves between the two delete
            // controls.
            mCurrentDevice.setFocusable(false);

        }

        private void bind(KalturaDevice kDevice) {
            mDevice = kDevice;
            mDeviceName.setText(mDevice.getName());

            // TextUtils.equals treats two nulls as equal, so a device with no udid matches when no
            // unique ID is stored either.
            if (TextUtils.equals(CTVSharedPrefsManager.getInstance().getUserUniqueID(), mDevice.getUdid())) {
                mDeviceName.setTypeface(CTVTextView.CTVFontTypeface.CTV_BOLD.getFontTypeface());
                mCurrentDevice.setVisibility(View.VISIBLE);
            } else {
                // Both the typeface and the current-device label visibility are reset here for
                // recycled rows.
                mDeviceName.setTypeface(CTVTextView.CTVFontTypeface.CTV_REGULAR.getFontTypeface());
                mCurrentDevice.setVisibility(View.GONE);
            }

            setDeviceImage(kDevice);
        }

        private void setDeviceImage(KalturaDevice kObject) {
            String url = KDataUtils.getKalturaDeviceImageUrl(kObject);

            // Clearing the image keeps a recycled row from showing the previous device's picture.
            if (url == null) {
                mDeviceImage.setImageDrawable(null);
                return;
            }

            int width = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_image_width);
            int height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_image_height);

            Glide.with(App.getAppContext())
                    .load(url)
                    .into(mDeviceImage);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.remove_devices_list_item_image:
                    // The confirm label is made focusable before requestFocus, since a
                    // non-focusable view cannot take focus; the position is read at click time.
                    mCurrentDevice.setVisibility(View.GONE);
                    mDeviceDeleteConfirm.setVisibility(View.VISIBLE);
                    mDeviceDeleteConfirm.setFocusable(true);
                    mDeviceDeleteConfirm.setClickable(true);
                    mDeviceDeleteConfirm.requestFocus();
                    mItemCallback.onXSelected(getAdapterPosition());
                    break;
                case R.id.remove_devices_list_item_confirm:
                    // The device object bound to this row is passed, not its position.
                    mItemCallback.onDeleteConfirmed(mDevice);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Runs on every focus change, restoring the bold name and current label that the X
            // click hid.
            if (TextUtils.equals(CTVSharedPrefsManager.getInstance().getUserUniqueID(), mDevice.getUdid())) {
                mDeviceName.setTypeface(CTVTextView.CTVFontTypeface.CTV_BOLD.getFontTypeface());
                mCurrentDevice.setVisibility(View.VISIBLE);
            }

            if (hasFocus) {
                // This check comes after the block above, so the current label shown there is
                // hidden again while the confirm label has focus.
                if (v == mDeviceDeleteConfirm) {
                    mDeviceDelete.setImageResource(R.drawable.x_icon_remove_device_selected);
                    mCurrentDevice.setVisibility(View.GONE);
                } else {
                    mDeviceDelete.setImageResource(R.drawable.x_icon_remove_device_unselected);
                }
                mDeviceImage.animate().setDuration(200).alpha(1).start();
                mDeviceName.setTextColor(App.getAppContext().getResources().getColor(R.color.text_pink));
            } else {
                // Reset only when neither delete control holds focus, i.e. focus has left this
                // row's controls; the image fade-out below runs on every focus loss.
                if (!mDeviceDelete.hasFocus() && !mDeviceDeleteConfirm.hasFocus()) {
                    mDeviceDeleteConfirm.setVisibility(View.GONE);
                    mDeviceDelete.setImageResource(R.drawable.x_icon_remove_device_unselected);
                    mDeviceName.setTextColor(App.getAppContext().getResources().getColor(R.color.text_white));
                }
                mDeviceImage.animate().setDuration(200).alpha(0).start();
            }

            switch (v.getId()) {

            }
        }
    }
}
