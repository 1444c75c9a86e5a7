/*
 * Screen for creating or editing one delivery address. On startup it injects the optional
 * "address" extra, wires the toolbar and buttons to onClick, and fills the form from that address
 * or starts from a blank AddressInfo. The area row opens a three-level city picker whose choice is
 * written straight into addressInfo. Either save button validates the text fields, copies them
 * into addressInfo and posts everything with the user token to the save endpoint. addressInfo is
 * the one piece of shared state read and written by the picker, validation and save, so it must be
 * non-null before any of them run.
 */
package com.kj.box.module.mine.address;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.AddressInfo;
import com.lljjcoder.citypickerview.widget.CityPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reached through this route path; the list adapter and the manage screen navigate here with an
 * AddressInfo under "address" to edit it, and the manage screen's add button passes null to create
 * one.
 */
@Route(path = "/user/addaddress")
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Filled by ARouter.inject in initViews; null means a new address, and fillFields then replaces
   * it with an empty AddressInfo.
   */
  @Autowired(name = "address")
  AddressInfo addressInfo;

  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.tv_address_area)
  TextView mArea;
  @Bind(R.id.et_address_name)
  EditText mName;
  @Bind(R.id.et_address_phone)
  EditText mPhone;
  @Bind(R.id.et_address_detail)
  EditText mAddress;
  @Bind(R.id.et_address_remark)
  EditText mRemark;
  @Bind(R.id.rl_address_area)
  RelativeLayout btnArea;
  @Bind(R.id.tv_sava_address)
  TextView tvSave;
  @Bind(R.id.bg_address_default_switch)
  Switch mDefaultSwitch;
  @Bind(R.id.address_save_btn)
  TextView btnSave;

  @Override
  protected boolean isWaitingDialogEnabled() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_address_edit;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    initViews();
  }

  @Override
  protected void handleIntentExtras(Bundle savedInstanceState) {

  }

  @Override
  protected View getEmptyTargetView() {
    return null;
  }

  private void initViews() {
    // Injection must come before fillFields, because fillFields chooses between edit and create by
    // whether addressInfo is still null.
    ARouter.getInstance().inject(this);
    mToolbar.setTitle("");
    setSupportActionBar(mToolbar);
    // The navigation icon and the buttons share this activity's onClick; the navigation icon
    // matches no listed id, so it falls to the default branch and goes back.
    mToolbar.setNavigationOnClickListener(this);
    mArea.setOnClickListener(this);
    tvSave.setOnClickListener(this);
    btnSave.setOnClickListener(this);
    fillFields();
  }

  private void fillFields() {
    // An empty AddressInfo here keeps the picker, validation and save from dereferencing null when
    // creating a new address.
    if (addressInfo == null) {
      addressInfo = new AddressInfo();
    } else {
      mName.setText(addressInfo.getName());
      mPhone.setText(addressInfo.getPhone());
      // Shown as province-city-area joined by hyphens, e.g. province A, city B and area C display
      // as "A-B-C".
      mArea.setText(addressInfo.getProvince() + "-"
          + addressInfo.getCity() + "-" + addressInfo.getArea());
      mAddress.setText(addressInfo.getAddress());
      mRemark.setText(addressInfo.getRemark());
      // 10 marks the default address
      mDefaultSwitch.setChecked(addressInfo.getIs_default() == 10);
    }
  }

  @Override
  public void onClick(View v) {
    // Both save ids share the validate-then-save path; the request is sent only when every
    // required field passes.
    switch (v.getId()) {
      case R.id.tv_sava_address:
      case R.id.address_save_btn:
        if (validateInput()) {
          saveAddress();
        }
        break;
      case R.id.tv_address_area:
        chooseArea(mArea);
        break;
      default:
        onBackPressed();
    }
  }

  public void chooseArea(View view) {
    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden when shown; the picker opens either way.
    if (inputManager.isActive()) {
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    showCityPicker();
  }

  private void showCityPicker() {
    // When no province is stored, the picker opens on a fixed default province and city with an
    // empty district; otherwise it opens on the stored province, city and area.
    CityPicker cityPicker = new CityPicker.Builder(this)
        .title(getString(R.string.address_title_select))
        .titleBackgroundColor("#F178AB")
        .titleTextColor("#FFFFFF")
        .confirTextColor("#FFFFFF")
        .cancelTextColor("#FFFFFF")
        .province(TextUtils.isEmpty(addressInfo.getProvince()) ? "北京市" : addressInfo.getProvince())
        .city(TextUtils.isEmpty(addressInfo.getProvince()) ? "北京市" : addressInfo.getCity())
        .district(TextUtils.isEmpty(addressInfo.getProvince()) ? "" : addressInfo.getArea())
        .textColor(Color.parseColor("#000000"))//文字的颜色
        .provinceCyclic(true)//省份滚轮是否可以循环滚动
        .cityCyclic(false)//城市滚轮是否可以循环滚动
        .districtCyclic(false)//区县滚轮是否循环滚动
        .visibleItemsCount(7)
        .itemPadding(10)
        .onlyShowProvinceAndCity(false)
        .build();
    cityPicker.show();
    cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
      @Override
      public void onSelected(String... citySelected) {
        // citySelected holds province, city, district and a code in that order; the fourth entry
        // is stored as the city code. The label shows trimmed names while addressInfo receives the
        // strings as given.
        String province = citySelected[0];
        String city = citySelected[1];
        String area = citySelected[2];
        String zipcode = citySelected[3];
        mArea.setText(String.format(getString(R.string.address_area_format), province.trim(), city.trim(), area.trim()));
        addressInfo.setProvince(citySelected[0]);
        addressInfo.setCity(citySelected[1]);
        addressInfo.setArea(citySelected[2]);
        addressInfo.setCity_code(citySelected[3]);
      }

      @Override
      public void onCancel() {

      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Evaluates all four required inputs before reporting, so every failing field is flagged in one
   * pass instead of stopping at the first.
   */
  private boolean validateInput() {
    boolean isValid = true;
    String name = mName.getText().toString().trim();
    String phone = mPhone.getText().toString().trim();
    String detail = mAddress.getText().toString().trim();
    String remarks = mRemark.getText().toString().trim();

    boolean isRightName = !TextUtils.isEmpty(name);
    // The phone must be exactly 11 characters after trimming the ends; e.g. "138 0000 0000" keeps
    // its inner spaces, is 13 long and fails.
    boolean isRightPhone = !TextUtils.isEmpty(phone) && phone.length() == 11;
    boolean isRightInfo = !TextUtils.isEmpty(detail);
    // The area counts as chosen once a province is set, either from the edited address or from the
    // picker.
    boolean isRightArea = !TextUtils.isEmpty(addressInfo.getProvince());

    if (!isRightName || !isRightPhone || !isRightInfo || !isRightArea) {
      isValid = false;
    }

    // Text values are copied into addressInfo only when all checks pass, so a failed attempt
    // leaves the previous values in place.
    if (isValid) {
      addressInfo.setName(name);
      addressInfo.setAddress(detail);
      addressInfo.setPhone(phone);
      addressInfo.setRemark(remarks);
    } else {
      if (!isRightName) {
        mName.setError("请输入收货人姓名");
      }
      if (!isRightPhone) {
        mPhone.setError("请输入正确的手机号");
      }
      if (!isRightArea) {
        Toast.makeText(getApplicationContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
      }
      if (!isRightInfo) {
        mAddress.setError("请输入详细地址");
      }
    }

    return isValid;
  }

  private void saveAddress() {
    // A new address has no id, so an empty string is sent in its place; an edited address sends
    // its own id.
    String id = addressInfo.getId() != null ? addressInfo.getId() : "";
    // The switch is stored as 10 for default and 0 otherwise, the same code fillFields reads back.
    addressInfo.setIs_default(mDefaultSwitch.isChecked() ? 10 : 0);
    ApiClient.getInstance()
        .createService(ApiService.class)
        .saveAddress(UserManager.getInstance().getToken(),
            id,
            addressInfo.getName(),
            addressInfo.getPhone(),
            addressInfo.getProvince(),
            addressInfo.getCity(),
            addressInfo.getArea(),
            addressInfo.getAddress(),
            addressInfo.getRemark(),
            addressInfo.getIs_default())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MessageBaseObserver() {
          @Override
          protected void onSuccess(String msg) {
            showToastResId(R.string.address_save_suc);
            // Finishes only on success; on failure the form stays open with its contents so the
            // user can save again.
            finish();
          }

          @Override
          protected void onFailure(String error) {
            showToastResId(R.string.address_save_fail);
          }
        });
  }

}
