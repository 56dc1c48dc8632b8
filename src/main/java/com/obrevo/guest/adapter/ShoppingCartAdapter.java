/*
 * Serves cart rows to a ListView: each row shows an item's name, a ¥-prefixed price and an
 * AnimShopButton whose maximum is the item's stock and whose count is its ordered quantity. Row
 * views are reused through a holder stored in the view's tag. Taps on the button are forwarded,
 * with the item, new count and position, to an optional ShoppingCartNumber callback; if none is
 * set, they are dropped.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.utils.AnimShopButton;
import com.obrevo.guest.utils.IOnAddDelListener;

import java.util.List;

/**
 * 购物车适配器
 */
public class ShoppingCartAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    /**
     * Kept by reference, so getCount and getView read the caller's list as it is at call time.
     */
    private List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> datas;
    private Context mContext;
    /**
     * Null until setShoppingCartNumber is called; each callback checks it at event time.
     */
    private ShoppingCartNumber shoppingCartNumber;

    public ShoppingCartAdapter(Context mContext, List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflate = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable id is exposed; getView reads datas by position directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ShoppingViewHorder horder;
        // A new row is inflated and its child views looked up only when there is no view to reuse;
        // reused views bring their holder back from the tag.
        if (view == null) {
            view = inflate.inflate(R.layout.shopping_cart_item, null);
            horder = new ShoppingViewHorder(view);
            view.setTag(horder);
        } else {
            horder = (ShoppingViewHorder) view.getTag();
        }
        //具体view事件的执行
        horder.mTv_shopping_cart_item_name.setText(datas.get(position).getMaterialName());
        horder.mTv_shopping_cart_item_price.setText("¥" + datas.get(position).getPrice());
        horder.mASB_shopping_cart_item_button.setMaxCount(datas.get(position).getStoreNum());
        horder.mASB_shopping_cart_item_button.setCount(datas.get(position).getOrderCount());
        // A new listener is attached on each bind and captures this call's position, so a recycled
        // button reports the item it currently shows.
        horder.mASB_shopping_cart_item_button.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int count) {
                if (shoppingCartNumber != null) {
                    shoppingCartNumber.shoppingCartNumberAddData(datas.get(position), count, position);
                }
            }

            @Override
            public void onAddFailed(int count, FailType failType) {
                if (shoppingCartNumber != null) {
                    shoppingCartNumber.shoppingCartNuberMaximum(datas.get(position), count, position);
                }
            }

            @Override
            public void onDelSuccess(int count) {
                if (shoppingCartNumber != null) {
                    shoppingCartNumber.shoppingCartNumberReduceData(datas.get(position), count, position);
                }
            }

            @Override
            public void onDelFaild(int position, FailType failType) {
            }
        });
        return view;
    }

    /**
     * The listeners read this field when an event fires, so a callback set after rows exist still
     * receives their events.
     */
    public void setShoppingCartNumber(ShoppingCartNumber shoppingCartNumber) {
        this.shoppingCartNumber = shoppingCartNumber;
    }

    /**
     * 事件回调
     */
    public interface ShoppingCartNumber {
        /**
         * 购物车数量等于库存的时候事件
         */
        void shoppingCartNuberMaximum(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int count, int position);

        /**
         * 点击添加事件
         */
        void shoppingCartNumberAddData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int count, int position);

        /**
         * 点击减少数量
         */
        void shoppingCartNumberReduceData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int count, int position);
    }

    /**
     * 内部类管理控件
     */
    class ShoppingViewHorder {
        private RelativeLayout mRl_shopping_cart_item;
        private TextView mTv_shopping_cart_item_name;
        private TextView mTv_shopping_cart_item_price;
        private AnimShopButton mASB_shopping_cart_item_button;

        /**
         * Looks up the row's views once, so later binds of a reused row skip repeated findViewById
         * calls.
         */
        public ShoppingViewHorder(View view) {
            mRl_shopping_cart_item = (RelativeLayout) view.findViewById(R.id.rl_shopping_cart_item);
            mTv_shopping_cart_item_name = (TextView) view.findViewById(R.id.tv_shopping_cart_item_name);
            mTv_shopping_cart_item_price = (TextView) view.findViewById(R.id.tv_shopping_cart_item_price);
            mASB_shopping_cart_item_button = (AnimShopButton) view.findViewById(R.id.asb_shopping_cart_item_button);

        }
    }
}
