/*
 * Fetches the notification history from the server and lists each message with its creation date.
 * onCreate empties the list, starts the request and binds the ListView and back arrow. The
 * response callback turns every entry of data into a NotificationModels and then, on the main
 * thread, attaches a new NotificationAdapters over the whole list.
 */
package com.example.rajgames.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.adapter.NotificationAdapters;
import com.example.rajgames.models.NotificationModels;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotification extends AppCompatActivity {
    private ListView listView;
    private ArrayList<NotificationModels> arrayList = new ArrayList<>();
    private ImageView imageLeft_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // The list is a field that responses append to, so it is emptied before a new request is
        // made.
        arrayList.clear();
        getNotifications();
        findByid();
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back action instead of opening another
                // screen.
                ActivityNotification.this.onBackPressed();
            }
        });
    }

    private void findByid() {
        listView = findViewById(R.id.listNotification);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    public void getNotifications() {

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityNotification.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // No status flag is checked; a missing data array throws JSONException, so no
                    // adapter is set and the list stays empty.
                    JSONArray array = jsonObject.getJSONArray("data");
                    int count = 0;
                    // Entries are added in server order; if one lacks message or create_date, the
                    // exception stops the loop, keeping the earlier entries in arrayList but
                    // skipping the adapter step.
                    while (count < array.length()) {
                        JSONObject object = array.getJSONObject(count);
                        String msg = object.getString("message");
                        String date = object.getString("create_date");
                        NotificationModels models = new NotificationModels();
                        models.setTvDescription(msg);
                        models.setTvTime(date);
                        arrayList.add(models);
                        count++;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NotificationAdapters notificationAdapters = new NotificationAdapters(ActivityNotification.this, arrayList);
                            listView.setAdapter(notificationAdapters);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // Sends an empty string as the JSON body, so the request carries no user-specific
            // fields.
            webServiceHandler.postJSON(Constant.NotificationHistory, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
