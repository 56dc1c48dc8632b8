/*
 * Registers the logged-in user as a life planner: it prefills the saved phone and name, lets the
 * user pick a property company from PropertyCompanyListActivity and request an SMS code, then
 * sends the registration. Clicks go through onClick, and the picker's reply comes back through
 * onActivityResult. Network replies arrive in onSuccess, keyed by the DataInterface action id. The
 * confirm button is enabled by one shared rule that is checked again whenever the name, the code
 * or the company changes. A successful registration saves the returned login data and replaces
 * this screen with LifePlannerMainActivity.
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
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.VerifyingCodeEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CountDownButtonView;

import java.util.regex.Pattern;

/**
 * 生活管家账号注册
 */

public class LifePlannerActivitty extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    /**
     * Request code for the company picker; onActivityResult acts on a reply only when it carries
     * this code together with result code 1002.
     */
    public static final int ACTION_PROPERTY = 1001;
    private LinearLayout mAct_life_planner_ll_back;
    private RelativeLayout mRelativeLayout;
    private LinearLayout mAct_life_planner_ll_community;
    private View mAct_property_main_title_line;
    private TextView mAct_life_planner_phone;
    private EditText mAct_life_planner_name;
    private TextView mAct_select_Property_company;
    private ImageView mAct_life_planner_arrow;
    private EditText mAct_verification_code;
    private CountDownButtonView mAct_identifying_code;
    private Button mAct_comfirm_button;
    /**
     * Saved login read in initData; its master supplies the phone and name shown at start and the
     * id sent on confirm.
     */
    private LoginEntity loginEntity;
    /**
     * Company id returned by the picker; stays null until a company comes back and is then sent
     * with the registration.
     */
    private String companyId;
    private LinearLayout mAct_ll_property_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_planner_activitty);
        initComponent();
        initListener();
        initData();
    }

    private void initData() {
        // Assumes a login entity with a master has already been saved; the phone shown here is the
        // value the 11-character check in onClick reads.
        loginEntity = SharedPerferenceUtil.getLoginEntityByString(this);
        String phone = loginEntity.getMaster().getPhone();
        String name = loginEntity.getMaster().getName();
        mAct_life_planner_phone.setText(phone);
        mAct_life_planner_name.setText(name);
        // Puts the cursor after the prefilled name so typing appends to it.
        mAct_life_planner_name.setSelection(mAct_life_planner_name.getText().length());
    }

    private void initListener() {
        mAct_life_planner_ll_back.setOnClickListener(this);
        mAct_identifying_code.setOnClickListener(this);
        mAct_life_planner_arrow.setOnClickListener(this);
        mAct_comfirm_button.setOnClickListener(this);
        mAct_verification_code.setOnClickListener(this);
        mAct_ll_property_company.setOnClickListener(this);
        // The same three-part rule is repeated here, in the code watcher and after a company is
        // picked, so the button state is right whichever field changes last; a change to the rule
        // must be made in all three places. It needs a trimmed name of at least 2 characters,
        // company text of at least 2 characters and a code of at least 4 characters: name "Li", a
        // picked company and "1234" enable it, while name "L" disables it.
        mAct_life_planner_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null&&s.toString().trim().length() > 1 && mAct_select_Property_company.getText().toString().length() > 1 && mAct_verification_code.getText().toString().length() >= 4) {
                    mAct_comfirm_button.setBackgroundResource(R.drawable.login_comfirm_button_click);
                    mAct_comfirm_button.setEnabled(true);
                } else {
                    mAct_comfirm_button.setBackgroundResource(R.drawable.login_comfirm_button_unclicked);
                    mAct_comfirm_button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAct_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code length is measured untrimmed, unlike the name, so four spaces also
                // count as four characters here.
                if (s != null && s.toString().length() >= 4 && mAct_life_planner_name.getText().toString().trim().length() > 1 && mAct_select_Property_company.getText().toString().length() > 1) {
                    mAct_comfirm_button.setBackgroundResource(R.drawable.login_comfirm_button_click);
                    mAct_comfirm_button.setEnabled(true);
                } else {
                    mAct_comfirm_button.setBackgroundResource(R.drawable.login_comfirm_button_unclicked);
                    mAct_comfirm_button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initComponent() {
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        mAct_life_planner_ll_back = ((LinearLayout) findViewById(R.id.act_life_planner_ll_back));
        mAct_life_planner_ll_community = ((LinearLayout) findViewById(R.id.act_life_planner_ll_community));
        mAct_property_main_title_line = findViewById(R.id.act_property_main_title_line);
        mAct_life_planner_phone = ((TextView) findViewById(R.id.act_life_planner_phone));
        mAct_life_planner_name = ((EditText) findViewById(R.id.act_life_planner_name));
        mAct_select_Property_company = ((TextView) findViewById(R.id.act_select_Property_company));
        mAct_life_planner_arrow = ((ImageView) findViewById(R.id.act_life_planner_arrow));
        mAct_verification_code = ((EditText) findViewById(R.id.act_verification_code));
        mAct_identifying_code = ((CountDownButtonView) findViewById(R.id.act_identifying_code));
        mAct_comfirm_button = ((Button) findViewById(R.id.act_comfirm_button));
        mAct_ll_property_company = ((LinearLayout) findViewById(R.id.act_ll_property_company));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_life_planner_ll_back:
                finish();
                break;
            case R.id.act_identifying_code:
                // The code is requested only for an 11-character phone; for any other length the
                // tap does nothing, and the countdown does not start because it runs only after a
                // successful reply in onSuccess.
                if (mAct_life_planner_phone.getText().toString().trim().length() == 11) {
                    DataInterface.getVerifyingCode(this, mAct_life_planner_phone.getText().toString().trim());
                }
                break;
            case R.id.act_life_planner_arrow:
            // The arrow and the whole company row open the same picker; its reply arrives in
            // onActivityResult.
            case R.id.act_ll_property_company://生活管家注册物业公司列表
                Intent intent = new Intent(this, PropertyCompanyListActivity.class);
                startActivityForResult(intent, ACTION_PROPERTY);
                break;
            case R.id.act_comfirm_button://生活管家注册确定按钮
                int id = loginEntity.getMaster().getId();
                String phone = mAct_life_planner_phone.getText().toString().trim();
                String name = mAct_life_planner_name.getText().toString().trim();
                String verificationCode = mAct_verification_code.getText().toString().trim();
                // Registration is sent only when the code, with spaces removed, contains nothing
                // but digits; the reply is handled in onSuccess under request_confirm_button_mark.
                if (isNumeric(verificationCode)) {
                    DataInterface.comfirmButton(this, id, phone, name, companyId, verificationCode);
                }
                break;
        }
    }

    /**
     * 判断String是否是数字
     */
    public static boolean isNumeric(String str) {
        // Spaces are removed first, then the whole string must match zero or more digits: "12 34"
        // becomes "1234" and passes, "12a4" fails, and an empty or all-space string passes because
        // the pattern allows zero digits; null returns false.
        if (str != null) {
            str = str.replace(" ", "");
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must set result code 1002 along with "id" and "name" extras; other replies
        // leave the selection unchanged. The enable rule is checked again here because the company
        // text is set in code, and neither watcher is attached to that view.
        if (requestCode == ACTION_PROPERTY && resultCode == 1002) {
            companyId = data.getStringExtra("id");
            String companyName = data.getStringExtra("name");
            mAct_select_Property_company.setText(companyName);
            if (mAct_select_Property_company.getText().toString() != null && mAct_select_Property_company.getText().toString().length() > 1 && mAct_life_planner_name.getText().toString().trim().length() > 1 && mAct_verification_code.getText().toString().length() >= 4) {
                mAct_comfirm_button.setBackgroundResource(R.drawable.login_comfirm_button_click);
                mAct_comfirm_button.setEnabled(true);
            } else {
                mAct_comfirm_button.setBackgroundResource(R.drawable.login_comfirm_button_unclicked);
                mAct_comfirm_button.setEnabled(false);
            }
        }
    }

    @Override
    public void onSuccess(String response, int actionId) {
        // actionId tells which DataInterface request this reply belongs to; in both cases a code
        // of 0 counts as success and any other code shows the server message.
        switch (actionId) {
            case DataInterface.request_get_Verifying_code_mark://获取验证码
                try {
                    VerifyingCodeEntity verifyingCodeEntity = JsonParserUtil.getSingleBean(response, VerifyingCodeEntity.class);
                    if (verifyingCodeEntity.getCode() == 0) {
                        ToastUtil.show("发送成功");
                        // The countdown starts only after the send succeeds, so a failed request
                        // does not start it.
                        mAct_identifying_code.countDown();
                    } else {
                        ToastUtil.show(verifyingCodeEntity.getMessage());
                    }

                } catch (Exception e) {
                    // Parse errors are printed and swallowed, leaving the screen as it was.
                    e.printStackTrace();
                }

                break;
            case DataInterface.request_confirm_button_mark://点击确定按钮
                try {
                    LoginWasSuccessfulEntity loginWasSuccessfulEntity = JsonParserUtil.getSingleBean(response, LoginWasSuccessfulEntity.class);
                    if (loginWasSuccessfulEntity.getCode() == 0) {
                        ToastUtil.show("注册成功");
                        // The new login result is saved before the main screen opens, and this
                        // screen finishes so going back does not return to registration.
                        SharedPerferenceUtil.saveLoginWasSuccessfulEntity(this, loginWasSuccessfulEntity);
                        startActivity(new Intent(this, LifePlannerMainActivity.class));
                        finish();
                    } else {
                        ToastUtil.show(loginWasSuccessfulEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int actionId) {

    }

    @Override
    public void onCancelled(int actionId) {

    }
}
