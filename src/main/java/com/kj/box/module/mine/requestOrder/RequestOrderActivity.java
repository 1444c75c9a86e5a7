/*
 * Lets the user submit a request for goods to be sent to a delivery address. The goods list and an
 * optional starting address arrive as route extras injected in initViews. The address can be
 * replaced by picking one on the address screen, and that choice returns through onActivityResult.
 * Confirm checks that an address with an id is set and that the adapter reports every category
 * selected, then shows the waiting dialog and passes the address id and the adapter's remark infos
 * as JSON to the presenter. The presenter answers through onRequestSuccess or onRequestError, and
 * both hide that dialog.
 */
package com.kj.box.module.mine.requestOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.bean.AddressInfo;
import com.kj.box.bean.MyGoodsInfo;
import com.kj.box.bean.RequestReturnInfo;
import com.kj.box.module.web.WebActivity;
import com.kj.box.util.JsonUtils;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * Registers this screen with ARouter under "/user/requestgoods".
 */
@Route(path = "/user/requestgoods")
public class RequestOrderActivity extends MvpActivity<RequestOrderContract.Presenter, RequestOrderContract.View2>
		implements View.OnClickListener, RequestOrderContract.View2 {

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.order_list)
	RecyclerView mGoodsRecyclerView;
	@Bind(R.id.contentview)
	RelativeLayout contentView;
	@Bind(R.id.set_address)
	TextView tvSetAddress;
	@Bind(R.id.item_address_name)
	TextView tvAddressName;
	@Bind(R.id.item_address_detail)
	TextView tvAddressDetail;
	@Bind(R.id.address_info_layout)
	LinearLayout addressInfoLayout;
	@Bind(R.id.mygoods_address)
	RelativeLayout addressBtn;
	@Bind(R.id.request_order_count)
	TextView tvCount;
	@Bind(R.id.confirm)
	Button btnConfirm;

	/**
	 * Injected from the "goodslist" extra and null when that extra is missing.
	 */
	@Autowired(name = "goodslist")
	public ArrayList<MyGoodsInfo> goodsList;

	/**
	 * Starts from the "address" extra and is replaced whenever an address is picked in
	 * onActivityResult.
	 */
	@Autowired(name = "address")
	public AddressInfo address;

	private WrapContentLinearLayoutManager layoutManager;
	private RequestOrderAdapter adapter;

	@NonNull
	@Override
	public RequestOrderContract.Presenter createPresenter() {
		return new RequestOrderPresenter();
	}

	@Override
	protected boolean isWaitingDialogEnabled() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_request_order;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Must come first, because updateAddressView and the goodsList check below read the
		// injected fields.
		ARouter.getInstance().inject(this);
		mToolbar.setTitle("");
		mToolbar.setNavigationOnClickListener(this);
		addressBtn.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		layoutManager = new WrapContentLinearLayoutManager(this);
		mGoodsRecyclerView.setLayoutManager(layoutManager);
		adapter = new RequestOrderAdapter(this);
		mGoodsRecyclerView.setAdapter(adapter);
		mGoodsRecyclerView.addItemDecoration(new TopSpacingDecoration(15));
		updateAddressView();
		if (goodsList != null) {
			adapter.addGoods(goodsList);
			// The count sits between two string resources, after an en space entity and inside a
			// font tag. With 3 goods, Html.fromHtml shows the 3 in that colour between the two
			// texts.
			String html = getString(R.string.request_order_count) +
					"&ensp;<font color='#F178AB'>" + goodsList.size() + "</font>" +
					getString(R.string.request_order_count2);
			tvCount.setText(Html.fromHtml(html));
		}
	}

	@Override
	protected void handleIntentExtras(Bundle extras) {
	}

	@Override
	protected View getEmptyTargetView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm:
				// An address without a non-empty id counts as no address, which is the same test
				// updateAddressView uses.
				if (address == null || TextUtils.isEmpty(address.getId())) {
					showToastResId(R.string.request_order_no_address);
					return;
				}
				if (!adapter.isAllCategorySelected()) {
					showToastResId(R.string.order_category_tip);
					return;
				}
				// The dialog opened here is closed by onRequestSuccess or onRequestError.
				showWaitingDialog();
				getPresenter().submitRequest(address.getId(), JsonUtils.toJson(adapter.getRemarkInfos()));
				break;
			case R.id.mygoods_address:
				// Opens the address screen in selection mode with request code 100, the code that
				// onActivityResult checks.
				ARouter.getInstance()
						.build( "/user/address")
						.withBoolean("isSelect",true)
						.navigation(this, 100);
				break;
			default:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with result code 1 replaces the address. Other results, such as
		// RESULT_CANCELED (0) after backing out, keep the current one. data is read without a null
		// check, so result 1 must come with an intent.
		if (requestCode == 100 && resultCode == 1) {
			address = data.getParcelableExtra("address");
			updateAddressView();
		}
	}

	private void updateAddressView() {
		if (address == null || TextUtils.isEmpty(address.getId())) {
			 tvSetAddress.setVisibility(View.VISIBLE);
			 addressInfoLayout.setVisibility(View.GONE);
        } else {
			 tvSetAddress.setVisibility(View.GONE);
			 addressInfoLayout.setVisibility(View.VISIBLE);
			 tvAddressName.setText(address.getName() + " " + address.getPhone());
			 // Province, city and area are joined with no separator, followed by a space and the
			 // street address.
			 tvAddressDetail.setText(address.getProvince() + address.getCity() + address.getArea() + " " + address.getAddress());
        }
	}

	@Override
	public void onRequestSuccess(RequestReturnInfo returnInfo) {
		hideWaitingDialog();
		showToastResId(R.string.my_goods_request_order_suc);

		// A non-empty jump URL opens in WebActivity with the success title; otherwise the express
		// list at "/user/myexpress" is opened. The activity finishes in both cases.
		if (!TextUtils.isEmpty(returnInfo.getJumpUrl())) {
			WebActivity.start(this, returnInfo.getJumpUrl(), getString(R.string.my_goods_request_order_suc_title));
		} else {
			routeTo("/user/myexpress");
		}
		finish();
	}

	@Override
	public void onRequestError(int code, String msg) {
		hideWaitingDialog();
		// The server message is appended directly after the failure text, and the screen stays
		// open so the user can try again.
		showToast(getString(R.string.my_goods_request_order_fail) + msg);
	}
}
