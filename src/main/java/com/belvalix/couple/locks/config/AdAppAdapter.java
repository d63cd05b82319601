/*
 * Backs a list from a JSONArray held by reference, so count and items read the array directly.
 * Each row view is inflated once and reused, with its name, icon and tap target rebound for every
 * position.
 */
package com.belvalix.couple.locks.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalix.couple.locks.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of the exit dialog's app list: each feed entry's icon ("icon_url") and name ("app_name");
 * a tap opens its "app_link".
 */
public class AdAppAdapter extends BaseAdapter {
	final Context context;
	final JSONArray apps;

	public AdAppAdapter(Context context, JSONArray apps) {
		this.context = context;
		this.apps = apps;
	}

	public int getCount() {
		return apps.length();
	}

	public Object getItem(int position) {
		// optJSONObject gives null for an index past the end or an entry that is not an object.
		return apps.optJSONObject(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing parent with false takes the parent's layout params without attaching the row;
		// the list attaches the returned view itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.exit_app_row, parent, false);
		final JSONObject app = apps.optJSONObject(position);
		((TextView) row.findViewById(R.id.txtAppName)).setText(app.optString("app_name"));
		// ImageLoader loads the icon from its URL into the view, replacing whatever a reused row
		// showed before.
		ImageLoader.getInstance().displayImage(app.optString("icon_url"),
				(ImageView) row.findViewById(R.id.imgAppIcon));
		// A fresh listener is set on every bind, so a recycled row opens the link of its current
		// entry and not an earlier one.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.optString("app_link"))));
			}
		});
		return row;
	}
}
