/*
 * Covers the home screen and what it opens: market rows that are closed or open, the game-type
 * screen and its bid buttons, the demo layout for a version that is not live, the helpline and
 * refresh, and replies that land after the screen is gone. Each test starts from home() or login()
 * and drives MainActivity or GameTypeActivity through its views. It then waits on views filled
 * from server replies with until(). The last test replaces the server's dispatcher so that its
 * reply is held back until the activity has been destroyed.
 */
package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.rajgames.activity.GameTypeActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.fragments.PointsActivity;
import com.example.rajgames.utils.SharedPreferenceUtility;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void closedMarketShowsPopupAndOpenOneListsGameTypesWhoseButtonsOpenBidScreens() throws Exception {
        MainActivity main = home("100");
        // Row 1 is a closed market, so clicking it gives the popup and no new screen.
        markets(main).performItemClick(null, 1, 1);
        assertEquals("Bid is closed for today", popup());

        GameTypeActivity gameTypes = gameTypes("100");
        // Opening an open market stores its id in shared preferences under "id".
        assertEquals("1", SharedPreferenceUtility.getInstance().get("id", ""));
        // The toolbar title keeps a trailing space, while the name extra on the bid Intent below
        // has none.
        assertEquals("KALYAN ", ((TextView) gameTypes.findViewById(R.id.toolbarTitle)).getText().toString());
        gameTypes.findViewById(R.id.imgSinglePatti).performClick();
        Intent bid = shadowOf(gameTypes).getNextStartedActivity();
        assertEquals(PointsActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals("Single Patti", bid.getStringExtra("gameType"));
        assertEquals("KALYAN", bid.getStringExtra("name"));
        assertEquals("singlePatti", bid.getStringExtra("clickFrom"));
    }

    @Test
    public void demoMarketShowsWhenTheVersionIsNotLive() throws Exception {
        login("100");
        // Registered after login() but before MainActivity is built, so the status check it makes
        // while starting up gets this false status.
        reply("status-manage", "{\"status\":false}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("/admin/api/v1/status-manage?version=1.0", sent("status-manage").getPath());
        until(() -> main.findViewById(R.id.demoMarket).getVisibility() == View.VISIBLE);
        // Once the version is not live, the demo market replaces both the market grid and the
        // add-points button.
        assertEquals(View.GONE, main.findViewById(R.id.grid_Home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.addPoint).getVisibility());
    }

    @Test
    public void helpLineOpensWhatsAppWithTheAdminNumberAndRefreshRestartsHome() throws Exception {
        MainActivity main = home("100");
        TextView helpLine = main.findViewById(R.id.adminMobileNo);
        // The number arrives in a server reply, so the click is made only once the view shows it.
        until(() -> "9100000000".equals(helpLine.getText().toString()));
        helpLine.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=9100000000", shadowOf(main).getNextStartedActivity().getDataString());
        // imgRefrash is a static view on MainActivity; the follow that comes next checks that
        // clicking it starts MainActivity again.
        MainActivity.imgRefrash.performClick();
        follow(main, MainActivity.class);
    }

    @Test
    public void gameTypeButtonsDoNothingUntilTheGameTypesArrive() throws Exception {
        MainActivity main = home("100");
        markets(main).performItemClick(null, 0, 0);
        GameTypeActivity gameTypes = follow(main, GameTypeActivity.class);
        // Checks that the game-types request has gone out before the buttons are clicked.
        sent("game-types");
        idle();
        for (int id : new int[]{R.id.imgSingle, R.id.imgJodi, R.id.imgSinglePatti, R.id.imgDoublePatti, R.id.imgTriplePatti,
                R.id.imgHalfSangam, R.id.imgFullSangam, R.id.imgSpDpTp, R.id.imgRedBrecket, R.id.imgFamilyJodi}) {
            gameTypes.findViewById(id).performClick();
        }
        // All ten buttons have been clicked, and none of them may have started a screen.
        assertNull(shadowOf(gameTypes).getNextStartedActivity());
    }

    @Test
    public void repliesArrivingAfterHomeIsClosedAreDropped() throws Exception {
        login("100");
        CountDownLatch closed = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Every request is held here for up to 5 seconds until the latch opens, so each
                // reply reaches the app only after the activity has gone through destroy.
                closed.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"status\":false}");
            }
        });
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on a background thread would not fail the test by itself, so the default handler
        // stores it for the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            closed.countDown();
            // Gives the delayed replies up to 100 × 10 ms, one second, to arrive, and stops early
            // once a crash is caught.
            for (int i = 0; i < 100 && crash.get() == null; i++) {
                Thread.sleep(10);
            }
            assertNull(crash.get());
        } finally {
            // Puts the previous handler back even when the assertion fails, so later tests run
            // with the usual handling.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
