/*
 * Shows an on-screen keyboard as a RecyclerView of single character keys and reports each tapped
 * key's text to a KeyboardCharCallback. It also keeps the last parent it inflated into so
 * focusToPosition can move focus to a key.
 */
package com.zenbezo.cellcomtv.kaltura.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.views.CTVKeyboardCharItemView;

import java.util.List;

public class KeyboardCharAdapter extends RecyclerView.Adapter<KeyboardCharAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = KeyboardCharAdapter.class.getSimpleName();

    /**
     * Must be set through setData before the list is laid out, since getItemCount and
     * onBindViewHolder read it directly; setData does not notify the adapter of the change.
     */
    private List<String> mCharList;
    private KeyboardCharCallback mCallback;
    /**
     * The RecyclerView passed to the most recent onCreateViewHolder; null until the first holder
     * is created.
     */
    private ViewGroup adapterViewHolder;

    public void setData(List<String> charList) {
        mCharList = charList;
    }

    @Override
    public KeyboardCharAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_keyboard_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        adapterViewHolder = parent;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mCharList.get(position));
        // Runs after bind, so the adapter's listener replaces the holder's own click listener set
        // there and clicks reach onClick below.
        holder.mCharView.setOnClickListener(this);
    }

    public void focusToPosition(int i) {
        // getChildAt indexes the currently attached child views, which line up with adapter
        // positions only while the first key is the first attached child.
        if (adapterViewHolder != null)
            adapterViewHolder.getChildAt(i).requestFocus();
    }

    public void setCallback(KeyboardCharCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public int getItemCount() {
        return mCharList.size();
    }

    public List<String> getCharList() {
        return mCharList;
    }

    @Override
    public void onClick(View v) {
        // The key's displayed text, not the holder's mKeyboardChar, is what gets reported.
        if (mCallback != null && v instanceof CTVKeyboardCharItemView) {
            mCallback.onCharClicked(((CTVKeyboardCharItemView) v).getText().toString());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private CTVKeyboardCharItemView mCharView;
        String mKeyboardChar;


        public ViewHolder(View itemView) {
            super(itemView);
            mCharView = itemView.findViewById(R.id.keybord_item_view);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }

        private void bind(String keyboardChar) {
            mKeyboardChar = keyboardChar;

            mCharView.setOnFocusChangeListener(this);
            mCharView.setOnClickListener(this);
            mCharView.setText(keyboardChar);
        }

    }

    public interface KeyboardCharCallback {
        void onCharClicked(String item);
    }

}
