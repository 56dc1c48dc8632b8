/*
 * Lets the signed-in worker switch to another community and returns the choice to the calling
 * screen. On start it reads login info from the intent, then requests the community list for
 * MyApplication.workerPhone and shows it through AreaAdapter. Checking a row sends a switch
 * request for that community's id. Both replies come back to onSuccess and are told apart by
 * callback code. A successful switch finishes with result code 1006 and Mark 1 plus the new ids,
 * while closing finishes with 1006 and Mark 2. A loading dialog is shown before each request and
 * hidden either in onSuccess's finally block or in onError.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.AreaAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AreaListEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

public class JobAcceptanceSwitchAreaActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, AreaAdapter.AreaCheckedListener {

    private LinearLayout mLl_job_acceptance_switch_area;
    private ListView mLv_job_acceptance_switch_area;
    private int mNoChecked;
    private String mPhone;
    private LoginEntity mLoginEntity;
    /**
     * Set by the list reply. onCheckedChanged indexes into it by row position.
     */
    private List<AreaListEntity.CommunityListBean> mCommunityListBeanList;
    private AreaAdapter mAreaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_acceptance_switch_area);
        // Runs before the views are bound, and its failures do not stop the rest of onCreate.
        initLoginInfo();
        bindView();
        initListener();
        initData();
    }

    /**
     * 注册事件
     */
    private void initListener() {
        mLl_job_acceptance_switch_area.setOnClickListener(this);
    }
    /**
     * 初始化数据 拿到小区列表并且绑定到Adapter上面
     */
    private void initData() {
        // The loading dialog is closed in onSuccess's finally block or in onError.
        LoadingUtil.showLoading(this, "正在加载小区列表...");
        //请求小区列表
        DataInterface.getAreaList(this, MyApplication.workerPhone);
    }
    /**
     * 获取到登陆信息 拿到一些需要的数据
     */
    private void initLoginInfo() {
        // A missing bundle or entity throws and is caught here, leaving the fields at their
        // defaults.
        try {
            Bundle bundle = this.getIntent().getBundleExtra("loginInfo");
            // Defaults to -2 when the key is absent.
            mNoChecked = bundle.getInt("noChecked", -2);
            mLoginEntity = (LoginEntity) bundle.getSerializable("loginEntity");
            mPhone = mLoginEntity.getMaster().getPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        mLl_job_acceptance_switch_area = (LinearLayout) this.findViewById(R.id.ll_job_acceptance_switch_area);
        mLv_job_acceptance_switch_area = (ListView) this.findViewById(R.id.lv_job_acceptance_switch_area);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭小区切换
            case R.id.ll_job_acceptance_switch_area:
                // Mark 2 tells the caller the screen was closed without switching.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("Mark", 2);
                intent.putExtras(bundle);
                this.setResult(1006, intent);
                this.finish();
                break;
            default:
                break;
        }

    }
    @Override
    public void onSuccess(String result, int xCallBackCode) {
        switch (xCallBackCode) {
            case DataInterface.request_get_area_list_mark:
                try {
                    AreaListEntity areaListEntity = JsonParserUtil.getSingleBean(result, AreaListEntity.class);
                    // Code 0 means success. Otherwise the server's message is shown if there is
                    // one, and a generic error string if not.
                    if (areaListEntity != null && areaListEntity.getCode() == 0) {
                        mCommunityListBeanList = areaListEntity.getCommunityList();
                        mAreaAdapter = new AreaAdapter(this, mCommunityListBeanList);
                        mLv_job_acceptance_switch_area.setAdapter(mAreaAdapter);
                        mAreaAdapter.setAreaCheckedListener(this);

                    } else if (areaListEntity != null && areaListEntity.getMessage() != null) {
                        ToastUtil.show(areaListEntity.getMessage());
                    } else {
                        ToastUtil.show(R.string.server_exception);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block hides the loading dialog even when parsing throws.
                    LoadingUtil.hideLoading();
                }
                break;
            case DataInterface.request_switch_area_mark:
                try {
                    LoginEntity loginEntity = JsonParserUtil.getSingleBean(result, LoginEntity.class);
                    if (loginEntity != null && loginEntity.getCode() == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Mark 1 tells the caller to use the new community and master ids.
                        bundle.putInt("communityId", loginEntity.getMaster().getCommunityId());
                        // The empty-string concatenation turns a null name into the text "null"
                        // instead of storing null.
                        bundle.putString("commuityName", loginEntity.getCommunity().getName()+"");
                        bundle.putInt("masterId", loginEntity.getMaster().getId());
                        bundle.putInt("Mark", 1);
                        intent.putExtras(bundle);
                        this.setResult(1006, intent);
                        this.finish();
                    } else if (loginEntity != null && loginEntity.getMessage() != null) {
                        ToastUtil.show(loginEntity.getMessage());
                    } else {
                        ToastUtil.show(R.string.server_exception);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadingUtil.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int xCallBackCode) {

    }

    @Override
    public void onError(Throwable ex, int xCallBackCode) {
        // Any network error closes the dialog and shows the generic server error.
        LoadingUtil.hideLoading();
        ToastUtil.show(R.string.server_exception);
    }

    @Override
    public void onCheckedChanged(int position) {
        LoadingUtil.showLoading(JobAcceptanceSwitchAreaActivity.this, "正在切换小区...");
        // The position maps directly to the list the adapter was built from, so the id belongs to
        // the row that was checked.
        DataInterface.switchArea(JobAcceptanceSwitchAreaActivity.this, MyApplication.workerPhone, mCommunityListBeanList.get(position).getId());

    }
}
