/*
 * Shows a service worker's performance figures: points, rankings, satisfaction, customer label
 * counts, complaints and praise. onCreate binds the views, attaches click listeners, then initData
 * sends the achievement request and fills the header from stored login data. The request passes
 * this activity as its HttpCenter.XCallBack, so the reply comes back through onSuccess. onSuccess
 * parses it into myAchievementEntity and writes the figures into the text views. onClick opens
 * detail pages, and the two monthly pages wait until that entity holds data.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.MyAchievementEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

/*
 * 我的绩效页面
 * 
 * */

public class MyAchievementActivity extends BaseActivity implements View.OnClickListener,HttpCenter.XCallBack{

	private LinearLayout mAct_main_ll_my_achievement_back;
	
	private TextView mAct_tv_good_technology,mAct_tv_quick_arrival,mAct_tv_high_quality,mAct_master_job_number,
			mAct_tv_technology_to_improved,mAct_tv_quality_to_improved,mAct_tv_low_efficiency,mAct_tv_low_quality,
			mAct_tv_unsolved,mAct_tv_slow_down,mAct_tv_other,mAct_tv_yesterday_ranking,mAct_tv_month_ranking,
			mAct_tv_month_integral,mAct_tv_month_rankings,mAct_tv_month_satisfaction_degree,
			mAct_tv_today_complaint,mAct_tv_month_complaint,mAct_tv_recommended_frequency,mAct_tv_praise_frequency,
			mAct_tv_today_integral,mAct_tv_staisfaction_degree,mAct_tv_master_profession_and_community,
			mAct_master_worker_name,mTv_my_rsspecial_tips;
	
	private RelativeLayout mAct_rl_today_income,mAct_rl_history_integral,mAct_rl_month_ranking,mAct_rl_history_ranking,
			mAct_rl_history_statistics,mAct_rl_history_complaint,mRLMonthSatisfaction,mRLMonthIntegral,mRl_my_rsspecial_tips;
	
	private LinearLayout mAct_ll_month_ranking,mLLtodayIntegral,mAct_ll_colse_remind;
	private ImageView mAct_img_today_integral_tip,mImgAchievement,mAct_worker_back_arrow;
	
	/**
	 * Null until onSuccess parses a reply; it is assigned before the code check, so a failed reply
	 * still leaves it non-null, which is why onClick also checks getData().
	 */
	private MyAchievementEntity myAchievementEntity;
	
