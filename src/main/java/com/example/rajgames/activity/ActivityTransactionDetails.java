/*
 * Shows the signed-in user's transaction history. onCreate reads the saved user_id, binds the
 * views, starts transactionHistory and sets the content's visibility from
 * FragmentHome.isScreenVisiable. transactionHistory posts the ID as a form field; on the main
 * thread it turns each entry of get_data into a TransactionHistoryModels and attaches an adapter
 * over the collected list. Without a saved user ID no request is sent, and the user is told to log
 * out instead.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.adapter.TransactionHistoryAdapters;
import com.example.rajgames.fragments.FragmentHome;
import com.example.rajgames.models.TransactionHistoryModels;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTransactionDetails extends AppCompatActivity {
    private ListView list_bid_history;
    private ArrayList<TransactionHistoryModels> arrayList = new ArrayList<>();
    private TransactionHistoryAdapters transactionHistoryAdapters;
    private String userID;
    private ImageView imageLeft_arrow;
    private RelativeLayout layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        // The value is an empty string when no user has logged in or signed up, which
        // transactionHistory treats as not logged in.
        userID=SharedPreferenceUtility.getInstance().get("user_id","");
        findByid();
        transactionHistory();
        // Visibility depends only on the static flag at creation time; the request is started
        // whatever its value.
        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        }
        else {
            layoutParent.setVisibility(View.GONE);
        }
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity without calling finish, so this click does not close this
                // screen.
                Intent intent = new Intent(ActivityTransactionDetails.this,
                        MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findByid() {

        imageLeft_arrow=findViewById(R.id.imageLeft_arrow);
        list_bid_history = findViewById(R.id.list_bid_history);
        layoutParent = findViewById(R.id.layoutParent);
    }
    private void transactionHistory(){

        // The builder is made before the user ID check below, so an empty ID is packed into it but
        // never sent.
        FormBody.Builder builder = WebServiceHandler.createBuilder(new String[]{"user_id"},
                new String[]{userID});
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityTransactionDetails.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("bidHistoryRes","" + response);

                // All parsing happens inside runOnUiThread because the loop ends by setting the
                // adapter on the ListView, which must happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            boolean success = jsonObj.getBoolean("status");
                            if (success) {
                                // Each entry must carry id, transaction_id, amount, payment_mode,
                                // datetime and transaction_status. getString throws on a missing
                                // one, ending the loop before the adapter is set while keeping
                                // earlier rows in arrayList.
                                JSONArray transactions = jsonObj.getJSONArray("get_data");
                                for (int i = 0; i < transactions.length(); i++) {
                                    JSONObject transaction = transactions.getJSONObject(i);
                                    String itemID = transaction.getString("id");
                                    String transaction_id = transaction.getString("transaction_id");
                                    String amount = transaction.getString("amount");
                                    String payment_mode = transaction.getString("payment_mode");
                                    String datetime = transaction.getString("datetime");
                                    String status = transaction.getString("transaction_status");


                                    TransactionHistoryModels transactionModels=new TransactionHistoryModels();
                                    transactionModels.setItemID(itemID);
                                    transactionModels.setTransaction_id(transaction_id);
                                    transactionModels.setAmount(amount);
                                    transactionModels.setPayment_mode(payment_mode);
                                    transactionModels.setDatetime(datetime);
                                    transactionModels.setTransaction_status(status);

                                    // Rows are appended to the field, and nothing in this class
                                    // empties it, so it holds every row received during this
                                    // activity's life.
                                    arrayList.add(transactionModels);
                                }

                                // A new adapter is created over the full list each time rather
                                // than notifying an existing one.
                                transactionHistoryAdapters = new TransactionHistoryAdapters(ActivityTransactionDetails.this, arrayList);
                                list_bid_history.setAdapter(transactionHistoryAdapters);

                            }
                            else {
                                // A false status is treated as an empty history.
                                MyApplication.aleartPopUp(ActivityTransactionDetails.this, "No Record Found!!");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        };

        try {
            // TextUtils.isEmpty is true for both null and an empty string, so a missing ID skips
            // the request and shows the log-out popup.
            if (TextUtils.isEmpty(userID)){
                MyApplication.aleartPopUpForLogOut(ActivityTransactionDetails.this,"LogOut your app first !");
            }
            else {
                webServiceHandler.postWithOutHeader(Constant.myTransaction, builder);
            }
        }catch (IOException e) {
            e.printStackTrace();
        }

    }
}
