package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.rajgames.activity.GameTypeActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.fragments.PointsActivity;
import com.example.rajgames.utils.SharedPreferenceUtility;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void closedMarketShowsPopupAndOpenOneListsGameTypesWhoseButtonsOpenBidScreens() throws Exception {
        MainActivity main = home("100");
        markets(main).performItemClick(null, 1, 1);
        assertEquals("Bid is closed for today", popup());

        GameTypeActivity gameTypes = gameTypes("100");
        assertEquals("1", SharedPreferenceUtility.getInstance().get("id", ""));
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
        reply("status-manage", "{\"status\":false}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("/admin/api/v1/status-manage?version=1.0", sent("status-manage").getPath());
        until(() -> main.findViewById(R.id.demoMarket).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.grid_Home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.addPoint).getVisibility());
    }

    @Test
    public void helpLineOpensWhatsAppWithTheAdminNumberAndRefreshRestartsHome() throws Exception {
        MainActivity main = home("100");
        TextView helpLine = main.findViewById(R.id.adminMobileNo);
        until(() -> "9100000000".equals(helpLine.getText().toString()));
        helpLine.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=9100000000", shadowOf(main).getNextStartedActivity().getDataString());
        MainActivity.imgRefrash.performClick();
        follow(main, MainActivity.class);
    }
}
