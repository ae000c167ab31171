/*
 * Shows the payout rate for seven game types, fetched from the server. onCreate binds fourteen
 * text views, sends the rates request, and shows or hides the whole layout from the static
 * FragmentHome.isScreenVisiable flag. The reply's data array is read by position: entry 0 fills
 * gamename1/price1, up to entry 6 for gamename7/price7. onResume sets the static MainActivity
 * title to this screen's name.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.fragments.FragmentHome;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGameRates extends AppCompatActivity {
    /**
     * gamenameN and priceN pair up with data entry N-1 of the reply. A layout with more rows would
     * need more fields and more reads.
     */
    private TextView gamename1, gamename2, gamename3, gamename5, gamename6, gamename7;
    private TextView price1, price2, price3, price5, price6, price7, gamename4, price4;
    private ImageView imageLeft_arrow, imgLogo;
    /**
     * The root of the content. Hiding it hides every rate at once.
     */
    private RelativeLayout layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rates);
        findById();
        getRates();

        // Read once at creation, while the request is already in flight. A hidden layout still
        // gets its texts set when the reply arrives.
        if (FragmentHome.isScreenVisiable == true) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity as a new screen rather than finishing this one.
                Intent intent = new Intent(ActivityGameRates.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findById() {
        gamename1 = findViewById(R.id.gamename1);
        gamename2 = findViewById(R.id.gamename2);
        gamename3 = findViewById(R.id.gamename3);
        gamename4 = findViewById(R.id.gamename4);
        gamename5 = findViewById(R.id.gamename5);
        gamename6 = findViewById(R.id.gamename6);
        gamename7 = findViewById(R.id.gamename7);
        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price3 = findViewById(R.id.price3);
        price4 = findViewById(R.id.price4);
        price5 = findViewById(R.id.price5);
        price6 = findViewById(R.id.price6);
        price7 = findViewById(R.id.price7);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        imgLogo = findViewById(R.id.imgLogo);
        layoutParent = findViewById(R.id.layoutParent);
    }

    public void getRates() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("GameRatesResponce", "" + response);
                try {
                    // The reply is parsed before posting to the UI thread. Field reads happen
                    // inside the runnable, which is why it has its own try block.
                    final JSONObject jsonObject = new JSONObject(response);
                    ActivityGameRates.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Boolean isSuccess = jsonObject.getBoolean("status");
                                // When status is false nothing is set, so the texts from the
                                // layout remain.
                                if (isSuccess) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The array must have at least seven entries. With five, rows
                                    // 1 to 5 are filled, then getJSONObject(5) throws and rows 6
                                    // and 7 keep their layout text.
                                    JSONObject obj = jsonArray.getJSONObject(0);
                                    gamename1.setText(obj.getString("gamename"));
                                    price1.setText(obj.getString("price"));
                                    JSONObject obj2 = jsonArray.getJSONObject(1);
                                    gamename2.setText(obj2.getString("gamename"));
                                    price2.setText(obj2.getString("price"));
                                    // Logs the second entry's price a second time after it is
                                    // already set on price2.
                                    Log.e("JODI PRICE_", "" + obj2.getString("price"));
                                    JSONObject obj3 = jsonArray.getJSONObject(2);
                                    gamename3.setText(obj3.getString("gamename"));
                                    price3.setText(obj3.getString("price"));
                                    JSONObject obj4 = jsonArray.getJSONObject(3);
                                    gamename4.setText(obj4.getString("gamename"));
                                    price4.setText(obj4.getString("price"));
                                    JSONObject obj5 = jsonArray.getJSONObject(4);
                                    gamename5.setText(obj5.getString("gamename"));
                                    price5.setText(obj5.getString("price"));
                                    JSONObject obj6 = jsonArray.getJSONObject(5);
                                    gamename6.setText(obj6.getString("gamename"));
                                    price6.setText(obj6.getString("price"));
                                    JSONObject obj7 = jsonArray.getJSONObject(6);
                                    gamename7.setText(obj7.getString("gamename"));
                                    price7.setText(obj7.getString("price"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // The rates request posts an empty body because no user id is needed.
            webServiceHandler.postJSON(Constant.Gamerates, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // textview_title is a static view exposed by MainActivity. This screen writes its own name
        // there.
        MainActivity.textview_title.setText("Game Rates");
    }
}
