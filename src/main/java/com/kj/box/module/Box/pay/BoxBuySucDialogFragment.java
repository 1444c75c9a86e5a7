/*
 * Shows a dialog after a box purchase succeeds. The dialog cannot be cancelled, has no title, and
 * uses a transparent window. Either button notifies the listener with a null result and then
 * dismisses the dialog. Confirm first routes to the "/user/mygoods" page. The dialog also
 * dismisses itself whenever the fragment pauses.
 */
package com.kj.box.module.Box.pay;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.widget.StringResultCallback;

public class BoxBuySucDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = BoxBuySucDialogFragment.class.getSimpleName();
    @Bind(R.id.cancel)
    TextView mCancel;
    @Bind(R.id.confirm)
    TextView mConfirm;
    /**
     * Optional: when it is unset, button clicks only dismiss the dialog.
     */
    private StringResultCallback listener;

    public void setListener(StringResultCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_buy_box_suc, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps cannot close it, so the two buttons and a pause are the
        // only ways out.
        setCancelable(false);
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
        // Leaving the screen closes the dialog, so it is gone when the user returns.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                ARouter.getInstance().build("/user/mygoods").navigation();
                break;
                case R.id.cancel:
                    break;
        }
        // Runs for both buttons; the hosting order activity uses this callback to finish itself.
        if (listener!=null){
            listener.onResult(null);
        }
        dismissAllowingStateLoss();
    }
}
