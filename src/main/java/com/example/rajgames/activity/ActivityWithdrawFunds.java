/*
 * Runs a withdrawal screen that checks a typed amount against the cached wallet balance and a
 * minimum of 1000, then posts a JSON request for the stored user. onCreate reads the user id and
 * admin mobile number from SharedPreferenceUtility and binds the views. It then asks the server
 * whether the withdraw form should be visible, and that reply sets layoutWithdraw's visibility.
 * Both server calls go through WebServiceHandler with a WebServiceListener callback. The callbacks
 * wrap any view or popup work in runOnUiThread.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWithdrawFunds extends AppCompatActivity {

    private EditText etEnterWithdrawAmount;
    private Button btnSendWithdrawRequest;
    private ImageView imageLeft_arrow;
    private TextView tvAdminMobile, tvAdminNoteDetail;
    /**
     * Read once in onCreate. It is an empty string when no user is stored, and withDrownFund
     * treats that as "logged out".
     */
    private  String userID;
    /**
     * Container whose visibility is set only by the screenVisiablityStatus reply.
     */
    private RelativeLayout layoutWithdraw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);
        // The empty default is what later triggers the log-out popup instead of a request.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");

        // Must run before screenVisiablityStatus and the setText calls below, because both use the
        // view fields it assigns.
        findByid();
        screenVisiablityStatus();

        // If no admin mobile is stored, the label shows only the two leading spaces.
        tvAdminMobile.setText("  " + SharedPreferenceUtility.getInstance().get("admin_mobile",""));
        tvAdminNoteDetail.setText("NOTE : Send details of transaction on whatsapp " + SharedPreferenceUtility.getInstance().get("admin_mobile", ""));

        btnSendWithdrawRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrownFund();

            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity without calling finish(), so this screen stays on the
                // back stack beneath it.
                Intent intent = new Intent(ActivityWithdrawFunds.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findByid() {
        etEnterWithdrawAmount = findViewById(R.id.etEnterWithdrawAmount);
        btnSendWithdrawRequest = findViewById(R.id.btnSendWithdrawRequest);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvAdminMobile = findViewById(R.id.tvAdminMobile);
        tvAdminNoteDetail = findViewById(R.id.adminNoteDetail);
        layoutWithdraw = findViewById(R.id.layoutWithdraw);
    }

    /**
     * Checks run in a fixed order: empty field, balance, minimum, then user id. With a wallet of
     * "1500", typing 2000 shows the insufficient-balance popup, 800 shows the minimum popup, and
     * 1200 passes on to the request.
     */
    public void withDrownFund() {
        if (etEnterWithdrawAmount.getText().toString().isEmpty()) {
            etEnterWithdrawAmount.setError("Enter Amount");
            return;
        }
        // The cached balance defaults to "0" when nothing is stored, so any positive amount then
        // fails the balance check.
        Double walletAmount = Double.valueOf(SharedPreferenceUtility.getInstance().get("wallet_amount", "0"));
        Double enteredAmount = Double.valueOf(etEnterWithdrawAmount.getText().toString());
        Log.e("WalletAmount_", walletAmount + "_EnteredAmount_" + enteredAmount);

        // The Double objects are unboxed for comparison, so an amount equal to the balance passes
        // this check.
        if (enteredAmount > walletAmount) {
            MyApplication.aleartPopUp(this, "Sorry! Insufficient Balance");
        } else if (enteredAmount < 1000) {
            MyApplication.aleartPopUp(this, "Minimum Withdraw Amount is 1000/-");
        } else {
            Log.e("sdf","sdf");

            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            // The listener must be set before postJSON, because the reply is delivered only
            // through serviceListener.
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("WithDrownFund", "" + response);
                        // On success, a missing or empty "data" array throws JSONException, which
                        // is caught below, so no popup appears even though the request succeeded.
                        if (jsonObject.getBoolean("status")) {
                            String msg = jsonObject.getString("message");
                            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            String amount = jsonObject1.getString("amount");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Shows a fixed confirmation popup plus a toast of the
                                    // server's own message.
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, "Withdraw request send successfully to admin");
                                    Toast.makeText(ActivityWithdrawFunds.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // optString yields "" when the failure reply has no message,
                                    // giving an empty popup.
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, jsonObject.optString("message"));
                                }
                            });

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                // The user id is checked only after the amount checks pass, so a logged-out user
                // still sees balance and minimum popups first.
                if (TextUtils.isEmpty(userID)) {
                    MyApplication.aleartPopUpForLogOut(ActivityWithdrawFunds.this, "LogOut your app first !");

                } else {
                    // Sends the field text as typed, not the parsed Double, so "1200.50" reaches
                    // the server unchanged.
                    webServiceHandler.postJSON(Constant.AddWithdrawl, addValues(userID, etEnterWithdrawAmount.getText().toString()));

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds {"user_id":…, "amount":…} as a string. If put throws, the partly filled object is
     * still returned.
     */
    public String addValues(String userID, String withdrawAmount) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("amount", withdrawAmount);

            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }
    /**
     * GETs the status endpoint with the stored version appended. {"status":true} shows the
     * withdraw layout. A false or missing status hides it, because optBoolean defaults to false. A
     * reply that is not JSON leaves visibility unchanged.
     */
    public void screenVisiablityStatus (){
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {

            @Override
            public void onResponse(String response) {
                Log.e("Status ", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if (status){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutWithdraw.setVisibility(View.VISIBLE);
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutWithdraw.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        try {
            // "version" is saved by LogInActivity. If it was never saved, the bare StatusManage
            // URL is requested.
            webServiceHandler.getWithOutHeader(Constant.StatusManage + SharedPreferenceUtility.getInstance().get("version", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
