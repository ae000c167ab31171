package com.example.rajgames.adapter;

import android.content.Context;

import com.example.rajgames.models.WithdrawHistoryModels;

import java.util.ArrayList;

/**
 * The add-fund and withdraw history: user, amount, status and date.
 */
public class WithdrawHistoryAdapters extends TwoLineAdapter<WithdrawHistoryModels> {

    public WithdrawHistoryAdapters(Context context, ArrayList<WithdrawHistoryModels> arrayList) {
        super(context, arrayList);
    }

    @Override
    String title(WithdrawHistoryModels item) {
        return item.getTvName() + "   " + item.getTvAmount();
    }

    @Override
    String detail(WithdrawHistoryModels item) {
        return "User " + item.getUserId() + "   " + item.getStatus() + "\n" + item.getDate();
    }
}
