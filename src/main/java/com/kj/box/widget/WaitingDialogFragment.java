/*
 * Shows the dialog_waiting layout as a dialog fragment, adding nothing beyond inflation.
 */
package com.kj.box.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kj.box.R;

public class WaitingDialogFragment extends DialogFragment
{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The two-argument inflate attaches to container when it is non-null and then returns
        // container itself; with a null container it returns the layout's root view.
        return inflater.inflate(R.layout.dialog_waiting, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
