package com.obrevo.guest.activity;

import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

/**
 * Community switch started from the home screen. Same picker and requests as
 * JobAcceptanceSwitchAreaActivity (extras "loginInfo"); after a successful switch the new
 * community becomes the stored session (login info, token, modules and community name), which the
 * home screen reads again in onResume.
 */
public class AreaActivity extends JobAcceptanceSwitchAreaActivity {

    @Override
    public void onSuccess(String result, int xCallBackCode) {
        // 28: reply of switchArea, the login payload of the new community
        if (xCallBackCode == 28) {
            try {
                LoginEntity loginEntity = JsonParserUtil.getSingleBean(result, LoginEntity.class);
                if (loginEntity != null && loginEntity.getCode() == 0) {
                    // Push ids stay those of this device, as at login.
                    loginEntity.getMaster().setChannelId(SharedPerferenceUtil.getChannelId(this));
                    loginEntity.getMaster().setRegistrationId(SharedPerferenceUtil.getRegisterId(this));
                    if (loginEntity.getLoginToken() != null && !loginEntity.getLoginToken().equals("")) {
                        SharedPerferenceUtil.saveMyAppToken(this, loginEntity.getLoginToken());
                    }
                    SharedPerferenceUtil.saveSwitchAreaLoginInfo(this, loginEntity, result);
                    SharedPerferenceUtil.saveCommuityName(this, loginEntity.getCommunity().getName());
                    SharedPerferenceUtil.saveIsSwichCommunity(this, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onSuccess(result, xCallBackCode);
    }
}
