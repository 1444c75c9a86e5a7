/*
 * Request body that attaches a remark to one prize, optionally tied to a chosen SKU.
 */
package com.kj.box.bean;

/**
 * - Description:备注 -
 */

public class RequestRemarkInfo {
    private String skuId;
    private String prizeId;
    private String remark;

    /**
     * Copies the prize id from the goods item and starts with an empty remark. skuId is set only
     * when the item has a selection; otherwise it stays null.
     */
    public RequestRemarkInfo(MyGoodsInfo myGoodsInfo) {
        prizeId = myGoodsInfo.getId();
        remark = "";
        if (myGoodsInfo.getSelectInfo() != null) {
            skuId = myGoodsInfo.getSelectInfo().getId();
        }
    }

    public RequestRemarkInfo() {
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
