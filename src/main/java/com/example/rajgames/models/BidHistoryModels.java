/*
 * Holds one row of bid history as six strings with plain getters and setters. Nothing here
 * converts or checks a value, so amounts and dates read back exactly as the caller set them, and
 * any field never set reads back as null.
 */
package com.example.rajgames.models;

public class BidHistoryModels {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String  tvMarketName,marketType,tvGameType,tvBid,tvAmount,tvDate;

    public String getTvMarketName() {
        return tvMarketName;
    }

    public void setTvMarketName(String tvMarketName) {
        this.tvMarketName = tvMarketName;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getTvGameType() {
        return tvGameType;
    }

    public void setTvGameType(String tvGameType) {
        this.tvGameType = tvGameType;
    }

    public String getTvBid() {
        return tvBid;
    }

    public void setTvBid(String tvBid) {
        this.tvBid = tvBid;
    }

    public String getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(String tvAmount) {
        this.tvAmount = tvAmount;
    }

    public String getTvDate() {
        return tvDate;
    }

    public void setTvDate(String tvDate) {
        this.tvDate = tvDate;
    }
}
