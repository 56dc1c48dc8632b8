/*
 * onCreateView stacks a title, three empty rows and a version row in a grey vertical layout, all
 * built by the row helper so they look alike. onResume fills the three empty rows from the stored
 * login info each time the page resumes, so a changed login shows without rebuilding the view.
 */
package com.obrevo.guest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.VersionInfoUtil;

/**
 * 我的 tab of the home page (NewMainActivity): the signed-in worker's name, phone and role and
 * the app version. Built in code.
 */
public class MyFragment extends Fragment {
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvRole;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // 15 dp converted to pixels for this screen's density, e.g. 45 px at a density of 3, and
        // used as the padding of every row.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        TextView title = row("我的", 18, pad);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        mTvName = row("", 16, pad);
        mTvPhone = row("", 15, pad);
        mTvRole = row("", 15, pad);
        root.addView(mTvName);
        root.addView(mTvPhone);
        root.addView(mTvRole);
        // The version is read once here, unlike the login rows, which refresh in onResume.
        root.addView(row("版本号: V" + VersionInfoUtil.getVersionName(getActivity()), 15, pad));
        return root;
    }

    private TextView row(String text, int sp, int pad) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The one-pixel bottom margin lets the grey background show as a thin divider between the
        // white rows.
        params.bottomMargin = 1;
        tv.setLayoutParams(params);
        return tv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getLoginInfo must return a non-null entity, since getMaster is called on it without a
        // check.
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(getActivity());
        LoginEntity.MasterBean master = loginEntity.getMaster();
        // A master without a name counts as signed out, and phone and role are cleared so earlier
        // values do not linger.
        if (master != null && master.getName() != null) {
            mTvName.setText("姓名: " + master.getName());
            mTvPhone.setText("电话: " + master.getPhone());
            mTvRole.setText("角色: " + master.getRoleName());
        } else {
            mTvName.setText("未登录");
            mTvPhone.setText("");
            mTvRole.setText("");
        }
    }
}
