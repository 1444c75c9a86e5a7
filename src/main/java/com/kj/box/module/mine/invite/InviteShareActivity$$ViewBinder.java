/*
 * Binds the views of the invite-share screen: for each of nine ids it finds the required view in
 * the source, casts it to the matching field's type and stores it on the activity. The quoted
 * field name is used in the error when a view is not found or has the wrong type. unbind sets the
 * same nine fields back to null.
 */
package com.kj.box.module.mine.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class InviteShareActivity$$ViewBinder<T extends InviteShareActivity> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mShare is the image view that the share picture is loaded into; the four share_to ids are
    // the tap targets for the share platforms.
    view = finder.findRequiredView(source, R.id.share_img, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.share_img, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout'");
    target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
    view = finder.findRequiredView(source, R.id.share_to_circle, "field 'mShareToCircle'");
    target.mShareToCircle = finder.castView(view, R.id.share_to_circle, "field 'mShareToCircle'");
    view = finder.findRequiredView(source, R.id.share_to_friend, "field 'mShareToFriend'");
    target.mShareToFriend = finder.castView(view, R.id.share_to_friend, "field 'mShareToFriend'");
    // This layout is what the activity returns as its empty-state view.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptylayout'");
    target.mEmptylayout = finder.castView(view, R.id.empty_layout, "field 'mEmptylayout'");
    view = finder.findRequiredView(source, R.id.share_to_qq, "field 'mShareToQQ'");
    target.mShareToQQ = finder.castView(view, R.id.share_to_qq, "field 'mShareToQQ'");
    view = finder.findRequiredView(source, R.id.share_to_q_zone, "field 'mShareToQZone'");
    target.mShareToQZone = finder.castView(view, R.id.share_to_q_zone, "field 'mShareToQZone'");
  }

  /**
   * Clearing every field keeps the activity from holding views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mShare = null;
    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mShareLayout = null;
    target.mShareToCircle = null;
    target.mShareToFriend = null;
    target.mEmptylayout = null;
    target.mShareToQQ = null;
    target.mShareToQZone = null;
  }
}
