// Stand-in for QuickSDK's OrderInfo (the channel SDK is served by no registry): the order the game
// asks to pay, kept as given.
package com.quicksdk.entity;

public class OrderInfo {

    private String cpOrderID, goodsName, goodsID, goodsDesc, extrasParams, callbackUrl;
    private int count;
    private double amount, price;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getCount() {
        return count;
    }

    public double getAmount() {
        return amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
