/*
 * Reply to creating a WeChat payment: the server's order record plus the WeChat payment
 * parameters.
 */
package com.kj.box.bean;

public class WeChatPayReturnData {
    private PayInfo payInfo;
    private WeChatPayInfo payParam;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public WeChatPayInfo getPayParam() {
        return payParam;
    }

    public void setPayParam(WeChatPayInfo payParam) {
        this.payParam = payParam;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing WeChatPayReturnData
     * instance. ZfbPayInfo reuses it for its own order record. The snake_case fields mirror the
     * server keys, and money and status are held as strings.
     */
    public class PayInfo {
        private String id;
        private String channel;
        private String pay_trade_no;
        private String user_money;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPay_trade_no() {
            return pay_trade_no;
        }

        public void setPay_trade_no(String pay_trade_no) {
            this.pay_trade_no = pay_trade_no;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
