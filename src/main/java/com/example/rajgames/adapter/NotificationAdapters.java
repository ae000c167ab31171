package com.example.rajgames.adapter;

import android.content.Context;

import com.example.rajgames.models.NotificationModels;

import java.util.ArrayList;

/**
 * The notifications: message and time.
 */
public class NotificationAdapters extends TwoLineAdapter<NotificationModels> {

    public NotificationAdapters(Context context, ArrayList<NotificationModels> arrayList) {
        super(context, arrayList);
    }

    @Override
    String title(NotificationModels item) {
        return item.getTvDescription();
    }

    @Override
    String detail(NotificationModels item) {
        return item.getTvTime();
    }
}
