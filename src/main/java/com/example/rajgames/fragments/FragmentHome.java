/*
 * Drives the home screen, which lists betting markets and switches between a full view and a demo
 * view based on a server status check. onCreateView inflates the layout, starts the market-list
 * request, binds views, reads cached wallet, user and admin values from SharedPreferenceUtility,
 * and wires the click handlers. Each web request uses a fresh WebServiceHandler whose listener
 * parses a JSON reply carrying a boolean "status" and applies view changes through runOnUiThread,
 * skipping that work when the fragment has no activity. Several results go both to preferences and
 * to static views of MainActivity, so that activity must have set those fields before the
 * callbacks run. onResume refreshes the wallet and the help-line number each time the fragment
 * returns.
 */
package com.example.rajgames.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.rajgames.R;
import com.example.rajgames.activity.ActivityAddFundsWithGooglePay;
import com.example.rajgames.activity.GameTypeActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.adapter.MarketsTypeAdapters;
import com.example.rajgames.models.MarketModel;
import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.MyApplication;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.example.rajgames.webservice.WebServiceHandler;
import com.example.rajgames.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {
    /**
     * Holds the parsed markets. Clicked list positions index straight into it, so the adapter
     * built in marketType must wrap this same list.
     */
    private ArrayList<MarketModel> arrayList = new ArrayList<>();
    private ListView list_Home;
    private Button btnAddPoints;
    /**
     * amount caches the wallet text, userID gates the wallet request, and adminNo feeds the
     * WhatsApp link. Each starts from preferences and may be overwritten by a server reply.
     */
    private String amount, userID, adminNo;
    /**
     * Set from the installed package's versionName by screenVisiablityStatus and checkVersion. It
     * stays null if that lookup fails.
     */
    private String codeVersion;
    private TextView tvWhatsapp, adminMobileNo, tvMobileNo, tvCountryCode, tvCall;
    private LinearLayout layoutPhoneNo, addPoint;
    /**
     * Static, so it is shared by every instance and outlives the view. The status reply sets it to
     * true only when "status" is true.
     */
    public static boolean isScreenVisiable = false;

    private RelativeLayout demoMarket;
    private SwipeRefreshLayout pullToRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The market request starts before findById runs. The list and spinner it touches are used
        // only inside its reply callback.
        marketType();
        findById(view);

        // All three reads default to the empty string, which getUpdatedAmount's TextUtils.isEmpty
        // check treats as logged out.
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        adminNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");

        Log.e("userID__", "" + userID);

        // Runs here with the cached userID. onResume calls it again, so the wallet is fetched on
        // first display and on every return.
        getUpdatedAmount();

        // Shows the cached admin number until getAdminMobileNo replaces it.
        adminMobileNo.setText("Help Line " + adminNo);

        RunAnimation();

        list_Home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A closed market is recognised only by this exact status text. Any other value,
                // including a difference in letter case, lets the user in.
                if (arrayList.get(position).getMarketstatus().equals("Bid is Closed For Today")) {
                    MyApplication.aleartPopUp(getActivity(), "Bid is closed for today");
                } else {
                    // The chosen market's fields go into preferences under fixed keys, overwriting
                    // the previous selection. The name is also passed as an intent extra.
                    String MarketId = arrayList.get(position).getMarketId();

                    String MarketName = arrayList.get(position).getName();
                    String OpenTime = arrayList.get(position).getOpen_at();
                    String CloseTime = arrayList.get(position).getClose_at();
                    String bidResult = arrayList.get(position).getResult();

                    Log.e("bidResult", bidResult);
                    SharedPreferenceUtility.getInstance().save("bid_result", bidResult);
                    SharedPreferenceUtility.getInstance().save("id", MarketId);
                    SharedPreferenceUtility.getInstance().save("name", MarketName);

                    SharedPreferenceUtility.getInstance().save("open_at", OpenTime);
                    SharedPreferenceUtility.getInstance().save("close_at", CloseTime);
                    Intent refresh = new Intent(getActivity(), GameTypeActivity.class).putExtra("name", MarketName);
                    startActivity(refresh);
                }

            }

        });

        // A pull restarts MainActivity, which loads the whole home screen again, and closes this
        // one with its spinner.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Intent refresh = new Intent(getActivity(), MainActivity.class);
                startActivity(refresh);
                getActivity().finish();
            }
        });


        // Opens a WhatsApp chat for adminNo through an ACTION_VIEW intent on the send URL.
        adminMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adminNo is read from preferences in onCreateView and updated by getAdminMobileNo.
                String url = "https://api.whatsapp.com/send?phone=" + adminNo;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        btnAddPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(), ActivityAddFundsWithGooglePay.class);
                startActivity(intent);

            }
        });


        // Decides whether the real markets or the demo panel show, based on the installed app
        // version.
        screenVisiablityStatus();

        return view;
    }

    private void findById(View view) {
        // grid_Home is bound as a ListView, so that layout id must refer to a ListView.
        list_Home = view.findViewById(R.id.grid_Home);
        adminMobileNo = view.findViewById(R.id.adminMobileNo);
        btnAddPoints = view.findViewById(R.id.btnAddPoints);
        demoMarket = view.findViewById(R.id.demoMarket);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        layoutPhoneNo = view.findViewById(R.id.layoutPhoneNo);
        addPoint = view.findViewById(R.id.addPoint);
    }


    private void marketType() {
        // Cleared before the request so that a reload does not append markets to the old list.
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    Log.e("responce", "" + response);
                    // A false status shows the server's message. A missing "status" key throws and
                    // is only printed.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each entry must carry all six string fields. One missing key throws
                        // JSONException and stops the loop, leaving the markets added so far in
                        // the list but no adapter set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String MarketId = jsonObject1.getString("id");
                            String MarketName = jsonObject1.getString("name");
                            String OpenTime = jsonObject1.getString("open_at");
                            String CloseTime = jsonObject1.getString("close_at");
                            String result = jsonObject1.getString("result");
                            String marketstatus = jsonObject1.getString("marketstatus");
                            MarketModel marketModel = new MarketModel();
                            marketModel.setMarketId(MarketId);
                            marketModel.setName(MarketName);
                            marketModel.setOpen_at(OpenTime);
                            marketModel.setClose_at(CloseTime);
                            marketModel.setResult(result);
                            marketModel.setMarketstatus(marketstatus);
                            arrayList.add(marketModel);
                        }


                        // The adapter is set on the UI thread only while an activity is still
                        // attached. The spinner is stopped here too, after a successful load.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MarketsTypeAdapters marketsTypeAdapters = new MarketsTypeAdapters(getActivity(), arrayList);
                                    list_Home.setAdapter(marketsTypeAdapters);
                                    pullToRefresh.setRefreshing(false);
                                }
                            });
                        }


                    } else {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // optString returns an empty string when "message" is absent, so
                                // the popup may show no text.
                                MyApplication.aleartPopUp(getActivity(), jsonObject.optString("message"));
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // Markets is fetched with a GET. An IOException here is printed and the list stays
            // empty.
            webServiceHandler.get(Constant.Markets);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"user_id": userID} and, when status is true, reads the first element of "data". For
     * example, {"status":true,"data":[{"amount":"250"}]} saves "250" as wallet_amount and shows it
     * in MainActivity.tvWallet.
     */
    public void getUpdatedAmount() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("updatedAmountResponce", "" + response);

                // Returns without touching anything when detached. The parsing itself happens on
                // the UI thread below.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("status")) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                // An empty data array makes getJSONObject(0) throw JSONException,
                                // which is printed and leaves the wallet as it was.
                                JSONObject jsonObject1 = dataArray.getJSONObject(0);
                                amount = jsonObject1.getString("amount");
                                SharedPreferenceUtility.getInstance().save("wallet_amount", amount);

                                Log.e("homeAmount", "" + amount);
                                MainActivity.tvWallet.setText(amount);
                            } else {
                                Log.e("updatedAmount_else", "" + jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        };
        try {
            // With no stored user ID, no request is sent and the user is asked to log out instead.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(getActivity(), "LogOut your app first !");
                Log.e("logoutx", "logout");
            } else {
                webServiceHandler.postJSON(Constant.getUpdatedWalletAmount, addAmoundValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body for getUpdatedAmount, which calls it only after its non-empty check,
     * so user "42" gives {"user_id":"42"}.
     */
    public String addAmoundValue() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id", userID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("xxxxx", "" + jsonObject);
        return jsonObject.toString();
    }

    // Builds a blinking fade animation; it is not attached to any view.
    private void RunAnimation() {
        Animation animation = new AlphaAnimation(0.00f, 1.00f);

        // Alpha goes from 0 to 1 over 100 ms after a 25 ms start delay. REVERSE with INFINITE
        // repeats makes it fade back out and in without end.
        animation.setDuration(100);

        animation.setStartOffset(25);

        animation.setRepeatMode(Animation.REVERSE);

        animation.setRepeatCount(Animation.INFINITE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // textview_title is a static view on MainActivity, set here so the title reads WELCOME
        // whenever this fragment resumes.
        MainActivity.textview_title.setText("WELCOME");
        getUpdatedAmount();
        // Refreshes the help-line number on every resume, so the WhatsApp link follows changes on
        // the server.
        getAdminMobileNo();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("WeAreInOnStart", "WeAreInOnStart");
    }

    /**
     * Posts an empty body to GetMobileNumber and, when status is true, takes "mobile" from the
     * first data entry. It saves that number to admin_mobile, to adminNo and to the label, which
     * then shows the bare number without the "Help Line " prefix set in onCreateView.
     */
    public void getAdminMobileNo() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        JSONObject dataObjectss = dataArray.getJSONObject(0);
                        final String adminMobile = dataObjectss.getString("mobile");
                        // Parsing happens before this check, so a detached fragment still parses
                        // the reply but changes nothing.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("INloginMob", "" + adminMobile);
                                SharedPreferenceUtility.getInstance().save("admin_mobile", "" + adminMobile);
                                adminNo = adminMobile;

                                adminMobileNo.setText(adminMobile);
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.postJSON(Constant.GetMobileNumber, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName into codeVersion, then requests the admin number the same way as
     * getAdminMobileNo. The version is not sent. The reply updates the preference and sets the
     * label with the "Help Line " prefix, but leaves adminNo unchanged.
     */
    public void checkVersion() {
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            this.codeVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        JSONObject dataObjectss = dataArray.getJSONObject(0);
                        final String adminMobile = dataObjectss.getString("mobile");
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("INloginMob", "" + adminMobile);
                                SharedPreferenceUtility.getInstance().save("admin_mobile", "" + adminMobile);

                                adminMobileNo.setText("Help Line " + adminMobile);
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.postJSON(Constant.GetMobileNumber, "");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves the installed versionName under "version" and appends it to StatusManage, so version
     * 1.4 requests StatusManage + "1.4" without headers. The reply chooses between the full screen
     * and the demo panel.
     */
    public void screenVisiablityStatus() {

        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            this.codeVersion = pInfo.versionName;
            SharedPreferenceUtility.getInstance().save("version", codeVersion);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("Status ", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (getActivity() == null) return;
                    // optBoolean returns false for a missing or non-boolean "status", so while
                    // attached, any JSON reply other than status true falls into the demo branch.
                    // A reply that is not JSON at all changes nothing.
                    if (jsonObject.optBoolean("status")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Full mode: the add-points bar, the phone row, MainActivity's
                                // wallet and the market list appear, the demo panel is hidden, and
                                // the static flag is set.
                                addPoint.setVisibility(View.VISIBLE);
                                layoutPhoneNo.setVisibility(View.VISIBLE);
                                isScreenVisiable = true;
                                MainActivity.layoutWallet.setVisibility(View.VISIBLE);
                                demoMarket.setVisibility(View.GONE);
                                list_Home.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Demo mode reverses each of those changes, including hiding the
                                // wallet in MainActivity.
                                addPoint.setVisibility(View.GONE);
                                layoutPhoneNo.setVisibility(View.GONE);
                                isScreenVisiable = false;
                                MainActivity.layoutWallet.setVisibility(View.GONE);
                                demoMarket.setVisibility(View.VISIBLE);
                                list_Home.setVisibility(View.GONE);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // If the version lookup failed, codeVersion is null and string concatenation appends
            // the text "null" to the URL.
            webServiceHandler.getWithOutHeader(Constant.StatusManage + codeVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
