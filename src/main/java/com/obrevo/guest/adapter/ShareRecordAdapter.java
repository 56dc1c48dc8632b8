/*
 * Fills one share-record row with the order's id, product name, creation date, phone, paid amount,
 * bonus and count, then picks a bracketed status label from the bonus state. Exceptions while
 * binding are only printed, which leaves the row partly filled.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.ShareRecordEntity;

import java.util.List;

public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordEntity.DataBean.ContentBean, BaseViewHolder> {

    public ShareRecordAdapter(@LayoutRes int layoutResId, @Nullable List<ShareRecordEntity.DataBean.ContentBean> data) {
        super(layoutResId, data);
    }

    public ShareRecordAdapter(@Nullable List<ShareRecordEntity.DataBean.ContentBean> data) {
        super(data);
    }

    public ShareRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRecordEntity.DataBean.ContentBean item) {
        try {
            helper.setText(R.id.share_record_item_tv_order_no, item.getOrder_id());
            helper.setText(R.id.share_record_item_tv_order_name, item.getProduct_name());
            helper.setText(R.id.share_record_item_tv_order_time, item.getCreate_date());
            helper.setText(R.id.share_record_item_tv_phone, item.getPhone());
            // Prefixing an empty string turns the value into text, so it reaches the text form of
            // setText instead of being taken as a string resource id.
            helper.setText(R.id.share_record_item_tv_amount, "" + item.getPay_amount());
            // The bonus follows a fixed label and the ¥ sign, so a bonus of 3.5 ends in "¥3.5".
            helper.setText(R.id.share_record_item_tv_fetcher_amount, "米粒 ¥" + item.getClerk_bonus());
            helper.setText(R.id.share_record_item_tv_num, "" + item.getCount());
            // Only states 0 to 3 set a label; any other value writes nothing, so the status view
            // keeps its previous text.
            switch (item.getBonus_state()) {
                case 0:
                    helper.setText(R.id.share_record_item_tv_fetcher_status, "（不可结转）");
                    break;
                case 1:
                    helper.setText(R.id.share_record_item_tv_fetcher_status, "（待结转）");
                    break;
                case 2:
                    helper.setText(R.id.share_record_item_tv_fetcher_status, "（已结转）");
                    break;
                case 3:
                    helper.setText(R.id.share_record_item_tv_fetcher_status, "（已扣除）");
                    break;
            }
        } catch (Exception e) {
            // Only the stack trace is printed; no message reaches the user.
            e.printStackTrace();
        }
    }


}
