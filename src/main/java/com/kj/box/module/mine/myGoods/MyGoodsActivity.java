/*
 * Lists the user's goods in pages, lets the user pick items to request, and opens unopened boxes.
 * Loads go through the MyGoodsContract presenter with the page field: onResume and pull-to-refresh
 * restart at page 1, and reaching the bottom asks for the next page. onGoodsLoaded or onLoadError
 * ends each request. The adapter reports detail taps through onSelected, which either shows the
 * unopened-box dialog, whose confirm asks the presenter to open the box, or goes to the detail
 * page; a successful open shows the result dialog.
 */
package com.kj.box.module.mine.myGoods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.AddressInfo;
import com.kj.box.bean.MyGoodsInfo;
import com.kj.box.bean.MyGoodsReturnData;
import com.kj.box.bean.OpenBoxDetail;
import com.kj.box.bean.WebJsData;
import com.kj.box.util.UriActions;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.StringResultCallback;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

/**
 * Routed at "/user/mygoods", the path the box purchase dialog navigates to.
 */
@Route(path = "/user/mygoods")
public class MyGoodsActivity extends MvpActivity implements View.OnClickListener,
        MyGoodsContract.View2, LoadDataScrollController.LoadMoreListener, IntResultCallback {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title_right)
    TextView tvRight;
    @Bind(R.id.toolbar_title_right)
    LinearLayout rightLayout;//右侧文字按钮
    @Bind(R.id.tv_title_right_num)
    TextView tvRightNum;//右侧数字
    @Bind(R.id.order_list)
    RecyclerView mGoodsRecyclerView;//列表
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.confirm)
    Button btnConfirm;//申请兑换
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.checkbox)
    CheckBox mAllCheckBox;//全选按钮
    @Bind(R.id.select_all_layout)
    RelativeLayout mSelectAllLayout;//全选

    private WrapContentLinearLayoutManager layoutManager;
    private MyGoodsAdapter adapter;
    /**
     * Page last requested, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    private LoadDataScrollController scrollController;
    /**
     * Whether the server reports more items than the adapter holds; it is set after each load and
     * forced true on refresh.
     */
    private boolean hasMore;
    /**
     * Address from the latest load, handed to the request page together with the selected goods;
     * it is null until a load sets it.
     */
    private AddressInfo address;
    /**
     * Created once and reused for every unopened box; only its listener changes between uses.
     */
    private BoxIsOpenDialogFragment boxIsOpenDialog;
    /**
     * Link of the first top-menu entry from the latest load that had a menu; tapping the right
     * toolbar group opens it.
     */
    private String link;//跳转链接

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public MyGoodsContract.Presenter newPresenter() {
        return new MyGoodsDataPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygoods;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");//不要标题 只要右边文字和限制
        mToolbar.setNavigationOnClickListener(this);
        mSelectAllLayout.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The checkbox itself ignores taps, so a tap on the select-all row reaches
        // mSelectAllLayout, whose handler flips the checkbox.
        mAllCheckBox.setClickable(false);
        rightLayout.setOnClickListener(this);
        //订单列表
        layoutManager = new WrapContentLinearLayoutManager(this);
        mGoodsRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyGoodsAdapter(this);
        mGoodsRecyclerView.setAdapter(adapter);
        mGoodsRecyclerView.addItemDecoration(new TopSpacingDecoration(15));
        // The controller gets this activity as its listener and is registered for both
        // pull-to-refresh and list scrolling, so both gestures arrive here as onRefresh and
        // onLoadMore.
        scrollController = new LoadDataScrollController(this);
        mRefreshLayout.setOnRefreshListener(scrollController);
        mGoodsRecyclerView.addOnScrollListener(scrollController);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page; onGoodsLoaded then clears the
        // adapter before adding the new items.
        page = 1;
        ((MyGoodsContract.Presenter) getPresenter()).loadGoods(page);
    }

    @Override
    protected View getEmptyTargetView() {
        return emptyLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title_right://右侧二级页 链接
                if(!TextUtils.isEmpty(link)) {
                    UriActions.handleWebJsData(this, new WebJsData(UriActions.TYPE_OPEN_LINK, link));
                }
                break;
            case R.id.confirm:
                // At least one selected item must have a game value other than 4. For example, a
                // selection with game values 4 and 4 only shows the request_order_only_gift toast,
                // while 4 and 2 opens the request page with both items.
                if (adapter.getSelectedItems().size() > 0) {
                    boolean canRequest = false;
                    for (MyGoodsInfo info : adapter.getSelectedItems()) {
                        if (info.getGame() != 4) {
                            canRequest = true;
                        }
                    }
                    if (canRequest) {
                        ARouter.getInstance().build("/user/requestgoods")
                                .withParcelable("address", address)
                                .withParcelableArrayList("goodslist", adapter.getSelectedItems())
                                .navigation();
                    } else {
                        showToastResId(R.string.request_order_only_gift);
                    }
                } else {
                    showToastResId(R.string.request_order_no_count);
                }
                break;
            case R.id.select_all_layout://全选
                // Every item follows the checkbox's previous state: if it was checked, all items
                // are cleared; if not, all are selected. The checkbox is then flipped to match.
                if (mAllCheckBox.isChecked()) {
                    adapter.selectAll(false);
                    mAllCheckBox.setChecked(false);
                } else {
                    adapter.selectAll(true);
                    mAllCheckBox.setChecked(true);
                }
                break;
            // Only the toolbar's navigation click reaches here, since each of the other views
            // given this listener has a case above.
            default:
                //返回键
                onBackPressed();
                break;
        }
    }

    @Override
    public void onGoodsLoaded(MyGoodsReturnData data) {
        hideEmptyView();
        // On page 1 the old rows are dropped first, so a refresh replaces the list rather than
        // adding to it; later pages append.
        if (page == 1) {
            adapter.clear();
            if (data.getList().size() == 0) {//没有数据
                showEmptyView();
            }
        }
        adapter.addItems(data.getList());
        // More pages remain while the adapter holds fewer items than the total count. With a total
        // of 25 and 10 items per page, counts of 10 and 20 give true, and 25 gives false.
        if (adapter.getItemCount() < data.getPages().getTotalCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        address = data.getAddress();
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);

        //只显示一个文字 并增加可跳转页面
        if(data.getTopMenu() != null && data.getTopMenu().size() > 0) {
            rightLayout.setVisibility(View.VISIBLE);
            tvRight.setText(data.getTopMenu().get(0).getName());
            if(!TextUtils.isEmpty(data.getTopMenu().get(0).getNum())){//如果有数字 则显示
                tvRightNum.setText("(" + data.getTopMenu().get(0).getNum() + ")");
            } else {
                // A later load without a number clears the count an earlier load showed.
                tvRightNum.setText("");
            }
            link = data.getTopMenu().get(0).getLink();
        } else {//不显示右侧列表
            rightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadError(int code, String error) {
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
        // A failed load-more steps page back, so the next try asks for the same page again.
        page = Math.max(1, page - 1);
        clearEmptyRetry();
    }

    @Override
    public void onOpenBoxSuccess(OpenBoxDetail detail) {
        // Closes the waiting dialog that the unopened-box dialog's confirm callback opened before
        // it called openBox.
        hideWaitingDialog();
        showOpenSuccessDialog(detail);
    }

    @Override
    public void onOpenBoxError(int code, String error) {
        hideWaitingDialog();
        showToast(error);
    }

    @Override
    public void onRefresh() {//刷新第一页
        // hasMore is assumed true until the page-1 response sets its real value in onGoodsLoaded.
        scrollController.setLoading(true);
        hasMore = true;
        page = 1;
        ((MyGoodsContract.Presenter) getPresenter()).loadGoods(page);
    }

    @Override
    public void onLoadMore() {//滑动底部加载下一页
        // When the last load filled the adapter up to the total, reaching the bottom only shows
        // the no_more toast and no request is sent.
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            // Incremented before the request; a failure steps it back in onLoadError.
            page++;
            scrollController.setLoading(true);
            ((MyGoodsContract.Presenter) getPresenter()).loadGoods(page);
        }
    }

    @Override
    public void onSelected(int pos) {
        MyGoodsInfo info = adapter.getItems().get(pos);
        // Only game 3 items with is_open 0 get the open dialog; any other item, including an
        // opened box, goes to the detail page by goods_id.
        if (info.getGame() == 3 && info.getIs_open() == 0) {//彩盒未开启
            showOpenBoxDialog(info);
        } else {
            ARouter.getInstance()
                    .build("/goods/detail")
                    .withString("typeId", info.getGoods_id())
                    .navigation();
        }
    }

    public void showOpenBoxDialog(final MyGoodsInfo info) {
        if (boxIsOpenDialog == null) {
            boxIsOpenDialog = new BoxIsOpenDialogFragment();
        }
        // The listener is replaced on every call, so confirming always opens the box that was
        // passed in last, by its id.
        boxIsOpenDialog.setListener(new StringResultCallback() {//设置monitor
            @Override
            public void onResult(String result) {
                showWaitingDialog();
                ((MyGoodsContract.Presenter) getPresenter()).openBox(info.getId());
            }
        });
        // The isAdded check keeps a second tap from adding the same fragment twice while it is
        // shown; commitAllowingStateLoss lets the add go through even after the activity has saved
        // its state.
        if (!boxIsOpenDialog.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(boxIsOpenDialog, "isOpen")
                    .commitAllowingStateLoss();
        }
    }

    public void showOpenSuccessDialog(final OpenBoxDetail detail) {
        //showDialog
        BoxOpenDialogFragment boxOpenSucDialog = BoxOpenDialogFragment.newInstance(detail);
        if (!boxOpenSucDialog.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(boxOpenSucDialog, "opensuc")
                    .commitAllowingStateLoss();
        }
    }
}