	/**
	 * Read in initData and used for the avatar and the job number.
	 */
	private LoginEntity loginEntityByString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_achievement);
		
		// Order matters: initListener and initData dereference the view fields, so bindViews must
		// run first.
		bindViews();
		initListener();
		initData();
	}

	// 初始化数据
	private void initData() {
			// The reply arrives later through onSuccess; the ids from MyApplication are sent as
			// decimal strings.
			DataInterface.getMyAchievement(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
			
			// Two stored login readers are used. loginInfo supplies the role and the fallback
			// community name; loginEntityByString supplies the avatar and job number.
			LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
			loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(this);
		

		// 头像
		String headImg = loginEntityByString.getMaster().getHeadImg();
		// When the URL is null or empty no load is started, so the view keeps what the layout
		// gives it.
		if(headImg != null && !headImg.isEmpty()){
			ImageUtils.loadShowNormalImage(mImgAchievement, headImg, R.mipmap.user_default_img, "myImg");
		}

		
		String commuityName = SharedPerferenceUtil.getCommuityName(this);
		try {
			// The stored community name wins. When it is empty, the login record's community name
			// is used, for example role "维修" and community "A区" give "维修  A区". If both are empty
			// the text is left unset.
			if(commuityName != null && !commuityName.equals("")){
				mAct_tv_master_profession_and_community.setText(loginInfo.getMaster().getRoleName()+"  "+commuityName);
			}else{
				commuityName=loginInfo.getCommunity().getName();
				if(!"".equals(commuityName)){
					mAct_tv_master_profession_and_community.setText(loginInfo.getMaster().getRoleName()+"  "+commuityName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mAct_master_worker_name.setText(MyApplication.workerName);
		// The job number is wrapped as "(工号:  " + emplid + ")".
		mAct_master_job_number.setText("(工号:  "+loginEntityByString.getMaster().getEmplid()+")");
	}

	// 初始化事件
	private void initListener() {
		mAct_main_ll_my_achievement_back.setOnClickListener(this);
		mAct_rl_history_integral.setOnClickListener(this);
		mRLMonthSatisfaction.setOnClickListener(this);
		mAct_rl_history_ranking.setOnClickListener(this);
		mAct_rl_history_statistics.setOnClickListener(this);
		mAct_rl_history_complaint.setOnClickListener(this);
		mLLtodayIntegral.setOnClickListener(this);
		mRLMonthIntegral.setOnClickListener(this);
		mAct_ll_colse_remind.setOnClickListener(this);
		mAct_img_today_integral_tip.setOnClickListener(this);
	}

	// 绑定控件
	private void bindViews() {
		// Each cast must match the element type in activity_my_achievement, or a
		// ClassCastException is thrown at startup.
		mAct_main_ll_my_achievement_back=(LinearLayout) findViewById(R.id.act_main_ll_my_achievement_back);
		mAct_worker_back_arrow=(ImageView) findViewById(R.id.act_worker_back_arrow);//左上角返回的箭头
		mRl_my_rsspecial_tips=(RelativeLayout) findViewById(R.id.rl_my_rsspecial_tips);//提示栏
		mTv_my_rsspecial_tips=(TextView) findViewById(R.id.tv_my_rsspecial_tips);//特殊的提示
		mAct_ll_colse_remind = (LinearLayout) findViewById(R.id.act_ll_colse_remind);
		mAct_master_worker_name = (TextView) findViewById(R.id.act_master_worker_name);
		mAct_master_job_number = (TextView) findViewById(R.id.act_master_job_number);
		mAct_tv_master_profession_and_community = (TextView) findViewById(R.id.act_tv_master_profession_and_community);
		mAct_tv_staisfaction_degree = (TextView) findViewById(R.id.act_tv_staisfaction_degree);
		mAct_rl_today_income = (RelativeLayout) findViewById(R.id.act_rl_today_income);
		mAct_tv_today_integral = (TextView) findViewById(R.id.act_tv_today_integral);
		mAct_tv_yesterday_ranking = (TextView) findViewById(R.id.act_tv_yesterday_ranking);
		mAct_rl_month_ranking = (RelativeLayout) findViewById(R.id.act_rl_month_ranking);
		mAct_tv_month_integral = (TextView) findViewById(R.id.act_tv_month_integral);
		mAct_tv_month_rankings = (TextView) findViewById(R.id.act_tv_month_rankings);
		mAct_rl_history_integral = (RelativeLayout) findViewById(R.id.act_rl_history_integral);
		mAct_tv_month_satisfaction_degree = (TextView) findViewById(R.id.act_tv_month_satisfaction_degree);
		mAct_ll_month_ranking = (LinearLayout) findViewById(R.id.act_ll_month_ranking);
		mAct_tv_month_ranking = (TextView) findViewById(R.id.act_tv_month_ranking);
		mAct_tv_good_technology = (TextView) findViewById(R.id.act_tv_good_technology);
		mAct_tv_quick_arrival = (TextView) findViewById(R.id.act_tv_quick_arrival);
		mAct_tv_high_quality = (TextView) findViewById(R.id.act_tv_high_quality);
		mAct_tv_technology_to_improved = (TextView) findViewById(R.id.act_tv_technology_to_improved);
		mAct_tv_quality_to_improved = (TextView) findViewById(R.id.act_tv_quality_to_improved);
		mAct_tv_low_efficiency = (TextView) findViewById(R.id.act_tv_low_efficiency);
		mAct_tv_low_quality = (TextView) findViewById(R.id.act_tv_low_quality);
		mAct_tv_unsolved = (TextView) findViewById(R.id.act_tv_unsolved);
		mAct_tv_slow_down = (TextView) findViewById(R.id.act_tv_slow_down);
		mAct_tv_other = (TextView) findViewById(R.id.act_tv_other);
		mAct_rl_history_ranking = (RelativeLayout) findViewById(R.id.act_rl_history_ranking);
		mAct_tv_today_complaint = (TextView) findViewById(R.id.act_tv_today_complaint);
		mAct_tv_month_complaint = (TextView) findViewById(R.id.act_tv_month_complaint);
		mAct_rl_history_complaint = (RelativeLayout) findViewById(R.id.act_rl_history_complaint);
		mAct_tv_recommended_frequency = (TextView) findViewById(R.id.act_tv_recommended_frequency);
		mAct_tv_praise_frequency = (TextView) findViewById(R.id.act_tv_praise_frequency);
		mAct_rl_history_statistics = (RelativeLayout) findViewById(R.id.act_rl_history_statistics);
		mRLMonthSatisfaction = (RelativeLayout) findViewById(R.id.act_rl_month_satisfaction);
		mLLtodayIntegral = (LinearLayout) findViewById(R.id.act_ll_today_integral);
		mRLMonthIntegral = (RelativeLayout) findViewById(R.id.act_rl_month_integral);
		mImgAchievement = (ImageView) findViewById(R.id.act_img_achievement);
		mAct_img_today_integral_tip = (ImageView) findViewById(R.id.act_img_today_integral_tip);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.act_main_ll_my_achievement_back: // 返回
			finish();
			break;
		case R.id.act_img_today_integral_tip:
			showTips();
			break;
		case R.id.act_rl_history_integral: //历史积分
			intent = new Intent(this,MyHistoryIntegralActivity.class);
			// The same history activity serves two pages: entry "1" here for points and "2" below
			// for ranking.
			intent.putExtra("entry","1");
			startActivity(intent);
			break;
		case R.id.act_rl_month_satisfaction:	// 月度满意度
			// The month satisfaction page needs the month the server reported, so taps do nothing
			// until a response with data has parsed.
			if(myAchievementEntity!=null && myAchievementEntity.getData()!=null){
				String checkMonth = myAchievementEntity.getData().getCheckMonth();
				intent = new Intent(this,MyMonthSatisfiedRankingActivity.class);
				intent.putExtra("checkMonth", checkMonth);
				startActivity(intent);
			}
			break;
		case R.id.act_rl_history_ranking: // 历史排名
			intent = new Intent(this,MyHistoryIntegralActivity.class);
			intent.putExtra("entry", "2");
			startActivity(intent);
			break;
		case R.id.act_rl_history_statistics: // 历史点赞
			intent = new Intent(this,PraiseAndComplaintHistoryActivity.class);
			// praiseOrcomplaint is "2" for praise history and "1" for complaint history.
			intent.putExtra("praiseOrcomplaint", "2");
			startActivity(intent);
			break;
		case R.id.act_rl_history_complaint: // 历史投诉
			intent = new Intent(this,PraiseAndComplaintHistoryActivity.class);
			intent.putExtra("praiseOrcomplaint", "1");
			startActivity(intent);
			break;
		case R.id.act_ll_today_integral:
			intent = new Intent(this,TodayIntegralActivity.class);
			// entry "1" opens the today view; the month-points case reuses this activity with
			// entry "2" plus a checkMonth.
			intent.putExtra("entry", "1");
			startActivity(intent);
			break;
		case R.id.act_rl_month_integral:
			// Same rule as month satisfaction: the month the server reported is passed on, and
			// taps are ignored until a response with data has parsed.
			if(myAchievementEntity!=null && myAchievementEntity.getData()!=null){
				intent = new Intent(this,TodayIntegralActivity.class);
				intent.putExtra("checkMonth", myAchievementEntity.getData().getCheckMonth());
				intent.putExtra("entry", "2");
				startActivity(intent);
			}
			break;
		case R.id.act_ll_colse_remind://关闭提示
			// Hides the tip bar, then falls through into default, which only breaks.
			mRl_my_rsspecial_tips.setVisibility(View.GONE);
		default:
			break;
		}
	}
	
	private void showTips(){
		// The dialog cannot be dismissed by tapping outside, so the user leaves through the "我知道了"
		// button. No negativeText is set, and the onNegative callback does nothing.
		new MaterialDialog.Builder(this)
						.title("提示")
						.titleColor(Color.parseColor("#333333"))
						.content("说明:由于排班考情更新存在延时情况,夜间积分奖励2日后更新累加至月度积分。")
						.contentColor(Color.parseColor("#333333"))
						.iconRes(R.mipmap.exit)
						.maxIconSize(70)
						.positiveText("我知道了")
						.positiveColor(Color.parseColor("#019fd9"))
						.backgroundColor(Color.parseColor("#ffffff"))
						.canceledOnTouchOutside(false)
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {

							}
						})
						.show();
	}

	@Override
	public void onSuccess(String result, int method) {
		// Only replies tagged request_get_user_achievement_mark are handled; any other method id
		// is ignored.
		if(method == DataInterface.request_get_user_achievement_mark){//工人的积分
			try {
				myAchievementEntity = JsonParserUtil.getSingleBean(result, MyAchievementEntity.class);
				// Code 0 is the only case that updates the views; any other code leaves the layout
				// values in place.
				if(myAchievementEntity.getCode()==0){
					MyAchievementEntity.DataBean data = myAchievementEntity.getData();
					mAct_tv_today_integral.setText(data.getTodayIntegral());
					mAct_tv_month_integral.setText(data.getMonthIntegral());
					mAct_tv_staisfaction_degree.setText("综合满意度  "+data.getAllSatis());
					// Rankings are shown as rank/total, for example a rank of 3 among 40 masters
					// gives "今日排名:    3/40".
					mAct_tv_yesterday_ranking.setText("今日排名:    "+data.getTodayIntegralRank()+"/"+data.getMasterCount());
					// This "month ranking" row shows the satisfaction rank (getMonthSatisRank),
					// while mAct_tv_month_rankings below shows the points rank.
					mAct_tv_month_ranking.setText("月度排名:    "+data.getMonthSatisRank()+"/"+data.getMasterCount());
					mAct_tv_month_satisfaction_degree.setText("月度满意度    "+data.getMonthSatis());
					mAct_tv_month_rankings.setText("月度排名   "+data.getMonthIntegralRank()+"/"+data.getMasterCount());
					// If labelStat is null, the next line throws inside the try. The earlier views
					// keep their new values and the label and complaint rows stay unfilled.
					MyAchievementEntity.DataBean.LabelStatBean labelStat = data.getLabelStat();
					mAct_tv_good_technology.setText("技术好 "+labelStat.getGoodTech());
					mAct_tv_quick_arrival.setText("上门快 "+labelStat.getVisitFast());
					mAct_tv_high_quality.setText("素质高 "+labelStat.getGoodQuality());
					mAct_tv_technology_to_improved.setText("技术待提高 "+labelStat.getTechImprove());
					mAct_tv_quality_to_improved.setText("素质待提高 "+labelStat.getQualityImprove());
					mAct_tv_low_efficiency.setText("效率低 "+labelStat.getLowEfficiency());
					mAct_tv_low_quality.setText("素质低 "+labelStat.getPoorQuality());
					mAct_tv_unsolved.setText("未解决 "+labelStat.getUnSolved());
					mAct_tv_slow_down.setText("上门略慢 "+labelStat.getVisitSlow());
					mAct_tv_other.setText("其他 "+labelStat.getOther());
					mAct_tv_today_complaint.setText("今日投诉   "+data.getTodayComplain());
					mAct_tv_month_complaint.setText("月度投诉   "+data.getMonthComplain());
					mAct_tv_recommended_frequency.setText("建议次数  "+data.getMonthAdvice());
					mAct_tv_praise_frequency.setText("表扬次数  "+data.getMonthPraise());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Errors are ignored: the page keeps its layout values and the two monthly taps stay inert
	 * because myAchievementEntity remains null.
	 */
	@Override
	public void onError(Throwable ex, int method) {
		
	}

	/**
	 * A cancelled request is ignored in the same way as an error.
	 */
	@Override
	public void onCancelled(int method) {
		
	}
	
}
