package com.example.rajgames.adapter;

import android.content.Context;

import com.example.rajgames.models.BidHistoryModels;

import java.util.ArrayList;

/**
 * The user's bids: market, session, game, number, points and date.
 */
public class BidHistoryAdapters extends TwoLineAdapter<BidHistoryModels> {

    public BidHistoryAdapters(Context context, ArrayList<BidHistoryModels> arrayList) {
        super(context, arrayList);
    }

    @Override
    String title(BidHistoryModels item) {
        return item.getTvMarketName() + " " + item.getMarketType() + " - " + item.getTvGameType();
    }

    @Override
    String detail(BidHistoryModels item) {
        return "Bid " + item.getTvBid() + "   Points " + item.getTvAmount() + "\n" + item.getTvDate();
    }
}
