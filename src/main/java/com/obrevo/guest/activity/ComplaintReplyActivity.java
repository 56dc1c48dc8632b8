/*
 * Lets the worker write a reply to the complaint order named by the "repairId" extra, with a live
 * counter of trimmed characters out of 300. Submitting checks that the trimmed text is not empty
 * and is at most 300 characters, then sends it through DataInterface.complaintOrderReply with this
 * activity as the callback. The screen closes after any parsed response, showing the server
 * message when the code is not zero, and also closes on a network error.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.ComplaintOrderStartDealEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.MyLinearLayout;
import com.obrevo.guest.utils.ToastUtil;

//投诉回复
public class ComplaintReplyActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private RelativeLayout mAct_complaint_reply_rl_title;
    private LinearLayout mLl_complaint_reply_back;
    private View mAct_complaint_reply_line;
    private MyLinearLayout mAct_complaint_reply_mll_reason;
    private EditText mAct_complaint_reply_et_reason;
    private TextView mAct_complaint_reply_tv_length;
    private Button mAct_complaint_reply_btn;
    /**
     * Passed unchanged to the reply request. It is null when the extra is absent.
     */
    private String repairId;
    /**
     * Set only by onSuccess, so onError can show a message only if an earlier response was parsed.
     */
    private ComplaintOrderStartDealEntity complaintReplyEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData and initListener, because the listeners attach to those
        // views.
        setContentView(R.layout.activity_complaint_reply);
        bindViews();
        initData();
        initListener();
    }

    private void initData() {
        repairId = getIntent().getStringExtra("repairId");
    }

    private void initListener() {
        mLl_complaint_reply_back.setOnClickListener(this);//回退
        mAct_complaint_reply_btn.setOnClickListener(this);//提交
        mAct_complaint_reply_et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    int number = s.toString().trim().length();
                    mAct_complaint_reply_tv_length.setText(number + "/300");
                } else {
                    mAct_complaint_reply_tv_length.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindViews() {
        mAct_complaint_reply_rl_title = (RelativeLayout) findViewById(R.id.act_complaint_reply_rl_title);
        mLl_complaint_reply_back = (LinearLayout) findViewById(R.id.ll_complaint_reply_back);
        mAct_complaint_reply_line = (View) findViewById(R.id.act_complaint_reply_line);
        mAct_complaint_reply_mll_reason = (MyLinearLayout) findViewById(R.id.act_complaint_reply_mll_reason);
        mAct_complaint_reply_et_reason = (EditText) findViewById(R.id.act_complaint_reply_et_reason);
        mAct_complaint_reply_tv_length = (TextView) findViewById(R.id.act_complaint_reply_tv_length);
        mAct_complaint_reply_btn = (Button) findViewById(R.id.act_complaint_reply_btn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_complaint_reply_back:
                this.finish();
                break;
            case R.id.act_complaint_reply_btn:
                // Empty or whitespace-only text only shows a prompt. More than 300 trimmed
                // characters shows a limit warning. Only text that passes both checks is sent, in
                // its trimmed form.
                if (mAct_complaint_reply_et_reason.getText().toString().trim() != null && !mAct_complaint_reply_et_reason.getText().toString().trim().isEmpty()) {
                    if (mAct_complaint_reply_et_reason.getText().toString().trim().length() > 300) {
                        ToastUtil.show(this, "字数超出限制，请调整后重试!");
                    } else {
                        DataInterface.complaintOrderReply(this, repairId, mAct_complaint_reply_et_reason.getText().toString().trim());
                    }
                } else {
                    ToastUtil.show(this, "请输入回复内容");
                }

                break;
        }
    }

    @Override
    public void onSuccess(String json, int callbackCode) {
        // callbackCode is not checked, since this screen sends only the reply request. If parsing
        // throws, the stack trace is printed and the screen stays open.
        try {
            complaintReplyEntity = JsonParserUtil.getSingleBean(json, ComplaintOrderStartDealEntity.class);
            if (complaintReplyEntity.getCode() == 0) {
                this.finish();
            } else {
                ToastUtil.show(this, complaintReplyEntity.getMessage());
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int callbackCode) {
        // When no earlier response was parsed the screen closes without a message.
        if (complaintReplyEntity != null) {
            ToastUtil.show(this, complaintReplyEntity.getMessage());
        }
        this.finish();
    }

    @Override
    public void onCancelled(int callbackCode) {

    }
}
