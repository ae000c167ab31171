package com.example.rajgames.adapter;

import android.content.Context;

import com.example.rajgames.models.MarketModel;

import java.util.ArrayList;

/**
 * The home screen's markets: name, times, result and status.
 */
public class MarketsTypeAdapters extends TwoLineAdapter<MarketModel> {

    public MarketsTypeAdapters(Context context, ArrayList<MarketModel> arrayList) {
        super(context, arrayList);
    }

    @Override
    String title(MarketModel item) {
        return item.getName();
    }

    @Override
    String detail(MarketModel item) {
        return "Open " + item.getOpen_at() + "   Close " + item.getClose_at() + "\n" + item.getResult() + "   " + item.getMarketstatus();
    }
}
