package com.example.rajgames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.rajgames.R;
import com.example.rajgames.fragments.FragmentHome;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;

/**
 * The home screen: a header with the title, the wallet and a refresh button, which other screens
 * reach through the static fields, FragmentHome below it, and a menu of the other screens.
 */
public class MainActivity extends AppCompatActivity {
    public static TextView textview_title, tvWallet;
    public static LinearLayout layoutWallet;
    public static ImageView imgRefrash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textview_title = findViewById(R.id.textview_title);
        tvWallet = findViewById(R.id.tvWallet);
        layoutWallet = findViewById(R.id.layoutWallet);
        imgRefrash = findViewById(R.id.imgRefrash);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new FragmentHome()).commit();
        }

        imgRefrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvWallet.setText(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            MyApplication.aleartPopUpForLogOut(this, "Do you want to log out?");
            return true;
        }
        Class<?> screen;
        if (id == R.id.action_bid_history) {
            screen = ActivityBidHistory.class;
        } else if (id == R.id.action_add_fund_history) {
            screen = ActivityCashAddHistory.class;
        } else if (id == R.id.action_withdraw_history) {
            screen = ActivityCashWithdrownHistory.class;
        } else if (id == R.id.action_transactions) {
            screen = ActivityTransactionDetails.class;
        } else if (id == R.id.action_withdraw_funds) {
            screen = ActivityWithdrawFunds.class;
        } else if (id == R.id.action_game_rates) {
            screen = ActivityGameRates.class;
        } else if (id == R.id.action_how_to_play) {
            screen = ActivityHowToPlay.class;
        } else if (id == R.id.action_notifications) {
            screen = ActivityNotification.class;
        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
