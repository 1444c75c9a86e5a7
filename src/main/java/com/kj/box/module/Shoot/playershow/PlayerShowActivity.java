/*
 * Shows the paged player-show list with pull-to-refresh, load-more and an inline comment box. Each
 * request goes to PlayerShowPresenter, and results come back through the PlayerShowContract.View2
 * callbacks. initViews sets up the toolbar and list and asks for page 1. LoadDataScrollController
 * is registered as both the refresh and the scroll listener, and calls back onRefresh or
 * onLoadMore, which move page and ask the presenter again. Tapping comment on an item stores
 * commentTargetId and replyUserId, which the send button later passes to commitComment.
 */
package com.kj.box.module.Shoot.playershow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.util.UriActions;
import com.kj.box.util.UrlSigner;
import com.kj.box.bean.PlayerShowCommitEntity;
import com.kj.box.bean.PlayerShowEntity;
import com.kj.box.bean.PlayerShowListEntity;
import com.kj.box.widget.LoadDataScrollController;

/**
 * 球员秀列表
 *
 */
@Route(path = "/index/playershow")
public class PlayerShowActivity extends MvpActivity implements TextWatcher, View.OnClickListener, PlayerShowContract.View2, PlayerShowAdapter.OnItemActionListener, LoadDataScrollController.LoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_player_list)
    RecyclerView recyclePlayerView;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.rl_comment_layout)
    RelativeLayout commentLayout;
    @Bind(R.id.tv_player_show_btn)
    Button btnSendComment;
    @Bind(R.id.et_player_show_comment)
    EditText etSendComment;

    /**
     * Page number last asked for: it starts at 1, onRefresh resets it to 1, onLoadMore raises it,
     * and showLoadError lowers it again after a failed later page.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private PlayerShowAdapter adapter;
    private LoadDataScrollController scrollController;
    /**
     * True while the adapter holds fewer items than the server's total count; onLoadMore asks for
     * the next page only when it is set.
     */
    private boolean hasMore;

    //当前评论的球员秀id
    private String commentTargetId;
    //当前评论的球员id
    private String replyUserId;

    /**
     * Returns newPresenter(), so every cast of getPresenter() to PlayerShowContract.Presenter
     * below holds only while this stays so.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public PlayerShowContract.Presenter newPresenter() {
        return new PlayerShowPresenter(this);
    }

    /**
     * Makes the menu's action_matches_list item visible and makes its action view open
     * SendPlayerShowActvitiy, the page for posting a new show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle, menu);
        MenuItem send = menu.findItem(R.id.action_matches_list);

        send.setVisible(true);

        View sendBtn = send.getActionView();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PlayerShowActivity.this, SendPlayerShowActvitiy.class));
            }
        });
        return true;
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playershow;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected View getEmptyTargetView() {
        return emptyLayout;
    }

    private void setupToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(this);
    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(context);
        recyclePlayerView.setLayoutManager(layoutManager);

        // One controller is both the swipe-refresh listener and the scroll listener, and it
        // reports back through onRefresh and onLoadMore because this activity is passed in as its
        // listener.
        scrollController = new LoadDataScrollController(this);

        mRefreshLayout.setOnRefreshListener(scrollController);
        recyclePlayerView.addOnScrollListener(scrollController);

        adapter = new PlayerShowAdapter(this, this);
        recyclePlayerView.setAdapter(adapter);

        ((PlayerShowContract.Presenter) getPresenter()).loadPlayerShowList(page);

        // Touching the list hides the keyboard and the comment box; returning false leaves the
        // event unconsumed, so the list still scrolls.
        recyclePlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                UriActions.hideSoftKeyboard(PlayerShowActivity.this.context, view);
                commentLayout.setVisibility(View.GONE);
                return false;
            }
        });

        btnSendComment.setOnClickListener(this);
        // Send stays disabled until afterTextChanged sees text in the comment field.
        btnSendComment.setEnabled(false);
        etSendComment.addTextChangedListener(this);
    }


    /**
     * Ends the loading state, appends the page, then decides the empty view and hasMore from the
     * adapter's total item count. For example, with a total count of 25 and 10 items per page,
     * after page 1 10 < 25, so hasMore is true; after page 3, 25 is not below 25, so it turns
     * false.
     */
    @Override
    public void showPlayerShowList(PlayerShowListEntity playerShowListEntity) {
        scrollController.setLoading(false);
        mRefreshLayout.setRefreshing(false);

        adapter.addItems(playerShowListEntity.getShowList());
        // The empty view is hidden first and shown again only if the adapter is still empty after
        // this page.
        hideEmptyView();

        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else if (adapter.getItemCount() < playerShowListEntity.getPages().getTotalCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }

    @Override
    public void showLoadError(String msg) {
        scrollController.setLoading(false);
        mRefreshLayout.setRefreshing(false);
        // The failed page is asked for again by the next load-more.
        if (page > 1) {
            page--;
        }
        showToast(msg);
        clearEmptyRetry();
    }

    /**
     * After a comment is posted, the keyboard and box close and the input is cleared, which also
     * disables send through afterTextChanged.
     */
    @Override
    public void showCommitSuccess() {
        showToastResId(R.string.title_player_show_comment_suc);
        UriActions.hideSoftKeyboard(this, recyclePlayerView);
        etSendComment.setText("");
        commentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCommitError(String message) {
        showToast(message);
    }

    /**
     * A null entity clears replyUserId and the hint. A non-null entity supplies its user id as
     * replyUserId and its nickname for the hint.
     */
    @Override
    public void onCommentClick(final View view, PlayerShowEntity item, int position, final PlayerShowCommitEntity entity) {

        //展示评论
        commentTargetId = item.getId();
        commentLayout.setVisibility(View.VISIBLE);
        UriActions.toggleSoftKeyboard(this);
        etSendComment.requestFocus();

        if (entity == null) {
            replyUserId = "";
            etSendComment.setHint("");
        } else {
            replyUserId = entity.getUser_id();
            etSendComment.setHint(String.format(getResources().getString(R.string.comment_playershow_reply), entity.getNickname()));
        }

        // After 200 ms, once the comment box shown above has been laid out, the list scrolls by
        // the gap between the tapped view's top and the box's top, plus UrlSigner.dpToPx(30.0F).
        // Example: view at y 900, box at y 600 and an offset of 90 scroll 390, leaving the view 90
        // above the box.
        commentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                int[] commentLocation = new int[2];
                commentLayout.getLocationOnScreen(commentLocation);

                recyclePlayerView.smoothScrollBy(0, (location[1] - commentLocation[1] + UrlSigner.dpToPx(30.0F)));
            }
        }, 200);
    }

    /**
     * Shared by the send button and the toolbar navigation; any id other than the send button goes
     * back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_player_show_btn:
                String content = etSendComment.getText().toString().trim();
                ((PlayerShowContract.Presenter) getPresenter()).commitComment(commentTargetId, content, replyUserId);
                break;

            default:
                onBackPressed();

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Any non-empty text enables send and styles it as active; an empty field disables it and
     * greys it out.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            btnSendComment.setEnabled(true);
            btnSendComment.setTextColor(getResources().getColor(R.color.white));
            btnSendComment.setBackgroundResource(R.drawable.playershow_list_comment_btn_select);
        } else {
            btnSendComment.setEnabled(false);
            btnSendComment.setTextColor(getResources().getColor(R.color.playershow_text_gray));
            btnSendComment.setBackgroundResource(R.drawable.playershow_list_comment_btn_normal);
        }
    }

    /**
     * Clears the list and asks for page 1 again; hasMore stays false until that page arrives in
     * showPlayerShowList.
     */
    @Override
    public void onRefresh() {
        adapter.clear();
        page = 1;
        ((PlayerShowContract.Presenter) getPresenter()).loadPlayerShowList(page);
        hasMore = false;
        scrollController.setLoading(true);
    }

    /**
     * Asks for the next page only when hasMore is set; otherwise it shows the no-more message and
     * leaves page unchanged.
     */
    @Override
    public void onLoadMore() {
        if (hasMore) {
            page++;
            ((PlayerShowContract.Presenter) getPresenter()).loadPlayerShowList(page);
            scrollController.setLoading(true);
        } else {
            showToastResId(R.string.no_more);
        }
    }
}
