/*
 * Shows the details of one inspection standard item: its number, subject, category, standard
 * content and check method. The item arrives as a serializable "positionEntity" extra and is
 * copied into text views once, when the activity is created. The back view closes the screen.
 */
package com.obrevo.guest.rongketong;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.PatrolObjectEntity;

/**巡检指导-详细内容: 点位描述界面
 *
 */
public class PatrolGuidanceDescribeActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView     mTvNumber;//编号
    private TextView     mTvMajor,mTvCategory,mTvStandardContent,mTvMethod,mTvSupportFile;//点位专业，点位类别，标准内容，检查方法，支持文件
    private RecyclerView mRcvPatrolGuidance;//图片集合

    /**
     * Set only once, in initData, from the launching intent.
     */
    private PatrolObjectEntity.DataBean positionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_describe);
        initComponent();
        initListener();
        // Runs after initComponent because it writes into the text views found there.
        initData();
    }

    private void initData() {
        // The caller must put a PatrolObjectEntity.DataBean under "positionEntity".
        // getSerializableExtra returns null when the extra is absent, and every line below reads
        // from this object.
        positionEntity = (PatrolObjectEntity.DataBean) getIntent().getSerializableExtra("positionEntity");
        // Logs the standard content at error level under the tag "TAG".
        Log.e("TAG","POSITION---"+positionEntity.getContent());
        mTvNumber.setText(positionEntity.getStandardNo());//编号
        mTvMajor.setText(positionEntity.getDictSubjectName());//专业
        mTvCategory.setText(positionEntity.getDictTypeName());//点位类别
        mTvStandardContent.setText(positionEntity.getContent());//标准内容
        mTvMethod.setText(positionEntity.getCheckMethod());//检查方法
    }

    private void initListener() {
        mLlBack.setOnClickListener(this);
    }

    private void initComponent() {
        mLlBack = findViewById(R.id.act_patrol_guidance_ll_back);
        mTvNumber =findViewById(R.id.act_patrol_guidance_tv_number);//编号
        mTvMajor = findViewById(R.id.act_patrol_guidance_tv_major);//点位专业
        mTvCategory = findViewById(R.id.act_patrol_guidance_tv_category);//点位类别
        mTvStandardContent = findViewById(R.id.act_patrol_guidance_tv_standard_content);//标准内容
        mTvMethod = findViewById(R.id.act_patrol_guidance_tv_method);//检查方法
        mTvSupportFile = findViewById(R.id.act_act_patrol_guidance_tv_support_file);//支持文件
        mRcvPatrolGuidance = findViewById(R.id.act_rcy_patrol_guidance);//图片集合
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_patrol_guidance_ll_back: // 返回
                finish();
                break;
        }
    }
}
