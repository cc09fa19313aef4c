/*
 * Holds the views of one live-calendar row, fetched once and kept so the row can be refilled
 * without new lookups.
 */
package com.torsator.hotvideoclip.customview;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class LiveCalendarHolder {
	public TextView tvTime;
	public CircleImageView imgHome;
	public CircleImageView imgGuest;
	public TextView tv_score_home;
	public TextView tv_score_guest;
	public TextView tvType;
	public TextView tvhome;
	public TextView tvguest;
	public RelativeLayout ll_title;
}
