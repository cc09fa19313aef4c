package com.torsator.hotvideoclip.adapter;

import android.content.Context;

import com.torsator.hotvideoclip.model.MediaItem;

import java.util.List;

/**
 * The player's related list, shown with the video rows.
 */
public class RelateVideoAdapter extends LDLMVideoChoBeAdapter {

	public RelateVideoAdapter(Context context, List<MediaItem> data) {
		super(context, data, "video", "");
	}
}
