/*
 * Shows a paged list of live-calendar entries fetched by HTTP POST, appending each page to a list
 * that backs the adapter. onViewCreated sets up the adapter, the scroll listener and the click
 * listener only when the fragment has both an activity and arguments. onResume resets paging
 * through onRefresh and asks for page 1; later pages are asked for from the scroll listener's
 * onLoadMore until pageIndex reaches the totalPage the server reported. Each response is parsed
 * with Gson into LiveCalendar rows, appended, and handed to the application object. The isLoading
 * flag allows one request at a time, and setViewState switches among list, spinner and empty
 * message.
 */
package com.torsator.hotvideoclip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.activity.LDLMVideoPlayerActivity2;
import com.torsator.hotvideoclip.adapter.LDLMLiveCalendarAdapter;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
import com.torsator.hotvideoclip.customview.EndlessScrollListener;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.Item;
import com.torsator.hotvideoclip.model.LiveCalendar;
import com.torsator.hotvideoclip.service.ServiceRequest;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.LogUtil;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;

public class LDLMListLiveCalendar extends Fragment implements HttpResponseListener, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = LDLMListLiveCalendar.class.getSimpleName();

	private View vRoot;
	private ListView lv;
	private ProgressBar pb;
	private TextView tvEmptyData;

	/**
	 * Rows shown by the list: given to the adapter, appended to by every non-empty response,
	 * cleared by onRefresh and passed whole to setListData.
	 */
	private ArrayList<Item> data = new ArrayList<Item>();
	private LDLMLiveCalendarAdapter adapter;
	private FragmentActivity activity;

	private boolean isFirstLoad = true;
	/**
	 * Set when a request goes out and cleared by the response, abort and matching-error callbacks;
	 * while it is set, sendRequest sends nothing, so a second request is dropped rather than
	 * queued.
	 */
	private boolean isLoading = false;
	private String cmdCode = "";
	private String type = "";
	/**
	 * The page count is taken from each parsed response; pageIndex is 1-based and sent as the page
	 * number. With totalPage 3, onLoadMore raises pageIndex from 1 to 2 to 3 and then stops
	 * asking.
	 */
	private int totalPage = 1;
	private int pageIndex = 1;

	/**
	 * Sent with every list request as the two size arguments of getListMusic.
	 */
	private int width = 60;
	private int height = 60;

	public LDLMListLiveCalendar() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		vRoot = inflater.inflate(R.layout.frame_list_video_for_baby_ldlm, container, false);
		lv = (ListView) vRoot.findViewById(R.id.list);
		pb = (ProgressBar) vRoot.findViewById(R.id.pb_loading);
		tvEmptyData = (TextView) vRoot.findViewById(R.id.tv_empty_data);

		return vRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		Bundle bd = getArguments();
		// The arguments only have to be present; their contents are not read. type and cmdCode are
		// fixed here, and sendRequest and the click listener check cmdCode.
		if (activity != null && bd != null) {
			type = "video";
			cmdCode = "getlistmusic";
			adapter = new LDLMLiveCalendarAdapter(activity, data, type, cmdCode);
			lv.setOnScrollListener(new EndlessScrollListener() {

				@Override
				public void onLoadMore(int page, int totalItemsCount) {
					// Asks for the next page, never past totalPage.
					if (pageIndex < totalPage) {
						pageIndex++;
						sendRequest();
					}
				}

				@Override
				public void OnEndlessScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// With no rows laid out, getChildAt(0) would return null, so the method
					// returns before reading it.
					if (lv == null || lv.getChildCount() == 0)
						return;
					int y1 = 0;
					y1 = lv.getChildAt(0).getTop();

				}
			});

			lv.setAdapter(adapter);
			lv.setOnItemClickListener(itemClickListener);

		}

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Builds a POST that asks for 10 rows of page pageIndex and sends it only when no other
	 * request is pending; the answer comes back through onHttpResponseReceived, onHttpError or
	 * onHttpAborted.
	 */
	private void sendRequest() {

		HttpPost post = null;
		if (cmdCode.equals("getlistmusic")) {
			post = ServiceRequest.createPost(Constraint.API_LIVE_CALENDAR,
					ServiceRequest.getListMusic(cmdCode, "0", type, pageIndex, 10, width, height).toJson().toString());
		}

		// A null post means cmdCode matched no known command, so nothing is sent and the view
		// state does not change.
		if (post != null && !isLoading) {
			isLoading = true;
			HttpClient.sendRequest(cmdCode, post, this);
			// The spinner is shown over the list, so rows already loaded stay visible during a
			// page load.
			setViewState(ViewState.LOADING);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug(TAG, "onResume");
		// onRefresh resets paging and clears data first, so the request asks for page 1 again.
		onRefresh();
		sendRequest();
	}

	/**
	 * The command name is not checked. The flag is cleared first so the next page can be asked
	 * for, even if parsing later fails.
	 */
	@Override
	public void onHttpResponseReceived(String cmd, String response) {
		try {
			LogUtil.debug("--------onHttpResponseReceived =", response);
			isLoading = false;
			if (!Utils.isNullOrEmpty(response)) {
				// The anonymous TypeToken subclass keeps the full generic type, so Gson can build
				// the nested ServiceResult and ArrayList of LiveCalendar.
				Type type = new TypeToken<ServiceResult<ArrayList<LiveCalendar>>>() {
				}.getType();

				ServiceResult<ArrayList<LiveCalendar>> result = null;
				ArrayList<LiveCalendar> dtTemp = null;
				try {
					// If parsing fails, result stays null and no rows are added. The view state
					// below is still chosen from the rows already held.
					result = JsonUtil.toObjectServiceResultT(response, type);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				if (result != null) {
					totalPage = result.totalPage;
					try {
						dtTemp = result.result;
					} catch (Exception e) {

					}
					if (dtTemp != null && dtTemp.size() > 0) {
						data.addAll(dtTemp);
						// The application object gets the whole accumulated list, not only the
						// page that just arrived.
						Utils.getMyApplication(activity).setListData(data);
					}
				}
			}
			// The view state depends on all rows held, not on this page. If page 2 comes back
			// empty while 10 rows are held, the list stays shown.
			if (data != null && data.size() > 0) {
				setViewState(ViewState.LOADED);
				adapter.notifyDataSetChanged();
			} else {
				setViewState(ViewState.EMPTYDATA);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onHttpError(String cmd, int errorCode, String errMsg) {
		// Only a failure of the current command clears the flag and shows the empty state.
		if (cmd.equals(cmdCode)) {
			isLoading = false;
			setViewState(ViewState.EMPTYDATA);
		}
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			if (!Utils.isNullOrEmpty(cmdCode)) {
				// position indexes data directly. Every row in data comes from a LiveCalendar
				// response, so the cast holds.
				LiveCalendar item = (LiveCalendar) data.get(position);
				if (item != null) {
					Intent i = new Intent(activity, LDLMVideoPlayerActivity2.class);
					startActivity(i);
				}
			}
		}

	};

	@Override
	public void onHttpAborted() {
		isLoading = false;
		setViewState(ViewState.EMPTYDATA);
	}

	/**
	 * Only the three states below change visibility; any other state does nothing.
	 */
	public void setViewState(ViewState state) {
		switch (state) {
		case LOADED:
			lv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.INVISIBLE);
			tvEmptyData.setVisibility(View.INVISIBLE);
			break;
		case LOADING:
			lv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.VISIBLE);
			tvEmptyData.setVisibility(View.INVISIBLE);
			break;
		case EMPTYDATA:

			pb.setVisibility(View.INVISIBLE);
			// Past page 1 the rows stay visible and only the spinner is hidden. On page 1 the list
			// is hidden and the message can be tapped.
			if (pageIndex == 1) {
				lv.setVisibility(View.INVISIBLE);
				tvEmptyData.setVisibility(View.VISIBLE);
				tvEmptyData.setOnClickListener(onEmptyClick);
			}
			break;

		default:
			break;
		}
	}

	private View.OnClickListener onEmptyClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (activity != null) {

			}
		}
	};

	public void fragmentBecameVisible() {

	}

	@Override
	public void onRefresh() {
		// Resets paging and clears the rows without sending anything, so the caller must send the
		// page-1 request itself.
		data.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		totalPage = 1;

	}

}
