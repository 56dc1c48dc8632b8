/*
 * Lists plain strings for a drop-down, marking at most one row as checked with a selected color
 * and a visible check image. The checked index is -1 until setCheckItem is called, and that call
 * redraws the list. Views are inflated once and reused through a tag-stored holder.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;

import java.util.List;

/**
 * 下拉框内容适配器
 *
 *
 */
public class ListDropDownAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> list;
	
	/**
	 * -1 means no row is checked. Any other value is compared with each position during binding.
	 */
	private int checkItemPosition = -1;
	
	public ListDropDownAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * notifyDataSetChanged makes every visible row run fillValue again, so the old checked row
	 * loses its highlight.
	 */
	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A reused view carries its holder in its tag. Only newly inflated views pay for the
		// findViewById lookups.
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		fillValue(position, holder);
		
		return convertView;
	}
	

	/**
	 * 设置字体颜色
	 *
	 * @param position
	 * @param holder
	 */
	private void fillValue(int position, ViewHolder holder) {
		holder.mText.setText(list.get(position));
		// With checkItemPosition at 2, row 2 is drawn selected and every other row unselected.
		// With -1, every row is unselected.
		if(checkItemPosition != -1) {
			if(checkItemPosition == position) {
				// A checked row whose text contains 请选择 or 暂无 is not highlighted. The method
				// draws it unselected and returns before setting the selected color or check mark.
				if(list.get(position).contains("请选择") || list.get(position).contains("暂无")) {
					holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
					holder.mImageView.setVisibility(View.INVISIBLE);
					return ;
				}
				holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
				holder.mImageView.setVisibility(View.VISIBLE);
			}else{
				holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
				holder.mImageView.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
			holder.mImageView.setVisibility(View.INVISIBLE);
		}
	}

	static class ViewHolder{
		TextView mText;
		ImageView mImageView;
		
		ViewHolder(View view) {
			mText = view.findViewById(R.id.item_default_drop_down_text);
            mImageView = view.findViewById(R.id.layout_community_item_right);
		}
	}
}
