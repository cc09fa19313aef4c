/*
 * Loads one video set by the id passed in the "CMD_CODE" extra and lists its items in a
 * RecyclerView using the superslim LayoutManager. Every onResume posts a "getlistmusic" request. A
 * parsed reply replaces the held VideoItem and pushes its set into the adapter, and a progress bar
 * shows while the request runs. Tapping a row opens LDLMVideoPlayerActivity2 with that row's id
 * and mode "one". The view-all button opens the same player with mode "all". Both pass the whole
 * VideoItem as the "item" extra.
 */
package com.torsator.hotvideoclip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.adapter.CountryNamesAdapter;
import com.torsator.hotvideoclip.app.BaseActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
import com.torsator.hotvideoclip.customview.PhotoRecyclerTouchListener;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.VideoItem;
import com.torsator.hotvideoclip.service.ServiceRequest;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.LogUtil;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.tonicartos.superslim.LayoutManager;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class DetailVideoActivity extends BaseActivity implements HttpResponseListener {
    public static final String TAG = DetailVideoActivity.class.getName();
    private Button btn_view_all, btnUpdate;
    /**
     * Taken from the "CMD_CODE" extra and used both in the request URL and in the request body.
     */
    private String video_id;
    private int mHeaderDisplay;
    /**
     * Stays 1, so each request asks for the same page.
     */
    private int pageIndex = 1;

    private LayoutInflater inflater;
    private RelativeLayout rl_header;

    private ProgressBar pb;
    private boolean isLoading = false;
    private boolean isFirstLoad = true;

    private View vRoot;

    private CountryNamesAdapter mAdapter;
    private String cmd = "";
    private boolean isDelete = false;
    /**
     * Starts as an empty VideoItem so the adapter can be built before any reply. It is only ever
     * replaced by a non-null result, so its set is valid from onCreate on.
     */
    private VideoItem data = new VideoItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_list_photo_ldlm);
        video_id = getIntent().getStringExtra("CMD_CODE");
        getViews();
        setEvents();
        initViews();
    }

    private void getViews() {
        btn_view_all = (Button) findViewById(R.id.button_view_all);
        pb = (ProgressBar) findViewById(R.id.pb_loading);
    }

    private void setEvents() {
        btn_view_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(DetailVideoActivity.this,LDLMVideoPlayerActivity2.class);
                i.putExtra("CMD_CODE","all");
                // Passes whatever set is held at tap time, which is the empty VideoItem if no
                // reply has come yet.
                i.putExtra("item",data);
                startActivity(i);
            }
        });
    }
    RecyclerView recyclerView;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given the initial set here. Later replies replace it through setSets in
        // onHttpResponseReceived.
        mAdapter = new CountryNamesAdapter(DetailVideoActivity.this,1,data.set);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager =
                new LayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);


        recyclerView.addOnItemTouchListener(new PhotoRecyclerTouchListener(getApplicationContext(), recyclerView, new PhotoRecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The id is read from the row's id_video TextView rather than looked up by
                // position, so that view must hold the video id.
                TextView mIDvideo = (TextView) view.findViewById(R.id.id_video);
                String id = mIDvideo.getText().toString();
                LogUtil.debug("test", "id video :" + id);
                Intent i = new Intent(DetailVideoActivity.this, LDLMVideoPlayerActivity2.class);
                i.putExtra("key", id);
                i.putExtra("item", data);
                i.putExtra("CMD_CODE","one");
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Wraps the same recycler_view found by id and forwards layout-manager, adapter and scroll
     * calls to it.
     */
    private class ViewHolder {
        private final RecyclerView mRecyclerView;

        public ViewHolder() {
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        }

        public void initViews(final LayoutManager lm) {
            mRecyclerView.setLayoutManager(lm);
        }

        public void scrollToPosition(final int position) {
            mRecyclerView.scrollToPosition(position);
        }

        public void setAdapter(final RecyclerView.Adapter<?> adapter) {
            mRecyclerView.setAdapter(adapter);
        }

        public void setOnclickListener(Context context) {


        }

        public void smoothScrollToPosition(final int position) {
            mRecyclerView.smoothScrollToPosition(position);
        }

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the list is fetched again every time the activity
        // resumes.
        sendRequest("getlistmusic");
    }

    private void sendRequest(String cmd) {

        HttpPost post = null;
        if (cmd.equals("getlistmusic")) {
            // Adds "&id=" and the id to the category endpoint, and also sends the id in the JSON
            // body along with pageIndex.
            post = ServiceRequest.createPost(Constraint.API_GET_CATEGORY + "&id=" + video_id,
                    ServiceRequest.getListVideo(cmd, "0", video_id, pageIndex, 10, 0, 0)
                            .toJson().toString());
        }

        if (post != null) {
            HttpClient.sendRequest(cmd, post, this);
            setViewState(ViewState.LOADING);
        }
    }

    @Override
    public void onHttpResponseReceived(String cmd, String response) {
        try {
            LogUtil.debug("onHttpResponseReceived", response);
            // Cleared on any reply, even one that fails to parse.
            isLoading = false;
            if (!Utils.isNullOrEmpty(response)) {

                Type type = new TypeToken<ServiceResult<VideoItem>>() {
                }.getType();

                ServiceResult<VideoItem> result = null;
                VideoItem dtTemp = null;
                try {
                    // A parse failure is only logged. result stays null and the previous data is
                    // kept and shown again.
                    result = JsonUtil.toObjectServiceResultT(response, type);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    try {
                        dtTemp = result.result;
                    } catch (Exception ex) {
                    }
                    if (dtTemp != null) {
                        data = dtTemp;

                    }

                }

            }
            if (data != null) {
                setViewState(ViewState.LOADED);
                // The adapter is refreshed even when parsing failed, redrawing the set already
                // held.
                mAdapter.setSets(data.set);
                mAdapter.notifyDataSetChanged();
            } else {
                setViewState(ViewState.EMPTYDATA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onHttpError(String cmd, int errorCode, String errMsg) {
        setViewState(ViewState.EMPTYDATA);
    }

    @Override
    public void onHttpAborted() {
        setViewState(ViewState.EMPTYDATA);
    }

    public void setViewState(ViewState viewState) {
        switch (viewState) {
            case LOADED:
                // INVISIBLE hides the bar but keeps its layout space.
                pb.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
                pb.setVisibility(View.VISIBLE);
                break;
            case EMPTYDATA:
                pb.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }
    }

}
