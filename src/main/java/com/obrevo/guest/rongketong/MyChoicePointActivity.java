/*
 * Lets the user pick a patrol point from the logged-in user's community and returns the choice to
 * the calling screen. Startup first requests the community's points, then builds the list adapter.
 * parsingResult fills the shared lists field, and the text watcher filters that list by name or by
 * spelling. Tapping a point stores its name, id and tianWenId, then asks the server for that
 * point's objects. parseObject then either finishes at once with the point, or opens
 * SelectObjectIdActivity; onActivityResult forwards that screen's picks with the point under
 * result code 1001.
 */
package com.obrevo.guest.rongketong;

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
import com.obrevo.guest.activity.BaseActivity;
import com.obrevo.guest.entity.SortModel;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.rongketong.adapter.MyPointSearchAdapter;
import com.obrevo.guest.rongketong.entity.MyPointPositionEntity;
import com.obrevo.guest.rongketong.entity.SelectObjectIdEntity;
import com.obrevo.guest.utils.CharacterParser;
import com.obrevo.guest.utils.ClearEditText;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.PinyinComparator;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyChoicePointActivity extends BaseActivity implements View.OnClickListener ,HttpCenter.XCallBack{
    private ClearEditText mFilter_edit;
    private ImageView mIv_search_back;
    private CharacterParser characterParser;
    private List<SortModel> sourceDateList;
    private PinyinComparator pinyinComparator;
    private ListView mRl_seach_point;
    private MyPointSearchAdapter pointPositionAdapter ;
    /**
     * Holds every point parsed from the community-point response. The adapter is built on this
     * same list, so parsingResult only needs notifyDataSetChanged, and an empty filter hands this
     * list back to the adapter.
     */
    private List<MyPointPositionEntity.DataBean> lists = new ArrayList<>();
    private RelativeLayout mRl_select_empty;
    /**
     * Set together with pointId when a point is tapped, and copied into the result Intent or
     * Bundle after the object query answers.
     */
    public String mPointName , mTianWenId;
    private String pointId;
    private int mNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_point);
        bindViews();
        initListener();
        initListView();
        initData();
    }

    private void initListView() {
        // The community id is read from the stored login info; appending "" makes it a String
        // before it is sent with queryCommunityPoint.
        String mCommunityId = SharedPerferenceUtil.getLoginInfo(this).getMaster().getCommunityId() +"";
        if (!mCommunityId.equals("") && mCommunityId != null){
        // The answer comes back through onSuccess with request_query_community_point_mark and is
        // handled by parsingResult, which uses the adapter created in initData.
        DataInterface.queryCommunityPoint(this,mCommunityId);
        }
    }

    private void initListener() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        mIv_search_back.setOnClickListener(this);


    }

    private void initData() {
        //实例化对象
        pointPositionAdapter = new MyPointSearchAdapter(this,lists);
        mRl_seach_point.setAdapter(pointPositionAdapter);
        // Tapping a point records its name, id and tianWenId before asking for that point's
        // objects. parseObject and onActivityResult read these fields after the answer arrives, so
        // they must be set first.
        pointPositionAdapter.setOnDeletePicListener(new MyPointSearchAdapter.onSelectPoint() {
            @Override
            public void selectPoint(String pointName, int id,String tianWenId) {
                pointId = String.valueOf(id);
                mPointName = pointName;
                mTianWenId = tianWenId;
                DataInterface.queryCommunityPointObject(MyChoicePointActivity.this,String.valueOf(id),1);
            }
        });
    }

    private void bindViews() {

        mIv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        mFilter_edit = (ClearEditText) findViewById(R.id.filter_edit);
        mRl_seach_point = (ListView) findViewById(R.id.rl_seach_point);
        mRl_select_empty = (RelativeLayout) findViewById(R.id.rl_select_empty);

        // Every change to the text reruns filterData on the whole string, so deleting back to
        // empty restores the unfiltered list.
        mFilter_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {


            }


        });

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 过滤关键字
     */
    private void filterData(String filterStr) {
        // A point is kept when its name contains the text anywhere, or when the spelling from
        // characterParser.getSelling for the name starts with it. For example, the text "门" keeps
        // a point named "东门" through the first test.
        List<MyPointPositionEntity.DataBean> filterDateList = new ArrayList<>();

        // Empty input reuses lists itself rather than a copy, so the adapter shows the complete
        // data again.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = lists;
        } else {

            filterDateList.clear();

            if (lists != null || lists.size() >0) {

                for (MyPointPositionEntity.DataBean sortModel : lists) {

                    String name = sortModel.getName();

                    if (name.indexOf(filterStr.toString()) != -1 ||

                            characterParser.getSelling(name).startsWith(filterStr.toString())) {

                        filterDateList.add(sortModel);

                    }

                }
            }


        }
        // When nothing matches, only the views swap: the adapter keeps its previous data while the
        // empty layout is shown in place of the list.
        if (filterDateList.size() > 0){
            mRl_select_empty.setVisibility(View.GONE);
            mRl_seach_point.setVisibility(View.VISIBLE);
            pointPositionAdapter.setdata(filterDateList);
        }else {
            mRl_seach_point.setVisibility(View.GONE);
            mRl_select_empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_search_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, int which) {
        // Dispatches on the request mark: the point list goes to parsingResult, and the
        // point-object query, by its mark or the value 56, goes to parseObject.
        switch (which){
            case DataInterface.request_query_community_point_mark:
                parsingResult(result);
                break;
            case DataInterface.request_query_community_point_and_object_mark:
            case 56:
                parseObject(result);
                break;
        }
    }

    /**
     * A point with objects opens SelectObjectIdActivity under request 1001 so the user can choose
     * among them. A point with none ends this screen at once with result code 1001, carrying only
     * pointName, pointId and tianWenId. A non-zero code shows the server message and stays on the
     * screen; a parse exception is only printed.
     */
    private void parseObject(String result) {
        try{
            SelectObjectIdEntity entity = JsonParserUtil.getSingleBean(result,SelectObjectIdEntity.class);
            if (entity.getCode() == 0){
                if (entity.getData() != null && entity.getData().size() > 0){
                    Intent intent = new Intent(this, SelectObjectIdActivity.class);
                    intent.putExtra("pointId",pointId);
                    startActivityForResult(intent,1001);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("pointName",mPointName);
                    intent.putExtra("pointId",pointId);
                    intent.putExtra("tianWenId",mTianWenId);
                    setResult(1001,intent);
                    finish();
                }
            }else {
                ToastUtil.show(this,entity.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A successful non-empty list is appended to lists and redrawn, and a successful empty list
     * shows the empty layout. A non-zero code or a parse exception changes nothing on screen.
     */
    private void parsingResult(String result) {
        try{

            MyPointPositionEntity entity = JsonParserUtil.getSingleBean(result,
                    MyPointPositionEntity.class);
            if (entity.getCode() == 0){
                if (entity.getData() != null && entity.getData().size() > 0){
                    lists.addAll(entity.getData());
                    pointPositionAdapter.notifyDataSetChanged();
                }else{
                    mRl_seach_point.setVisibility(View.GONE);
                    mRl_select_empty.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(int which) {

    }

    @Override
    public void onError(Throwable ex, int which) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1001 is checked, not requestCode. The object ids and names from
        // SelectObjectIdActivity are passed on with the point fields saved at tap time, so the
        // caller gets both the point and its chosen objects under result code 1001.
        if (resultCode == 1001 && data != null){
            String[] objectId = data.getStringArrayExtra("objectId");
            ArrayList<String> name = data.getStringArrayListExtra("nameObject");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArray("objectId",objectId);
            bundle.putStringArrayList("nameObject",name);
            bundle.putString("pointName",mPointName);
            bundle.putString("pointId",pointId);
            bundle.putString("tianWenId",mTianWenId);
            intent.putExtras(bundle);
            setResult(1001,intent);
            finish();
        }
    }
}
