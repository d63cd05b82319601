/*
 * Spinner adapter for time formats that draws both the closed spinner item and each drop-down row
 * with the custom_spinner layout in the FONT1.TTF typeface. getView and getDropDownView both hand
 * off to buildItemView, which fills spinTxtTime from the formats array.
 */
package com.belvalix.couple.locks.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

public class TimeFormatAdapter extends ArrayAdapter {

    final SettingTimePage timePage;
    String[] formats;

    public TimeFormatAdapter(SettingTimePage page, Context context, int resource, String[] array) {
        super(context, resource, array);
        timePage = page;
        formats = array;
    }

    public View buildItemView(int position, View convertView, ViewGroup root) {
        // Each call inflates a new view without reusing convertView, and loads the typeface from
        // assets again.
        View v = timePage.getLayoutInflater().inflate(R.layout.custom_spinner, root, false);
        Typeface typeface = Typeface.createFromAsset(timePage.getAssets(), "FONT1.TTF");

        TextView topText = (TextView) v.findViewById(R.id.spinTxtTop);
        // spinTxtTop gets the typeface but no text here, so it shows whatever the layout defines.
        topText.setTypeface(typeface);

        TextView formatText = (TextView) v.findViewById(R.id.spinTxtTime);
        formatText.setTypeface(typeface);
        formatText.setText(formats[position]);

        return v;
    }

    public View getDropDownView(int position, View convertView, ViewGroup root) {
        return buildItemView(position, convertView, root);
    }

    public View getView(int position, View convertView, ViewGroup root) {
        return buildItemView(position, convertView, root);
    }
}
