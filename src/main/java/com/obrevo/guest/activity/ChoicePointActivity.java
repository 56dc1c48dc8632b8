/*
 * Lets the user pick a patrol point in their community and returns it to the caller with result
 * code 1001. Points are fetched at start, listed, and filtered as the user types by name substring
 * or pinyin prefix. Choosing a point stores its name, id and tianWenId, then asks the server for
 * that point's patrol objects. If there are none the point is returned at once; otherwise
 * SelectPatrolImageActivity is opened and the objects it returns are passed back together with the
 * stored point.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.PointSearchAdapter;
import com.obrevo.guest.entity.PointPositionEntity;
import com.obrevo.guest.entity.SelectPatrolImageEntity;
import com.obrevo.guest.entity.SortModel;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.CharacterParser;
import com.obrevo.guest.utils.ClearEditText;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.PinyinComparator;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoicePointActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private ImageView mIv_search_back;
    private ClearEditText mFilter_edit;
    private ListView mRl_seach_point;
    private RelativeLayout mRl_select_empty;
    /**
     * Full point list from the server; filtering never changes it and only hands subsets to the
     * adapter.
     */
    private List<PointPositionEntity.DataBean.ListBean> lists = new ArrayList<>();
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    private List<SortModel> sourceDateList;
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private PointSearchAdapter pointPositionAdapter;
    /**
     * Set when a point is chosen and read when the result is built, in both return paths.
     */
    public String mPointName;
    public String mTianWenId;
    private int mNumber = 1;
    private String pointId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choice_point);
        // bindViews must come first, because initListener and initData use the views it finds;
        // initListener also creates the parser the text watcher relies on.
        bindViews();
        initListener();
        initListView();
        initData();
    }

    private void initListView() {
        // The community id comes from the stored login info; the reply is handled in
        // parsingResult.
        String id =  SharedPerferenceUtil.getLoginInfo(this).getMaster().getCommunityId() + "";
        if (!id.equals("") && id != null) {
            //查询该小区下巡逻点位
            DataInterface.queryCommunityPoint(this,id);
        }
    }


    private void initListener() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mIv_search_back.setOnClickListener(this);

    }

    private void initData() {

        pointPositionAdapter = new PointSearchAdapter(this, lists);
        mRl_seach_point.setAdapter(pointPositionAdapter);

        pointPositionAdapter.setOnDeletePicListener(new PointSearchAdapter.onSelectPoint() {
            @Override
            public void selectPoint(String str, int pointId,String tianWenId) {
                // The selection is kept in fields because the reply arrives later in onSuccess,
                // where parseObject decides how to return.
                ChoicePointActivity.this.pointId = String.valueOf(pointId);
                mPointName = str;
                mTianWenId = tianWenId;
                //查询该巡逻点包含有巡逻项
                DataInterface.requestPointObject(ChoicePointActivity.this, String.valueOf(pointId), 1);
            }
        });

    }

    private void bindViews() {
        mIv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        mFilter_edit = (ClearEditText) findViewById(R.id.filter_edit);
        mRl_seach_point = (ListView) findViewById(R.id.rl_seach_point);
        mRl_select_empty = (RelativeLayout) findViewById(R.id.rl_select_empty);

        //根据输入框输入值的改变来过滤搜索
        mFilter_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterText
     */
    private void filterData(String filterText) {
        List<PointPositionEntity.DataBean.ListBean> filterDateList = new ArrayList<PointPositionEntity.DataBean.ListBean>();

        if (TextUtils.isEmpty(filterText)) {
            // Empty text hands the adapter the full list itself.
            filterDateList = lists;

        } else {
            filterDateList.clear();
            if (lists != null || lists.size() > 0) {
                for (PointPositionEntity.DataBean.ListBean sortModel : lists) {
                    String name = sortModel.getName();
                    // A point matches when its name contains the typed text or when the pinyin
                    // from characterParser.getSelling starts with it; the comparison is case
                    // sensitive.
                    if (name.indexOf(filterText.toString()) != -1 || characterParser.getSelling(name).startsWith(filterText.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // With no matches the adapter keeps its previous data but the list is hidden and the empty
        // view shown; a later match brings the list back.
        if (filterDateList.size() > 0) {

            mRl_select_empty.setVisibility(View.GONE);
            mRl_seach_point.setVisibility(View.VISIBLE);
            pointPositionAdapter.setdata(filterDateList);
        } else {
            mRl_seach_point.setVisibility(View.GONE);
            mRl_select_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(final String result, int requestId) {
        switch (requestId) {

            //查询巡逻照片
            case DataInterface.request_query_point_object_mark:
                parseObject(result);
                break;
            case DataInterface.request_query_community_point_mark:
                parsingResult(result);
                break;

        }
    }

    private void parseObject(String data) {
        try {
            SelectPatrolImageEntity entity = JsonParserUtil.getSingleBean(data, SelectPatrolImageEntity.class);
            // A non-zero code shows the server message and keeps the screen open so another point
            // can be chosen.
            if (entity.getCode() == 0) {
                if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    // The point has objects to pick, so the choice is passed on to
                    // SelectPatrolImageActivity with request code 1001.
                    Intent intent = new Intent(ChoicePointActivity.this, SelectPatrolImageActivity.class);
                    intent.putExtra("pointId", pointId);
                    startActivityForResult(intent, 1001);
                } else {
                    // No objects: the point is returned directly, without objectId or nameObject
                    // extras.
                    Intent intent = new Intent();
                    intent.putExtra("pointName", mPointName);
                    intent.putExtra("pointId", pointId);
                    intent.putExtra("tianWenId", mTianWenId);
                    setResult(1001, intent);
                    finish();
                }
            } else {
                ToastUtil.show(this, entity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void parsingResult(String result) {
        try {
            PointPositionEntity entity = JsonParserUtil.getSingleBean(result, PointPositionEntity.class);
            if (entity.getCode() == 0) {
                if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    // Points are appended and the adapter refreshed, so each successful reply adds
                    // to what is already listed.
                    lists.addAll(entity.getData().getList());
                    pointPositionAdapter.notifyDataSetChanged();
                } else {
                    // An empty reply shows the empty view instead of the list.
                    mRl_seach_point.setVisibility(View.GONE);
                    mRl_select_empty.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures of either request are ignored, leaving the list as it was and the user on this
     * screen.
     */
    @Override
    public void onError(Throwable ex, int requestId) {

    }

    @Override
    public void onCancelled(int requestId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, so any child returning 1001 counts as
        // an object selection; the objects come from the child and the point fields from this
        // activity.
        if (resultCode == 1001) {
            if (data != null) {
                String[] objectId = data.getStringArrayExtra("objectId");
                ArrayList<String> nameObjects = data.getStringArrayListExtra("nameObject");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArray("objectId", objectId);
                bundle.putStringArrayList("nameObject", nameObjects);
                bundle.putString("pointName", mPointName);
                bundle.putString("pointId", pointId);
                bundle.putString("tianWenId",mTianWenId);
                intent.putExtras(bundle);
                // Returned with the same code 1001 and point keys as the direct path, plus the
                // objectId array and the nameObject list.
                setResult(1001, intent);
                finish();
            }

        }
    }
}
