/*
 * Shows each MyBean's name next to an EditText and stores what the user types in the contents map,
 * keyed by row position, so text survives row recycling. getView tags the EditText with its
 * current position, and the single TextWatcher on each inflated row reads that tag to pick which
 * map entry to write. onTouch remembers the row touched last so that getView can give its EditText
 * focus again. Row click and long click only show a toast with the position.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.MyBean;

import java.util.HashMap;
import java.util.List;

public class EditAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener{
    private Context mContext;
    private List<MyBean> mList;
    /**
     * -1 means no row has been touched yet; it is set from the EditText tag on ACTION_UP.
     */
    private int selectedEditTextPosition = -1;

    public EditAdapter(Context context, List<MyBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The watcher is added only when a row is inflated, so each EditText has exactly one;
            // adding it on every bind would stack watchers on recycled views.
            holder.editText.addTextChangedListener(new MyTextChangedListener(holder, contents));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.editText.setOnTouchListener(this);
        holder.editText.setOnFocusChangeListener(this);
        // Must come before setText below: setText fires the watcher, which reads this tag, so a
        // stale position would copy this row's text into the previous row's entry.
        holder.editText.setTag(position);
        if (!TextUtils.isEmpty(contents.get(position))) {
            holder.editText.setText(contents.get(position));
        } else {
            holder.editText.getEditableText().clear();
        }
        // Only the row touched last regains focus; every other bound row drops focus, so a
        // recycled view does not keep it.
        if (selectedEditTextPosition != -1 && position == selectedEditTextPosition ){
            holder.editText.requestFocus();
        } else {
            holder.editText.clearFocus();
        }
        String text = mList.get(position).getName();
        holder.textView.setText(text);

        convertView.setTag(R.id.item_root, position);
        convertView.setOnClickListener(this);
        convertView.setOnLongClickListener(this);
        return convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectedEditTextPosition = (Integer) ((EditText)v).getTag();
        }
        // Returning false leaves the touch to the EditText, so the cursor and keyboard still work.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Rows never edited have no entry here, and TextUtils.isEmpty in getView treats a missing
     * entry and an empty one alike.
     */
    public HashMap<Integer, String> contents = new HashMap<Integer, String>();
    public class MyTextChangedListener implements TextWatcher {
        public ViewHolder holder;
        public HashMap<Integer, String> contents;
        public MyTextChangedListener(ViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            if (holder != null && contents != null) {
                // The tag is read at edit time because the holder's row may have been rebound to
                // another position since the watcher was created.
                int position = (Integer) holder.editText.getTag();
                contents.put(position, s.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_root) {
            // The position is stored under the item_root key so it does not clash with the
            // ViewHolder kept in the plain tag.
            int position = (int) v.getTag(R.id.item_root);
            Toast.makeText(mContext, "点击第 " + position + " 个item", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.item_root) {
            int position = (int) v.getTag(R.id.item_root);
            Toast.makeText(mContext, "长按第 " + position + " 个item", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press, so onClick does not also fire for it.
        return true;
    }

    public class ViewHolder {
        EditText editText;
        TextView textView;

        public ViewHolder(View itemView) {
            editText = itemView.findViewById(R.id.mEditText);
            textView = itemView.findViewById(R.id.mTextView);
        }
    }
}
