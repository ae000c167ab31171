/*
 * Confirms a sign-up OTP. The expected code comes from the launching intent and is compared with
 * what the user typed; only on a match is the code sent with the user ID to the server, which
 * decides whether to move on to login. The resend button asks the server for a new code and
 * replaces the stored otp with the one in its reply, so later comparisons use the newest code. The
 * otp and userID fields are shared by all three flows.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOTP extends AppCompatActivity {
    private EditText OTP;
    private ImageView Submit;
    String otp, userID;
    private Button btnResendOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // ActivitySignUp supplies both extras; if otp is absent it stays null and confirmOTP never
        // matches.
        otp=getIntent().getStringExtra("otp");
        userID=getIntent().getStringExtra("userID");
        findByid();
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("xdd","xdd");
                confirmOTP();
            }
        });
        btnResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });
    }

    private void findByid() {
        OTP = findViewById(R.id.et_OTP);
        Submit = findViewById(R.id.btnSubmitOtp);
        btnResendOTP = findViewById(R.id.btnResendOTP);
    }
    public void confirmOTP(){
        // Exact string comparison: a typed "1234 " with a trailing space does not match "1234".
        if (OTP.getText().toString().equals(otp)){
            submit();
        }
        else
        {
            Toast.makeText(this,"Your OTP not match",Toast.LENGTH_SHORT).show();
        }

    }
    public void submit() {

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityOTP.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", "" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A false status shows the server message and keeps the user here; a
                            // response that fails to parse also returns without navigating.
                            if (!jsonObject.getBoolean("status")) {
                                Toast.makeText(ActivityOTP.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        Intent intent = new Intent(ActivityOTP.this, LogInActivity.class);
                        startActivity(intent);
                        // finish closes this screen, so going back from the login screen does not
                        // lead to the OTP form.
                        finish();

                    }
                });
            }
        };

        try {
            Log.e("OTP_userID", "" + userID);
            webServiceHandler.postJSON(Constant.Otp, addValues(userID, OTP.getText().toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the JSON body by hand; a null userid leaves the user_id key out, since org.json's put
     * removes a key whose value is null.
     */
    public String addValues(String userid, String otp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userid);
            jsonObject.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    public void resendOTP() {
        // The mobile number comes from preferences, saved there by ActivitySignUp after
        // registration; if it was never saved, the empty default is sent.
        FormBody.Builder builder = WebServiceHandler.createBuilder(new String[]{"user_id", "number"},
                new String[]{userID, SharedPreferenceUtility.getInstance().get("mobile", "")});

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityOTP.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("resendOTP_", "" + response);
                try {
                    // Parsed before switching threads and declared final so the runnable can read
                    // it.
                    final JSONObject jsonObject = new JSONObject(response);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optInt gives 0 when otp is missing, and a string such as "0123"
                            // becomes 123, so otp then holds "0" or "123".
                            int otpNo = jsonObject.optInt("otp");
                            otp = otpNo+"";
                            Toast.makeText(ActivityOTP.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.postWithOutHeader(Constant.RESEND_OTP, builder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
