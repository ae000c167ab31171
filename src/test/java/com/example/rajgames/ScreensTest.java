/*
 * Opens each secondary screen from the home menu and checks what it asks the server for and what
 * it shows. The screens covered are the histories, transactions, notifications, game rates,
 * how-to-play and logout. firstRow() holds the shared path for list screens: register the reply,
 * open home, click the menu item, follow to the screen, check the request body, then wait for the
 * list adapter and render its single row. The remaining tests check other parts of the app
 * directly. They cover the push-message service's notification and its target screen, which
 * depends on the stored login flag, and the fixed text of two placeholder view models.
 */
package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.rajgames.activity.ActivityBidHistory;
import com.example.rajgames.activity.ActivityCashAddHistory;
import com.example.rajgames.activity.ActivityCashWithdrownHistory;
import com.example.rajgames.activity.ActivityGameRates;
import com.example.rajgames.activity.ActivityHowToPlay;
import com.example.rajgames.activity.ActivityNotification;
import com.example.rajgames.activity.ActivityTransactionDetails;
import com.example.rajgames.activity.LogInActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.services.FireBaseMessagingService;
import com.example.rajgames.ui.gallery.GalleryViewModel;
import com.example.rajgames.ui.slideshow.SlideshowViewModel;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends AppTest {

    /** Opens the menu item's screen from home, with the endpoint's reply, and returns its list's first row. */
    private String firstRow(int item, Class<? extends Activity> screen, int list, String endpoint, String json, String request) throws Exception {
        // Registered before home() so that the screen's request, sent once it opens, finds the
        // reply waiting.
        reply(endpoint, json);
        MainActivity main = home("100");
        shadowOf(main).clickMenuItem(item);
        Activity opened = follow(main, screen);
        // Each endpoint's request body is passed in as expected, so JSON, form-encoded and empty
        // bodies can all be checked through the same path.
        assertEquals(request, sent(endpoint).getBody().readUtf8());
        ListView listView = opened.findViewById(list);
        // The adapter is set only after the reply has been parsed, so reading it earlier would
        // give null.
        until(() -> listView.getAdapter() != null);
        ListAdapter adapter = listView.getAdapter();
        // Each reply passed in holds one record, so the list must show exactly one row.
        assertEquals(1, adapter.getCount());
        TextView title = adapter.getView(0, null, listView).findViewById(R.id.tvTitle);
        TextView detail = adapter.getView(0, null, listView).findViewById(R.id.tvDetail);
        // Title and detail are joined with " | " so that one string comparison covers both views
        // of the row.
        return title.getText() + " | " + detail.getText();
    }

    /**
     * JSON body carrying user_id 7, which the history screens send.
     */
    private static final String USER = "{\"user_id\":\"7\"}";
    /**
     * Shared by the add-fund and withdraw history tests, which must render the same record the
     * same way.
     */
    private static final String FUNDS = "{\"status\":true,\"data\":[{\"username\":\"ravi\",\"amount\":\"1500\",\"user_id\":\"7\",\"status\":\"pending\",\"create_date\":\"2026-12-01\"}]}";

    @Test
    public void bidHistoryListsTheUsersBids() throws Exception {
        // The title joins market name, market type and game type ("KALYAN Open - Single"); the
        // detail puts bid and points on one line and the create_date on the next.
        assertEquals("KALYAN Open - Single | Bid 5   Points 40\n2026-12-01", firstRow(R.id.action_bid_history, ActivityBidHistory.class,
                R.id.list_bid_history, "BidHistory", "{\"status\":true,\"data\":[{\"market_type\":\"Open\",\"game_type\":\"Single\",\"bid\":\"5\","
                        + "\"point\":\"40\",\"create_date\":\"2026-12-01\",\"market_name\":\"KALYAN\"}]}", USER));
    }

    @Test
    public void addFundHistoryListsTheFunds() throws Exception {
        assertEquals("ravi   1500 | User 7   pending\n2026-12-01", firstRow(R.id.action_add_fund_history, ActivityCashAddHistory.class,
                R.id.addFundHistoryList, "FundHistory", FUNDS, USER));
    }

    @Test
    public void withdrawHistoryListsTheWithdrawals() throws Exception {
        assertEquals("ravi   1500 | User 7   pending\n2026-12-01", firstRow(R.id.action_withdraw_history, ActivityCashWithdrownHistory.class,
                R.id.withdrawHistoryList, "WithdrawlReport", FUNDS, USER));
    }

    @Test
    public void transactionsListTheOnlinePayments() throws Exception {
        // Unlike the other lists, this reply keeps its rows under get_data, and the request goes
        // out form-encoded as user_id=7 instead of JSON.
        assertEquals("T1   100 | #3   UPI   success\n2026-12-01 10:00", firstRow(R.id.action_transactions, ActivityTransactionDetails.class,
                R.id.list_bid_history, "online-transaction", "{\"status\":true,\"get_data\":[{\"id\":\"3\",\"transaction_id\":\"T1\",\"amount\":\"100\","
                        + "\"payment_mode\":\"UPI\",\"datetime\":\"2026-12-01 10:00\",\"transaction_status\":\"success\"}]}", "user_id=7"));
    }

    @Test
    public void notificationsListTheMessages() throws Exception {
        // The notification request is sent with an empty body, and a row shows only the message
        // and its create_date.
        assertEquals("Results at 5 PM | 2026-12-01", firstRow(R.id.action_notifications, ActivityNotification.class,
                R.id.listNotification, "NotificationHistory", "{\"status\":true,\"data\":[{\"message\":\"Results at 5 PM\",\"create_date\":\"2026-12-01\"}]}", ""));
    }

    @Test
    public void gameRatesShowTheSevenNamesAndPrices() throws Exception {
        StringBuilder rates = new StringBuilder();
        // Builds seven entries named Game i priced "10-" followed by i × 10, so Game 1 costs 10-10
        // and Game 7 costs 10-70.
        for (int i = 1; i <= 7; i++) {
            rates.append(i == 1 ? "" : ",").append("{\"gamename\":\"Game ").append(i).append("\",\"price\":\"10-").append(i * 10).append("\"}");
        }
        reply("Gamerates", "{\"status\":true,\"data\":[" + rates + "]}");
        MainActivity main = home("100");
        shadowOf(main).clickMenuItem(R.id.action_game_rates);
        ActivityGameRates screen = follow(main, ActivityGameRates.class);
        TextView last = screen.findViewById(R.id.price7);
        // price7 is used as the signal that the reply has been applied before the other views are
        // read.
        until(() -> last.getText().length() > 0);
        assertEquals("10-70", last.getText().toString());
        assertEquals("Game 1", ((TextView) screen.findViewById(R.id.gamename1)).getText().toString());
        // The static toolbar title on MainActivity is switched to the rates screen's title.
        assertEquals("Game Rates", MainActivity.textview_title.getText().toString());
    }

    @Test
    public void howToPlayShowsTheTextAndOpensTheLink() throws Exception {
        reply("HowToPlayLink", "{\"status\":true,\"data\":[{\"link\":\"https://video.example/play\",\"text\":\"Pick a market\"}]}");
        MainActivity main = home("100");
        shadowOf(main).clickMenuItem(R.id.action_how_to_play);
        ActivityHowToPlay screen = follow(main, ActivityHowToPlay.class);
        TextView link = screen.findViewById(R.id.tvYoutubeLinksURL);
        until(() -> link.getText().length() > 0);
        assertEquals("Pick a market", ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
        link.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://video.example/play", opened.getDataString());
    }

    @Test
    public void logoutFromTheMenuClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity main = home("100");
        shadowOf(main).clickMenuItem(R.id.action_logout);
        // Logout asks for confirmation, and only the positive button goes on to clear the login;
        // idle() then runs the work that was posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", SharedPreferenceUtility.getInstance().get("user_id", ""));
        assertEquals(false, SharedPreferenceUtility.getInstance().get("isLogin", false));
        follow(main, LogInActivity.class);
    }

    @Test
    public void historyWithNoStoredUserAsksToLogOutAndSendsNothing() throws Exception {
        MainActivity main = home("100");
        // Clearing the stored user_id after home has opened makes the history screen refuse to
        // send, so the popup appears and no BidHistory request goes out.
        SharedPreferenceUtility.getInstance().save("user_id", "");
        shadowOf(main).clickMenuItem(R.id.action_bid_history);
        follow(main, ActivityBidHistory.class);
        assertEquals("LogOut your app first !", popup());
        assertNotSent("BidHistory");
    }

    @Test
    public void pushMessageNotifiesAndOpensHomeOrLoginByTheLoginFlag() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Result");
        data.put("message", "KALYAN 123-6");
        data.put("time", "5 PM");
        // Runs once with the login flag false and once with it true; the notification is read back
        // under the same NOTIFICATION_ID each time, so the latest one is the one checked.
        for (boolean loggedIn : new boolean[]{false, true}) {
            SharedPreferenceUtility.getInstance().save("isLogin", loggedIn);
            Robolectric.buildService(FireBaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
            Notification notification = shadowOf(manager).getNotification(FireBaseMessagingService.NOTIFICATION_ID);
            assertEquals("Result", shadowOf(notification).getContentTitle().toString());
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            // The content Intent targets MainActivity when logged in and LogInActivity otherwise.
            assertEquals((loggedIn ? MainActivity.class : LogInActivity.class).getName(), opens.getComponent().getClassName());
        }
        // With the title removed, the test checks only that the message still shows as the
        // notification's big text.
        data.remove("title");
        Robolectric.buildService(FireBaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        assertEquals("KALYAN 123-6", shadowOf(shadowOf(manager).getNotification(FireBaseMessagingService.NOTIFICATION_ID)).getBigText().toString());
    }

    @Test
    public void placeholderViewModelsKeepTheirText() {
        // Each view model holds a fixed placeholder string in a LiveData, so getValue() reads it
        // with no observer attached.
        assertEquals("This is gallery fragment", new GalleryViewModel().getText().getValue());
        assertEquals("This is slideshow fragment", new SlideshowViewModel().getText().getValue());
    }
}
