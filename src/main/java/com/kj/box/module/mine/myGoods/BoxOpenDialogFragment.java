/*
 * Shows the result of opening a box. newInstance puts the OpenBoxDetail into the arguments, and
 * onCreateView inflates and binds the layout. onViewCreated then reads the detail back to fill the
 * text and the image. Tapping confirm, or the fragment pausing, dismisses it with state loss
 * allowed.
 */
package com.kj.box.module.mine.myGoods;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kj.box.R;
import com.kj.box.bean.OpenBoxDetail;
import com.kj.box.util.ImageLoader;

public class BoxOpenDialogFragment extends DialogFragment implements
        View.OnClickListener {

    private static final String TAG = BoxOpenDialogFragment.class.getSimpleName();
    @Bind(R.id.confirm)
    TextView mConfirm;
    OpenBoxDetail detail;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.open_box_icon)
    ImageView ivIcon;

    public BoxOpenDialogFragment() {

    }

    /**
     * The detail goes into the arguments bundle under "info", which the framework restores when it
     * recreates the fragment, so showDetail can read it on either creation path.
     */
    public static BoxOpenDialogFragment newInstance(OpenBoxDetail detail) {
        Bundle args = new Bundle();
        args.putParcelable("info", detail);
        BoxOpenDialogFragment fragment = new BoxOpenDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_box_suc, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because it dismisses on pause, the dialog is not kept when the screen goes to the
        // background.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only mConfirm is given this listener, so every click that reaches here is a confirm.
            default:
                //点击其他地方，弹框消失
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDetail();
    }

    /**
     * Runs from onViewCreated, after ButterKnife.bind in onCreateView has set tvInfo and ivIcon;
     * the title is inserted into the box_openbox_suc format string.
     */
    private void showDetail(){
        detail = getArguments().getParcelable("info");
        tvInfo.setText(String.format(getString(R.string.box_openbox_suc), detail.getTitle()));
        ImageLoader.load(detail.getImage(), ivIcon);
    }
}
