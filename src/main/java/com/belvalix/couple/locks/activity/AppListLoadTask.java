/*
 * Fetches the app list on a background thread, parses it as JSON, stores the app array on
 * SettingsActivity and starts an icon load for each entry. doInBackground hands off to
 * fetchAppList. onPostExecute passes the result to onAppListLoaded, which posts AppListUiRunnable
 * to the UI thread. fetchAppList returns null on every path, so the posted runnable gets nothing
 * but the task itself.
 */
package com.belvalix.couple.locks.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class AppListLoadTask extends AsyncTask {

    final SettingsActivity settingsActivity;

    AppListLoadTask(SettingsActivity activity) {
        super();
        settingsActivity = activity;
    }

    protected String fetchAppList(String... urls) {
        // The URL comes from SettingsActivity.appListUrl rather than from the urls argument.
        String json = settingsActivity.appFetcher.fetchResponse(SettingsActivity.appListUrl, 1);

        JSONObject jObj = null;
        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // If parsing failed above, jObj is still null here, and this call throws
            // NullPointerException, which the last catch absorbs.
            int success = jObj.getInt("success");

            // adApps is replaced only when success equals 1; any other value leaves it unchanged.
            if (success == 1) {
                settingsActivity.adApps = jObj.getJSONArray("app_list");

                for (int i = 0; i < settingsActivity.adApps.length(); i++) {
                    JSONObject app = settingsActivity.adApps.getJSONObject(i);

                    settingsActivity.imageLoader.loadImage(app.getString("icon_url"), new AppIconLoadListener(this));
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {

        }
        return null;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onAppListLoaded(String result) {
        settingsActivity.runOnUiThread(new AppListUiRunnable(this));
    }

    protected Object doInBackground(Object[] params) {
        return fetchAppList((String[]) params);
    }

    protected void onPostExecute(Object result) {
        onAppListLoaded((String) result);
    }
}
