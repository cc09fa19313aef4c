/*
 * Plays one video clip at a time in a SurfaceView with its own controls, while a WebView shows a
 * page and a ListView shows related clips from a paged service. onCreate wires the views and
 * listeners, starts the related-list request and picks the MediaItem passed in the intent. It
 * hands that item to initData, which builds a fresh MediaPlayer and prepares its URL on a worker
 * thread. onPrepared then starts playback, starts the once-a-second progress timer and fits the
 * surface into its box. The player field is shared by the control handlers and replaced on each
 * selection; previous and next walk listData by position, while list taps pick from data, the
 * adapter's list filled by onHttpResponseReceived.
 */
package com.torsator.hotvideoclip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.adapter.RelateVideoAdapter;
import com.torsator.hotvideoclip.app.BaseActivity;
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.methods.HttpPost;

public class LDLMVideoPlayerActivity2 extends BaseActivity implements OnSeekBarChangeListener, OnErrorListener, OnInfoListener, SurfaceHolder.Callback, OnPreparedListener, OnCompletionListener, OnBufferingUpdateListener, OnClickListener, OnSeekCompleteListener, AnimationListener, HttpResponseListener {

	private static final String TAG = "VideoPlayerActivity";
	/**
	 * Delay in milliseconds before the controller fades, passed to hideMediaController.
	 */
	private static final int TIME_OUT = 3000;
	private ProgressBar pb ;
	private FrameLayout frameVideo;
	RelativeLayout llProgress;
	/**
	 * True while the video box fills the screen; changeScreen flips it, and onBackPressed uses it
	 * to leave full screen before leaving the screen.
	 */
	private boolean isFull = false;
	private AudioManager audioManager;
	private ImageView imgVolume;
	private SeekBar sbVolume;
	private TextView tvDuration, tvEmptyData;
	/**
	 * maxVolume and curVolume are music-stream volume steps from AudioManager; screenW and screenH
	 * are the pixel size read once in onCreate and reused by changeScreen.
	 */
	private int maxVolume, curVolume, screenW, screenH;
	private ToggleButton imageViewPauseIndicator, btnFullScreen;
	private SurfaceHolder holder;
	private MediaPlayer player;
	private String urlClip;
	private Timer updateTimer;
	private TimerTask timeTask;
	/**
	 * Clip length in whole seconds, used as the seek bar's maximum; kept so that playing again
	 * after completion can restore it.
	 */
	private int maxProgressBar;
	private ProgressBar progressBarWait;
	private SurfaceView surfaceViewFrame;
	private TextView textViewPlayed;
	/**
	 * Index of selectedItem within listData, moved by the previous and next buttons.
	 */
	private int position;
	private MediaItem selectedItem;
	private Animation hideMediaController;
	private LinearLayout linearLayoutMediaController;
	private SeekBar seekBarProgress;
	/**
	 * The boxed, non-full-screen size of frameVideo, captured in onCreate and restored by
	 * resizeToBox and changeScreen.
	 */
	private int finalHeight;
	private int finalWidth;
	private boolean isLiked = false;
	private Context context;
	private ListView lv;
	private boolean isLoading = false;
	private RelateVideoAdapter adapter;
	private boolean isFirstLoad = true;
	/**
	 * Set by onCompletion; tells the play button that the progress timer was torn down and must be
	 * rebuilt.
	 */
	private boolean isFinish = false;
	/**
	 * Playlist handed on from the list screen and walked by previous and next; it stays empty
	 * unless onCreate finds both a selected item and a stored list.
	 */
	private ArrayList<Item> listData = new ArrayList<Item>();
	/**
	 * Command name of the last request, compared in onHttpError so that errors for other commands
	 * are ignored.
	 */
	private String cmd;
	/**
	 * Backing list of the related-clips adapter; it is cleared and refilled in place because the
	 * adapter holds this same object.
	 */
	private List<MediaItem> data = new ArrayList<MediaItem>();
	/**
	 * Current page and page count of the related list; pageIndex goes into the request, totalPage
	 * comes from the response.
	 */
	private int pageIndex = 1;
	private int totalPage = 1;
	private String userId;
	/**
	 * Created on the UI thread, so runnables posted to it with a delay run there.
	 */
	private Handler handler = new Handler();
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_player_ldlm1);
		
		context = this;
		
		//get screen size
		DisplayMetrics displaymetrics = new DisplayMetrics();
	  // Display size in pixels at start-up; these fields are not updated when the screen rotates
	  // later.
	  getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	  screenH = displaymetrics.heightPixels;
	  screenW = displaymetrics.widthPixels;

		
		pb = (ProgressBar)findViewById(R.id.pb_loading);
		tvEmptyData = (TextView) findViewById(R.id.tv_empty_data);
		webview = (WebView) this.findViewById(R.id.wv_detail_video);
		// The page load starts before the player views are looked up; pb stays visible until
		// onPageFinished hides it.
		loadURL();

		frameVideo = (FrameLayout) findViewById(R.id.frame_video);
		surfaceViewFrame = (SurfaceView) findViewById(R.id.a_clip_surface);
		linearLayoutMediaController = (LinearLayout) findViewById(R.id.ll_media_controller);
		imageViewPauseIndicator = (ToggleButton) findViewById(R.id.btn_play_pause_media);
		btnFullScreen = (ToggleButton) findViewById(R.id.btn_fullscreen);
		imgVolume = (ImageView) findViewById(R.id.img_volume);
		llProgress = (RelativeLayout) findViewById(R.id.ll_progress);
		seekBarProgress = (SeekBar) findViewById(R.id.sb_progress);
		textViewPlayed = (TextView) findViewById(R.id.tv_played);
		tvDuration = (TextView) findViewById(R.id.tv_duration);
		sbVolume = (SeekBar) findViewById(R.id.sb_volume);
		progressBarWait = (ProgressBar) findViewById(R.id.pb_wait);
		lv = (ListView) findViewById(R.id.lv_related);
		// One listener, this activity's onClick, serves all six controls and switches on the view
		// id.
		for (int id : new int[] { R.id.btn_previous_media, R.id.btn_play_pause_media, R.id.btn_next_media,
				R.id.img_volume, R.id.btn_fullscreen, R.id.a_clip_surface }) {
			findViewById(id).setOnClickListener(this);
		}
		seekBarProgress.setOnSeekBarChangeListener(this);
		holder = surfaceViewFrame.getHolder();
		// Registering the callback lets surfaceCreated attach the surface to the player once the
		// surface exists.
		holder.addCallback(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		initSbVolume();
		hideMediaController = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		hideMediaController.setAnimationListener(this);
		// finalWidth takes the full screen width and finalHeight the height set for frameVideo in
		// the layout, read before anything resizes it.
		finalWidth = screenW;
		finalHeight = frameVideo.getLayoutParams().height;

		// fillData must run before sendRequest, because the response handler calls
		// adapter.notifyDataSetChanged and sendRequest's LOADING state already touches lv.
		fillData();
		sendRequest("getlistmusic");
		// The list screen hands on the chosen MediaItem under "type"; the other callers give none.
		selectedItem = (MediaItem) getIntent().getSerializableExtra("type");
		ArrayList<Item> handedOn = Utils.getMyApplication(this).getListData();
		if (selectedItem != null && handedOn != null) {
			listData = handedOn;
			// If ids repeat, the loop keeps the last matching index; with no match, position stays
			// 0.
			for (int i = 0; i < listData.size(); i++) {
				if (selectedItem.id.equals(((MediaItem) listData.get(i)).id)) {
					position = i;
				}
			}
		}
		// With a null item initData does nothing, so no player is created.
		initData(selectedItem);
	}
	
	private void loadURL(){
		// JavaScript, plugins and wide-viewport overview mode let the page lay out at its own
		// width, scaled to fit the view.
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setPluginState(PluginState.ON);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    
    webview.setWebChromeClient(new WebChromeClient());
    webview.setPadding(0, 0, 0, 0);
    webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    
    webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "Processing webview url click...");
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the loading spinner once the first page finishes; later pages find it
				// already gone.
				if(pb.getVisibility() == View.VISIBLE){
					pb.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(LoginAcountActivity.activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
		});
    LogUtil.debug("test", "api:" + Constraint.API_VIDEO);
    webview.loadUrl(Constraint.API_VIDEO);
	}
	

	private void fillData() {
		adapter = new RelateVideoAdapter(this, data);
		lv.setOnScrollListener(new EndlessScrollListener() {

			// Only advances pageIndex, capped at totalPage: with totalPage 3 the index goes 1, 2,
			// 3 and then stays. It sends no request itself.
			public void onLoadMore(int page, int totalItemsCount) {

				if (pageIndex < totalPage) {
					pageIndex++;
				}
			}

			public void OnEndlessScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(itemClickListener);
	}

	private void initSbVolume() {
		// The bar's range matches the music stream's steps, so a progress value is used directly
		// as a volume index.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sbVolume.setMax(maxVolume);
		sbVolume.setProgress(curVolume);
		sbVolume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(final SeekBar sb) {
				// Re-reads the stream volume after the drag so the icon reflects the level
				// actually set; a level of 0 shows the mute icon.
				curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if(curVolume == 0){
					imgVolume.setImageResource(R.drawable.ic_mute);
				}else{
					imgVolume.setImageResource(R.drawable.ic_volume);
				}
				final Runnable hideVolume = new Runnable() {
					@Override
					public void run() {
						sb.setVisibility(View.GONE);
						llProgress.setVisibility(View.VISIBLE);
						hideMediaController(TIME_OUT);
					}
				};
				// Two seconds after release, the volume bar gives way to the progress row and the
				// controller's fade countdown restarts.
				handler.postDelayed(hideVolume, 2000);
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar sb) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				// Applies the volume on every change, including changes made by code, with flags 0
				// so no system volume UI is shown.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                progress, 0);
			}
		});
	}
	private void playVideo(){
	 	// Does nothing until initData has set urlClip; tvDuration shows the item's own duration
	 	// string, not a value read from the player.
	 	if(urlClip != null){
	 		tvDuration.setText(selectedItem.duration);
			// Load clip with a thread
			setDataSource(urlClip);
	 	}
	}
	/**
	 * add data source to media player
	 * @param url
	 */

	private void setDataSource(final String url){
		
		// prepare() blocks until the stream is ready, so it runs on a worker thread; errors go
		// through showToast because this thread cannot touch views.
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				try {
					player.setDataSource(url);
					player.prepare();
				}
				catch (IllegalArgumentException e) {
					showToast(getString(R.string.msg_player_unknown_error));
					Log.i(TAG, "========== IllegalArgumentException ===========");
					e.printStackTrace();
				}
				catch (IllegalStateException e) {
					showToast(getString(R.string.msg_player_unknown_error));
					Log.i(TAG, "========== IllegalStateException ===========");
					e.printStackTrace();
				}
				catch (IOException e) {
					showToast(getString(R.string.msg_player_network_error));
					Log.i(TAG, "========== IOException ===========");
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	/**
	 * show toast 
	 * @param message
	 */
	private void showToast(final String message){
		// Toasts are posted to the UI thread, so this can be called from the preparing thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(LDLMVideoPlayerActivity2.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Implement SeekBar listener
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.i(TAG, "========== onProgressChanged : " + progress + " from user: " + fromUser);
		// Only changes not made by the user, which are the timer's updates, refresh the elapsed
		// label; progress 75 is passed to Utils.durationInSecondsToString as 75 seconds.
		if(!fromUser)
			textViewPlayed.setText(Utils.durationInSecondsToString(progress));
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		try{
			// Seeks only while playing. Progress is in seconds, so 42 becomes seekTo(42000), and
			// the wait spinner shows until onSeekComplete. Any exception, such as a null player,
			// is swallowed.
			if(player.isPlaying()){
				progressBarWait.setVisibility(View.VISIBLE);
				player.seekTo(seekBar.getProgress() * 1000);
				Log.i(TAG, "========== SeekTo : " + seekBar.getProgress());
			}
		}catch (Exception e) {
		}
		
			
	}
	/**
	 * Implement SurfaceHolder listener
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Relies on initData having already created player, which onCreate does when an item was
		// passed in.
		player.setDisplay(surfaceHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}
	
	/**
	 * Implement MediaPlayer function
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(TAG, "========== onPrepared ===========");

		// Duration is in milliseconds and the bar counts whole seconds, so 125500 ms gives a
		// maximum of 125.
		maxProgressBar = mp.getDuration() / 1000;
		seekBarProgress.setMax(maxProgressBar);

		progressBarWait.setVisibility(View.GONE);
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.setFormat(PixelFormat.OPAQUE);
		surfaceViewFrame.setClickable(true);
		// A checked toggle means playing; onPause, the pause button and onCompletion uncheck it.
		imageViewPauseIndicator.setChecked(true);
		// Starts playback and the progress timer, shows the controller, schedules its fade after
		// TIME_OUT and fits the surface into the box.
		if(!mp.isPlaying()){
			isFinish = false;
			mp.start();
			updateMediaProgress();
			linearLayoutMediaController.setVisibility(View.VISIBLE);
			llProgress.setVisibility(View.VISIBLE);
			hideMediaController(TIME_OUT);
			resizeToBox();
		}
		
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
		// Cancelling and nulling the timer lets updateMediaProgress build a new one on the next
		// play; isFinish tells onClick to do that.
		if(updateTimer != null){
			timeTask.cancel();
			updateTimer.cancel();
			updateTimer.purge();
			updateTimer = null;
		}
		
		imageViewPauseIndicator.setChecked(false);
		seekBarProgress.setProgress(0);
		textViewPlayed.setText(Utils.durationInSecondsToString(0));
		isFinish = true;
		
	}
	
	private void updateMediaProgress(){
		 // The null check keeps at most one timer running; calling this while one is active does
		 // nothing.
		 if (updateTimer == null) {
				updateTimer = new Timer("progress Updater");
			timeTask = new TimerTask() {

				@Override
				public void run() {

					// The TimerTask runs on the timer's own thread, so the seek bar update is
					// posted to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try {
								// The position in milliseconds becomes whole seconds, so 61999
								// gives 61; errors such as a released player are ignored.
								seekBarProgress.setProgress(player.getCurrentPosition() / 1000);
							} catch (Exception e) {
							}
						}
					});
				}
			};
			// The first tick runs at once, then one runs every 1000 ms.
			updateTimer.scheduleAtFixedRate(timeTask, 0, 1000);
		 }
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.a_clip_surface:

			// Acts only when the controller is hidden. If the volume bar is also hidden, the
			// controller and progress row reappear and fade after TIME_OUT; otherwise both are set
			// GONE.
			if(linearLayoutMediaController.getVisibility() == View.GONE){
				if(sbVolume.getVisibility() == View.GONE){
					linearLayoutMediaController.setVisibility(View.VISIBLE);
					llProgress.setVisibility(View.VISIBLE);
					hideMediaController(TIME_OUT);
				}else{
					linearLayoutMediaController.setVisibility(View.GONE);
					llProgress.setVisibility(View.GONE);
				}
			}
			break;

		case R.id.btn_previous_media:
			// position stays within 0..listData.size()-1. Previous at 0 stays at 0 and returns with
			// no animation.
			position--;
			if (position < 0) {
				position = 0;
				return;
			} else {
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_shrink);
				v.startAnimation(animation);
				if (listData != null) {
					selectedItem = (MediaItem) listData.get(position);
					if (selectedItem != null) {
						// The current player is paused here; initData then stops it, releases it
						// and builds a new one for the item at position.
						if (player != null && player.isPlaying()) {
							player.pause();
							imageViewPauseIndicator.setChecked(false);
						}
						initData(selectedItem);
					}
				}
			}
			break;

		case R.id.btn_next_media:
			position++;
			// With 5 items and position 4, position becomes 5 and fails the test, so it is set
			// back to 4 and the handler returns without animating.
			if(position < listData.size()){
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_shrink);
				v.startAnimation(animation);
				if (listData != null) {
					selectedItem = (MediaItem) listData.get(position);
					if (selectedItem != null) {
						if (player != null && player.isPlaying()) {
							player.pause();
							imageViewPauseIndicator.setChecked(false);
						}
						initData(selectedItem);
					}
				}
			}else{
				position = listData.size() - 1;
				return;
			}
			break;
		case R.id.btn_play_pause_media:
			if(player != null){
				if (player.isPlaying()) {
					player.pause();
					imageViewPauseIndicator.setChecked(false);
				} else {
					player.start();
					imageViewPauseIndicator.setChecked(true);
					// After a completion the timer was destroyed, so the seek bar maximum is
					// reapplied and the timer rebuilt.
					if(isFinish){
						isFinish = false;
						seekBarProgress.setMax(maxProgressBar);
						updateMediaProgress();
					}
				}
			}
			break;
		case R.id.img_volume:
			// Shows the volume bar in place of the progress row; releasing the bar brings the row
			// back after two seconds.
			sbVolume.setVisibility(View.VISIBLE);
			llProgress.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_fullscreen:
			changeScreen();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// Hides the spinner that onStopTrackingTouch showed before seeking.
		progressBarWait.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Both views share this fade animation; as soon as it starts both are set GONE, which is
		// the state the surface tap checks for.
		linearLayoutMediaController.setVisibility(View.GONE);
		llProgress.setVisibility(View.GONE);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only; onResume does not restart playback, so the user resumes with the play
		// button.
		if(player != null && player.isPlaying()){
			player.pause();
			imageViewPauseIndicator.setChecked(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initData(final MediaItem selected_item) {
		if (selected_item != null) {
			// The old player is stopped and released before it is replaced, so only one player is
			// held at a time.
			if (player != null) {
				player.stop();
				player.release();
			}

			// Every listener points at this activity, so each new player's callbacks reach the
			// same handlers.
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnInfoListener(this);
			player.setOnPreparedListener(this);
			player.setOnSeekCompleteListener(this);
			player.setOnBufferingUpdateListener(this);
			player.setScreenOnWhilePlaying(true);
			urlClip = selected_item.url;
			titleBar.setText(selected_item.title);
			titleBar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleBar.setSingleLine();
			// A repeat limit of -1 makes the title scroll forever; setSelected(true) is what lets
			// the marquee run.
			titleBar.setMarqueeRepeatLimit(-1);
			titleBar.setFocusable(true);
			titleBar.setHorizontallyScrolling(true);
			titleBar.setFocusableInTouchMode(true);
			titleBar.setSelected(true);
			playVideo();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The catch also covers a null player when no item was ever shown.
		try {
			player.stop();
			player.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

	/**
	 * resize video layout to fit the screen.
	 */
	private void resize(){
		final int videoWidth = player.getVideoWidth();
		final int videoHeight = player.getVideoHeight();
		final float videoProportion = (float) videoWidth / (float) videoHeight;
		Log.i(TAG, "VIDEO SIZES: W: " + videoWidth + " H: " + videoHeight + " PROP: " + videoProportion);

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		final float screenProportion = (float) screenWidth / (float) screenHeight;
		Log.i(TAG, "VIDEO SIZES: W: " + screenWidth + " H: " + screenHeight + " PROP: " + screenProportion);

		final LayoutParams lp = surfaceViewFrame.getLayoutParams();

		if (videoProportion > screenProportion) {
		    lp.width = screenWidth;
		    lp.height = (int) ((float) screenWidth / videoProportion);
		} else {
		    lp.width = (int) (videoProportion * (float) screenHeight);
		    lp.height = screenHeight;
		}
		surfaceViewFrame.setLayoutParams(lp);
	}
	private void resizeToBox(){
		// Forces portrait, restores frameVideo to its boxed size, then sizes the surface to fit
		// inside the box at the video's aspect ratio.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameVideo.getLayoutParams();
		params.width = finalWidth;
		params.height = finalHeight;
		params.setMargins(0,0,0,0);
		frameVideo.invalidate();
		
		final int videoWidth = player.getVideoWidth();
		final int videoHeight = player.getVideoHeight();
		final float videoProportion = (float) videoWidth / (float) videoHeight;
		Log.i(TAG, "VIDEO SIZES: W: " + videoWidth + " H: " + videoHeight + " PROP: " + videoProportion);

		final float screenProportion = (float) finalWidth / (float) finalHeight;


		final LayoutParams lp = surfaceViewFrame.getLayoutParams();

		// A 1920x800 video (2.4) in a 1080x600 box (1.8) is wider than the box and gets 1080 by
		// 450; a 1280x720 video (about 1.78) is narrower and gets 1066 by 600.
		if (videoProportion > screenProportion) {
		    lp.width = finalWidth;
		    lp.height = (int) ((float) finalWidth / videoProportion);
		} else {
		    lp.width = (int) (videoProportion * (float) finalHeight);
		    lp.height = finalHeight;
		}
		surfaceViewFrame.setLayoutParams(lp);
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning false reports that no info event was handled here.
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}
	private void changeScreen() {
		// Leaving full screen: back to portrait, the boxed size and the same aspect fit as
		// resizeToBox, then the action bar and its custom view return.
		if(isFull){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isFull = false;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameVideo.getLayoutParams();
			params.width = finalWidth;
			params.height = finalHeight;
			params.setMargins(0,0,0,0);
			frameVideo.invalidate();
			
			final int videoWidth = player.getVideoWidth();
			final int videoHeight = player.getVideoHeight();
			final float videoProportion = (float) videoWidth / (float) videoHeight;
			LogUtil.debug("test","VIDEO SIZES: W: " + videoWidth + " H: " + videoHeight + " PROP: " + videoProportion);

			final float screenProportion = (float) finalWidth / (float) finalHeight;
			final LayoutParams lp = surfaceViewFrame.getLayoutParams();
			if (videoProportion > screenProportion) {
			    lp.width = finalWidth;
			    lp.height = (int) ((float) finalWidth / videoProportion);
			} else {
			    lp.width = (int) (videoProportion * (float) finalHeight);
			    lp.height = finalHeight;
			}
			surfaceViewFrame.setLayoutParams(lp);
			getSupportActionBar().show();
			getSupportActionBar().getCustomView().setVisibility(View.VISIBLE);
		} else {
			if ("SCREEN_ORIENTATION_LANDSCAPE".equals("SCREEN_ORIENTATION_LANDSCAP")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isFull = true;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameVideo.getLayoutParams();
				params.width = screenH;
				params.height = screenW;
				params.setMargins(0,0,0,0);
				frameVideo.invalidate();
				
				final int videoWidth = player.getVideoWidth();
				final int videoHeight = player.getVideoHeight();
				final float videoProportion = (float) videoWidth / (float) videoHeight;
				LogUtil.debug("test","VIDEO SIZES: W: " + videoWidth + " H: " + videoHeight + " PROP: " + videoProportion);

				final float screenProportion = (float) screenH / (float) screenW;
				final LayoutParams lp = surfaceViewFrame.getLayoutParams();
				if (videoProportion > screenProportion) {
				    lp.width = screenH;
				    lp.height = (int) ((float) screenH / videoProportion);
				} else {
				    lp.width = (int) (videoProportion * (float) screenW);
				    lp.height = screenW;
				}
				surfaceViewFrame.setLayoutParams(lp);
			} else {
				// Full screen in portrait stretches frameVideo to screenW by screenH. On a
				// 1080x1920 screen the ratio is about 1.78, and a 640x480 video (1.33) takes the
				// else branch: height 1.33 times 1080, or 1440, and width 1080.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isFull = true;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameVideo.getLayoutParams();
				params.width = screenW;
				params.height = screenH;
				params.setMargins(0,0,0,0);
				frameVideo.invalidate();
				
				final int videoWidth = player.getVideoWidth();
				final int videoHeight = player.getVideoHeight();
				final float videoProportion = (float) videoWidth / (float) videoHeight;
				LogUtil.debug("test","VIDEO SIZES: W: " + videoWidth + " H: " + videoHeight + " PROP: " + videoProportion);

				final float screenProportion = (float) screenH / (float) screenW;
				final LayoutParams lp = surfaceViewFrame.getLayoutParams();
				if (videoProportion > screenProportion) {
				    lp.height = screenH;
				    lp.width= (int) ((float) screenH / videoProportion);
				} else {
				    lp.height= (int) (videoProportion * (float) screenW);
				    lp.width= screenW;
				}
				surfaceViewFrame.setLayoutParams(lp);
			}
			// The action bar and its custom view stay hidden while in full screen.
			getSupportActionBar().hide();
			getSupportActionBar().getCustomView().setVisibility(View.GONE);
		}

	}
	
	
	/**
	 * Loads page pageIndex of the hot list (category "0") into the related list.
	 */
	private void sendRequest(final String cmd) {
		this.cmd = cmd;
		// The URL asks for v_cat 0, limit 10 and page pageIndex; the page index also goes to
		// ServiceRequest.getListVideo, which builds the JSON body.
		HttpPost post = ServiceRequest.createPost(Constraint.API_GET_LIST_VIDEO_BY_CATE + "?v_cat=0&limit=10&page=" + pageIndex,
				ServiceRequest.getListVideo(cmd, "0", "0", pageIndex, 10, 60, 60).toJson().toString());
		// cmd is recorded even when nothing is sent; while isLoading is true, any further call is
		// dropped.
		if (!isLoading) {
			isLoading = true;
			HttpClient.sendRequest(cmd, post, this);
			setViewState(ViewState.LOADING);
		}
	}

	@Override
	public void onHttpResponseReceived(final String cmd, String response) {
		LogUtil.debug("--------onHttpResponseReceived =", response);
		try {
			// The response is parsed into a ServiceResult of MediaItems; a parse failure leaves
			// result null.
			if (!Utils.isNullOrEmpty(response)) {
				Type type = new TypeToken<ServiceResult<ArrayList<MediaItem>>>() {
				}.getType();
				ServiceResult<ArrayList<MediaItem>> result = null;
				ArrayList<MediaItem> dtTemp = null;
				try {
					result = JsonUtil.toObjectServiceResultT(response, type);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				if (result != null) {
					try {
						dtTemp = result.result;
					} catch (Exception e) {
					}
					// Rows and totalPage are replaced only when the new page has items; an empty
					// or failed page keeps whatever data already held.
					if (dtTemp != null && dtTemp.size() > 0) {
						data.clear();
						totalPage = result.totalPage;
						for (MediaItem item : dtTemp) {
							data.add(item);
						}
					}
				}
			}
			// The view state follows data rather than this response, so rows from earlier keep the
			// list visible.
			if (data != null && data.size() > 0) {
				setViewState(ViewState.LOADED);
				adapter.notifyDataSetChanged();
			} else {
				setViewState(ViewState.EMPTYDATA);
			}
		} catch (Exception ex) {
		
		}
	}
	/**
	 * event when a request fails.
	 */
	@Override
	public void onHttpError(String cmd, int errorCode, String errMsg) {
		// Errors for a different command leave isLoading and the view unchanged.
		if (cmd.equals(this.cmd)) {
			isLoading = false;
			setViewState(ViewState.EMPTYDATA);
		}
	}
	
	@Override
	public void onHttpAborted() {
		// Clears the loading flag so that a later sendRequest can go out.
		isLoading = false;
		setViewState(ViewState.EMPTYDATA);
	}
	
	public void setViewState(ViewState vt) {
		switch (vt) {
		case LOADED:
				lv.setVisibility(View.VISIBLE);
				tvEmptyData.setVisibility(View.INVISIBLE);
			break;
		case LOADING:
				lv.setVisibility(View.INVISIBLE);
				tvEmptyData.setVisibility(View.INVISIBLE);
			break;
		case EMPTYDATA:
				lv.setVisibility(View.INVISIBLE);
				tvEmptyData.setVisibility(View.VISIBLE);
				// Only the empty state makes the message tappable, through onEmptyClick.
				tvEmptyData.setOnClickListener(onEmptyClick);
			break;
		}
	}
	/**
	 * hide media controller after a delay.
	 * @param time
	 */
	private void hideMediaController(final int time){
		// Each call starts its own thread that sleeps time ms and then starts the fade on the UI
		// thread; earlier calls are not cancelled, so several fades can be pending.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					Thread.sleep(time);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							linearLayoutMediaController.startAnimation(hideMediaController);
							llProgress.startAnimation(hideMediaController);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	/**
	 * position indexes data, the adapter's list, not listData.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position parameter hides the field, so previous and next keep moving from the
			// old listData index after a tap.
			selectedItem = data.get(position);
			initData(selectedItem);
		}
	};
	private OnClickListener onEmptyClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Resets paging to the first page; no request is sent from here.
			pageIndex = 1;
			totalPage = 1;
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// In full screen, Back first returns to the boxed view instead of leaving the screen.
		if(isFull){
			changeScreen();
		}else{
			super.onBackPressed();
		}
	}
}
