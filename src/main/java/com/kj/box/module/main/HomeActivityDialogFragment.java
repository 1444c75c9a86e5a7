/*
 * Shows one server-supplied popup as a dialog. newInstance stores the PopupInfo in the arguments,
 * onCreateView inflates and binds the image and close button, and onViewCreated reads the
 * PopupInfo back, loads its image and wires both clicks. Tapping the image opens the popup's link
 * through UriActions, and tapping close dismisses. The fragment must be built through newInstance,
 * because onViewCreated reads the "info" argument without a check.
 */
package com.kj.box.module.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kj.box.R;
import com.kj.box.bean.PopupInfo;
import com.kj.box.util.UriActions;

public class HomeActivityDialogFragment extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.activity_img)
    ImageView mActivityImg;
    @Bind(R.id.close_activity)
    ImageView mCloseActivity;

    private PopupInfo popupInfo;

    public static HomeActivityDialogFragment newInstance(PopupInfo popupInfo) {
        Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated.
        args.putParcelable("info", popupInfo);
        HomeActivityDialogFragment fragment = new HomeActivityDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_activity, container);
        ButterKnife.bind(this, view);
        // A transparent window background removes the default dialog frame colour around the
        // layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so back presses and outside touches leave it open; only
        // the close button or the image can dismiss it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        popupInfo = getArguments().getParcelable("info");
        Glide.with(getActivity()).load(popupInfo.getImage()).into(mActivityImg);
        mActivityImg.setOnClickListener(this);
        mCloseActivity.setOnClickListener(this);
        // The close button shows only when show_close is exactly 1. For any other value it is
        // gone, and tapping the image is the only way out.
        if (1 == popupInfo.getShow_close()) {
            mCloseActivity.setVisibility(View.VISIBLE);
        } else {
            mCloseActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_img:
                // The link is opened before deciding whether to dismiss; any link but a market
                // link, a missing one or one without a path included, dismisses the popup.
                UriActions.openPopupLink(getActivity(), popupInfo);
                // Only the path part of the link is compared, so its host and query do not affect
                // the decision.
                String path = popupInfo.getPath_link() == null ? null : Uri.parse(popupInfo.getPath_link()).getPath();
                // market links keep the popup open
                if(!"/app/market".equalsIgnoreCase(path)){
                    // Allowing state loss avoids an exception when the click arrives after the
                    // activity has saved its state.
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.close_activity:
                dismissAllowingStateLoss();
                break;
        }
    }
}
