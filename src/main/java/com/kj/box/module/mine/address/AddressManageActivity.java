/*
 * Lists the signed-in user's saved addresses in one of two modes chosen by the isSelect extra.
 * Every onResume shows the refresh spinner and fetches the list with the user token, and a
 * successful fetch clears the adapter and adds the fresh items. A tap either returns the address
 * to the caller in select mode or opens it for editing, a long press asks before deleting it, and
 * the add button opens the edit screen empty. After a successful delete the list is reloaded the
 * same way.
 */
package com.kj.box.module.mine.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.AddressInfo;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/user/address")
public class AddressManageActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Read by initViews for the title and by the item click callback; ARouter.inject at the start of
   * initViews must run before either.
   */
  @Autowired(name = "isSelect")
  public boolean isSelectMode = false;

  @Bind(R.id.address_list)
  RecyclerView mAddressRecyclerView;
  @Bind(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.address_add_btn)
  RelativeLayout btnAddAddress;
  @Bind(R.id.title)
  TextView tvTitle;

  private WrapContentLinearLayoutManager layoutManager;
  private AddressListAdapter adapter;

  @Override
  protected boolean isWaitingDialogEnabled() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_address_manage;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume picks up addresses added or edited on the edit screen once it
    // closes.
    refresh();
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    ARouter.getInstance().inject(this);
    mToolbar.setTitle("");
    mToolbar.setNavigationOnClickListener(this);
    btnAddAddress.setOnClickListener(this);
    if (isSelectMode) {
      tvTitle.setText(R.string.title_address_select);
    } else {
      tvTitle.setText(R.string.title_address_manage);
    }
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull gesture already shows the spinner, so this calls loadAddresses directly instead
        // of refresh.
        loadAddresses();
      }
    });
    layoutManager = new WrapContentLinearLayoutManager(this);
    mAddressRecyclerView.setLayoutManager(layoutManager);
    adapter = new AddressListAdapter();
    mAddressRecyclerView.setAdapter(adapter);
    adapter.setOnItemLongClickListener(new IntResultCallback() {
      @Override
      public void onSelected(int selectedItem) {
        AddressInfo addressInfo = adapter.getAddressList().get(selectedItem);
        confirmDelete(addressInfo.getId());
      }
    });
    adapter.setOnItemClickListener(new IntResultCallback() {
      @Override
      public void onSelected(int selectedItem) {
        if (isSelectMode) {
          Intent intent = new Intent();
          intent.putExtra("address", adapter.getAddressList().get(selectedItem));
          // In select mode the caller receives result code 1 with the chosen AddressInfo under
          // "address", and this screen closes right away.
          setResult(1, intent);
          finish();
        } else {
          ARouter.getInstance().build("/user/addaddress")
              .withParcelable("address", adapter.getAddressList().get(selectedItem))
              .navigation();
        }
      }
    });
  }

  @Override
  protected void handleIntentExtras(Bundle savedInstanceState) {

  }

  @Override
  protected View getEmptyTargetView() {
    return null;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.address_add_btn:
        ARouter.getInstance().build("/user/addaddress")
            .withParcelable("address", null)
            .navigation();
        break;
      default:
        onBackPressed();
    }
  }

  private void loadAddresses() {
    ApiClient.getInstance()
        .createService(ApiService.class)
        .getAddressList(UserManager.getInstance().getToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<AddressInfo>>() {
          @Override
          protected void onSuccess(List<AddressInfo> data) {
            // The spinner is stopped on both outcomes; on failure the previous list stays on
            // screen unchanged.
            mRefreshLayout.setRefreshing(false);
            // Clearing before adding replaces the whole list; e.g. 4 rows shown and 3 returned
            // leaves 3 rows.
            adapter.clearAddresses();
            adapter.addAddresses(data);
          }

          @Override
          protected void onFailure(int code, String error) {
            mRefreshLayout.setRefreshing(false);
          }
        });
  }

  public void confirmDelete(final String addressId) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // The positive button is the only path to deleteAddress; the negative one just dismisses the
    // dialog.
    builder.setTitle("").setMessage(R.string.address_delete_tips)
        .setPositiveButton(R.string.address_delete_tips_sure, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            deleteAddress(addressId);
          }
        }).setNegativeButton(R.string.address_delete_tips_cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
      }
    }).create().show();
  }

  private void deleteAddress(String addressId) {
    ApiClient.getInstance()
        .createService(ApiService.class)
        .deleteAddress(UserManager.getInstance().getToken(), addressId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MessageBaseObserver() {
          @Override
          protected void onSuccess(String data) {
            // Reloads from the server rather than removing the row locally, so after each delete
            // the list shows what the server returns.
            refresh();
            Toast.makeText(GloabApp.getInstance(), R.string.address_delete_suc, Toast.LENGTH_SHORT).show();
          }

          @Override
          protected void onFailure(String error) {
            Toast.makeText(GloabApp.getInstance(), R.string.address_delete_fail, Toast.LENGTH_SHORT).show();
          }
        });
  }

  public void refresh() {
    // Shows the spinner first so a reload started in code looks the same as a pull; loadAddresses
    // hides it again on either outcome.
    mRefreshLayout.setRefreshing(true);
    loadAddresses();
  }

}
