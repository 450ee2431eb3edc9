/*
 * Sends GET and POST requests through one shared AsyncHttpClient; get and post swap null
 * parameters for empty ones.
 */
package com.loopj.android.http;

import org.apache.http.HttpEntity;

public class HttpHelper {
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Returns params unchanged, or a new empty RequestParams when null.
     */
    private static RequestParams addKey(RequestParams params) {
	if(params == null) {
	    params = new RequestParams();
	}
	return params;
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler response) {
	// The timeout is 30000 ms. The shared client keeps it, so postImage uses whatever timeout was
	// last set.
	client.setTimeout(30000);
	client.get(url, addKey(params), response);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler response) {
	client.setTimeout(30000);
	client.post(url, addKey(params), response);
    }

    public static void postImage(String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler respHandler) {
	client.post(null, url, entity, contentType, respHandler);
    }

    /**
     * Passes params as given, null included.
     */
    public static void postNoKey(String url, RequestParams params, AsyncHttpResponseHandler response) {
	client.setTimeout(30000);
	client.post(url, params, response);
    }
}
