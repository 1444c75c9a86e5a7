package com.kj.box.bean;

import java.util.List;

/**
 * Coin purchase options with the pay channels offered; cached as JSON by UserPrefs.
 */
public class PayDialogData {

    /**
     * Renaming a field makes older cached JSON leave it null.
     */
    private List<PayOptionInfo> payOption;
    private List<PayChannel> payChannel;

    public List<PayOptionInfo> getPayOption() {
        return payOption;
    }

    public List<PayChannel> getPayChannel() {
        return payChannel;
    }
}
