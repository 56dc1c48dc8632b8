/*
 * Collects what is needed to hand a work order to another master and sends the transfer request.
 * An int tag from the launching Intent picks the mode: tags 1, 4 and 5 make the master mandatory,
 * tags 2 and 4 let the worker pick a work-order class, and tag 5 also shows a small-type line
 * built from service type, product name and count. The class picker and the master picker are both
 * started with request code 1, and onActivityResult tells them apart by result code 2 or 3,
 * setting taskTypeId or masterId. The confirm button checks the inputs and calls DataInterface.
 * The reply arrives in onSuccess, which shows a toast, posts an EventBus event when the code is 0,
 * and closes the screen either way.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.PublicAreaWorkOrderClassEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptZeroEntity;
import com.obrevo.guest.entity.TransferMasterWorkListEntity;
import com.obrevo.guest.entity.TransferWorkListEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：公区工单转派
 */
public class OrderTransferInformationCompletionActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private LinearLayout mLl_order_transfer_back;
    private RelativeLayout mRl_order_transfer_worker_order_type;
    private TextView mTv_order_transfer_type;
    private ImageView mImg_order_transfer_type_arrow;
    private RelativeLayout mRl_order_transfer_master;
    //转派给XXXX
    private TextView mAct_tv_order_transfer_master_lab;
    //师傅选择
    private TextView mTv_order_transfer_master_content;
    private ImageView mImg_order_transfer_master_arrow;

    private EditText mEt_order_transfer_reason_describe;
    private TextView mTv_input_tv_content_number;
    //确定按钮
    private Button mBtn_order_transfer_confirm;

    /**
     * Comes from the Intent and is replaced when a class is picked; it is sent with every transfer
     * and passed to the master list as taskId.
     */
    private String taskTypeId;
    private String taskTypeName;
    private String mStrServiceType;
    private String mStrProductName;
    /**
     * Defaults to 0 when the extra is absent; only values above 1 are shown as a count.
     */
    private int mIntProductNumber;

    /**
     * Boxed so that null can mean no master chosen yet; it is set only from the master picker
     * result.
     */
    private Integer masterId = null;
    /**
     * Is -1 when the Intent carries no tag, in which case getData leaves the layout as inflated
     * and confirm takes the last branch.
     */
    private int tag;
    private String orderId;
    private TextView mTVSmallType;
    private RelativeLayout mRLSmallType;
    private View mViewSmallTypeDivideLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_transfer_information_completion);
        bindViews();
        initListener();
        // Runs after bindViews because it writes into the bound views.
        getData();
    }


    private void getData() {
        Intent data = getIntent();
        tag = data.getIntExtra("tag", -1);
        taskTypeId = data.getStringExtra("taskTypeId");
        orderId = data.getStringExtra("id");
        taskTypeName = getIntent().getStringExtra("taskTypeName");
        mStrServiceType = getIntent().getStringExtra("serviceType");
        mStrProductName = getIntent().getStringExtra("productName");
        mIntProductNumber = getIntent().getIntExtra("productNumber",0);
        // Tag 1 shows a fixed type text, removes the type arrow, and hides the small-type row
        // together with its divider.
        if (tag == 1) {
            mTv_order_transfer_type.setText("室内报修");
            mImg_order_transfer_type_arrow.setVisibility(View.GONE);
            mTv_order_transfer_master_content.setHint("必填项");
            mViewSmallTypeDivideLine.setVisibility(View.GONE);
            mRLSmallType.setVisibility(View.GONE);
        } else if (tag == 2 || tag == 4) {
            if (tag == 4) {
                mTv_order_transfer_master_content.setHint("必填项");
            }
            mTv_order_transfer_type.setText(taskTypeName);
            mViewSmallTypeDivideLine.setVisibility(View.GONE);
            mRLSmallType.setVisibility(View.GONE);
        } else if (tag == 5) {//完美回家
            mTv_order_transfer_type.setText("完美回家");
            mTv_order_transfer_master_content.setHint("必填项");
            mImg_order_transfer_type_arrow.setVisibility(View.GONE);
            // Service types "1" and "2" build the small-type label, and any other or missing value
            // hides the row. With type "2" and a product number of 3 the label ends in " x 3",
            // while 1 or the default 0 leaves the count off.
            if (mStrServiceType != null) {
                if ("1".equals(mStrServiceType)) {
                    mTVSmallType.setText("基础服务-"+mStrProductName);
                } else if ("2".equals(mStrServiceType)) {
                    if (mIntProductNumber>1) {
                        mTVSmallType.setText("增值服务-"+mStrProductName+" x "+mIntProductNumber);
                    } else {
                        mTVSmallType.setText("增值服务-"+mStrProductName);
                    }
                } else {
                    mRLSmallType.setVisibility(View.GONE);
                }
            } else {
                mRLSmallType.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        mLl_order_transfer_back.setOnClickListener(this);
        mRl_order_transfer_worker_order_type.setOnClickListener(this);
        mRl_order_transfer_master.setOnClickListener(this);
        mBtn_order_transfer_confirm.setOnClickListener(this);

        mEt_order_transfer_reason_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are left out: "  ab "
                // shows 2/300.
                int textLength = s.toString().trim().length();
                mTv_input_tv_content_number.setText(textLength + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindViews() {
        mLl_order_transfer_back = (LinearLayout) findViewById(R.id.ll_order_transfer_back);
        mRl_order_transfer_worker_order_type = (RelativeLayout) findViewById(R.id.rl_order_transfer_worker_order_type);
        mAct_tv_order_transfer_class_type = (TextView) findViewById(R.id.act_tv_order_transfer_class_type);
        mTv_order_transfer_type = (TextView) findViewById(R.id.tv_order_transfer_type);
        mImg_order_transfer_type_arrow = (ImageView) findViewById(R.id.img_order_transfer_type_arrow);
        mRl_order_transfer_master = (RelativeLayout) findViewById(R.id.rl_order_transfer_master);
        mAct_tv_order_transfer_master_lab = (TextView) findViewById(R.id.act_tv_order_transfer_master_lab);
        mTv_order_transfer_master_content = (TextView) findViewById(R.id.tv_order_transfer_master_content);
        mImg_order_transfer_master_arrow = (ImageView) findViewById(R.id.img_order_transfer_master_arrow);

        mEt_order_transfer_reason_describe = (EditText) findViewById(R.id.et_order_transfer_reason_describe);
        mTv_input_tv_content_number = (TextView) findViewById(R.id.tv_input_tv_content_number);

        mBtn_order_transfer_confirm = (Button) findViewById(R.id.btn_order_transfer_confirm);
        mTVSmallType = (TextView) findViewById(R.id.act_tv_order_transfer_class_small_type);
        mRLSmallType = (RelativeLayout) findViewById(R.id.act_tv_order_transfer_class_rl_small_type);
        // Kept as a plain View because only its visibility is changed.
        mViewSmallTypeDivideLine = findViewById(R.id.rl_order_transfer_worker_order_type_divide_line);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_transfer_back:
                finish();
                break;
            //选择待办工单分类
            case R.id.rl_order_transfer_worker_order_type:
                // Only tags 2 and 4 open the class picker, and tag 4 also passes "4" as a string
                // extra; other tags ignore the tap.
                if (tag == 2) {
                    Intent intent = new Intent(this, PubulicAreaWorkOrderClassActivity.class);
                    startActivityForResult(intent, 1);
                } else if (tag == 4) {
                    Intent intent = new Intent(this, PubulicAreaWorkOrderClassActivity.class);
                    intent.putExtra("tag", "4");
                    startActivityForResult(intent, 1);
                }
                break;
            //选择转派给的师傅
            case R.id.rl_order_transfer_master:
                // Any tag can open the master list; the current taskTypeId is passed, so picking a
                // class first changes what is sent here.
                Intent intent = new Intent(this, TransferOfficeListActivity.class);
                intent.putExtra("fromTransfer", true);
                intent.putExtra("taskId", taskTypeId);
                startActivityForResult(intent, 1);
                break;
            //确定按钮
            case R.id.btn_order_transfer_confirm:
                // Tags 1 and 5 need a master and a reason and call transferOrder with the tag as
                // text; tag 4 needs the same but calls workListTransfer, where masterId is sent as
                // a String.
                if (tag == 1) {
                    if (masterId == null) {
                        ToastUtil.show(this, "请选择转派师傅");
                        return;
                    }
                    String desc = mEt_order_transfer_reason_describe.getText().toString().trim();
                    // desc has already been trimmed, so a reason made only of spaces counts as
                    // empty.
                    if (desc == null || desc.equals("")) {
                        ToastUtil.show(this, "请输入转派原因");
                        return;
                    }
                    DataInterface.transferOrder(this, masterId, orderId, taskTypeId, desc, String.valueOf(MyApplication.workerId), tag + "");

                } else if (tag == 4) {
                    if (masterId == null) {
                        ToastUtil.show(this, "请选择转派师傅");
                        return;
                    }
                    String desc = mEt_order_transfer_reason_describe.getText().toString().trim();
                    if (desc == null || desc.equals("")) {
                        ToastUtil.show(this, "请输入转派原因");
                        return;
                    }
                    DataInterface.workListTransfer(this, orderId, String.valueOf(MyApplication.workerId), String.valueOf(masterId), taskTypeId, desc);

                } else if (tag == 5) {//完美回家
                    if (masterId == null) {
                        ToastUtil.show(this, "请选择转派师傅");
                        return;
                    }
                    String desc = mEt_order_transfer_reason_describe.getText().toString().trim();
                    if (desc == null || desc.equals("")) {
                        ToastUtil.show(this, "请输入转派原因");
                        return;
                    }
                    DataInterface.transferOrder(this, masterId, orderId, taskTypeId, desc, String.valueOf(MyApplication.workerId), tag + "");

                } else {
                    // Any other tag, including 2 and -1, requires only the reason; masterId is
                    // passed as it stands, which is null if no master was picked.
                    String desc = mEt_order_transfer_reason_describe.getText().toString().trim();
                    if (desc == null || desc.equals("")) {
                        ToastUtil.show(this, "请输入转派原因");
                        return;
                    }
                    DataInterface.transferOrder(this, masterId, orderId, taskTypeId, desc, String.valueOf(MyApplication.workerId), tag + "");

                }
                break;
        }
    }

    //工单分类 TextView
    private TextView mAct_tv_order_transfer_class_type;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers use request code 1, so the result code tells them apart: 2 carries a class
        // bean under "dataBean" and 3 carries a master bean under "listDataBean". Any other
        // result, or a null Intent, changes nothing.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            PublicAreaWorkOrderClassEntity.DataBean classDataBean = (PublicAreaWorkOrderClassEntity.DataBean) data.getSerializableExtra("dataBean");
            mTv_order_transfer_type.setText(classDataBean.getRemark());
            taskTypeId = classDataBean.getId();
        } else if (requestCode == 1 && resultCode == 3 && data != null) {
            TransferWorkListEntity.DataBean.ListDataBean listDataBean = (TransferWorkListEntity.DataBean.ListDataBean) data
                    .getSerializableExtra("listDataBean");
            mTv_order_transfer_master_content.setText(listDataBean.getName());
            masterId = listDataBean.getId();
        }
    }

    @Override
    public void onSuccess(String responseBody, int requestCode) {
        // Both handled replies close the screen after their toast, whether or not the code was 0;
        // only an exception while parsing keeps it open.
        switch (requestCode) {
            case DataInterface.request_work_list_transfer_mark://转派师傅
                transferMasterWorkListData(responseBody);
                break;
            case DataInterface.request_turn_handle_order_mark://转派工单
                try {
                    TurnHandlerOrderEntity turnHandlerOrderEntity = JsonParserUtil.getSingleBean(responseBody, TurnHandlerOrderEntity.class);
                    // Code 0 posts the parsed entity itself on the EventBus, and any other code
                    // shows the message from the response.
                    if (turnHandlerOrderEntity.getCode() == 0) {
                        ToastUtil.showImage(this, "指派成功", R.mipmap.transfer_successful);
                        EventBus.getDefault().post(turnHandlerOrderEntity);
                    } else {
                        ToastUtil.show(this, turnHandlerOrderEntity.getMessage());
                    }
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    private void transferMasterWorkListData(String responseBody) {
        try {
            TransferMasterWorkListEntity transferMasterWorkListEntity = JsonParserUtil.getSingleBean(responseBody, TransferMasterWorkListEntity.class);
            // On code 0 a newly built StaffWorkListAcceptZeroEntity is posted as the completion
            // event; otherwise the message from the response is shown.
            if (transferMasterWorkListEntity.getCode() == 0) {
                ToastUtil.showImage(this, "转办成功", R.mipmap.transfer_successful);
                //发送转办完成事件
                EventBus.getDefault().post(new StaffWorkListAcceptZeroEntity());
            } else {
                ToastUtil.show(this, transferMasterWorkListEntity.getMessage());
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }
}
