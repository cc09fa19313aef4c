/*
 * Lists the videos of one category, named by the "id" argument, fetched page by page with HTTP
 * POST and appended to the list behind the adapter. sendRequest handles two commands that share
 * the isLoading flag: "getlistmusic" for a page of MediaItem rows, and "count_view" for the item
 * just tapped, which is sent right before the player activity starts. Pages are asked for from the
 * scroll listener's onLoadMore and, through refreshData, when the empty message is tapped while no
 * rows are held. Only list responses are parsed, and the view state follows whether any rows are
 * held.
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
import com.torsator.hotvideoclip.adapter.LDLMVideoChoBeAdapter;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
import com.torsator.hotvideoclip.customview.EndlessScrollListener;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.Item;
import com.torsator.hotvideoclip.model.MediaItem;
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

public class LDLMListVideoAOEFragment extends Fragment implements HttpResponseListener, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = LDLMListVideoAOEFragment.class.getSimpleName();

	private View vRoot;
	private ListView lv;
	private ProgressBar pb;
	private TextView tvEmptyData;
	private ArrayList<Item> data = new ArrayList<Item>();
	private LDLMVideoChoBeAdapter adapter;
	private FragmentActivity activity;

	private boolean isFirstLoad = true;
	/**
	 * Shared by both commands: while one request is pending, the other is dropped.
	 */
	private boolean isLoading = false;
	private String cmdCode = "";
	private String type = "";
	/**
	 * Category from the "id" argument, sent both in the query string and in the request body.
	 */
	private String cate_id = "";
	/**
	 * Id of the row last tapped; sendRequest reads it to build the count_view URL.
	 */
	private String v_id = "";
	private int totalPage = 1;
	private int pageIndex = 1;

	private int width = 60;
	private int height = 60;

	public LDLMListVideoAOEFragment() {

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
		if (activity != null && bd != null) {
			type = "video";
			cmdCode = "getlistmusic";
			// The category is read only here, so it stays fixed for as long as this view exists.
			cate_id = bd.getString("id");
			adapter = new LDLMVideoChoBeAdapter(activity, data, type, cmdCode);
			lv.setOnScrollListener(new EndlessScrollListener() {

				@Override
				public void onLoadMore(int page, int totalItemsCount) {
					// The listener's page counts the pages that arrived, so a dropped request
					// skips none.
					pageIndex = page;
					sendRequest("getlistmusic");
				}

				@Override
				public void OnEndlessScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {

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
	 * The parameter hides the field of the same name, so the request is chosen by the argument and
	 * not by the field. A name matching neither branch leaves post null and sends nothing.
	 */
	private void sendRequest(String cmdCode) {

		HttpPost post = null;
		if (cmdCode.equals("getlistmusic")) {
			LogUtil.debug("test", "cate id :" + cate_id);
			// The page is named twice, in the query and in the body. For cate_id "5" and pageIndex
			// 2 the query ends "?v_cat=5&limit=10&page=2".
			post = ServiceRequest.createPost(Constraint.API_GET_LIST_VIDEO_BY_CATE + "?v_cat=" + cate_id + "&limit=10&page=" + pageIndex,
					ServiceRequest.getListVideo(cmdCode, "0", cate_id, pageIndex, 10, width, height).toJson()
							.toString());
		}
		
		if (cmdCode.equals("count_view")) {
			
			post = ServiceRequest.createPost(Constraint.API_COUNT_VIEW + "?v_id=" + v_id,
					ServiceRequest.countView(cmdCode, "0").toJson().toString());
		}

		// A tap during a page load drops its count_view, but the player activity still starts.
		if (post != null && !isLoading) {
			isLoading = true;
			HttpClient.sendRequest(cmdCode, post, this);
			// count_view also shows the spinner; its response or error puts the list state back.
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
		// onRefresh is empty here, so resuming keeps the rows and paging as they were and sends
		// nothing.
		onRefresh();
	}

	@Override
	public void onHttpResponseReceived(String cmd, String response) {
		try {
			LogUtil.debug("--------onHttpResponseReceived =", response);
			isLoading = false;
			if (!Utils.isNullOrEmpty(response)) {
				// A count_view response skips parsing but still reaches the view-state step below.
				if (cmd.equals("getlistmusic")) {
					Type type = new TypeToken<ServiceResult<ArrayList<MediaItem>>>() {
					}.getType();

					ServiceResult<ArrayList<MediaItem>> result = null;
					ArrayList<MediaItem> dtTemp = null;
					try {
						result = JsonUtil.toObjectServiceResultT(response, type);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
					// A parse failure leaves result null and adds no rows.
					if (result != null) {
						try {
							dtTemp = result.result;
						} catch (Exception e) {

						}
						if (dtTemp != null && dtTemp.size() > 0) {
							data.addAll(dtTemp);
							// totalPage is set to the number of rows in this page, not to a page
							// count from the server.
							totalPage = dtTemp.size();
							Utils.getMyApplication(activity).setListData(data);
						}
					}
				}
				
			}
			// The state depends on all rows held. If rows already exist, an empty page or a
			// count_view reply keeps the list shown.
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
		// Every failure frees the shared flag; a failed count_view leaves the list shown.
		isLoading = false;
		if (cmd.equals(cmdCode)) {
			setViewState(ViewState.EMPTYDATA);
		} else {
			setViewState(ViewState.LOADED);
		}
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			if (!Utils.isNullOrEmpty(cmdCode)) {
				// Every row in data comes from a MediaItem response, so the cast holds.
				MediaItem item = (MediaItem) data.get(position);
				if (item != null) {
					// This must come before sendRequest("count_view"), which reads the field when
					// it builds the URL.
					v_id = item.id;
					Intent i = new Intent(activity, LDLMVideoPlayerActivity2.class);
					// The player gets the item id under "CMD_CODE", the item itself under both
					// "item" and "type", and its url under "key".
					i.putExtra("CMD_CODE", item.id);
					i.putExtra("item", item);
					i.putExtra("type", item);
					i.putExtra("key", item.url);
					// The count request is sent before the player starts, and no reply is awaited.
					sendRequest("count_view");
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
	 * The three states set the list, spinner and message visibility; any other state does nothing.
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
			// is hidden and tapping the message calls refreshData.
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
			// This runs only while attached; refreshData then asks again only when no rows are
			// held.
			if (activity != null) {
				refreshData();
			}
		}
	};

	public void fragmentBecameVisible() {

	}

	@Override
	public void onRefresh() {

	}

	public void refreshData() {
		// Rows already listed stay; only an empty list asks again, so a revisited tab repeats none.
		if (data.isEmpty()) {
			sendRequest("getlistmusic");
		}

	}

}
