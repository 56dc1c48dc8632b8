/*
 * Single-button sign-out screen. A tap clears the stored login data and community name, opens
 * NewLoginActivity in a new task, asks MyAppManager to finish all activities, and then closes
 * itself.
 */
package com.obrevo.guest.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.utils.SharedPerferenceUtil;

public class SignOutActivity extends Activity implements View.OnClickListener {
    private TextView signOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.windows_dialog);
        signOut = (TextView) findViewById(R.id.all_sign_out_dialog);
        signOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_sign_out_dialog:
                // Both stored values are cleared before the login screen starts.
                SharedPerferenceUtil.clearLoginInfo(this);
                SharedPerferenceUtil.clearCommuityName(this);
                Intent loginIntent = new Intent(this, NewLoginActivity.class);
                // 添加activity到flags里，以便进入登录界面后，按back按钮不会再退回到主界面
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                MyAppManager.getAppManager().finishAllActivity();
                // This activity never adds itself to MyAppManager in onCreate, so it calls finish
                // on itself as well.
                finish();
                break;
        }
    }
}
