package com.torsator.hotvideoclip.customview;

import android.widget.AbsListView;

/**
 * Calls onLoadMore once the list's end comes within a few rows, then waits until the list has
 * grown before asking again. OnEndlessScroll is called on every scroll.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
	private static final int VISIBLE_THRESHOLD = 5;
	private int currentPage = 0;
	private int previousTotalItemCount = 0;
	private boolean loading = true;

	public abstract void onLoadMore(int page, int totalItemsCount);

	public abstract void OnEndlessScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		OnEndlessScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (totalItemCount < previousTotalItemCount) {
			currentPage = 0;
			previousTotalItemCount = totalItemCount;
			loading = totalItemCount == 0;
		}
		if (loading && totalItemCount > previousTotalItemCount) {
			loading = false;
			previousTotalItemCount = totalItemCount;
			currentPage++;
		}
		if (!loading && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
			loading = true;
			onLoadMore(currentPage + 1, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
