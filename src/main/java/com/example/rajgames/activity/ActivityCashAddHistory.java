/*
 * Loads the user's add-fund history from the server and lists it, reusing the withdraw-history
 * model and adapter for the rows. onCreate binds the views and calls addFundHistory.
 * addFundHistory posts the user id built by addValues, parses the reply inside the listener, and
 * only then posts the adapter setup to the UI thread. The back arrow simply returns to the
 * previous screen.
 */
package com.example.rajgames.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.adapter.WithdrawHistoryAdapters;
import com.example.rajgames.models.WithdrawHistoryModels;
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

public class ActivityCashAddHistory extends AppCompatActivity {

    private ImageView imageLeft_arrow;
    private ListView addFundHistoryList;
    /**
     * Shared by the listener, which fills it, and the UI-thread runnable, which hands it to the
     * adapter.
     */
    private ArrayList<WithdrawHistoryModels> arrayList = new ArrayList<>();
    private WithdrawHistoryAdapters withdrawHistoryAdapters;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_history);
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");

        findViewsID();
        // The list is cleared here and again at the top of addFundHistory, so every call to that
        // method starts from an empty list.
        arrayList.clear();
        addFundHistory();

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void findViewsID() {
        addFundHistoryList = findViewById(R.id.addFundHistoryList);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    /**
     * Loads the user's fund history and shows it in the list.
     */

    public void addFundHistory() {
        // The clear runs before the request goes out, so an outstanding reply from an earlier call
        // could still add rows after it.
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("withdrawResponce", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean isSuccess = jsonObject.getBoolean("status");
                    // When status is false nothing happens at all: no popup is shown and the list
                    // stays empty.
                    if (isSuccess) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Every entry is parsed before the UI update is posted. A JSONException in
                        // any entry skips the post, so none of the rows appear.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String userName = obj.getString("username");
                            String userAmount = obj.getString("amount");
                            // This local shadows the userID field inside the loop. The field used
                            // for the request is not changed.
                            String userID = obj.getString("user_id");
                            String status = obj.getString("status");
                            String date = obj.getString("create_date");

                            WithdrawHistoryModels withdrawHistoryModels = new WithdrawHistoryModels();
                            withdrawHistoryModels.setTvName(userName);
                            withdrawHistoryModels.setTvAmount(userAmount);
                            withdrawHistoryModels.setUserId(userID);
                            withdrawHistoryModels.setStatus(status);
                            withdrawHistoryModels.setDate(date);
                            arrayList.add(withdrawHistoryModels);
                        }
                        // Only the adapter work is sent to the UI thread. The list itself was
                        // already filled on whatever thread called onResponse.
                        ActivityCashAddHistory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                withdrawHistoryAdapters = new WithdrawHistoryAdapters(ActivityCashAddHistory.this, arrayList);
                                addFundHistoryList.setAdapter(withdrawHistoryAdapters);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // An empty stored id shows a log-out prompt and sends no request.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(ActivityCashAddHistory.this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON(Constant.AddFundHistory, addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * For userid "7" this logs and returns {"user_id":"7"}. If put fails, {} is returned.
     */
    public String addValues(String userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userid);
            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
