package com.example.rajgames.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 * Pays the typed amount to the admin's UPI id through Google Pay; only a payment that Google Pay
 * reports as Status=SUCCESS is then filed as an add-fund request.
 */
public class ActivityAddFundsWithGooglePay extends AppCompatActivity {
    static final String GOOGLE_PAY = "com.google.android.apps.nbu.paisa.user";
    static final int PAY_REQUEST = 1;

    private EditText etAmount;
    private Button btnPay;
    private ImageView imageLeft_arrow;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);
        etAmount = findViewById(R.id.etAmount);
        btnPay = findViewById(R.id.btnPay);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etAmount.getText().toString().isEmpty()) {
                    etAmount.setError("Enter Amount");
                    return;
                }
                amount = etAmount.getText().toString();
                getUpi();
            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getUpi() {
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
                                pay(jsonObject.getJSONArray("data").getJSONObject(0).getString("upi"));
                            } else {
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            webServiceHandler.get(Constant.GET_UPI);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void pay(String upi) {
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upi)
                .appendQueryParameter("pn", getString(R.string.app_name))
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(GOOGLE_PAY);
        try {
            startActivityForResult(intent, PAY_REQUEST);
        } catch (ActivityNotFoundException e) {
            MyApplication.aleartPopUp(this, "Google Pay is not installed");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAY_REQUEST) {
            return;
        }
        String response = data == null ? null : data.getStringExtra("response");
        Uri result = Uri.parse("upi://result?" + response);
        if (response == null || !"SUCCESS".equalsIgnoreCase(result.getQueryParameter("Status"))) {
            MyApplication.aleartPopUp(this, "Transaction failed");
            return;
        }
        addFund(result.getQueryParameter("txnId"));
    }

    private void addFund(String transactionId) {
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
                                String wallet = jsonObject.getJSONArray("data").getJSONObject(0).getString("amount");
                                SharedPreferenceUtility.getInstance().save("wallet_amount", wallet);
                                MainActivity.tvWallet.setText(wallet);
                            }
                            MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, jsonObject.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", SharedPreferenceUtility.getInstance().get("user_id", ""));
            jsonObject.put("amount", amount);
            jsonObject.put("transaction_id", transactionId);
            webServiceHandler.postJSON(Constant.AddFundRequest, jsonObject.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
}
