/*
 * A purchasable membership item: its ID, name, current price and original price.
 */
package com.obtato.timecalculator.entity;

/**
 * 会员商品
 */
public class GoodsBean {
    private String id;
    private String goodName;  // 商品名称
    /**
     * Prices are strings, so they are shown as sent; comparing them or doing arithmetic, for
     * example "9.90" against "19.90", needs parsing first.
     */
    private String goodPrice;  // 价格
    private String goodOriginalPrice;  // 原价

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodOriginalPrice() {
        return goodOriginalPrice;
    }

    public void setGoodOriginalPrice(String goodOriginalPrice) {
        this.goodOriginalPrice = goodOriginalPrice;
    }
}
