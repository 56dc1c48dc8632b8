/*
 * A fragment whose click handler and HTTP callbacks all have empty bodies, so clicks and request
 * results have no effect.
 */
package com.obrevo.guest.fragment;

import android.view.View;

import com.obrevo.guest.http.HttpCenter;

public class MaintenanceMasterFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onSuccess(String result, int requestCode) {

    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onClick(View v) {

    }
}
