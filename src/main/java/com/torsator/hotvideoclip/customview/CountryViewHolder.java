/*
 * Builds one row of a RecyclerView, which is either a header showing a single text or an item that
 * also shows a video id.
 */
package com.torsator.hotvideoclip.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {
	private TextView mTextView;
	private TextView mIDvideo;
	boolean isHeader;

	public CountryViewHolder(View view, boolean isheader) {
		super(view);
		isHeader = isheader;
		mTextView = (TextView) view.findViewById(R.id.text);
		// Header rows never look up the id view, so it stays null and bindItem skips it for them.
		if(!isHeader){
			mIDvideo = (TextView) view.findViewById(R.id.id_video);
		}
	}

	public void bindItem(String customer, String video) {

		mTextView.setText(customer);
		if(!isHeader){
			mIDvideo.setText(video);
		}
	}

	@Override
	public String toString() {
		return mTextView.getText().toString();
	}
}
