/*
 * Fetches the signed-in user's bid history from the server and shows it in a list. onCreate reads
 * the stored user id, binds the views, then calls BidHistory. BidHistory posts a JSON body built
 * by addValues and registers a listener that, on the UI thread, turns each reply entry into a
 * BidHistoryModels row for BidHistoryAdapters. Whether the list is visible depends on the static
 * FragmentHome.isScreenVisiable flag. The back arrow opens MainActivity as a new screen instead of
 * finishing this one.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.adapter.BidHistoryAdapters;
import com.example.rajgames.fragments.FragmentHome;
import com.example.rajgames.models.BidHistoryModels;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBidHistory extends AppCompatActivity {
    private ListView list_bid_history;
    private ImageView imageLeft_arrow;
    /**
     * Rows collected from the reply. Nothing here clears it, so it holds exactly one load only
     * because BidHistory runs once per onCreate.
     */
    private ArrayList<BidHistoryModels> arrayList = new ArrayList<>();
    private BidHistoryAdapters bidHistoryAdapters;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        // Yields an empty string when no id is stored, and BidHistory treats that as a logged-out
        // user.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");

        findById();
        // The request starts before the visibility check, so a reply still fills the list even
        // when the list is hidden.
        BidHistory();

        // The flag is read once at creation. A later change only reaches this screen when it is
        // created again.
        if (FragmentHome.isScreenVisiable == true) {
            list_bid_history.setVisibility(View.VISIBLE);
        } else {
            list_bid_history.setVisibility(View.GONE);
        }

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityBidHistory.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findById() {
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        list_bid_history = findViewById(R.id.list_bid_history);
    }

    private void BidHistory() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        // The listener is assigned before postJSON is called below, so it is in place when the
        // reply comes back.
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("bidHistoryRes", "" + response);
                // Parsing and adapter setup both run inside this runnable on the UI thread, so
                // arrayList and the ListView are only touched there.
                ActivityBidHistory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws if status is missing or is not a boolean. The
                            // catch below then only logs, and the screen stays empty.
                            Boolean isSuccess = jsonObject.getBoolean("status");
                            if (isSuccess) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each entry must carry all six keys. A missing key throws at that
                                // entry and skips the adapter step, so even the rows parsed before
                                // it are never shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String marketType = obj.getString("market_type");
                                    String gameType_ = obj.getString("game_type");
                                    String bid_num = obj.getString("bid");
                                    String amount_points = obj.getString("point");
                                    String date_time = obj.getString("create_date");
                                    String marketName = obj.getString("market_name");

                                    BidHistoryModels bidHistoryModels = new BidHistoryModels();
                                    bidHistoryModels.setMarketType(marketType);
                                    bidHistoryModels.setTvGameType(gameType_);
                                    bidHistoryModels.setTvBid(bid_num);
                                    bidHistoryModels.setTvAmount(amount_points);
                                    bidHistoryModels.setTvDate(date_time);
                                    bidHistoryModels.setTvMarketName(marketName);
                                    arrayList.add(bidHistoryModels);
                                }
                                // A fresh adapter is built over the same list each time a reply
                                // succeeds.
                                bidHistoryAdapters = new BidHistoryAdapters(ActivityBidHistory.this, arrayList);
                                list_bid_history.setAdapter(bidHistoryAdapters);
                            } else {
                                // Any reply with status false shows this fixed text, whatever
                                // message the server sent.
                                MyApplication.aleartPopUp(ActivityBidHistory.this, "No Record Found!!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            // An empty id shows a log-out prompt and sends no request, so the listener never
            // fires.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(ActivityBidHistory.this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON(Constant.BidHistory, addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For userID "42" this returns {"user_id":"42"}. If put throws, the exception is logged and
     * the empty object {} is returned instead.
     */
    public String addValues(String userID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
