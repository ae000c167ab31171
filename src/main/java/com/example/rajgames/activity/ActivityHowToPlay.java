/*
 * Loads a how-to-play entry from the server and shows its text and video link, letting the user
 * open that link in another app. onCreate binds the views, sets the content's visibility from
 * FragmentHome.isScreenVisiable, starts the request through howToPlay and wires the two click
 * handlers. The response callback fills the url and text fields, and the link click reads url, so
 * opening the video only works after a successful response has been parsed.
 */
package com.example.rajgames.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.fragments.FragmentHome;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHowToPlay extends AppCompatActivity {
    private TextView tvDescription, tvYoutubeLinksURL;
    private String url,text;
    private ImageView imageLeft_arrow;
    private ScrollView layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        finById();
        // The static flag is read once here, so a later change to it does not affect this screen
        // until the activity is created again.
        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        }
        else {
            layoutParent.setVisibility(View.GONE);
        }
        howToPlay();
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity without calling finish, so this click does not close this
                // screen.
                Intent intent = new Intent(ActivityHowToPlay.this,MainActivity.class);
                startActivity(intent);
            }
        });
        tvYoutubeLinksURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url stays null until the link has been loaded
                if (url == null || url.equals("")){
                    MyApplication.aleartPopUp(ActivityHowToPlay.this,"Temporary video not avilable!");
                } else {
                    // ACTION_VIEW lets the system pick an app able to show the stored link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    private void finById() {
        tvDescription = findViewById(R.id.tvDescription);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvYoutubeLinksURL = findViewById(R.id.tvYoutubeLinksURL);
        layoutParent = findViewById(R.id.layoutParent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes a static TextView held by MainActivity on every resume, so returning to this
        // screen restores the title.
        MainActivity.textview_title.setText("How To Play");
    }


    public void howToPlay() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityHowToPlay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    // When status is false nothing on screen changes and url stays null, so the
                    // link click keeps showing the not-available popup.
                    if (status) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Only the first entry of data is used; an empty array makes
                        // getJSONObject(0) throw JSONException, which is caught below and leaves
                        // the screen unchanged.
                        JSONObject object = array.getJSONObject(0);
                        url = object.getString("link");
                        text = object.getString("text");
                        // url and text are set on the callback's thread, then runOnUiThread
                        // applies them to the views on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvYoutubeLinksURL.setText(url);
                                tvDescription.setText(text);
                            }
                        });
                        Log.e("Url", url + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.get(Constant.HowToPlayLink);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
