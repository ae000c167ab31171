/*
 * Drives the login, sign-up, OTP and forgot-password screens against the mock backend. Each test
 * fills fields, clicks, and checks the exact request body or header, the preferences stored, and
 * the popup, toast or field error shown; the invalid-input cases also check with assertNotSent
 * that no request left. Every reply is set before the click that uses it.
 */
package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.rajgames.activity.ActivityForgotPassword;
import com.example.rajgames.activity.ActivityOTP;
import com.example.rajgames.activity.ActivitySignUp;
import com.example.rajgames.activity.LogInActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.utils.SharedPreferenceUtility;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends AppTest {

    private LogInActivity launch() {
        // Resolves the manifest's launcher intent, so the test fails if LogInActivity is not the
        // entry screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.rajgames");
        assertEquals(LogInActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LogInActivity.class, launch).setup().get();
    }

    @Test
    public void appStartsAtLoginWithPreferencesSetUp() {
        LogInActivity login = launch();
        assertNotNull(login.findViewById(R.id.btnLogin));
        // A version of 1.0 stored right after launch shows the preferences were set up at start.
        assertEquals("1.0", SharedPreferenceUtility.getInstance().get("version", ""));
    }

    @Test
    public void loginStoresUserAndOpensHomeWithMarketsAndWallet() throws Exception {
        // authorization carries token7 and amount carries 500, matching the wallet serveHome
        // serves next.
        reply("login", "{\"status\":true,\"data\":{\"user_id\":\"7\",\"password\":\"pw\",\"mobile\":\"9876543210\",\"username\":\"ravi\"},"
                + "\"authorization\":\"token7\",\"amount\":[{\"amount\":\"500\"}]}");
        serveHome("500");
        LogInActivity login = launch();
        type(login, R.id.etUserName, "ravi");
        type(login, R.id.etPassword, "pw");
        login.findViewById(R.id.btnLogin).performClick();

        // Compared as one string, so field order and the empty player_id are part of the check.
        assertEquals("username=ravi&password=pw&player_id=&version=1.0", sent("login").getBody().readUtf8());
        MainActivity main = follow(login, MainActivity.class);
        assertEquals("7", SharedPreferenceUtility.getInstance().get("user_id", ""));
        // get and postJSON send the stored AuthKey, so token7 here shows login saved the reply's
        // authorization value.
        assertEquals("token7", sent("markets").getHeader("Authorization"));
        ListView markets = main.findViewById(R.id.grid_Home);
        until(() -> markets.getAdapter() != null);
        // Two rows, the two markets serveHome lists.
        assertEquals(2, markets.getAdapter().getCount());
        // tvWallet is static on MainActivity, so it is read without the instance.
        assertEquals("500", MainActivity.tvWallet.getText().toString());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        reply("login", "{\"status\":false,\"message\":\"Invalid username or password\"}");
        LogInActivity login = launch();
        type(login, R.id.etUserName, "ravi");
        type(login, R.id.etPassword, "bad");
        login.findViewById(R.id.btnLogin).performClick();
        // The popup appears only after the reply comes back on OkHttp's thread.
        until(() -> popup() != null);
        assertEquals("Invalid username or password", popup());
    }

    @Test
    public void emptyUserNameShowsErrorAndSendsNothing() throws Exception {
        LogInActivity login = launch();
        type(login, R.id.etPassword, "pw");
        login.findViewById(R.id.btnLogin).performClick();
        // The error is set during the click itself, with no server round trip.
        assertEquals("Please enter your name", error(login, R.id.etUserName));
        assertNotSent("login");
    }

    @Test
    public void signUpOpensOtpWhichChecksResendsAndConfirms() throws Exception {
        reply("register", "{\"status\":true,\"data\":{\"user_id\":\"9\",\"name\":\"asha\",\"mobile\":\"9876543210\",\"username\":\"asha\",\"password\":\"pw\",\"otp\":\"4321\"}}");
        reply("resent-otp", "{\"status\":true,\"otp\":5555,\"message\":\"OTP sent\"}");
        LogInActivity login = launch();
        login.findViewById(R.id.btnSignUp).performClick();
        ActivitySignUp signUp = follow(login, ActivitySignUp.class);
        type(signUp, R.id.etUserName, "asha");
        type(signUp, R.id.etMobileNo, "9876543210");
        type(signUp, R.id.etPassword, "pw");
        signUp.findViewById(R.id.btnRegister).performClick();
        // Only the prefix is pinned, so whatever follows palyer_id= is not checked.
        assertTrue(sent("register").getBody().readUtf8().startsWith("name=asha&mobile=9876543210&username=asha&password=pw&palyer_id="));

        ActivityOTP otp = follow(signUp, ActivityOTP.class);
        // The otp from the register reply reaches the OTP screen as an extra.
        assertEquals("4321", otp.getIntent().getStringExtra("otp"));
        type(otp, R.id.et_OTP, "1111");
        otp.findViewById(R.id.btnSubmitOtp).performClick();
        // 1111 differs from 4321, so the screen rejects it itself, as assertNotSent below
        // confirms.
        assertEquals("Your OTP not match", ShadowToast.getTextOfLatestToast());
        assertNotSent("Otp");

        otp.findViewById(R.id.btnResendOTP).performClick();
        // Resend posts the user id and mobile taken from the register reply.
        assertEquals("user_id=9&number=9876543210", sent("resent-otp").getBody().readUtf8());
        until(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        reply("Otp", "{\"status\":false,\"message\":\"OTP expired\"}");
        type(otp, R.id.et_OTP, "5555");
        otp.findViewById(R.id.btnSubmitOtp).performClick();
        RecordedRequest confirm = sent("Otp");
        // The screen now accepts 5555, the otp from the resend reply, and posts it as JSON.
        assertEquals("{\"user_id\":\"9\",\"otp\":\"5555\"}", confirm.getBody().readUtf8());
        until(() -> "OTP expired".equals(ShadowToast.getTextOfLatestToast()));
        // A false status keeps the user on the OTP screen.
        assertNull(shadowOf(otp).getNextStartedActivity());
        reply("Otp", "{\"status\":true,\"message\":\"Mobile number verified\"}");
        otp.findViewById(R.id.btnSubmitOtp).performClick();
        // The earlier Otp request was claimed above, so this waits for the second one.
        sent("Otp");
        follow(otp, LogInActivity.class);
    }

    @Test
    public void signUpRejectsSpacedUserNameAndShortMobile() throws Exception {
        // Built directly, since validation needs no earlier screen.
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        type(signUp, R.id.etUserName, "a sha");
        type(signUp, R.id.etMobileNo, "9876543210");
        signUp.findViewById(R.id.btnRegister).performClick();
        assertEquals("username may not contain space", error(signUp, R.id.etUserName));
        type(signUp, R.id.etUserName, "asha");
        type(signUp, R.id.etMobileNo, "987654321");
        signUp.findViewById(R.id.btnRegister).performClick();
        // 987654321 has only nine digits.
        assertEquals("Please enter valid 10 digit phone number", error(signUp, R.id.etMobileNo));
        // Neither invalid click reached the server.
        assertNotSent("register");
    }

    @Test
    public void forgotPasswordSendsTheMobileAndShowsThePopup() throws Exception {
        reply("ForgetPassword", "{\"status\":true,\"data\":{\"mobile\":\"9876543210\",\"password\":\"new1\"}}");
        LogInActivity login = launch();
        login.findViewById(R.id.tvForgotPassword).performClick();
        ActivityForgotPassword forgot = follow(login, ActivityForgotPassword.class);
        forgot.findViewById(R.id.btnLogin).performClick();
        assertEquals("please enter registered mobile no", error(forgot, R.id.etMobileNo));
        // The empty field stops the request before any popup.
        assertNull(popup());
        type(forgot, R.id.etMobileNo, "9876543210");
        forgot.findViewById(R.id.btnLogin).performClick();
        // This screen posts JSON under the key phonenumber.
        assertEquals("{\"phonenumber\":\"9876543210\"}", sent("ForgetPassword").getBody().readUtf8());
        until(() -> popup() != null);
        // The reply holds no message, so the expected text comes from the screen.
        assertEquals("New password send to your mobile No.!", popup());
    }
}
