/*
 * Supplies the font dialog's rows. Each row is a TextView showing names[i] in the typeface loaded
 * from the assets file files[i], so the two arrays must match by position.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the font dialog: each font's name shown in its own typeface from assets.
 */
public class FontListAdapter extends BaseAdapter {
	private final Context context;
	private final String[] files;
	private final String[] names;

	public FontListAdapter(Context context, String[] files, String[] names) {
		this.context = context;
		this.files = files;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count follows names alone, so files must be at least as long as names, since getView
		// indexes both with the same position.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled TextView when one is passed in, but loads the typeface from assets
		// again on every call.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setText(names[position]);
		row.setTypeface(Typeface.createFromAsset(context.getAssets(), files[position]));
		row.setTextSize(24);
		row.setTextColor(Color.WHITE);
		row.setPadding(16, 12, 16, 12);
		return row;
	}
}
