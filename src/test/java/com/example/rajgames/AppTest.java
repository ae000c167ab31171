/*
 * Gives each Robolectric test a MockWebServer in place of the backend: the test sets a canned body
 * per endpoint with reply, and the baseUrl system property makes WebServiceHandler send URLs under
 * Constant.BaseUrl1 to it. Replies arrive on OkHttp threads and are posted back to the main
 * looper, so the helpers pump that looper with idle and until before reading views. Requests are
 * read in arrival order, and sent and assertNotSent share the taken buffer so a request pulled
 * while looking for another endpoint is not lost. login, home and gameTypes build on each other to
 * bring a test to the home screen or the first market's game types.
 */
package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.example.rajgames.activity.GameTypeActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.utils.SharedPreferenceUtility;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** MockWebServer as the backend, answering each endpoint with what the test set, and helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the dispatcher reads it on the server's threads while the test thread
     * writes it.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Requests already taken from the server but not yet claimed by sent.
     */
    private final ArrayList<RecordedRequest> taken = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(replies.getOrDefault(endpoint(request), "{\"status\":false}"));
            }
        });
        server.start();
        // From here on, requests whose URL starts with Constant.BaseUrl1 land on this server under
        // /admin/api/v1/, and the endpoint is the path's last segment.
        System.setProperty("baseUrl", server.url("/admin/api/v1/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // System properties are JVM-wide, so clearing it stops later tests from routing to this
        // stopped server.
        System.clearProperty("baseUrl");
        server.shutdown();
    }

    private static String endpoint(RecordedRequest request) {
        // Drops any query, then keeps the last segment: /admin/api/v1/markets?x=1 gives markets.
        String path = request.getPath().split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    protected void reply(String endpoint, String json) {
        // Overwrites an earlier reply, so a test can change the answer between two calls, as the
        // OTP test does.
        replies.put(endpoint, json);
    }

    /** Waits for the request to endpoint. */
    protected RecordedRequest sent(String endpoint) throws InterruptedException {
        // Buffered requests are checked first and the match removed, so two calls of sent for one
        // endpoint need two separate requests.
        for (RecordedRequest request : taken) {
            if (endpoint(request).equals(endpoint)) {
                taken.remove(request);
                return request;
            }
        }
        while (true) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            // takeRequest returns null after five quiet seconds, which fails the test here.
            assertNotNull("no request to " + endpoint, request);
            if (endpoint(request).equals(endpoint)) {
                return request;
            }
            // Kept for a later sent or assertNotSent.
            taken.add(request);
        }
    }

    protected void assertNotSent(String endpoint) throws InterruptedException {
        // Runs pending main-looper work first so any request it triggers is counted.
        idle();
        RecordedRequest request;
        // Drains until 300 ms pass with no new request.
        while ((request = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null) {
            taken.add(request);
        }
        for (RecordedRequest each : taken) {
            // Only unclaimed requests are checked; one already returned by sent does not count.
            assertFalse("sent " + endpoint, endpoint(each).equals(endpoint));
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the replies come in on OkHttp's threads. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give at least five seconds before failing.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the screen did not change");
    }

    protected static String popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null until a dialog has been shown, otherwise the latest dialog's message.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** The screen that activity started, of class screen, created as the system would. */
    protected static <T extends Activity> T follow(Activity activity, Class<T> screen) throws InterruptedException {
        // The next screen starts only after a reply, so this waits for it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later follow on the same activity waits
        // for a new start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup takes the screen through create, start and resume with the intent that was
        // started.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Stores a logged-in user 7 with the wallet and serves the home screen of a live version. */
    protected void login(String wallet) {
        // These are the keys the screens read; token7 goes out as the Authorization header of get
        // and postJSON.
        SharedPreferenceUtility.getInstance().save("user_id", "7");
        SharedPreferenceUtility.getInstance().save("AuthKey", "token7");
        SharedPreferenceUtility.getInstance().save("wallet_amount", wallet);
        SharedPreferenceUtility.getInstance().save("isLogin", true);
        serveHome(wallet);
    }

    protected MainActivity home(String wallet) {
        login(wallet);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home screen's replies: two markets, the second closed, the wallet, the help line, a live version. */
    protected void serveHome(String wallet) {
        reply("markets", "{\"status\":true,\"data\":["
                + "{\"id\":\"1\",\"name\":\"KALYAN\",\"open_at\":\"10:00 AM\",\"close_at\":\"12:00 PM\",\"result\":\"123-6\",\"marketstatus\":\"Bid is Running\"},"
                + "{\"id\":\"2\",\"name\":\"MILAN\",\"open_at\":\"1:00 PM\",\"close_at\":\"3:00 PM\",\"result\":\"***\",\"marketstatus\":\"Bid is Closed For Today\"}]}");
        reply("getUpdatedWalletAmount", "{\"status\":true,\"data\":[{\"amount\":\"" + wallet + "\"}]}");
        reply("GetMobileNumber", "{\"status\":true,\"data\":[{\"mobile\":\"9100000000\"}]}");
        reply("status-manage", "{\"status\":true}");
    }

    protected static ListView markets(MainActivity main) throws InterruptedException {
        ListView markets = main.findViewById(R.id.grid_Home);
        until(() -> markets.getAdapter() != null);
        return markets;
    }

    /** From the home screen with the wallet, the first market's game types, loaded. */
    protected GameTypeActivity gameTypes(String wallet) throws InterruptedException {
        MainActivity main = home(wallet);
        StringBuilder types = new StringBuilder();
        for (String name : new String[]{"Single", "Jodi", "Single Patti", "Double Patti", "Triple Patti",
                "Half Sangam", "Full Sangam", "SP DP TP", "Red Bracket", "Family Jodi"}) {
            // Each id is the name's length, so Jodi gets 4 while Single Patti and Double Patti
            // both get 12; the comma is left out before the first item.
            types.append(types.length() == 0 ? "" : ",").append("{\"id\":\"").append(name.length())
                    .append("\",\"name\":\"").append(name).append("\",\"status\":\"1\"}");
        }
        reply("game-types", "{\"status\":true,\"data\":[" + types + "]}");
        // Row 0 is KALYAN, id 1, which BidTest expects in every bid request.
        markets(main).performItemClick(null, 0, 0);
        GameTypeActivity gameTypes = follow(main, GameTypeActivity.class);
        // Waits until all ten served types are in the screen's static list.
        until(() -> GameTypeActivity.arrayList.size() == 10);
        return gameTypes;
    }
}
