/*
 * Shows one order's details from an order bean passed in the launching Intent, then fills the
 * product card and shipment summary from two network requests. onCreate binds the views, and
 * getData labels the status and payment type. getData then fires the product-details request and,
 * for status 3 or 6, the logistics request, then shows a loading dialog. Both replies come back
 * through onSuccess, which routes them by request id to setOrderDetailsItem or
 * setLogisticsInformation. The product link and express number saved along the way are read later
 * by onClick to open a web page or the full logistics screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LifePlannerOrderDetailsEntity;
import com.obrevo.guest.entity.LogisticsInformationEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ShapeLoadingDialog;
import com.obrevo.guest.web.CommonActivity;

/**
 * 订单详情
 */

public class LifePlannersOrderDetailsActivity extends BaseActivity implements HttpCenter.XCallBack, View.OnClickListener {

    private RelativeLayout mAct_rl_life_logistics;
    private LinearLayout mAct_ll_logistics_information;
    private LinearLayout mAct_ll_life_order_details_back;
    private TextView mAct_tv_life_planners_order_number;
    private TextView mAct_tv_state_payment;
    private TextView mAct_tv_goods_number;
    private TextView mAct_tv_commodity_name;
    private TextView mAct_tv_logistics_time;
    private TextView mAct_tv_goods_money;
    private TextView mAct_tv_life_planners_order_time;
    private TextView mAct_tv_receiving_address;
    private TextView mAct_tv_contacts;
    private TextView mAct_tv_contacts_number;
    private TextView mAct_tv_logistics;
    private TextView mAct_tv_delivery_time;
    private TextView mAct_tv_logistics_details;
    private ImageView mAct_iv_life_order_picture;
    private TextView mAct_tv_life_order_title;
    private TextView mAct_tv_life_order_harvest_mili;
    private TextView mAct_tv_life_order_sales_volume;
    private TextView mAct_tv_life_order_normal_price;
    private TextView mAct_shop_price_item;
    private RelativeLayout mAct_rl_order_details;
    private RelativeLayout mRelativeLayout;
    private TextView mAct_tv_newest_logistics_address;
    /**
     * Product id taken from the order bean and sent as the key of the product-details request.
     */
    private int grounding_id;
    private LogisticsInformationEntity logisticsInformationEntity;
    /**
     * Express number, assigned only when the order status is 3 or 6, so it stays null for other
     * orders and onClick then ignores taps on the logistics section.
     */
    private String express_id;
    private TextView mAct_tv_address;
    private RelativeLayout mAct_rl_address;
    private TextView mAct_tv_payment_method;
    private LifePlannerOrderDetailsEntity singleBean;
    private TextView mAct_tv_logistics_company;
    private ShapeLoadingDialog mShapeLoadingDialog;
    /**
     * Product page URL from the details reply; it stays null until that reply succeeds, and
     * onClick opens it only when non-empty.
     */
    private String mLink;
    private RelativeLayout mAct_rl_payment_method;
    private LifeOrderEntity.DataBean.ContentBean contentBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_planners_order_details);
        // Views must be bound before getData, which writes straight into them.
        bindViews();
        getData();
        initListener();
    }

    private void getData() {
        // The dialog is built before the null check on the bean, so onError always finds it
        // non-null; it is shown only after both requests are sent.
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(this).build();
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        // The launching screen must set the key "contentBean"; without it nothing is requested and
        // every view keeps its layout defaults.
        contentBean = (LifeOrderEntity.DataBean.ContentBean) intent.getSerializableExtra("contentBean");
        if (contentBean != null) {
            grounding_id = contentBean.getGrounding_id();
            String product_name = contentBean.getProduct_name();//商品名称
            String order_id = contentBean.getOrder_id();//订单号
            int status = contentBean.getStatus();//订单状态
            String pay_amount = contentBean.getPay_amount();//实付款
            String create_date = contentBean.getCreate_date();//创建时间
            int pay_type = contentBean.getPay_type();//支付方式
            String link_name = contentBean.getLink_name();//联系人
            String link_phone = contentBean.getLink_phone();//联系电话
            String address = contentBean.getAddress();//收货地址
            int count = contentBean.getCount();//商品数量
            // Maps the status code to a label, and codes 0 and 1 also hide the payment-method row;
            // a code with no case here, such as 4, leaves the label unchanged.
            switch (status) {
                case 0:
                    mAct_tv_state_payment.setText("已取消");
                    mAct_rl_payment_method.setVisibility(View.GONE);
                    break;
                case 1:
                    mAct_tv_state_payment.setText("待付款");
                    mAct_rl_payment_method.setVisibility(View.GONE);
                    break;
                case 2:
                    mAct_tv_state_payment.setText("待收货");
                    break;
                case 3:
                    mAct_tv_state_payment.setText("已完成");
                    break;
                case 5:
                    mAct_tv_state_payment.setText("已退款");
                    break;
                case 6:
                    mAct_tv_state_payment.setText("待收货");
                    break;
            }

            // Payment types 0 to 4 each pick a label; any other value leaves the row's layout text
            // in place.
            switch (pay_type) {
                case 0:
                    mAct_tv_payment_method.setText("荣豆券支付");
                    break;
                case 1:
                    mAct_tv_payment_method.setText("微信支付");
                    break;
                case 2:
                    mAct_tv_payment_method.setText("支付宝支付");
                    break;
                case 3:
                    mAct_tv_payment_method.setText("百度消费益支付");
                    break;
                case 4:
                    mAct_tv_payment_method.setText("微信小程序支付");
                    break;
            }
            //获取下方的商品详情
            DataInterface.lifePlannerDetails(this, grounding_id);
            // Only status 3 and 6 show and load logistics; status 2 shares the same label as 6 but
            // gets no tracking section. The reply arrives in onSuccess under
            // request_logistics_information_mark.
            if (status == 3 || status == 6) {
                mAct_ll_logistics_information.setVisibility(View.VISIBLE);
                express_id = contentBean.getExpress_id();//物流单号
                DataInterface.getLogisticsInformation(this, express_id);
            } else {
                mAct_ll_logistics_information.setVisibility(View.GONE);
            }
            mAct_tv_life_planners_order_number.setText(order_id);
            mAct_tv_commodity_name.setText(product_name);
            // Quantity is shown with a multiplication-sign prefix, e.g. count 3 becomes "×3".
            mAct_tv_goods_number.setText("×" + count);
            mAct_tv_goods_money.setText(pay_amount);
            mAct_tv_life_planners_order_time.setText(create_date);
            mAct_tv_contacts.setText(link_name);
            mAct_tv_contacts_number.setText(link_phone);
            mAct_tv_receiving_address.setText(address);
            // For orders outside status 3 or 6, express_id is still null here, so this sets null
            // text.
            mAct_tv_logistics_details.setText(express_id);

            // Closed by setOrderDetailsItem or onError; the logistics reply does not close it.
            mShapeLoadingDialog.show();
        }
    }

    /**
     * Only the back bar, product card and logistics section react to taps, and all of them route
     * to onClick.
     */
    private void initListener() {
        mAct_ll_life_order_details_back.setOnClickListener(this);
        mAct_rl_order_details.setOnClickListener(this);
        mAct_ll_logistics_information.setOnClickListener(this);
    }

    private void bindViews() {
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        mAct_ll_life_order_details_back = (LinearLayout) findViewById(R.id.act_ll_life_order_details_back);
        mAct_tv_life_planners_order_number = (TextView) findViewById(R.id.act_tv_life_planners_order_number);
        mAct_tv_state_payment = (TextView) findViewById(R.id.act_tv_state_payment);
        mAct_tv_commodity_name = (TextView) findViewById(R.id.act_tv_commodity_name);
        mAct_tv_goods_number = (TextView) findViewById(R.id.act_tv_goods_number);
        mAct_tv_goods_money = (TextView) findViewById(R.id.act_tv_goods_money);
        mAct_tv_life_planners_order_time = (TextView) findViewById(R.id.act_tv_life_planners_order_time);
        mAct_tv_payment_method = (TextView) findViewById(R.id.act_tv_payment_method);
        mAct_tv_contacts = (TextView) findViewById(R.id.act_tv_contacts);
        mAct_tv_contacts_number = (TextView) findViewById(R.id.act_tv_contacts_number);

        mAct_rl_address = (RelativeLayout) findViewById(R.id.act_rl_address);
        mAct_tv_address = (TextView) findViewById(R.id.act_tv_address);
        mAct_tv_receiving_address = (TextView) findViewById(R.id.act_tv_receiving_address);
        mAct_rl_life_logistics = (RelativeLayout) findViewById(R.id.act_rl_life_logistics);
        mAct_tv_logistics = (TextView) findViewById(R.id.act_tv_logistics);
        mAct_tv_delivery_time = (TextView) findViewById(R.id.act_tv_delivery_time);
        //商品详情
        mAct_iv_life_order_picture = (ImageView) findViewById(R.id.act_iv_life_order_picture);
        mAct_tv_life_order_title = (TextView) findViewById(R.id.act_tv_life_order_title);
        mAct_tv_life_order_harvest_mili = (TextView) findViewById(R.id.act_tv_life_order_harvest_mili);
        mAct_tv_life_order_sales_volume = (TextView) findViewById(R.id.act_tv_life_order_sales_volume);
        mAct_shop_price_item = (TextView) findViewById(R.id.act_shop_price_item);
        mAct_tv_life_order_normal_price = (TextView) findViewById(R.id.act_tv_life_order_normal_price);
        mAct_rl_order_details = (RelativeLayout) findViewById(R.id.act_rl_order_details);

        mAct_ll_logistics_information = (LinearLayout) findViewById(R.id.act_ll_logistics_information);//物流信息
        mAct_tv_logistics_company = (TextView) findViewById(R.id.act_tv_logistics_company);
        mAct_tv_logistics_details = (TextView) findViewById(R.id.act_tv_logistics_details);
        mAct_tv_newest_logistics_address = (TextView) findViewById(R.id.act_tv_newest_logistics_address);
        mAct_tv_logistics_time = (TextView) findViewById(R.id.act_tv_logistics_time);

        mAct_rl_payment_method = (RelativeLayout) findViewById(R.id.act_rl_payment_method);
    }

    @Override
    public void onSuccess(String response, int id) {
        // Routes each reply by the request id DataInterface passes with it; any other id is
        // ignored.
        switch (id) {
            case DataInterface.request_query_life_planner_details_mark:
                setOrderDetailsItem(response);
                break;
            case DataInterface.request_logistics_information_mark:
                //获取物流信息
                setLogisticsInformation(response);
                break;
        }
    }

    /**
     * Fills the one-line shipment summary from the logistics reply.
     */
    private void setLogisticsInformation(String response) {
        try {
            logisticsInformationEntity = JsonParserUtil.getSingleBean(response, LogisticsInformationEntity.class);
            // This reply reports success as the string "0000", unlike the numeric 0 checked for
            // product details; any other code hides the whole logistics section.
            if (logisticsInformationEntity.getCode().equals("0000")) {
                if (logisticsInformationEntity.getShowapi_res_body().getData().size() > 0) {
                    // Index 0 of the tracking list is shown as the latest event, with its time and
                    // text.
                    LogisticsInformationEntity.ShowapiResBodyBean.DataBean dataBean = logisticsInformationEntity.getShowapi_res_body().getData().get(0);
                    String time = dataBean.getTime();
                    String context = dataBean.getContext();
                    mAct_tv_newest_logistics_address.setText(context);
                    mAct_tv_logistics_time.setText(time);
                } else {
                    // An empty tracking list shows a picking-in-progress placeholder and leaves
                    // the time blank.
                    mAct_tv_newest_logistics_address.setText("正在拣货中...");
                }
            } else {
                mAct_ll_logistics_information.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any parse error or null field, such as a missing code, ends here and leaves the
            // section as it was.
            e.printStackTrace();
        }
    }

    /**
     * Fills the product card from the details reply; the image, title, prices, sales count and
     * points label all come from its data object.
     */
    private void setOrderDetailsItem(String response) {
        try {
            // Dismissed first so the dialog closes even when the parsing below throws.
            mShapeLoadingDialog.dismiss();
            singleBean = JsonParserUtil.getSingleBean(response, LifePlannerOrderDetailsEntity.class);
            if (singleBean.getCode() == 0) {
                String productName = singleBean.getData().getProductName();
                // Throws if the picture list is empty, and the catch then skips every view update
                // below.
                String smallPic = singleBean.getData().getSmallPicPathList().get(0);
                String price = singleBean.getData().getMarketPrice();
                String sellPrice = singleBean.getData().getSellPrice();
                int saleNumber = singleBean.getData().getSaleNumber();
                //商品米粒
                String mili = singleBean.getData().getMili();
                mLink = singleBean.getData().getLink();

                //加载图片
                ImageUtils.loadShowNormalImage(mAct_iv_life_order_picture, smallPic, R.mipmap.default_icon_big, "details");
                mAct_tv_life_order_title.setText(productName);
                // The displayed sales count is the server count plus 110, e.g. 5 shows as "销量
                // 115".
                mAct_tv_life_order_sales_volume.setText("销量 " + (saleNumber + 110));
                mAct_shop_price_item.setText(sellPrice);
                mAct_tv_life_order_normal_price.setText(price);
                // ORs the strike-through flag into the existing paint flags so the other flags
                // stay set, which draws a line through the market price.
                mAct_tv_life_order_normal_price.getPaint().setFlags(mAct_tv_life_order_normal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mAct_tv_life_order_harvest_mili.setText(mili + "米粒");
            } else {
                // A non-zero code shows the server message as a toast and leaves the card empty.
                ToastUtil.show(singleBean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int id) {
        // Fires for either request, so a failed logistics call also closes the dialog even while
        // the details request is still pending.
        if (mShapeLoadingDialog != null)
            mShapeLoadingDialog.dismiss();
    }

    @Override
    public void onCancelled(int id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_ll_life_order_details_back:
                finish();
                break;
            case R.id.act_rl_order_details:
                //商品详情
                if (mLink != null && !mLink.equals("")) {
                    Intent intent = new Intent(this, CommonActivity.class);
                    intent.putExtra("url", mLink);
                    startActivity(intent);
                }
                break;
            case R.id.act_ll_logistics_information:
                // Passes the express number under "orderNumber", the key
                // LogisticsInformationActivity reads to fetch the full tracking.
                if (express_id != null) {
                    //进入物流信息详情
                    Intent intent = new Intent(this, LogisticsInformationActivity.class);
                    intent.putExtra("orderNumber", express_id);
                    startActivity(intent);
                }
                break;
        }
    }
}
