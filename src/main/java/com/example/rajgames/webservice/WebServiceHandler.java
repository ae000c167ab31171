package com.example.rajgames.webservice;

import android.content.Context;
import android.util.Log;

import com.example.rajgames.utils.Constant;
import com.example.rajgames.utils.SharedPreferenceUtility;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request through OkHttp and hands the reply body to serviceListener on OkHttp's
 * thread; callers post to the UI thread themselves. get and postJSON send the stored AuthKey as
 * the Authorization header, the WithOutHeader forms send none. When the system property baseUrl
 * is set, URLs under Constant.BaseUrl1 go to that base instead.
 */
public class WebServiceHandler {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public WebServiceListener serviceListener;

    /** The calling screen is not kept: replies go to serviceListener, which posts to its screen. */
    public WebServiceHandler(Context context) {
    }

    public static FormBody.Builder createBuilder(String[] keys, String[] values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keys.length; i++) {
            builder.add(keys[i], values[i]);
        }
        return builder;
    }

    public void get(String url) throws IOException {
        send(withHeader(url).build());
    }

    public void getWithOutHeader(String url) throws IOException {
        send(new Request.Builder().url(route(url)).build());
    }

    public void postJSON(String url, String json) throws IOException {
        send(withHeader(url).post(RequestBody.create(JSON, json)).build());
    }

    public void postWithOutHeader(String url, FormBody.Builder builder) throws IOException {
        send(new Request.Builder().url(route(url)).post(builder.build()).build());
    }

    private Request.Builder withHeader(String url) {
        return new Request.Builder().url(route(url))
                .header("Authorization", SharedPreferenceUtility.getInstance().get("AuthKey", ""));
    }

    private static String route(String url) {
        String base = System.getProperty("baseUrl");
        if (base != null && !base.isEmpty() && url.startsWith(Constant.BaseUrl1)) {
            return base + url.substring(Constant.BaseUrl1.length());
        }
        return url;
    }

    private void send(final Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WebServiceHandler", request.url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.close();
                if (serviceListener != null) {
                    serviceListener.onResponse(body);
                }
            }
        });
    }
}
