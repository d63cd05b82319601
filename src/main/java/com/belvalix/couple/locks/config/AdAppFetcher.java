package com.belvalix.couple.locks.config;

import android.util.Log;

import com.belvalix.couple.locks.activity.Backgrounds;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app list feed over HTTP.
 */
public class AdAppFetcher {

	/**
	 * Method 1 is GET, any other POST. Returns the response body, or "" when the request fails,
	 * so the caller's JSON parse is what rejects a missing feed.
	 */
	public String fetchResponse(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method == 1 ? "GET" : "POST");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			Backgrounds.copyStream(is, body);
			is.close();
			connection.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("AdAppFetcher", "Error while fetching " + url, e);
			return "";
		}
	}
}
