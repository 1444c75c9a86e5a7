/*
 * Wires the fragment's five view fields to their layout ids through ButterKnife's Finder, and
 * clears them again on unbind. bind looks up each id in source and casts the view to the field's
 * type. unbind nulls every field, so the fragment keeps no views once its layout is gone.
 */
package com.kj.box.module.Box.boxdetail.boxList;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;
import com.kj.box.widget.MarqueeTextView;

public class BoxListRoomFragment$$ViewBinder<T extends BoxListRoomFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, quoting the field description, when the id is missing from the
        // layout. Every one of these ids must therefore exist in the inflated layout.
        target.mToysRecyclerView = finder.castView(finder.findRequiredView(source, R.id.toys_list, "field 'mToysRecyclerView'"), R.id.toys_list, "field 'mToysRecyclerView'");
        target.mGoodsDetailRecyclerView = finder.castView(finder.findRequiredView(source, R.id.toys_detail_list, "field 'mGoodsDetailRecyclerView'"), R.id.toys_detail_list, "field 'mGoodsDetailRecyclerView'");
        target.mTipView = finder.castView(finder.findRequiredView(source, R.id.home_doll_tip_view, "field 'mTipView'"), R.id.home_doll_tip_view, "field 'mTipView'");
        target.tvNotification = finder.castView(finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification'"), R.id.tv_notification, "field 'tvNotification'");
        target.tvHeightReference = finder.castView(finder.findRequiredView(source, R.id.tv_test, "field 'tvHeightReference'"), R.id.tv_test, "field 'tvHeightReference'");
    }

    @Override
    public void unbind(T target) {
        target.mToysRecyclerView = null;
        target.mGoodsDetailRecyclerView = null;
        target.mTipView = null;
        target.tvNotification = null;
        target.tvHeightReference = null;
    }
}
