/*
 * Asks the server to reset the password for an entered mobile number and reports the outcome in a
 * popup. Tapping the image bound as Submit calls forgotPassword. forgotPassword rejects an empty
 * field and otherwise posts the body built by addValus. Its listener shows either a fixed success
 * text or the server's message, in each case on the UI thread.
 */
package com.example.rajgames.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForgotPassword extends AppCompatActivity {

    private EditText etMobileNo;
    private ImageView Submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        findByid();

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
    }

    private void findByid() {
        etMobileNo = findViewById(R.id.etMobileNo);
        // Submit is an ImageView bound to the view with id btnLogin in this layout.
        Submit = findViewById(R.id.btnLogin);
    }

    public void forgotPassword() {
        String mobNo = etMobileNo.getText().toString();
        // Only emptiness is checked. Whitespace or a number of any length is sent as typed.
        if (mobNo.isEmpty()) {
            etMobileNo.setError("please enter registered mobile no");
            // setFocusable only allows the field to take focus. It does not move the cursor there.
            etMobileNo.setFocusable(true);
        } else {
            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean isSuccess = jsonObject.getBoolean("status");
                        // On success the data object must hold mobile. If it is missing, getString
                        // throws and no popup appears.
                        if (isSuccess) {
                            JSONObject obj = jsonObject.getJSONObject("data");
                            final String mobileNo = obj.getString("mobile");
                            // the reply must carry a password field
                            obj.getString("password");
                            // Only the mobile number is logged. The success popup text is fixed
                            // and does not include it.
                            Log.e("Mob_&_pass_", mobileNo);
                            ActivityForgotPassword.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.aleartPopUp(ActivityForgotPassword.this, "New password send to your mobile No.!");
                                }
                            });
                        } else {
                            ActivityForgotPassword.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // optString gives an empty string when message is absent, so
                                    // the popup can show no text. jsonObject is effectively final,
                                    // which lets the runnable capture it.
                                    MyApplication.aleartPopUp(ActivityForgotPassword.this, jsonObject.optString("message"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A malformed reply, or one missing status, data, mobile or password, ends
                        // here with only a log and no feedback on screen.
                        e.printStackTrace();
                    }
                }
            };
            try {
                webServiceHandler.postJSON(Constant.ForgetPassword, addValus(mobNo));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For mobileNo "9876543210" this returns {"phonenumber":"9876543210"}. The key differs from
     * the "mobile" key read back from the reply.
     */
    public String addValus(String mobileNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phonenumber", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("addValues", jsonObject.toString());
        return jsonObject.toString();
    }
}
