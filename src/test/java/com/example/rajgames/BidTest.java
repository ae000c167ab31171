/*
 * Checks bidding from the first market's game types with a wallet of 100: screen tests add bids,
 * submit them to AddBidRecord and inspect the JSON sent and the screen afterwards, while pure
 * tests pin BidRules on sample numbers. submit gathers the checks that every successful bid
 * shares, and the failure case relies on assertNotSent instead.
 */
package com.example.rajgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.example.rajgames.activity.ActivityFullAndHalfsangam;
import com.example.rajgames.activity.GameTypeActivity;
import com.example.rajgames.fragments.PointsActivity;
import com.example.rajgames.fragments.RedboxPointsActivity;
import com.example.rajgames.models.CpSrModel;
import com.example.rajgames.utils.BidRules;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BidTest extends AppTest {

    private <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        // Each call starts from a fresh home screen with a wallet of 100.
        GameTypeActivity gameTypes = gameTypes("100");
        gameTypes.findViewById(button).performClick();
        return follow(gameTypes, screen);
    }

    /** Submits, checks the request's game type and returns its bids; the reply leaves a balance of 60. */
    private JSONArray submit(Activity screen, String gameType) throws Exception {
        // A balance of 60 differs from the starting 100, so the wallet shown afterwards proves it
        // came from this reply.
        reply("AddBidRecord", "{\"status\":true,\"message\":\"Bid placed\",\"data\":[{\"amount\":\"60\"}]}");
        screen.findViewById(R.id.btnSubmit).performClick();
        JSONObject request = new JSONObject(sent("AddBidRecord").getBody().readUtf8());
        assertEquals("7", request.getString("user_id"));
        // Market 1 is KALYAN, the row gameTypes clicks.
        assertEquals("1", request.getString("id"));
        assertEquals(gameType, request.getString("gametype"));
        until(() -> "Bid placed".equals(popup()));
        assertEquals("60", ((TextView) screen.findViewById(R.id.tvWallet)).getText().toString());
        assertEquals(0, ((ListView) screen.findViewById(R.id.listBids)).getAdapter().getCount());
        return request.getJSONArray("bids");
    }

    @Test
    public void singleBidIsAddedAndSent() throws Exception {
        PointsActivity screen = open(R.id.imgSingle, PointsActivity.class);
        type(screen, R.id.etNumber, "5");
        type(screen, R.id.etPoints, "40");
        screen.findViewById(R.id.btnAdd).performClick();
        JSONObject bid = submit(screen, "Single").getJSONObject(0);
        assertEquals("5", bid.getString("panna"));
        // Open is expected though the test never picks a session.
        assertEquals("Open", bid.getString("selecttype"));
        assertEquals("40", bid.getString("points"));
        // Expects today's date as yyyy-MM-dd in the US locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), bid.getString("selectdate"));
    }

    @Test
    public void spDpTpSendsEveryPannaOfTheDigit() throws Exception {
        RedboxPointsActivity screen = open(R.id.imgSpDpTp, RedboxPointsActivity.class);
        type(screen, R.id.etNumber, "12");
        screen.findViewById(R.id.btnAdd).performClick();
        // SP DP TP takes one digit, so 12 is refused.
        assertEquals("Enter one digit", error(screen, R.id.etNumber));
        type(screen, R.id.etNumber, "1");
        screen.findViewById(R.id.btnAdd).performClick();
        type(screen, R.id.etPoints, "1");
        JSONArray bids = submit(screen, "SP DP TP");
        // 22 is what BidRules.spDpTp(1) gives: 12 SP, 9 DP and 1 TP.
        assertEquals(22, bids.length());
        // The loops run in rank order from 1, 1, 1; with a and b at 1 the first c giving digit 1
        // is 9, since 1+1+9 = 11, so 119 leads.
        assertEquals("119", bids.getJSONObject(0).getString("panna"));
    }

    @Test
    public void halfSangamSendsOpenDigitAndClosePanna() throws Exception {
        ActivityFullAndHalfsangam screen = open(R.id.imgHalfSangam, ActivityFullAndHalfsangam.class);
        type(screen, R.id.etNumber, "5");
        type(screen, R.id.etClose, "320");
        type(screen, R.id.etPoints, "40");
        screen.findViewById(R.id.btnSubmit).performClick();
        // 320 has ranks 3, 2, 10; 3 > 2, so pannaType returns null and the close field is refused.
        assertEquals("Enter a panna", error(screen, R.id.etClose));
        // 230 has ranks 2, 3, 10, ascending and distinct, so it is an SP.
        type(screen, R.id.etClose, "230");
        JSONObject bid = submit(screen, "Half Sangam").getJSONObject(0);
        assertEquals("5-230", bid.getString("panna"));
        assertEquals("Open", bid.getString("selecttype"));
    }

    @Test
    public void pointsOverTheBalanceOrNotAboveZeroSendNothing() throws Exception {
        PointsActivity screen = open(R.id.imgJodi, PointsActivity.class);
        type(screen, R.id.etNumber, "12");
        type(screen, R.id.etPoints, "0");
        screen.findViewById(R.id.btnAdd).performClick();
        // Zero is refused at Add, so the list stays empty for the submit below.
        assertEquals("Enter points above 0", error(screen, R.id.etPoints));
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please add a bid first", popup());
        type(screen, R.id.etPoints, "60");
        screen.findViewById(R.id.btnAdd).performClick();
        type(screen, R.id.etNumber, "21");
        // Both jodis carry 60 points, 120 in all, above the wallet of 100.
        screen.findViewById(R.id.btnAdd).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Sorry! Insufficient Balance", popup());
        // Neither the empty nor the over-balance submit reached the server.
        assertNotSent("AddBidRecord");
    }

    @Test
    public void eachGameTakesOnlyItsNumbers() {
        assertTrue(BidRules.isValid("single", "0"));
        assertFalse(BidRules.isValid("single", "10"));
        assertTrue(BidRules.isValid("jodi", "09"));
        assertFalse(BidRules.isValid("jodi", "9"));
        assertTrue(BidRules.isValid("singlePatti", "190"));
        // 109 has ranks 1, 10, 9; the last two fall, so it is not a panna.
        assertFalse(BidRules.isValid("singlePatti", "109"));
        assertFalse(BidRules.isValid("singlePatti", "550"));
        // 550 ranks 5, 5, 10 since 0 counts as ten, so two match: DP.
        assertTrue(BidRules.isValid("doublePatti", "550"));
        // 100 ranks 1, 10, 10, so b equals c: DP.
        assertTrue(BidRules.isValid("doublePatti", "100"));
        // 000 ranks 10, 10, 10, a TP, so not a DP.
        assertFalse(BidRules.isValid("doublePatti", "000"));
        assertTrue(BidRules.isValid("triplePatti", "000"));
        assertFalse(BidRules.isValid("triplePatti", "12a"));
    }

    @Test
    public void digitOneHasTwelveSpNineDpAndOneTp() {
        ArrayList<CpSrModel> rows = BidRules.spDpTp(1);
        assertEquals(22, rows.size());
        int sp = 0, dp = 0, tp = 0;
        for (CpSrModel row : rows) {
            assertEquals(1, BidRules.pannaDigit(row.getCpsr_value()));
            // Every row's stored type must match what pannaType computes for its value.
            assertEquals(row.getCpsr_gameType(), BidRules.pannaType(row.getCpsr_value()));
            sp += row.getCpsr_gameType().equals("SP") ? 1 : 0;
            dp += row.getCpsr_gameType().equals("DP") ? 1 : 0;
            tp += row.getCpsr_gameType().equals("TP") ? 1 : 0;
        }
        assertEquals(12, sp);
        assertEquals(9, dp);
        assertEquals(1, tp);
    }

    @Test
    public void familiesAndRedBracketHoldTheirJodisOnce() {
        // For 12 the pairs come from {1,6} and {2,7}: 12, 17, 62 and 67, each added before its
        // reverse.
        assertEquals("[12, 21, 17, 71, 62, 26, 67, 76]", values(BidRules.familyJodi("12")));
        // For 11 both sets are {1,6}; the set drops the second 11, the repeats of 16 and 61 and
        // the second 66, leaving four.
        assertEquals("[11, 16, 61, 66]", values(BidRules.familyJodi("11")));
        // For a = 5 the partner (5+5)%10 is 0, so 50 comes before 55 as b runs upward.
        assertEquals("[00, 05, 11, 16, 22, 27, 33, 38, 44, 49, 50, 55, 61, 66, 72, 77, 83, 88, 94, 99]", values(BidRules.redBracket()));
    }

    private static String values(ArrayList<CpSrModel> rows) {
        ArrayList<String> values = new ArrayList<>();
        for (CpSrModel row : rows) {
            values.add(row.getCpsr_value());
        }
        return values.toString();
    }
}
