package com.example.rajgames.fragments;

import android.os.Bundle;
import android.view.View;

import com.example.rajgames.activity.BidActivity;
import com.example.rajgames.models.MultipleBidsModels;
import com.example.rajgames.utils.BidRules;

import java.util.ArrayList;

/**
 * Single, jodi, single patti, double patti and triple patti: each number added with its points
 * and session becomes one row, and Submit sends them all.
 */
public class PointsActivity extends BidActivity {
    private final ArrayList<MultipleBidsModels> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etClose.setVisibility(View.GONE);
    }

    @Override
    protected void addBids() {
        String number = etNumber.getText().toString();
        if (!BidRules.isValid(clickFrom, number)) {
            etNumber.setError("Enter a valid number for this game");
            etNumber.requestFocus();
            return;
        }
        String points = points();
        if (points == null) {
            return;
        }
        rows.add(bid(number, session(), points));
        listed.add(number + "   " + session() + "   " + points + " points");
        refresh();
        etNumber.setText("");
    }

    @Override
    protected ArrayList<MultipleBidsModels> bids() {
        return rows;
    }

    @Override
    protected void clearBids() {
        rows.clear();
        super.clearBids();
    }
}
