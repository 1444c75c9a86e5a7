/*
 * Builds a tip view from the tip_error_message layout, fills its text and icon for either a
 * no-network or an empty-data state, and hands it to a ViewPlaceholderHost with replace; hide
 * calls restore on the same host. Each show call inflates a fresh view, so a second call hands the
 * host a new view rather than updating the first.
 */
package com.kj.box.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.box.R;

public class MessageTipHelper
{

    private ViewPlaceholderHost host;

    /**
     * Wraps the given view in a ViewPlaceholder and uses that as the host.
     */
    public MessageTipHelper(View base)
    {
        this(new ViewPlaceholder(base));
    }

    public MessageTipHelper(ViewPlaceholderHost host)
    {
        this.host = host;
    }

    public void showNetworkError(View.OnClickListener listener)
    {

        View v = host.inflate(R.layout.tip_error_message);

        TextView messageInfo = v.findViewById(R.id.message_info);
        messageInfo.setText(host.getContext().getResources().getString(R.string.common_no_network_msg));

        ImageView messageIcon = v.findViewById(R.id.message_icon);
        messageIcon.setImageResource(R.drawable.ic_exception);

        if (listener != null)
        {
            v.setOnClickListener(listener);
        }

        host.replace(v);
    }

    public void showEmptyTip(String tip,View.OnClickListener listener)
    {

        View v = host.inflate(R.layout.tip_error_message);

        TextView messageInfo = v.findViewById(R.id.message_info);
        // A null or empty tip falls back to the common_empty_msg string.
        if(!TextUtils.isEmpty(tip)){
            messageInfo.setText(tip);
        }else{
            messageInfo.setText(host.getContext().getResources().getString(R.string.common_empty_msg));
        }

        ImageView messageIcon = v.findViewById(R.id.message_icon);
        messageIcon.setImageResource(R.drawable.empty_icon);

        if (listener != null)
        {
            v.setOnClickListener(listener);
        }

        host.replace(v);
    }

    public void hide()
    {
        host.restore();
    }

}
