package com.example.rajgames.fragments;

import android.os.Bundle;
import android.view.View;

import com.example.rajgames.activity.BidActivity;
import com.example.rajgames.models.CpSrModel;
import com.example.rajgames.models.MultipleBidsModels;
import com.example.rajgames.utils.BidRules;

import java.util.ArrayList;

/**
 * Red bracket (the red jodis), SP DP TP (every panna of a digit) and family jodi (redBox): the
 * rows are made from the input and each becomes one bid with the same points.
 */
public class RedboxPointsActivity extends BidActivity {
    private ArrayList<CpSrModel> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etClose.setVisibility(View.GONE);
        if ("redBracket".equals(clickFrom)) {
            etNumber.setVisibility(View.GONE);
            addBids();
        } else {
            etNumber.setHint("spdptp".equals(clickFrom) ? "Digit" : "Jodi");
        }
    }

    @Override
    protected void addBids() {
        String input = etNumber.getText().toString();
        if ("redBracket".equals(clickFrom)) {
            rows = BidRules.redBracket();
        } else if ("spdptp".equals(clickFrom) && input.matches("[0-9]")) {
            rows = BidRules.spDpTp(input.charAt(0) - '0');
        } else if ("redBox".equals(clickFrom) && input.matches("[0-9]{2}")) {
            rows = BidRules.familyJodi(input);
        } else {
            etNumber.setError("spdptp".equals(clickFrom) ? "Enter one digit" : "Enter two digits");
            etNumber.requestFocus();
            return;
        }
        listed.clear();
        for (CpSrModel row : rows) {
            listed.add(row.getCpsr_gameType() + "   " + row.getCpsr_value());
        }
        refresh();
    }

    @Override
    protected ArrayList<MultipleBidsModels> bids() {
        String points = points();
        if (points == null) {
            return null;
        }
        ArrayList<MultipleBidsModels> bids = new ArrayList<>();
        for (CpSrModel row : rows) {
            MultipleBidsModels bid = bid(row.getCpsr_value(), session(), points);
            bid.setCp_sr_MarketType(row.getCpsr_gameType());
            bids.add(bid);
        }
        return bids;
    }

    @Override
    protected void clearBids() {
        rows.clear();
        super.clearBids();
    }
}
