package com.obtato.timecalculator.util;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The app's handler for JSON replies. A reply that is not JSON, such as an HTML or plain-text error
 * page, takes the same failure path as a JSON error or no reply at all, with a null errorResponse.
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
