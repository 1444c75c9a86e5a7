/*
 * Asks the user to install a new app version. The description shows the remark from the stored
 * new-version info, and confirm hands off to AppUpdateUtil.installApk. Either button then
 * dismisses the dialog. MainActivity adds it under the tag "update" after a delay.
 */
package com.kj.box.module.main;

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
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.UserPrefs;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = UpdateDialogFragment.class.getSimpleName();

    @Bind(R.id.cancel)
    TextView mCancel;

    @Bind(R.id.confirm)
    TextView mConfirm;

    @Bind(R.id.description)
    TextView mDescription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_update, container, false);
        ButterKnife.bind(this, view);
        // The transparent background and missing title bar leave only the layout's own content
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        // The remark is read from UserPrefs, so the new-version info must already be stored when
        // the dialog is created.
        mDescription.setText(UserPrefs.getNewVersionInfo().remark);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog never outlives leaving the screen. It returns only
        // if MainActivity schedules it again on a later resume.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                break;
            case R.id.confirm:
                AppUpdateUtil.installApk(getActivity());
                break;
        }
        // Runs after either branch, so cancel just closes the dialog, while confirm starts the
        // install and then closes it.
        dismissAllowingStateLoss();
    }
}
