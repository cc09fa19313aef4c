/*
 * Shows MediaItem videos in item_video rows, keeping each row's title and info views in a
 * Text2Image3Holder stored in the row's tag so recycled rows skip the lookups. The info line is
 * the video_info string resource formatted with the item's duration and view count.
 */
package com.torsator.hotvideoclip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.customview.Text2Image3Holder;
import com.torsator.hotvideoclip.model.MediaItem;

import java.util.List;

/**
 * Video rows: the clip's title, then its duration and views, beside the placeholder image.
 */
public class LDLMVideoChoBeAdapter extends ArrayAdapter<Object> {

	@SuppressWarnings("unchecked")
	public LDLMVideoChoBeAdapter(Context context, List<?> data, String type, String cmdCode) {
		// getView casts every item to MediaItem, so the list must hold only those.
		super(context, R.layout.item_video, (List<Object>) data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Text2Image3Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_video, parent, false);
			holder = new Text2Image3Holder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvSinger = (TextView) convertView.findViewById(R.id.tv_singer);
			convertView.setTag(holder);
		} else {
			holder = (Text2Image3Holder) convertView.getTag();
		}
		MediaItem item = (MediaItem) getItem(position);
		holder.tvTitle.setText(item.title);
		// The wording and order come from the video_info resource, and the holder's tvSinger view
		// shows the result.
		holder.tvSinger.setText(getContext().getString(R.string.video_info, item.duration, item.views));
		return convertView;
	}
}
