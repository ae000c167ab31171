package com.example.rajgames.webservice;

/**
 * Receives the body of a server reply, on OkHttp's thread.
 */
public interface WebServiceListener {
    void onResponse(String response);
}
