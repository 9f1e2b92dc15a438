/*
 * Shows a list of music users in a RecyclerView, one row per user with a name and a delete image.
 * The adapter holds the list given to setData and the callback given at construction. Each
 * ViewHolder is bound to one user and its position, and passes clicks on the name or the delete
 * image to that callback with that user and position. Rows highlight the manager's active user and
 * grey out the delete image of auto users.
 */
package com.zenbezo.cellcomtv.adapters.volume;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVTextView;
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVMusicUser;

import java.util.ArrayList;
import java.util.List;

public class VolumeUserSelectionAdapter extends RecyclerView.Adapter<VolumeUserSelectionAdapter.ViewHolder> {
  
  private MusicUserSelectionCallback mItemCallback;
  /**
   * Starts empty so getItemCount returns 0 before setData. setData replaces this reference with
   * the caller's own list rather than copying into it.
   */
  private List<CTVMusicUser> mMusicUserList = new ArrayList<>();

  public VolumeUserSelectionAdapter(MusicUserSelectionCallback itemCallback) {
    this.mItemCallback = itemCallback;
    notifyDataSetChanged();
  }

  /**
   * Does not notify the adapter, so the caller must trigger a refresh after setting data. A null
   * list would make getItemCount throw.
   */
  public void setData(List<CTVMusicUser> userList) {
    mMusicUserList = userList;
  }

  @Override
  public VolumeUserSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    
    View itemView = inflater.inflate(R.layout.list_item_volume_user_selection, parent, false);
    
    // Every holder shares the adapter's single callback.
    return new ViewHolder(itemView, mItemCallback);
  }

  @Override
  public void onBindViewHolder(VolumeUserSelectionAdapter.ViewHolder holder, int position) {
    holder.bind(mMusicUserList.get(position), position);
  }

  @Override
  public int getItemCount() {
    return mMusicUserList.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
    
    private CTVMusicUser mUser;
    private MusicUserSelectionCallback mItemCallback;
    /**
     * Position captured at bind time. The callback receives this value, not a position looked up
     * at click time.
     */
    private int mPosition;
    private CTVTextView mUserName;
    private ImageView mUserDelete;
    private ColorStateList mDefaultNameColors;
    private boolean mDefaultDeleteFocusable;

    
    private ViewHolder(View itemView, MusicUserSelectionCallback itemCallback) {
      super(itemView);
      mItemCallback = itemCallback;
      mUserName = itemView.findViewById(R.id.volume_user_selection_list_item_name);
      mUserDelete = itemView.findViewById(R.id.volume_user_selection_list_item_image);
      // Captured before any bind changes them, so bind can restore the layout's own color and
      // focusability for users that don't match.
      mDefaultNameColors = mUserName.getTextColors();
      mDefaultDeleteFocusable = mUserDelete.isFocusable();
      mUserDelete.setOnClickListener(this);
      mUserName.setOnClickListener(this);

      mUserDelete.setOnFocusChangeListener(this);
      mUserName.setOnFocusChangeListener(this);
    }

    /**
     * Text color and delete focus are set for matching users and restored to the layout defaults
     * otherwise, so a recycled holder does not keep state from an earlier user.
     */
    private void bind(CTVMusicUser user, int position) {
      mUser = user;
      mPosition = position;
      mUserName.setText(mUser.getName());
      
      // Reference comparison: only the very CTVMusicUser instance held as the active user is
      // highlighted, not an equal copy.
      if(CTVMusicManager.getInstance().getActiveUser() == mUser){
        mUserName.setTextColor(App.getAppContext().getResources().getColor(R.color.text_pink));
      } else {
        mUserName.setTextColor(mDefaultNameColors);
      }
      
      if(mUser.isAutoUser()){
        // An auto user's delete image cannot take focus and is tinted, but its click listener
        // stays attached.
        mUserDelete.setFocusable(false);
        mUserDelete.setColorFilter(ContextCompat.getColor(App.getAppContext(), R.color.login_edittext_not_focused));
      } else {
        mUserDelete.setFocusable(mDefaultDeleteFocusable);
        mUserDelete.clearColorFilter();
      }
    }
    
    @Override
    public void onClick(View view) {
      switch (view.getId()){
        case R.id.volume_user_selection_list_item_name:
          mItemCallback.onUserNameSelected(mUser, mPosition);
          break;
        case R.id.volume_user_selection_list_item_image:
          mItemCallback.onXSelected(mUser, mPosition);
          break;
      }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
      // Reacts to the delete image both gaining and losing focus, and sets the same unselected
      // drawable either way. Focus changes on the name match no case and have no effect.
      switch (view.getId()){
        case R.id.volume_user_selection_list_item_image:
          mUserDelete.setImageResource(R.drawable.x_icon_remove_device_unselected);
          break;
      }
    }
  }
  
  public interface MusicUserSelectionCallback{
    void onUserNameSelected(CTVMusicUser user, int position);
    void onXSelected(CTVMusicUser user, int position);
  }
}
