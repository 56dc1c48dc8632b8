/*
 * Backs a ListView of points-entry rows using the convertView and ViewHolder pattern. getView
 * binds the EditText itself, keeps typed text in each item's textIntegral and forwards every
 * change to an optional EditViewInputText callback. All other row views are left to the
 * DetailViewHolderListener given at construction, which is called at the end of each bind with the
 * holder and position.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.IntegralDistributionEntity;
import com.obrevo.guest.view.CircleImageView;

import java.util.List;

public class IntegralDistributionListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<IntegralDistributionEntity.DataBean> mList;
    /**
     * Called for every non-null item after its EditText is bound; it is used without a null check.
     */
    private DetailViewHolderListener mListener;
    private ViewGroup.LayoutParams lp;
    /**
     * Optional; while it is null, text changes only update the item.
     */
    private EditViewInputText editViewInputText;

    /**
     * Watchers read this field when they fire, so a callback set after binding still receives
     * later changes.
     */
    public void setEditViewInputText(EditViewInputText editViewInputText){
        this.editViewInputText = editViewInputText;
    }
    public IntegralDistributionListAdapter(Context mContext, List<IntegralDistributionEntity.DataBean> mList, DetailViewHolderListener detailViewHolderListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListener = detailViewHolderListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the item, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IntegralDistributionEntity.DataBean dataBean = mList.get(position);
        // A null item skips all binding and returns convertView as it was passed in.
        if (dataBean != null) {
            ViewHolder holder = null;
            // Child views are found once per inflated row and cached in the row's tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.integral_distribution_item, null);
                holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.act_img_integral_distribution);
                holder.mMasterName = (TextView) convertView.findViewById(R.id.act_tv_integral_distribution_master_name);
                holder.mRoleName = (TextView) convertView.findViewById(R.id.act_tv_integral_distribution_role_name);
                holder.mEdtIntegral = (EditText) convertView.findViewById(R.id.act_et_integral_distribution);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder.mEdtIntegral != null) {
                holder.mEdtIntegral.clearFocus();
            }
            // Removing the watcher saved on the last bind stops a recycled field from writing into
            // its previous item when the text is reset below.
            if (holder.mEdtIntegral.getTag() instanceof TextWatcher) {
                holder.mEdtIntegral.removeTextChangedListener((TextWatcher) holder.mEdtIntegral.getTag());
            }
            try {
                // Blank or whitespace-only values show an empty field; the stored value itself is
                // not changed here, because no watcher is attached yet.
                if (dataBean.getTextIntegral()!=null && dataBean.getTextIntegral().trim().length()!=0){
                    Log.e("TAG", "设置数据");
                    holder.mEdtIntegral.setText(dataBean.getTextIntegral());
                }else {
                    holder.mEdtIntegral.setText("");
                    Log.e("TAG", "设置空数据");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        //输入框监听
        SimpeTextWather textWather = new SimpeTextWather() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stores null; anything else, whitespace included, is stored as
                // typed.
                if (TextUtils.isEmpty(s)){
                    Log.e("TAG", "空-----"+s);
                    dataBean.setTextIntegral(null);
                }else {
                    Log.e("TAG", "不是空----"+s);
                    dataBean.setTextIntegral(String.valueOf(s));
                }

                // The callback runs after the item is updated, so it sees the new value; it does
                // not fire for the setText above, because this watcher is attached afterwards.
                if (editViewInputText != null){
                    editViewInputText.getEditViewInputCotent(s);
                }
            }
        };
        holder.mEdtIntegral.addTextChangedListener(textWather);

        // Saved so the next bind of this view can find and remove it.
        holder.mEdtIntegral.setTag(textWather);

            // Avatar, name and role views are never set in this class; filling them is left to the
            // listener.
            mListener.setData(holder, position);

        }
        return convertView;
    }

    public class ViewHolder {
        public CircleImageView circleImageView;
        public TextView mMasterName;
        public TextView mRoleName;
        public EditText mEdtIntegral;
    }

    public interface DetailViewHolderListener {
        void setData(ViewHolder holder, int position);
    }

    public interface EditViewInputText{
        void getEditViewInputCotent(Editable s);
    }

    /**
     * Supplies empty beforeTextChanged and onTextChanged, leaving only afterTextChanged to
     * implement.
     */
    public abstract class SimpeTextWather implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
}
