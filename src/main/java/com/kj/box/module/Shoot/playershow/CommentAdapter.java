/*
 * Lists the comments of one feed post as single styled lines and reports a tap on a line to the
 * listener given at construction. The adapter keeps its own list: setComments replaces it and
 * redraws every row, and appendComments adds to its end. onBindViewHolder builds each line from
 * that list as HTML, with a grey author prefix and black comment text.
 */
package com.kj.box.module.Shoot.playershow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.box.R;
import com.kj.box.bean.PlayerShowCommitEntity;
import com.kj.box.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; callers' lists are copied in with addAll, so later changes to a
     * caller's list do not reach the display until it is passed in again.
     */
    private List<PlayerShowCommitEntity> comments;

    private Context context;

    private OnCommentClickListener listener;

    public CommentAdapter(Context context, OnCommentClickListener listener) {
        this.context = context;
        this.listener = listener;
        comments = new ArrayList<>();
    }

    public void setComments(List<PlayerShowCommitEntity> list) {
        comments.clear();
        notifyDataSetChanged();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts after the current last row. With 3 comments shown and 4 appended, startPosition is 3
     * and rows 3 to 6 are announced, while the existing rows stay in place.
     */
    public void appendComments(List<PlayerShowCommitEntity> list) {
        int startPosition = comments.size();
        comments.addAll(list);
        LogUtil.debugWithDefaultTag("startPosition=" + startPosition + "_" + list.size());
        notifyItemRangeInserted(startPosition, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playershow_comment, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        String contentString;
        // An empty username selects the plain form "nickname: content"; otherwise the reply_show
        // string is formatted with the nickname and then the username. getUsername() must not be
        // null here, since isEmpty is called on it directly.
        if (comments.get(position).getUsername().isEmpty()) {
            contentString = "<font color=\"#777777\">" + comments
                    .get(position)
                    .getNickname() + ":&ensp;" + "</font>" + "<font color=\"#000000\">"
                    + comments.get(position).getContent() + "</font>";
        } else {
            contentString = "<font color=\"#777777\">"
                    + String.format(context.getResources().getString(R.string.comment_playershow_reply_show),
                    comments.get(position).getNickname(),
                    comments.get(position).getUsername())
                    + "&ensp;</font>" + "<font color=\"#000000\">"
                    + comments.get(position).getContent() + "</font>";
        }
        // Html.fromHtml turns the font tags into coloured spans and &ensp; into the space between
        // author and text.
        viewHolder.contentView.setText(Html.fromHtml(contentString));
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(comments.get(position));
            }
        });

    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    public interface OnCommentClickListener {
        void onCommentClick(PlayerShowCommitEntity comment);
    }


    static class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        LinearLayout commentLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            contentView = itemView.findViewById(R.id.comment_content);
        }
    }
}
