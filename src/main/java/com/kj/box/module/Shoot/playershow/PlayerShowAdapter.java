/*
 * Drives the main feed list, where each row shows one post's author, time, pin mark, like and
 * comment counts, collapsible text, a photo grid and up to three comments. onBindViewHolder fills
 * the simple fields, then bindComments, bindContent and bindPhotos each set up a nested adapter or
 * a layout state for the row. The collapse state of each post's text is measured once and kept in
 * stateMap by adapter position, so it survives recycling until clear() drops it together with the
 * items. Likes go through onPraiseClick, which calls the server and updates the post and, if still
 * shown, its row. Comment taps are forwarded to the OnItemActionListener.
 */
package com.kj.box.module.Shoot.playershow;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kj.box.R;
import com.kj.box.bean.PlayerShowCommitEntity;
import com.kj.box.bean.PlayerShowEntity;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UrlSigner;
import com.kj.box.widget.AdaptiveGridSpacingDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class PlayerShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<PlayerShowEntity> items;

    private Activity activity;

    private OnItemActionListener listener;

    /**
     * Text collapse states kept in stateMap: SHORT means the text fits in three lines and needs no
     * toggle, COLLAPSED shows three lines with a show-more button, and EXPANDED shows up to 100
     * lines with a hide button.
     */
    public static int STATE_SHORT = 0;
    public static int STATE_COLLAPSED = 1;
    public static int STATE_EXPANDED = 2;
    /**
     * A missing key means that position's text has not been measured yet; bindContent then
     * measures it on the next draw.
     */
    private Map<Integer, Integer> stateMap;      //<position, state>

    public PlayerShowAdapter(Activity activity, OnItemActionListener listener) {
        items = new ArrayList<>();
        stateMap = new HashMap<>();
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playershow, parent, false);
        return new PlayerShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Reads the post at the holder's current adapter position; the same position is passed to
        // the bind helpers below, so all parts of the row come from one post.
        final PlayerShowEntity entity = items.get(holder.getAdapterPosition());
        final PlayerShowViewHolder viewHolder = (PlayerShowViewHolder) holder;
        ImageLoader.loadHead(activity, entity.getAvatar(), viewHolder.icon);
        viewHolder.nameView.setText(entity.getUserName());
        viewHolder.commentNumView.setText(entity.getCommentNum() + "");
        viewHolder.likeNumView.setText(entity.getPraiseNum() + "");
        // ctime is parsed as a decimal long before formatting, so a non-numeric value throws
        // NumberFormatException here.
        viewHolder.timeView.setText(UrlSigner.formatTimeMinutes(Long.valueOf(entity
                .getCtime())));
        // Only a top value of exactly 1 shows the pin mark; any other value hides it, which also
        // clears the mark from a recycled row.
        if (entity.getTop() == 1) {
            viewHolder.signView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.signView.setVisibility(View.GONE);
        }
        if (entity.isLike()) {
            viewHolder.likeIcon.setImageResource(R.drawable.playershow_zaned);

        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.playershow_zan);
        }
        // Icon and count behave the same. The isLike check at tap time stops a second request,
        // since onPraiseClick sets the flag before the request returns.
        viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isLike()) {
                    onPraiseClick(holder.getAdapterPosition(), viewHolder);
                }
            }
        });
        viewHolder.likeNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isLike()) {
                    onPraiseClick(holder.getAdapterPosition(), viewHolder);
                }
            }
        });

        bindComments(viewHolder, holder.getAdapterPosition());
        bindContent(viewHolder, holder.getAdapterPosition());
        bindPhotos(viewHolder, holder.getAdapterPosition());
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends without touching stateMap: new posts take positions after the old ones, so the
     * existing position keys still match their posts.
     */
    public void addItems(List<PlayerShowEntity> list) {
        int startPosition = items.size();
        items.addAll(list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    /**
     * Drops both the posts and the measured states, so after a refresh every post's text is
     * measured anew rather than reusing states keyed to old positions.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        if (stateMap != null) {
            stateMap.clear();
        }
        notifyDataSetChanged();
    }

    public void bindComments(final PlayerShowViewHolder viewHolder, final int position) {
        final PlayerShowEntity entity = items.get(position);
        // The comment list sits inside the scrolling feed, so its vertical scrolling is turned off
        // and the outer list scrolls instead. A fresh layout manager and CommentAdapter are made
        // on every bind, so a recycled row keeps no comments from its previous post.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        viewHolder.commentList.setLayoutManager(layoutManager);
        final CommentAdapter commentAdapter = new CommentAdapter(activity, new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(PlayerShowCommitEntity comment) {
                // A tap on one comment passes that comment, while taps on the comment icon or
                // count below pass null, which lets the listener tell the two apart.
                listener.onCommentClick(viewHolder.commentIcon, entity, position, comment);
            }
        });
        viewHolder.commentList.setAdapter(commentAdapter);

        LogUtil.debug("PLAYERSHOW", "info.getCommentList()=" + entity
                .getCommentList());
        if (entity.getCommentList() == null || entity.getCommentList().size() == 0) {
            viewHolder.commentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            // Long threads show only the first three comments. With 7 comments, rows 0 to 2 are
            // shown, and the more button hides itself and appends subList(3, 7), which is four
            // rows.
            if (entity.getCommentList().size() > 3) {
                commentAdapter.setComments(entity.getCommentList().subList(0, 3));
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.moreButton.setVisibility(View.GONE);
                        LogUtil.debugWithDefaultTag("info.getCommentList().size()==" + entity
                                .getCommentList()
                                .size());
                        commentAdapter.appendComments(entity.getCommentList()
                                .subList(3, entity.getCommentList().size()));
                    }
                });
            } else {
                commentAdapter.setComments(entity.getCommentList());
                viewHolder.moreButton.setVisibility(View.GONE);
            }
        }
        viewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCommentClick(viewHolder.commentIcon, entity, position, null);
            }
        });
        viewHolder.commentNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(viewHolder.commentIcon, entity, position, null);
            }
        });
    }


    public void bindPhotos(final PlayerShowViewHolder viewHolder, final int position) {
        final PlayerShowEntity entity = items.get(position);
        // A post with no images hides the grid; getImage() must not return null here, as size() is
        // called on it.
        if (entity == null || entity.getImage().size() == 0) {
            viewHolder.photoList.setVisibility(View.GONE);
            return;
        }
        viewHolder.photoList.setVisibility(View.VISIBLE);
        // Columns equal the image count, up to three: 1 image gives 1 column, 2 give 2, and 5 give
        // 3 columns over two rows.
        int spanCount = 3;
        if (entity.getImage().size() < 3) {
            spanCount = entity.getImage().size();
        }
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(activity, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        viewHolder.photoList.setLayoutManager(gridLayoutManager);
        // The spacing decoration is replaced on every bind, so a recycled holder takes this
        // item's span count.
        if (viewHolder.photoList.getItemDecorationCount() != 0) {
            viewHolder.photoList.removeItemDecorationAt(0);
        }
        // The gap between cells is 5 dp converted to pixels.
        viewHolder.photoList.addItemDecoration(new AdaptiveGridSpacingDecoration(spanCount, UrlSigner.dpToPx(5.0F),
                false));
        // spanCount is passed on as the image adapter's photo count, which picks the cell layout
        // for every image.
        PlayerShowImageAdapter imageAdapter = new PlayerShowImageAdapter(activity,
                new PlayerShowImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int index, ArrayList<String> photos) {
                        // Opens the full-size URL list at the tapped index, in view-only mode
                        // without the delete button.
                        PhotoPreview.builder()
                                .setPhotos(photos)
                                .setCurrentItem(index)
                                .setShowDeleteButton(false)
                                .start(activity);
                    }
                }, spanCount);
        viewHolder.photoList.setAdapter(imageAdapter);
        imageAdapter.addImages(entity.getImage());
    }

    /**
     * 设置内容显示状态
     */

    public void bindContent(final PlayerShowViewHolder viewHolder, final int position) {
        //拿到当前文章内容的状态
        final PlayerShowEntity entity = items.get(position);
        int state = -1;
        if (stateMap.get(position) != null) {
            state = stateMap.get(position);
        }
        LogUtil.debug("PLAYERSHOW", "state==" + state);

        if (state == -1) {//初始化和下拉刷新情况
            // Measuring waits for the pre-draw pass, when the TextView has laid out its text.
            // Setting max lines to Integer.MAX_VALUE just below makes the measured count the full
            // line count of the text; a count above 3 stores COLLAPSED, anything else SHORT. The
            // listener removes itself first so it runs once per bind, and returning true lets that
            // frame draw.
            viewHolder.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //检查完后进行状态的切换
                    viewHolder.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (viewHolder.contentView.getLineCount() > 3) {
                        applyContentState(STATE_COLLAPSED, viewHolder);
                        // The state is stored under the bind-time position, so later binds of this
                        // position take the stored-state branch below.
                        stateMap.put(position, STATE_COLLAPSED);
                    } else {
                        applyContentState(STATE_SHORT, viewHolder);
                        stateMap.put(position, STATE_SHORT);
                    }
                    return true;
                }
            });//此处contentView.getLineCount()不是获取内容的行数
            //而是获取放置内容的控件放置内容时最多有多少行
            viewHolder.contentView.setMaxLines(Integer.MAX_VALUE);
            viewHolder.contentView.setText(entity.getContent());
        } else {
            //处理刷新和列表滑动时，View对象被复用的情况
            applyContentState(state, viewHolder);
            viewHolder.contentView.setText(entity.getContent());
        }

        // The toggle does nothing until the position has been measured, since toggleContentState
        // needs the stored state.
        viewHolder.hideShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateMap.get(position) != null) {
                    toggleContentState(position, stateMap.get(position), viewHolder);
                }
            }
        });
    }

    /**
     * Sets button visibility, label and line limit for a stored state. SHORT and EXPANDED both
     * allow up to 100 lines, and a value outside the three constants changes nothing.
     */
    public void applyContentState(int state, PlayerShowViewHolder viewHolder) {
        if (state == STATE_SHORT) {
            viewHolder.hideShowView.setVisibility(View.GONE);
            viewHolder.contentView.setMaxLines(100);
        } else if (state == STATE_COLLAPSED) {
            viewHolder.hideShowView.setVisibility(View.VISIBLE);
            viewHolder.hideShowView.setText(R.string.text_btn_showmore);
            viewHolder.contentView.setMaxLines(3);
        } else if (state == STATE_EXPANDED) {
            viewHolder.hideShowView.setVisibility(View.VISIBLE);
            viewHolder.hideShowView.setText(R.string.text_btn_hide);
            viewHolder.contentView.setMaxLines(100);
        }
    }

    /**
     * Flips between COLLAPSED and EXPANDED and records the new state, so a rebind shows the same.
     * SHORT has no button and is left as it is.
     */
    public void toggleContentState(int position, int state, PlayerShowViewHolder
            viewHolder) {
        if (state == STATE_EXPANDED) {
            viewHolder.hideShowView.setVisibility(View.VISIBLE);
            viewHolder.hideShowView.setText(R.string.text_btn_showmore);
            viewHolder.contentView.setMaxLines(3);
            stateMap.put(position, STATE_COLLAPSED);
        } else if (state == STATE_COLLAPSED) {
            viewHolder.hideShowView.setVisibility(View.VISIBLE);
            viewHolder.hideShowView.setText(R.string.text_btn_hide);
            viewHolder.contentView.setMaxLines(100);
            stateMap.put(position, STATE_EXPANDED);
        }
    }

    /**
     * position is the adapter position at tap time. The reply updates that item, and the holder
     * only while it still shows it, since the list may be refreshed or scrolled meanwhile. The item
     * counts as liked from the tap, so a second tap sends nothing; a failure undoes that.
     */
    public void onPraiseClick(final int position, final PlayerShowViewHolder viewHolder) {
        final PlayerShowEntity entity = items.get(position);
        // Marked liked before the request, so the isLike checks in onBindViewHolder ignore further
        // taps while it runs.
        entity.setLike(true);
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        service.praiseShow(UserManager.getInstance().getToken(), entity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String message) {
                        // The count is read when the reply arrives and raised by one, so a post
                        // showing 12 likes becomes 13 in both the row and the entity.
                        int likeCount = entity.getPraiseNum();
                        int shown = viewHolder.getAdapterPosition();
                        // The identity comparison checks that the holder still shows this same
                        // entity object; after recycling or a refresh it would show another post,
                        // whose views must not change.
                        if (shown != RecyclerView.NO_POSITION && items.get(shown) == entity) {
                            viewHolder.likeIcon.setImageResource(R.drawable.playershow_zaned);
                            viewHolder.likeNumView.setText((likeCount + 1) + "");
                        }
                        entity.setPraiseNum(likeCount + 1);
                        entity.setLike(true);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Only the flag is undone: the icon and count were not changed on tap, so
                        // the row already shows the unliked look.
                        entity.setLike(false);
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public interface OnItemActionListener {
        void onCommentClick(View view, PlayerShowEntity item, int position,
                            PlayerShowCommitEntity
                                    comment);
    }

    /**
     * Looks up all child views once when a row is inflated, so binding only sets their content.
     */
    static class PlayerShowViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameView;
        ImageView signView;
        TextView contentView;
        RecyclerView photoList;
        RecyclerView commentList;
        TextView positionView;
        ImageView likeIcon;
        TextView likeNumView;
        ImageView commentIcon;
        TextView commentNumView;
        LinearLayout commentLayout;
        TextView hideShowView;
        TextView moreButton;
        TextView timeView;


        public PlayerShowViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_playershow_icon);
            nameView = itemView.findViewById(R.id.tv_playershow_name);
            signView = itemView.findViewById(R.id.iv_playershow_sign);
            contentView = itemView.findViewById(R.id.tv_playershow_content);
            photoList = itemView.findViewById(R.id.rv_player_show_photo);
            commentList = itemView.findViewById(R.id.rv_player_show_commit);
            positionView = itemView.findViewById(R.id.tv_player_show_position);
            likeIcon = itemView.findViewById(R.id.iv_player_show_like);
            likeNumView = itemView.findViewById(R.id.tv_player_show_like_num);
            commentIcon = itemView.findViewById(R.id.iv_player_show_commit);
            commentNumView = itemView.findViewById(R.id.tv_player_show_commit_num);
            commentLayout = itemView.findViewById(R.id.ll_player_show_commit_layout);
            hideShowView = itemView.findViewById(R.id.hide_show);
            moreButton = itemView.findViewById(R.id
                    .rv_player_show_commit_btn_more);
            timeView = itemView.findViewById(R.id.tv_playershow_time);
        }
    }
}
