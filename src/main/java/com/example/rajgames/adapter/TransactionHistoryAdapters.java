package com.example.rajgames.adapter;

import android.content.Context;

import com.example.rajgames.models.TransactionHistoryModels;

import java.util.ArrayList;

/**
 * The online transactions: id, amount, mode, status and time.
 */
public class TransactionHistoryAdapters extends TwoLineAdapter<TransactionHistoryModels> {

    public TransactionHistoryAdapters(Context context, ArrayList<TransactionHistoryModels> arrayList) {
        super(context, arrayList);
    }

    @Override
    String title(TransactionHistoryModels item) {
        return item.getTransaction_id() + "   " + item.getAmount();
    }

    @Override
    String detail(TransactionHistoryModels item) {
        return "#" + item.getItemID() + "   " + item.getPayment_mode() + "   " + item.getTransaction_status() + "\n" + item.getDatetime();
    }
}
