/*
 * Shows ItemMenu entries in item_menu rows, putting each entry's name in the row's tv_name view.
 */
package com.torsator.hotvideoclip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.model.ItemMenu;

import java.util.List;

/**
 * Sliding-menu rows: each entry's name beside the placeholder icon.
 */
public class MenuAdapter extends ArrayAdapter<ItemMenu> {

	public MenuAdapter(Context context, List<ItemMenu> items) {
		super(context, R.layout.item_menu, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; with no holder, tv_name is looked up again on every
		// call.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false);
		((TextView) row.findViewById(R.id.tv_name)).setText(getItem(position).name);
		return row;
	}
}
