/*
 * Requests the full list of property companies and shows them in a CityPickerDialogFragment, which
 * is added into this activity's root layout. When the entity code is not 0, nothing is shown.
 * Picking an entry returns its "id" and "name" to the calling activity with result code 1002, then
 * finishes.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obrevo.guest.R;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.valravel.mycitylistlibrary.CityPickerDialogFragment;
import com.obrevo.valravel.mycitylistlibrary.adapter.OnPickListener;
import com.obrevo.valravel.mycitylistlibrary.model.CityListEntity;

import java.util.List;

public class PropertyCompanyListActivity extends BaseActivity implements HttpCenter.XCallBack {

  private FragmentManager mFragmentManager;
  private CityPickerDialogFragment cityPickerFragment;
  private List<CityListEntity.DataBean> data;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_list);
    initData();
  }

  private void initData() {
    mFragmentManager = getSupportFragmentManager();
    // The response arrives later through onSuccess, because this activity is passed in as the
    // callback.
    DataInterface.getAllPropertyList(this);
  }

  @Override
  public void onSuccess(String data, int code) {
    if (code == DataInterface.request_get_all_property_company_list) {
      try {
        CityListEntity entity = JsonParserUtil.getSingleBean(data, CityListEntity.class);
        // Only code 0 counts as success; any other code leaves the screen empty.
        if (entity.getCode() == 0) {
          this.data = entity.getData();
          show(this.data);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void show(List<CityListEntity.DataBean> data) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    cityPickerFragment = CityPickerDialogFragment.newInstance(false);
    cityPickerFragment.setAllCities(data);
    cityPickerFragment.setOnPickListener(new OnPickListener() {
      @Override
      public void onPick(int position, CityListEntity.DataBean data) {
        // A null pick is ignored, and the screen stays open.
        if (data != null) {
          String city = data.getCity();
          String id = data.getId();
          String name = data.getName();
          Intent intent = new Intent();
          intent.putExtra("id", id);
          intent.putExtra("name", name);
          // The caller has to check for result code 1002 to read the "id" and "name" extras.
          setResult(1002, intent);
          finish();
        }
      }

      @Override
      public void onLocate() {

      }
    });
    transaction.add(R.id.act_hotel_main_city_list_rl_root, cityPickerFragment);
    // The commit is allowed to go through even after the activity's state has been saved, because
    // the network response can arrive at any time.
    transaction.commitAllowingStateLoss();
    transaction.show(cityPickerFragment);
  }

  @Override
  public void onError(Throwable ex, int code) {

  }

  @Override
  public void onCancelled(int code) {

  }
}
