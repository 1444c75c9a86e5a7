/*
 * Binds GameActivity's web view, empty view and loading layout to the views with the matching ids
 * when bind runs, and sets all three fields back to null on unbind.
 */
package com.kj.box.module.Shoot.game;

import butterknife.ButterKnife;

import com.kj.box.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView takes a field description that ButterKnife puts in its error if the id
        // is not found, and castView casts the view to the field's declared type.
        target.mWebView =finder.castView(finder.findRequiredView(source, R.id.container, "field 'mWebView'"), R.id.container, "field 'mWebView'");
        target.emptyView =  finder.castView(finder.findRequiredView(source, R.id.web_empty_view, "field 'emptyView'"), R.id.web_empty_view, "field 'emptyView'");
        target.loadingLayout =  finder.castView(finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'"), R.id.loading_layout, "field 'loadingLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
        target.emptyView = null;
        target.loadingLayout = null;
    }


}
