/*
 * Drives the add-funds and withdraw screens from the home screen and checks what each sends to the
 * server and what it shows. addFunds() and withdraw() open a screen from a MainActivity built by
 * home(). pay() then goes as far as the payment Intent handed to Google Pay, and each test
 * finishes the flow by feeding back a result or clicking the send button. Server replies are
 * registered with reply() before the app asks for them. Requests are read back with sent() or
 * ruled out with assertNotSent().
 */
package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.rajgames.activity.ActivityAddFundsWithGooglePay;
import com.example.rajgames.activity.ActivityWithdrawFunds;
import com.example.rajgames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FundsTest extends AppTest {

    private ActivityAddFundsWithGooglePay addFunds() throws Exception {
        MainActivity main = home("500");
        main.findViewById(R.id.btnAddPoints).performClick();
        ActivityAddFundsWithGooglePay screen = follow(main, ActivityAddFundsWithGooglePay.class);
        // Each call removes one entry from main's queue of activities started for result, so the
        // loop ends once the queue is empty and nothing from main is left to be read later.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the screens started so far, which the payment must not be taken for
        }
        return screen;
    }

    /** Pays 100 and returns the payment Intent that went to Google Pay. */
    private Intent pay(ActivityAddFundsWithGooglePay screen) throws Exception {
        reply("get-upi", "{\"status\":true,\"data\":[{\"upi\":\"admin@okbank\"}]}");
        type(screen, R.id.etAmount, "100");
        screen.findViewById(R.id.btnPay).performClick();
        assertEquals("token7", sent("get-upi").getHeader("Authorization"));
        // peek leaves the Intent queued, so the get on the next line still finds it; the wait
        // covers the Intent being started only after the UPI reply is handled.
        until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.apps.nbu.paisa.user", payment.getPackage());
        // The payee address from the get-upi reply is percent-encoded ('@' becomes %40, the space
        // in the name %20), and am carries the 100 typed in pay().
        assertEquals("upi://pay?pa=admin%40okbank&pn=Raj%20Games&am=100&cu=INR", payment.getDataString());
        return payment;
    }

    @Test
    public void successfulGooglePayPaymentFilesTheRequestAndShowsTheBalance() throws Exception {
        ActivityAddFundsWithGooglePay screen = addFunds();
        Intent payment = pay(screen);
        reply("AddWallet", "{\"status\":true,\"message\":\"Fund added\",\"data\":[{\"amount\":\"600\"}]}");
        // Replays the UPI app's answer to the payment Intent; the txnId in the response extra, T1,
        // is what must show up as transaction_id in the AddWallet body.
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1"));
        assertEquals("{\"user_id\":\"7\",\"amount\":\"100\",\"transaction_id\":\"T1\"}", sent("AddWallet").getBody().readUtf8());
        until(() -> "Fund added".equals(popup()));
        // The wallet text must equal the amount in the AddWallet reply's data, read through
        // MainActivity's static view.
        assertEquals("600", MainActivity.tvWallet.getText().toString());
    }

    @Test
    public void cancelledPaymentPostsNothing() throws Exception {
        ActivityAddFundsWithGooglePay screen = addFunds();
        // A cancelled result with no data Intent must end in the failure popup before anything is
        // posted.
        shadowOf(screen).receiveResult(pay(screen), Activity.RESULT_CANCELED, null);
        assertEquals("Transaction failed", popup());
        assertNotSent("AddWallet");
    }

    @Test
    public void emptyAmountSendsNothing() throws Exception {
        ActivityAddFundsWithGooglePay screen = addFunds();
        screen.findViewById(R.id.btnPay).performClick();
        // Clicking Pay with the amount field left empty sets an error on that field instead of
        // asking for the UPI address.
        assertEquals("Enter Amount", error(screen, R.id.etAmount));
        assertNotSent("get-upi");
    }

    private ActivityWithdrawFunds withdraw() throws Exception {
        MainActivity main = home("5000.50");
        shadowOf(main).clickMenuItem(R.id.action_withdraw_funds);
        ActivityWithdrawFunds screen = follow(main, ActivityWithdrawFunds.class);
        // The version check is sent with version=1.0 as a query parameter, and the withdraw layout
        // stays hidden until its reply arrives.
        assertEquals("/admin/api/v1/status-manage?version=1.0", sent("status-manage").getPath());
        until(() -> screen.findViewById(R.id.layoutWithdraw).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void withdrawShowsForALiveVersionAndSendsTheRequest() throws Exception {
        // Registered before the screen opens, so the reply is waiting when the request is sent.
        reply("AddWithdrawl", "{\"status\":true,\"message\":\"Request saved\",\"data\":[{\"amount\":\"3500\"}]}");
        ActivityWithdrawFunds screen = withdraw();
        type(screen, R.id.etEnterWithdrawAmount, "1500");
        screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
        assertEquals("{\"user_id\":\"7\",\"amount\":\"1500\"}", sent("AddWithdrawl").getBody().readUtf8());
        until(() -> popup() != null);
        // The popup has fixed text, while the server's own message reaches the user only as the
        // toast checked next.
        assertEquals("Withdraw request send successfully to admin", popup());
        assertEquals("Request saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawOverTheBalanceOrUnderTheMinimumSendsNothing() throws Exception {
        ActivityWithdrawFunds screen = withdraw();
        // Opened from home("5000.50"), 6000 is over the balance the popup refers to, and 999 is
        // under the 1000 minimum; neither attempt may post.
        type(screen, R.id.etEnterWithdrawAmount, "6000");
        screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
        assertEquals("Sorry! Insufficient Balance", popup());
        type(screen, R.id.etEnterWithdrawAmount, "999");
        screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
        assertEquals("Minimum Withdraw Amount is 1000/-", popup());
        assertNotSent("AddWithdrawl");
    }
}
