/*
 * Runs an activity that asks for external-storage write permission as soon as it is created and
 * reports the user's answer to a listener held in a static field. Callers register that listener
 * through the static setter before the activity starts. The result handler reads
 * VersionHelper.isFroce to decide whether to notify the listener and which type value to send,
 * then finishes the activity.
 */
package com.valravel.updatelibrary.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.valravel.updatelibrary.R;
import com.valravel.updatelibrary.VersionHelper;

public class PermissionActivity extends AppCompatActivity {
    //自定义权限回调接口
    private static OnPermissionsResultListener mPermissionsResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 110 is the request code checked in onRequestPermissionsResult, so changing it in one
        // place means changing it in both.
        setContentView(R.layout.activity_permission);
        try {
            //直接请求权限
            ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored, and the activity stays open.
        if (requestCode==110){
            try {
                // Only the first entry is read; an empty result throws, is caught, and the
                // activity still finishes.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                    if (grantResults[0]== PackageManager.PERMISSION_GRANTED){

                        // Only isFroce values 1 and 2 notify the listener; other values just
                        // finish. A listener left unset throws here; the catch still finishes.
                        switch (VersionHelper.isFroce){
                            case 1:
                                // The type passed is just the isFroce value, so listeners see 1 or
                                // 2.
                                mPermissionsResultListener.grantPermissions(1);
                                break;
                            case 2:
                                mPermissionsResultListener.grantPermissions(2);
                                break;
                        }
                        finish();

                    }else {

                        // Denial mirrors the grant branch, calling denyPermissions with the same
                        // type values.
                        switch (VersionHelper.isFroce){
                            case 1:
                                mPermissionsResultListener.denyPermissions(1);
                                break;
                            case 2:
                                mPermissionsResultListener.denyPermissions(2);
                                break;
                        }
                        finish();

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * The type argument carries the VersionHelper.isFroce value that was current when the result
     * arrived.
     */
    public interface OnPermissionsResultListener {
        void grantPermissions(int type);

        void denyPermissions(int type);

    }

    /**
     * Replaces any earlier listener.
     */
    public static void setOnPermissionsResultListener(OnPermissionsResultListener permissionsResultListener) {
        mPermissionsResultListener = permissionsResultListener;
    }

}
