/*
 * Registers a new account. clickSignUp validates the username and mobile number, and doSignUp
 * posts them with the password and a Firebase instance ID token. A successful reply stores the
 * user's details in SharedPreferenceUtility and opens ActivityOTP with the code and user ID from
 * the server. The token is fetched asynchronously in onCreate and passed through the PlayerID
 * preference rather than directly, so doSignUp sends whatever value was last saved there. The
 * login button switches to LogInActivity and closes this screen.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySignUp extends AppCompatActivity {
    private ImageView btnRegister;
    private Button btnLogin;
    private String playerID;
    private EditText etName, etEmail, etMobileNo, etUserName, etPassword;
    private CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findById();
        // Token retrieval completes later; until it does, and after any failure, PlayerID keeps
        // its previous value or is absent.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TokenExeption", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        playerID = task.getResult().getToken();
                        Log.e("newTKNsignUp", playerID + "");
                        SharedPreferenceUtility.getInstance().save("PlayerID", playerID);
                    }
                });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSignUp();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySignUp.this, LogInActivity.class));
                finish();
            }
        });
    }

    private void findById() {
        etEmail = findViewById(R.id.etEmail);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etMobileNo = findViewById(R.id.etMobileNo);
        btnRegister = findViewById(R.id.btnRegister);
        btnLogin = findViewById(R.id.btnLogin);
        checkbox = findViewById(R.id.checkbox);
    }

    public void clickSignUp() {
        String MobilePattern = "[0-9]{10}";
        String pwdPattern = etPassword.getText().toString();

        // Checks run in order: username not empty, no space in it, then the mobile number. Only
        // the first failure is flagged, by an error on that field with focus moved to it.
        if (!(etUserName.getText().toString().equals(""))) {

            if ((etUserName.getText().toString()).contains(" ")) {
                etUserName.setError("username may not contain space");
                etUserName.requestFocus();
            } else {
                // matches needs the whole string to fit, so "9876543210" passes while "98765
                // 43210" or an 11-digit number fails.
                if (etMobileNo.getText().toString().matches(MobilePattern)) {

                    // The username text is passed as both Name and UserName, and the password gets
                    // no check of its own here.
                    doSignUp(etUserName.getText().toString(),etMobileNo.getText().toString(),
                            etUserName.getText().toString(), etPassword.getText().toString());
                } else {
                    etMobileNo.setError("Please enter valid 10 digit phone number");
                    etMobileNo.requestFocus();
                }
            }
        } else {
            etUserName.setError("please enter valied user name");
            etUserName.requestFocus();
        }
    }

    private void doSignUp(String Name, String Mobile, String UserName, String Password) {
        Log.e("doSignUp","_Name_"+Name+"_mobile_"+Mobile+"_userName_"+UserName);
        // Reads the token from preferences instead of the field, so the empty default is sent when
        // onComplete has not saved one yet.
        playerID = SharedPreferenceUtility.getInstance().get("PlayerID", "");
        FormBody.Builder builder = WebServiceHandler.createBuilder(new String[]{"name", "mobile", "username", "password", "palyer_id"},
                new String[]{Name, Mobile,UserName, Password, playerID});

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivitySignUp.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String Response) {
                Log.e("doLogin", Response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObj = new JSONObject(Response);
                            boolean status = jsonObj.getBoolean("status");
                            if (status) {

                                JSONObject jsonObject = jsonObj.optJSONObject("data");
                                // These saved values are read elsewhere, for example mobile by
                                // ActivityOTP.resendOTP and user_id by ActivityTransactionDetails.
                                SharedPreferenceUtility.getInstance().save("user_id", jsonObject.optString("user_id"));
                                SharedPreferenceUtility.getInstance().save("name", jsonObject.optString("name"));
                                SharedPreferenceUtility.getInstance().save("password", jsonObject.optString("password"));
                                SharedPreferenceUtility.getInstance().save("mobile", jsonObject.optString("mobile"));
                                SharedPreferenceUtility.getInstance().save("username", jsonObject.optString("username"));

                                String otp = jsonObject.optString("otp");
                                String userID = jsonObject.optString("user_id");
                                // ActivityOTP reads the extras under exactly these keys, "otp" and
                                // "userID"; this screen is not finished, so going back from the
                                // OTP form returns here.
                                Intent intent = new Intent(ActivitySignUp.this, ActivityOTP.class);
                                intent.putExtra("otp", otp);
                                intent.putExtra("userID", userID);
                                startActivity(intent);


                            } else {
                                // On a false status, the server's message, or an empty string when
                                // it has none, is shown in a dialog tagged SIGNUP.
                                MyApplication.alertDialog(ActivitySignUp.this, jsonObj.optString("message", ""), "SIGNUP");
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged; the user sees no
                            // feedback and stays on the form.
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            webServiceHandler.postWithOutHeader(Constant.Register, builder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
