/*
 * Turns a list of SetItem into one flat list of rows for a RecyclerView. Each set gives a header
 * row with its name, followed by one row per entry. getItemViewType maps each row's isHeader flag
 * to a view type, onCreateViewHolder inflates the header or entry layout for that type, and
 * onBindViewHolder hands the row's text to the holder. setSets rebuilds the rows from scratch and
 * does not notify the RecyclerView.
 */
package com.torsator.hotvideoclip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.customview.CountryViewHolder;
import com.torsator.hotvideoclip.model.ItemLine;
import com.torsator.hotvideoclip.model.SetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's sets: a header row per set, then a row per entry that also holds the entry in its
 * id_video view.
 */
public class CountryNamesAdapter extends RecyclerView.Adapter<CountryViewHolder> {
	private static final int VIEW_TYPE_HEADER = 1;
	private static final int VIEW_TYPE_CONTENT = 0;
	private final Context mContext;
	/**
	 * Rows in display order: sets A with entries x, y and B with a null list give A, x, y, B.
	 */
	private final List<ItemLine> mItems = new ArrayList<ItemLine>();

	public CountryNamesAdapter(Context context, int headerDisplay, List<SetItem> sets) {
		mContext = context;
		setSets(sets);
	}

	/**
	 * Replaces the rows with those of the given sets.
	 */
	public void setSets(List<SetItem> sets) {
		// Clearing first makes setSets a full replacement, never an append.
		mItems.clear();
		for (SetItem set : sets) {
			addLine(set.set, true);
			if (set.list != null) {
				for (String entry : set.list) {
					addLine(entry, false);
				}
			}
		}
	}

	private void addLine(String content, boolean isHeader) {
		ItemLine line = new ItemLine();
		line.content = content;
		line.isHeader = isHeader;
		mItems.add(line);
	}

	@Override
	public int getItemViewType(int position) {
		return mItems.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
	}

	@Override
	public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		boolean isHeader = viewType == VIEW_TYPE_HEADER;
		return new CountryViewHolder(LayoutInflater.from(mContext).inflate(
				isHeader ? R.layout.item_set_header : R.layout.item_set_entry, parent, false), isHeader);
	}

	@Override
	public void onBindViewHolder(CountryViewHolder holder, int position) {
		String content = mItems.get(position).content;
		holder.bindItem(content, content);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}
}
