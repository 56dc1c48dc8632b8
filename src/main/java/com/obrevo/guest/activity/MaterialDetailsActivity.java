/*
 * Fills a read-only detail screen for one material item that the launching Intent passes as a
 * Serializable extra. onCreate sets the layout, looks up the views, wires the back button, and
 * then copies the item's fields into labelled text views. Most text fields go through
 * ToolUtils.getStringContent and get a Chinese label prefix. The price is prefixed with a yuan
 * sign, and the stock count is shown bare.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.utils.ToolUtils;

//物资列表的详情页面
public class MaterialDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLl_material_details_back;
    private View mView_material_consume_record_line;
    private TextView mTv_material_detailes_name;
    private TextView mTv_material_details_specification_model;
    private TextView mTv_material_detials_unit_price;
    private TextView mTv_material_details_stock;
    /**
     * Receives the material's stock count as plain text.
     */
    private TextView mTv_material_detials_number;
    private TextView mTv_material_details_category;
    private TextView mTv_material_details_material_mark;
    private TextView mTv_material_details_material_property;
    /**
     * Receives the unit name, labelled "单位".
     */
    private TextView mTv_material_details_material_surplus_number;
    private TextView mTv_material_details_material_brand;
    private TextView mTv_material_details_material_simplicity;
    private TextView mTv_mateirial_details_material_color;
    private TextView mTv_material_detials_material_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById searches it. The views
        // must be bound before the listener is added and the fields are filled.
        setContentView(R.layout.activity_material_details);
        bindViews();
        initListener();
        getDataFromeMaterial();
    }

    /**
     * Runs once from onCreate and reads everything from the Intent. Nothing is fetched from the
     * network here.
     */
    private void getDataFromeMaterial() {
        Intent intent = getIntent();
        // The caller must put a DataListBean under "materialItem". If the extra is missing,
        // dataMaterials is null and the first getter call throws. If it is another type, the cast
        // throws.
        MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataMaterials = (MaterialsWareListOfEntity.DataBean.ListBean.DataListBean) intent.getSerializableExtra("materialItem");
        //物资名称
        mTv_material_detailes_name.setText(ToolUtils.getStringContent(dataMaterials.getMaterialName()));
        //规格型号
        mTv_material_details_specification_model.setText("规格型号:  " + ToolUtils.getStringContent(dataMaterials.getSpecification()));
        //物资单价
        mTv_material_detials_unit_price.setText("参考单价:  ¥" + dataMaterials.getPrice());
        //库存
        mTv_material_detials_number.setText(dataMaterials.getStoreNum() + "");
        //物资类别
        mTv_material_details_category.setText("物资类别:  " + ToolUtils.getStringContent(dataMaterials.getWareName()));
        //物资编号
        mTv_material_details_material_mark.setText("物资编号:  " + ToolUtils.getStringContent(dataMaterials.getNum()));
        //物资属性
        mTv_material_details_material_property.setText("属性:  " + ToolUtils.getStringContent(dataMaterials.getProperty()));
        //物资单位
        mTv_material_details_material_surplus_number.setText("单位:  " + ToolUtils.getStringContent(dataMaterials.getUnitName()));
        //物资品牌
        mTv_material_details_material_brand.setText("品牌:  " + ToolUtils.getStringContent(dataMaterials.getBrand()));
        //物资简拼
        mTv_material_details_material_simplicity.setText("简拼:  " + ToolUtils.getStringContent(dataMaterials.getSpell()));
        //物资颜色
        mTv_mateirial_details_material_color.setText("颜色:  " + ToolUtils.getStringContent(dataMaterials.getColorName()));
    }

    /**
     * Only the back layout gets a click listener, and it finishes the screen.
     */
    private void initListener() {
        mLl_material_details_back.setOnClickListener(this);
    }

    private void bindViews() {
        mLl_material_details_back = (LinearLayout) findViewById(R.id.ll_material_details_back);
        mView_material_consume_record_line = (View) findViewById(R.id.view_material_consume_record_line);
        mTv_material_detailes_name = (TextView) findViewById(R.id.tv_material_detailes_name);
        mTv_material_details_specification_model = (TextView) findViewById(R.id.tv_material_details_specification_model);
        mTv_material_detials_unit_price = (TextView) findViewById(R.id.tv_material_detials_unit_price);
        mTv_material_details_stock = (TextView) findViewById(R.id.tv_material_details_stock);
        mTv_material_detials_number = (TextView) findViewById(R.id.tv_material_detials_number);
        mTv_material_details_category = (TextView) findViewById(R.id.tv_material_details_category);
        mTv_material_details_material_mark = (TextView) findViewById(R.id.tv_material_details_material_mark);
        mTv_material_details_material_property = (TextView) findViewById(R.id.tv_material_details_material_property);
        mTv_material_details_material_surplus_number = (TextView) findViewById(R.id.tv_material_details_material_surplus_number);
        mTv_material_details_material_brand = (TextView) findViewById(R.id.tv_material_details_material_brand);
        mTv_material_details_material_simplicity = (TextView) findViewById(R.id.tv_material_details_material_simplicity);
        mTv_mateirial_details_material_color = (TextView) findViewById(R.id.tv_material_details_material_color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes the activity without passing any result back.
            case R.id.ll_material_details_back:
                finish();
                break;
        }
    }
}
