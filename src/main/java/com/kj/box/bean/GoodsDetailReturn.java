package com.kj.box.bean;

/**
 * Goods detail response; the goods has the same fields as a box gift.
 */
public class GoodsDetailReturn {

    /**
     * Null until filled; check before reading its fields.
     */
    private BoxGiftData goodsDetail;

    public BoxGiftData getGoodsDetail() {
        return goodsDetail;
    }
}
