package com.example.rajgames.models;

/**
 * Holds one market of the home list as received. Every field is a String.
 */
public class MarketModel {
    String  marketId,name,open_at,close_at,result,marketstatus;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_at() {
        return open_at;
    }

    public void setOpen_at(String open_at) {
        this.open_at = open_at;
    }

    public String getClose_at() {
        return close_at;
    }

    public void setClose_at(String close_at) {
        this.close_at = close_at;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMarketstatus() {
        return marketstatus;
    }

    public void setMarketstatus(String marketstatus) {
        this.marketstatus = marketstatus;
    }
}
