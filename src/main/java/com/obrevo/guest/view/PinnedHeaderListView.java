/*
 * A ListView that draws its own rows for RepairTypeEntity lists. setData copies the given list
 * into mData and notifies the inner adapter. getView builds or reuses a two-TextView row, then
 * decides from the entry and the one before it whether to show the grey class heading. The adapter
 * and the list share mData, so setData is the only route for new data.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevo.guest.entity.RepairTypeEntity;

import java.util.ArrayList;

/**
 * 分组列表 of {@link RepairTypeEntity}: one row per entry, so a row's position is the entry's
 * index. An entry with a sub-class shows it as the row text under its class heading (the
 * heading shows once per run of the same class); an entry without one shows its class as the
 * row text. Rows are built in code.
 */
public class PinnedHeaderListView extends ListView {
    /**
     * The list is copied, not kept, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private final ArrayList<RepairTypeEntity> mData = new ArrayList<>();
    private final TypeAdapter mAdapter = new TypeAdapter();

    public PinnedHeaderListView(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(mAdapter);
    }

    public void setData(ArrayList<RepairTypeEntity> data) {
        mData.clear();
        // A null argument leaves the list empty instead of throwing.
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            TextView header;
            TextView text;
            // A recycled row already holds the heading at child 0 and the text at child 1, so only
            // new rows are built.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                header = (TextView) row.getChildAt(0);
                text = (TextView) row.getChildAt(1);
            } else {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                header = new TextView(getContext());
                header.setBackgroundColor(Color.parseColor("#F2F2F2"));
                header.setTextColor(Color.parseColor("#999999"));
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                header.setPadding(dp(15), dp(6), dp(15), dp(6));
                text = new TextView(getContext());
                text.setTextColor(Color.parseColor("#333333"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setPadding(dp(15), dp(12), dp(15), dp(12));
                row.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            RepairTypeEntity entity = mData.get(position);
            // Both branches set the heading's visibility, so a recycled row does not keep a
            // heading from the row it showed before.
            if (entity.getSubClass() == null) {
                header.setVisibility(GONE);
                text.setText(entity.getClassfiy());
            } else {
                // A heading shows at the start of each run of entries that have a sub-class and
                // the same class. For A/x, A/y, B/null, B/z: row 0 shows A, row 1 does not, row 2
                // shows text B with no heading, and row 3 shows heading B because the entry before
                // it has no sub-class.
                boolean first = position == 0 || !equal(entity.getClassfiy(), mData.get(position - 1).getClassfiy())
                        || mData.get(position - 1).getSubClass() == null;
                header.setVisibility(first ? VISIBLE : GONE);
                header.setText(entity.getClassfiy());
                text.setText(entity.getSubClass());
            }
            return row;
        }
    }

    /**
     * Null-safe string comparison: two nulls count as equal, and one null against a value does
     * not.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
