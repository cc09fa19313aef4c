/*
 * Shows LiveCalendar matches in item_live_calendar rows, reusing each row's views through a
 * LiveCalendarHolder kept in the row's tag. getView casts each item to LiveCalendar, splits its
 * score at the first dash between the home and guest score views, and shows an empty name for a
 * missing side.
 */
package com.torsator.hotvideoclip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.customview.LiveCalendarHolder;
import com.torsator.hotvideoclip.model.LiveCalendar;

import java.util.List;

/**
 * Match rows: time, the two sides, the score ("2-1" split between them) and the type.
 */
public class LDLMLiveCalendarAdapter extends ArrayAdapter<Object> {

	@SuppressWarnings("unchecked")
	public LDLMLiveCalendarAdapter(Context context, List<?> data, String type, String cmdCode) {
		// Items are read back as LiveCalendar in getView, so the list must hold only those;
		// anything else fails there with ClassCastException.
		super(context, R.layout.item_live_calendar, (List<Object>) data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveCalendarHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_calendar, parent, false);
			holder = new LiveCalendarHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvhome = (TextView) convertView.findViewById(R.id.tv_home);
			holder.tvguest = (TextView) convertView.findViewById(R.id.tv_guest);
			holder.tv_score_home = (TextView) convertView.findViewById(R.id.tv_score_home);
			holder.tv_score_guest = (TextView) convertView.findViewById(R.id.tv_score_guest);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (LiveCalendarHolder) convertView.getTag();
		}
		LiveCalendar item = (LiveCalendar) getItem(position);
		// Null becomes "" so split gives [""] and the guest score stays empty; "2-1" gives 2 and
		// 1, and the limit of 2 keeps "1-0-0" as 1 and 0-0.
		String[] score = (item.score == null ? "" : item.score).split("-", 2);
		holder.tvTime.setText(item.time);
		holder.tvhome.setText(item.home == null ? "" : item.home.name);
		holder.tvguest.setText(item.away == null ? "" : item.away.name);
		holder.tv_score_home.setText(score[0].trim());
		holder.tv_score_guest.setText(score.length > 1 ? score[1].trim() : "");
		holder.tvType.setText(item.type);
		return convertView;
	}
}
