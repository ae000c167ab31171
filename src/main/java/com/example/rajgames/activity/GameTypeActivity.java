/*
 * Lists the game types for one market and opens the matching entry screen when a tile is tapped.
 * onCreate clears the static arrayList and requests Constant.GameType. The listener fills
 * arrayList in server order, and each of the ten tiles is tied to a fixed index in it. Each tap
 * passes the entry's name, the market name from the launching intent and a clickFrom tag to
 * PointsActivity, RedboxPointsActivity or ActivityFullAndHalfsangam. Until arrayList holds enough
 * entries, a size guard makes the tap do nothing. onResume refreshes the wallet text and the title
 * from cached values.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.fragments.PointsActivity;
import com.example.rajgames.fragments.RedboxPointsActivity;
import com.example.rajgames.models.GameTypeModels;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameTypeActivity extends AppCompatActivity {
    private ImageView Single, Jodi, SinglePatti, DoublePatti, TriplePatti, imgBack;
    private  ImageView imgRedBrecket, imgSpDpTp, imgHalfSangam, imgFullSangam, imgFamilyJodi;
    /**
     * Static and public, so it outlives this instance and is shared by every instance. Tile
     * indexes assume the server order, where index 0 is Single and index 9 is FamilyJodi.
     */
    public static ArrayList<GameTypeModels> arrayList = new ArrayList<>();
    private TextView toolbarTitle, tvWallet;
    private  String marketName;
    /**
     * Cached wallet string. It is "" when no balance has been stored.
     */
    private   String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        // Empties the shared list before refilling it. Without this, each launch would append
        // another copy of the server list.
        arrayList.clear();
        amount =  SharedPreferenceUtility.getInstance().get("wallet_amount", "");

        findById();

        // Hides the refresh image held as a static field on MainActivity.
        MainActivity.imgRefrash.setVisibility(View.GONE);

        // Fills arrayList through the listener. Taps that arrive before that find the list too
        // short and return.
        gameType();

        // Read after the request is started. If the extra is missing, the value is null and the
        // toolbar shows "null ".
        marketName = getIntent().getStringExtra("name");
        Log.e("dbcchxjcb", "" + marketName);

        Single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile's guard returns when the size is at most its index. Single uses index
                // 0, so it needs at least one entry.
                if (arrayList.size() <= 0) return;
                String name = arrayList.get(0).getName();

                Intent intent = new Intent(GameTypeActivity.this, PointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "single");
                startActivity(intent);
            }
        });
        Jodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jodi reads index 1. A reply with a single entry makes this tap do nothing.
                if (arrayList.size() <= 1) return;
                String name = arrayList.get(1).getName();
                Intent intent = new Intent(GameTypeActivity.this, PointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "jodi");
                startActivity(intent);
            }
        });

        SinglePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single Patti is index 2 and needs three entries.
                if (arrayList.size() <= 2) return;
                String name = arrayList.get(2).getName();
                Intent intent = new Intent(GameTypeActivity.this, PointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "singlePatti");
                startActivity(intent);
            }
        });
        DoublePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double Patti is index 3 and needs four entries.
                if (arrayList.size() <= 3) return;
                String name = arrayList.get(3).getName();
                Log.e("sfdsdf", "" + name);
                Intent intent = new Intent(GameTypeActivity.this, PointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "doublePatti");
                startActivity(intent);


            }
        });
        TriplePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Triple Patti is index 4 and needs five entries.
                if (arrayList.size() <= 4) return;
                String name = arrayList.get(4).getName();
                Intent intent = new Intent(GameTypeActivity.this, PointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "triplePatti");
                startActivity(intent);
            }
        });

        /// ////////////////////////----redbox--/////////////////////////

        imgFamilyJodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 9 is the highest tile index, so this tile works only when the reply has
                // all ten entries.
                if (arrayList.size() <= 9) return;
                String name = arrayList.get(9).getName();
                Log.e("namexxx", name);
                Intent intent = new Intent(GameTypeActivity.this, RedboxPointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "redBox");
                startActivity(intent);
            }
        });

        imgRedBrecket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Red Bracket reads index 8 and opens the same screen as Family Jodi and SP/DP/TP,
                // told apart only by clickFrom.
                if (arrayList.size() <= 8) return;
                String name = arrayList.get(8).getName();
                Log.e("namexxx", name);
                Intent intent = new Intent(GameTypeActivity.this, RedboxPointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "redBracket");
                startActivity(intent);
                // Runs after the next screen has been started and only writes a log line. It does
                // not affect navigation.
                String myTime = "11:20 AM";
                String endtime = "11:10 AM";
                checkTimings(myTime, endtime);


            }
        });

        imgSpDpTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SP/DP/TP reads index 7 and needs eight entries.
                if (arrayList.size() <= 7) return;
                String name = arrayList.get(7).getName();
                Intent intent = new Intent(GameTypeActivity.this, RedboxPointsActivity.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "spdptp");
                startActivity(intent);
            }
        });

        imgHalfSangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Half Sangam reads index 5 and Full Sangam reads index 6. Both open
                // ActivityFullAndHalfsangam, which receives "halfSangam" or "fullSangam" to tell
                // them apart.
                if (arrayList.size() <= 5) return;
                String name = arrayList.get(5).getName();
                Log.e("namexxx", name);
                Intent intent = new Intent(GameTypeActivity.this, ActivityFullAndHalfsangam.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "halfSangam");
                startActivity(intent);
                String myTime = "11:20 AM";
                String endtime = "11:10 AM";
                checkTimings(myTime, endtime);

            }
        });

        imgFullSangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size guard for index 6 requires seven entries.
                if (arrayList.size() <= 6) return;
                String name = arrayList.get(6).getName();
                Log.e("namexxx", name);
                Intent intent = new Intent(GameTypeActivity.this, ActivityFullAndHalfsangam.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "fullSangam");
                startActivity(intent);
                String myTime = "11:20 AM";
                String endtime = "11:10 AM";
                checkTimings(myTime, endtime);

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * Parses both strings with "HH:mm", compares them and only logs the result. Parsing stops
     * after the minutes and ignores trailing text, so "11:20 AM" and "11:10 AM" become 11:20 and
     * 11:10. Since 11:20 is not before 11:10, the log reads "check2". A ParseException is printed,
     * and nothing is logged for the comparison.
     */
    public void checkTimings(String time, String endtime) {
        String pattern = "HH:mm";

        // Uses the default locale and time zone. Both parsed dates fall on the same epoch day, so
        // only the time of day is compared.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            Date date1 = sdf.parse(time);
            Date date2 = sdf.parse(endtime);

            if (date1.before(date2)) {
                Log.e("sdf", "check1");
            } else {
                Log.e("sdf", "check2");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void findById() {
        Single = findViewById(R.id.imgSingle);
        Jodi = findViewById(R.id.imgJodi);
        SinglePatti = findViewById(R.id.imgSinglePatti);
        DoublePatti = findViewById(R.id.imgDoublePatti);
        TriplePatti = findViewById(R.id.imgTriplePatti);


//red box///////////////////////////////////////////////////////////////////

        imgRedBrecket = findViewById(R.id.imgRedBrecket);
        imgSpDpTp = findViewById(R.id.imgSpDpTp);
        imgFamilyJodi = findViewById(R.id.imgFamilyJodi);
        imgHalfSangam = findViewById(R.id.imgHalfSangam);
        imgFullSangam = findViewById(R.id.imgFullSangam);
        imgBack = findViewById(R.id.imgBack);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        tvWallet = findViewById(R.id.tvWallet);
    }

    /**
     * On status true, copies each entry's id, name and status into a GameTypeModels and appends
     * them in reply order. If getString throws on a missing key, the loop stops there and keeps
     * the entries added so far. A false status adds nothing.
     */
    private void gameType() {

        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("gameType", "" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String Id = jsonObject1.getString("id");
                            String Name = jsonObject1.getString("name");
                            String Status = jsonObject1.getString("status");
                            GameTypeModels gameTypeModels = new GameTypeModels();
                            gameTypeModels.setId(Id);
                            gameTypeModels.setName(Name);
                            gameTypeModels.setStatus(Status);
                            arrayList.add(gameTypeModels);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        };
        try {
            // Uses get rather than getWithOutHeader, unlike the status request in the withdraw
            // screen.
            webServiceHandler.get(Constant.GameType);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reads the balance so that changes saved by other screens show when returning here.
        amount =  SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        tvWallet.setText(amount);
        // marketName is set in onCreate, which always runs before this first onResume.
        toolbarTitle.setText(marketName + " ");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
