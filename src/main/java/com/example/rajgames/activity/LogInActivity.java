/*
 * Runs the login screen. It saves the app's version name, checks that username and password are
 * filled, and posts them with the stored player id to Constant.LogIn. On success it caches the
 * user fields, the authorization key and the wallet balance in SharedPreferenceUtility, sets
 * isLogin, and opens MainActivity as a fresh task. Other keys under these names ("user_id",
 * "wallet_amount", "version") are the ones read with empty defaults on other screens. The
 * remaining buttons open the forgot-password and sign-up screens.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends AppCompatActivity {
    EditText etUserName, etPassword;
    ImageView btnLogin;
    TextView btnSignUp;
    TextView tvForgotPassword, tv_password;
    /**
     * Fallback value sent as "version" if the package lookup throws. Otherwise onCreate replaces
     * it with versionName.
     */
    String codeVersion = "3.3";
    /**
     * Placeholder that doLogin overwrites with the stored "PlayerID" before each request.
     */
    String playerID = "playerID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            codeVersion = pInfo.versionName;
            // Saved before any login, so screens that append "version" to a URL can read it.
            SharedPreferenceUtility.getInstance().save("version", codeVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViews();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "" prefix makes the argument a String, and TextUtils.isEmpty in doLogin
                // catches blank fields.
                doLogin("" + etUserName.getText().toString(), "" + etPassword.getText().toString());

            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogInActivity.this, ActivityForgotPassword.class));
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogInActivity.this, ActivitySignUp.class));

            }
        });
    }

    private void findViews() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnSignUp = findViewById(R.id.btnSignUp);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);

    }

    /**
     * The username is checked before the password, so each tap shows at most one field error and
     * focuses that field.
     */
    private void doLogin(String userName, String pass) {
        if (TextUtils.isEmpty(userName)) {
            etUserName.setError("Please enter your name");
            etUserName.requestFocus();

        } else if (TextUtils.isEmpty(pass))
        {
            etPassword.setError("Please enter your password");
            etPassword.requestFocus();
        } else
      {
            // Read at login time. It becomes "" if no player id has been stored.
            playerID = SharedPreferenceUtility.getInstance().get("PlayerID", "");

            Log.e("doLogin", "_Email_" + userName + "_playerID_"+playerID+"__versioncode="+codeVersion);
            // createBuilder pairs keys with values by position. Both arrays must keep the same
            // length and order.
            FormBody.Builder builder = WebServiceHandler.createBuilder(new String[]
                    {"username", "password", "player_id", "version"
                    }, new String[]{userName, pass, playerID, codeVersion});

            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {

                @Override
                public void onResponse(String Response) {

                    // The whole reply is handled on the UI thread, because both branches either
                    // start an activity or show a dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(Response);
                                boolean status = jsonObject.getBoolean("status");
                                if (status) {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                    // Fields are read with optString, so a missing field is stored
                                    // as an empty string.
                                    SharedPreferenceUtility.getInstance().save("user_id", jsonObject1.optString("user_id"));
                                    SharedPreferenceUtility.getInstance().save("password", jsonObject1.optString("password"));
                                    SharedPreferenceUtility.getInstance().save("mobile", jsonObject1.optString("mobile"));
                                    SharedPreferenceUtility.getInstance().save("username", jsonObject1.optString("username"));

                                    // Read from the top level of the reply, not from "data".
                                    String authorization = jsonObject.optString("authorization");
                                    SharedPreferenceUtility.getInstance().save("AuthKey", authorization);

                                    String fixUser = jsonObject1.optString("username");
                                    Log.e("fixUser1", "" + fixUser);

                                    // A missing "amount" array throws JSONException after the user
                                    // fields and AuthKey are saved but before isLogin is set, so
                                    // the screen stays on login.
                                    JSONObject jsonObject2 = jsonObject.getJSONArray("amount").getJSONObject(0);
                                    String walletAmount = jsonObject2.getString("amount");
                                    SharedPreferenceUtility.getInstance().save("wallet_amount", walletAmount);
                                    // Set only after every other value is saved.
                                    SharedPreferenceUtility.getInstance().save("isLogin", true);
                                    Intent intent = new Intent(LogInActivity.this, MainActivity.class);
                                    // Clears the existing task, so pressing back from MainActivity
                                    // does not return to this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    // Shows the server's message in a dialog titled "Login". A
                                    // missing message shows an empty dialog.
                                    MyApplication.alertDialog(LogInActivity.this, jsonObject.optString("message", ""),"Login");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            };
            try {
                // No AuthKey exists yet at this point. It is saved only from this response.
                webServiceHandler.postWithOutHeader(Constant.LogIn, builder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
