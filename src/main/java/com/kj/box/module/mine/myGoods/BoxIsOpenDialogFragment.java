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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kj.box.R;
import com.kj.box.widget.StringResultCallback;

/**
 * 彩盒未开启 弹框
 */

public class BoxIsOpenDialogFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * Dialog asking whether to open an unopened box; confirming closes it and hands control to the
     * listener.
     */
    private static final String TAG = BoxIsOpenDialogFragment.class.getSimpleName();
    @Bind(R.id.cancel)
    TextView mCancel;
    @Bind(R.id.confirm)
    TextView mConfirm;
    /**
     * Set by the host before showing; it is not saved in arguments, so it is null after the
     * fragment is recreated and confirm then only closes.
     */
    private StringResultCallback listener;

    public BoxIsOpenDialogFragment() {

    }

    public void setListener(StringResultCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_box_isopennow, container, false);
        ButterKnife.bind(this, view);
        setCancelable(true);
        // The window must exist here, so this depends on the dialog having been created before
        // onCreateView runs.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCancel.setOnClickListener(this);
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
        // The dialog never survives a pause; dismissing with state loss avoids an exception when
        // the state is already saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm://确认
                // The host already is the goods list that shows the result, so the dialog only
                // closes.
                dismissAllowingStateLoss();

                if (listener != null) {
                    // The result string is always null; listeners must act on the call alone.
                    listener.onResult(null);
                }
                break;
            case R.id.cancel://取消
            default:
                //点击其他地方，弹框消失
                dismissAllowingStateLoss();
                break;
        }
    }
}
