/*
 * Lists searchable location points in a BaseAdapter and reports a tapped point through the
 * onSelectPoint callback. getView shows the address line only when an address exists and appends
 * the number to the name. setdata swaps the whole list and redraws it, and the callback is
 * registered through setOnDeletePicListener.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.PointPositionEntity;

import java.util.List;

public class PointSearchAdapter extends BaseAdapter {

    private  Context mContext;

    private List<PointPositionEntity.DataBean.ListBean>  datas;

    private  onSelectPoint mOnSelectPoint;


    public PointSearchAdapter(Context mContext, List<PointPositionEntity.DataBean.ListBean>  data){

        this.datas = data;

        this.mContext = mContext;
    }





    /**
     * datas must not be null here, since size() is called without a check.
     */
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View convertView;
        ViewHolder mViewHolder ;

        if(view == null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_point, null);

            mViewHolder = new ViewHolder(convertView);


            convertView.setTag(mViewHolder);

        }else {

            convertView = view;
            mViewHolder = (ViewHolder)convertView.getTag();
        }


        String address = datas.get(i).getAddress();

        // A null or empty address removes the address line with GONE, so rows with and without an
        // address differ in height.
        if(address == null || address.equals("")){
            mViewHolder.mTv_point_name.setVisibility(View.GONE);

        }else {
            mViewHolder.mTv_point_name.setVisibility(View.VISIBLE);
            mViewHolder.mTv_point_name.setText(address);
        }

        String number = datas.get(i).getNumber();

        // With a number, the name gets two spaces and the number in parentheses, so name "A" and
        // number "12" show "A  (12)". A null or empty number shows the name alone.
        if(number == null || number.equals("")){
            mViewHolder.mTv_location_point.setText(datas.get(i).getName());
        }else {
            mViewHolder.mTv_location_point.setText(datas.get(i).getName() + "  (" + number + ")");
        }



        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position i. The item is read from datas at tap time, so after setdata it comes from the
        // new list.
        mViewHolder.mLl_search_point_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps do nothing until a listener has been set.
                if(mOnSelectPoint != null){

                    PointPositionEntity.DataBean.ListBean listBean = datas.get(i);

                    mOnSelectPoint.selectPoint(listBean.getName(),listBean.getId(),listBean.getTianwenId());

                }
            }
        });

        return convertView;
    }


    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then makes the list
     * view call getCount and getView again.
     */
    public  void setdata(List<PointPositionEntity.DataBean.ListBean> datas){

        this.datas = datas;

        notifyDataSetChanged();
    }


    public void setOnDeletePicListener(onSelectPoint listener){

        this.mOnSelectPoint = listener;
    }



    /**
     * Receives the tapped point's name, its id as houseId, and the getTianwenId value as tanwenId.
     */
    public interface onSelectPoint{

        void selectPoint(String name, int houseId,String tanwenId);

    }

    class ViewHolder{

        private TextView mTv_location_point;

        private TextView mTv_point_name;

        private TextView mTV_location_number;

        private LinearLayout mLl_search_point_item;

        public ViewHolder(View view){

            mTv_location_point = (TextView)view.findViewById(R.id.tv_location_point);

            mTv_point_name = (TextView)view.findViewById(R.id.tv_employee_point_name);

            mTV_location_number = (TextView)view.findViewById(R.id.tv_location_number);

            mLl_search_point_item = (LinearLayout)view.findViewById(R.id.ll_search_point_item);
        }
    }

}
