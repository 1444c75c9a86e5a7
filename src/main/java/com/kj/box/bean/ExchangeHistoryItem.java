/*
 * Gson model for one exchange-history row; its string status code also picks the background
 * drawable for the row's status label.
 */
package com.kj.box.bean;

import com.google.gson.annotations.SerializedName;
import com.kj.box.R;

public class ExchangeHistoryItem {

    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("type")
    public String type;
    @SerializedName("content")
    public String content;
    @SerializedName("money")
    public String money;
    @SerializedName("status")
    public String status;
    @SerializedName("statusText")
    public String statusText;
    @SerializedName("createdText")
    public String createdText;
    @SerializedName("detailMsg")
    public String detailMsg;
    public boolean isOpen;

    /**
     * Maps status codes to drawables: "1", "10" and "20" give the complete background; "2" and
     * "11" give the failed one; "0", "100" and any other code keep the handling default. Example:
     * status "11" returns bg_exchange_record_status_failed. A null status makes the string switch
     * throw NullPointerException.
     */
    public int getStatusTextBgResource() {
        int statusBgResId = R.drawable.bg_exchange_record_status_handling;
        switch (status) {
            case "0":
                break;
            case "1":
                statusBgResId = R.drawable.bg_exchange_record_status_complete;
                break;
            case "2":
                statusBgResId = R.drawable.bg_exchange_record_status_failed;
                break;
            case "10":
                statusBgResId = R.drawable.bg_exchange_record_status_complete;
                break;
            case "11":
                statusBgResId = R.drawable.bg_exchange_record_status_failed;
                break;
            case "20":
                statusBgResId = R.drawable.bg_exchange_record_status_complete;
                break;
            case "100":
                break;
        }
        return statusBgResId;
    }
}
