/*
 * Lists past repair search entries and colors every occurrence of the search key in each name with
 * the primary color. The key is fixed at construction, and the class has no setter for it.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.SearchRepairContentHistoryEntiy;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchRepairContentHistoryAdapter extends BaseQuickAdapter<SearchRepairContentHistoryEntiy.DataBean, BaseViewHolder> {
    private String key;

    public SearchRepairContentHistoryAdapter(int layoutResId, @Nullable List<SearchRepairContentHistoryEntiy.DataBean> data, String key, Context context) {
        super(layoutResId, data);
        this.key = key;
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchRepairContentHistoryEntiy.DataBean item) {
        try {
            helper.setText(R.id.tv_search_history_item, matcherSearchTitle(mContext.getResources().getColor(R.color.colorPrimary), item.getName(), key));
            helper.addOnClickListener(R.id.act_ll_search_repair_content_reslut);
        } catch (Resources.NotFoundException e) {
            // Only a missing color resource is caught here. Any other exception goes to the
            // caller.
            e.printStackTrace();
        }
    }

    //高亮显示文本中与关键字匹配的部分
    public SpannableString matcherSearchTitle(int color, String text, String key) {
        SpannableString s = new SpannableString(text);
        // Pattern.quote makes the key match literally, so characters such as "." or "(" are not
        // read as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(s);
        // Each match gets its own span. For example, key "水" in "水管漏水" colors indices 0 to 1 and 3
        // to 4.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

}
