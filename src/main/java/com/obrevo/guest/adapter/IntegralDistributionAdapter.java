/*
 * Binds list rows that show a person's name and avatar next to an editable points field, keeping
 * what the user types in the item's textIntegral. Each bind removes the watcher left on a recycled
 * EditText, fills the field from the item, then attaches a fresh watcher and stores it in the
 * view's tag for the next bind to remove.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.IntegralDistributionEntity;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.view.CircleImageView;

import java.util.List;

public class IntegralDistributionAdapter extends BaseQuickAdapter<IntegralDistributionEntity.DataBean, BaseViewHolder> {
    public IntegralDistributionAdapter(int layoutResId, @Nullable List<IntegralDistributionEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IntegralDistributionEntity.DataBean item) {
        //设置名字
        helper.setText(R.id.act_tv_integral_distribution_master_name, item.getName());
        //设置头像
        if (!item.getHeadImg().isEmpty()) {
            ImageUtils.loadShowNormalImage((CircleImageView) helper.getView(R.id.act_img_integral_distribution), item.getHeadImg(), R.mipmap.user_default_img, "myinformation");
        } else {
            ((CircleImageView) helper.getView(R.id.act_img_integral_distribution)).setImageResource(R.mipmap.user_default_img);
        }

        //清除输入框焦点并移除旧的输入监听
        helper.getView(R.id.act_et_integral_distribution).clearFocus();

        // The watcher stored in the EditText's tag is removed, so a reused view stops writing into
        // its previous item. The field then shows this item's points, and a new watcher writes
        // what is typed back into the item.
        if (helper.getView(R.id.act_et_integral_distribution).getTag() instanceof TextWatcher) {
            ((EditText) helper.getView(R.id.act_et_integral_distribution)).removeTextChangedListener((TextWatcher) helper.getView(R.id.act_et_integral_distribution).getTag());
        }
        // The text is set before the new watcher is attached, so filling the field does not fire a
        // write-back into this item.
        helper.setText(R.id.act_et_integral_distribution, item.getTextIntegral());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field stores null rather than an empty string.
                item.setTextIntegral(TextUtils.isEmpty(s) ? null : String.valueOf(s));
            }
        };
        ((EditText) helper.getView(R.id.act_et_integral_distribution)).addTextChangedListener(textWatcher);
        // The tag is the only reference kept to the watcher; the next bind of this view reads it
        // back to remove it.
        helper.getView(R.id.act_et_integral_distribution).setTag(textWatcher);
    }
}
