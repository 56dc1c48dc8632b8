/*
 * Lets the user search repair content by text and keeps up to ten recent search terms as tappable
 * chips in a flow layout. The history is stored in shared preferences as a JSON list and read into
 * historyEntityList. searchContent() merges that list into jsonArray, puts a new term at the front
 * and writes the array back before sending the query. A TextWatcher keeps searchContent and
 * filterText current, and clearing the field swaps the result list back for the history view. The
 * server reply arrives in onSuccess, which fills a RecyclerView. Tapping a result posts the chosen
 * content on the default EventBus, sets result code 2 and closes the screen.
 */
package com.obrevo.guest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.SearchRepairContentHistoryAdapter;
import com.obrevo.guest.entity.ChoiceRepairContentEntity;
import com.obrevo.guest.entity.SearchRepairContentHistoryEntiy;
import com.obrevo.guest.entity.SearchRepariContentHistoryEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ClearEditText;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：搜索维修内容界面
 */
public class SearchRepairContentActivity extends AppCompatActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private LinearLayout mLlSearchRepairContentBack;
    private TextView mTvSearchRepairContent;
    private TextView mEmptyHistory;
    private ClearEditText mFilterEdit;
    private LayoutInflater inflater;
    private EventBus mEventBus;
    private RecyclerView mListSearchContent;
    private RelativeLayout mRlSearchContentEmpty;
    private XCFlowLayout mFlowLayout;
    private TextView mTvDeleteRecord;
    /**
     * Copy of the history as JSON objects, each with a single inputContent key, newest first. This
     * array is what gets written to preferences, and it survives the clearing of historyEntityList
     * between searches.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * History parsed from preferences, which drives the chips. searchContent() empties it after
     * each search, so it is only refilled when the history is reloaded.
     */
    private List<SearchRepariContentHistoryEntity> historyEntityList = new ArrayList<>();
    /**
     * Set from onTextChanged; this is the term used both for the history and for the server query.
     */
    private String searchContent;
    /**
     * Set in afterTextChanged and handed to the results adapter. An empty value switches the
     * screen back to the history view.
     */
    private String filterText;//从输入框获取到的字符串
    private RelativeLayout mRlDeleteRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_repair_content);
        // Views must be bound first, because the listeners and the history loader both use the
        // fields set there.
        initView();
        initListener();
        getHistorySearchContent();
    }

    /**
     * 获取历史纪录数据
     */
    private void getHistorySearchContent() {
        // The stored value is a JSON array string. Null means nothing has been saved, which shows
        // the empty-history label instead of the chips.
        String string = SharedPerferenceUtil.getSearchRepariContent(SearchRepairContentActivity.this);
        if (string != null) {
            mEmptyHistory.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);
            try {
                // A parse failure is caught below. The list and chips then stay as they were,
                // while the flow layout stays visible.
                List<SearchRepariContentHistoryEntity> bList = JsonParserUtil.getBeanList(string, SearchRepariContentHistoryEntity.class);
                historyEntityList.clear();
                historyEntityList.addAll(bList);
                initChildViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mEmptyHistory.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮点击事件
     */
    private void initListener() {
        mTvSearchRepairContent.setOnClickListener(this);
        mTvDeleteRecord.setOnClickListener(this);
        mLlSearchRepairContentBack.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        // The null check keeps repeated onStart calls from registering twice; the only unregister
        // is in onDestroy.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
    }

    /**
     * 绑定控件
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        mRlDeleteRecord = (RelativeLayout) findViewById(R.id.act_rl_delete_record);
        mTvSearchRepairContent = (TextView) findViewById(R.id.tv_search_repair_content);
        mFilterEdit = (ClearEditText) findViewById(R.id.search_repair_content_filter_edit);
        mEmptyHistory = (TextView) findViewById(R.id.act_search_content_empty_history);
        mListSearchContent = (RecyclerView) findViewById(R.id.act_list_search_content);
        mFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        mRlSearchContentEmpty = (RelativeLayout) findViewById(R.id.rl_search_content_empty);
        mTvDeleteRecord = (TextView) findViewById(R.id.act_tv_delete_record);
        mLlSearchRepairContentBack = (LinearLayout) findViewById(R.id.ll_search_repair_content_back);
        mFilterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the term is taken from this callback, a setText made in code also
                // updates it before the next statement of the caller runs.
                searchContent = s.toString();
                Log.e("TAG", "ontextchann--------" + searchContent);
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterText = s.toString();
                // Emptying the field restores the history view. The results and the no-match panel
                // are hidden, the delete row is shown, and the history is read again from
                // preferences.
                if (filterText.length() == 0) {
                    mEmptyHistory.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.VISIBLE);
                    mListSearchContent.setVisibility(View.GONE);
                    mRlSearchContentEmpty.setVisibility(View.GONE);
                    mRlDeleteRecord.setVisibility(View.VISIBLE);
                    getHistorySearchContent();
                }
            }
        });

        /**
         *  实现键盘搜索
         *  */
        mFilterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Returning false leaves the
                // event unconsumed, so default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                }
                return false;
            }
        });
    }

    /**
     * 添加子view
     */
    private void initChildViews() {
        //初始化layoutParams用于addView的时候
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels, and one params object is shared by every chip added below.
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        // With an empty list nothing is removed or added, so chips already in the layout stay.
        if (historyEntityList.size() > 0) {
            mFlowLayout.removeAllViews();
            for (int i = 0; i < historyEntityList.size(); i++) {
                TextView textView = buildLabel(historyEntityList.get(i).getInputContent());
                mFlowLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * 复用的label
     *
     * @param text 标签上的文字
     * @return 标签View
     */
    private TextView buildLabel(final String text) {
        // Inflated without a parent; only the inner TextView is kept and added to the flow layout.
        View labelView = inflater.inflate(R.layout.item_repair_content_history, null);
        TextView textView = (TextView) labelView.findViewById(R.id.tv_search_history_content_item);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the TextWatcher synchronously, so searchContent already equals the
                // chip text when the query below reads it. This path queries without changing the
                // history.
                mFilterEdit.setText(text);
                DataInterface.getIntegralConfigQueryByParam(SearchRepairContentActivity.this, searchContent);
            }
        });
        return textView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_repair_content:
                //搜索事件
                searchContent();
                break;
            case R.id.act_tv_delete_record:
                deleteRecord();
                break;
            case R.id.ll_search_repair_content_back:
                finish();
                break;
        }
    }

    /**
     * 搜索事件
     */
    private void searchContent() {
        // Null and empty text both stop here with a prompt, so neither the history nor the server
        // sees a blank term.
        if (searchContent == null || "".equals(searchContent)) {
            ToastUtil.show(this, "请输入文字");
            return;
        }
        boolean mIsExist = false;
        // When history is loaded, jsonArray is rebuilt from it in the same order while checking
        // for the term. Otherwise the array left by an earlier search in this session is checked
        // instead.
        if (historyEntityList.size() > 0) {
            jsonArray.clear();
            for (int i = 0; i < historyEntityList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("inputContent", historyEntityList.get(i).getInputContent());
                jsonArray.add(jsonObject);
                if (historyEntityList.get(i).getInputContent().equals(searchContent)) {
                    mIsExist = true;
                }
            }
        } else {
            mIsExist = false;
            for (int i = 0; i < jsonArray.size(); i++) {
                if (searchContent.equals(jsonArray.getJSONObject(i).getString("inputContent"))) {
                    mIsExist = true;
                }
            }
        }
        // Clearing here makes the next search take the jsonArray branch, until the field is
        // emptied and the history reloaded.
        historyEntityList.clear();
        JSONObject jObject = new JSONObject();
        jObject.put("inputContent", searchContent);
        // Only a new term is stored. It goes to the front and at most one entry is dropped from
        // the end, so a list of 10 becomes 11 and then 10 again. A repeated term keeps its old
        // position and nothing is saved.
        if (!mIsExist) {
            jsonArray.add(0, jObject);
            if (jsonArray.size() > 10) {
                jsonArray.remove(jsonArray.size() - 1);
            }
            SharedPerferenceUtil.saveSearchRepariContent(SearchRepairContentActivity.this, jsonArray.toString());
        }
        // The query is sent whether or not the term was new.
        DataInterface.getIntegralConfigQueryByParam(SearchRepairContentActivity.this, searchContent);
    }

    /**
     * 清除历史纪录
     */
    private void deleteRecord() {
        // Confirmation dialog. Touching outside does not close it, so the user must press a
        // button.
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("确定要删除历史记录吗？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.exit)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Memory is cleared only when the preferences delete reports success. The
                        // reload then shows the empty label if the store returns null.
                        if (SharedPerferenceUtil.deleteRepariContent(SearchRepairContentActivity.this)) {
                            historyEntityList.clear();
                            jsonArray.clear();
                            getHistorySearchContent();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Replies for other request codes are ignored.
        if (requestCode == DataInterface.request_integral_config_query_by_param_mark) {
            try {
                SearchRepairContentHistoryEntiy searchRepairContentHistoryEntiy = JsonParserUtil.getSingleBean(result, SearchRepairContentHistoryEntiy.class);
                // A non-zero code leaves the screen as it is.
                if (searchRepairContentHistoryEntiy.getCode() == 0) {
                    if (searchRepairContentHistoryEntiy.getData() != null && searchRepairContentHistoryEntiy.getData().size() > 0) {
                        final List<SearchRepairContentHistoryEntiy.DataBean> data = searchRepairContentHistoryEntiy.getData();
                        // filterText, the field text after the last edit, is passed to the adapter
                        // along with the rows.
                        SearchRepairContentHistoryAdapter adapter = new SearchRepairContentHistoryAdapter(R.layout.search_history_item, data, filterText, SearchRepairContentActivity.this);
                        mEmptyHistory.setVisibility(View.GONE);
                        mFlowLayout.setVisibility(View.GONE);
                        mListSearchContent.setVisibility(View.VISIBLE);
                        mRlSearchContentEmpty.setVisibility(View.GONE);
                        // The results list replaces every history and empty-state view.
                        mRlDeleteRecord.setVisibility(View.GONE);
                        LinearLayoutManager llManagement = new LinearLayoutManager(this);
                        adapter.isFirstOnly(false);
                        adapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "维修内容为空~"));
                        mListSearchContent.setLayoutManager(llManagement);
                        mListSearchContent.setAdapter(adapter);
                        //为列表子view控件添加点击事件
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The tapped row's id, standard integral and name are copied into
                                // the bean type the choice lists use, and the bean is posted on
                                // the default bus. Result code 2 is set before the screen closes.
                                final int code = data.get(position).getId();
                                ChoiceRepairContentEntity.DataBean eventBean = new ChoiceRepairContentEntity.DataBean();
                                eventBean.setId(code);
                                eventBean.setStandardIntegral(data.get(position).getStandardIntegral());
                                eventBean.setName(data.get(position).getName());
                                EventBus.getDefault().post(eventBean);
                                SearchRepairContentActivity.this.setResult(2);
                                SearchRepairContentActivity.this.finish();
                            }
                        });
                    } else {
                        // With no matches, the empty panel replaces the results list, but the
                        // history views keep whatever visibility they had.
                        mRlSearchContentEmpty.setVisibility(View.VISIBLE);
                        mListSearchContent.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Parse errors are only printed, and the screen keeps its current views.
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures and cancellations leave the screen unchanged.
     */
    @Override
    public void onError(Throwable ex, int requestCode) {
    }

    @Override
    public void onCancelled(int requestCode) {
    }
}
