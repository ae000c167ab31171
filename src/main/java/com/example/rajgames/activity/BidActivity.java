package com.example.rajgames.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.models.MultipleBidsModels;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the bid screens share: the header with the market, game type and balance, the session,
 * the number fields, the points, the list of bids and Submit, which posts them to AddBidRecord.
 * The extras are "gameType", "name" (the market) and "clickFrom" (the game).
 */
public abstract class BidActivity extends AppCompatActivity {
    protected EditText etNumber, etClose, etPoints;
    protected RadioGroup rgSession;
    protected Button btnAdd;
    protected String clickFrom;
    protected final ArrayList<String> listed = new ArrayList<>();
    private RadioButton rbOpen;
    private TextView tvTitle, tvWallet;
    private ImageView imageLeft_arrow;
    private Button btnSubmit;
    private ListView listBids;
    private ArrayAdapter<String> adapter;
    private String gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid);
        findById();
        gameType = getIntent().getStringExtra("gameType");
        clickFrom = getIntent().getStringExtra("clickFrom");
        tvTitle.setText(getIntent().getStringExtra("name") + " - " + gameType);
        tvWallet.setText(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listed);
        listBids.setAdapter(adapter);

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBids();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void findById() {
        etNumber = findViewById(R.id.etNumber);
        etClose = findViewById(R.id.etClose);
        etPoints = findViewById(R.id.etPoints);
        rgSession = findViewById(R.id.rgSession);
        rbOpen = findViewById(R.id.rbOpen);
        btnAdd = findViewById(R.id.btnAdd);
        tvTitle = findViewById(R.id.tvTitle);
        tvWallet = findViewById(R.id.tvWallet);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        btnSubmit = findViewById(R.id.btnSubmit);
        listBids = findViewById(R.id.listBids);
    }

    /** Checks the typed number and lists the bids it makes; a wrong one shows the field's error. */
    protected void addBids() {
    }

    /** The bids to send, or null when an input is wrong and its error is shown. */
    protected abstract ArrayList<MultipleBidsModels> bids();

    /** Empties the list and the fields once the server has taken the bids. */
    protected void clearBids() {
        listed.clear();
        refresh();
        etNumber.setText("");
        etClose.setText("");
        etPoints.setText("");
    }

    protected void refresh() {
        adapter.notifyDataSetChanged();
    }

    protected String session() {
        return rbOpen.isChecked() ? "Open" : "Close";
    }

    /** The points typed, a whole number above 0, or null after the field's error. */
    protected String points() {
        String points = etPoints.getText().toString();
        if (!points.matches("0*[1-9][0-9]{0,8}")) {
            etPoints.setError("Enter points above 0");
            etPoints.requestFocus();
            return null;
        }
        return points;
    }

    protected MultipleBidsModels bid(String panna, String selectType, String points) {
        MultipleBidsModels model = new MultipleBidsModels();
        model.setPanna(panna);
        model.setSelectType(selectType);
        model.setPoints(points);
        model.setSelectDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        return model;
    }

    private void submit() {
        ArrayList<MultipleBidsModels> bids = bids();
        if (bids == null) {
            return;
        }
        if (bids.isEmpty()) {
            MyApplication.aleartPopUp(this, "Please add a bid first");
            return;
        }
        long total = 0;
        for (MultipleBidsModels bid : bids) {
            total += Integer.parseInt(bid.getPoints());
        }
        if (total > Double.parseDouble(SharedPreferenceUtility.getInstance().get("wallet_amount", "0"))) {
            MyApplication.aleartPopUp(this, "Sorry! Insufficient Balance");
            return;
        }

        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("status")) {
                                String amount = jsonObject.getJSONArray("data").getJSONObject(0).getString("amount");
                                SharedPreferenceUtility.getInstance().save("wallet_amount", amount);
                                tvWallet.setText(amount);
                                clearBids();
                            }
                            MyApplication.aleartPopUp(BidActivity.this, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            webServiceHandler.postJSON(Constant.AddBidRecord, addValues(bids));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String addValues(ArrayList<MultipleBidsModels> bids) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Constant.user_id, SharedPreferenceUtility.getInstance().get("user_id", ""));
            jsonObject.put(Constant.MarketId, SharedPreferenceUtility.getInstance().get("id", ""));
            jsonObject.put(Constant.GAMETYPE, gameType);
            JSONArray array = new JSONArray();
            for (MultipleBidsModels bid : bids) {
                array.put(new JSONObject()
                        .put(Constant.Panna, bid.getPanna())
                        .put(Constant.SelectType, bid.getSelectType())
                        .put(Constant.Points, bid.getPoints())
                        .put(Constant.SelectDate, bid.getSelectDate()));
            }
            jsonObject.put("bids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
