package com.example.rajgames.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.rajgames.models.MultipleBidsModels;
import com.example.rajgames.utils.BidRules;

import java.util.ArrayList;

/**
 * Half sangam (an open digit and a close panna) and full sangam (an open and a close panna): one
 * bid whose panna is "open-close", in the Open session.
 */
public class ActivityFullAndHalfsangam extends BidActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnAdd.setVisibility(View.GONE);
        rgSession.setVisibility(View.GONE);
        etNumber.setHint("halfSangam".equals(clickFrom) ? "Open digit" : "Open panna");
        etClose.setHint("Close panna");
    }

    @Override
    protected ArrayList<MultipleBidsModels> bids() {
        String open = etNumber.getText().toString();
        String close = etClose.getText().toString();
        boolean openGood = "halfSangam".equals(clickFrom) ? open.matches("[0-9]") : BidRules.pannaType(open) != null;
        if (!openGood) {
            return wrong(etNumber, "halfSangam".equals(clickFrom) ? "Enter one digit" : "Enter a panna");
        }
        if (BidRules.pannaType(close) == null) {
            return wrong(etClose, "Enter a panna");
        }
        String points = points();
        if (points == null) {
            return null;
        }
        ArrayList<MultipleBidsModels> bids = new ArrayList<>();
        bids.add(bid(open + "-" + close, "Open", points));
        return bids;
    }

    private ArrayList<MultipleBidsModels> wrong(EditText field, String error) {
        field.setError(error);
        field.requestFocus();
        return null;
    }
}
